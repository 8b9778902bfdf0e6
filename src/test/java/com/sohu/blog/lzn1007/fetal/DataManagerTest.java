/*
 * Exercises DataManager on real databases that AppTestBase makes in the app's folder. It covers
 * export to CSV, XML and Excel with the titles read back, deleting fields, renumbering rows,
 * checking a file's format, and preferences saved and then reloaded through Glb.f_ini. Each test
 * builds its own database by name, and relies on the base class's reset of the static fields
 * between tests. Titles read back from an export must equal the names given to f_add_widget, in
 * the same order.
 */
package com.sohu.blog.lzn1007.fetal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sohu.blog.lzn1007.fetal.Cst.enumWidgetType;
import com.sohu.blog.lzn1007.fetal.Cst.errorInf;
import com.sohu.blog.lzn1007.fetal.io.CSVFileUtil;
import com.sohu.blog.lzn1007.fetal.io.XMLIO;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataManagerTest extends AppTestBase {

	/**
	 * The first name holds a comma and quotes, so the CSV export has to quote it and double the
	 * inner quotes, and the reader has to undo both for the titles to compare equal.
	 */
	static final List<String> NAMES = Arrays.asList("kicks, \"hard\"", "date", "time", "when", "mood", "done", "stars");

	/** A database with a field of each kind and one row. */
	static void makeExportDatabase() {
		makeDatabase("exp");
		DataManager.f_add_widget(NAMES.get(0), enumWidgetType.EditText, "[_numInteger_]");
		DataManager.f_add_widget(NAMES.get(1), enumWidgetType.DateTime, "[_date_]");
		DataManager.f_add_widget(NAMES.get(2), enumWidgetType.DateTime, "[_time_]");
		// A DateTime field with an empty format; the CSV test shows it exported with both a date
		// part and a time part.
		DataManager.f_add_widget(NAMES.get(3), enumWidgetType.DateTime, "");
		// The entries are split by the line break, so the spinner offers "calm" then "active".
		DataManager.f_add_widget(NAMES.get(4), enumWidgetType.Spinner, "", "calm\nactive", null, null);
		DataManager.f_add_widget(NAMES.get(5), enumWidgetType.CheckBox, null);
		DataManager.f_add_widget(NAMES.get(6), enumWidgetType.RatingBar, "[_maxNum_5]");
		// Values are given in stored form, one per field and in the order the fields were added,
		// so they land in c0 to c6. The CSV test shows the conversion on export: the spinner's
		// stored index 1 becomes its second entry, "active", and the date and time numbers become
		// dashed and colon-separated text.
		addRow("3", "20261201", "0.1005", "20261201.1430", "1", "true", "4");
	}

	@Test
	public void csvExportIsReadBackWithItsTitles() throws Exception {
		makeExportDatabase();
		// The export writes exp.csv into Glb.file_work_dir, which is the same file that the reader
		// below opens.
		DataManager.f_export_csv("exp");

		assertEquals(NAMES, DataManager.f_get_csv_title("exp"));
		CSVFileUtil csv = new CSVFileUtil(new File(Glb.file_work_dir, "exp.csv").getPath());
		// Skips the title line. The next call returns the one data row, and the third returns null
		// because the file ends there.
		csv.readLineToList();
		assertEquals(Arrays.asList("3", "2026-12-01", "10:05:00", "2026-12-01 14:30:00", "active", "true", "4"),
				csv.readLineToList());
		assertNull(csv.readLineToList());
	}

	@Test
	public void xmlExportIsReadBackWithItsTitles() throws Exception {
		makeExportDatabase();
		DataManager.funcExportXML("exp");
		assertEquals(NAMES, DataManager.funcGetXMLTitle("exp"));

		// a value whose text stands in a div
		XMLIO.funcXML2Cls(new ByteArrayInputStream(("<list><items><item><column columnid=\"c0\"><value><div>kick</div>"
				+ "</value></column></item></items></list>").getBytes("UTF-8")));
		// funcXML2Cls fills the static XMLIO.lstItems, and the text inside the div is taken as the
		// value.
		assertEquals(Arrays.asList("kick"), XMLIO.lstItems.get(0).lstValue);
	}

	@Test
	public void excelExportIsReadBackWithItsTitles() throws Exception {
		makeExportDatabase();
		DataManager.f_export_excel("exp");
		assertEquals(NAMES, DataManager.f_get_excel_title("exp"));
	}

	@Test
	public void deleteColumnKeepsTheOthers() {
		makeDatabase("del");
		DataManager.f_add_widget("a", enumWidgetType.EditText, "");
		DataManager.f_add_widget("b", enumWidgetType.EditText, "");
		DataManager.f_add_widget("c", enumWidgetType.EditText, "");
		addRow("1", "2", "3");

		// The argument is a position in field order, so 1 removes "b" and its data column c1. The
		// row keeps only the values of a and c.
		DataManager.f_delete_column(1);
		assertEquals(Arrays.asList("a", "c"), Glb.dbManager.f_get_content_lst("columns_metadata", "name", "_id"));
		assertFalse(Glb.dbManager.f_check_column_exist("data", "c1"));
		assertEquals(Arrays.asList("1", "3"), Glb.dbManager.f_get_row("data", "_id", "_id", "0"));

		// the last field gone, data is made anew
		DataManager.f_delete_column(0);
		// Once the last field is gone, both tables are empty, but data still has its _id column,
		// so new fields can be added to it.
		DataManager.f_delete_column(0);
		assertEquals(0, Glb.dbManager.f_get_item_count("columns_metadata"));
		assertEquals(0, Glb.dbManager.f_get_item_count("data"));
		assertTrue(Glb.dbManager.f_check_column_exist("data", "_id"));
	}

	@Test
	public void arrangeDataIdNumbersTheRowsFromOne() {
		makeDatabase("ids");
		DataManager.f_add_widget("a", enumWidgetType.EditText, "");
		for (String v : new String[] { "x", "y", "z", "w" })
			addRow(v);
		// Removes z, the third row. The renumbering below then has to close the gap that this
		// leaves.
		Glb.dbManager.f_delete_item("data", 2);

		DataManager.f_arrange_data_id();
		// f_arrange_data_id numbers the rows 1, 2, 3 and keeps their order: x, y, then w.
		assertEquals(Arrays.asList(1, 2, 3), Glb.dbManager.f_get_content_lst_int("data", "_id", "_id"));
		assertEquals(Arrays.asList("x", "y", "w"), Glb.dbManager.f_get_content_lst("data", "c0", "_id"));

		// the first and the last row change places in data, and the fields stay as they were
		Glb.dbManager.f_swap_data("data", "_id", "_id", 0, 2);
		assertEquals(Arrays.asList("w", "y", "x"), Glb.dbManager.f_get_content_lst("data", "c0", "_id"));
		assertEquals(Arrays.asList("c0"), Glb.dbManager.f_get_content_lst("columns_metadata", "column_id", "_id"));
	}

	@Test
	public void checkDatabaseFormatNamesWhatIsMissing() {
		String[] tables = { "database_metadata", "columns_metadata", "data" };
		// Paired with the tables by index: each database lacks one table, and the check must name
		// that table's error.
		errorInf[] errors = { errorInf.noTableInfo, errorInf.noTableConfig, errorInf.noTableData };
		for (int i = 0; i < tables.length; i++) {
			makeDatabase("lack" + i);
			Glb.dbManager.f_delete_table(tables[i]);
			// Closed first, so f_check_database_format opens the file on its own.
			Glb.dbManager.f_close_database();
			assertEquals(errors[i], DataManager.f_check_database_format(Glb.file_work_dir, "lack" + i));
		}
		makeDatabase("newer");
		// With minVersion raised from 1 to 3, the file is reported as versionLow.
		Glb.dbManager.f_update_item("database_metadata", "minVersion", "1", "minVersion", "3");
		Glb.dbManager.f_close_database();
		assertEquals(errorInf.versionLow, DataManager.f_check_database_format(Glb.file_work_dir, "newer"));
		makeDatabase("good");
		// Left open, unlike the others, and the check still returns none.
		assertEquals(errorInf.none, DataManager.f_check_database_format(Glb.file_work_dir, "good"));
	}

	@Test
	public void preferencesAreSavedAndLoadedAgain() {
		Context app = RuntimeEnvironment.getApplication();
		Glb.f_ini(app);
		DataManager.f_folder_password_change("week 1", "abc");
		DataManager.f_folder_password_change("week 2", "x");
		// A second change for the same folder replaces the first, so "week 1" reloads as "def".
		DataManager.f_folder_password_change("week 1", "def");
		DataManager.f_folder_password_remove("week 2");
		Glb.lst_file_extra_dir = new ArrayList<File>(Arrays.asList(new File("/sd/extra")));
		DataManager.f_folder_extra_save();
		// The empty entry is kept too, so after reloading the history still has two entries.
		Glb.lst_search_history = new ArrayList<String>(Arrays.asList("kick", ""));
		DataManager.f_search_history_save();
		DataManager.f_sort_change("fetalMovement", "c1", true);
		// The later sort replaces the earlier one, so the stored id is c2.
		DataManager.f_sort_change("fetalMovement", "c2", true);
		DataManager.f_scroll_change("fetalMovement", 7);

		Glb.lst_folder_password.clear();
		Glb.lst_file_extra_dir.clear();
		Glb.lst_search_history.clear();
		// The static lists are cleared first, so whatever f_ini puts back must come from the saved
		// preferences.
		Glb.f_ini(app);
		assertEquals("def", DataManager.f_folder_password_get("week 1"));
		assertEquals("", DataManager.f_folder_password_get("week 2"));
		assertEquals(Arrays.asList(new File("/sd/extra")), Glb.lst_file_extra_dir);
		assertEquals(Arrays.asList("kick", ""), Glb.lst_search_history);
		assertEquals("c2", DataManager.f_sort_get_id("fetalMovement"));
		assertTrue(DataManager.f_sort_get_desc("fetalMovement"));
		// A name that was never stored gives null for the sort id and -1 for the scroll position.
		assertNull(DataManager.f_sort_get_id("other"));
		assertEquals(7, DataManager.f_scroll_get_pos("fetalMovement"));
		assertEquals(-1, DataManager.f_scroll_get_pos("other"));

		// passwords of folders that are gone are dropped
		DataManager.f_folder_password_check_available(Arrays.asList("week 3"));
		Glb.f_ini(app);
		assertEquals("", DataManager.f_folder_password_get("week 1"));
	}

	@Test
	public void theFirstFolderResolvesToTheExtraFolderItIs() {
		Glb.f_ini(RuntimeEnvironment.getApplication());
		File extra = new File(Glb.file_sd, "ext1");
		Glb.lst_file_extra_dir = new ArrayList<File>(Arrays.asList(extra));
		DataManager.f_folder_lst_refresh();
		// An extra folder is shown by its full path, and position 0 resolves to that same File.
		assertEquals(Arrays.asList(extra.getPath()), DataManager.f_folder_get_display_name());
		assertEquals(extra, DataManager.f_folder_get_dir(0));
	}
}
