package com.sohu.blog.lzn1007.fetal;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Plays the host's part for the tests: the SD card, the app's static state, the screens as the
 * program starts them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@Before
	public void resetApp() {
		// the app's static fields outlive a test
		if (Glb.dbManager != null)
			Glb.dbManager.f_close_database();
		Glb.dbManager = null;
		Glb.res = null;
		Glb.packageName = null;
		Glb.file_work_dir = null;
		Glb.curDatabaseName = "myDatabase";
		Search.searched = false;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** A database of the given name, made and opened by DataManager in the app's folder. */
	static void makeDatabase(String name) {
		Glb.f_ini(RuntimeEnvironment.getApplication());
		Glb.file_work_dir = Glb.file_root_dir;
		DataManager.f_create_database(Glb.file_work_dir, name);
	}

	/** A data row with the values of c0, c1, … in turn. */
	static void addRow(String... values) {
		List<String> columns = new ArrayList<String>();
		for (int i = 0; i < values.length; i++)
			columns.add("c" + i);
		DataManager.f_add_item("data", columns, new ArrayList<String>(Arrays.asList(values)));
	}

	/** Fetal launched; returns the list screen that it starts. */
	ShowDataList launch() {
		Activity fetal = Robolectric.buildActivity(Fetal.class).setup().get();
		Intent next = shadowOf(fetal).getNextStartedActivity();
		assertNotNull(next);
		return Robolectric.buildActivity(ShowDataList.class, next).setup().get();
	}

	/** The texts of one view id in each row of a list. */
	static List<String> rowTexts(ListView lv, int id) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			texts.add(((TextView) row.findViewById(id)).getText().toString());
		}
		return texts;
	}

	/** The entries of a list's or a spinner's adapter. */
	static List<String> entries(Adapter adapter) {
		List<String> entries = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++)
			entries.add(adapter.getItem(i).toString());
		return entries;
	}

	static AlertDialog latestDialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/** Picks an entry of the latest item dialog. */
	static void chooseItem(int which) {
		shadowOf(latestDialog()).clickOnItem(which);
		idle();
	}

	static void clickPositive() {
		latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until a background job is done, five seconds at most. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle();
		}
	}

	/** Runs the main looper until a background job's toast arrives. */
	static String waitForToast() throws InterruptedException {
		waitFor(() -> ShadowToast.getLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	static String str(int id) {
		return Glb.res.getString(id);
	}
}
