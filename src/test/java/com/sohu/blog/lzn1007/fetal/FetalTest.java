/*
 * Launches the Fetal start screen. With the card mounted, it writes the template database into
 * fetalMovement on external storage, starts ShowDataList and finishes. Without a card, it shows a
 * toast and starts nothing.
 */
package com.sohu.blog.lzn1007.fetal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class FetalTest extends AppTestBase {

	@Test
	public void launchCopiesTheTemplateAndStartsTheList() {
		Activity fetal = Robolectric.buildActivity(Fetal.class).setup().get();

		File db = new File(Environment.getExternalStorageDirectory(), "fetalMovement/fetalMovement.sdb");
		assertTrue(db.exists());
		// The format check on the copy shows that the whole template was written, not just an
		// empty file.
		assertEquals(Cst.errorInf.none, DataManager.f_check_database_format(db.getParentFile(), "fetalMovement"));
		Intent next = shadowOf(fetal).getNextStartedActivity();
		assertEquals(ShowDataList.class.getName(), next.getComponent().getClassName());
		assertTrue(fetal.isFinishing());
	}

	@Test
	public void launchWithoutSdCardStartsNothing() {
		// Overrides the base class's MEDIA_MOUNTED for this test only.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);

		Activity fetal = Robolectric.buildActivity(Fetal.class).setup().get();

		assertEquals(fetal.getString(R.string.msg_sd_not_available), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(fetal).getNextStartedActivity());
	}
}
