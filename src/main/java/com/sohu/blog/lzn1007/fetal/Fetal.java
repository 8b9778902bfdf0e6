/*
 * Launcher activity that prepares storage and opens the fixed "fetalMovement" database. It then
 * hands off to ShowDataList and closes itself. When external storage is missing it only shows a
 * toast and stays open. The template copy passes false for overwrite, so an existing database file
 * is kept rather than overwritten.
 */
package com.sohu.blog.lzn1007.fetal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import java.io.File;

/**
 * 启动器
 */
public class Fetal extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Glb.f_ini(this);
		if (!FileManager.f_check_sd_available()) {
			// 检测sd卡
			Toast.makeText(this,
					getResources().getString(R.string.msg_sd_not_available),
					Toast.LENGTH_SHORT).show();
		} else {
			Glb.file_sd = FileManager.f_get_sd_dir();
			DataManager.f_create_folder(); // 创建文件夹

			// The root directory becomes the working directory only when none is set yet.
			if (Glb.file_work_dir == null) {
				// 初次运行时以根目录作为工作目录
				Glb.file_work_dir = new File(Glb.file_root_dir.getPath());
			}

			//复制数据库模板
			FileManager.f_copy_file(
					R.raw.fetal,
					Glb.file_root_dir.getPath() + "/"
							+ "fetalMovement" + ".sdb", false);
			
			//广告
			Ad.funcIni(this);

			// finish runs only after this second storage check passes.
			if (FileManager.funcCheckSDAvailableToast(this)) {
				// 打开数据库
				Glb.curDatabaseName = "fetalMovement";
				f_open_database();
				// finish runs even if the database did not open, so the app closes without showing
				// a list.
				finish();
			}
		}
	}

	/// <summary>
	/// 打开数据库操作
	/// </summary>
	void f_open_database() {
		// The list opens only when the format check returns none and columns_metadata has at least
		// one row; otherwise nothing is started.
		Cst.errorInf ef = DataManager.f_check_database_format(Glb.file_work_dir,
				Glb.curDatabaseName);
		if (ef == Cst.errorInf.none) {
			DataManager.f_open_database(Glb.curDatabaseName);
			if (Glb.dbManager.f_get_item_count("columns_metadata") > 0) {
				// 数据库打开成功则弹出list窗
				Intent it = new Intent();
				// CLEAR_TOP drops any activities above an existing ShowDataList instance.
				it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				it.setClass(this, ShowDataList.class);
				startActivity(it);
			}
		}
	}
}
