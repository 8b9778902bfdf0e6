package com.sohu.blog.lzn1007.fetal.io;

import java.io.File;
import java.io.IOException;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/**
 * All state is static, so only one workbook for writing and one for reading are held at a time.
 * Each call acts on the one most recently created or opened.
 */
public class Excel {
	
	private static Workbook wb;
	private static Sheet sheet;
	private static Cell cell;
	
	private static WritableWorkbook wwb;
	private static WritableSheet ws;

	public static void f_create_workbook(String filePath) throws IOException {
		// An IOException reaches the caller, so nothing goes on into an earlier workbook.
		wwb = Workbook.createWorkbook(new File(filePath));
	}

	public static void f_close_workbook() throws IOException, WriteException {
		// Cells reach the file only when write() runs, so this must follow the last f_add_cell.
		// The workbook is closed even when write() fails, and the error reaches the caller.
		try {
			wwb.write();
		} finally {
			wwb.close();
		}
	}

	public static void f_create_tableSheet(String tableName) {
		// Index 0 inserts each new sheet first, so sheets end up in reverse order of creation.
		ws = wwb.createSheet(tableName, 0);
	}

	public static void f_add_cell(int column, int row, String cont) throws WriteException {
		// A cell that can't be added, past the sheet's last row for one, throws to the caller.
		ws.addCell(new Label(column, row, cont));
	}

	public static void f_open_workbook(String filePath) throws Exception {
		// A missing or broken file throws, and no earlier workbook is left to read from.
		wb = null;
		sheet = null;
		wb = Workbook.getWorkbook(new File(filePath));
		sheet = wb.getSheet(0);
	}

	public static String f_read_cell(int column, int row){
		// Returns an empty string when the cell is out of range or no workbook is open.
		String contents = "";
		try {
			cell = sheet.getCell(column, row);
			contents = cell.getContents();
		} catch (Exception e) {
		}
		return contents;
	}
	
	public static void f_close_wb(){
		wb.close();  
	}
}
