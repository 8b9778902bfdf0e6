/*
 * Declares the operations of a SQLite access layer: opening, checking and closing the database,
 * checking and creating tables and columns, inserting rows, reading single values, rows or ordered
 * lists, and updating and deleting by key. Most reads take a table, the column to read, an
 * ordering column, and a key column with the content it must match. The typed variants differ only
 * in the Java type returned. The interface is package-private, so only types in this package can
 * implement or refer to it.
 */
package com.sohu.blog.lzn1007.fetal.publicfunc;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import com.sohu.blog.lzn1007.fetal.Cst;

import java.util.List;

//===================================================================== 
// 功能：访问数据库专用类
//===================================================================
interface pfDb {
	/**
	 * The no-argument close and is-open checks take no handle, unlike the
	 * f_close_database(SQLiteDatabase) overload further down.
	 */
	public SQLiteDatabase f_db_openOrCreate(String path);
	public void f_close_database();
	public boolean f_database_is_open();
	public boolean f_check_table_exist(String tableName);
	public void f_create_table(String tableName);
	public boolean f_check_column_exist(String tableName, String columnName);
	public boolean f_check_data_exist(String tableName, String keyColumn, String keyContent);
	public void f_add_item(String tableName, List<String> listColumn, List<String> listContent);
	public void f_swap_data(String tableName, String orderColumn, String keyColumn,int pos1, int pos2);
	/**
	 * One overload takes only an int index; the other also names an order column.
	 */
	public String f_get_content(String tableName, String columnName, int index);
	public int f_get_content_int(String tableName, String columnName, String orderColumn, int index);
	public String f_get_content(String tableName, String columnName, String orderColumn, int index);
	/**
	 * The long, int, double and String forms share one parameter list and differ only in return
	 * type. PubFunc.funcResetStatistics calls the String form with columns_metadata, property,
	 * _id, _id and an id string.
	 */
	public long f_get_first_content_long(String tableName, String searchColumn, String orderColumn, String keyColumn, String keyContent);
	public int f_get_first_content_int(String tableName, String searchColumn, String orderColumn, String keyColumn, String keyContent);
	public double f_get_first_content_double(String tableName, String searchColumn, String orderColumn, String keyColumn, String keyContent);
	public String f_get_first_content(String tableName, String searchColumn, String orderColumn, String keyColumn, String keyContent);
	/**
	 * The longer overloads add a descending flag, then a filter column together with the list of
	 * ids whose rows are kept.
	 */
	public List<Double> f_get_content_double_lst(String tableName, String columnName, String orderColumn, boolean DESC);
	public List<Double> f_get_content_double_lst(String tableName, String columnName, String  orderColumn, boolean DESC, String filterColumn,List<Integer> lst_filter);
	public List<String> f_get_content_lst(String tableName, String columnName, String orderColumn, boolean DESC,String filterColumn, List<Integer> lst_filter);
	public List<String> f_get_content_lst(String tableName, String columnName, String orderColumn, boolean DESC);
	public List<String> f_get_content_lst(String tableName, String columnName, String orderColumn);
	public List<String> f_get_content_lst(String tableName, String columnName);
	public List<Integer> f_get_content_lst_int(String tableName, String columnName, String orderColumn, boolean DESC,String filterColumn, List<Integer> lst_filter);
	public List<Integer> f_get_content_lst_int(String tableName, String columnName, String orderColumn, boolean DESC);
	public List<Integer> f_get_content_lst_int(String tableName, String columnName, String orderColumn);
	/**
	 * Overloaded on the key's type, int or String, and on the new content, String or byte[].
	 * funcResetStatistics uses it to write a stripped property back.
	 */
	public void f_update_item(String tableName,String keyColumn, String keyContent, String updateColumn, byte[] updateContent);
	public void f_update_item(String tableName,String keyColumn, String keyContent, String updateColumn, String updateContent);
	public void f_update_item(String tableName,String keyColumn, int keyContent, String updateColumn, String updateContent);
	public void f_update_items(String tableName,String keyColumn, String keyContent, List<String> updateColumn, List<String> updateContent);
	/**
	 * Rows can be deleted by one column's content or by an int id.
	 */
	public void f_delete_item(String tableName,String columnMatch, String content);
	public void f_delete_item(String tableName, int id);
	/**
	 * Takes a key pair and a column name but no new content, unlike the update overloads.
	 */
	public void f_delete_content(String tableName,String keyColumn, String keyContent, String updateColumn);
	public List<String> f_get_row(String tableName, String orderColumn, String keyColumn, String keyContent);
	public Bitmap f_get_bmp(String tableName, String searchColumn, String orderColumn, String keyColumn, String keyContent);
	public int f_get_item_count(String tableName);
	public void f_add_column(String table, String column,Cst.enum_data_type kind);
	public void f_close_database(SQLiteDatabase db);
	/**
	 * This form passes the condition as one whereStr string; the next overload adds an ordering
	 * column and direction.
	 */
	public List<Integer> f_search_content_int(String tableName,
			String columnName, String whereStr);
	public List<Integer> f_search_content_int(String tableName,
			String columnName, String whereStr,
			String orderColumn, boolean DESC);
	public List<String> f_search_content(String tableName,
			String columnName, String searchColumn, String searchText);
	/**
	 * This overload splits the condition into search column, operator and search text.
	 */
	public List<Integer> f_search_content_int(String tableName,
			String columnName, String orderColumn, boolean DESC,
			String searchColumn, String operator, String searchText);
	/**
	 * Takes the SQLiteDatabase as an argument, while f_delete_table takes only a table name.
	 */
	public void f_delete_all_items(SQLiteDatabase db, String tableName);
	public void f_delete_table(String tableName);
}
