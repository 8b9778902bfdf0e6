/*
 * Holds the app's shared static state and the helpers that read and write it. The state covers
 * resources, package name, database manager, storage folders, id lists, colour and option values,
 * and per-widget bitmaps. f_ini must run before anything that uses res, packageName or dbManager.
 * Most of the date and time helpers convert between "yyyy-MM-dd" / "HH:mm" text and a numeric
 * yyyyMMdd.HHmm(ss) form that can be stored as a REAL and compared. The rest pick free file and
 * folder names, map widget types to column types, show error toasts, set toolbar and background
 * colours and free cached bitmaps.
 */
package com.sohu.blog.lzn1007.fetal;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sohu.blog.lzn1007.fetal.Cst.enumPosition;
import com.sohu.blog.lzn1007.fetal.Cst.enumWidgetStyle;
import com.sohu.blog.lzn1007.fetal.Cst.enumWidgetType;
import com.sohu.blog.lzn1007.fetal.Cst.enum_data_type;
import com.sohu.blog.lzn1007.fetal.Cst.errorInf;
import com.sohu.blog.lzn1007.fetal.publicfunc.DbManager;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * All members are static, so every caller shares one copy of this state.
 */
public class Glb {
	/**
	 * Filled once by f_ini; f_error_toast and funcSetBackground use it without a null check, while
	 * f_set_tool_color skips its work when it is still null.
	 */
	public static Resources res;
	/**
	 * funcSetBackground uses it to look up drawables by name.
	 */
	public static String packageName;
	
	/**
	 * Created once by f_ini and reused afterwards; f_reset_pos reads and updates columns_metadata
	 * through it.
	 */
	public static DbManager dbManager;
	
	public static String curDatabaseName = "myDatabase";
	public static boolean ini_template_added = false;
	public static boolean firstStart = false;
	
	/**
	 * Set by f_ini from FileManager; file_root_dir is its "fetalMovement" subfolder.
	 */
	public static File file_sd;
	public static File file_root_dir;
	public static File file_work_dir;
	
	public static String cur_orderColumn = "_id";
	public static List<Integer> lst_data_id = new ArrayList<Integer>();
	/**
	 * f_reset_pos walks these ids as _id values of columns_metadata.
	 */
	public static List<Integer> lst_config_id = new ArrayList<Integer>();
	public static List<String> lst_search_history = new ArrayList<String>();
	public static String curImportExtension;	//当前导入的是什么文件
	public static List<String> lst_imported_title = new ArrayList<String>();
	public static List<File> lst_file_extra_dir = new ArrayList<File>();
	
	public static int color_text = Color.BLACK;
	public static int curToolColorIndex = 0;
	public static int curBackgroundIndex = 0;
	public static int curDatalistColorAlpha = 100;	//列表整体透明度
	public static int curDatalistColorR = 100;	//列表整体红-0~255
	public static int curDatalistColorG = 0;	//列表整体绿-0~255
	public static int curDatalistColorB = 100;	//列表整体蓝-0~255
	
	public static boolean configSlideFlip = true;
	public static boolean configDefaultReadOnly = true;
	public static boolean configEnableQRScanner = true;
	public static boolean configQRQuickSearch = true;
	public static boolean configEnableSearchHistory = true;
	public static int configImageSize = 1;
	
	/**
	 * The three arrays are indexed by the same widget slot, 0 to Cst.widgetMaxNum - 1;
	 * f_recycle_bmp frees and clears entries of widgetBmp.
	 */
	public static String[] widgetBmpPath = new String[Cst.widgetMaxNum];
	public static Bitmap[] widgetBmp = new Bitmap[Cst.widgetMaxNum];
	public static boolean[] widgetBmpRelativePath = new boolean[Cst.widgetMaxNum];
	public static Rect rectWin;
	
	public static List<cls_folder_password> lst_folder_password = new ArrayList<cls_folder_password>();
	
	/**
	 * Pairs a folder name with its password; the fields are package-private, and the constructor
	 * only copies them.
	 */
	public static class cls_folder_password {
		String folderName;
		String password;
		
