/*
 * Drives the settings screen CustomConfig under Robolectric the way a user would. Each test
 * reaches it from the database list's menu, taps its rows through performItemClick, and catches
 * the screen or page each row starts with shadowOf(...).getNextStartedActivity(), building that
 * screen in turn. Results are read back from Glb fields, the DataManager.sp preferences, row
 * texts, toasts and dialog titles. One test calls openConfig only for the state it sets up, then
 * builds another screen on its own.
 */
package com.sohu.blog.lzn1007.fetal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Arrays;

public class SettingsTest extends AppTestBase {

	/** Settings as the database list's menu opens them. */
	ActivityController<CustomConfig> openConfig() {
		// The database list is set up first, then its menu is opened by a key press, and
		// chooseItem(2) picks the third entry.
		DatabaseList databases = Robolectric.buildActivity(DatabaseList.class).setup().get();
		databases.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		chooseItem(2);
		// The settings screen is built from the very intent the list started.
		return Robolectric.buildActivity(CustomConfig.class, shadowOf(databases).getNextStartedActivity()).setup();
	}

	static ListView items(Activity config) {
		return (ListView) config.findViewById(R.id.config_lv_item);
	}

	/** Starts the screen that the settings row opens. */
	static Activity openRow(Activity config, int row, Class<? extends Activity> expected) {
		// Passing a null view with the row position calls the list's click listener just as a tap
		// would; the started intent must name the expected class before that screen is built.
		items(config).performItemClick(null, row, 0);
		Intent next = shadowOf(config).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(expected, next).setup().get();
	}

	@Test
	public void switchesFlipAndStaySoAfterARestart() {
		CustomConfig config = openConfig().get();
		// The first five rows are switches that start ON, and row 5 shows the image size, which
		// starts at Small.
		assertEquals(Arrays.asList("ON", "ON", "ON", "ON", "ON", "Small"),
				rowTexts(items(config), R.id.item_config_tv_sub1).subList(0, 6));
		// One tap on each switch row flips it.
		for (int row = 0; row < 5; row++)
			items(config).performItemClick(null, row, 0);
		// the image size steps 2, 3, 4, 5 and wraps to 1
		for (int i = 0; i < 4; i++)
			items(config).performItemClick(null, 5, 0);
		assertEquals("Smallest", rowTexts(items(config), R.id.item_config_tv_sub1).get(5));

		// The Glb fields are overwritten with other values before f_ini reloads them. The new
		// screen can only show OFF and Smallest if the flipped settings were saved and read back.
		Glb.configSlideFlip = Glb.configDefaultReadOnly = Glb.configEnableQRScanner = true;
		Glb.configQRQuickSearch = Glb.configEnableSearchHistory = true;
		Glb.configImageSize = 3;
		Glb.f_ini(config);
		// Built without an intent, as a fresh start would be.
		CustomConfig again = Robolectric.buildActivity(CustomConfig.class).setup().get();
		assertEquals(Arrays.asList("OFF", "OFF", "OFF", "OFF", "OFF", "Smallest"),
				rowTexts(items(again), R.id.item_config_tv_sub1).subList(0, 6));
	}

	@Test
	public void clearTempAndAbout() throws Exception {
		CustomConfig config = openConfig().get();
		// A file is left in the temp folder under Glb.file_root_dir so that row 8, the cleaning
		// row, has something to delete.
		File temp = new File(Glb.file_root_dir, "temp");
		temp.mkdir();
		File left = new File(temp, "left.tmp");
		left.createNewFile();
		items(config).performItemClick(null, 8, 0);
		// The toast text confirms the clean, and the file must then be gone.
		assertEquals(str(R.string.temp_file_cleaned), waitForToast());
		assertFalse(left.exists());

		// Row 9 opens the about dialog, which is checked through its title.
		items(config).performItemClick(null, 9, 0);
		assertEquals("Fetal Movement v1.0", shadowOf(latestDialog()).getTitle().toString());
	}

