/*
 * Tests the record list ShowDataList, where each tap on the fetal button stores a row in table
 * data, with c0 the packed date and c2 the round. Earlier rounds are set up by writing rows
 * straight through DataManager.f_add_item, with c1 the packed time, and each new start of the
 * screen begins the next round. The tests read the table back through Glb.dbManager, switch to the
 * per-round summary with the average radio button, delete through the long-press menu, and export
 * an Excel workbook that is read back with jxl.
 */
package com.sohu.blog.lzn1007.fetal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;

public class ShowDataListTest extends AppTestBase {

	static List<Integer> rounds() {
		// Lists the round in column c2 of each data row; the tests compare it in the order the
		// rows were added.
		return Glb.dbManager.f_get_content_lst_int("data", "c2", "_id");
	}

	static ListView list(ShowDataList screen) {
		return (ListView) screen.findViewById(R.id.show_datalist_lv_item);
	}

	static void tap(ShowDataList screen) {
		screen.findViewById(R.id.show_datalist_ib_fetal).performClick();
	}

	/** A record of the given round at the given time today, as the list screen writes it. */
	static void addRecord(String time, int round) {
		// The time is passed as fraction text, such as 0.1 for 10:00:00, and the date as today's
		// packed yyyyMMdd.
		DataManager.f_add_item("data", new ArrayList<String>(Arrays.asList("c0", "c1", "c2")),
				new ArrayList<String>(Arrays.asList(Glb.f_get_date_double(Glb.f_get_cur_date()), time, "" + round)));
	}

	/** Round 1 holds taps at 10:00:00 and 10:05:00; the list screen is started again for round 2. */
	ShowDataList secondRound() {
		// The first start is round 1, and its two records are written directly so that their times
		// are fixed rather than taken from the clock.
		ShowDataList first = launch();
		addRecord("0.1", 1);
		addRecord("0.1005", 1);
		// A new intent built from the first screen starts ShowDataList again, which begins round
		// 2.
		return Robolectric.buildActivity(ShowDataList.class, new Intent(first, ShowDataList.class)).setup().get();
	}

	@Test
	public void eachTapRecordsDateTimeAndRound() {
		ShowDataList screen = launch();
		// Two taps in the first round give round 1 twice, and today's packed date for both rows.
		tap(screen);
		tap(screen);

		assertEquals(Arrays.asList(1, 1), rounds());
		String today = Glb.f_get_cur_date();
		double date = Double.parseDouble(Glb.f_get_date_double(today));
		assertEquals(Arrays.asList(date, date), Glb.dbManager.f_get_content_double_lst("data", "c0", "_id", false));
		List<String> shown = rowTexts(list(screen), R.id.item_data_list_tv_name);
		assertEquals(2, shown.size());
		for (String row : shown)
			assertTrue(row, row.matches(today + " \\d\\d:\\d\\d:\\d\\d"));
	}

	@Test
	public void eachStartBeginsTheNextRoundAndTheSummaryShowsEachRound() {
		ShowDataList second = secondRound();
		tap(second);

		assertEquals(Arrays.asList(1, 1, 2), rounds());
		// the record list shows the current round only
		assertEquals(1, list(second).getAdapter().getCount());

		// The average button switches the list to one row per round, with the newest round first.
		second.findViewById(R.id.show_datalist_rb_average).performClick();
		ListView lv = list(second);
		String today = Glb.f_get_cur_date();
		assertEquals(Arrays.asList(today, today), rowTexts(lv, R.id.item_data_list_tv_name));
		List<String> sub1 = rowTexts(lv, R.id.item_data_list_tv_sub1);
		// Round 2 starts at the tap, so only its form is checked. Round 1 runs from 10:00:00 to
		// 10:05:00, which shows as 5 minutes with two movements.
		assertTrue(sub1.get(0), sub1.get(0).matches("start \\d\\d:\\d\\d:\\d\\d"));
		assertEquals("start 10:00:00, duration 5 minutes", sub1.get(1));
		assertEquals(Arrays.asList("movements 1", "movements 2"), rowTexts(lv, R.id.item_data_list_tv_sub2));
	}

	void deleteRow(ShowDataList screen, int position) {
		ListView lv = list(screen);
		// The listener is called directly with a null view; chooseItem(0) picks delete, and
		// clickPositive confirms it.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, position, 0);
		chooseItem(0);
		clickPositive();
	}

	@Test
	public void deleteRemovesARecordOrAWholeRound() {
		ShowDataList second = secondRound();
		tap(second);
		tap(second);

		// In the record view, row 0 removes one of the two round 2 records, and the rounds list
		// keeps 2 once.
		deleteRow(second, 0);
		assertEquals(Arrays.asList(1, 1, 2), rounds());
		assertEquals(1, list(second).getAdapter().getCount());

		second.findViewById(R.id.show_datalist_rb_average).performClick();
		// In the summary, row 1 is round 1, and deleting it removes both of its records.
		deleteRow(second, 1);
		assertEquals(Arrays.asList(2), rounds());
		assertEquals(1, list(second).getAdapter().getCount());
	}

	@Test
	public void exportWritesTheWorkbookAndRecordingGoesOn() throws Exception {
		ShowDataList screen = launch();
		// This record at 0.1005 must come out in the sheet as 10:05:00.
		addRecord("0.1005", 1);

		// Menu entry 0 exports the records.
		screen.findViewById(R.id.show_datalist_bn_menu).performClick();
		chooseItem(0);
		assertEquals(str(R.string.msg_export_success), waitForToast());

		// fetalMovement.xls in Glb.file_work_dir holds a header row of date, time and round, then
		// one row per record.
		Workbook wb = Workbook.getWorkbook(new File(Glb.file_work_dir, "fetalMovement.xls"));
		Sheet sheet = wb.getSheet(0);
		assertEquals("date", sheet.getCell(0, 0).getContents());
		assertEquals("time", sheet.getCell(1, 0).getContents());
		assertEquals("round", sheet.getCell(2, 0).getContents());
		assertEquals(Glb.f_get_cur_date(), sheet.getCell(0, 1).getContents());
		assertEquals("10:05:00", sheet.getCell(1, 1).getContents());
		assertEquals("1", sheet.getCell(2, 1).getContents());
		wb.close();

		// A tap after the export is still round 1, so exporting starts no new round, and the
		// summary then counts both records.
		tap(screen);
		assertEquals(Arrays.asList(1, 1), rounds());
		screen.findViewById(R.id.show_datalist_rb_average).performClick();
		assertEquals(Arrays.asList("movements 2"), rowTexts(list(screen), R.id.item_data_list_tv_sub2));
	}

	@Test
	public void aboutShowsTheVersionAndExitFinishes() {
		ShowDataList screen = launch();

		screen.findViewById(R.id.show_datalist_bn_menu).performClick();
		// Entry 1 shows the about dialog.
		chooseItem(1);
		assertEquals("Fetal Movement v1.0", shadowOf(latestDialog()).getTitle().toString());

		screen.findViewById(R.id.show_datalist_bn_menu).performClick();
		// Entry 2 asks before exiting, and the positive button finishes the screen.
		chooseItem(2);
		clickPositive();
		assertTrue(screen.isFinishing());
	}
}
