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
	 * This interface is package-private, so only types in com.sohu.blog.lzn1007.fetal.publicfunc
	 * can refer to these declarations.
	 */
	public SQLiteDatabase f_db_openOrCreate(String myPath);
	/**
	 * There are two close overloads. This one takes no handle, while the later one is given an
	 * explicit SQLiteDatabase by the caller.
	 */
	public void f_close_database();
	public boolean f_database_is_open();
	public boolean f_check_table_exist(String myTableName);
	public void f_create_table(String myTableName);
	public boolean f_check_column_exist(String myTableName, String myColumnName);
	public boolean f_check_data_exist(String myTableName, String myColumnName, String myKeyWord);
	/**
	 * Column names and values are passed as two separate lists rather than as pairs.
	 * f_update_items takes the same shape.
	 */
	public void f_add_item(String myTableName, List<String> myColumnNames, List<String> myContent);
	public void f_swap_data(String myTableName, String myColumnName, String IdColumnName,int id1, int id2);
	public String f_get_content(String myTableName, String myColumnName, int myId);
	public int f_get_content_int(String myTableName, String myColumnName, String keyColumn, int id);
	public String f_get_content(String myTableName, String myColumnName, String myIdName, int myId);
	/**
	 * The f_get_first_content family shares one parameter order and differs only in return type:
	 * long, int, double or String.
	 */
	public long f_get_first_content_long(String myTableName, String myColumnName, String myIdName, String myKeyWord, String myGetColumn);
	public int f_get_first_content_int(String myTableName, String myColumnName, String myIdName, String myKeyWord, String myGetColumn);
	public double f_get_first_content_double(String myTableName, String myColumnName, String myIdName, String myKeyWord, String myGetColumn);
	public String f_get_first_content(String myTableName, String myColumnName, String myIdName, String myKeyWord, String myGetColumn);
	/**
	 * The longer overloads add a repetition flag, then a record table name together with a list of
	 * record ids.
	 */
	public List<Double> f_get_content_double_lst(String myTableName, String myColumnName, String myIdName, boolean myNeedRepetition);
	public List<Double> f_get_content_double_lst(String myTableName, String myColumnName, String  myIdName, boolean myNeedRepetition, String recordTableName,List<Integer> rec_id);
	public List<String> f_get_content_lst(String myTableName, String myColumnName, String myIdName, boolean myNeedRepetition,String recordTableName, List<Integer> rec_id);
	public List<String> f_get_content_lst(String myTableName, String myColumnName, String myIdName, boolean myNeedRepetition);
	public List<String> f_get_content_lst(String myTableName, String myColumnName, String myIdName);
	public List<String> f_get_content_lst(String myTableName, String myColumnName);
	public List<Integer> f_get_content_lst_int(String myTableName, String myColumnName, String myIdName, boolean myNeedRepetition,String recordTableName, List<Integer> rec_id);
	public List<Integer> f_get_content_lst_int(String myTableName, String myColumnName, String myIdName, boolean myNeedRepetition);
	public List<Integer> f_get_content_lst_int(String myTableName, String myColumnName, String myIdName);
	/**
	 * These overloads differ in key type (String or int) and content type, and the byte[] form
	 * takes binary content. The overload is fixed at compile time by the static types of the
	 * arguments.
	 */
	public void f_update_item(String myTableName,String myIdName, String myKey, String myColumnName, byte[] myContent);
	public void f_update_item(String myTableName,String myIdName, String myKey, String myColumnName, String myContent);
	public void f_update_item(String myTableName,String myIdName, int myKey, String myColumnName, String myContent);
	public void f_update_items(String myTableName,String myIdName, String myKey, List<String> myColumnNames, List<String> myContent);
	public void f_delete_item(String myTableName,String myIdName, String myKey);
	public void f_delete_item(String myTableName, int myKey);
	public void f_delete_content(String myTableName,String myIdName, String myKey, String myColumnNames);
	public List<String> f_get_row(String myTableName, String myIdName, String myKey, String defaultValue);
	public Bitmap f_get_bmp(String myTableName, String myColumnName, String myIdName, String myKeyWord, String file);
	public int f_get_item_count(String myTableName);
	/**
	 * The column type comes from Cst.enum_data_type instead of a raw type string.
	 */
	public void f_add_column(String tb_task_name, String myColumnName,Cst.enum_data_type myDataType);
	public void f_close_database(SQLiteDatabase tmp_db);
	public List<Integer> f_search_content_int(String myTableName,
			String myColumnName, String condition1);
	public List<Integer> f_search_content_int(String myTableName,
			String myColumnName, String condition1,
			String condition2, boolean is_returncount);
	public List<String> f_search_content(String myTableName,
			String myColumnName, String condition1, String condition2);
	public List<Integer> f_search_content_int(String myTableName,
			String myColumnName, String condition1, boolean is_distinct,
			String task_id, String condition2, String condition3);
	/**
	 * Like the handle-taking close, this works on a database handle passed in by the caller.
	 */
	public void f_delete_all_items(SQLiteDatabase tmp_db, String strTableName);
	public void f_delete_table(String tb_taskdata_name);
}
