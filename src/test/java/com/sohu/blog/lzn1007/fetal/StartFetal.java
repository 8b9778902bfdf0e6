/*
 * Starts the launcher activity Fetal under Robolectric with external storage reported as mounted.
 * It follows the intent Fetal starts to ShowDataList and prints the texts of that screen by
 * walking its view tree.
 */
package com.sohu.blog.lzn1007.fetal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Starts the program under Robolectric, its host here, and prints the texts of the screen that
 * it opens: mvn -B -q test -Dtest=StartFetal
 */
@RunWith(RobolectricTestRunner.class)
public class StartFetal {

	@Test
	public void start() {
		// This is set before the first activity is built, so that activity sees the storage as
		// mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity fetal = Robolectric.buildActivity(Fetal.class).setup().get();
		// Fetal itself is not printed, only the screen it starts.
		Intent next = shadowOf(fetal).getNextStartedActivity();
		Activity screen = Robolectric.buildActivity(ShowDataList.class, next).setup().get();
		System.out.println(screen.getClass().getSimpleName() + ":");
		print(screen.getWindow().getDecorView());
	}

	static void print(View v) {
		// A view with text prints its text, and otherwise one with a content description prints
		// that in brackets. Groups are walked depth first with children in order, so each parent
		// prints before its children.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			System.out.println("  " + ((TextView) v).getText());
		else if (v.getContentDescription() != null)
			System.out.println("  [" + v.getContentDescription() + "]");
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i));
	}
}
