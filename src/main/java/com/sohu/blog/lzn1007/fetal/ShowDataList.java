/*
 * Records one timestamped row in the "data" table per press of the main button, and lists those
 * rows in one of two modes: every row of the current round, or one summary line per round with its
 * start time, duration and count. Each refresh method rebuilds five parallel string lists and the
 * per-slot type and style strings, then attaches a new MyAdapter whose getView reads them by
 * position, so the lists and type fields must be complete before the adapter is set. lstID and
 * lstRoundGrouped map list positions back to database rows for the long-press delete. The sort
 * order and scroll position are loaded per database in onCreate and saved in onPause. Export runs
 * on a worker thread and reports its result through hdl.
 */
package com.sohu.blog.lzn1007.fetal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sohu.blog.lzn1007.fetal.publicfunc.DbManager;
import com.sohu.blog.lzn1007.fetal.publicfunc.PubFunc;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * List state is held in fields shared by the refresh methods, the adapter and the dialog
 * listeners. The export thread in f_export is the only code here that runs off the UI thread.
 */
public class ShowDataList extends Activity {

	ImageButton bnFetal, bn_menu;
	ListView lv_item;
	TextView tv_title;
	/**
	 * Column ids looked up by display position in f_get_column_id. Only the main id falls back to
	 * the first data column, so the sub ids may be null.
	 */
	String columnIDmain = "";
	String columnIDsub1 = "";
	String columnIDsub2 = "";
	String columnIDsub3 = "";
	String columnIDsub4 = "";
	/**
	 * Row ids in record mode, kept parallel to the list positions. It holds only rows whose round
	 * equals curRound, so the delete handler can map a position to a row.
	 */
	List<Integer> lstID = new ArrayList<Integer>();
	/**
	 * Round number for each list position in average mode; the delete handler uses it to remove a
	 * whole round.
	 */
	List<Integer> lstRoundGrouped = new ArrayList<Integer>();

	/**
	 * Five parallel display lists, one per slot. Index i in each of them describes list row i, and
	 * the adapter's getCount uses lstMain's size, so the other lists must be at least that long.
	 */
	List<String> lstMain = new ArrayList<String>();
	List<String> lstSub1 = new ArrayList<String>();
	List<String> lstSub2 = new ArrayList<String>();
	List<String> lstSub3 = new ArrayList<String>();
	List<String> lstSub4 = new ArrayList<String>();
	/**
	 * Checkbox state per position. getView reads it in edit mode and f_copy_to_new reads it when
	 * copying, so it must cover every list position while editMode is true.
	 */
	List<Boolean> lstSelected = new ArrayList<Boolean>();

	/**
	 * Direction flag passed together with Glb.cur_orderColumn to every sorted query. It stays
	 * false when the stored order column is missing.
	 */
	boolean sort_DESC = false;
	boolean editMode = false;
	int indexLongTouch = 0;
	/**
	 * First visible list position. It is saved per database in onPause, reloaded in onCreate and
	 * applied after the refresh in onResume.
	 */
	int scrollBarPos;

	/**
	 * Property text of each slot's column. It is matched by substring against Cst.enumWidgetStyle
	 * names to choose date or time formatting, relative image links and star counts.
	 */
	String styleName;
	String styleSub1;
	String styleSub2;
	String styleSub3;
	String styleSub4;

	/**
	 * Widget type of each slot, matched by substring. A null sub type hides that slot in
	 * funcSetVisibility and skips it in funcSetContent.
	 */
	String typeName;
	String typeSub1;
	String typeSub2;
	String typeSub3;
	String typeSub4;

	/**
	 * Round written into new records and the only round shown in record mode. It is set once in
	 * onCreate from the stored data.
	 */
	int curRound = 0;

	/**
	 * When true, f_lst_refresh and f_get_display_list limit their queries to a list of ids instead
	 * of the whole table.
	 */
	boolean searched = false;// 是否被搜索
	String searching_operator = "";
	String searching_text = "";

	final int requestCodeEditDatabase = 0;
	final int requestCodeQRScanner = 1;
	final int requestCodeQRQuickSearch = 2;

	/**
	 * datatime lists each raw record and average lists one summary per round; funcRefreshList
	 * dispatches on curListStatus.
	 */
	enum listStatus {
		datatime, average
	}

