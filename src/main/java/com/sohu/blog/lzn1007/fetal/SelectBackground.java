/*
 * Lets the user step through the background images by index, shown one-based, with previous and
 * next buttons clamped to the range 0 to 7. Each step writes the new Glb.curBackgroundIndex to the
 * saved config and immediately reapplies the background and label through funcSetBackground.
 */
package com.sohu.blog.lzn1007.fetal;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SelectBackground extends Activity {
	ImageButton ibBack;
	ImageButton ibNext;
	ImageButton ibPre;
	TextView tvIndex;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_background);

		ibBack = (ImageButton) findViewById(R.id.select_background_bn_back);
		ibPre = (ImageButton) findViewById(R.id.select_background_ib_pre);
		ibNext = (ImageButton) findViewById(R.id.select_background_ib_next);
		tvIndex = (TextView) findViewById(R.id.select_background_tv_index);
		tvIndex.setText("" + (Glb.curBackgroundIndex + 1));

		ibBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		ibPre.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// At index 0 nothing changes and nothing is saved.
				if (Glb.curBackgroundIndex > 0) {
					Glb.curBackgroundIndex--;
					DataManager.f_config_save();
					funcSetBackground();
				}
			}
		});
		ibNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// the last background has index 7
				if (Glb.curBackgroundIndex < 7) {
					Glb.curBackgroundIndex++;
					DataManager.f_config_save();
					funcSetBackground();
				}
			}
		});
		funcSetBackground();
	}

	/**
	 * Reapplies the background through Glb to this screen's root layout and shows the index plus
	 * one, so index 7 reads as 8.
	 */
	void funcSetBackground() {
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.select_background_rl);
		Glb.funcSetBackground(rl);
		tvIndex.setText("" + (Glb.curBackgroundIndex + 1));
	}
}
