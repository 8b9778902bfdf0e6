/*
 * Static helpers for the app: parse integers and bracketed markers out of widget style strings,
 * load a downscaled bitmap from a file, recycle bitmaps, strip statistics markers from stored
 * column properties, and sum, average and round lists of doubles. getImageFromPath asks
 * getImageScale for a sample size from the image bounds, then decodes once with it.
 * funcResetStatistics reads and writes through the DbManager it is given.
 */
package com.sohu.blog.lzn1007.fetal.publicfunc;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sohu.blog.lzn1007.fetal.Cst;
import com.sohu.blog.lzn1007.fetal.Glb;

import java.io.File;
import java.util.List;

public class PubFunc {

	// 【text类】获取字符串的整形值
	public static int funcGetIntFromString(String str) {
		// Null, empty and unparseable input all give 0, so "abc" and "0" look the same to the
		// caller.
		int num = 0;
		if (str != null && str.length() > 0) {
			try {
				num = Integer.valueOf(str);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return num;
	}

	/**
	 * 获取控件抬头中的风格索引
	 */
	public static int funcGetStyleIndex(String style) {
		int index = 0;
		// The digits between the end of the _style_ name and the next ']' are parsed, so
		// "[_style_3]" gives 3; this expects a ']' after the marker.
		if (style.contains(Cst.enumWidgetStyle._style_.toString())) {
			int index_begin = style.indexOf(Cst.enumWidgetStyle._style_.name());
			index_begin = index_begin + Cst.enumWidgetStyle._style_.name().length();
			int index_end = style.indexOf("]", index_begin);
			String num = style.substring(index_begin, index_end);
			try {
				index = Integer.valueOf(num);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		// Negative results are raised to 0 so callers can use the value as an index.
		if (index < 0) {
			index = 0;
		}
		return index;
	}

	public static int funcGetStarNum(String style) {
		int starNum = 0;
		if (style.contains(Cst.enumWidgetStyle._maxNum_.name())) {
			int index_begin = style.indexOf(Cst.enumWidgetStyle._maxNum_.name());
			index_begin = index_begin + Cst.enumWidgetStyle._maxNum_.name().length();
			// Only the one character after the marker is read, so "_maxNum_3" gives 3 and
			// "_maxNum_12" gives 1.
			String strNum = style.substring(index_begin, index_begin + 1);
			starNum = PubFunc.funcGetIntFromString(strNum);
		}
		// Missing, unparseable and out-of-range counts all fall back to 5, keeping the result in
		// 1..5.
		if (starNum <= 0 || starNum > 5) {
			starNum = 5;
		}
		return starNum;
	}

	// 【功能】 回收bmp内存
	public static void funcRecycleBmp(Bitmap bmp) {
		if (bmp != null) {
			if (!bmp.isRecycled()) {
				bmp.recycle(); // 回收图片所占的内存
			}
			// The gc hint runs even when the bitmap was already recycled.
			System.gc(); // 提醒系统及时回收

		}
	}

	/**
	 * 从SDCard中获取压缩图片
	 * 
	 * @param imagePath
	 *            : path
	 * @param sizeLimit
	 *            : limit pixel (eg. longest edge limited to 80px)
	 */
	public static Bitmap getImageFromPath(String imagePath, int sizeLimit) {
		Bitmap bitmap = null;
		// Gives null for a null or empty path or a missing file, otherwise whatever decodeFile
		// returns.
		if (imagePath != null && imagePath.length() != 0) {
			File f = new File(imagePath);
			if (f.exists()) {
				BitmapFactory.Options option = new BitmapFactory.Options();
				option.inSampleSize = getImageScale(imagePath, sizeLimit);
				bitmap = BitmapFactory.decodeFile(imagePath, option);
			}
		}
		return bitmap;
	}

	// get sample scale so that both edges fall below the size limit
	private static int getImageScale(String imagePath, int sizeLimit) {
		int scale = 1;
		BitmapFactory.Options option = new BitmapFactory.Options();
		// A bounds-only decode fills outWidth and outHeight without allocating pixels, so the
		// scale is known before the real decode.
		option.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, option);
		// sizeLimit must be positive, or this loop never ends. The decoder takes inSampleSize
		// down to a power of 2, so scale doubles: a 200x100 image with limit 80 stops at scale 4
		// (50x25).
		while (option.outWidth / scale >= sizeLimit || option.outHeight / scale >= sizeLimit) {
			scale *= 2;
		}
		return scale;
	}

	/**
	 * 重置统计属性标记
	 */
	public static void funcResetStatistics(DbManager dbManager) {
		String style = "";
		for (int i = 0; i < Glb.lst_config_id.size(); i++) {
			style = dbManager.f_get_first_content("columns_metadata", "property", "_id", "_id", String.valueOf(Glb.lst_config_id.get(i)));
			if (style != null) {
				// Each marker is found by name but removed with its brackets, and the row is
				// written back after each removal; the average check runs on the already-stripped
				// string, so a property holding both markers is written twice and ends with
				// neither.
				if (style.contains(Cst.enumWidgetStyle._statistics_sum_.name())) {
					style = style.replace("[" + Cst.enumWidgetStyle._statistics_sum_.name() + "]", "");
					dbManager.f_update_item("columns_metadata", "_id", Glb.lst_config_id.get(i), "property", style);
				}
				if (style.contains(Cst.enumWidgetStyle._statistics_average_.name())) {
					style = style.replace("[" + Cst.enumWidgetStyle._statistics_average_.name() + "]", "");
					dbManager.f_update_item("columns_metadata", "_id", Glb.lst_config_id.get(i), "property", style);
				}
			}
		}

	}

	/**
	 * 计算数据累计总和
	 */
	public static double funcGetSum(List<Double> lst_value) {
		double result = 0;
		for (double d : lst_value) {
			result += d;
		}
		return result;
	}

	/**
	 * 计算数据平均值
	 */
	public static double funcGetAverage(List<Double> lst_value) {
		// An empty list gives 0.0 instead of dividing by zero.
		return lst_value.size() > 0 ? PubFunc.funcGetSum(lst_value) / lst_value.size() : 0.0;
	}

	/**
	 * 计算数值小数位数（两位小数）
	 */
	public static double funcRoundNumber(double num) {
		// Positive values round half up to two decimals: 3.14159 becomes Math.round(314.159) /
		// 100.0 = 3.14; zero and negatives come back unrounded.
		if (num > 0) {
			// 四舍五入
			return Math.round(num * 100) / 100.0;
		} else {
			return num;
		}

	}
}
