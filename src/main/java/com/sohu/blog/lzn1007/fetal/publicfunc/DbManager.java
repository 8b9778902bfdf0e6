package com.sohu.blog.lzn1007.fetal.publicfunc;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sohu.blog.lzn1007.fetal.Cst;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the SQLiteDatabase held in the public db field. Every method except f_delete_all_items and
 * f_close_database(SQLiteDatabase) works on that field. Table, column and order names are spliced
 * into the SQL text, so they must be valid identifiers. Only data values go through ? arguments.
 */
public class DbManager implements pfDb {
	public SQLiteDatabase db = null;
	
	/**
	 * open the database
	 * @param path - path of the database file
	 * @return
	 */
	@Override
	public SQLiteDatabase f_db_openOrCreate(String path) {
		// The handle is returned but not stored in the db field, which must be assigned
		// separately. Any failure is swallowed and null is returned.
		SQLiteDatabase db = null;
		try {
			// open the database
			db = SQLiteDatabase.openOrCreateDatabase(path, null);
		}
		catch (Exception e) {
		}
		return db;
	}
	
	/**
	 * check whether the database is open
	 * @return boolean - database is open
	 */
	@Override
	public boolean f_database_is_open() {
		// Requires the db field to be non-null.
		return db.isOpen();
	}
	
	/**
	 * close the database
	 */
	@Override
	public void f_close_database() {
		try {
			if (db != null) {
				if (db.isOpen())
					db.close();
				// Clearing the field makes a second call do nothing.
				db = null;
			}
		}
		catch (Exception e) {
		}
	}
	
	/**
	 * close an opened database
	 * @param db
	 */
	@Override
	public void f_close_database(SQLiteDatabase db) {
		// Leaves the db field as it is, even when it refers to the same object.
		if (db != null)
			if (db.isOpen())
				db.close();
	}
	
	/**
	 * create the table, with id column
	 * @param tableName
	 */
	@Override
	public void f_create_table(String tableName) {
		try {
			// "if not exists" makes repeated calls harmless. An INTEGER PRIMARY KEY column aliases
			// the rowid, so inserts without _id still get a unique id. Further columns come from
			// f_add_column.
			String sql = "create table if not exists " + tableName + " (_id INTEGER PRIMARY KEY)";
			db.execSQL(sql);
		}
		catch (Exception e) {
		}
	}
	
	/**
	 * check if the table exist
	 * @param tableName
	 * @return boolean
	 */
	@Override
	public boolean f_check_table_exist(String tableName) {
		boolean result = false;
		try {
			// count(*) always yields exactly one row, and 0 means the table is absent.
			String sql = ("SELECT count(*) as c FROM sqlite_master where type ='table' and name = ? ");
			Cursor c = db.rawQuery(sql, new String[]{String.valueOf(tableName)});
			if (c.moveToNext()) {
					int count = c.getInt(0);
					if (count > 0) {
							result = true;
					}
			}
			c.close();
		}
		catch (SQLException e) {
		}
		
		return result; 
	}
	
	/**
	 * check if the column exist in the table
	 * @param tableName
	 * @param columnName
	 * @return boolean
	 */
	@Override
	public boolean f_check_column_exist(String tableName, String columnName) {
		boolean result = false;
		try {
			// The column names are available even when the table has no rows. The match uses
			// case-sensitive equals, so "Name" does not match "name". A missing table throws, and
			// the result is then false.
			Cursor c = db.rawQuery("SELECT * FROM " + tableName, null);
			String[] columns = c.getColumnNames();
			c.close();
			for (String column : columns) {
				if (column.equals(columnName))
					result = true;
			}
		}
		catch (Exception e) {
			
		}
		
		return result;
	}
	
	/**
	 * drop a table
	 * @param tableName
	 */
	@Override
	public void f_delete_table(String tableName) {
		try {
			// Without "if exists", dropping a missing table throws, and the exception is
			// swallowed.
			String sql = "DROP TABLE " + tableName;
			db.execSQL(sql);
		}
		catch (SQLException e) {
		}
	}
	
	/**
	 * delete an item
	 * @param tableName
	 * @param id
	 */
	@Override
	public void f_delete_item(String tableName, int id) {
		try {
			String sql = "delete from " + tableName + " where " + "_id = " + id;
			db.execSQL(sql);
		}
		catch (SQLException e) {
			
		}
	}
	
