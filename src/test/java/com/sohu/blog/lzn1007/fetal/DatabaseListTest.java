/*
 * Drives the DatabaseList screen under Robolectric. Each test first adds one database, "counter",
 * with the + button, then works the tap, the context menu, the menu key or import. Menu picks are
 * faked by passing onContextItemSelected a menu item whose info carries a list position. Moving,
 * exporting and importing run in the background, so waitFor and waitForToast turn the main looper
 * until the result shows. Files are then checked directly in Glb.file_work_dir.
 */
package com.sohu.blog.lzn1007.fetal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DatabaseListTest extends AppTestBase {

	/**
	 * Set by withCounter. list() and contextMenu read it, so withCounter has to run first in each
	 * test.
	 */
	DatabaseList screen;

	/** The list screen with one database, "counter", added by its + button. */
	DatabaseList withCounter() {
		screen = Robolectric.buildActivity(DatabaseList.class).setup().get();
		screen.findViewById(R.id.database_list_bn_add).performClick();
		// The first proposed name is accepted as it stands, and it is "counter", as names() shows.
		clickPositive();
		return screen;
	}

	ListView list() {
		return (ListView) screen.findViewById(R.id.database_list_lv_item);
	}

	/** The names that the list shows, sorted: files come in the folder's order. */
	List<String> names() {
		List<String> names = rowTexts(list(), R.id.item_database_list_name);
		// Rows come in the folder's listing order, so they are sorted before comparing.
		Collections.sort(names);
		return names;
	}

	void contextMenu(final int itemId, final int position) {
		screen.onContextItemSelected(new RoboMenuItem(itemId) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				// onContextItemSelected reads the position from here. The view is null and the id
				// is 0.
				return new AdapterView.AdapterContextMenuInfo(null, position, 0);
			}
		});
		idle();
	}

	@Test
	public void plusAddsACopyOfTheTemplateUnderTheTypedName() {
		withCounter();
		screen.findViewById(R.id.database_list_bn_add).performClick();
		// "counter" is taken, so the next proposed name is "counter 1".
		assertEquals("counter 1", Dlg.et.getText().toString());
		Dlg.et.setText("kicks");
		clickPositive();

		assertEquals(Arrays.asList("counter", "kicks"), names());
		// Both are copies of the same template, so they show the same size and today's date.
		assertEquals(Arrays.asList("16KB", "16KB"), rowTexts(list(), R.id.item_database_list_tv_sub1));
		assertEquals(Arrays.asList(Glb.f_get_cur_date(), Glb.f_get_cur_date()), rowTexts(list(), R.id.item_database_list_tv_sub2));

		// in a folder, the new database goes into that folder; a taken name is not written over
		Glb.file_work_dir = new File(Glb.file_root_dir, "week");
		Glb.file_work_dir.mkdir();
		// onResume reloads the list for the new work folder, which holds no databases yet.
		screen.onResume();
		screen.findViewById(R.id.database_list_bn_add).performClick();
		clickPositive();
		assertEquals(Arrays.asList("counter"), names());
		// The new folder has no "counter", so the proposal is "counter" again, and the file lands
		// in that folder.
		assertTrue(new File(Glb.file_work_dir, "counter.sdb").exists());
		screen.findViewById(R.id.database_list_bn_add).performClick();
		Dlg.et.setText("counter");
		clickPositive();
		// The name already exists in this folder, so a toast is shown instead of writing over the
		// file.
		assertEquals(str(R.string.msg_same_name_exist), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tapOpensTheListOrShowsTheFormatError() {
		withCounter();
		// An empty SQLite file has none of the app's tables, so the format check fails with
		// noTableInfo.
		SQLiteDatabase.openOrCreateDatabase(new File(Glb.file_work_dir, "broken.sdb"), null).close();
		screen.onResume();

		// Not sorted here, because the click needs each name's real position in the list.
		List<String> shown = rowTexts(list(), R.id.item_database_list_name);
		list().performItemClick(null, shown.indexOf("broken"), 0);
		assertEquals(str(R.string.error_noTableInfo), ShadowToast.getTextOfLatestToast());
		// A failed check starts no screen.
		assertNull(shadowOf(screen).getNextStartedActivity());

		list().performItemClick(null, shown.indexOf("counter"), 0);
		assertEquals(ShowDataList.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void copyAsksAgainWhenTheNameIsTaken() {
		withCounter();
		contextMenu(screen.menu_copy_database, 0);
		Dlg.et.setText("counter");
		clickPositive();
		assertEquals(str(R.string.msg_same_name_exist), ShadowToast.getTextOfLatestToast());

		// After the toast the dialog is asked again, this time with the next free name.
		assertEquals("counter 1", Dlg.et.getText().toString());
		clickPositive();
		assertEquals(Arrays.asList("counter", "counter 1"), names());

		// a date in the name asks for a folder that is not there: the copy fails and says so
		contextMenu(screen.menu_copy_database, 0);
		// The slash makes the name ask for a subfolder "counter 12", which does not exist.
		Dlg.et.setText("counter 12/17");
		clickPositive();
		assertEquals(str(R.string.msg_database_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void moveToFolder() throws Exception {
		withCounter();
		new File(Glb.file_root_dir, "old").mkdir();
		// an extra folder that has left the card: the copy fails and the database stays
		Glb.lst_file_extra_dir = Arrays.asList(new File(Glb.file_sd, "gone"));
		contextMenu(screen.menu_move_folder, 0);
		chooseItem(2);
		// The move runs in the background, so the looper is turned until its dialog closes.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertTrue(new File(Glb.file_work_dir, "counter.sdb").exists());
		assertEquals(Arrays.asList("counter"), names());

		contextMenu(screen.menu_move_folder, 0);
		chooseItem(1);

		File moved = new File(Glb.file_root_dir, "old/counter.sdb");
		// The move is done once the row leaves the list.
		waitFor(() -> list().getAdapter().getCount() == 0);
		assertTrue(moved.exists());
		assertFalse(new File(Glb.file_work_dir, "counter.sdb").exists());
		assertEquals(0, list().getAdapter().getCount());
	}

	@Test
	public void exportAsksBeforeOverwriting() throws Exception {
		withCounter();
		contextMenu(screen.menu_export, 0);
		assertEquals(str(R.string.msg_export_success), waitForToast());
		assertTrue(new File(Glb.file_work_dir, "counter.xls").exists());

		// Reset so that waitForToast waits for a new toast rather than returning the earlier one
		// at once.
		ShadowToast.reset();
		contextMenu(screen.menu_export, 0);
		// The workbook already exists, so export first asks before writing over it.
		assertEquals(str(R.string.msg_cover_same_file), shadowOf(latestDialog()).getMessage().toString());
		clickPositive();
		assertEquals(str(R.string.msg_export_success), waitForToast());

		// a folder in the workbook's place: the workbook can't be made, and the export says so
		new File(Glb.file_work_dir, "counter.xls").delete();
		// A directory at the workbook's path makes the file impossible to create.
		new File(Glb.file_work_dir, "counter.xls").mkdir();
		ShadowToast.reset();
		contextMenu(screen.menu_export, 0);
		clickPositive();
		assertEquals(str(R.string.msg_export_error), waitForToast());
	}

	@Test
	public void deleteAsksFirst() {
		withCounter();
		contextMenu(screen.menu_delete, 0);
		assertTrue(new File(Glb.file_work_dir, "counter.sdb").exists());
		// The file stays until the confirm dialog's positive button is pressed.
		clickPositive();
		assertFalse(new File(Glb.file_work_dir, "counter.sdb").exists());
		assertEquals(0, list().getAdapter().getCount());
	}

	@Test
	public void shareOffersAChooser() {
		withCounter();
		contextMenu(screen.menu_share, 0);

		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps an ACTION_SEND whose stream is the database file itself.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(new File(Glb.file_work_dir, "counter.sdb")), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void menuKeyOpensSettingsOrExits() {
		withCounter();
		screen.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		// In the menu-key dialog, entry 2 opens the settings and entry 3 exits after a confirm.
		chooseItem(2);
		assertEquals(CustomConfig.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		screen.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		chooseItem(3);
		// Choosing exit only asks; the screen finishes on the positive button.
		assertFalse(screen.isFinishing());
		clickPositive();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void importReadsTheTitlesAndHandsOn() throws Exception {
		withCounter();
		FileWriter w = new FileWriter(new File(Glb.file_work_dir, "week.csv"));
		// The second title is quoted because it holds a comma.
		w.write("date,\"kicks, total\"\r\n2026-12-01,3\r\n");
		w.close();

		// With the check box cleared, the first line is not taken as titles, so the titles become
		// "Column 0" and "Column 1", and import_have_title is false.
		screen.f_import(".csv");
		((CheckBox) latestDialog().findViewById(R.id.dlg_checkbox_list_cb)).setChecked(false);
		clickPositive();
		// peek leaves the intent in place, so getNextStartedActivity can still take it below.
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(Arrays.asList("Column 0", "Column 1"), Glb.lst_imported_title);
		// The file name is passed without its extension, even for a CSV file.
		assertEquals("week", next.getStringExtra("excelName"));
		assertFalse(next.getBooleanExtra("import_have_title", true));

		// a file that is no workbook: the titles can't be read, so no import screen
		w = new FileWriter(new File(Glb.file_work_dir, "week.xls"));
		// Plain text under an .xls name cannot be read as a workbook, so reading the titles fails.
		w.write("date,kicks\r\n");
		w.close();
		ShadowToast.reset();
		screen.f_import(".xls");
		clickPositive();
		assertEquals(str(R.string.msg_import_error), waitForToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}
}
