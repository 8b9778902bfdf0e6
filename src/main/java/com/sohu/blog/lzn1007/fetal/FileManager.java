package com.sohu.blog.lzn1007.fetal;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/// <summary>
/// 文件管理
/// </summary>
public class FileManager {
	/// <summary>
	/// 写入文本控件
	/// </summary>
	private static FileWriter fw;

	/// <summary>
	/// 写入文本控件
	/// </summary>
	private static BufferedWriter bw;

	/// <summary>
	/// 判断是否有sd卡
	/// </summary>
	public static boolean f_check_sd_available() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/// <summary>
	/// 检测SD卡是否可用，不可用则Toast提示
	/// </summary>
	/// <returns>SD卡可用为为真</returns>
	public static boolean funcCheckSDAvailableToast(Context con) {
		if (!f_check_sd_available()) {
			Toast.makeText(
					con,
					con.getResources().getString(
							R.string.msg_sd_not_available),
					Toast.LENGTH_SHORT).show();
			return false;
		} else {
			return true;
		}
	}

	/// <summary>
	/// 获取sd卡路径
	/// </summary>
	public static File f_get_sd_dir() {
		return (Environment.getExternalStorageDirectory());
	}

	/// <summary>
	/// 在指定路径创建文件夹
	/// </summary>
	public static File f_create_dir(String dir) {
		File file_dir = new File(dir);
		if (!file_dir.exists()) {
			// mkdir creates only the last level, so the parent directory must already exist.
			file_dir.mkdir();
		}
		return file_dir;
	}

	/// <summary>
	/// 在指定路径创建文件夹
	/// </summary>
	public static void f_create_dir(final File dir) {
		if (!dir.exists()) {
			dir.mkdir();
		}
	}

	/// <summary>
	/// 检查指定路径文件是否存在
	/// </summary>
	/// <param name="dir">文件夹位置</param>
	public static boolean f_check_file_exist(final File dir, String fileName) {
		File f = new File(dir.getPath() + "/" + fileName);
		return (f.exists());
	}

	/// <summary>
	/// 检查指定名称文件夹是否存在
	/// </summary>
	/// <param name="dir">指定位置</param>
	/// <param name="folderName">文件夹名称</param>
	public static boolean f_check_folder_exist(final File dir, String folderName) {
		File f = new File(dir.getPath() + "/" + folderName);
		return (f.exists() && f.isDirectory());
	}

	/// <summary>
	/// 列出目标文件夹中的所有文件名（封装后，仅仅返回所有以某个扩展名结尾的文件名）
	/// </summary>
	/// <param name="dir">文件夹位置</param>
	/// <param name="extension">指定的扩展类型（字符串小写，带小数点）</param>
	/// <returns>文件名列表（其中已去除后缀名，以便使用）</returns>
	public static List<String> f_lst_files(final File dir, String extension) {
		List<String> lst_name = new ArrayList<String>();

		// 构建自定义filter
		class fileFilter implements FilenameFilter {
			public boolean isMatched(String name) {
				// Only the file name is lowercased, so extension must be passed in lowercase; with
				// ".sdb", "A.SDB" matches.
				if (name.toLowerCase().endsWith(extension)) {
					return true;
				} else {
					return false;
				}
			}

			public boolean accept(File dir, String name) {
				return isMatched(name);
			}
		}

		// 使用自定义filter
		File[] fs = dir.listFiles(new fileFilter());
		// dir must be an existing directory, since listFiles returns null otherwise.
		for (File file : fs) {
			String fileName = file.getName();
			int dot = fileName.lastIndexOf('.');
			// Every listed name ends with extension, so with a dotted extension the last dot is
			// found; "Week 1.sdb" with ".sdb" gives "Week 1". An extension without a leading dot
			// can leave dot at -1 here.
			lst_name.add(fileName.substring(0, dot));
		}
		return lst_name;
	}

	/// <summary>
	/// 列出目标文件夹中的所有文件夹名
	/// </summary>
	/// <param name="dir">文件夹位置</param>
	/// <returns>文件夹名列表</returns>
	public static List<String> f_lst_folders(final File dir) {
		List<String> lst_name = new ArrayList<String>();

		File[] fs = dir.listFiles();
		for (File file : fs) {
			if (file.isDirectory()) {
				lst_name.add(file.getName());
			}
		}
		return lst_name;
	}

	/// <summary>
	/// 移动文件
	/// </summary>
	/// <param name="oldFile">原文件</param>
	/// <param name="newFile">新文件</param>
	public static void f_move(File oldFile, File newFile) {
		// The original is deleted only when the copy succeeded.
		if (f_copy_file(oldFile, newFile)) {
			oldFile.delete();
		}
	}