	listStatus curListStatus = listStatus.datatime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);// 关闭标题栏
		setContentView(R.layout.data_list);
		// Runs before the Glb.dbManager queries below.
		Glb.f_ini(ShowDataList.this);
		// Clears any search state left over from earlier, so the list starts unfiltered.
		Search.searched = false;
		// 准备排序变量
		Glb.cur_orderColumn = DataManager.f_sort_get_id(Glb.curDatabaseName);
		// The stored order column is kept only if it still exists in the data table. Otherwise the
		// list falls back to _id, and sort_DESC keeps its default of false.
		if (Glb.dbManager.f_check_column_exist("data",
				Glb.cur_orderColumn))
			sort_DESC = DataManager.f_sort_get_desc(Glb.curDatabaseName);
		else
			Glb.cur_orderColumn = "_id";
		// 获取列表上次滑动的位置
		scrollBarPos = DataManager.f_scroll_get_pos(Glb.curDatabaseName);
		// A stored value below zero becomes 0, the top of the list.
		if (scrollBarPos < 0)
			scrollBarPos = 0;
		tv_title = (TextView) findViewById(R.id.show_datalist_title_tv);
		tv_title.setText(R.string.app_name);
		
		lv_item = (ListView) findViewById(R.id.show_datalist_lv_item);
		// A long press opens a one-item menu. Returning true consumes the event, so no item click
		// follows.
		lv_item.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which is an index into lstMenu, and 0 is its only entry, the delete
						// option.
						switch (which) {
						case 0:
							new AlertDialog.Builder(ShowDataList.this)
									.setMessage(R.string.msg_delete_selected_data)
									.setPositiveButton(
											R.string.ok,
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int whichButton) {
													// position is a list position. In record mode it
													// indexes lstID and deletes one row. In average mode
													// it indexes lstRoundGrouped and deletes every row
													// of that round. Both lists must come from the same
													// refresh that built the rows on screen.
													if (curListStatus == listStatus.datatime)
														Glb.dbManager
																.f_delete_item(
																		"data",
																		lstID.get(position));
													else if (curListStatus == listStatus.average) {
														// Data columns are addressed by id, so the round
														// column's id is looked up by its name in
														// columns_metadata. Every data row whose round
														// equals the grouped value is then removed.
														String roundColumn = Glb.dbManager
																.f_get_first_content(
																		"columns_metadata",
																		"column_id",
																		"_id",
																		"name",
																		"round");
														Glb.dbManager
																.f_delete_item(
																		"data",
																		roundColumn,
																		lstRoundGrouped
																				.get(
																						position)
																				.toString());
													}
													// The refresh rebuilds lstID or lstRoundGrouped, so
													// list positions match the database again.
													funcRefreshList();
												}
											})
									.setNegativeButton(R.string.cancel, null)
									.show();
							break;
						}
					}
				};
				// The order of the menu texts fixes the which values the listener receives.
				List<String> lstMenu = new ArrayList<String>();
				lstMenu.add(ShowDataList.this.getResources().getString(
						R.string.str_delete));
				Dlg.f_items_cancel(ShowDataList.this, lstMenu, listener);
				return true;
			}
		});

		bnFetal = (ImageButton) findViewById(R.id.show_datalist_ib_fetal);
		bnFetal.setOnClickListener(new ImageButton.OnClickListener() {
			@Override
			public void onClick(View v) {
				funcAddRecord();
			}
		});

		bn_menu = (ImageButton) findViewById(R.id.show_datalist_bn_menu);
		bn_menu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Entry order sets the switch cases: 0 export, 1 about, 2 exit.
				final String[] menuItem = {
						ShowDataList.this.getResources().getString(
								R.string.str_export),
						ShowDataList.this.getResources().getString(R.string.about),
						ShowDataList.this.getResources().getString(R.string.exit) };
				Dlg.f_items_cancel(ShowDataList.this, menuItem,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								switch (which) {
								case 0:
									// Export runs only when the storage check returns true, and
									// always writes the .xls format from here.
									if (FileManager.funcCheckSDAvailableToast(ShowDataList.this))
										f_export("fetalMovement",
												".xls");
									break;
								case 1:
									// The About title adds the app version name after the app
									// name.
									new AlertDialog.Builder(ShowDataList.this)
											.setTitle(
													ShowDataList.this
															.getResources()
															.getString(
																	R.string.app_name)
															+ " v"
															+ Glb.getVersionName(ShowDataList.this))
											.setMessage(
													getResources().getString(
															R.string.msg_about))
											.setPositiveButton(
													ShowDataList.this
															.getResources()
															.getString(
																	R.string.ok),
													null).show();
									break;
								case 2:
									// Exit asks for confirmation, and only OK finishes the
									// activity.
									new AlertDialog.Builder(ShowDataList.this)
											.setMessage(
													ShowDataList.this
															.getResources()
															.getString(
																	R.string.exit)
															+ " "
															+ ShowDataList.this
																	.getResources()
																	.getString(
																			R.string.app_name)
															+ "?")
											.setPositiveButton(
													R.string.ok,
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int whichButton) {
															ShowDataList.this
																	.finish();
														}
													})
											.setNegativeButton(R.string.cancel,
													null).show();
									break;
								}
							}
						});
			}
		});

		// 切换模式显示（记录/平均值）
		RadioButton rbRecord = (RadioButton) findViewById(R.id.show_datalist_rb_record);
		// This listener also fires for the button being unchecked. The isChecked test makes each
		// mode switch refresh once, from the newly checked button.
		rbRecord.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					curListStatus = listStatus.datatime;
					funcRefreshList();
				}
			}
		});
		RadioButton rbAverage = (RadioButton) findViewById(R.id.show_datalist_rb_average);
		rbAverage
				.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							curListStatus = listStatus.average;
							funcRefreshList();
						}
					}
				});

		// 设置当前轮数
		String columnRound = Glb.dbManager.f_get_first_content(
				"columns_metadata", "column_id", "_id", "name",
				"round");
		// Reads the round column ordered by itself with the flag set to true, takes the first
		// value and adds one; for example a first value of 3 gives curRound 4. With no rows the
		// first round is 1.
		List<Integer> lstRound = Glb.dbManager.f_get_content_lst_int(
				"data", columnRound, columnRound, true);
		if (lstRound.size() > 0)
			curRound = lstRound.get(0) + 1;
		else
			curRound = 1;
	}

	/**
	 * Tokens placed in Message.obj. hdl compares them with equals to choose which toast to show.
	 */
	final String msgExportSuccess = "export_success";
	final String msgExportError = "export_error";

	/**
	 * Shows a modal progress dialog and runs the export on a new thread. Any exception is turned
	 * into the error message, and the dialog is dismissed after the message is sent in both paths.
	 */
	void f_export(final String name, final String extension) {
		final ProgressDialog dlg = ProgressDialog.show(ShowDataList.this,
				getResources().getString(R.string.str_export), getResources()
						.getString(R.string.msg_excel_exporting));
		new Thread() {
			public void run() {
				try {
					if (extension.equals(".xls"))
						DataManager.f_export_excel(name);
					else if (extension.equals(".csv"))
						DataManager.f_export_csv(name);

					// The worker cannot show a toast itself, so it posts the outcome to hdl.
					Message msg_analysis = new Message();
					msg_analysis.obj = msgExportSuccess;
					hdl.sendMessage(msg_analysis);
				} catch (Exception e) {
					Message msg_analysis = new Message();
					msg_analysis.obj = msgExportError;
					hdl.sendMessage(msg_analysis);
				}
				dlg.dismiss();
			}
		}.start();
	}

	final String msgMoveDatabaseComplete = "MoveDatabaseComplete";
	/**
	 * hdl is created while the activity is being constructed on the main thread, so its callback
	 * runs there. Returning false lets the Handler's own handleMessage run as well.
	 */
	Handler hdl = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			String m_message = msg.obj.toString();
			if (m_message.equals(msgExportSuccess))
				Toast.makeText(
						ShowDataList.this,
						ShowDataList.this.getResources().getString(
								R.string.msg_export_success),
						Toast.LENGTH_SHORT).show();
			else if (m_message.equals(msgExportError))
				Toast.makeText(
						ShowDataList.this,
						ShowDataList.this.getResources().getString(
								R.string.msg_export_error),
						Toast.LENGTH_SHORT).show();
			return false;
		}
	});

	/**
	 * 增加一条Fetal Movements记录
	 */
	void funcAddRecord() {
		// Column names and values pair by index: c0 gets the date value, c1 the time fraction and
		// c2 the round.
		List<String> lstColumnName = new ArrayList<String>();
		List<String> lstValues = new ArrayList<String>();
		lstColumnName.add("c0");
		lstColumnName.add("c1");
		lstColumnName.add("c2");
		String str_date = Glb.f_get_cur_date();
		Glb.f_get_cur_time();
		// The time of day is read from this Calendar, separately from str_date.
		Calendar c = Calendar.getInstance();

		lstValues.add(Glb.f_get_date_double(str_date));
		// 时间按 时分秒/1000000 记录, e.g. 12:00:10 记为 0.120010
		double t = c.get(Calendar.HOUR_OF_DAY) * 10000
				+ c.get(Calendar.MINUTE) * 100 + c.get(Calendar.SECOND);
		// Division by 1000000 is done in double, and string concatenation formats the result.
		lstValues.add(t / 1000000 + "");
		lstValues.add(curRound + "");
		DataManager.f_add_item("data", lstColumnName, lstValues);

		// Refreshing shows the new row in whichever mode is active.
		funcRefreshList();
	}

	/**
	 * 输入复制文件的集合
	 */
	void f_input_copy_db_name() {
		// Suggests a file name that is free in the work directory and pre-fills the input dialog
		// with it.
		String newName = Glb.f_get_available_file_name(Glb.file_work_dir,
				Glb.curDatabaseName);
		Dlg.f_input_string(
				ShowDataList.this,
				getResources().getString(R.string.msg_copy_to_new),
				newName, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String newName = Dlg.et.getText().toString();
						// If the name already exists, a toast is shown and the dialog opens again
						// by recursion until a free name is given or the dialog is cancelled. A
						// copy failure is caught with no message.
						if (!FileManager.f_check_file_exist(Glb.file_work_dir, newName)) {
							try {
								f_copy_to_new(newName);
								Toast.makeText(ShowDataList.this,
										R.string.save_complete,
										Toast.LENGTH_SHORT).show();
							} catch (Exception e) {
							}
						} else {
							Toast.makeText(ShowDataList.this,
									R.string.msg_same_name_exist,
									Toast.LENGTH_SHORT).show();
							f_input_copy_db_name();
						}
					}
				});
	}

	/**
	 * 按选中项目复制到新的集合文件中
	 */
	void f_copy_to_new(String newName) throws Exception {
		// Both paths are the work directory, then the name, then ".sdb". newDB is created from
		// referenceDB before it is opened.
		String referenceDB = Glb.file_work_dir.getPath() + "/"
				+ Glb.curDatabaseName + ".sdb";
		String newDB = Glb.file_work_dir.getPath() + "/" + newName
				+ ".sdb";
		DataManager.f_create_database(referenceDB, newDB);

		DbManager newDBM = new DbManager();
		newDBM.db = newDBM.f_db_openOrCreate(newDB);

		// 复制选中项
		List<String> lstColumnName = Glb.dbManager.f_get_content_lst(
				"columns_metadata", "column_id", "_id");
		// Index i of lstSelected is mapped through Glb.lst_data_id, so both lists must describe
		// the same rows in the same order.
		for (int i = 0; i < lstSelected.size(); i++)
			if (lstSelected.get(i)) {
				List<String> lstContent = Glb.dbManager.f_get_row(
						"data", "_id", "_id", Glb.lst_data_id.get(i)
								.toString());
				newDBM.f_add_item("data", lstColumnName, lstContent);
			}
		editMode = false;

		// Closes the second connection once the copy loop ends. Glb.dbManager stays open.
		newDBM.f_close_database();
	}

	@Override
	protected void onResume() {
		// Exceptions here are swallowed, so the widget cleanup and super.onResume still run.
		try {
			funcRefreshList();
			f_set_lv_pos();
			editMode = false;
		} catch (Exception e) {
		}

		// 清空widget的Bmp
		for (int i = 0; i < Cst.widgetMaxNum; i++) {
			Glb.widgetBmpPath[i] = null;
			PubFunc.funcRecycleBmp(Glb.widgetBmp[i]);
			Glb.widgetBmpRelativePath[i] = false;
		}
		super.onResume();
	}

	// 滚动到指定的位置
	void f_set_lv_pos() {
		try {
			// Position 0 is already the top, so it is skipped. A saved position past the end of
			// the current list, such as 40 on a 10-row list, is ignored.
			if (scrollBarPos > 0 && scrollBarPos < lstMain.size())
				lv_item.setSelection(scrollBarPos);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onPause() {
		// 记录滚动条的位置
		scrollBarPos = lv_item.getFirstVisiblePosition();
		// Saved under the current database name, so each database keeps its own position.
		DataManager.f_scroll_change(Glb.curDatabaseName, scrollBarPos);
		super.onPause();
	}

	// 监听返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the shared database and finishes the activity; super.onKeyDown still runs
		// and its result is returned.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			f_quit();
		}
		return super.onKeyDown(keyCode, event);
	}

	void f_quit() {
		// Code that uses Glb.dbManager after this point would find it closed.
		Glb.dbManager.f_close_database();
		this.finish();
	}

	/**
	 * Looks up each slot's column by its position name in columns_metadata. Only the main slot has
	 * a fallback, so columnIDsub1 to columnIDsub4 can stay null.
	 */
	void f_get_column_id() {
		columnIDmain = Glb.dbManager.f_get_first_content("columns_metadata",
				"column_id", "_id", "position", Cst.enumPosition.main
						.name());
		if (columnIDmain == null)
			columnIDmain = DataManager.f_get_data_column_id(0);
		columnIDsub1 = Glb.dbManager.f_get_first_content("columns_metadata",
				"column_id", "_id", "position", Cst.enumPosition.sub1
						.name());
		columnIDsub2 = Glb.dbManager.f_get_first_content("columns_metadata",
				"column_id", "_id", "position", Cst.enumPosition.sub2
						.name());
		columnIDsub3 = Glb.dbManager.f_get_first_content("columns_metadata",
				"column_id", "_id", "position", Cst.enumPosition.sub3
						.name());
		columnIDsub4 = Glb.dbManager.f_get_first_content("columns_metadata",
				"column_id", "_id", "position", Cst.enumPosition.sub4
						.name());
	}

	void funcRefreshList() {
		if (curListStatus == listStatus.datatime)
			funcRefreshListRecord();
		else if (curListStatus == listStatus.average)
			funcRefreshListAverage();
	}

	/**
	 * 刷新数据列表区域
	 */
	void f_lst_refresh() {
		// Generic refresh that shows the columns assigned to the main and sub positions, ordered
		// by the current sort column.
		lstMain.clear();
		lstSub1.clear();
		lstSub2.clear();
		lstSub3.clear();
		lstSub4.clear();
		Glb.lst_data_id.clear();
		// A search limits the id list to Search.lst_data_id, still ordered by Glb.cur_orderColumn.
		if (searched)
			Glb.lst_data_id = Glb.dbManager.f_get_content_lst_int(
					"data", "_id", Glb.cur_orderColumn, sort_DESC,
					"_id", Search.lst_data_id);
		else
			Glb.lst_data_id = Glb.dbManager.f_get_content_lst_int(
					"data", "_id", Glb.cur_orderColumn, sort_DESC);

		// 主项
		String main_column = Glb.dbManager.f_get_first_content(
				"columns_metadata", "column_id", "_id", "position",
				Cst.enumPosition.main.name());
		// Without a column assigned to the main position, the first data column is shown.
		if (main_column == null)
			main_column = DataManager.f_get_data_column_id(0);
		typeName = Glb.dbManager.f_get_first_content("columns_metadata",
				"type", "_id", "column_id", main_column);
		styleName = Glb.dbManager.f_get_first_content("columns_metadata",
				"property", "_id", "column_id", main_column);
		// f_get_display_list returns null when the column id is null; the branch below then fills
		// that slot with blanks.
		List<String> main = f_get_display_list(main_column, typeName, styleName);
		if (main == null)
			for (int i = 0; i < lstMain.size(); i++)
				lstMain.add("");
		else
			lstMain = new ArrayList<String>(main);

		// 子项1
		String sub1_column = Glb.dbManager.f_get_first_content(
				"columns_metadata", "column_id", "_id", "position",
				Cst.enumPosition.sub1.name());
		typeSub1 = Glb.dbManager.f_get_first_content("columns_metadata",
				"type", "_id", "column_id", sub1_column);
		styleSub1 = Glb.dbManager.f_get_first_content("columns_metadata",
				"property", "_id", "column_id", sub1_column);
		List<String> sub1 = f_get_display_list(sub1_column, typeSub1, styleSub1);
		if (sub1 == null)
			for (int i = 0; i < lstMain.size(); i++)
				lstSub1.add("");
		else
			lstSub1 = new ArrayList<String>(sub1);

		// 子项2
		String sub2_column = Glb.dbManager.f_get_first_content(
				"columns_metadata", "column_id", "_id", "position",
				Cst.enumPosition.sub2.name());
		typeSub2 = Glb.dbManager.f_get_first_content("columns_metadata",
				"type", "_id", "column_id", sub2_column);
		styleSub2 = Glb.dbManager.f_get_first_content("columns_metadata",
				"property", "_id", "column_id", sub2_column);
		List<String> sub2 = f_get_display_list(sub2_column, typeSub2, styleSub2);
		if (sub2 == null)
			for (int i = 0; i < lstMain.size(); i++)
				lstSub2.add("");
		else
			lstSub2 = new ArrayList<String>(sub2);

		// 子项3
		String sub3_column = Glb.dbManager.f_get_first_content(
				"columns_metadata", "column_id", "_id", "position",
				Cst.enumPosition.sub3.name());
		typeSub3 = Glb.dbManager.f_get_first_content("columns_metadata",
				"type", "_id", "column_id", sub3_column);
		styleSub3 = Glb.dbManager.f_get_first_content("columns_metadata",
				"property", "_id", "column_id", sub3_column);
		List<String> sub3 = f_get_display_list(sub3_column, typeSub3, styleSub3);
		if (sub3 == null)
			for (int i = 0; i < lstMain.size(); i++)
				lstSub3.add("");
		else
			lstSub3 = new ArrayList<String>(sub3);

		// 子项4
		String sub4_column = Glb.dbManager.f_get_first_content(
				"columns_metadata", "column_id", "_id", "position",
				Cst.enumPosition.sub4.name());
		typeSub4 = Glb.dbManager.f_get_first_content("columns_metadata",
				"type", "_id", "column_id", sub4_column);
		styleSub4 = Glb.dbManager.f_get_first_content("columns_metadata",
				"property", "_id", "column_id", sub4_column);
		List<String> sub4 = f_get_display_list(sub4_column, typeSub4, styleSub4);
		if (sub4 == null)
			for (int i = 0; i < lstMain.size(); i++)
				lstSub4.add("");
		else
			lstSub4 = new ArrayList<String>(sub4);

		// Clearing the sub types afterwards makes funcSetVisibility hide every sub slot, so only
		// the main values show.
		typeSub1 = null;
		typeSub2 = null;
		typeSub3 = null;
		typeSub4 = null;

		MyAdapter adapter = new MyAdapter(this);
		lv_item.setAdapter(adapter);
	}

	/**
	 * 列出每一次的记录
	 */
	void funcRefreshListRecord() {
		lstMain.clear();
		lstSub1.clear();
		lstSub2.clear();
		lstSub3.clear();
		lstSub4.clear();
		lstID.clear();
		Glb.lst_data_id.clear();
		// Refreshes Glb.lst_data_id for f_copy_to_new and the statistics; this mode itself maps
		// positions through lstID.
		Glb.lst_data_id = Glb.dbManager.f_get_content_lst_int("data",
				"_id", Glb.cur_orderColumn, sort_DESC);

		// The date, time and round columns are found by their names in columns_metadata.
		String dateColumn = Glb.dbManager.f_get_first_content(
				"columns_metadata", "column_id", "_id", "name", "date");
		String timeColumn = Glb.dbManager.f_get_first_content(
				"columns_metadata", "column_id", "_id", "name", "time");
		String roundColumn = Glb.dbManager.f_get_first_content(
				"columns_metadata", "column_id", "_id", "name", "round");

		// All four queries are ordered by the time column with the same flag, so index i refers to
		// the same row in each list.
		List<Integer> ids = Glb.dbManager.f_get_content_lst_int("data",
				"_id", timeColumn, true);
		List<Integer> lstRound = Glb.dbManager.f_get_content_lst_int(
				"data", roundColumn, timeColumn, true);
		List<Double> lstDate = Glb.dbManager.f_get_content_double_lst(
				"data", dateColumn, timeColumn, true);
		List<Double> lstTime = Glb.dbManager.f_get_content_double_lst(
				"data", timeColumn, timeColumn, true);
		List<Double> lstDateTime = new ArrayList<Double>();

		// Keeps only rows of curRound, appending to lstID and lstDateTime together so they stay
		// aligned.
		for (int i = 0; i < lstRound.size(); i++) {
			if (curRound == lstRound.get(i)) {
				lstID.add(ids.get(i));
				lstDateTime.add(lstDate.get(i) + lstTime.get(i));
			}
		}

		for (int i = 0; i < lstDateTime.size(); i++) {
			Log.i("tst", "id," + String.valueOf(lstID.get(i)));
			// The row text is the formatted date, a space, then the formatted time, both taken
			// from the combined value.
			lstMain.add(Glb.f_get_date(lstDateTime.get(i)) + " "
					+ Glb.f_get_time(lstDateTime.get(i)));
			lstSub1.add("");
			lstSub2.add("");
			lstSub3.add("");
			lstSub4.add("");
		}

		// Only the main slot is shown, as text; the null sub types hide the other slots.
		typeName = "TEXT";
		styleName = "";
		typeSub1 = null;
		styleSub1 = "";
		typeSub2 = null;
		styleSub2 = "";
		typeSub3 = null;
		styleSub3 = "";
		typeSub4 = null;
		styleSub4 = "";

		MyAdapter adapter = new MyAdapter(this);
		lv_item.setAdapter(adapter);
	}

	/**
	 * 列出每一次的平均值
	 */
	void funcRefreshListAverage() {
		lstMain.clear();
		lstSub1.clear();
		lstSub2.clear();
		lstSub3.clear();
		lstSub4.clear();
		Glb.lst_data_id.clear();
		Glb.lst_data_id = Glb.dbManager.f_get_content_lst_int("data",
				"_id", Glb.cur_orderColumn, sort_DESC);

		String dateColumn = Glb.dbManager.f_get_first_content(
				"columns_metadata", "column_id", "_id", "name", "date");
		String timeColumn = Glb.dbManager.f_get_first_content(
				"columns_metadata", "column_id", "_id", "name", "time");
		String roundColumn = Glb.dbManager.f_get_first_content(
				"columns_metadata", "column_id", "_id", "name", "round");

		// Ordered by round, so rows with the same round are adjacent, which the single-pass
		// grouping below depends on.
		List<Integer> lstRound = Glb.dbManager.f_get_content_lst_int(
				"data", roundColumn, roundColumn, true);
		List<Double> lstDate = Glb.dbManager.f_get_content_double_lst(
				"data", dateColumn, roundColumn, true);
		List<Double> lstTime = Glb.dbManager.f_get_content_double_lst(
				"data", timeColumn, roundColumn, true);

		// This local curRound hides the field, so the grouping never changes the round used for
		// new records.
		int curRound = 0;
		int curCount = 0;
		double curStartDateTime = 0, curEndDateTime = 0;

		lstRoundGrouped.clear();
		List<Integer> lstCount = new ArrayList<Integer>();
		List<Double> lstStartDateTime = new ArrayList<Double>();
		List<Double> lstEndDateTime = new ArrayList<Double>();
		// Keeps one open group and closes it when the round changes. For rounds [3,3,2], step 2
		// closes group 3 with count 2 and the earliest and latest of the first two times; the
		// check after the loop closes group 2.
		for (int i = 0; i < lstRound.size(); i++) {
			if (i == 0) {
				curRound = lstRound.get(i);
				curCount = 1;
				curStartDateTime = lstDate.get(i) + lstTime.get(i);
				curEndDateTime = lstDate.get(i) + lstTime.get(i);
			} else if (curRound == lstRound.get(i)) {
				curCount++;
				if (curStartDateTime > lstDate.get(i) + lstTime.get(i))
					curStartDateTime = lstDate.get(i) + lstTime.get(i);
				if (curEndDateTime < lstDate.get(i) + lstTime.get(i))
					curEndDateTime = lstDate.get(i) + lstTime.get(i);
			} else {
				lstRoundGrouped.add(curRound);
				lstCount.add(curCount);
				lstStartDateTime.add(curStartDateTime);
				lstEndDateTime.add(curEndDateTime);

				curRound = lstRound.get(i);
				curCount = 1;
				curStartDateTime = lstDate.get(i) + lstTime.get(i);
				curEndDateTime = lstDate.get(i) + lstTime.get(i);
			}
		}
		// The last group is closed only when there were rows, so an empty table yields empty
		// lists.
		if (lstRound.size() > 0) {
			lstRoundGrouped.add(curRound);
			lstCount.add(curCount);
			lstStartDateTime.add(curStartDateTime);
			lstEndDateTime.add(curEndDateTime);
		}

		for (int i = 0; i < lstCount.size(); i++) {
			// Span in milliseconds between the earliest and latest row of the round. For example,
			// 150000 ms becomes 150000/1000/60 = 2 minutes by integer division. A one-row round
			// has span 0 and shows only its start time.
			long timeSpan = Glb.funcGetMilliseconds(lstEndDateTime.get(i))
					- Glb.funcGetMilliseconds(lstStartDateTime.get(i));
			lstMain.add(Glb.f_get_date(lstStartDateTime.get(i)));
			if (timeSpan > 0)
				lstSub1.add(getResources().getString(R.string.start_time)
						+ " " + Glb.f_get_time(lstStartDateTime.get(i)) + ", "
						+ getResources().getString(R.string.duration) + " "
						+ timeSpan / 1000 / 60 + " "
						+ getResources().getString(R.string.minutes));
			else
				lstSub1.add(getResources().getString(R.string.start_time)
						+ " " + Glb.f_get_time(lstStartDateTime.get(i)));
			lstSub2.add(getResources().getString(R.string.fetal_count) + " "
					+ lstCount.get(i));
			lstSub3.add("");
			lstSub4.add("");
		}

		// Main, sub1 and sub2 show as text; sub3 and sub4 are hidden.
		typeName = "TEXT";
		styleName = "";
		typeSub1 = "TEXT";
		styleSub1 = "";
		typeSub2 = "TEXT";
		styleSub2 = "";
		typeSub3 = null;
		styleSub3 = "";
		typeSub4 = null;
		styleSub4 = "";

		MyAdapter adapter = new MyAdapter(this);
		lv_item.setAdapter(adapter);
	}

	/**
	 * Takes the first column whose property marks a sum statistic, or else the first column marked
	 * as an average. For a column typed EditText, it sums or averages that column over the rows in
	 * Glb.lst_data_id.
	 */
	void funcShowStatisticsLine() {
		// 更新统计
		String ope = "sum";
		List<String> lstColumn = Glb.dbManager.f_search_content(
				"columns_metadata", "column_id", "property",
				Cst.enumWidgetStyle._statistics_sum_.name());
		if (lstColumn.size() == 0) {
			lstColumn = Glb.dbManager.f_search_content("columns_metadata",
					"column_id", "property",
					Cst.enumWidgetStyle._statistics_average_.name());
			if (lstColumn.size() > 0)
				ope = "average";
		}
		if (lstColumn.size() > 0) {
			String typeSta = Glb.dbManager.f_get_first_content(
					"columns_metadata", "type", "_id", "column_id",
					lstColumn.get(0));
			// Columns of any other type are skipped.
			if (typeSta.contains(Cst.enumWidgetType.EditText.name())) {
				List<Double> lst_value = Glb.dbManager.f_get_content_double_lst(
						"data", lstColumn.get(0), lstColumn.get(0),
						false, "_id", Glb.lst_data_id);
				// With no values, nothing is computed.
				if (lst_value.size() > 0) {
					double result;
					if (ope.equals("sum"))
						result = PubFunc.funcGetSum(lst_value);
					else
						result = PubFunc.funcGetAverage(lst_value);

					Glb.dbManager.f_get_first_content(
							"columns_metadata", "name", "_id", "column_id",
							lstColumn.get(0));
					if (result > 0) {
						double rounded = Math.round(100.0 * result) / 100.0;
					}
				}
			}
		}
	}

	/**
	 * 获取要显示的列表数据
	 * 
	 * @param column_id
	 */
	List<String> f_get_display_list(String column_id, String type, String style) {
		// Returns null when column_id is null. Otherwise it returns one string per row, in the
		// same order as the other display queries.
		List<String> lst_items = null;
		if (column_id != null) {
			// DateTime columns are read as numbers. The style selects date only, time only, or the
			// date, a space and the time.
			if (type.contains(Cst.enumWidgetType.DateTime.name())) {
				List<Double> lst_content;
				// The search filter here uses Glb.lst_data_id, which f_lst_refresh has already
				// narrowed.
				if (searched)
					lst_content = Glb.dbManager
							.f_get_content_double_lst("data", column_id,
									Glb.cur_orderColumn, sort_DESC, "_id",
									Glb.lst_data_id);
				else
					lst_content = Glb.dbManager.f_get_content_double_lst(
							"data", column_id, Glb.cur_orderColumn,
							sort_DESC);
				lst_items = new ArrayList<String>();
				if (style.contains(Cst.enumWidgetStyle._date_.name()))
					for (int i = 0; i < lst_content.size(); i++)
						lst_items.add(Glb.f_get_date(lst_content.get(i)));
				else if (style.contains(Cst.enumWidgetStyle._time_.name()))
					for (int i = 0; i < lst_content.size(); i++)
						lst_items.add(Glb.f_get_time(lst_content.get(i)));
				else
					for (int i = 0; i < lst_content.size(); i++)
						lst_items.add(Glb.f_get_date(lst_content.get(i)) + " "
								+ Glb.f_get_time(lst_content.get(i)));
			} else {
				if (searched)
					lst_items = Glb.dbManager.f_get_content_lst("data",
							column_id, Glb.cur_orderColumn, sort_DESC, "_id",
							Glb.lst_data_id);
				else
					lst_items = Glb.dbManager.f_get_content_lst("data",
							column_id, Glb.cur_orderColumn, sort_DESC);
			}
			// A value containing "true" becomes the column's name and any other value becomes
			// blank; for example "true" becomes the column name and "false" becomes "". This path
			// returns early.
			if (type.contains(Cst.enumWidgetType.CheckBox.name()))
				try {
					String text = Glb.dbManager.f_get_first_content(
							"columns_metadata", "name", "_id",
							"column_id", column_id);
					for (int i = 0; i < lst_items.size(); i++)
						if (lst_items.get(i).contains("true"))
							lst_items.set(i, text);
						else
							lst_items.set(i, "");
					return lst_items;
				} catch (Exception e) {
				}
			else if (type.contains(Cst.enumWidgetType.Spinner.name())) {
				try {
					String[] items = Glb.dbManager
							.f_get_first_content("columns_metadata", "items",
									"_id", "column_id", column_id).split(
									"\n");
					for (int i = 0; i < lst_items.size(); i++) {
						int index = 0;
						try {
							index = Integer.valueOf(lst_items.get(i));
						} catch (Exception e) {
						}
						if (index < items.length)
							lst_items.set(i, items[index]);
					}
				} catch (Exception e) {
				}
			}
		}
		return lst_items;
	}

	/**
	 * Context-menu item ids as offsets from Menu.FIRST.
	 */
	final int menu_edit = Menu.FIRST + 0, menu_delete = Menu.FIRST + 5,
			menu_cancel = Menu.FIRST + 6;

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.add(0, menu_edit, 0, getResources().getString(R.string.edit));
		menu.add(0, menu_delete, 0, getResources()
				.getString(R.string.str_delete));
		menu.add(0, menu_cancel, 0, getResources().getString(R.string.cancel));
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	/**
	 * The main slot shows exactly one of image, rating bar or text, chosen by substring on
	 * typeName with Image checked first.
	 */
	void funcSetVisibility(ViewHolder holder) {
		if (typeName.contains(Cst.enumWidgetType.Image.name())) {
			holder.iv_item.setVisibility(View.VISIBLE);
			holder.tv_item.setVisibility(View.GONE);
			holder.rb_item.setVisibility(View.GONE);
		} else if (typeName.contains(Cst.enumWidgetType.RatingBar.name())) {
			holder.rb_item.setVisibility(View.VISIBLE);
			holder.iv_item.setVisibility(View.GONE);
			holder.tv_item.setVisibility(View.GONE);
		} else {
			holder.tv_item.setVisibility(View.VISIBLE);
			holder.rb_item.setVisibility(View.GONE);
			holder.iv_item.setVisibility(View.GONE);
		}

		// A null sub type hides both of its widgets. Only sub1 and sub2 also hide their
		// containers, rl_1 and rl_2.
		if (typeSub1 == null) {
			holder.rl_1.setVisibility(View.GONE);
			holder.tv_sub1.setVisibility(View.GONE);
			holder.rb_sub1.setVisibility(View.GONE);
		} else if (typeSub1.contains(Cst.enumWidgetType.RatingBar.name())) {
			holder.rb_sub1.setVisibility(View.VISIBLE);
			holder.tv_sub1.setVisibility(View.GONE);
		} else {
			holder.tv_sub1.setVisibility(View.VISIBLE);
			holder.rb_sub1.setVisibility(View.GONE);
		}

		if (typeSub2 == null) {
			holder.rl_2.setVisibility(View.GONE);
			holder.tv_sub2.setVisibility(View.GONE);
			holder.rb_sub2.setVisibility(View.GONE);
		} else if (typeSub2.contains(Cst.enumWidgetType.RatingBar.name())) {
			holder.rb_sub2.setVisibility(View.VISIBLE);
			holder.tv_sub2.setVisibility(View.GONE);
		} else {
			holder.tv_sub2.setVisibility(View.VISIBLE);
			holder.rb_sub2.setVisibility(View.GONE);
		}

		if (typeSub3 == null) {
			holder.tv_sub3.setVisibility(View.GONE);
			holder.rb_sub3.setVisibility(View.GONE);
		} else if (typeSub3.contains(Cst.enumWidgetType.RatingBar.name())) {
			holder.rb_sub3.setVisibility(View.VISIBLE);
			holder.tv_sub3.setVisibility(View.GONE);
		} else {
			holder.tv_sub3.setVisibility(View.VISIBLE);
			holder.rb_sub3.setVisibility(View.GONE);
		}

		if (typeSub4 == null) {
			holder.tv_sub4.setVisibility(View.GONE);
			holder.rb_sub4.setVisibility(View.GONE);
		} else if (typeSub4.contains(Cst.enumWidgetType.RatingBar.name())) {
			holder.rb_sub4.setVisibility(View.VISIBLE);
			holder.tv_sub4.setVisibility(View.GONE);
		} else {
			holder.tv_sub4.setVisibility(View.VISIBLE);
			holder.rb_sub4.setVisibility(View.GONE);
		}
	}

	// 设置列表项内容
	void funcSetContent(ViewHolder holder, int position) {
		// For image columns, the work-directory path is joined directly in front of a relative
		// link, with no separator added. A missing file shows the default image.
		if (typeName.contains(Cst.enumWidgetType.Image.name())) {
			String path = lstMain.get(position);
			if (styleName.contains(Cst.enumWidgetStyle._relativeLink_.name()))
				path = Glb.file_work_dir.getPath() + path;
			File file = new File(path);
			if (file.exists()) {
				Bitmap img = PubFunc.getImageFromPath(path, 50);
				holder.iv_item.setImageBitmap(img);
			} else
				holder.iv_item.setImageResource(R.drawable.default_image);
		} else if (typeName.contains(Cst.enumWidgetType.RatingBar.name())) {
			// The star count comes from the style text and the rating from the stored value.
			holder.rb_item.setNumStars(PubFunc.funcGetStarNum(styleName));
			holder.rb_item.setRating(PubFunc.funcGetIntFromString(lstMain
					.get(position)));
		} else
			holder.tv_item.setText(lstMain.get(position));
		// Sub slots with a null type are skipped, matching the widgets funcSetVisibility hid.
		if (typeSub1 != null) {
			if (typeSub1.contains(Cst.enumWidgetType.RatingBar.name())) {
				holder.rb_sub1.setNumStars(PubFunc.funcGetStarNum(styleSub1));
				holder.rb_sub1.setRating(PubFunc.funcGetIntFromString(lstSub1
						.get(position)));
			} else
				holder.tv_sub1.setText(lstSub1.get(position));
		}

		if (typeSub2 != null) {
			if (typeSub2.contains(Cst.enumWidgetType.RatingBar.name())) {
				holder.rb_sub2.setNumStars(PubFunc.funcGetStarNum(styleSub2));
				holder.rb_sub2.setRating(PubFunc.funcGetIntFromString(lstSub2
						.get(position)));
			} else
				holder.tv_sub2.setText(lstSub2.get(position));
		}
		if (typeSub3 != null) {
			if (typeSub3.contains(Cst.enumWidgetType.RatingBar.name())) {
				holder.rb_sub3.setNumStars(PubFunc.funcGetStarNum(styleSub3));
				holder.rb_sub3.setRating(PubFunc.funcGetIntFromString(lstSub3
						.get(position)));
			} else
				holder.tv_sub3.setText(lstSub3.get(position));
		}

		if (typeSub4 != null) {
			if (typeSub4.contains(Cst.enumWidgetType.RatingBar.name())) {
				holder.rb_sub4.setNumStars(PubFunc.funcGetStarNum(styleSub4));
				holder.rb_sub4.setRating(PubFunc.funcGetIntFromString(lstSub4
						.get(position)));
			} else
				holder.tv_sub4.setText(lstSub4.get(position));
		}
	}

	/**
	 * Caches a row's child views, so a recycled row does not repeat the findViewById lookups. It
	 * is stored as the view's tag.
	 */
	final class ViewHolder {
		public TextView tv_item, tv_sub1, tv_sub2, tv_sub3, tv_sub4;
		public RatingBar rb_item, rb_sub1, rb_sub2, rb_sub3, rb_sub4;
		public ImageView iv_item;
		public CheckBox cb_selected;
		public RelativeLayout rl_1, rl_2;
	}

	/**
	 * Reads the activity's lists and type fields at each call instead of copying them, so each new
	 * instance shows what the last refresh left.
	 */
	class MyAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private Context mcontext = null;

		public MyAdapter(Context context) {
			mcontext = context;
			inflater = LayoutInflater.from(mcontext);
		}

		@Override
		public int getCount() {
			// The row count comes from lstMain; the sub lists are indexed with the same positions.
			return lstMain.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem has no item to return and getItemId always returns 0, so the long-press
			// handler works from position rather than id.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A first-time row is inflated and its holder filled before the shared setup steps.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_data_list, null);
				ViewHolder holder = new ViewHolder();
				// 初始化选项
				holder.tv_item = (TextView) convertView
						.findViewById(R.id.item_data_list_tv_name);
				holder.tv_sub1 = (TextView) convertView
						.findViewById(R.id.item_data_list_tv_sub1);
				holder.tv_sub2 = (TextView) convertView
						.findViewById(R.id.item_data_list_tv_sub2);
				holder.tv_sub3 = (TextView) convertView
						.findViewById(R.id.item_data_list_tv_sub3);
				holder.tv_sub4 = (TextView) convertView
						.findViewById(R.id.item_data_list_tv_sub4);
				holder.iv_item = (ImageView) convertView
						.findViewById(R.id.item_data_list_iv_name);
				holder.rb_item = (RatingBar) convertView
						.findViewById(R.id.item_data_list_rb_name);
				holder.rb_sub1 = (RatingBar) convertView
						.findViewById(R.id.item_data_list_rb_sub1);
				holder.rb_sub2 = (RatingBar) convertView
						.findViewById(R.id.item_data_list_rb_sub2);
				holder.rb_sub3 = (RatingBar) convertView
						.findViewById(R.id.item_data_list_rb_sub3);
				holder.rb_sub4 = (RatingBar) convertView
						.findViewById(R.id.item_data_list_rb_sub4);
				holder.cb_selected = (CheckBox) convertView
						.findViewById(R.id.item_data_list_cb_selected);
				holder.rl_1 = (RelativeLayout) convertView
						.findViewById(R.id.item_data_list_rl_sub1);
				holder.rl_2 = (RelativeLayout) convertView
						.findViewById(R.id.item_data_list_rl_sub2);

				// Visibility is set before content. The edit-mode block runs after both, so it has
				// the last word for tv_sub2, tv_sub4 and the checkbox.
				funcSetVisibility(holder);
				funcSetContent(holder, position);

				// Outside edit mode, the checkbox is made INVISIBLE, so it keeps its space in the
				// row. In edit mode, sub2 and sub4 are hidden and the checkbox shows the state
				// from lstSelected.
				if (!editMode) {
					holder.tv_sub2.setVisibility(View.VISIBLE);
					holder.tv_sub4.setVisibility(View.VISIBLE);
					holder.cb_selected.setVisibility(View.INVISIBLE);
				} else {
					holder.tv_sub2.setVisibility(View.GONE);
					holder.tv_sub4.setVisibility(View.GONE);
					holder.cb_selected.setVisibility(View.VISIBLE);
					holder.cb_selected.setChecked(lstSelected.get(position));
				}
				convertView.setTag(holder);
			} else {
				// A recycled view may come from another row or mode, so every visibility and value
				// is applied again.
				ViewHolder holder = (ViewHolder) convertView.getTag();
				funcSetVisibility(holder);
				funcSetContent(holder, position);

				if (!editMode) {
					holder.tv_sub2.setVisibility(View.VISIBLE);
					holder.tv_sub4.setVisibility(View.VISIBLE);
					holder.cb_selected.setVisibility(View.INVISIBLE);
				} else {
					holder.tv_sub2.setVisibility(View.GONE);
					holder.tv_sub4.setVisibility(View.GONE);
					holder.cb_selected.setVisibility(View.VISIBLE);
					holder.cb_selected.setChecked(lstSelected.get(position));
				}
			}
			return convertView;
		}
	}
}
