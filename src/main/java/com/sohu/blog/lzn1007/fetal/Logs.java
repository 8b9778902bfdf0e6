/*
 * Thin static helpers over android.util.Log that write info-level lines under the tag "tst". They
 * log plain strings, name:value pairs, elapsed-time markers, and lists printed whole followed by
 * one "index i:value" line per element.
 */
package com.sohu.blog.lzn1007.fetal;

import android.util.Log;

import java.util.List;

public class Logs {
	private static String tag = "tst";
	private static long curTime = 0;
	
	/**
	 * Logs the milliseconds since the previous call, then resets the clock; the first call
	 * measures from the epoch because curTime starts at 0.
	 */
	public static void funcTimeElapsed(String operation) {
		Log.i("tst",operation+ ","+ (System.currentTimeMillis()-curTime));
		curTime = System.currentTimeMillis();
	}

	public static void f_String(String string) {
		Log.i(tag, string);
	}

	public static void f_var(String name, String var) {
		Log.i(tag, name+":"+var);
	}
	
	public static void f_var(String name, int var) {
		Log.i(tag, name+":"+var);
	}
	
	public static void f_lst(List<String> lst) {
		Log.i(tag,lst.toString());
		for (int i = 0; i < lst.size(); i++)
			Log.i(tag, "index " + i + ":" +lst.get(i));
	}
	
	public static void f_lst_int(List<Integer> lst) {
		Log.i(tag,lst.toString());
		for (int i = 0; i < lst.size(); i++)
			Log.i(tag, "index " + i + ":" + String.valueOf(lst.get(i)));
	}

	public static void f_lst_long(List<Long> lst) {
		Log.i(tag,lst.toString());
		for (int i = 0; i < lst.size(); i++)
			Log.i(tag, "index " + i + ":" + String.valueOf(lst.get(i)));
	}
}
