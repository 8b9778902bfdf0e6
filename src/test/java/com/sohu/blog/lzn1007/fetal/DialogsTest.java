/*
 * Tests the search dialog, the statistics dialog and the title views, each on a bare Activity.
 * Search keeps its rows, results and flag in static fields, and the tests read these directly
 * after OK. The handler records each message's obj in sent, so a test can see what the dialog sent
 * back. Statistics reads the rows listed in Glb.lst_data_id, and the result dialog's list rows are
 * read back as "value | count | period".
 */
package com.sohu.blog.lzn1007.fetal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.sohu.blog.lzn1007.fetal.Cst.enumWidgetType;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DialogsTest extends AppTestBase {

	final List<Object> sent = new ArrayList<Object>();
	/**
	 * add returns true, so every message counts as handled.
	 */
	final Handler handler = new Handler(Looper.getMainLooper(), msg -> sent.add(msg.obj));

	static Activity activity() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	static void select(Spinner spn, int position) {
		spn.setSelection(position);
		idle();
	}

	@Test
	public void searchFindsTheRowsOfAllItsConditions() {
		makeDatabase("search");
		DataManager.f_add_widget("name", enumWidgetType.EditText, "");
		DataManager.f_add_widget("when", enumWidgetType.DateTime, "[_date_]");
		DataManager.f_add_widget("kicks", enumWidgetType.EditText, "[_numInteger_]");
		DataManager.f_add_widget("photo", enumWidgetType.Image, "");
		addRow("Anna", "20261201", "2", "");
		addRow("Ben", "20261202", "5", "");
		addRow("Cleo", "20261203", "7", "");

		Search.f_show_dlg(activity(), handler);
		assertEquals(1, Search.lst_search_item.size());
		// Only text and number fields are offered after "All fields"; the date and image fields
		// are left out.
		assertEquals(Arrays.asList("All fields", "name", "kicks"), entries(Search.lst_search_item.get(0).spn_field.getAdapter()));
		// the last row's button adds a row, another row's button removes that row
		Search.lst_search_item.get(0).ib.performClick();
		Search.lst_search_item.get(1).ib.performClick();
		Search.lst_search_item.get(0).ib.performClick();
		assertEquals(2, Search.lst_search_item.size());
		assertEquals(2, Search.ll_view.getChildCount());
		// a third row, left without text, is left out
		Search.lst_search_item.get(1).ib.performClick();
		assertEquals(3, Search.lst_search_item.size());

		Search.cls_search_item all = Search.lst_search_item.get(0);
		all.et.setText("n");
		Search.cls_search_item kicks = Search.lst_search_item.get(1);
		// Choosing the number field kicks, at index 2, turns the operator list into comparisons.
		select(kicks.spn_field, 2);
		assertEquals(Arrays.asList("contains", "=", "<", "<=", ">", ">="), entries(kicks.spn_operation.getAdapter()));
		// Index 5 is ">=".
		select(kicks.spn_operation, 5);
		kicks.et.setText("5");
		clickPositive();

		// "n" in any field matches Anna and Ben, and kicks >= 5 matches Ben and Cleo. Only Ben's
		// row meets both, so the result holds one id.
		assertEquals(Arrays.asList(1), Search.lst_data_id);
		assertTrue(Search.searched);
		assertEquals(Arrays.asList((Object) "refresh"), sent);
		// The history keeps the texts with the kicks condition's first, and it is saved, so
		// search_history_0 is "5".
		assertEquals(Arrays.asList("5", "n"), Glb.lst_search_history);
		assertEquals("5", DataManager.sp.getString("search_history_0", ""));
	}

	@Test
	public void aSearchWithNoTextChangesNothing() {
		makeDatabase("search");
		DataManager.f_add_widget("name", enumWidgetType.EditText, "");
		addRow("Anna");

		Search.f_show_dlg(activity(), handler);
		// There is no text in any row, so nothing is searched and no message is sent.
		clickPositive();
		assertFalse(Search.searched);
		assertTrue(sent.isEmpty());
	}

	/** A database of kicks by date, with the list showing every row. */
	static void makeKicks() {
		makeDatabase("stat");
		DataManager.f_add_widget("note", enumWidgetType.EditText, "");
		DataManager.f_add_widget("kicks", enumWidgetType.EditText, "[_numInteger_]");
		DataManager.f_add_widget("weight", enumWidgetType.EditText, "[_numFloat_]");
		DataManager.f_add_widget("when", enumWidgetType.DateTime, "[_date_]");
		DataManager.f_add_widget("stars", enumWidgetType.RatingBar, "");
		addRow("a", "2", "1.5", "20261201", "1");
		addRow("b", "4", "2.5", "20261203", "2");
		addRow("c", "7", "3", "20261203", "3");
		addRow("d", "6", "1", "20270105", "4");
		// Lists every row id, so the statistics take in all four rows.
		Glb.lst_data_id = Glb.dbManager.f_get_content_lst_int("data", "_id", "_id");
	}

	/** Statistics of kicks by the given function and period: value, count and period of each row. */
	static List<String> statistics(int func, int period) {
		Activity activity = activity();
		Statistics.funcShowDlg(activity);
		android.app.AlertDialog dlg = latestDialog();
		// The targets are the number and rating fields, and only date fields are offered for
		// grouping; the text field is in neither list.
		assertEquals(Arrays.asList("kicks", "weight", "stars"), entries(((Spinner) dlg.findViewById(R.id.dlg_select_statistics_spn_target)).getAdapter()));
		assertEquals(Arrays.asList("when"), entries(((Spinner) dlg.findViewById(R.id.dlg_select_statistics_spn_date)).getAdapter()));
		// From the results below, function 0 sums, 1 averages, 2 takes the maximum and 3 the
		// minimum.
		select((Spinner) dlg.findViewById(R.id.dlg_select_statistics_spn_func), func);
		((RadioButton) dlg.findViewById(period)).setChecked(true);
		clickPositive();

		ListView lv = (ListView) shadowOf(latestDialog()).getView();
		List<String> rows = new ArrayList<String>();
		List<String> value = rowTexts(lv, R.id.item_statistics_result_tv_name);
		List<String> count = rowTexts(lv, R.id.item_statistics_result_tv_sub1);
		List<String> when = rowTexts(lv, R.id.item_statistics_result_tv_sub2);
		for (int i = 0; i < value.size(); i++)
			rows.add(value.get(i) + " | " + count.get(i) + " | " + when.get(i));
		return rows;
	}

	@Test
	public void statisticsSumsTheTargetByMonth() {
		makeKicks();
		// The sum for the twelfth month is 2 + 4 + 7 = 13 over 3 records; the next month has one
		// row of 6.
		assertEquals(Arrays.asList("13.0 | records 3 | 2026-12", "6.0 | records 1 | 2027-01"),
				statistics(0, R.id.dlg_select_statistics_rb_month));
	}

	@Test
	public void statisticsGroupsByEachPeriod() {
		makeKicks();
		// The average for the first year is 13 / 3, shown as 4.33.
		assertEquals(Arrays.asList("4.33 | records 3 | 2026", "6.0 | records 1 | 2027"),
				statistics(1, R.id.dlg_select_statistics_rb_year));
		// The second day has kicks 4 and 7, so the maximum is 7 with 2 records.
		assertEquals(Arrays.asList("2.0 | records 1 | 2026-12-01", "7.0 | records 2 | 2026-12-03", "6.0 | records 1 | 2027-01-05"),
				statistics(2, R.id.dlg_select_statistics_rb_day));
		// With "all" there is one group and an empty period; the minimum of 2, 4, 7 and 6 is 2.
		assertEquals(Arrays.asList("2.0 | records 4 | "), statistics(3, R.id.dlg_select_statistics_rb_all));
	}

	@Test
	public void titleViewsInflateTheirLayouts() {
		Activity activity = activity();
		Glb.f_ini(activity);
		Glb.curToolColorIndex = 2;
		TitleView.cls_title_editdata title = new TitleView.cls_title_editdata(activity);
		assertNotNull(title.holder.tv);
		assertNotNull(title.holder.bn_cancel);
		assertNotNull(title.holder.bn_ok);
		assertNotNull(title.holder.bn_pre);
		assertNotNull(title.holder.bn_next);
		assertNotNull(title.holder.bn_edit);
		// Tool colour index 2 picks color_tool_bk_2 for the title's background.
		assertEquals(activity.getResources().getColor(R.color.color_tool_bk_2),
				((ColorDrawable) title.convertView.findViewById(R.id.title_editdata_rl).getBackground()).getColor());

		TitleView.cls_ad ad = new TitleView.cls_ad(activity);
		assertNotNull(ad.holder.ad);
	}
}