	/**
	 * delete items by matching one column
	 * @param tableName
	 * @param columnMatch
	 * @param content
	 */
	@Override
	public void f_delete_item(String tableName, String columnMatch, String content) {
		try {
			String sql = "delete from " + tableName + " where " + columnMatch + " = ?";
			db.execSQL(sql, new Object[]{content});
		}
		catch (SQLException e) {
			
		}
	}
	
	/**
	 * delete all items of a table
	 * @param db
	 * @param tableName
	 */
	@Override
	public void f_delete_all_items(SQLiteDatabase db, String tableName) {
		try {
			String sql = "delete from " + tableName;
			db.execSQL(sql);
		}
		catch (SQLException e) {
			
		}
	}
	
	/**
	 * add a column to a existing table
	 * @param table
	 * @param column
	 * @param kind
	 */
	@Override
	public void f_add_column(String table, String column, Cst.enum_data_type kind) {
		try {
			// The enum constant's name is used as the SQL column type. Existing rows get NULL in
			// the new column.
			String sql = "alter table " + table + " add " + column + " " + kind.name();
			db.execSQL(sql);
		}
		catch (SQLException e) {
			
		}
	}
	
	/**
	 * add an item in the database
	 * @param tableName
	 * @param listColumn
	 * @param listContent
	 */
	@Override
	public void f_add_item(String tableName, List<String> listColumn, List<String> listContent) {
		ContentValues cv;
		try {
			cv = new ContentValues();
			// listContent must have at least as many entries as listColumn, and extra values are
			// ignored. A shorter list throws inside the try, so no row is added. All values are
			// bound as text, and column affinity converts them.
			for (int i = 0; i < listColumn.size(); i ++)
				cv.put(listColumn.get(i), listContent.get(i));
			db.insert(tableName, null, cv);
		}
		catch (Exception e) {
			
		}
	}

