/*
 * Lists the .sdb database files in the current work folder with each file's size and modification
 * time, and lets the user create, open, edit, copy, move, share, export, delete or import them.
 * f_view_refresh rebuilds three parallel lists that MyAdapter reads by row position, and every
 * list action looks its file up by that same position in lst_name. Import, export and move run on
 * worker threads that post a string in Message.obj to hdl, which on the main thread shows a toast,
 * refreshes the list or starts the next screen. Glb.curDatabaseName and Glb.file_work_dir are
 * shared with DataManager and the screens started here.
 */
package com.sohu.blog.lzn1007.fetal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DatabaseList extends Activity {
	ImageButton bn_add;
	ListView lv_item;
	/**
	 * Parallel lists: index i in all three describes the same file, and lst_name holds names
	 * without the ".sdb" extension, which every caller appends again.
	 */
	List<String> lst_name = new ArrayList<String>();
	List<String> lst_file_length = new ArrayList<String>();
	List<String> lst_date = new ArrayList<String>();

	/**
	 * Written by the import worker thread and read by hdl when it receives "activity_ExcelImport",
	 * so they must be set before that message is sent.
	 */
	String importFileName = "";
	boolean import_have_title = true;
	/**
	 * These strings are only markers compared with equals in hdl; a new marker needs a matching
	 * branch there.
	 */
	final String msgExportSuccess = "export_success";
	final String msgExportError = "export_error";
	final String msgMoveDatabaseComplete = "MoveDatabaseComplete";
	final String msgImportError = "import_error";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.app_name);
		Glb.f_set_theme(this);
		setContentView(R.layout.database_list);
		Glb.f_ini(this);

		bn_add = (ImageButton) findViewById(R.id.database_list_bn_add);
		bn_add.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only the default text of the dialog; the name actually used is whatever the user
				// leaves in the field.
				String new_name = Glb.f_get_available_file_name(Glb.file_work_dir, "counter");

				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The new database is a copy of the raw template, written to file_work_dir,
						// the folder the list shows. The name is read from Dlg.et when OK is
						// clicked, not taken from new_name, and a taken name is not written over.
						if (FileManager.f_check_file_exist(Glb.file_work_dir, Dlg.et.getText().toString() + ".sdb")) {
							Toast.makeText(DatabaseList.this, R.string.msg_same_name_exist, Toast.LENGTH_SHORT).show();
							return;
						}
						FileManager.f_copy_file(R.raw.fetal, Glb.file_work_dir.getPath() + "/" + Dlg.et.getText().toString() + ".sdb", true);
						DatabaseList.this.f_view_refresh();
					}
				};

				Dlg.f_input_string(DatabaseList.this, "new database", new_name, listener);
			}
		});

		lv_item = (ListView) findViewById(R.id.database_list_lv_item);
		// Long-pressing a row opens the menu built in onCreateContextMenu, and its
		// AdapterContextMenuInfo.position indexes lst_name.
		registerForContextMenu(lv_item);
		lv_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				if (FileManager.funcCheckSDAvailableToast(DatabaseList.this)) {
					// Set before f_open_database, which reads the current name from Glb rather
					// than from its argument.
					Glb.curDatabaseName = lst_name.get(position);
					f_open_database(position);
				}
			}
		});
	}

	/**
	 * extension is ".xls", ".csv" or ".xml"; the user picks one file of that type from the work
	 * folder, a worker reads its column titles, and hdl then opens the import screen or shows the
	 * import error.
	 */
	void f_import(final String extension) {
		// This local list shadows the field, so the spinner and the worker choose from import
		// candidates, not from the database list.
		final List<String> lst_name = FileManager.f_lst_files(Glb.file_work_dir, extension);

		if (lst_name.size() > 0) {
			View dv = LayoutInflater.from(this).inflate(R.layout.dlg_checkbox_spn, null);
			TextView tv = (TextView) dv.findViewById(R.id.dlg_checkbox_list_tv_spn);
			final CheckBox cb = (CheckBox) dv.findViewById(R.id.dlg_checkbox_list_cb);
			final Spinner spn = (Spinner) dv.findViewById(R.id.dlg_checkbox_list_spn);

			tv.setText(getResources().getString(R.string.file));
			cb.setText(getResources().getString(R.string.import_file_title_exist));
			cb.setChecked(true);
			// For XML the box stays checked and cannot be changed, so the titles read from the
			// file are always kept.
			if (extension.equals(".xml")) {
				cb.setEnabled(false);
			}

			ArrayAdapter<String> aspn_target = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				lst_name);
			aspn_target.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spn.setAdapter(aspn_target);

			// Only .xls and .xml get a title, so a .csv dialog keeps the empty string.
			String title = "";
			if (extension.equals(".xls")) {
				title = getResources().getString(R.string.str_import);
			}
			else if (extension.equals(".xml")) {
				title = getResources().getString(R.string.str_import_xml);
			}

			new AlertDialog.Builder(DatabaseList.this).setTitle(title).setView(dv)
					.setPositiveButton(Glb.res.getString(R.string.ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					final ProgressDialog dlg = ProgressDialog.show(DatabaseList.this,
						getResources().getString(R.string.str_import),
						getResources().getString(R.string.msg_title_importing));
					new Thread() {
						public void run() {
							// The import screen is asked for only when the titles were read.
							String result = "activity_ExcelImport";
							try {
								// The spinner adapter was built on this same list, so the selected
								// position maps straight to a file name.
								importFileName = lst_name.get(spn.getSelectedItemPosition());
								Glb.curImportExtension = extension;
								if (extension.equals(".xls")) {
									Glb.lst_imported_title = DataManager.f_get_excel_title(importFileName);
								}
								else if (extension.equals(".csv")) {
									Glb.lst_imported_title = DataManager.f_get_csv_title(importFileName);
								}
								else if (extension.equals(".xml")) {
									Glb.lst_imported_title = DataManager.funcGetXMLTitle(importFileName);
								}
								// f_get_csv_title gives null for a file it can't read
								if (Glb.lst_imported_title == null) {
									throw new Exception("no titles in " + importFileName);
								}

								// Unchecked means the first row is data: the title count is kept
								// and each title becomes its index, so three columns read as
								// "Column 0", "Column 1" and "Column 2".
								if (cb.isChecked()) {
									import_have_title = true;
								}
								else {
									import_have_title = false;
									for (int i = 0; i < Glb.lst_imported_title.size(); i++) {
										Glb.lst_imported_title.set(i, "Column " + i);
									}
								}
							}
							catch (Exception e) {
								// Any failure, including the missing-titles case above, sends the
								// error marker instead of opening the import screen.
								result = msgImportError;
							}
							// The progress dialog is dismissed before the message is posted, and
							// the message is sent on every path, success or error.
							dlg.dismiss();
							Message msg_analysis = new Message();
							msg_analysis.obj = result;
							hdl.sendMessage(msg_analysis);
						}
					}.start();
				}
			}).setNegativeButton(Glb.res.getString(R.string.cancel), null).show();
		}
		else {
			Toast.makeText(this, getResources().getString(R.string.msg_no_file_exist), Toast.LENGTH_SHORT).show();
		}
	}

	void f_open_database(final int position) {
		// A file that fails the format check is only reported with a toast; nothing is opened.
		Cst.errorInf inf = DataManager.f_check_database_format(Glb.file_work_dir, Glb.curDatabaseName);
		if (inf != Cst.errorInf.none) {
			Glb.f_error_toast(DatabaseList.this, inf);
		}
		else {
			DataManager.f_open_database(Glb.curDatabaseName);

			// No rows in columns_metadata means the database has no columns yet, so the user is
			// offered the editor instead of the data list.
			int count = Glb.dbManager.f_get_item_count("columns_metadata");
			if (count > 0) {
				Intent i = new Intent();
				i.setClass(DatabaseList.this, ShowDataList.class);
				startActivity(i);
			}
			else {
				new AlertDialog.Builder(DatabaseList.this).setIcon(android.R.drawable.ic_dialog_info)
						.setTitle(getResources().getText(R.string.str_no_column))
						.setMessage(getResources().getText(R.string.msg_no_column))
						.setPositiveButton(getResources().getText(R.string.ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Closed here because f_edit_database goes through f_start_edit, which
						// opens the database again.
						Glb.dbManager.f_close_database();
						f_edit_database(position);
					}
				}).setNegativeButton(getResources().getText(R.string.cancel), null).show();
			}
		}
	}

	void f_show_menu() {
		// The array order must match the switch cases 0 to 3; index 4, cancel, has no case and
		// just closes the dialog.
		String[] items = { getResources().getString(R.string.template_manage),
				getResources().getString(R.string.folder_manage), getResources().getString(R.string.settings),
				getResources().getString(R.string.exit), getResources().getString(R.string.cancel) };
		new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case 0:
						if (FileManager.funcCheckSDAvailableToast(DatabaseList.this)) {
							Intent i = new Intent();
							startActivity(i);
						}
						break;
					case 1:
						if (FileManager.funcCheckSDAvailableToast(DatabaseList.this)) {
							Intent i = new Intent();
							startActivity(i);
						}
						break;
					case 2:
						Intent i_config = new Intent();
						i_config.setClass(DatabaseList.this, CustomConfig.class);
						startActivity(i_config);
						break;
					case 3:
						new AlertDialog.Builder(DatabaseList.this).setMessage(getResources().getString(R.string.exit) + " "
								+ getResources().getString(R.string.app_name) + "?")
								.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						}).setNegativeButton(R.string.cancel, null).show();
						break;
				}
			}
		}).show();
	}

	/**
	 * Menu opens the custom dialog and back finishes the activity, and in both cases the key is
	 * still passed to super.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			f_show_menu();
		}
		else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Each id is distinct and used both when adding the item and in the switch of
	 * onContextItemSelected.
	 */
	final int menu_edit = Menu.FIRST;
	final int menu_share = Menu.FIRST + 1;
	final int menu_copy_database = Menu.FIRST + 2;
	final int menu_move_folder = Menu.FIRST + 3;
	final int menu_export = Menu.FIRST + 4;
	final int menu_delete = Menu.FIRST + 5;
	final int menu_cancel = Menu.FIRST + 6;

	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		menu.add(0, menu_edit, 0, getResources().getString(R.string.edit));
		menu.add(0, menu_share, 0, getResources().getString(R.string.share));
		menu.add(0, menu_copy_database, 0, R.string.copy_database);
		menu.add(0, menu_move_folder, 0, getResources().getString(R.string.move_to_folder));
		menu.add(0, menu_export, 0, getResources().getString(R.string.str_export));
		menu.add(0, menu_delete, 0, getResources().getString(R.string.str_delete));
		menu.add(0, menu_cancel, 0, getResources().getString(R.string.cancel));
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	public boolean onContextItemSelected(MenuItem item) {
		// When the storage check fails the method returns true right away, marking the item
		// handled without calling super.
		boolean b = true;
		final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		switch (item.getItemId()) {
			case menu_edit:
				if (FileManager.funcCheckSDAvailableToast(DatabaseList.this)) {
					f_edit_database(info.position);
				}
				else {
					return b;
				}
				break;

			case menu_share:
				Intent share = new Intent(Intent.ACTION_SEND);
				share.putExtra(Intent.EXTRA_STREAM,
					Uri.fromFile(new File(Glb.file_work_dir.getPath() + "/" + lst_name.get(info.position) + ".sdb")));
				share.setType("*/*");
				share.putExtra(Intent.EXTRA_SUBJECT,
					lst_name.get(info.position) + "[" + getResources().getString(R.string.share_title) + "]");
				share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_message));
				startActivity(Intent.createChooser(share, lst_name.get(info.position)));

				break;

			case menu_copy_database:
				f_copy_database(lst_name.get(info.position));
				break;

			case menu_move_folder:
				if (FileManager.funcCheckSDAvailableToast(DatabaseList.this)) {
					DataManager.f_folder_lst_refresh();
					final List<String> lst_folders = DataManager.f_folder_get_display_name();
					// With no folders no dialog is shown and the item does nothing.
					if (lst_folders.size() > 0) {
						// Two extra slots: index 0 is the root "/" and the last is cancel. With
						// two folders the items are "/", folder 1, folder 2, cancel; which 3 is
						// cancel and skipped, and which 2 maps to f_folder_get_dir(1).
						final String[] folders = new String[lst_folders.size() + 2];
						folders[0] = "/";
						for (int i = 0; i < lst_folders.size(); i++) {
							folders[i + 1] = lst_folders.get(i);
						}
						folders[folders.length - 1] = getResources().getString(R.string.cancel);
						new AlertDialog.Builder(this).setItems(folders, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								String extension = ".sdb";
								File newFile;
								File oldFile = new File(Glb.file_work_dir, lst_name.get(info.position) + extension);
								if (which < (folders.length - 1)) {
									if (which == 0) {
										newFile = new File(Glb.file_root_dir, lst_name.get(info.position) + extension);
									}
									else {
										newFile = new File(DataManager.f_folder_get_dir(which - 1), lst_name.get(info.position)
												+ extension);
									}

									// Choosing the folder the file is already in is a no-op, since
									// File.equals compares the two paths.
									if (!oldFile.equals(newFile)) {
										DatabaseList.this.f_move_file(oldFile, newFile);
										// Refreshes at once; when the move runs in the background,
										// the completion message refreshes the list again.
										f_view_refresh();
									}
								}
							}
						}).show();
					}
				}
				else {
					return b;
				}
				break;

			case menu_export:
				if (FileManager.funcCheckSDAvailableToast(DatabaseList.this)) {
					// The export target has the same name with ".xls" in the work folder, and an
					// existing one is replaced only after the user confirms.
					if (FileManager.f_check_file_exist(Glb.file_work_dir, lst_name.get(info.position) + ".xls")) {
						new AlertDialog.Builder(DatabaseList.this).setMessage(getResources().getString(R.string.msg_cover_same_file))
								.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								f_export(lst_name.get(info.position), ".xls");
							}
						}).setNegativeButton(getResources().getString(R.string.cancel), null).show();
					}
					else {
						f_export(lst_name.get(info.position), ".xls");
					}
				}
				else {
					return b;
				}
				break;

			case menu_delete:
				if (FileManager.funcCheckSDAvailableToast(DatabaseList.this)) {
					new AlertDialog.Builder(DatabaseList.this).setMessage(getResources()
							.getText(R.string.msg_delete_database)
							+ " [" + lst_name.get(info.position) + "] ?").setPositiveButton(getResources().getText(R.string.ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								FileManager.f_delete_file(new File(Glb.file_work_dir.getPath() + "/"
										+ lst_name.get(info.position) + ".sdb"));
								f_view_refresh();
							}
						}).setNegativeButton(getResources().getText(R.string.cancel), null).show();
				}
				else {
					return b;
				}
				break;

			case menu_cancel:
				break;

			default:
				break;
		}

		// Handled items still go through super, and its result replaces b.
		b = super.onContextItemSelected(item);
		return b;
	}

	/**
	 * Proposes a free name derived from databaseName. If the typed name is taken, a toast is shown
	 * and the dialog reopens. A copy that fails shows msg_database_error.
	 */
	void f_copy_database(final String databaseName) {
		String newName = Glb.f_get_available_file_name(Glb.file_work_dir, databaseName);
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Shadows the proposed name: the copy uses what the user typed.
				String newName = Dlg.et.getText().toString();
				if (!FileManager.f_check_file_exist(Glb.file_work_dir, newName + ".sdb")) {
					try {
						// An exception thrown by the copy ends the click with no toast and no
						// refresh.
						if (!FileManager.f_copy_file(new File(Glb.file_work_dir, databaseName + ".sdb"), new File(Glb.file_work_dir,
							newName + ".sdb"))) {
							Toast.makeText(DatabaseList.this, R.string.msg_database_error, Toast.LENGTH_SHORT).show();
							return;
						}
						f_view_refresh();
						Toast.makeText(DatabaseList.this, R.string.save_complete, Toast.LENGTH_SHORT).show();
					}
					catch (Exception e) {
					}
				}
				else {
					Toast.makeText(DatabaseList.this, R.string.msg_same_name_exist, Toast.LENGTH_SHORT).show();
					// Reopens the dialog, repeating until the user gives a free name or cancels.
					f_copy_database(databaseName);
				}
			}
		};
		Dlg.f_input_string(this, getResources().getString(R.string.copy_database), newName, listener);
	}

	void f_move_file(final File oldFile, final File newFile) {
		// An existing target needs confirmation first; without a conflict the move starts straight
		// away.
		if (newFile.exists()) {
			new AlertDialog.Builder(DatabaseList.this).setTitle(getResources().getString(R.string.move_to_folder)).setMessage(
				getResources().getString(R.string.overwrite_same_database)).setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						funcMoveFile(oldFile, newFile);
						DatabaseList.this.f_view_refresh();
					}
				}).setNegativeButton(R.string.cancel, null).show();
		}
		else {
			funcMoveFile(oldFile, newFile);
		}
	}

	/**
	 * Runs the move on a worker thread behind a progress dialog; a failure is only printed, and
	 * the completion message is sent in either case, so the list is refreshed even when nothing
	 * moved.
	 */
	void funcMoveFile(final File oldFile, final File newFile) {
		final ProgressDialog dlg = ProgressDialog.show(this, getResources().getString(R.string.open), getResources().getString(
			R.string.msg_wait));
		new Thread() {
			public void run() {
				try {
					FileManager.f_move(oldFile, newFile);
				}
				catch (Exception e) {
					e.printStackTrace();
				}

				dlg.dismiss();
				Message msg = new Message();
				msg.obj = msgMoveDatabaseComplete;
				hdl.sendMessage(msg);
			}
		}.start();
	}

	/***
	 * extension: .xls or .csv
	 */
	void f_export(final String name, final String extension) {
		// name is a database name without extension; the result marker is posted before the
		// progress dialog is dismissed.
		final ProgressDialog dlg = ProgressDialog.show(this, getResources().getString(R.string.str_export), getResources()
				.getString(R.string.msg_excel_exporting));
		new Thread() {
			public void run() {
				try {
					if (extension.equals(".xls")) {
						DataManager.f_export_excel(name);
					}
					else if (extension.equals(".csv")) {
						DataManager.f_export_csv(name);
					}
					Message msg_analysis = new Message();
					msg_analysis.obj = msgExportSuccess;
					hdl.sendMessage(msg_analysis);
				}
				catch (Exception e) {
					Message msg_analysis = new Message();
					msg_analysis.obj = msgExportError;
					hdl.sendMessage(msg_analysis);
				}
				dlg.dismiss();
			}
		}.start();
	}

	void f_edit_database(int lst_pos) {
		// The row's name becomes the current database before f_start_edit reads it.
		Glb.curDatabaseName = lst_name.get(lst_pos);
		f_start_edit();
	}

	void f_start_edit() {
		// Same format check as f_open_database; on success the database is opened and the editor
		// is started with both flags false.
		Cst.errorInf inf = DataManager.f_check_database_format(Glb.file_work_dir, Glb.curDatabaseName);
		if (inf != Cst.errorInf.none) {
			Glb.f_error_toast(DatabaseList.this, inf);
		}
		else {
			DataManager.f_open_database(Glb.curDatabaseName);

			Intent i = new Intent();
			i.putExtra("new_database", false);
			i.putExtra("editingTemplate", false);
			startActivity(i);
		}
	}

	/**
	 * Created in a field initializer, so it is bound to the Looper of the thread that builds the
	 * activity, and the workers' messages are handled there.
	 */
	Handler hdl = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			// Every sender sets obj to a marker string, so it is never null here.
			String m_message = msg.obj.toString();
			if (m_message.equals("activity_ExcelImport")) {
				Intent i = new Intent();
				i.putExtra("excelName", importFileName);
				i.putExtra("import_have_title", import_have_title);
				startActivity(i);
			}
			else if (m_message.equals(msgExportSuccess)) {
				Toast.makeText(DatabaseList.this, getResources().getString(R.string.msg_export_success), Toast.LENGTH_SHORT).show();
			}
			else if (m_message.equals(msgExportError)) {
				Toast.makeText(DatabaseList.this, getResources().getString(R.string.msg_export_error), Toast.LENGTH_SHORT).show();
			}
			else if (m_message.equals(msgMoveDatabaseComplete)) {
				f_view_refresh();
			}
			else if (m_message.equals(msgImportError)) {
				Toast.makeText(DatabaseList.this, getResources().getString(R.string.msg_import_error), Toast.LENGTH_SHORT).show();
			}
			// Returning false lets the Handler's own handleMessage run after this callback.
			return false;
		}
	});

	protected void onResume() {
		// Closes any database left open by a screen started from here before the list is rebuilt.
		if (Glb.dbManager != null) {
			Glb.dbManager.f_close_database();
		}

		f_view_refresh();

		if (FileManager.f_check_sd_available()) {
			try {
				// Failures while clearing ".sdb-journal" files are ignored, so onResume still
				// reaches super.onResume.
				FileManager.f_clear_dir(Glb.file_work_dir, ".sdb-journal");
			}
			catch (Exception e) {
			}
		}

		super.onResume();
	}

	void f_view_refresh() {
		// Each refresh reloads the storage directory, ensures the folders exist and defaults the
		// work folder to the root folder when none is set.
		if (FileManager.f_check_sd_available()) {
			Glb.file_sd = FileManager.f_get_sd_dir();
			DataManager.f_create_folder();
			if (Glb.file_work_dir == null) {
				Glb.file_work_dir = new File(Glb.file_root_dir.getPath());
			}

			lst_name.clear();
			lst_file_length.clear();
			lst_date.clear();
			// lst_name is replaced by a new list while the other two are refilled; the adapter
			// reads the field at call time, so it sees the new list.
			lst_name = FileManager.f_lst_files(Glb.file_work_dir, ".sdb");
			// Date and size are appended in name order, keeping the three lists aligned by index.
			for (int i = 0; i < lst_name.size(); i++) {
				File database = new File(Glb.file_work_dir.getPath() + "/" + lst_name.get(i) + ".sdb");
				lst_date.add(FileManager.f_get_modify_time(database));
				lst_file_length.add(FileManager.f_get_file_length(database));
			}

			// A new adapter is set on every refresh, so the ListView rebinds from the current
			// lists.
			final MyAdapter adapter = new MyAdapter(this);
			lv_item.setAdapter(adapter);
		}
		else {
			Toast.makeText(this, getResources().getString(R.string.msg_sd_not_available), Toast.LENGTH_SHORT).show();
		}
	}

	class MyAdapter extends BaseAdapter {
		private Context mcontext = null;
		private LayoutInflater inflater;

		public MyAdapter(Context context) {
			mcontext = context;
			inflater = LayoutInflater.from(mcontext);
		}

		/**
		 * Row count comes from lst_name alone; the other two lists are the same size after a
		 * refresh.
		 */
		public int getCount() {
			return lst_name.size();
		}

		public Object getItem(int position) {
			// getItem and getItemId carry no data; the click and menu handlers work from the row
			// position instead.
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * A new row inflates the layout and stores its three TextViews in a ViewHolder tag; a
		 * recycled row reuses that holder, and both paths set all three texts for the current
		 * position.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_database_list, null);
				holder = new ViewHolder();
				holder.tv_item = (TextView) convertView.findViewById(R.id.item_database_list_name);
				holder.tv_sub1 = (TextView) convertView.findViewById(R.id.item_database_list_tv_sub1);
				holder.tv_sub2 = (TextView) convertView.findViewById(R.id.item_database_list_tv_sub2);

				holder.tv_item.setText(lst_name.get(position));
				holder.tv_sub1.setText(lst_file_length.get(position));
				holder.tv_sub2.setText(lst_date.get(position));
				convertView.setTag(holder);
			}
			else {
				holder = (ViewHolder) convertView.getTag();
				holder.tv_item.setText(lst_name.get(position));
				holder.tv_sub1.setText(lst_file_length.get(position));
				holder.tv_sub2.setText(lst_date.get(position));
			}
			return convertView;
		}
	}

	/**
	 * Holds the three TextViews of one row so a recycled row needs no findViewById calls.
	 */
	final class ViewHolder {
		public TextView tv_item;
		public TextView tv_sub1;
		public TextView tv_sub2;
	}
}
