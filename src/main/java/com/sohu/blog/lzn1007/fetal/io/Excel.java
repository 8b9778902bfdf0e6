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
import jxl.write.biff.RowsExceededException;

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

	public static void f_create_workbook(String filePath) {
		// If an IOException is ignored here, wwb keeps its previous value, or stays null.
		try {
			wwb = Workbook.createWorkbook(new File(filePath));
		} catch (IOException e) {
		}
	}

	public static void f_close_workbook() {
		// Cells reach the file only when write() runs, so this must follow the last f_add_cell.
		try {
			wwb.write();
			wwb.close();
		} catch (Exception e) {
		}
	}

	public static void f_create_tableSheet(String tableName) {
		// Index 0 inserts each new sheet first, so sheets end up in reverse order of creation.
		ws = wwb.createSheet(tableName, 0);
	}

	public static void f_add_cell(int column, int row, String cont) {
		try {
			ws.addCell(new Label(column, row, cont));
		} catch (RowsExceededException e) {
			e.printStackTrace();
		} catch (WriteException e) {
		}
	}

	public static void f_open_workbook(String filePath) {
		try {
			wb = Workbook.getWorkbook(new File(filePath));
			sheet = wb.getSheet(0);
		} catch (Exception e) {
		}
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
