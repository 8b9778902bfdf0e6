package com.sohu.blog.lzn1007.fetal.io;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

/**
 * CSV lines: fields split by commas; a field holding a comma, a quote or a line break is quoted,
 * with its inner quotes doubled.
 */
public class CSVFileUtil {

	private BufferedReader br;

	public CSVFileUtil(String path) throws Exception {
		br = new BufferedReader(new FileReader(path));
	}

	/**
	 * Joins the fields into one CSV line. A null field is written empty.
	 */
	public static String toCSVLine(List<String> lst_field) {
		StringBuilder line = new StringBuilder();
		for (int i = 0; i < lst_field.size(); i++) {
			String field = lst_field.get(i) == null ? "" : lst_field.get(i);
			if (i > 0)
				line.append(",");
			if (field.contains(",") || field.contains("\"") || field.contains("\n") || field.contains("\r"))
				line.append("\"").append(field.replace("\"", "\"\"")).append("\"");
			else
				line.append(field);
		}
		return line.toString();
	}

	/**
	 * Reads the next CSV line of the file into its fields; a quoted field may go on over line
	 * breaks. Returns null at the end of the file.
	 */
	public List<String> readLineToList() throws Exception {
		String line = br.readLine();
		if (line == null)
			return null;
		List<String> lst_field = new ArrayList<String>();
		StringBuilder field = new StringBuilder();
		boolean quoted = false;
		int i = 0;
		while (true) {
			if (i == line.length()) {
				if (!quoted)
					break;
				// a line break inside a quoted field: the field goes on in the next line
				String next = br.readLine();
				if (next == null)
					break;
				field.append("\n");
				line = next;
				i = 0;
				continue;
			}
			char c = line.charAt(i);
			if (quoted) {
				if (c == '"' && i + 1 < line.length() && line.charAt(i + 1) == '"') {
					field.append('"');
					i++;
				} else if (c == '"') {
					quoted = false;
				} else {
					field.append(c);
				}
			} else if (c == '"') {
				quoted = true;
			} else if (c == ',') {
				lst_field.add(field.toString());
				field.setLength(0);
			} else {
				field.append(c);
			}
			i++;
		}
		lst_field.add(field.toString());
		return lst_field;
	}
}