	/// <summary>
	/// 复制文件
	/// </summary>
	/// <param name="old_file">原文件</param>
	/// <param name="new_file">新文件</param>
	/// <returns>true when the copy is complete; on failure the partial new file is deleted</returns>
	public static boolean f_copy_file(File old_file, File new_file) {
		// 覆盖目标文件
		f_delete_file(new_file);
		// 读取源文件，写入新文件 (both streams are closed on success and on error)
		try (InputStream fosfrom = new FileInputStream(old_file.getPath());
				OutputStream fosto = new FileOutputStream(new_file.getPath())) {
			// 缓存
			byte bt[] = new byte[1024];
			int c;
			// 复制
			while ((c = fosfrom.read(bt)) > 0) {
				fosto.write(bt, 0, c);
			}
		} catch (Exception e) {
			Log.i("lzn1007", "copy file error");
			new_file.delete();
			return false;
		}
		return true;
	}

	/// <summary>
	/// 从资源文件中复制文件（拥有是否覆盖选项）
	/// </summary>
	/// <param name="raw_id">原资源文件</param>
	/// <param name="new_file">新文件</param>
	/// <param name="overWrite">是否覆盖目标（存在）文件</param>
	public static void f_copy_file(int raw_id, String new_file,
			boolean overWrite) {
		File f_new = new File(new_file);
		// 是否需要继续
		if (f_new.exists()) {
			// With overWrite false an existing file is left untouched; the launcher passes false,
			// so its database is copied only when absent.
			if (overWrite) {
				f_delete_file(f_new);
			} else {
				return;
			}
		}
		// 读取资源文件，写入新文件 (both streams are closed on success and on error)
		try (InputStream fosfrom = Glb.res.openRawResource(raw_id);
				OutputStream fosto = new FileOutputStream(new_file)) {
			// 缓存
			byte bt[] = new byte[1024];
			int c;
			// 复制
			while ((c = fosfrom.read(bt)) > 0) {
				fosto.write(bt, 0, c);
			}
		} catch (Exception e) {
			Log.i("lzn1007", "copy file error");
			// No partial file is left behind, so a later launch copies the template again.
			f_new.delete();
		}
	}

	/// <summary>
	/// 获取文件修改时间
	/// </summary>
	/// <param name="file">要检索的文件</param>
	public static String f_get_modify_time(File file) {
		long modifiedTime = file.lastModified();
		// Day precision in the device's local time zone.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(modifiedTime);
		return formatter.format(cal.getTime());
	}

	/// <summary>
	/// 获取文件大小（格式化）
	/// </summary>
	/// <param name="file">要检索的文件</param>
	public static String f_get_file_length(File file) {
		String length = "";
		try {
			if (file.exists()) {
				long lengthL = file.length();

				// 变为 B KB MB
				if (lengthL < 1000) {
					length += lengthL;
					length += "B";
				} else if (lengthL < 1000000) {
					length += (lengthL / 1000);
					length += "KB";
				} else {
					length += (lengthL / 1000000.0);
					length += "MB";
				}
			}
		} catch (Exception e) {
		}
		return length;
	}

	/**
	 * 根据文件路径获取文件后缀名（不含"."）
	 */
	public static String funcGetExtensionName(String filename) {
		if ((filename != null) && (filename.length() > 0)) {
			int dot = filename.lastIndexOf('.');
			// The dot must not be the last character: "a.sdb" gives "sdb", while "a." or "abc"
			// returns the input unchanged.
			if ((dot > -1) && (dot < (filename.length() - 1))) {
				return filename.substring(dot + 1);
			}
		}
		return filename;
	}

	/**
	 * 根据文件路径获取无后缀名（不含".后缀"）
	 */
	public static String funcGetFileNameNoEx(String filename) {
		if ((filename != null) && (filename.length() > 0)) {
			int dot = filename.lastIndexOf('.');
			// Any dot counts: "a.sdb" gives "a", ".x" gives "", and "abc" is returned unchanged.
			if ((dot > -1) && (dot < (filename.length()))) {
				return filename.substring(0, dot);
			}
		}
		return filename;
	}

	/**
	 * 获得相对路径
	 */
	public static String funcGetRelativePath(String childPath, String parentPath) {
		String result = null;
		boolean isChildPath = childPath.contains(parentPath);
		if (isChildPath) {
			// Cuts by parentPath's length: "/sd/x/a.sdb" under "/sd/x" gives "/a.sdb", keeping the
			// separator. The result is null when the parent is not contained or the paths are
			// equal in length.
			int index = parentPath.length();
			if (index >= 0 && index < childPath.length()) {
				result = childPath.substring(index);
			}
		}
		return result;
	}

	/// <summary>
	/// 重命名文件
	/// </summary>
	/// <param name="dir">文件夹位置</param>
	/// <param name="fileName">原文件名</param>
	/// <param name="newName">新文件名</param>
	public static void f_rename_file(final File dir, String fileName,
			String newName) {
		File oldFile = new File(dir.getPath() + "/" + fileName);
		File newFile = new File(dir.getPath() + "/" + newName);
		oldFile.renameTo(newFile);
	}

