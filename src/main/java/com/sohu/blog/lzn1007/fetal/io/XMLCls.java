/*
 * Plain data holders for the XML list format. clsColumns describes one column definition, and
 * clsItems pairs each column id with the value at the same index.
 */
package com.sohu.blog.lzn1007.fetal.io;

import java.util.ArrayList;
import java.util.List;

public class XMLCls {	
	
	public static class clsColumns{
		public String id;
		public String name;
		public String type;
		
		public clsColumns(){
			this.id = "";
			this.name = "";
			this.type = "";
		}
		
		public clsColumns(String strId,String strName,String strType){
			id = strId;
			name = strName;
			type = strType;
		}
		
	}
	
	public static class clsItems{
		public List<String> lstColumnId;
		public List<String> lstValue;
		/**
		 * Copies both lists, so later changes to the caller's lists don't reach this item.
		 */
		public clsItems(List<String> idList, List<String> vList){
			lstColumnId = new ArrayList<String>(idList);
			lstValue = new ArrayList<String>(vList);
		}
		
		public clsItems(){
			lstColumnId = new ArrayList<String>();
			lstValue = new ArrayList<String>();
		}
	}
	
}