		cls_folder_password(String folderName, String password) {
			this.folderName = folderName;
			this.password = password;
		}
	}
	
	/**
	 * Can be called more than once, because res, packageName and dbManager are only set while
	 * missing; the preferences and editor are fetched again on every call.
	 */
	public static void f_ini(Context context) {
		if(res == null) {	//优先于其它一切的必要初始化
			res = context.getResources();
		}
		
		if(packageName == null || packageName.length() == 0) {
			packageName = context.getPackageName();
		}
		
		// The preferences file and editor must exist before f_config_load reads the saved options.
		DataManager.sp = context.getSharedPreferences("SmartDatabase", Context.MODE_PRIVATE);
    	DataManager.sp_ed = DataManager.sp.edit();
		DataManager.f_config_load();	//读取选项信息，这里必须放在上面的函数已经执行过之后
		
		file_sd = FileManager.f_get_sd_dir();
    	// mkdir creates only the last folder level, so file_sd must already exist for it to
    	// succeed.
    	file_root_dir = new File(file_sd.getPath() + "/fetalMovement");
    	if(file_root_dir.exists() == false) {
    		file_root_dir.mkdir();
    	}
    	if(dbManager == null) {
    		dbManager = new DbManager();
    	}
	}
	
	/**
	 * Returns "" when the package lookup throws.
	 */
	public static String getVersionName(Context context) {
		String versionName = "";
		try {
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName = pinfo.versionName;
		} catch(Exception e) {
			
		}
		return versionName;
	}
	
	
	/**
	 * For EditText the integer marker is checked first, so a style containing both markers maps to
	 * INT; a style with "_numFloat_" only gives REAL, and any other style gives TEXT.
	 * variable_style is read only in the EditText case, and a widget type with no case returns
	 * null.
	 */
	public static enum_data_type f_get_data_type(enumWidgetType widget_type, String variable_style) {
		enum_data_type data_type = null;
		switch(widget_type) {
		case EditText:
			if(variable_style.contains(enumWidgetStyle._numInteger_.toString())) {
				data_type = enum_data_type.INT;
			} else if(variable_style.contains(enumWidgetStyle._numFloat_.toString())) {
				data_type = enum_data_type.REAL;
			} else {
				data_type = enum_data_type.TEXT;
			}
			break;
		case CheckBox:
			data_type = enum_data_type.bit;
			break;
		case DateTime:
			data_type = enum_data_type.REAL;
			break;
		case Spinner:
			data_type = enum_data_type.TEXT;	//Spinner的内容为二进制13-3，利于Contains函数查找
			break;
		case RatingBar:
			data_type = enum_data_type.INT;	//RatingBar的内容为0-5
			break;
		case Image:
			data_type = enum_data_type.TEXT;
			break;
		}
		return data_type;
	}
	