	/**
	 * update an item in the database
	 * @param tableName
	 * @param keyColumn,keyContent
	 * @param updateColumn,updateContent
	 */
	@Override
	public void f_update_item(String tableName, String keyColumn, String keyContent, String updateColumn, String updateContent) {
		ContentValues cv;
		try {
			cv = new ContentValues();
			cv.put(updateColumn, updateContent);
			// Updates every row whose key matches, not just the first one.
			db.update(tableName, cv, keyColumn + " =?", new String[]{keyContent});
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void f_update_item(String tableName, String keyColumn, int keyContent, String updateColumn, String updateContent) {
		// The int key is sent as text, and an INTEGER key column's affinity lets "5" still match
		// 5.
		f_update_item(tableName, keyColumn, String.valueOf(keyContent), updateColumn, updateContent);
	}
	
	@Override
	public void f_update_item(String tableName, String keyColumn, String keyContent, String updateColumn, byte[] updateContent) {
		ContentValues cv;
		try {
			cv = new ContentValues();
			// Stored as a BLOB, which is the form f_get_bmp reads back.
			cv.put(updateColumn, updateContent);
			db.update(tableName, cv, keyColumn + " =?", new String[]{keyContent});
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * clear one column of an item in the database
	 * @param tableName
	 * @param keyColumn,keyContent
	 * @param updateColumn
	 */
	@Override
	public void f_delete_content(String tableName, String keyColumn, String keyContent, String updateColumn) {
		ContentValues cv;
		try {
			cv = new ContentValues();
			// Sets the column to NULL and keeps the row.
			cv.putNull(updateColumn);
			db.update(tableName, cv, keyColumn + " =?", new String[]{keyContent});
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * update an item in the database
	 * @param tableName
	 * @param keyColumn,keyContent
	 * @param updateColumn,updateContent
	 */
	@Override
	public void f_update_items(String tableName, String keyColumn, String keyContent, List<String> updateColumn, List<String> updateContent) {
		ContentValues cv;
		try {
			cv = new ContentValues();
			// Same length rule as f_add_item, so updateContent must not be shorter than
			// updateColumn.
			for (int i = 0; i < updateColumn.size(); i ++)
				cv.put(updateColumn.get(i), updateContent.get(i));
			db.update(tableName, cv, keyColumn + " =?", new String[]{keyContent});
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void f_swap_data(String tableName, String orderColumn, String keyColumn, int pos1, int pos2) {
		// Equal, negative or out-of-range positions leave the table untouched without any signal
		// to the caller.
		if (pos1 != pos2 && pos1 >= 0 && pos2 >= 0) {
			int num = f_get_item_count(tableName);
			if (pos1 < num && pos2 < num) {

				// Positions are 0-based ranks in ascending orderColumn order. The key values are
				// read before any update, so both positions refer to the order as it was before
				// the swap.
				String key_id_1 = f_get_content(tableName, keyColumn, orderColumn, pos1);
				String key_id_2 = f_get_content(tableName, keyColumn, orderColumn, pos2);
	
				// find an unused id for the temporary value
				int id_swap = 0;
				// Probes upward from 0 for a key value no row holds, for example keys 0, 1 and 2
				// in use give 3. Parking the first row on this value means the two keys never hold
				// the same value at once.
				while (f_check_data_exist(tableName, keyColumn, String.valueOf(id_swap)))
					id_swap ++;
	
				// swap the id
				f_update_item(tableName, keyColumn, String.valueOf(key_id_1), keyColumn, String.valueOf(id_swap));
				f_update_item(tableName, keyColumn, String.valueOf(key_id_2), keyColumn, String.valueOf(key_id_1));
				f_update_item(tableName, keyColumn, String.valueOf(id_swap), keyColumn, String.valueOf(key_id_2));
			}
		}
	}
	
	/**
	 * get the item count
	 * @param tableName
	 * @return
	 */
	@Override
	public int f_get_item_count(String tableName) {
		// Reads every row only to count them.
		Cursor c = db.rawQuery("SELECT * FROM " + tableName, null);
		int num = c.getCount();
		c.close();
		return num;
	}
	
	/**
	 * check if the data exist
	 * @param tableName
	 * @param keyColumn
	 * @param keyContent
	 * @return
	 */
	@Override
	public boolean f_check_data_exist(String tableName, String keyColumn, String keyContent) {
		String sql = "SELECT * FROM " + tableName + " where " + keyColumn + " = ?";
		Cursor c = db.rawQuery(sql, new String[]{keyContent});
		int num = c.getCount();
		c.close();
		return num > 0;
	}
	
	/**
	 * get the content which is the first one in searching
	 * @param tableName
	 * @param searchColumn
	 * @param orderColumn
	 * @param keyColumn
	 * @param keyContent
	 * @return
	 */
	@Override
	public String f_get_first_content(String tableName, String searchColumn, String orderColumn, String keyColumn, String keyContent) {
		String result;
		// Takes only the first row in ascending orderColumn order. Returns null when nothing
		// matches or when the column holds NULL.
		String sql = "SELECT " + searchColumn + " FROM " + tableName + " where " + keyColumn + " = ? order by " + orderColumn;
		Cursor c = db.rawQuery(sql, new String[]{String.valueOf(keyContent)});
		if (c.getCount() <= 0)
			result = null;
		else {
			c.moveToFirst();
			int i = c.getColumnIndex(searchColumn);
			result = c.getString(i);
		}
		c.close();
		
		return result;
	}
	
	/**
	 * get a bitmap which is the first one in searching
	 * @param tableName
	 * @param searchColumn
	 * @param orderColumn
	 * @param keyColumn
	 * @param keyContent
	 * @return
	 */
	@Override
	public Bitmap f_get_bmp(String tableName, String searchColumn, String orderColumn, String keyColumn, String keyContent) {
		Bitmap result;
		String sql = "SELECT " + searchColumn + " FROM " + tableName + " where " + keyColumn + " = ? order by " + orderColumn;
		Cursor c = db.rawQuery(sql, new String[]{String.valueOf(keyContent)});
		if (c.getCount() <= 0)
			result = null;
		else {
			c.moveToFirst();
			int i = c.getColumnIndex(searchColumn);
			byte[] data = c.getBlob(i);
			// A null or empty blob gives null, and so does data that BitmapFactory cannot decode.
			if (data != null && data.length > 0) {
				result = BitmapFactory.decodeByteArray(data, 0, data.length);
			}
			else {
				result = null;
			}
		}
		c.close();
		
		return result;
	}
	
	/**
	 * get the one integer content
	 * @param tableName
	 * @param searchColumn
	 * @param orderColumn
	 * @param keyColumn
	 * @param keyContent
	 * @return
	 */
	@Override
	public int f_get_first_content_int(String tableName, String searchColumn, String orderColumn, String keyColumn, String keyContent) {
		// -1 means no matching row, which cannot be told apart from a stored -1. A NULL value is
		// read as 0. The long and double variants follow the same rule.
		int result = -1;
		String sql = "SELECT " + searchColumn + " FROM " + tableName + " where " + keyColumn + " = ? order by " + orderColumn;
		Cursor c = db.rawQuery(sql, new String[]{String.valueOf(keyContent)});
		if (c.getCount() > 0) {
			c.moveToFirst();
			int i = c.getColumnIndex(searchColumn);
			result = c.getInt(i);
		}
		c.close();
		
		return result;
	}
	
	/**
	 * get the one long content
	 * @param tableName
	 * @param searchColumn
	 * @param orderColumn
	 * @param keyColumn
	 * @param keyContent
	 * @return
	 */
	@Override
	public long f_get_first_content_long(String tableName, String searchColumn, String orderColumn, String keyColumn, String keyContent) {
		long result = -1;
		String sql = "SELECT " + searchColumn + " FROM " + tableName + " where " + keyColumn + " = ? order by " + orderColumn;
		Cursor c = db.rawQuery(sql, new String[]{String.valueOf(keyContent)});
		if (c.getCount() > 0) {
			c.moveToFirst();
			int i = c.getColumnIndex(searchColumn);
			result = c.getLong(i);
		}
		c.close();
		
		return result;
	}
	
	/**
	 * get the one double content
	 * @param tableName
	 * @param searchColumn
	 * @param orderColumn
	 * @param keyColumn
	 * @param keyContent
	 * @return
	 */
	@Override
	public double f_get_first_content_double(String tableName, String searchColumn, String orderColumn, String keyColumn, String keyContent) {
		double result = -1.0;
		String sql = "SELECT " + searchColumn + " FROM " + tableName + " where " + keyColumn + " = ? order by " + orderColumn;
		Cursor c = db.rawQuery(sql, new String[]{String.valueOf(keyContent)});
		if (c.getCount() > 0) {
			c.moveToFirst();
			int i = c.getColumnIndex(searchColumn);
			result = c.getDouble(i);
		}
		c.close();
		
		return result;
	}
	
	/**
	 * get the content int value
	 * @param tableName
	 * @param columnName
	 * @param orderColumn
	 * @param index
	 * @return
	 */
	@Override
	public int f_get_content_int(String tableName, String columnName, String orderColumn, int index) {
		Cursor c = db.rawQuery("SELECT " + columnName + " FROM " + tableName + " order by " + orderColumn, null);
		// An index outside the rows makes getInt throw, which is caught, so -1 is returned.
		c.moveToPosition(index);
		int i = c.getColumnIndex(columnName);
		int content = -1;
		try {
			content = c.getInt(i);
		}
		catch (Exception e) {	
		}
		c.close();
		
		return content;
	}
	
	/**
	 * get the content with order
	 * @param tableName
	 * @param columnName
	 * @param orderColumn
	 * @param index
	 * @return
	 */
	@Override
	public String f_get_content(String tableName, String columnName, String orderColumn, int index) {
		String content = "";
		// index is the row position in ascending orderColumn order. A missing row or column, or a
		// NULL value, gives "".
		Cursor c = db.rawQuery("SELECT * FROM " + tableName + " order by " + orderColumn, null);
		try {
			c.moveToPosition(index);
			int i = c.getColumnIndex(columnName);
			content = c.getString(i);
		}
		catch (Exception e) {
		}
		c.close();
		if (content == null)
			content = "";
		return content;
	}
	
	/**
	 * get the content without order
	 * @param tableName
	 * @param columnName
	 * @param index
	 * @return
	 */
	@Override
	public String f_get_content(String tableName, String columnName, int index) {
		String content = "";
		Cursor c = null;
		try {
			// Without order by, rows come in whatever order SQLite returns them.
			c = db.rawQuery("SELECT * FROM " + tableName, null);
			c.moveToPosition(index);
			int i = c.getColumnIndex(columnName);
			content = c.getString(i);
		}
		catch (Exception e) {
		}
		// closed also when the row or the column is missing
		if (c != null)
			c.close();
		if (content == null)
			content = "";
		return content;
	}
	
	/**
	 * get the one row 
	 * @param tableName
	 * @param orderColumn
	 * @param keyColumn
	 * @param keyContent
	 * @return
	 */
	@Override
	public List<String> f_get_row(String tableName, String orderColumn, String keyColumn, String keyContent) {
		List<String> result;
		result = new ArrayList<String>();
		String sql = "SELECT * FROM " + tableName + " where " + keyColumn + " = ? order by " + orderColumn;
		Cursor c = db.rawQuery(sql, new String[]{String.valueOf(keyContent)});
		if (c.getCount() <= 0)
			result = null;
		else {
			int columnNum = c.getColumnCount();
			c.moveToFirst();
			for (int i = 0; i < columnNum; i ++) {
				String columnName = c.getColumnName(i);
				// Skips _id and keeps the other values in table column order, from the first
				// matching row only. Returns null, not an empty list, when nothing matches.
				if (!"_id".equals(columnName))
					result.add(c.getString(i));
			}
		}
		c.close();
		
		return result;
	}
	
	/**
	 *  get the content list without order
	 * @param tableName
	 * @param columnName
	 * @return lst_content
	 */
	@Override
	public List<String> f_get_content_lst(String tableName, String columnName) {
		List<String> lst_content = new ArrayList<String>();
		// NULL values are added as null here, while the ordered overloads add "" instead.
		Cursor c = db.rawQuery("SELECT * FROM " + tableName, null);
		
		c.moveToFirst();
		while (!c.isAfterLast()) {
			int i = c.getColumnIndex(columnName);
			String content = c.getString(i);
			lst_content.add(content);
			c.moveToNext();
		}
		
		c.close();
		
		return lst_content;
	}
	
	/**
	 * get the content list with certain order and filter
	 * @param tableName
	 * @param columnName
	 * @param orderColumn
	 * @param DESC
	 * @param filterColumn
	 * @param lst_filter
	 * @return lst_content
	 */
	@Override
	public List<String> f_get_content_lst(String tableName, String columnName, String orderColumn, boolean DESC, String filterColumn, List<Integer> lst_filter) {
		List<String> lst_content = new ArrayList<String>();
		String sql = "SELECT " + columnName + ",";
		sql += filterColumn + " ";
		sql += "FROM " + tableName + " order by " + orderColumn;
		if (DESC)
			sql += " DESC";
		Cursor c = db.rawQuery(sql, null);
		
		c.moveToFirst();
		while (!c.isAfterLast()) {
			int i = c.getColumnIndex(columnName);
			String content = c.getString(i);
			i = c.getColumnIndex(filterColumn);
			int id = c.getInt(i);
			
			// A row is kept only when its filterColumn value, read as an int, appears in
			// lst_filter. An empty lst_filter gives an empty list. Kept rows stay in sort order.
			if (lst_filter.contains(id)) {
				if (content != null)
					lst_content.add(content);
				else
					lst_content.add("");
			}
			
			c.moveToNext();
		}
		
		c.close();
		
		return lst_content;
	}
	
	/**
	 * get the content list with certain order
	 * @param tableName
	 * @param columnName
	 * @param orderColumn
	 * @param DESC
	 * @return lst_content
	 */
	@Override
	public List<String> f_get_content_lst(String tableName, String columnName, String orderColumn, boolean DESC) {
		List<String> lst_content = new ArrayList<String>();
		String sql = "SELECT " + columnName + " ";
		sql += "FROM " + tableName + " order by " + orderColumn;
		if (DESC)
			sql += " DESC";
		Cursor c = db.rawQuery(sql, null);
		
		c.moveToFirst();
		while (!c.isAfterLast()) {
			int i = c.getColumnIndex(columnName);
			String content = c.getString(i);
			if (content != null)
				lst_content.add(content);
			else
				lst_content.add("");
			c.moveToNext();
		}
		
		c.close();
		
		return lst_content;
	}
	
	/**
	 * get the content list with certain order
	 * @param tableName
	 * @param columnName
	 * @param orderColumn
	 * @return lst_content
	 */
	@Override
	public List<String> f_get_content_lst(String tableName, String columnName, String orderColumn) {
		return f_get_content_lst(tableName, columnName, orderColumn, false);
	}
	
	/**
	 * get the content list with certain order and filter
	 * @param tableName
	 * @param columnName
	 * @param orderColumn
	 * @param DESC
	 * @param filterColumn
	 * @param lst_filter
	 * @return lst_content
	 */
	@Override
	public List<Integer> f_get_content_lst_int(String tableName, String columnName, String orderColumn, boolean DESC, String filterColumn, List<Integer> lst_filter) {
		List<Integer> lst_content = new ArrayList<Integer>();
		String sql = "SELECT " + columnName + ",";
		sql += filterColumn + " ";
		sql += "FROM " + tableName + " order by " + orderColumn;
		if (DESC)
			sql += " DESC";
		Cursor c = db.rawQuery(sql, null);
		
		c.moveToFirst();
		while (!c.isAfterLast()) {
			int i = c.getColumnIndex(columnName);
			int content = c.getInt(i);
			i = c.getColumnIndex(filterColumn);
			int id = c.getInt(i);
			if (lst_filter.contains(id))
				lst_content.add(content);
			c.moveToNext();
		}
		
		c.close();
		
		return lst_content;
	}
	
	@Override
	public List<Integer> f_get_content_lst_int(String tableName, String columnName, String orderColumn, boolean DESC) {
		List<Integer> lst_content = new ArrayList<Integer>();
		String sql = "SELECT " + columnName + " ";
		sql += "FROM " + tableName + " order by " + orderColumn;
		if (DESC)
			sql += " DESC";
		Cursor c = db.rawQuery(sql, null);
		
		c.moveToFirst();
		while (!c.isAfterLast()) {
			int i = c.getColumnIndex(columnName);
			int content = c.getInt(i);
			lst_content.add(content);
			c.moveToNext();
		}
		
		c.close();
		
		return lst_content;
	}
	
	/**
	 * get the content list with certain order
	 * @param tableName
	 * @param columnName
	 * @param orderColumn
	 * @return lst_content
	 */
	@Override
	public List<Integer> f_get_content_lst_int(String tableName, String columnName, String orderColumn) {
		return f_get_content_lst_int(tableName, columnName, orderColumn, false);
	}
	
	/**
	 * get the double content in list
	 * @param tableName
	 * @param columnName
	 * @param orderColumn
	 * @param DESC
	 * @return lst_content
	 */
	@Override
	public List<Double> f_get_content_double_lst(String tableName, String columnName, String orderColumn, boolean DESC) {
		List<Double> lst_content = new ArrayList<Double>();
		String sql = "SELECT " + columnName + " ";
		sql += "FROM " + tableName + " order by " + orderColumn;
		if (DESC)
			sql += " DESC";
		Cursor c = db.rawQuery(sql, null);
		
		c.moveToFirst();
		while (!c.isAfterLast()) {
			int i = c.getColumnIndex(columnName);
			double content = c.getDouble(i);
			lst_content.add(content);
			c.moveToNext();
		}
		
		c.close();
		
		return lst_content;
	}
	
	/**
	 * get the double content in list with filter
	 * @param tableName
	 * @param columnName
	 * @param orderColumn
	 * @param DESC
	 * @param filterColumn
	 * @param lst_filter
	 * @return lst_content
	 */
	@Override
	public List<Double> f_get_content_double_lst(String tableName, String columnName, String orderColumn, boolean DESC, String filterColumn, List<Integer> lst_filter) {
		List<Double> lst_content = new ArrayList<Double>();
		// The filter column is selected next to the value so that one cursor row supplies both.
		String sql = "SELECT " + columnName + ",";
		sql += filterColumn + " ";
		sql += "FROM " + tableName + " order by " + orderColumn;
		if (DESC)
			sql += " DESC";
		Cursor c = db.rawQuery(sql, null);
		
		c.moveToFirst();
		while (!c.isAfterLast()) {
			int i = c.getColumnIndex(columnName);
			double content = c.getDouble(i);
			// With a null filterColumn the query selects a literal NULL as its second column, and
			// every row is kept.
			if (filterColumn != null && filterColumn.length() > 0) {
				i = c.getColumnIndex(filterColumn);
				int id = c.getInt(i);
				if (lst_filter.contains(id))
					lst_content.add(content);
			}
			else
				lst_content.add(content);
			c.moveToNext();
		}
		
		c.close();
		
		return lst_content;
	}
	
	/**
	 * search an operator text and get corresponding integer values
	 * @param tableName
	 * @param columnName	column to which the values belong
	 * @param orderColumn	column for ordering
	 * @param DESC
	 * @param searchColumn	column for searching
	 * @param operator
	 * @param searchText
	 * @return lst_content
	 */
	@Override
	public List<Integer> f_search_content_int(String tableName, String columnName, String orderColumn, boolean DESC, String searchColumn, String operator, String searchText) {
		List<Integer> lst_content = new ArrayList<Integer>();
		String[] args = null;
		String sql = "SELECT " + columnName + " ";
		sql += "FROM " + tableName + " where " + searchColumn;
		// Only the exact lowercase "like" wraps the text in % for a substring match. Any other
		// operator, including "LIKE", is pasted between the column and the placeholder, so ">="
		// gives "where col >= ?". A % or _ inside searchText still acts as a wildcard.
		if (operator.equals("like")) {
			sql += " like ? order by " + orderColumn;
			args = new String[]{"%" + searchText + "%"};
		}
		else {
			sql += " " + operator + " ? order by " + orderColumn;
			args = new String[]{searchText};
		}
		if (DESC)
			sql += " DESC";
		Cursor c = db.rawQuery(sql, args);
		
		c.moveToFirst();
		while (!c.isAfterLast()) {
			int i = c.getColumnIndex(columnName);			
			int content = c.getInt(i);
			lst_content.add(content);
			c.moveToNext();
		}
		
		c.close();
		
		return lst_content;
	}
	
	/**
	 * search, this is a simple fuzzy searching. To judge whether the content contains this search text
	 * @param tableName
	 * @param columnName
	 * @param searchColumn
	 * @param searchText
	 * @return
	 */
	@Override
	public List<String> f_search_content(String tableName, String columnName, String searchColumn, String searchText) {
		List<String> lst_content = new ArrayList<String>();
		String sql = "SELECT * ";
		sql += "FROM " + tableName + " where " + searchColumn + " like ?";
		// Substring match on searchColumn, which LIKE treats case-insensitively for ASCII letters.
		// Values come from columnName, and NULL values are added as null.
		Cursor c = db.rawQuery(sql, new String[]{"%" + searchText + "%"});
		
		c.moveToFirst();
		while (!c.isAfterLast()) {
			int i = c.getColumnIndex(columnName);			
			String content = c.getString(i);
			lst_content.add(content);
			c.moveToNext();
		}
		
		c.close();
		
		return lst_content;
	}
	
	/**
	 * fetch a integer content with where string
	 * @param tableName
	 * @param columnName
	 * @param whereStr
	 * @return
	 */
	@Override
	public List<Integer> f_search_content_int(String tableName, String columnName, String whereStr) {
		// A null orderColumn leaves out the order by clause, so the DESC flag has no effect here.
		return f_search_content_int(tableName, columnName, whereStr, null, false);
	}
	
	@Override
	public List<Integer> f_search_content_int(String tableName, String columnName, String whereStr, String orderColumn, boolean DESC) {
		List<Integer> lst_content = new ArrayList<Integer>();
		String sql = "SELECT * ";
		// whereStr becomes raw SQL with no bound arguments, so any literal values inside it must
		// already be quoted by the caller.
		sql += "FROM " + tableName + " where " + whereStr;
		if (orderColumn != null) {
			sql += " order by " + orderColumn;
			if (DESC)
				sql += " DESC";
		}
			
		Cursor c = db.rawQuery(sql, null);
					
		c.moveToFirst();
		while (!c.isAfterLast()) {
			int i = c.getColumnIndex(columnName);			
			int content = c.getInt(i);
			lst_content.add(content);
			c.moveToNext();
		}
						
		c.close();
					
		return lst_content;		
	}
}
