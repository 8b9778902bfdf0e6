/*
 * Tests the SelectFile folder picker and the InputPassword screen, each with a DatabaseList set up
 * first. The picker is walked by clicking list entries, and its result code and path are read. The
 * password screen gets the stored password as an extra, and the tests check when it starts
 * ShowDataList or goes back to DatabaseList.
 */
package com.sohu.blog.lzn1007.fetal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

public class PickerTest extends AppTestBase {

	@Test
	public void selectFileWalksTheFoldersAndReturnsThePath() {
		Robolectric.buildActivity(DatabaseList.class).setup();
		File sd = Environment.getExternalStorageDirectory();
		new File(sd, "photos/2026").mkdirs();
		// A hidden folder, which the picker is expected to leave out.
		new File(sd, ".hidden").mkdir();

		SelectFile select = Robolectric.buildActivity(SelectFile.class).setup().get();
		ListView lv = (ListView) select.findViewById(R.id.select_folder_lv_item);
		TextView path = (TextView) select.findViewById(R.id.select_folder_title_tv);
		// the app's own root folder and hidden folders are left out
		assertTrue(new File(sd, "fetalMovement").isDirectory());
		// fetalMovement exists on the card but is not listed, and neither is .hidden.
		assertEquals(Arrays.asList("photos"), entries(lv.getAdapter()));

		lv.performItemClick(null, 0, 0);
		// Inside a folder, entry 0 is "..." for going up, and the title shows the current path.
		assertEquals(Arrays.asList("...", "2026"), entries(lv.getAdapter()));
		assertEquals(new File(sd, "photos").getPath(), path.getText().toString());
		// Clicking "..." goes back up to the card's root, where there is no "..." entry.
		lv.performItemClick(null, 0, 0);
		assertEquals(sd.getPath(), path.getText().toString());
		// At the root, entry 0 is photos again, so this enters photos, and that is the path
		// returned on OK.
		lv.performItemClick(null, 0, 0);

		select.findViewById(R.id.select_folder_bn_ok).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
		assertEquals(new File(sd, "photos").getPath(), shadowOf(select).getResultIntent().getStringExtra("path"));
		assertTrue(select.isFinishing());
	}

	@Test
	public void selectFileBackCancels() {
		Robolectric.buildActivity(DatabaseList.class).setup();
		SelectFile select = Robolectric.buildActivity(SelectFile.class).setup().get();
		select.findViewById(R.id.select_folder_bn_back).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(select).getResultCode());
	}

	InputPassword askPassword() {
		Robolectric.buildActivity(DatabaseList.class).setup();
		// The stored password that the typed text is checked against.
		Intent intent = new Intent().putExtra(Cst.extraInputPasswordPassword, "1234");
		return Robolectric.buildActivity(InputPassword.class, intent).setup().get();
	}

	@Test
	public void theRightPasswordOpensTheList() {
		InputPassword ask = askPassword();
		EditText et = (EditText) ask.findViewById(R.id.input_password_et_password);
		et.setText("123");
		et.setSelection(3);
		// The down event types the 4, but nothing starts yet: the check runs on key up.
		et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_4));
		assertNull(shadowOf(ask).getNextStartedActivity());
		et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_4));

		assertEquals(ShowDataList.class.getName(), shadowOf(ask).getNextStartedActivity().getComponent().getClassName());
		assertTrue(ask.isFinishing());
	}

	@Test
	public void aWrongPasswordIsToldAndCancelGoesBack() {
		InputPassword ask = askPassword();
		((EditText) ask.findViewById(R.id.input_password_et_password)).setText("0000");
		// A wrong password only gives a toast, and the screen stays open.
		ask.findViewById(R.id.input_password_bn_ok).performClick();
		assertEquals(str(R.string.password_error), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(ask).getNextStartedActivity());

		ask.findViewById(R.id.input_password_bn_back).performClick();
		assertEquals(DatabaseList.class.getName(), shadowOf(ask).getNextStartedActivity().getComponent().getClassName());
		// the database list shows the app's folder again
		assertEquals(Glb.file_root_dir, Glb.file_work_dir);
		assertTrue(ask.isFinishing());
	}
}
