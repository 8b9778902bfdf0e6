/*
 * Collects the program-wide constants in one class: database name and version, table and column
 * names, widget kinds, styles and positions, intent extra keys, limits, file extensions, export
 * field names and the lookup arrays used when importing. Nothing here holds state beyond these
 * values; the enums and arrays give names and fixed orders that other classes rely on, so
 * reordering an enum or an array changes what its positions mean.
 */
package com.sohu.blog.lzn1007.fetal;

public class Cst {
	public static final String widgetNameComment="comment";
	public static final String widgetNameTime="time";
	public static final String widgetNameDate="date";
	public static final String widgetNameRound="round";
	
	// config for database
	public static final String databaseName = "fetalMovement";
	public static final int databaseVersion=2;
	public static final int widgetMaxNum=100;
	
	/** table config define */
	public static final String tableNameInfo = "database_metadata";
	public static final String tableNameConfig = "columns_metadata";
	public static final String tableNameData = "data";

	public static final String columnNameId = "_id";
	
	/** columns metadata define*/
	public static final String columnNameText = "name";
	public static final String columnNameHint = "hint";
	public static final String columnNameType = "type";
	public static final String columnNamePos = "position";
	public static final String columnNameDataColumn = "column_id";
	public static final String columnNameItem="items";	

	public static final String msgRefresh = "refresh";

	/** widget type */
	public static enum enumWidgetType {
		EditText,
		CheckBox,
		DateTime,
		Spinner,
		RatingBar,
		Image,
	}
	
	public static enum enumWidgetStyle {
		none,

		_numInteger_,
		_numFloat_,

		_checked_,

		_date_,
		_time_,

		_autoUpdateEdit_,
		
		_maxNum_,
		
		_relativeLink_,
		_style_,
		
		_statistics_sum_,
		_statistics_average_,		
	}
	
	/** widget position */
	public static enum enumPosition {
		none,
		main,
		sub1,
		sub2,
		sub3,
		sub4
	}

	public static enum enum_data_type {
		INT,
		TEXT,
		REAL,      //FLOAT
		bit,
	}

	public static final String extraShowImageWidgetIndex = "widgetIndex";
	public static final String extraShowImageRelativePath = "RelativePath";
	public static final String extraEditDatabaseTemplate = "editingTemplate";
	public static final String extraEditDatabaseNew = "new_database";
	public static final String extraInputPasswordPassword = "password";

	// max number of image button
	public static final int imageButtonMaxNumColumn=5;
	/**
	 * Together with imageButtonMaxNumColumn this bounds a grid of at most 5 × 3 = 15 image
	 * buttons.
	 */
	public static final int imageButtonMaxNumRow=3;

	public static final int tool_color_num=10;

	public static enum enumStatisticsFunc{
		sum,
		average,
		max,
		min
	}
	
	public static final int widgetStyleNumDate=2; 
	public static final int widgetStyleNumImage=2;
	public static final int widgetStyleNumRatingbar=2;
	public static final int widgetStyleNumCheckbox=3;
	public static final int widgetStyleNumList=4;
	public static final int widgetStyleNumEdit=4;

	/**
	 * CustomConfig steps Glb.configImageSize through 1..5 and shows entry configImageSize-1 of the
	 * image_size string array, so that array needs at least this many entries.
	 */
	public static final int imageSizeLevelNum=5; // max number of level 

	public static String AESKey = "YOUR_AES_KEY";
  
  public static String[] search_operator = {
	  "like", "=", "<", "<=", ">", ">="
  };
  
  public static final String excel_extension =".xls";
  public static final String csv_extension=".csv";
  public static final String database_extension = ".sdb";
  public static final String xmlExtension = ".xml";
  public static final String preferencesName = "SmartDatabase";
  public static final String securityKey = "YOUR_SECURITY_KEY";
  
  public static enum errorInf {
	  none,
	  noTableInfo,
	  noTableConfig,
	  noTableData,
	  noConfigId,
	  noDataId,
	  noVersionCode,
	  versionLow	  
  }
  /** export config*/
  public static final String columnNameVersionCode="dataVersion";
  public static final String columnNameProperty = "property";
  public static final String columnNameMinVersion = "minVersion";
  
  /**
   * Parallel to importWidgetStyle: the entry at each position pairs with the style at the same
   * position, for example position 1 is an EditText with _numInteger_ and position 4 a DateTime
   * with _date_, so both arrays must keep nine entries in the same order.
   */
  public static enumWidgetType[] importWidgetType = {
	  enumWidgetType.EditText,
	  enumWidgetType.EditText,
	  enumWidgetType.EditText,
	  enumWidgetType.CheckBox,
	  enumWidgetType.DateTime,
	  enumWidgetType.DateTime,
	  enumWidgetType.DateTime,
	  enumWidgetType.Spinner,
	  enumWidgetType.RatingBar,
  };
  
  public static enumWidgetStyle[] importWidgetStyle = {
	  enumWidgetStyle.none,
	  enumWidgetStyle._numInteger_,
	  enumWidgetStyle._numFloat_,
	  enumWidgetStyle.none,
	  enumWidgetStyle._date_,
	  enumWidgetStyle._time_,
	  enumWidgetStyle.none,
	  enumWidgetStyle.none,
	  enumWidgetStyle.none,
  };

  /**
   * Paired by position with listproIndex, so both need the same length and order; for example
   * "yesno" at position 3 pairs with 3, and "date" at position 5 pairs with 4.
   */
  public static String[] listproType={
	  "string",
	  "number",
	  "checkbox",
	  "yesno",
	  "category",
	  "date",
  };

  //listpro type index
  public static int[] listproIndex={
	  0,
	  2,
	  3,
	  3,
	  7,
	  4,
  };

  public static final String templateName = "counter";
  
}
