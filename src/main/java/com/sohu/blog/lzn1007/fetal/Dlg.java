/*
 * Builds and shows AlertDialogs: list pickers that gain a trailing cancel item, and password,
 * free-text and numeric input boxes. Each input dialog replaces the shared static et with a fresh
 * EditText, so an OK listener reads the typed text from Dlg.et. Opening a second input dialog
 * before the first one's listener runs would point et at the newer box. The negative buttons have
 * null listeners, so they only close the dialog.
 */
package com.sohu.blog.lzn1007.fetal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import java.util.List;

/// <summary>
/// 弹窗模块
/// </summary>
public class Dlg {
	
	/// <summary>
	/// 弹窗选取
	/// </summary>
	/// <param name="lst_items">可选项</param>
	/// <param name="listener">监听器</param>
	public static void f_items_cancel(Context con, List<String> lst_items,
			DialogInterface.OnClickListener listener) {
		// Copies the list into an array and hands it to the array overload. For example, ["a","b"]
		// shows a, b and the cancel item.
		String[] str_items = new String[lst_items.size()];
		for (int i = 0; i < lst_items.size(); i++) {
			str_items[i] = lst_items.get(i);
		}
		f_items_cancel(con, str_items, listener);
	}

	/// <summary>
	/// 弹窗选取（末尾追加取消项）
	/// </summary>
	/// <param name="str_items">可选项</param>
	/// <param name="listener">监听器</param>
	public static void f_items_cancel(Context con, String[] str_items,
			DialogInterface.OnClickListener listener) {

		// The array is one slot longer so the cancel text fits at index str_items.length. With 3
		// items the cancel item gets index 3, and the same listener receives that index, so the
		// listener must treat it as cancel.
		String[] items = new String[str_items.length + 1];
		for (int i = 0; i < str_items.length; i++) {
			items[i] = str_items[i];
		}
		items[items.length - 1] = Glb.res.getString(R.string.cancel);
		new AlertDialog.Builder(con).setItems(items, listener).show();
	}

	// 输入框
	public static EditText et;

	/// <summary>
	/// 密码弹窗
	/// </summary>
	/// <param name="titleText">标题</param>
	/// <param name="hideString">false则在输入框中显示提示文字</param>
	/// <param name="listener">确定按钮监听器</param>
	public static void f_input_password(Context con, String titleText,
			boolean hideString, DialogInterface.OnClickListener listener) {
		// A new box is made on each call and published through et, where the OK listener reads it.
		et = new EditText(con);
		et.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// The hint appears only when hideString is false.
		if (!hideString) {
			et.setHint(R.string.msg_set_password);
		}

		new AlertDialog.Builder(con)
				.setTitle(titleText)
				.setView(et)
				.setPositiveButton(R.string.ok, listener)
				.setNegativeButton(R.string.cancel, null).show();
	}
	
	
	/// <summary>
	/// 输入框弹窗
	/// </summary>
	/// <param name="titleText">框标题</param>
	/// <param name="etText">初始填充内容</param>
	public static void f_input_string(Context con, String titleText, String etText,
			DialogInterface.OnClickListener listener) {
		et = new EditText(con);
		et.setInputType(InputType.TYPE_CLASS_TEXT);
		// Pre-fills the box so the user edits etText rather than typing from empty.
		et.setText(etText);

		new AlertDialog.Builder(con)
				.setTitle(titleText)
				.setView(et)
				.setPositiveButton(Glb.res.getString(R.string.ok), listener)
				.setNegativeButton(Glb.res.getString(R.string.cancel), null).show();
	}
	
	
	/// <summary>
	/// 数字弹窗
	/// </summary>
	public static void f_input_number(Context con, String titleText, DialogInterface.OnClickListener listener) {
		et = new EditText(con);
		// This restricts the keyboard to digits only; the text may still be empty when OK is
		// pressed.
		et.setInputType(InputType.TYPE_CLASS_NUMBER);

		new AlertDialog.Builder(con)
				.setTitle(titleText)
				.setView(et)
				.setPositiveButton(Glb.res.getString(R.string.ok), listener)
				.setNegativeButton(Glb.res.getString(R.string.cancel), null).show();
	}
	
	}
