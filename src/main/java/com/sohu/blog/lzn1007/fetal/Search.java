/*
 * Builds and runs the multi-condition search dialog. f_show_dlg loads column names, ids and types
 * from columns_metadata, drops DateTime and Image columns and puts an "all fields" entry first,
 * then shows rows made of a field spinner, an operation spinner and a text box. Rows live in
 * lst_search_item and their views in ll_view, and each row's views carry a shared string tag so
 * listeners can find their row with f_get_index. On Search, f_get_whereStr turns each row into a
 * SQL condition, the conditions are joined with AND, matching data _id values go to lst_data_id,
 * searched is set and a "refresh" message goes to the caller's Handler. All state is static, so
 * f_show_dlg must run before any row is built.
 */
package com.sohu.blog.lzn1007.fetal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Search {
	/**
	 * One search row; its constructor reads the static context, column lists and tagIndex, so it
	 * only works after f_show_dlg has filled them.
	 */
	public static class cls_search_item {
		/**
		 * Tracks whether this row's history drop-down is open, so each tap on the text box toggles
		 * it.
		 */
		boolean etDropDownShowing = false;
		/**
		 * Text of the selected operation item, e.g. "true" or "false" for a CheckBox field, used
		 * when the condition is built.
		 */
		String operationTxt = "";
		View convertView;
		ImageButton ib;
		Spinner spn_field;
		Spinner spn_operation;
		ImageButton ibQR;
		AutoCompleteTextView et;
		View line;
		cls_search_item()
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.item_search, null);
			ib = (ImageButton) convertView.findViewById(R.id.item_search_ib);
			spn_field = (Spinner) convertView.findViewById(R.id.item_search_field);
			spn_operation = (Spinner) convertView.findViewById(R.id.item_search_option);
			ibQR = (ImageButton) convertView.findViewById(R.id.item_search_ib_qr);
			et = (AutoCompleteTextView) convertView.findViewById(R.id.item_search_content);
			line = convertView.findViewById(R.id.item_search_line);
		
			// With history enabled and non-empty, the text box suggests past search texts after
			// one typed character.
			if (Glb.configEnableSearchHistory && Glb.lst_search_history.size()>0) {
				String[] items = new String[Glb.lst_search_history.size()];
				items = Glb.lst_search_history.toArray(items);
				
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, 
			            android.R.layout.simple_dropdown_item_1line, items);

				et.setAdapter(adapter);
				et.setThreshold(1);
				
				et.setOnClickListener(new View.OnClickListener() {  
		            @Override  
		            public void onClick(View v) {
		                AutoCompleteTextView view = (AutoCompleteTextView) v;
		                if (!etDropDownShowing) {
		                    view.showDropDown();
		                    etDropDownShowing = true;
		                } else {
		                	view.dismissDropDown();
		                	etDropDownShowing = false;
		                }
		            }
				});
			}
			
			// Only the first row can show the QR button, because the list is still empty while
			// that row is built.
			if (!Glb.configEnableQRScanner || lst_search_item.size()>0)
				ibQR.setVisibility(View.GONE);

			// All views of a row share one tag string, which f_get_index matches against the
			// button tag to locate the row even after other rows are removed.
			ib.setTag(String.valueOf(tagIndex));
			spn_field.setTag(String.valueOf(tagIndex));
			spn_operation.setTag(String.valueOf(tagIndex));
			et.setTag(String.valueOf(tagIndex));
			line.setTag(String.valueOf(tagIndex));
			tagIndex++;
			
			f_set_adapter_field(spn_field);
			// A new row starts on the "all fields" entry, whose operation list holds only the
			// contain item.
			f_set_adapter_operation(spn_operation,lst_column_type.get(0),0);
			f_set_listener(spn_field,spn_operation,et,ib);
		}
	}
	/**
	 * True while lst_data_id holds the result of the last search; Show all clears it.
	 */
	static boolean searched = false;
	private static Context context;
	private static ScrollView sv;
	public static LinearLayout ll_view;
	
	static List<Integer> lst_data_id = new ArrayList<Integer>();
	public static List<cls_search_item> lst_search_item =  new ArrayList<cls_search_item>();
	
	static private List<String> lst_column_text;
	static private List<String> lst_column_id;	
	static private List<String> lst_column_type;
	private static int tagIndex = 0;

	/**
	 * The last row shows the expand icon and hides its divider; every other row shows the delete
	 * icon and a visible divider.
	 */
	private static void f_set_view(){
	       for (int i=0; i<lst_search_item.size();i++){
    	   	   if(i==lst_search_item.size()-1)
    	   	       lst_search_item.get(i).ib.setImageResource(R.drawable.bn_expand_black);
    	   	   else
				   lst_search_item.get(i).ib.setImageResource(R.drawable.bn_delete_black);
    	   	   if (i==lst_search_item.size()-1)
    	   		lst_search_item.get(i).line.setVisibility(View.INVISIBLE) ;
    	   	   else
    	   		lst_search_item.get(i).line.setVisibility(View.VISIBLE); 
	       }
	}
	
	private static void f_set_adapter_field(Spinner spn_field){
	    ArrayAdapter<String> aspn_field = new ArrayAdapter<String>(context, 
	            android.R.layout.simple_spinner_item, lst_column_text);
		aspn_field.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spn_field.setAdapter(aspn_field);
	}
	
	private static void f_set_adapter_operation(Spinner spn_operation, String fieldType, int fieldIndex){
		List<String> lst_operation = new ArrayList<String>();
	    // Index 0 is the all-fields entry, which only supports a contains match whatever its type
	    // string.
	    if (fieldIndex==0) {
	    	lst_operation.add(Glb.res.getString(R.string.contain));
	    }else 
		    if (fieldType.equals(Cst.enumWidgetType.CheckBox.name())) {
				lst_operation.add("true");
		    	lst_operation.add("false");
		    }else 
			    if (fieldType.equals(Cst.enumWidgetType.Spinner.name())){
				    // For a Spinner field the operation spinner lists that column's choices from
				    // columns_metadata.items, one per line; when no items value is found the list
				    // stays empty.
				    String item=Glb.dbManager.f_get_first_content("columns_metadata", "items", "_id", "column_id",lst_column_id.get(fieldIndex));
				    if (item!=null){
					    String[] items =item.split("\n");
						for (String s : items) {
						    lst_operation.add(s);
						}
				    }
			    }else {
			    	lst_operation.add(Glb.res.getString(R.string.contain));
			    	lst_operation.add("=");
			    	lst_operation.add("<");
			    	lst_operation.add("<=");
			    	lst_operation.add(">");
			    	lst_operation.add(">=");
				}
	    
	    ArrayAdapter<String> aspn_operation = new ArrayAdapter<String>(context, 
	            android.R.layout.simple_spinner_item, lst_operation);
	    aspn_operation.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    spn_operation.setAdapter(aspn_operation);
	}
	
	private static void f_set_listener(final Spinner spn_field,final Spinner spn_operation, final EditText et, final ImageButton ib){
		ib.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				String touchTag = arg0.getTag().toString();
				int index = f_get_index(touchTag);
     	   	    // Tapping the last row's button appends a row; tapping any other row's button
     	   	    // removes that row from both the layout and the list.
     	   	    if(index==lst_search_item.size()-1){
     	   	    	f_add_item();
     	   	    	f_set_view();
     	   	    }
     	   	    else{
     	   	    	ll_view.removeView(lst_search_item.get(index).convertView);
     	   	    	lst_search_item.remove(index);
     	   	    	f_set_view();
     	   	    }
			}
		});
		    
		 spn_field.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent,
						View view, int position, long id) {
					String touchTag = spn_field.getTag().toString();
					int index = f_get_index(touchTag);
					
					// Spinner and CheckBox fields are matched by the chosen option alone, so their
					// text box is hidden.
					if (lst_column_type.get(position).equals(Cst.enumWidgetType.Spinner.name())||
						lst_column_type.get(position).equals(Cst.enumWidgetType.CheckBox.name()))
						lst_search_item.get(index).et.setVisibility(View.GONE);
					else
						lst_search_item.get(index). et.setVisibility(View.VISIBLE);

					// The operation list is rebuilt for the newly chosen field, using the spinner
					// position as the index into the parallel column lists.
					f_set_adapter_operation(lst_search_item.get(index).spn_operation,
							lst_column_type.get(position),position);
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) { }
	     });
		 spn_operation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent,
						View view, int position, long id) {
					String touchTag = spn_operation.getTag().toString();
					int index = f_get_index(touchTag);
					// Saved so f_get_whereStr can use the option text later.
					lst_search_item.get(index).operationTxt = parent.getItemAtPosition(position).toString();
					// Any operation past the first is a comparison, so input switches to signed
					// decimals and text that is not only a leading minus, digits and dots is cleared.
					if (position!=0){
						et.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_NUMBER_FLAG_SIGNED);
				    	String et_text = et.getText().toString();
					    Pattern p = Pattern.compile("-?[0-9.]*");
					    Matcher m = p.matcher(et_text);
					    if (!m.matches()) et.setText("");
					}else{
				    	et.setInputType(InputType.TYPE_CLASS_TEXT);
					}
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) { }
	     });
	}
	/**
	 * Linear search for the row whose button tag equals the given tag; if none matches it returns
	 * 0, the first row.
	 */
	private static int f_get_index(String tag){
		int index=0;
		for (int i=0; i<lst_search_item.size();i++){
			String tagi = lst_search_item.get(i).ib.getTag().toString();
			if (tag.equals(tagi)) {index=i;break;}
		}
		return index;
	}
	private static void f_add_item() {
        lst_search_item.add(new cls_search_item());        
        ll_view.addView(lst_search_item.get(lst_search_item.size()-1).convertView);
	}
	
	/**
	 * Resets tagIndex and the row list on every call, so tags restart at "0" for each dialog.
	 */
	static void f_show_dlg(Context ctx, final Handler handler) {
		context = ctx;
		tagIndex = 0;
		// The column data is held in three parallel lists read in _id order; they stay
		// index-aligned because every removal and insertion touches all three at the same index.
		lst_column_text = Glb.dbManager.f_get_content_lst("columns_metadata", "name", "_id");
		lst_column_id = Glb.dbManager.f_get_content_lst("columns_metadata", "column_id", "_id");
 		lst_column_type = Glb.dbManager.f_get_content_lst("columns_metadata", "type", "_id");
 		
 		//remove DateTime & Image
 		for (int i = lst_column_type.size()-1;i>=0;i--)
 			if (lst_column_type.get(i).equals(Cst.enumWidgetType.DateTime.name())||
 				lst_column_type.get(i).equals(Cst.enumWidgetType.Image.name()))
 				{
 					// Walking backwards keeps the indices not yet visited valid while entries are
 					// removed.
 					lst_column_text.remove(i);
 					lst_column_id.remove(i);
 					lst_column_type.remove(i);
 				}

 		// The sentinel entry has id "-1" and type "null", so it never matches a real widget type.
 		lst_column_text.add(0,Glb.res.getString(R.string.all_field));
 		lst_column_id.add(0,"-1");
 		lst_column_type.add(0,"null");
 		
 		sv = new ScrollView(context);
 		
 		ll_view = new LinearLayout(context);
	    ll_view.setOrientation(LinearLayout.VERTICAL);
 		
	    lst_search_item.clear();

	    sv.addView(ll_view);
	    f_add_item();
	    // The single starting row is also the last, so its divider is hidden.
	    lst_search_item.get(0).line.setVisibility(View.INVISIBLE);
	    
		new AlertDialog.Builder(context)
		.setTitle(R.string.search)
		.setView(sv)
		.setPositiveButton(R.string.search, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				String whereStr="";
				// Rows that yield null are skipped and the rest are joined; e.g. conditions "a"
				// and "b" become "a AND b".
				for (int i=0;i<lst_search_item.size();i++){
					String str = f_get_whereStr(i);
					if (str!=null) {
						if (whereStr.length()>0) whereStr+=" AND ";
						whereStr += f_get_whereStr(i); 
					}
				}
				// If every row yields nothing, the dialog just closes with no search and no
				// message.
				if (whereStr.length()>0) {
					lst_data_id  = Glb.dbManager.f_search_content_int("data","_id",whereStr);
					searched = true;
					Message msg = new Message();
					msg.obj = "refresh";
					handler.sendMessage(msg);
				}
	        }
	    })
	    .setNegativeButton(R.string.show_all, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
					// Only clears searched; lst_data_id keeps its old contents.
					searched = false;
					Message msg = new Message();
					msg.obj = "refresh";
					handler.sendMessage(msg);
	        }
	    })
		.show();
	}

	/**
	 * Returns one SQL condition for a row, or null when a text-entry field has empty text.
	 * CheckBox and Spinner fields always use "=" with the chosen option, while other fields take
	 * the operator from Cst.search_operator by operation position.
	 */
	private static String f_get_whereStr(int index){
		String sql="";
		int fieldSpnIndex = lst_search_item.get(index).spn_field.getSelectedItemPosition();
	   	String searching_id = lst_column_id.get(fieldSpnIndex); 
	   	String searching_operator ="=";
	    if (!lst_column_type.get(fieldSpnIndex).equals(Cst.enumWidgetType.CheckBox.name())&&
	    	!lst_column_type.get(fieldSpnIndex).equals(Cst.enumWidgetType.Spinner.name()))
			searching_operator = Cst.search_operator[lst_search_item.get(index).spn_operation.getSelectedItemPosition()];
	    String searching_text = lst_search_item.get(index).et.getText().toString();
	    // quotes doubled for use inside SQL string literals
	    String escaped_text = searching_text.replace("'", "''");
	    if (!lst_column_type.get(fieldSpnIndex).equals(Cst.enumWidgetType.CheckBox.name())&&
	    	!lst_column_type.get(fieldSpnIndex).equals(Cst.enumWidgetType.Spinner.name())&&
	    	searching_text.length()==0) sql=null;
	    else{
		    // For all fields, every real column is ORed; e.g. ids "-1","c1","c2" with text ab and
		    // a like operator give "( c1 like '%ab%' OR c2 like '%ab%' )", since index 0, the
		    // sentinel, only opens the bracket.
		    if (fieldSpnIndex==0)
	    	{
	    		for (int i = 0;i<lst_column_id.size();i++)
	    		{
	    			if (i==0) sql+="( ";
	    			else{
	    				if (searching_operator.equals("like")) 
		    				sql +=lst_column_id.get(i)+" like '%"+escaped_text+"%'";
		    		    else
		    				sql +=lst_column_id.get(i)+" "+searching_operator+" "+f_get_sql_value(searching_text, escaped_text);
	    				if (i<lst_column_id.size()-1) 
	    					sql +=" OR ";
	    				else sql += " )";
	    			}
	    		}
	    		funcSaveSearchHistory(searching_text);
	    	}
	    	else {
	        	if (lst_column_type.get(fieldSpnIndex).equals(Cst.enumWidgetType.CheckBox.name())) {
	        		// The CheckBox value compared is the selected "true" or "false" text, quoted.
	        		sql = searching_id+" = '"+lst_search_item.get(index).operationTxt+"'";	        	}
	        	else if (lst_column_type.get(fieldSpnIndex).equals(Cst.enumWidgetType.Spinner.name())){
	        		// A Spinner column is compared with the position of the chosen option, e.g.
	        		// the third line of items gives '2'.
	        		sql = searching_id + " = '"+lst_search_item.get(index).spn_operation.getSelectedItemPosition()+"'";
	        	}
	        	else {
	        		if (searching_operator.equals("like")) 
	    				sql = searching_id+" like '%"+escaped_text+"%'";
	    		    else
	    				sql = searching_id+" "+searching_operator+" "+f_get_sql_value(searching_text, escaped_text);
	        		// Only text searches are recorded in history; option searches are not.
	        		funcSaveSearchHistory(searching_text);
	        	}
	        }
	    }
	    return sql;
	}
	    
	/**
	 * Numeric-looking text goes into the SQL bare so comparisons are numeric; e.g. "12.5", "-3"
	 * and "-.5" pass as they are, while "1e3" or "abc" become quoted, escaped literals.
	 */
	private static String f_get_sql_value(String text, String escaped)
	{
		if (text.matches("-?[0-9]+(\\.[0-9]*)?|-?\\.[0-9]+"))
			return text;
		return "'" + escaped + "'";
	}

	private static void funcSaveSearchHistory(String text)
	{
	   // A text already in the history is neither moved nor saved again; new text goes to the
	   // front, the oldest entries drop off the end, and the list is persisted.
	   if (!Glb.lst_search_history.contains(text))
	   {
		    Glb.lst_search_history.add(0,text);
	        //only 100 history records
	        while (Glb.lst_search_history.size()>100) Glb.lst_search_history.remove(Glb.lst_search_history.size()-1);
			DataManager.f_search_history_save();
	   }
	}
}