	public static String f_get_cur_date() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		return str;
	}
	
	public static String f_get_cur_time() {
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		return str;
	}
	
	/**
	 * Builds unpadded text such as "2012-1-2", which the default lenient parser accepts and
	 * formats as "2012-01-02"; out-of-range parts roll over, e.g. 2012-13-1 gives "2013-01-01". If
	 * parsing fails, today's date is returned.
	 */
	public static String f_format_date(int year, int month, int day) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date();
		try {
			curDate = formatter.parse(year + "-" + month + "-" + day);
		} catch (ParseException e) {
		}
		return formatter.format(curDate);
	}
	
	public static String f_format_date(String date) {	//补齐数字始终为2位
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		// Starts as the current date, so text that cannot be parsed comes back as today.
		Date curDate = new Date();
		try {
			curDate = formatter.parse(date);
		} catch (ParseException e) {
		}
		return formatter.format(curDate);
	}
	
	/**
	 * Example: 9 and 5 give "9:5", which is formatted as "09:05"; a parse failure returns the
	 * current time.
	 */
	public static String f_format_time(int hour, int minute) {
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		Date curTime = new Date();
		try {
			curTime = formatter.parse(hour + ":" + minute);
		} catch (ParseException e) {
		}
		return formatter.format(curTime);
	}
	
	/**
	 * Needs all three fields, as f_get_time(double) supplies them; text such as "15:30" without
	 * seconds fails to parse, and the current time is returned.
	 */
	public static String f_format_time(String time) {	//补齐数字始终为2位
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
		Date curTime = new Date();
		try {
			curTime = formatter.parse(time);
		} catch (ParseException e) {
		}
		return formatter.format(curTime);
	}
	
	/**
	 * Example: "2012-1-2" gives "20120102"; the month gets +1 because Calendar months start at 0.
	 * Nothing is appended before the parse, so a parse failure returns "".
	 */
	public static String f_get_date_double(String date) {
		String result = "";
		Calendar c = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date();
		try {
			curDate = formatter.parse(date);
			c.setTime(curDate);
			result += c.get(Calendar.YEAR);
			result += f_str_2(c.get(Calendar.MONTH) + 1);
			result += f_str_2(c.get(Calendar.DAY_OF_MONTH));
		} catch (ParseException e) {
		}
		
		return result;
	}
	
	/**
	 * Example: "15:30" gives "0.1530", the fraction part of the numeric form; a parse failure
	 * returns "".
	 */
	public static String f_get_time_double(String date) {
		String result = "";
		Calendar c = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		Date curDate = new Date();
		try {
			curDate = formatter.parse(date);
			c.setTime(curDate);
			result += "0." ;
			result += f_str_2(c.get(Calendar.HOUR_OF_DAY));
			result += f_str_2(c.get(Calendar.MINUTE));
		} catch (ParseException e) {
		}
		
		return result;
	}
	
	public static String f_get_date_time_double(String date) {	//yyyy-MM-dd HH:mm -> yyyyMMdd.HHmm
		String result = "";
		Calendar c = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date curDate = new Date();
		try {
			// Example: "2012-01-02 15:30" gives "20120102.1530"; a parse failure returns "".
			curDate = formatter.parse(date);
			c.setTime(curDate);
			result += c.get(Calendar.YEAR);
			result += f_str_2(c.get(Calendar.MONTH) + 1);
			result += f_str_2(c.get(Calendar.DAY_OF_MONTH));
			result += "." ;
			result += f_str_2(c.get(Calendar.HOUR_OF_DAY));
			result += f_str_2(c.get(Calendar.MINUTE));
		} catch (ParseException e) {
		}
		return result;
	}
	
	public static String f_get_date_time_double(String date, String time) {	//yyyy-MM-dd, HH:mm -> yyyyMMdd.HHmm
		String result = "";
		Calendar c = Calendar.getInstance();
		SimpleDateFormat formatter_date = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat formatter_time = new SimpleDateFormat("HH:mm");
		Date curDate = new Date();
		try {
			// The date part is appended before the time is parsed, so a good date with bad time
			// text returns the partial "20120102.".
			curDate = formatter_date.parse(date);
			c.setTime(curDate);
			result += c.get(Calendar.YEAR);
			result += f_str_2(c.get(Calendar.MONTH) + 1);
			result += f_str_2(c.get(Calendar.DAY_OF_MONTH));
			result += "." ;
			curDate = formatter_time.parse(time);
			c.setTime(curDate);
			result += f_str_2(c.get(Calendar.HOUR_OF_DAY));
			result += f_str_2(c.get(Calendar.MINUTE));
		} catch (ParseException e) {
		}
		
		return result;
	}
	
	/**
	 * Pads single digits only: 7 gives "07", while 12 and 123 are returned unchanged.
	 */
	public static String f_str_2(int num) {
		return num < 10 ? "0" + num : num + "";
	}
	
	public static int f_get_year(double date) {		//2012-01-02 -> 2012
		// The cast applies before the division, so the fraction is dropped first: 20120102.1530
		// becomes 20120102, and 20120102 / 10000 = 2012.
		return (int)date / 10000;
	}

	public static int f_get_month(double date) {	//2012-01-02 -> 1
		// 20120102 % 10000 = 102, and 102 / 100 = 1.
		return (int)date % 10000 / 100;
	}
	
	public static int f_get_day(double date) {		//2012-01-02 -> 2
		return (int)date % 100;
	}
	
	public static int f_get_date_int(double date) {		//2012-01-02 -> 20120102
		return (int)date;
	}
	
	/**
	 * Decodes a date stored as the double yyyyMMdd.HHmmss. Example: 20120102.153045 gives year
	 * 2012, month 1 and day 2 from the integer part. date*1000000, rounded, ends in 153045, so
	 * hour = 15, minute = 30 and second = 45.
	 */
	public static long funcGetMilliseconds(double date) {	//毫秒数，可用于比较两个日期的先后关系
		int year = (int)date / 10000;
		int month = (int)date % 10000 / 100;
		int day = (int)date % 100;
		
		// Rounding matters because date * 1000000 in floating point can land just below the whole
		// number. A value in the HHmm form, such as 20120102.1530, becomes 20120102153000, leaving
		// 153000, so the hour is 15, the minute 30 and the second 0.
		long time = Math.round(date * 1000000) % 1000000;
		long hour = time / 10000;
		long minute = time / 100 % 100;
		long second = time % 100;
		
		Calendar c = Calendar.getInstance();
		c.set(year, month - 1, day, (int)hour, (int)minute, (int)second);	//Calendar的月份从0开始
		// Calendar.getInstance carries the current milliseconds; clearing them makes equal dates
		// give equal results.
		c.set(Calendar.MILLISECOND, 0);
		
		return c.getTimeInMillis();
	}
	
	/**
	 * Example: 20120102.1530 gives "2012-1-2", and f_format_date pads it to "2012-01-02".
	 */
	public static String f_get_date(double date) {	//补齐数字始终为2位
		int year = (int)date / 10000;
		int month = (int)date % 10000 / 100;
		int day = (int)date % 100;
		String str_date = year + "-" + month + "-" + day;
		return f_format_date(str_date);
	}
	
	public static String f_get_time(double date) {	//补齐数字始终为2位
		// Example: 20120102.153045 gives "15:30:45"; an HHmm value gives seconds 0, e.g.
		// "15:30:00".
		long time = Math.round(date * 1000000) % 1000000;
		long hour = time / 10000;
		long minute = time / 100 % 100;
		long second = time % 100;
		String str_time = hour + ":" + minute + ":" + second;
		return f_format_time(str_time);
	}
	
	/**
	 * Keeps only the date part of "yyyy-MM-dd HH:mm" text; a parse failure gives today's date.
	 */
	public static String f_get_date(String date_time) {	//补齐数字始终为2位
		SimpleDateFormat formatter_date_time = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		SimpleDateFormat formatter_date = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date();
		try {
			curDate = formatter_date_time.parse(date_time);
		} catch (ParseException e) {
		}
		return formatter_date.format(curDate);
	}
	
	/**
	 * Keeps only the "HH:mm" part; a parse failure gives the current time.
	 */
	public static String f_get_time(String date_time) {	//补齐数字始终为2位
		SimpleDateFormat formatter_date_time = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		SimpleDateFormat formatter_time = new SimpleDateFormat("HH:mm");
		Date curDate = new Date();
		try {
			curDate = formatter_date_time.parse(date_time);
		} catch (ParseException e) {
		}
		return formatter_time.format(curDate);
	}
	
	/**
	 * A parse failure falls back to the current year.
	 */
	public static int f_get_year(String date) {
		Calendar c = Calendar.getInstance();
		
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date();
		try {
			curDate = formatter.parse(date);
		} catch (ParseException e) {
		}
		c.setTime(curDate);
		return c.get(Calendar.YEAR);
	}
	
	/**
	 * On a parse failure, the stack trace is printed and the current date's month is returned.
	 */
	public static int f_get_month(String date) {	//从0开始，即 2012-03-02  -> 2
		Calendar c = Calendar.getInstance();
		
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date();
		try {
			curDate = formatter.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		c.setTime(curDate);
		return c.get(Calendar.MONTH);
	}
	
	public static int f_get_day(String date) {	//2012-03-02  -> 2
		Calendar c = Calendar.getInstance();
		
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date();
		try {
			curDate = formatter.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		c.setTime(curDate);
		return c.get(Calendar.DAY_OF_MONTH);
	}
	
	/**
	 * Returns the 24-hour hour; a parse failure returns the current hour.
	 */
	public static int f_get_hour(String time) {
		Calendar c = Calendar.getInstance();
		
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		Date curDate = new Date();
		try {
			curDate = formatter.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		c.setTime(curDate);
		return c.get(Calendar.HOUR_OF_DAY);
	}
	
	public static int f_get_minute(String time) {
		Calendar c = Calendar.getInstance();
		
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		Date curDate = new Date();
		try {
			curDate = formatter.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		c.setTime(curDate);
		return c.get(Calendar.MINUTE);
	}
	
	/**
	 * The returned name has no ".sdb" extension. Example: if "a.sdb" and "a 1.sdb" both exist, the
	 * result is "a 2"; if "a.sdb" is free, the result is "a".
	 */
	public static String f_get_available_file_name(File dir, String fileName) {//加后缀
		if(FileManager.f_check_file_exist(dir, fileName + ".sdb")) {
			int i = 1;
			while(true) {
				if(FileManager.f_check_file_exist(dir, fileName + " " + i + ".sdb")) {
					i++;
				} else {
					break;
				}
			}
			fileName = fileName + " " + i;
		}
		return fileName;
	}
	
	/**
	 * A number is always added, even when the bare name is free; the result is "new 1" unless that
	 * folder exists, in which case counting continues with "new 2", and so on.
	 */
	public static String f_get_available_folder_name(File dir, String folderName) {
		int i = 1;
		while(true) {
			if(FileManager.f_check_folder_exist(dir, folderName + " " + i)) {
				i++;
			} else {
				break;
			}
		}
		return folderName + " " + i;
	}
	
	/**
	 * Only ids 0 to 4 are mapped; any other id keeps the EditText default, so Image is never
	 * returned here.
	 */
	public static enumWidgetType f_get_widget_type(int widgetTypeID) {
		enumWidgetType widget_type = enumWidgetType.EditText;
		switch(widgetTypeID) {
		case 0:
			widget_type = enumWidgetType.EditText;
			break;
		case 1:
			widget_type = enumWidgetType.CheckBox;
			break;
		case 2:
			widget_type = enumWidgetType.DateTime;
			break;
		case 3:
			widget_type = enumWidgetType.Spinner;
			break;
		case 4:
			widget_type = enumWidgetType.RatingBar;
			break;
		}
		return widget_type;
	}
	
	public static String f_get_line(String items, int line) {	//items 为用"\n"分隔的字符串，根据line的值取分隔后的第i行
		String[] item_line = items.split("\n");
		return line < item_line.length ? item_line[line] : "";
	}
	
	/**
	 * For each column in lst_config_id, clears its stored position when the given position names one
	 * that column holds. Only the first match in the order main, sub1–sub4 is cleared per column.
	 * dbManager must already exist, as set up by f_ini.
	 */
	public static void f_reset_pos(String position) {
		for(int i = 0; i < lst_config_id.size(); i++) {
			// A null position skips the column.
			String cur_pos = dbManager.f_get_first_content("columns_metadata", "position", "_id", "_id", String.valueOf(lst_config_id.get(i)));
			if(cur_pos != null) {
				// Matching uses contains on both strings. Example: position "main sub2" against a
				// stored "sub2" fails the main test and matches sub2, so "" is written.
				if(position.contains(enumPosition.main.name()) && cur_pos.contains(enumPosition.main.name())) {
					dbManager.f_update_item("columns_metadata", "_id", lst_config_id.get(i), "position", "");
				} else if(position.contains(enumPosition.sub1.name()) && cur_pos.contains(enumPosition.sub1.name())) {
					dbManager.f_update_item("columns_metadata", "_id", lst_config_id.get(i), "position", "");
				} else if(position.contains(enumPosition.sub2.name()) && cur_pos.contains(enumPosition.sub2.name())) {
					dbManager.f_update_item("columns_metadata", "_id", lst_config_id.get(i), "position", "");
				} else if(position.contains(enumPosition.sub3.name()) && cur_pos.contains(enumPosition.sub3.name())) {
					dbManager.f_update_item("columns_metadata", "_id", lst_config_id.get(i), "position", "");
				} else if(position.contains(enumPosition.sub4.name()) && cur_pos.contains(enumPosition.sub4.name())) {
					dbManager.f_update_item("columns_metadata", "_id", lst_config_id.get(i), "position", "");
				}
			}
		}
	}
	
	/**
	 * Needs res from f_ini; each listed errorInf shows one long toast, and any value without a
	 * case shows nothing.
	 */
	public static void f_error_toast(Context context, errorInf errorNo) {
		int duration = Toast.LENGTH_LONG;
		switch(errorNo) {
		case noTableInfo:
			Toast.makeText(context, res.getString(R.string.error_noTableInfo), duration).show();
			break;
		case noTableConfig:
			Toast.makeText(context, res.getString(R.string.error_noTableConfig), duration).show();
			break;
		case noTableData:
			Toast.makeText(context, res.getString(R.string.error_noTableData), duration).show();
			break;
		case noConfigId:
			Toast.makeText(context, res.getString(R.string.error_noConfigId), duration).show();
			break;
		case noDataId:
			Toast.makeText(context, res.getString(R.string.error_noDataId), duration).show();
			break;
		case noVersionCode:
			Toast.makeText(context, res.getString(R.string.error_noVersionCode), duration).show();
			break;
		case versionLow:
			Toast.makeText(context, res.getString(R.string.error_versionLow), duration).show();
			break;
		}
	}

	//设置工具栏颜色
	public static void f_set_tool_color(RelativeLayout rl_title) {
		try {
			if(res != null) {
				switch(curToolColorIndex) {
				case 0:
					rl_title.setBackgroundColor(res.getColor(R.color.color_tool_bk_0));
					break;
				case 1:
					rl_title.setBackgroundColor(res.getColor(R.color.color_tool_bk_1));
					break;
				case 2:
					rl_title.setBackgroundColor(res.getColor(R.color.color_tool_bk_2));
					break;
				case 3:
					rl_title.setBackgroundColor(res.getColor(R.color.color_tool_bk_3));
					break;
				case 4:
					rl_title.setBackgroundColor(res.getColor(R.color.color_tool_bk_4));
					break;
				case 5:
					rl_title.setBackgroundColor(res.getColor(R.color.color_tool_bk_5));
					break;
				case 6:
					rl_title.setBackgroundColor(res.getColor(R.color.color_tool_bk_6));
					break;
				case 7:
					rl_title.setBackgroundColor(res.getColor(R.color.color_tool_bk_7));
					break;
				case 8:
					rl_title.setBackgroundColor(res.getColor(R.color.color_tool_bk_8));
					break;
				case 9:
					rl_title.setBackgroundColor(res.getColor(R.color.color_tool_bk_9));
					break;
				case 10:
					rl_title.setBackgroundColor(res.getColor(R.color.color_tool_bk_10));
					break;
				}
			}
		} catch(Exception e) {
			
		}
	}
	
	public static void funcSetBackground(View rl) {
		// getIdentifier returns 0 when no drawable named "background_N" exists, and
		// setBackgroundResource(0) removes the background.
		int id = res.getIdentifier("background_" + curBackgroundIndex, "drawable", Glb.packageName);
		rl.setBackgroundResource(id);
	}

	
	/**
	 * Frees every widget slot in turn.
	 */
	public static void f_recycle_bmp() {
		for(int i = 0; i < widgetBmp.length; i++) {
			f_recycle_bmp(i);
		}
	}
	
	/**
	 * Empty slots are skipped; a bitmap is recycled only once, its slot is set to null so later
	 * calls see it as empty, and a garbage collection is requested after each freed slot.
	 */
	public static void f_recycle_bmp(int index) {
		if(widgetBmp[index] != null) {
			if(widgetBmp[index].isRecycled() == false) {
				widgetBmp[index].recycle();
			}
			widgetBmp[index] = null;
			System.gc();
		}
	}
	
	public static void f_set_theme(Context context) {
	}
}