	/// <summary>
	/// 删除文件；若为文件夹（须位于根目录内），先删除其中的文件再删除自身
	/// </summary>
	/// <param name="file">文件或文件夹位置</param>
	public static void f_delete_file(final File file) {
		// 存在则删除
		if (file.exists()) {
			if (file.isDirectory()) {

				// 保护全局文件夹不受侵害
				if (file.getPath().contains(Glb.file_root_dir.getPath()) == false) {
					return;
				}

				// Clears only one level. A non-empty subdirectory cannot be deleted by
				// File.delete, so the folder's own delete then fails too.
				File[] fs = file.listFiles();
				for (File f : fs) {
					f.delete();
				}
			}
			file.delete();
		}
	}

	/// <summary>
	/// 清空文件夹（封装后，仅仅根据后缀名筛选删除文件）
	/// </summary>
	/// <param name="dir">文件夹位置</param>
	/// <param name="extension">要删除的文件后缀名</param>
	public static void f_clear_dir(final File dir, String extension) {
		// 自定义文件类型
		class fileFilter implements FilenameFilter {
			public boolean isMatched(String name) {
				if (name.toLowerCase().endsWith(extension)) {
					return true;
				} else {
					return false;
				}
			}

			public boolean accept(File dir, String name) {
				return isMatched(name);
			}
		}

		// 使用自定义FileFilter
		File[] fs = dir.listFiles(new fileFilter());
		for (File f : fs) {
			FileManager.f_delete_file(f);
		}
	}

	/// <summary>
	/// 读取文件中的内容转为字节数组
	/// </summary>
	/// <param name="fileIn">要转的文件</param>
	/// <returns>结果</returns>
	public static byte[] f_readbyte(File fileIn) {
		byte[] bytIn = null;
		try (FileInputStream fis = new FileInputStream(fileIn)) {
			bytIn = FileManager.readbyte(fis);
		} catch (IOException e) {
		}
		return bytIn;
	}

	/// <summary>
	/// 读取来自指定输入流的字节数据作为字节数组返回
	/// </summary>
	/// <param name="stream">要转的流</param>
	/// <returns>结果；读取出错时为null</returns>
	public static byte[] readbyte(InputStream stream) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream(8196);
			byte[] buffer = new byte[1024];

			for (int length; (length = stream.read(buffer)) > 0;) {
				baos.write(buffer, 0, length);
			}
			return baos.toByteArray();
		} catch (Exception e) {
			// A read error gives null, as f_readbyte does for a missing file.
			return null;
		}
	}

	/// <summary>
	/// 读取流中的内容保存到文件中
	/// </summary>
	/// <param name="bytOut">要保存的流</param>
	/// <param name="fileOut">要生成的文件的地址</param>
	/// <returns>写入成功为真</returns>
	public static boolean f_writeByte(byte[] bytOut, File fileOut) {
		try (FileOutputStream fos = new FileOutputStream(fileOut)) {
			InputStream sbs = new ByteArrayInputStream(bytOut);
			fos.write(FileManager.readbyte(sbs));
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/// <summary>
	/// 准备向目标文件写入字符
	/// </summary>
	/// <param name="path">文件路径</param>
	public static void f_open_for_write(String path) throws IOException {
		// FileWriter truncates an existing file. The writer is static, so only one file is
		// open for writing at a time, and this must run before f_write_line. The previous file,
		// whose lines are all flushed, is closed first; a failed open throws and leaves no writer.
		try {
			if (FileManager.bw != null)
				FileManager.bw.close();
		} catch (IOException e) {
		}
		FileManager.bw = null;
		FileManager.fw = new FileWriter(path);
		FileManager.bw = new BufferedWriter(FileManager.fw);
	}

	/// <summary>
	/// 向文件中写入一行字符（由于封装慎用）
	/// </summary>
	/// <param name="line">文件一行</param>
	public static void f_write_line(String line) {
		try {
			FileManager.bw.write(line);
			// Each line ends with CRLF and is flushed at once, so written lines reach the file
			// even though the writer is never closed here.
			FileManager.bw.write("\r\n");
			FileManager.bw.flush();
		} catch (IOException e) {
		}
	}

	/// <summary>
	/// 获取一个可用的文件名（返回值跟在原始名之后，如“原文件名 1”）
	/// </summary>
	/// <param name="fileDirectory">文件夹地址</param>
	/// <param name="initName">文件夹里文件的初始化名称</param>
	/// <param name="extensionName">文件的后缀名称（含'.'）</param>
	/// <returns>不含后缀名的可用文件名</returns>
	public static String f_get_available_file_name(File fileDirectory,
			String initName, String extensionName) {
		if (FileManager.f_check_file_exist(fileDirectory, initName
				+ extensionName)) {
			// Numbering starts at 1 and stops at the first free name: with "Record.sdb" and
			// "Record 1.sdb" present, "Record 2" is returned. A free initName is returned
			// unchanged.
			int num = 1;
			while (FileManager.f_check_file_exist(fileDirectory, initName + " "
					+ num + extensionName)) {
				num++;
			}
			initName = initName + " " + num;
		}

		return initName;
	}
}
