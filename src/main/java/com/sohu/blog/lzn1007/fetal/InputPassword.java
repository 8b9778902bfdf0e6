/*
 * Gates a database folder behind a password. The expected password arrives in the launching
 * Intent's "password" extra, and the typed text is compared with it on each key event and when OK
 * is pressed. A match opens ShowDataList and finishes this screen. Cancel or the back key instead
 * resets Glb.file_work_dir to the fetalMovement root, closes the database and returns to
 * DatabaseList.
 */
package com.sohu.blog.lzn1007.fetal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

public class InputPassword extends Activity {
	String password="";
	EditText et;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.input_password);

		TextView tv_tips = (TextView) findViewById(R.id.input_password_tv_tips);
		et = (EditText) findViewById(R.id.input_password_et_password);
		ImageButton bn_ok = (ImageButton) findViewById(R.id.input_password_bn_ok);
		ImageButton bn_cancel = (ImageButton) findViewById(R.id.input_password_bn_back);

		// The prompt ends with the current work folder's name in brackets, e.g. "[folder1]".
		tv_tips.setText(getResources().getString(R.string.msg_input_folder_password)
				+ " [" + Glb.file_work_dir.getName() + "]");

		Bundle extras = this.getIntent().getExtras();
		password = extras.getString("password");
		
		et.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View arg0, int arg1, KeyEvent arg2) {
				// The check runs silently on every key event, so a correct entry opens the list as
				// soon as it is typed, with no error toast while the user is still typing.
				f_check_password(false);
				// Returning false lets the EditText still handle the key.
				return false;
			}
		});
		
		bn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				f_check_password(true);
			}
		});
		bn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				f_quit();
			}
		});
	}
	
	void f_check_password(boolean toastWrong){
		if (et.getText().toString().equals(password))
		{
			Intent i = new Intent(InputPassword.this,ShowDataList.class);
	        startActivity(i);
	        finish();
		}else
			if (toastWrong){
				Toast.makeText(InputPassword.this, getResources().getString(R.string.password_error), Toast.LENGTH_SHORT)
				.show();
			}
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	  	if (keyCode == KeyEvent.KEYCODE_BACK) {
	  		f_quit();
		}
	  	return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Points the work directory back at the fetalMovement folder on the SD card and closes the
	 * open database before returning to the database list.
	 */
	void f_quit()
	{
		File sd = FileManager.f_get_sd_dir();
		File root_dir = new File(sd.getPath()+"/fetalMovement");
		Glb.file_work_dir = new File(root_dir.getPath());
		Glb.dbManager.f_close_database();
		
        Intent i = new Intent();
        i.setClass(InputPassword.this, DatabaseList.class);
        startActivity(i);
		finish();
	}
}