	@Test
	public void aboutListShowsTheDialogAndOpensTheWebPages() {
		CustomConfig config = openConfig().get();
		// A second list holds the three about rows.
		ListView about = (ListView) config.findViewById(R.id.config_lv_about);
		assertEquals(Arrays.asList("About Fetal Movement", "More apps", "Author's blog"),
				rowTexts(about, R.id.item_config_tv_name));

		// Row 0 shows the same about dialog, while rows 1 and 2 start ACTION_VIEW intents for the
		// pages whose addresses are string resources.
		about.performItemClick(null, 0, 0);
		assertEquals("Fetal Movement v1.0", shadowOf(latestDialog()).getTitle().toString());
		about.performItemClick(null, 1, 0);
		Intent more = shadowOf(config).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals(Uri.parse(str(R.string.web_more_software)), more.getData());
		about.performItemClick(null, 2, 0);
		assertEquals(Uri.parse(str(R.string.web_blog)), shadowOf(config).getNextStartedActivity().getData());
	}

	/** Eleven colours; a tap on row 3 saves index 3 and turns the title bar to colour 3. */
	static void checkColourList(Activity screen) {
		ListView lv = (ListView) screen.findViewById(R.id.select_tool_color_lv_item);
		// The index is checked both in memory and in the saved preferences, and the title bar
		// colour is compared with colour resource 3.
		assertEquals(11, lv.getAdapter().getCount());
		lv.performItemClick(null, 3, 0);
		assertEquals(3, Glb.curToolColorIndex);
		// The default 0 given to getInt makes this fail if nothing was saved.
		assertEquals(3, DataManager.sp.getInt("curToolColorIndex", 0));
		assertEquals(screen.getResources().getColor(R.color.color_tool_bk_3), titleColour(screen, R.id.select_tool_color_title_rl));
	}

	static int titleColour(Activity screen, int id) {
		// The background must be a ColorDrawable, or the cast fails.
		return ((ColorDrawable) screen.findViewById(id).getBackground()).getColor();
	}

	@Test
	public void toolColourIsSavedAndShownOnTheTitles() {
		ActivityController<CustomConfig> config = openConfig();
		// Row 6 of the settings opens the tool colour list.
		checkColourList(openRow(config.get(), 6, SelectToolColor.class));

		// The settings title bar is expected to show colour 3 after a pause and resume, so the
		// screen reads the saved colour again when it returns.
		config.pause().resume();
		assertEquals(config.get().getResources().getColor(R.color.color_tool_bk_3), titleColour(config.get(), R.id.config_title_rl));
	}

	@Test
	public void datalistColourScreenSavesTheToolColour() {
		openConfig();
		// The datalist colour screen passes the same check, so it saves the same tool colour index
		// and preference.
		checkColourList(Robolectric.buildActivity(SelectDatalistColor.class).setup().get());
	}

	@Test
	public void backgroundStepsThroughEightAndStopsAtTheEnds() {
		// Row 7 opens the background chooser. Its label counts from 1, while the saved index
		// counts from 0.
		Activity select = openRow(openConfig().get(), 7, SelectBackground.class);
		TextView index = (TextView) select.findViewById(R.id.select_background_tv_index);
		View pre = select.findViewById(R.id.select_background_ib_pre);
		View next = select.findViewById(R.id.select_background_ib_next);
		// Pre at the first background leaves the label at 1.
		pre.performClick();
		assertEquals("1", index.getText().toString());
		// Nine taps from 1 would pass 8, but the chooser stops there: label 8, saved index 7,
		// image background_7.
		for (int i = 0; i < 9; i++)
			next.performClick();
		assertEquals("8", index.getText().toString());
		assertEquals(7, DataManager.sp.getInt("curBackgroundIndex", 0));
		assertEquals(R.drawable.background_7,
				shadowOf(select.findViewById(R.id.select_background_rl).getBackground()).getCreatedFromResId());
		// One step back from the last background gives 7.
		pre.performClick();
		assertEquals("7", index.getText().toString());
	}
}
