/*
 * Static helpers around the SQLite ".sdb" files opened through Glb.dbManager, where
 * columns_metadata holds one config row per user-defined control and the data table holds one
 * column per control, named by that control's column_id ("c0", "c1", …), plus _id. Methods create,
 * open and check these databases, add or remove controls, renumber records, and export records to
 * Excel, XML or CSV, turning Spinner item indexes and DateTime doubles into text. Most database
 * methods work on whatever Glb.dbManager.db currently holds, so a database must be opened first,
 * and f_check_database_format and two of the exports close it again. The rest keeps the folder
 * list (root subfolders plus extra folders) and saves settings, folder passwords, search history
 * and per-database sort and scroll state in SharedPreferences through sp and sp_ed.
 */
package com.sohu.blog.lzn1007.fetal;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import com.sohu.blog.lzn1007.fetal.io.CSVFileUtil;
import com.sohu.blog.lzn1007.fetal.io.Excel;
import com.sohu.blog.lzn1007.fetal.io.XMLCls;
import com.sohu.blog.lzn1007.fetal.io.XMLIO;
import com.sohu.blog.lzn1007.fetal.publicfunc.DbManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DataManager {	
	/**
	 * This list and the two below are parallel and always the same length: entry i of each
	 * describes the same folder, and all three are rebuilt together only by f_folder_lst_refresh.
	 */
	static List<String> lst_folder_name = new ArrayList<String>();  //文件夹名称列表，包括了初始文件夹和额外添加的文件夹
	static List<Boolean> lst_folder_extra_dir = new ArrayList<Boolean>();  //lst_folder_name中对应项是否为额外添加的文件夹
	static List<Integer> lst_folder_extra_dir_index = new ArrayList<Integer>();  //lst_folder_name中对应项在Glb.lst_file_extra_dir中的索引号
	
	public static void f_create_folder(){
		// Glb.file_root_dir is the folder whose subfolders f_folder_lst_refresh lists and
		// f_folder_get_dir resolves against.
		Glb.file_root_dir = FileManager.f_create_dir(Glb.file_sd.getPath() + "/fetalMovement");
	}
	/**
	 * The folder overload opens the file and adds any missing tables and columns, then the same
	 * path is opened again so Glb.dbManager.db holds the handle for <name>.sdb in the work folder.
	 */
	public static void f_create_database(String name){
		f_create_database(Glb.file_work_dir, name);  //新建数据库
		Glb.dbManager.db = Glb.dbManager.f_db_openOrCreate(Glb.file_work_dir.getPath() + "/" + name + ".sdb");  //打开数据库
	}
	/**
	 * Copies the reference file to the new path, then empties the data table. The copy keeps the
	 * tables and control setup but no records. A separate DbManager is used, so the database open
	 * in Glb.dbManager is left as it is. A copy that fails throws, and no database is made.
	 */
	public static void f_create_database(String referenceDBPath, String newDBPath) throws Exception{
		if(!FileManager.f_copy_file(new File(referenceDBPath), new File(newDBPath)))  //以参考文件为基础转入模板
			throw new Exception("copy error: " + newDBPath);
		
		DbManager newDBM = new DbManager();
		newDBM.db = newDBM.f_db_openOrCreate(newDBPath);  //打开数据库
		newDBM.f_delete_all_items(newDBM.db, "data");  //清空数据表
		newDBM.f_close_database();  //关闭数据库
	}
	/**
	 * Each table is created only when absent, so calling this on an existing database adds only
	 * what it lacks and keeps its rows; the name is also recorded as Glb.curDatabaseName.
	 */
	public static void f_create_database(File folderDir, String name){
		Glb.dbManager.db = Glb.dbManager.f_db_openOrCreate(folderDir.getPath() + "/" + name + ".sdb");  //打开数据库
		Glb.curDatabaseName = name;
		if(!Glb.dbManager.f_check_table_exist("database_metadata")){  //如果数据库元数据表不存在
			// The version row is written only when this table is new: dataVersion gets
			// Cst.databaseVersion and minVersion gets 1, the value f_check_database_format later
			// compares.
			Glb.dbManager.f_create_table("database_metadata");  //新建数据库元数据表
			Glb.dbManager.f_add_column("database_metadata", "dataVersion", Cst.enum_data_type.INT);  //新建数据库版本号列
			Glb.dbManager.f_add_column("database_metadata", "minVersion", Cst.enum_data_type.INT);  //新建数据库兼容版本号列
			List<String> lst_column = new ArrayList<String>();
			List<String> lst_values = new ArrayList<String>();
			lst_column.add("dataVersion");
			lst_values.add(String.valueOf(Cst.databaseVersion));
			lst_column.add("minVersion");
			lst_values.add("1");
			Glb.dbManager.f_add_item("database_metadata", lst_column, lst_values);
		}
		if(!Glb.dbManager.f_check_table_exist("columns_metadata")){  //如果配置表不存在
			Glb.dbManager.f_create_table("columns_metadata");  //新建配置表
		}
		if(!Glb.dbManager.f_check_table_exist("data")){  //如果数据表不存在
			Glb.dbManager.f_create_table("data");  //新建数据表
		}
		// Runs for old and new databases alike, so one made before some config columns existed
		// gains them here.
		f_add_required_columns();
	}
	/**
	 * Checks each of the eight columns_metadata columns on its own and adds only the missing ones,
	 * all as TEXT; a table lacking just "hint" gets just that column. Nothing happens when no
	 * database is open.
	 */
	public static void f_add_required_columns(){
		if(!Glb.dbManager.f_database_is_open())  //数据库未打开
			return;

		//添加配置表的列
		if(!Glb.dbManager.f_check_column_exist("columns_metadata", "_id")){
			Glb.dbManager.f_add_column("columns_metadata", "_id", Cst.enum_data_type.TEXT);
		}
		if(!Glb.dbManager.f_check_column_exist("columns_metadata", "column_id")){
			Glb.dbManager.f_add_column("columns_metadata", "column_id", Cst.enum_data_type.TEXT);
		}
		if(!Glb.dbManager.f_check_column_exist("columns_metadata", "name")){
			Glb.dbManager.f_add_column("columns_metadata", "name", Cst.enum_data_type.TEXT);
		}
		if(!Glb.dbManager.f_check_column_exist("columns_metadata", "type")){
			Glb.dbManager.f_add_column("columns_metadata", "type", Cst.enum_data_type.TEXT);
		}
		if(!Glb.dbManager.f_check_column_exist("columns_metadata", "property")){
			Glb.dbManager.f_add_column("columns_metadata", "property", Cst.enum_data_type.TEXT);
		}
		if(!Glb.dbManager.f_check_column_exist("columns_metadata", "items")){
			Glb.dbManager.f_add_column("columns_metadata", "items", Cst.enum_data_type.TEXT);
		}
		if(!Glb.dbManager.f_check_column_exist("columns_metadata", "hint")){
			Glb.dbManager.f_add_column("columns_metadata", "hint", Cst.enum_data_type.TEXT);
		}
		if(!Glb.dbManager.f_check_column_exist("columns_metadata", "position")){
			Glb.dbManager.f_add_column("columns_metadata", "position", Cst.enum_data_type.TEXT);
		}
	}
	/**
	 * Unlike f_create_database, no tables or columns are checked or added; only the handle in
	 * Glb.dbManager.db is replaced.
	 */
	public static void f_open_database(String name){
		Glb.dbManager.db = Glb.dbManager.f_db_openOrCreate(Glb.file_work_dir.getPath() + "/" + name + ".sdb");  //打开数据库
	}
	public static void f_open_database(File folderDir, String name){
		Glb.dbManager.db = Glb.dbManager.f_db_openOrCreate(folderDir.getPath() + "/" + name + ".sdb");  //打开数据库
	}
	/**
	 * Copies the single .sdb file of that name between folders; the boolean from f_copy_file is
	 * not passed on to the caller.
	 */
	public static void f_copy_database(File oldFolder, File newFolder, String databaseName){
		FileManager.f_copy_file(new File(oldFolder.getPath() + "/" + databaseName + ".sdb"), 
				new File(newFolder.getPath() + "/" + databaseName + ".sdb"));
	}
	/**
	 * Picks the lowest free "c<n>" id, writes the control's config row, adds a data column with
	 * that id whose SQL type comes from Glb.f_get_data_type, then applies the type's default. A
	 * null property, items, hint or position leaves that config cell unset.
	 */
	public static void f_add_column(String strColumnName, Cst.enumWidgetType type, String property, String items, String hint, String position){
		List<String> lstColumnName = new ArrayList<String>();
		List<String> lstValues = new ArrayList<String>();
		
		int index = 0;
		/*遍历column_id，使之成为新的控件索引值*/
		Cursor c = Glb.dbManager.db.rawQuery("SELECT * FROM columns_metadata", null);
		boolean bIdExist = true;
		// Each pass rescans every config row for "c"+index and moves index up on a hit, so the
		// first gap is reused. Example: existing ids c0, c1, c3 give c0 hit, c1 hit, c2 miss, so
		// the new id is "c2". The work grows with the square of the control count.
		while(bIdExist){
			bIdExist = false;
			//Cursor 指针归零 
			c.moveToFirst(); 
			//相当于while(cursor.next()) 
			while (c.isAfterLast() == false) { 
				int column_index = c.getColumnIndex("column_id");
				String column_id = c.getString(column_index); 
				if (("c" + index).equals(column_id)) { 
					bIdExist = true; 
					break; 
				} 
				//Cursor指针指向下一个位置
				c.moveToNext(); 
			} 
			if(bIdExist){
				index++;
			}
		}
  		c.close();  //关闭游标，避免异常崩溃
		/**遍历结束，index即为可用的第一个控件id值**/
		
		lstColumnName.add("column_id");
		lstValues.add("c" + index);
		lstColumnName.add("name");  //控件名称
		lstValues.add(strColumnName);
		lstColumnName.add("type");  //控件类型
		lstValues.add(type.name());
		if(property != null){  //控件属性
			lstColumnName.add("property");
			lstValues.add(property);
		}
		if(items != null){  //控件初始化选项
			lstColumnName.add("items");
			lstValues.add(items);
		}
		if(hint != null){  //控件提示
			lstColumnName.add("hint");
			lstValues.add(hint);
		}
		if(position != null){  //位置及可视度
			lstColumnName.add("position");
			lstValues.add(position);
		}
		
		Glb.dbManager.f_add_item("columns_metadata", lstColumnName, lstValues);  //在配置表中新增控件属性
		// The data column is named by the same id stored in column_id, which is how the exports
		// and f_delete_column find each control's values.
		Glb.dbManager.f_add_column("data", "c" + index, Glb.f_get_data_type(type, property));  //在数据表中新增列
		f_set_default_value(strColumnName, type);  //设置默认值
	}
	/**
	 * The new _id is one above the highest _id of the data table, whatever strTableName is, and is
	 * returned. An empty data table gives max -1, so the first row gets _id 0. The caller's lists
	 * are changed: "_id" and its value are inserted at position 0.
	 */
	public static int f_add_item(String strTableName, List<String> lstColumnName, List<String> lstValues){
		int id_max = f_get_data_max_id();
		
		lstColumnName.add(0, "_id");  //根据指定列_id和值来新增一项
		lstValues.add(0, String.valueOf(id_max + 1));  //根据最大ID值+1作为新项的ID
		Glb.dbManager.f_add_item(strTableName, lstColumnName, lstValues);  //新增数据到数据库
		return(id_max + 1);
	}
	/**
	 * Removes the control at position index in the column_id list together with its data column;
	 * the data table is rebuilt from a select of the kept columns instead of being altered in
	 * place.
	 */
	public static void f_delete_column(int index){
		List<String> lst_column = Glb.dbManager.f_get_content_lst("columns_metadata", "column_id");
		
		// When this is the last control, the data table is dropped and created again, so every
		// record is lost along with the column.
		if(lst_column.size() == 1){
			String strSQL = "drop table data";
			Glb.dbManager.db.execSQL(strSQL);
			//创建并初始化数据表
			Glb.dbManager.f_create_table("data");
		}else{
			lst_column.remove(index);
			// Example: ids c0, c1, c2 with index 1 give the select list "_id,c0,c2"; _id is always
			// kept first.
			String str_column = "_id,";
			for(int i = 0; i < lst_column.size(); i++){
				str_column = str_column + lst_column.get(i);
				if(i < lst_column.size() - 1)
					str_column = str_column + ",";
			}
			String strSQL;
			try{
				// Copy, drop and rename run in that order; a SQLException in any step is caught,
				// the later steps are skipped, and the config row below is still deleted.
				strSQL = "create table data_tmp as select " + str_column + " from data";
				Glb.dbManager.db.execSQL(strSQL);
				
				strSQL = "drop table data";
				Glb.dbManager.db.execSQL(strSQL);
				
				strSQL = "alter table data_tmp rename to data";
				Glb.dbManager.db.execSQL(strSQL);
			}catch(SQLException e){
			}
		}
		//删除配置
		f_delete_item("columns_metadata", index);  //在配置表中删除控件属性
	}
	public static String f_get_data_column_id(int index){
		String strColumnId = Glb.dbManager.f_get_content("columns_metadata", "column_id", "_id", index);
		return(strColumnId);
	}
	/**
	 * Gets the largest _id by ordering ascending and reading the last row; returns -1 when the
	 * data table is empty.
	 */
	public static int f_get_data_max_id(){
		int max_id = -1;
		Cursor c = Glb.dbManager.db.rawQuery("SELECT * FROM data order by _id", null);
		
		if(c.getCount() > 0){
			c.moveToLast();
			int column_index = c.getColumnIndex("_id");
			max_id = c.getInt(column_index);
		}
		c.close();  //关闭游标，避免异常崩溃
		return(max_id);
	}
	/**
	 * Only EditText gets a default: the property cell of the row whose column_id equals the first
	 * argument becomes "". Other widget types leave the row as written.
	 */
	public static void f_set_default_value(String strColumnId, Cst.enumWidgetType type){  //设置控件默认值
		if(type == Cst.enumWidgetType.EditText){  //编辑框
			Glb.dbManager.f_update_item("columns_metadata", "column_id", strColumnId, "property", "");  //将属性设置为空值
		}
	}
	/**
	 * Passes style on as the property and leaves items, hint and position unset.
	 */
	public static void f_add_widget(String strText, Cst.enumWidgetType type, String style){  //添加控件
		f_add_column(strText, type, style, null, null, null);
	}
	public static void f_add_widget(String strText, Cst.enumWidgetType type, String style, String items, String hint, String position){  //添加控件
		f_add_column(strText, type, style, items, hint, position);
	}
	/**
	 * The _id is looked up through f_get_content for nIndex and pasted into the SQL text, so it
	 * has to be a plain number string for the delete to parse.
	 */
	public static void f_delete_item(String strTableName, int nIndex){
		String id = Glb.dbManager.f_get_content(strTableName, "_id", "_id", nIndex);/*要删除行的id*/
		
		String strSQL = "delete from " + strTableName + " where _id = " + id;
		Glb.dbManager.db.execSQL(strSQL);
	}
	/**
	 * Renumbers data rows to _id 1, 2, 3 … in their current _id order. An exception stops the
	 * renumbering without being reported, and the cursor is closed either way.
	 */
	public static void f_arrange_data_id(){
		Cursor c = Glb.dbManager.db.rawQuery("SELECT _id FROM data order by _id", null);
  		try{
  	  		//Cursor 指针归零
  	  		c.moveToFirst();
  	  		int iColumn = c.getColumnIndex("_id");
  	  		// i is the id the current row will end up with.
  	  		int i = 1;
  	  		//相当于while(cursor.next())
  	  		while (c.isAfterLast() == false) { 
  	  			int new_id = c.getInt(iColumn);
  	  			// Parked at -i first, so that no new id meets an id not yet renumbered.
  	  			Glb.dbManager.f_update_item("data", "_id", new_id, "_id", String.valueOf(-i));  //设置新ID，从1开始
  	  			
  	  			i++;
  					//Cursor指针指向下一个位置
  	  			c.moveToNext(); 
  	  		}
  	  		// Flips every parked id back to positive. Example: ids 3, 7, 9 become -1, -2, -3 and
  	  		// then 1, 2, 3. Any id already negative before the call would be flipped too, so ids
  	  		// are expected to be non-negative.
  	  		Glb.dbManager.db.execSQL("update data set _id = -_id where _id < 0");
  	  		Log.i("FetalLog", "The ids of table data have been arranged.");
  		}catch(Exception e){
  		}
  		c.close();  //关闭游标，避免异常崩溃
	}
	/**
	 * Opens <databaseName>.sdb in dbDir, checks its structure and version, and closes it before
	 * returning, so the caller must open a database again afterwards. Checks run in order and only
	 * the first missing table or column is reported.
	 */
	public static Cst.errorInf f_check_database_format(File dbDir, String databaseName){
		Cst.errorInf error = Cst.errorInf.none;
  		Glb.dbManager.db = Glb.dbManager.f_db_openOrCreate(dbDir.getPath() + "/" + databaseName + ".sdb");  //打开数据库
		try{
			if(!Glb.dbManager.f_check_table_exist("database_metadata"))
				error = Cst.errorInf.noTableInfo;
			else if(!Glb.dbManager.f_check_table_exist("columns_metadata"))
				error = Cst.errorInf.noTableConfig;
			else if(!Glb.dbManager.f_check_table_exist("data"))
				error = Cst.errorInf.noTableData;
			else if(!Glb.dbManager.f_check_column_exist("columns_metadata", "_id"))
				error = Cst.errorInf.noConfigId;
			else if(!Glb.dbManager.f_check_column_exist("data", "_id"))
				error = Cst.errorInf.noDataId;
			else{
				// A result of -1 is read as a missing version code. Example: with
				// Cst.databaseVersion 3, minVersion 4 gives versionLow and minVersion 2 leaves
				// none.
				int min_version = Glb.dbManager.f_get_content_int("database_metadata", "minVersion", "minVersion", 0);
				if(min_version == -1){
					error = Cst.errorInf.noVersionCode;
				}
				if(min_version > Cst.databaseVersion){
					error = Cst.errorInf.versionLow;
				}
			}
		}catch(Exception e){
		}
		Glb.dbManager.f_close_database();  //关闭数据库
		return(error);
	}
	/**
	 * Writes <name>.xls to the work folder. Row 0 holds the control names, and each data row
	 * follows from row 1 in _id order. The config lists are each read ordered by _id, so position
	 * i refers to the same control in all of them. A workbook that can't be written throws.
	 */
	public static void f_export_excel(String strDatabaseName) throws Exception{
		//打开数据库
		f_open_database(strDatabaseName);
		
		//读取配置列Id列表及类型列表
		List<String> lst_column_id = Glb.dbManager.f_get_content_lst("columns_metadata", "column_id", "_id");  //ID
		List<String> lst_type = Glb.dbManager.f_get_content_lst("columns_metadata", "type", "_id");  //类型
		List<String> lst_style = Glb.dbManager.f_get_content_lst("columns_metadata", "property", "_id");  //样式
		List<String> lst_items = Glb.dbManager.f_get_content_lst("columns_metadata", "items", "_id");  //选择框内容
		
		//遍历数据库中的记录
		Cursor c = Glb.dbManager.db.rawQuery("SELECT * FROM data order by _id", null);
		//Cursor 指针归零 
		c.moveToFirst(); 
		//当前填入的行号
		int i_current_row = 1;
		//生成标题
		List<String> lst_column_name = Glb.dbManager.f_get_content_lst("columns_metadata", "name", "_id");  //名称
		//创建工作表
		Excel.f_create_workbook(Glb.file_work_dir.getPath() + "/" + strDatabaseName + ".xls");
		//创建数据表
		Excel.f_create_tableSheet("data");
		for(int i = 0; i < lst_column_name.size(); i++){  //填写标题(第0行)
			Excel.f_add_cell(i, 0, lst_column_name.get(i));
		}
		// Each pass writes one record into row i_current_row, which starts at 1 because row 0
		// holds the names.
		while (!c.isAfterLast()) { 
			for(int i = 0; i < lst_column_id.size(); i++){  //填写各列的值
				int column_index = c.getColumnIndex(lst_column_id.get(i));
				String strColumnValue;
				
				// Types are matched with contains on the stored name. A Spinner cell stores the
				// chosen item's index, so the text written is line indexItem of that control's
				// items string, taken by Glb.f_get_line.
				if(lst_type.get(i).contains(Cst.enumWidgetType.Spinner.name())){  //下拉框
					int indexItem = c.getInt(column_index);  //从数据中读取项索引号
					strColumnValue = Glb.f_get_line(lst_items.get(i), indexItem);  //从选择框内容中找出这一项的文本
				}else if(lst_type.get(i).contains(Cst.enumWidgetType.DateTime.name())){  //日期时间
					// DateTime cells hold a double, and the style chooses date only, time only, or
					// else date and time joined by a space. The _date_ test runs first, so a style
					// holding both names is shown as date only.
					if(lst_style.get(i).contains(Cst.enumWidgetStyle._date_.name())){  //如果样式为日期型
						double dValue = c.getDouble(column_index);  //从数据中读取double值
						strColumnValue = Glb.f_get_date(dValue);
					}else if(lst_style.get(i).contains(Cst.enumWidgetStyle._time_.name())){  //如果样式为时间型
						double dValue = c.getDouble(column_index);  //从数据中读取double值
						strColumnValue = Glb.f_get_time(dValue);
					}else{
						double dValue = c.getDouble(column_index);  //从数据中读取double值
						strColumnValue = Glb.f_get_date(dValue);
						strColumnValue += " " + Glb.f_get_time(dValue);
					}
				}else{
					strColumnValue = c.getString(column_index);  //从数据中读取文本
				}
				// f_add_cell takes the column first and then the row.
				Excel.f_add_cell(i, i_current_row, strColumnValue);
			}
			//Cursor指针指向下一个位置
			c.moveToNext();
			i_current_row++;
		}
  		c.close();  //关闭游标，避免异常崩溃
  		Excel.f_close_workbook();  //关闭工作簿
	}
	/**
	 * Builds <name>.xml in the work folder from the same config lists and value conversions as the
	 * Excel export, declaring every column as "string". The whole document is made in memory by
	 * XMLIO.funcCls2XML before anything is written, and the database is closed at the end.
	 */
	public static void funcExportXML(String strDatabaseName) throws Exception{
		String strFileName = Glb.file_work_dir.getPath() + "/" + strDatabaseName + ".xml";
		//打开数据库
		f_open_database(strDatabaseName);
		
		//读取配置列Id列表及类型列表
		List<String> lst_column_id = Glb.dbManager.f_get_content_lst("columns_metadata", "column_id", "_id");  //ID
		List<String> lst_type = Glb.dbManager.f_get_content_lst("columns_metadata", "type", "_id");  //类型
		List<String> lst_style = Glb.dbManager.f_get_content_lst("columns_metadata", "property", "_id");  //样式
		List<String> lst_items = Glb.dbManager.f_get_content_lst("columns_metadata", "items", "_id");  //选择框内容
		
		//遍历数据库中的记录
		Cursor c = Glb.dbManager.db.rawQuery("SELECT * FROM data order by _id", null);
		//Cursor 指针归零 
		c.moveToFirst(); 
		//当前填入的行号
		int i_current_row = 1;
		//生成标题
		List<String> lst_column_name = Glb.dbManager.f_get_content_lst("columns_metadata", "name", "_id");  //名称
		//获得列属性
		List<XMLCls.clsColumns> lstColumn = new ArrayList<XMLCls.clsColumns>();
		for(int i = 0; i < lst_column_name.size(); i++){  //填写标题
			// Each column entry pairs the control's id with its display name, both taken from
			// position i of the _id-ordered lists.
			lstColumn.add(new XMLCls.clsColumns(lst_column_id.get(i), lst_column_name.get(i), "string"));
		}
		//获得行属性
		List<XMLCls.clsItems> lstItems = new ArrayList<XMLCls.clsItems>();
		while (!c.isAfterLast()) { 
			List<String> lstColumnId = new ArrayList<String>();
			List<String> lstValue = new ArrayList<String>();
			for(int i = 0; i < lst_column_id.size(); i++){  //填写各列的值
				int column_index =c.getColumnIndex(lst_column_id.get(i));
				String strColumnValue;
				
				if(lst_type.get(i).contains(Cst.enumWidgetType.Spinner.name())){  //下拉框
					int indexItem = c.getInt(column_index);  //从数据中读取项索引号
					strColumnValue = Glb.f_get_line(lst_items.get(i), indexItem);  //从选择框内容中找出这一项的文本
				}else if(lst_type.get(i).contains(Cst.enumWidgetType.DateTime.name())){  //日期时间
					if(lst_style.get(i).contains(Cst.enumWidgetStyle._date_.name())){  //如果样式为日期型
						double dValue = c.getDouble(column_index);  //从数据中读取double值
						strColumnValue = Glb.f_get_date(dValue);
					}else if(lst_style.get(i).contains(Cst.enumWidgetStyle._time_.name())){  //如果样式为时间型
						double dValue = c.getDouble(column_index);  //从数据中读取double值
						strColumnValue = Glb.f_get_time(dValue);
					}else{
						double dValue = c.getDouble(column_index);  //从数据中读取double值
						strColumnValue = Glb.f_get_date(dValue);
						strColumnValue += " " + Glb.f_get_time(dValue);
					}
				}else{
					strColumnValue = c.getString(column_index);  //从数据中读取文本
				}
				lstColumnId.add(lst_column_id.get(i));
				lstValue.add(strColumnValue);
			}
			// One clsItems per record, holding the column ids and converted values in matching
			// order.
			lstItems.add(new XMLCls.clsItems(lstColumnId, lstValue));
			
			//Cursor指针指向下一个位置
			c.moveToNext();
			i_current_row++;
		}
		// The file is opened only after every record has been read; FileWriter replaces any
		// existing file of that name.
		FileWriter fw = new FileWriter(strFileName);
		BufferedWriter bw = new BufferedWriter(fw, 1000);
		String strContent = XMLIO.funcCls2XML(lstColumn, lstItems);
		bw.write(strContent);
		bw.flush();
		bw.close();
  		c.close();  //关闭游标，避免异常崩溃
  		Glb.dbManager.f_close_database();  //关闭数据库
	}
	/**
	 * Writes <name>.csv to the work folder. Any existing file is deleted first, so the export
	 * always starts from an empty file, and a file that can't be opened throws. Values are
	 * converted the same way as in the Excel export.
	 */
	public static void f_export_csv(String strDatabaseName) throws Exception{
		//打开数据库
		f_open_database(strDatabaseName);
		
		//读取配置列Id列表及类型列表
		List<String> lst_column_id = Glb.dbManager.f_get_content_lst("columns_metadata", "column_id", "_id");  //ID
		List<String> lst_type = Glb.dbManager.f_get_content_lst("columns_metadata", "type", "_id");  //类型
		List<String> lst_style = Glb.dbManager.f_get_content_lst("columns_metadata", "property", "_id");  //样式
		List<String> lst_items = Glb.dbManager.f_get_content_lst("columns_metadata", "items", "_id");  //选择框内容
		
		//遍历数据库中的记录
		Cursor c = Glb.dbManager.db.rawQuery("SELECT * FROM data order by _id", null);

  		//Cursor 指针归零 
  		c.moveToFirst(); 
  		//当前填入的行号
  		int i_current_row = 1;
  		//生成标题
  		List<String> lst_column_name = Glb.dbManager.f_get_content_lst("columns_metadata", "name", "_id");  //名称
  		//创建CSV文件
  		File f = new File(Glb.file_work_dir.getPath() + "/" + strDatabaseName + ".csv");
  		if(f.exists()){
  			f.delete();
  		}
  		// The header line holds the control names; CSVFileUtil.toCSVLine turns each list into one
  		// line of the file.
  		FileManager.f_open_for_write(f.getPath());
  		//填写标题(第0行)
  		FileManager.f_write_line(CSVFileUtil.toCSVLine(lst_column_name));
  		while (!c.isAfterLast()) { 
  			List<String> lst_content = new ArrayList<String>();
  			for(int i = 0; i < lst_column_id.size(); i++){  //填写各列的值
  				String strColumnValue;
  				int column_index =c.getColumnIndex(lst_column_id.get(i));
  				if(lst_type.get(i).contains(Cst.enumWidgetType.Spinner.name())){  //下拉框
  					int indexItem = c.getInt(column_index);  //从数据中读取项索引号
  					strColumnValue = Glb.f_get_line(lst_items.get(i), indexItem);  //从选择框内容中找出这一项的文本
  				}else if(lst_type.get(i).contains(Cst.enumWidgetType.DateTime.name())){  //日期时间
  					if(lst_style.get(i).contains(Cst.enumWidgetStyle._date_.name())){  //如果样式为日期型
  						double dValue = c.getDouble(column_index);  //从数据中读取double值
  						strColumnValue = Glb.f_get_date(dValue);
  					}else if(lst_style.get(i).contains(Cst.enumWidgetStyle._time_.name())){  //如果样式为时间型
  						double dValue = c.getDouble(column_index);  //从数据中读取double值
  						strColumnValue = Glb.f_get_time(dValue);
  					}else{
  						double dValue = c.getDouble(column_index);  //从数据中读取double值
  						strColumnValue = Glb.f_get_date(dValue);
  						strColumnValue += " " + Glb.f_get_time(dValue);
  					}
  				}else{
  					strColumnValue = c.getString(column_index);  //从数据中读取文本
  				}
  				lst_content.add(strColumnValue);
  			}
  			// One line per record, with values in config _id order so they sit under the matching
  			// header names.
  			FileManager.f_write_line(CSVFileUtil.toCSVLine(lst_content));
			//Cursor指针指向下一个位置
  			c.moveToNext();
  			i_current_row++;
  		}
  		c.close();  //关闭游标，避免异常崩溃
  		Glb.dbManager.f_close_database();  //关闭数据库
	}
	/**
	 * Reads row 0 of <fileName>.xls from column 0 rightward and stops at the first empty cell. A
	 * blank header cell ends the list there. A file that can't be read as a workbook throws.
	 */
	public static List<String> f_get_excel_title(String fileName) throws Exception{
		
		String filePath = Glb.file_work_dir.getPath() + "/" + fileName + ".xls";
		Excel.f_open_workbook(filePath);
		
		//遍历标题行
		int c = 0;
		int r = 0;
		List<String> lst_column = new ArrayList<String>();
		while(true){
			String str = Excel.f_read_cell(c, r);
			if(str.length() > 0){
				lst_column.add(str);
			}else{
				break;
			}
			c++;
		}
		Excel.f_close_wb();
		return(lst_column);
	}
	/**
	 * Reads only the first line of <fileName>.csv as the header. Any exception gives null rather
	 * than an empty list, so callers must check for null.
	 */
	public static List<String> f_get_csv_title(String fileName){
		String filePath = Glb.file_work_dir.getPath() + "/" + fileName + ".csv";

		List<String> lst_column = null;
		try {
			CSVFileUtil csvFU = new CSVFileUtil(filePath);
			lst_column = csvFU.readLineToList();
		} catch (Exception e) {
		}
		return(lst_column);
	}
	/**
	 * Parses <fileName>.xml through XMLIO, which keeps the parsed columns in its static
	 * lstColumns, and returns their names in order. An empty list comes back when lstColumns is
	 * null.
	 */
	public static List<String> funcGetXMLTitle(String fileName) throws Exception{
		String filePath = Glb.file_work_dir.getPath() + "/" + fileName + ".xml";
		
		File f = new File(filePath);
		InputStream is = new FileInputStream(f);
		XMLIO.funcXML2Cls(is);
		List<String> lst_column = new ArrayList<String>();
		//读取列属性
		if(XMLIO.lstColumns != null){
			for(int i = 0; i < XMLIO.lstColumns.size(); i++){
				lst_column.add(XMLIO.lstColumns.get(i).name);
			}
		}
		return(lst_column);
	}
	/**
	 * Rebuilds the three parallel lists: root subfolders except template and temp, then every
	 * extra folder by full path. Example: subfolders a, template, b and one extra /x give names
	 * [a, b, /x], flags [false, false, true] and indexes [-1, -1, 0].
	 */
	public static void f_folder_lst_refresh(){  //刷新文件夹列表
		lst_folder_name.clear();  //将文件夹名称列表清空
		lst_folder_extra_dir.clear();
		lst_folder_extra_dir_index.clear();
		
		// The list returned by FileManager replaces the one just cleared, so the removals below
		// act on that returned list.
		lst_folder_name = FileManager.f_lst_folders(Glb.file_root_dir);
		int i;
		// Walking from the end keeps the positions of entries not yet visited valid while items
		// are removed.
		for(i = lst_folder_name.size() - 1; i >= 0; i--){  //遍历文件夹名称列表
			if(lst_folder_name.get(i).equals("template") ||
					lst_folder_name.get(i).equals("temp")){  //跳过模板目录与临时目录
				lst_folder_name.remove(i);
			}
		}
		for(i = 0; i < lst_folder_name.size(); i++){
			lst_folder_extra_dir.add(false);
			lst_folder_extra_dir_index.add(-1);
		}
		for(i = 0; i < Glb.lst_file_extra_dir.size(); i++){
			lst_folder_name.add(Glb.lst_file_extra_dir.get(i).getPath());
			lst_folder_extra_dir.add(true);
			lst_folder_extra_dir_index.add(i);
		}
	}
	/**
	 * Returns the live list rather than a copy, so a caller's changes show up in later lookups.
	 */
	public static List<String> f_folder_get_display_name(){
		return(lst_folder_name);
	}
	/**
	 * An index outside the list gives false instead of throwing.
	 */
	public static boolean f_folder_check_is_extra(int index){  //index为第几个文件夹
		boolean bRet = false;
		if(index >= 0 && index < lst_folder_extra_dir.size()){
			bRet = lst_folder_extra_dir.get(index);
		}
		return(bRet);
	}
	/**
	 * Root subfolders resolve by name under Glb.file_root_dir; extra folders come from
	 * Glb.lst_file_extra_dir through the stored index. An index outside the lists reads as not
	 * extra, and lst_folder_name.get then throws.
	 */
	public static File f_folder_get_dir(int index){  //index为第几个文件夹
		File dir;   //当前文件夹目录
		
		if(f_folder_check_is_extra(index) == false){  //如果为初始文件夹
			dir = new File(Glb.file_root_dir, lst_folder_name.get(index));
		}else{  //如果为额外添加的文件夹
			dir = new File(Glb.lst_file_extra_dir.get(lst_folder_extra_dir_index.get(index)).getPath());
		}
		return(dir);
	}
	/**
	 * Returns the password of the first entry whose folderName equals folder, or "" when none is
	 * saved.
	 */
	public static String f_folder_password_get(String folder){
		String pass = "";
		for(int i = 0; i < Glb.lst_folder_password.size(); i++){
			if(folder.equals(Glb.lst_folder_password.get(i).folderName)){
				pass = Glb.lst_folder_password.get(i).password;
				break;
			}
		}
		return(pass);
	}
	/**
	 * Updates the first matching entry or appends a new one, and saves the whole password list in
	 * both cases.
	 */
	public static void f_folder_password_change(String folder, String password){
		for(int i = 0; i < Glb.lst_folder_password.size(); i++){
			if(folder.equals(Glb.lst_folder_password.get(i).folderName)){
				Glb.lst_folder_password.get(i).password = password;
				f_folder_password_save();
				return;
			}
		}
		Glb.lst_folder_password.add(new Glb.cls_folder_password(folder, password));
		f_folder_password_save();
	}
	/**
	 * Removes only the first matching entry, and saves only when one was removed.
	 */
	public static void f_folder_password_remove(String folder){
		for(int i = 0; i < Glb.lst_folder_password.size(); i++){
			if(folder.equals(Glb.lst_folder_password.get(i).folderName)){
				Glb.lst_folder_password.remove(i);
				f_folder_password_save();
				break;
			}
		}
	}
	/**
	 * Drops saved passwords whose folder is not among the given names, walking backward so
	 * removals skip nothing. A null or empty name list returns early, keeping every password
	 * instead of removing them all. Saves only when at least one entry was dropped.
	 */
	public static void f_folder_password_check_available(List<String> lst_folder_name){  //检查已知的查询列表中是否有无效的文件夹，并清理
		if(lst_folder_name == null || Glb.lst_folder_password == null || 
				lst_folder_name.size() <= 0 || Glb.lst_folder_password.size() <= 0)
			return;
		boolean changed = false;  //列表是否已改变
		for(int i = Glb.lst_folder_password.size() - 1; i >= 0; i--){  //遍历已保存的密码列表
			boolean folder_exist = false;  //该文件夹是否存在
			for(String folder_name : lst_folder_name){  //遍历当前文件夹列表
				if(folder_name.equals(Glb.lst_folder_password.get(i).folderName)){  //如果找到相应文件夹
					folder_exist = true;
					break;
				}
			}
			if(!folder_exist){
				changed = true;
				Glb.lst_folder_password.remove(i);
			}
		}
		if(changed)
			f_folder_password_save();
	}
	/*
	 * 所有配置信息同时保存，更改任何一项时，所有配置均会被保存
	 */
	public static void f_config_save(){
		// All settings go through sp_ed in one commit; any exception, a null sp_ed included, is
		// caught and not reported.
		try{  //尝试保存配置文件
			sp_ed.putBoolean(key_IniTemplate_complete, Glb.ini_template_added);
			sp_ed.putBoolean(key_first_start_2_4, Glb.firstStart);
			sp_ed.putInt(key_curToolColorIndex, Glb.curToolColorIndex);
			sp_ed.putInt(key_curBackgroundIndex, Glb.curBackgroundIndex);
			sp_ed.putBoolean(key_configSlideFlip, Glb.configSlideFlip);
			sp_ed.putBoolean(key_configReadOnly, Glb.configDefaultReadOnly);
			sp_ed.putBoolean(key_configEnableQRScanner, Glb.configEnableQRScanner);
			sp_ed.putBoolean(key_configQRQuickSearch, Glb.configQRQuickSearch);
			sp_ed.putBoolean(key_configEnableSearchHistory, Glb.configEnableSearchHistory);
			sp_ed.putInt(key_configImageSize, Glb.configImageSize);
			sp_ed.commit();
		}catch(Exception e){  //如果异常
		}
	}
	/**
	 * Reads each setting with its default when the key is missing, then loads extra folders,
	 * passwords, history, sort and scroll. sp must be set first, as some of those loaders use it
	 * outside any try.
	 */
	public static void f_config_load(){
		try{
			Glb.ini_template_added = sp.getBoolean(key_IniTemplate_complete, false);
			Glb.firstStart = sp.getBoolean(key_first_start_2_4, true);
			Glb.curToolColorIndex = sp.getInt(key_curToolColorIndex, 0);
			Glb.curBackgroundIndex = sp.getInt(key_curBackgroundIndex, 0);
			Glb.configSlideFlip = sp.getBoolean(key_configSlideFlip, true);
			Glb.configDefaultReadOnly = sp.getBoolean(key_configReadOnly, true);
			Glb.configEnableQRScanner = sp.getBoolean(key_configEnableQRScanner, true);
			Glb.configQRQuickSearch = sp.getBoolean(key_configQRQuickSearch, true);
			Glb.configEnableSearchHistory = sp.getBoolean(key_configEnableSearchHistory, true);
			Glb.configImageSize = sp.getInt(key_configImageSize, 2);
		}catch(Exception e){
		}
		f_folder_extra_load();
		f_folder_password_load();
		f_search_history_load();
		f_sort_load();
		f_scroll_load();
	}
	/**
	 * These strings are the stored preference keys; renaming one makes its saved value read back
	 * as the default.
	 */
	private static String key_first_start_2_4 = "first_start_2_4";
	private static String key_IniTemplate_complete = "IniTemplate_complete";	
	private static String key_curToolColorIndex = "curToolColorIndex";
	private static String key_curBackgroundIndex = "curBackgroundIndex";
	private static String key_configSlideFlip = "configSlideFlip";
	private static String key_configReadOnly = "configReadOnly";
	private static String key_configEnableQRScanner = "configEnableQRScanner";  //是否启用二维码扫描功能
	private static String key_configQRQuickSearch = "configQRQuickSearch";  //扫描二维码后是否快速搜索
	private static String key_configEnableSearchHistory = "configEnableSearchHistory";  //是否启用搜索历史
	private static String key_configImageSize = "configImageSize";  //缩略图
	/**
	 * Stores the count, then one key per path suffixed _0, _1 and so on. Entries beyond a smaller
	 * new count stay stored but are never read, since loading stops at the count.
	 */
	public static void f_folder_extra_save(){
		if(Glb.lst_file_extra_dir != null){
			sp_ed.putInt(key_folder_extra_num, Glb.lst_file_extra_dir.size());
			for(int i = 0; i < Glb.lst_file_extra_dir.size(); i++){
				sp_ed.putString(key_folder_extra_path + "_" + i, Glb.lst_file_extra_dir.get(i).getPath());
			}
			sp_ed.commit();
		}
	}
	/**
	 * Replaces Glb.lst_file_extra_dir with a new list. Blank paths are skipped, so the list can be
	 * shorter than the stored count.
	 */
	public static void f_folder_extra_load(){
		Glb.lst_file_extra_dir = new ArrayList<File>();
		int num = sp.getInt(key_folder_extra_num, 0);
		for(int i = 0; i < num; i++){
			String path = sp.getString(key_folder_extra_path + "_" + i, "");
			if(path.length() > 0)
				Glb.lst_file_extra_dir.add(new File(path));
		}
	}
	private static String key_folder_extra_num = "folder_extra_num";
	private static String key_folder_extra_path = "folder_extra_path";
	/**
	 * Name and password share the same index suffix, so entry i is rebuilt from name_i and
	 * password_i.
	 */
	public static void f_folder_password_save(){
		if(Glb.lst_folder_password != null){
			sp_ed.putInt(key_folder_password_size, Glb.lst_folder_password.size());
			for(int i = 0; i < Glb.lst_folder_password.size(); i++){
				sp_ed.putString(key_folder_password_name + "_" + i, Glb.lst_folder_password.get(i).folderName);
				sp_ed.putString(key_folder_password_password + "_" + i, Glb.lst_folder_password.get(i).password);
			}
			sp_ed.commit();
		}
	}
	/**
	 * Entries with an empty folder name are skipped; an empty password is kept as it is.
	 */
	public static void f_folder_password_load(){
		Glb.lst_folder_password = new ArrayList<Glb.cls_folder_password>();
		int password_size = sp.getInt(key_folder_password_size, 0);
		for(int i = 0; i < password_size; i++){
			String folderName = sp.getString(key_folder_password_name + "_" + i, "");
			String password = sp.getString(key_folder_password_password + "_" + i, "");
			if(folderName.length() > 0)
				Glb.lst_folder_password.add(new Glb.cls_folder_password(folderName, password));
		}
	}
	private static String key_folder_password_size = "folder_password_size";
	private static String key_folder_password_name = "folder_password_name";
	private static String key_folder_password_password = "folder_password_password";
	public static void f_search_history_save(){
		if(Glb.lst_search_history != null){
			sp_ed.putInt(key_search_history_size, Glb.lst_search_history.size());
			for(int i = 0; i < Glb.lst_search_history.size(); i++){
				sp_ed.putString(key_search_history + "_" + i, Glb.lst_search_history.get(i));
			}
			sp_ed.commit();
		}
	}
	public static void f_search_history_load(){
		// Unlike the other loaders, empty strings are kept, so the list length always equals the
		// stored count.
		Glb.lst_search_history = new ArrayList<String>();
		int size = sp.getInt(key_search_history_size, 0);
		for(int i = 0; i < size; i++){
			Glb.lst_search_history.add(sp.getString(key_search_history + "_" + i, ""));
		}
	}
	private static String key_search_history_size = "search_history_size";
	private static String key_search_history = "search_history";
	/**
	 * The three sort lists are parallel: entry i holds a database name, its sort control id and
	 * whether the order is descending.
	 */
	private static List<String> lst_sort_database_name = new ArrayList<String>();  //记录排序的数据库
	private static List<String> lst_sort_column_id = new ArrayList<String>();  //排序的控件id
	private static List<Boolean> lst_sort_desc = new ArrayList<Boolean>();  //排序的方式
	/**
	 * Updates the entry for databaseName or appends one, then saves every sort entry.
	 */
	public static void f_sort_change(String databaseName, String columnId, boolean desc){
		int index = -1;
		if(lst_sort_database_name.size() > 0){
			index = lst_sort_database_name.indexOf(databaseName);
		}
		if(index >= 0){
			lst_sort_column_id.set(index, columnId);
			lst_sort_desc.set(index, desc);
		}else{
			lst_sort_database_name.add(databaseName);
			lst_sort_column_id.add(columnId);
			lst_sort_desc.add(desc);
		}
		f_sort_save();
	}
	/**
	 * Returns null when no sort is saved for databaseName.
	 */
	public static String f_sort_get_id(String databaseName){
		int index = -1;
		if(lst_sort_database_name.size() > 0){
			index = lst_sort_database_name.indexOf(databaseName);
		}
		String result = null;
		if(index >= 0){
			result = lst_sort_column_id.get(index);
		}
		return(result);
	}
	/**
	 * Gives false when nothing is saved for databaseName.
	 */
	public static boolean f_sort_get_desc(String databaseName){
		int index = -1;
		if(lst_sort_database_name.size() > 0){
			index = lst_sort_database_name.indexOf(databaseName);
		}
		boolean result = false;
		if(index >= 0){
			result = lst_sort_desc.get(index);
		}
		return(result);
	}
	private static String key_lst_sort_database_name_size = "lst_sort_database_name_size";
	private static String key_lst_sort_database_name = "lst_sort_database_name";
	private static String key_lst_sort_column_id = "lst_sort_column_id";
	private static String key_lst_sort_desc = "lst_sort_desc";
	/**
	 * Each entry is written under the same index suffix in three keys; exceptions are caught and
	 * the commit is skipped.
	 */
	private static void f_sort_save(){
		try{
			sp_ed.putInt(key_lst_sort_database_name_size, lst_sort_database_name.size());
			for(int i = 0; i < lst_sort_database_name.size(); i++){
				sp_ed.putString(key_lst_sort_database_name + "_" + i, lst_sort_database_name.get(i));
				sp_ed.putString(key_lst_sort_column_id + "_" + i, lst_sort_column_id.get(i));
				sp_ed.putBoolean(key_lst_sort_desc + "_" + i, lst_sort_desc.get(i));
			}
			sp_ed.commit();
		}catch(Exception e){
		}
	}
	/**
	 * Clears the lists and reloads up to the stored count; missing keys give "", "" and false.
	 */
	private static void f_sort_load(){
		lst_sort_database_name.clear();
		lst_sort_column_id.clear();
		lst_sort_desc.clear();
		try{
			int size = sp.getInt(key_lst_sort_database_name_size, 0);
			for(int i = 0; i < size; i++){
				lst_sort_database_name.add(sp.getString(key_lst_sort_database_name + "_" + i, ""));
				lst_sort_column_id.add(sp.getString(key_lst_sort_column_id + "_" + i, ""));
				lst_sort_desc.add(sp.getBoolean(key_lst_sort_desc + "_" + i, false));
			}
		}catch(Exception e){
		}
	}
	/**
	 * Parallel lists pairing each database name with its saved scroll position.
	 */
	private static List<String> lst_scroll_database_name = new ArrayList<String>();
	private static List<Integer> lst_scroll_pos  = new ArrayList<Integer>();
	public static void f_scroll_change(String databaseName, int pos){
		int index = -1;
		if(lst_scroll_database_name.size() > 0){
			index = lst_scroll_database_name.indexOf(databaseName);
		}
		if(index >= 0){
			lst_scroll_pos.set(index, pos);
		}else{
			lst_scroll_database_name.add(databaseName);
			lst_scroll_pos.add(pos);
		}
		f_scroll_save();
	}
	/**
	 * Returns -1 when no position is saved for databaseName.
	 */
	public static int f_scroll_get_pos(String databaseName){
		int index = -1;
		if(lst_scroll_database_name.size() > 0){
			index = lst_scroll_database_name.indexOf(databaseName);
		}
		int result = -1;
		if(index >= 0){
			result = lst_scroll_pos.get(index);
		}
		return(result);
	}
	private static String key_lst_scroll_database_name_size = "lst_scroll_database_name_size";
	private static String key_lst_scroll_database_name = "lst_scroll_database_name";
	private static String key_lst_scroll_pos  = "lst_scroll_pos";
	/**
	 * Writes the count and every name and position pair under matching index suffixes in one
	 * commit.
	 */
	private static void f_scroll_save(){
		try{
			sp_ed.putInt(key_lst_scroll_database_name_size, lst_scroll_database_name.size());
			for(int i = 0; i < lst_scroll_database_name.size(); i++){
				sp_ed.putString(key_lst_scroll_database_name + "_" + i, lst_scroll_database_name.get(i));
				sp_ed.putInt(key_lst_scroll_pos + "_" + i, lst_scroll_pos.get(i));
			}
			sp_ed.commit();
		}catch(Exception e){
		}
	}
	/**
	 * Missing keys load as "" and position 0, so a partly stored entry still keeps both lists the
	 * same length.
	 */
	private static void f_scroll_load(){
		lst_scroll_database_name.clear();
		lst_scroll_pos.clear();
		try{
			int size = sp.getInt(key_lst_scroll_database_name_size, 0);
			for(int i = 0; i < size; i++){
				lst_scroll_database_name.add(sp.getString(key_lst_scroll_database_name + "_" + i, ""));
				lst_scroll_pos.add(sp.getInt(key_lst_scroll_pos + "_" + i, 0));
			}
		}catch(Exception e){
		}
	}
	/**
	 * Neither field is assigned in this class; both must be set before any settings, folder,
	 * password, history, sort or scroll save or load runs, since all of those go through them.
	 */
	public static SharedPreferences sp;  //应用程序配置
	public static SharedPreferences.Editor sp_ed;  //应用程序配置编辑
}
