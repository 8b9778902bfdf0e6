/*
 * Builds a statistics dialog over the app's data records. Numeric columns (rating bars, and text
 * fields with an integer or float style) are offered as targets, and date-time columns as grouping
 * dates. The dialog computes a sum, average, maximum or minimum of the chosen target, either over
 * all records or grouped by year, month or day of the chosen date column. funcShowDlg fills the
 * spinners, and its OK handler runs f_statistics_calculate and then f_show_result. All state is in
 * static fields: the column lists are rebuilt for each dialog, and the result lists filled by one
 * f_func_* method per run are read row by row by MyAdapter.
 */
package com.sohu.blog.lzn1007.fetal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.sohu.blog.lzn1007.fetal.publicfunc.PubFunc;

import java.util.ArrayList;
import java.util.List;

public class Statistics
{
	private static ListView lv_item;
	/**
	 * Assigned in funcShowDlg before f_fill_dlg_spn attaches adapters to it, and read again by the
	 * OK handler for the selected position.
	 */
	private static Spinner spn_target;
	private static Spinner spn_date;
	private enum enumFunc{sum, average, max, min}
	private enum enumInterval{all, year, month, day} 
	/**
	 * Parallel with lst_target_id: index i in both lists names the same column. The same holds for
	 * the two date lists.
	 */
	private static List<String> lst_target_name=new ArrayList<String>();
	private static List<String> lst_target_id=new ArrayList<String>();
	private static List<String> lst_date_name=new ArrayList<String>();
	private static List<String> lst_date_id=new ArrayList<String>();
	/**
	 * Result rows: index i of lst_result, lst_data_num and lst_interval holds one row's value,
	 * record count and period label. Every f_func_* path adds to all three together, and MyAdapter
	 * depends on their lengths being equal.
	 */
	private static List<Double> lst_result=new ArrayList<Double>();
	private static List<Integer> lst_data_num=new ArrayList<Integer>();
	private static List<String> lst_interval=new ArrayList<String>();
	private static String result_title="";

	public static void funcShowDlg(final Activity context)
	{
		LayoutInflater inflater = LayoutInflater.from(context);
		View dv=inflater.inflate(R.layout.dlg_select_statistics, null);

		spn_target=(Spinner)dv.findViewById(R.id.dlg_select_statistics_spn_target);
		spn_date=(Spinner)dv.findViewById(R.id.dlg_select_statistics_spn_date);
		// Must come after the two spinner lookups above, because f_fill_dlg_spn sets adapters on
		// the static spinners.
		f_fill_dlg_spn(context);
		
		final Spinner spn_func=(Spinner)dv.findViewById(R.id.dlg_select_statistics_spn_func);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, R.array.statistics_func, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spn_func.setAdapter(adapter);
		
		final RadioButton rb_all=(RadioButton)dv.findViewById(R.id.dlg_select_statistics_rb_all);
		final RadioButton rb_year=(RadioButton)dv.findViewById(R.id.dlg_select_statistics_rb_year);
		final RadioButton rb_month=(RadioButton)dv.findViewById(R.id.dlg_select_statistics_rb_month);
		final RadioButton rb_day=(RadioButton)dv.findViewById(R.id.dlg_select_statistics_rb_day);
		
		// With no date column only the ungrouped statistic is possible, so the date spinner and
		// the year, month and day choices are disabled.
		if(lst_date_name.size()==0)
		{
			spn_date.setEnabled(false);
			rb_year.setEnabled(false);
			rb_month.setEnabled(false);
			rb_day.setEnabled(false);
		}
		
		new AlertDialog.Builder(context)
			.setTitle(Glb.res.getString(R.string.statistics))
			.setView(dv)
			.setPositiveButton(Glb.res.getString(R.string.ok),
				new DialogInterface.OnClickListener()
				{
		    		public void onClick(DialogInterface dialog, int which) 
		    		{
		    			// With no numeric column the target spinner has no selection, so the OK
		    			// button does nothing instead of indexing an empty list.
		    			if(lst_target_name.size()>0)
		    			{
		    				// Stays all when no radio button is checked.
		    				enumInterval interval=enumInterval.all;
		    				if(rb_all.isChecked())
		    					interval=enumInterval.all;
		    				else if(rb_year.isChecked())
		    					interval=enumInterval.year;
		    				else if(rb_month.isChecked())
		    					interval=enumInterval.month;
		    				else if(rb_day.isChecked())
		    					interval=enumInterval.day;

		    				String []func_name=Glb.res.getStringArray(R.array.statistics_func);
		    				// Spinner positions index lst_target_name and lst_target_id directly
		    				// because the target spinner's adapter is built from lst_target_name.
		    				result_title=lst_target_name.get(spn_target.getSelectedItemPosition())+" ["+func_name[spn_func.getSelectedItemPosition()]+"]";		    				
		    				
		    				// enumFunc.values() is indexed by the function spinner's position, so
		    				// the entries of R.array.statistics_func must stay in the order sum,
		    				// average, max, min.
		    				Statistics.f_statistics_calculate(
		    					context,
		    					lst_target_id.get(spn_target.getSelectedItemPosition()),
		    					enumFunc.values()[spn_func.getSelectedItemPosition()],
		    					spn_date.getSelectedItemPosition(),
		    					interval);
		    				
		    				Statistics.f_show_result(context);
		    			}
		    		}
				})
			.setNegativeButton(Glb.res.getString(R.string.cancel),null)
			.show();
	}
	
	private static void f_fill_dlg_spn(Activity context)
	{
		lst_target_name.clear();
		lst_target_id.clear();
		lst_date_name.clear();
		lst_date_id.clear();
		// The four lists are fetched with the same arguments apart from the column, and index i of
		// each is read as one metadata row, so they must come back with the same order and length.
		List<String> lst_name=Glb.dbManager.f_get_content_lst("columns_metadata", "name", "_id");
		List<String> lst_id=Glb.dbManager.f_get_content_lst("columns_metadata", "column_id", "_id");
		List<String> lst_type=Glb.dbManager.f_get_content_lst("columns_metadata", "type", "_id");
		List<String> lst_style=Glb.dbManager.f_get_content_lst("columns_metadata", "property", "_id");
		for(int i=0;i<lst_name.size();i++)
		{
			boolean is_target=false;
			// A column is a target if its type names a RatingBar, or names an EditText whose style
			// names an integer or float number. Matching uses contains, so these names may sit
			// inside longer strings.
			if(lst_type.get(i).contains(Cst.enumWidgetType.RatingBar.name()))
				is_target=true;
			else if(lst_type.get(i).contains(Cst.enumWidgetType.EditText.name())
				&&(lst_style.get(i).contains(Cst.enumWidgetStyle._numInteger_.name())
					||lst_style.get(i).contains(Cst.enumWidgetStyle._numFloat_.name())))
				is_target=true;
				
			if(is_target)
			{
				lst_target_name.add(lst_name.get(i));
				lst_target_id.add(lst_id.get(i));
			}
			// Tested separately from the target test, so a column whose type text matched both
			// would appear in both lists.
			if(lst_type.get(i).contains(Cst.enumWidgetType.DateTime.name()))
			{
				lst_date_name.add(lst_name.get(i));
				lst_date_id.add(lst_id.get(i));
			}
		}
		ArrayAdapter<String> aspn_target=new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, lst_target_name);
		aspn_target.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spn_target.setAdapter(aspn_target);
		
		ArrayAdapter<String> aspn_date=new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, lst_date_name);
		aspn_date.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spn_date.setAdapter(aspn_date);
	}
	
	private static void f_statistics_calculate(Activity context, String target_id, enumFunc func, int date_index, enumInterval interval)
	{
		lst_result.clear();
		lst_data_num.clear();
		lst_interval.clear();
		List<Double> lst_date=null;
		List<Double> lst_value;
		
		// Ungrouped when all is chosen or no date column exists. lst_date then stays null, which
		// each f_func_* method also treats as ungrouped.
		if(interval==enumInterval.all||lst_date_id.size()==0)
			lst_value=Glb.dbManager.f_get_content_double_lst("data", target_id, target_id, false, "_id", Glb.lst_data_id);
		else
		{
			String date_id=lst_date_id.get(date_index);
			// Both queries pass date_id in the same argument position with the same record ids, so
			// the grouping loops can pair value i with date i; they also need the two lists to be
			// the same length.
			lst_value=Glb.dbManager.f_get_content_double_lst("data", target_id, date_id, false, "_id", Glb.lst_data_id);
			lst_date=Glb.dbManager.f_get_content_double_lst("data", date_id, date_id, false, "_id", Glb.lst_data_id);
		}
		
		if(func==enumFunc.sum)
			f_func_sum(lst_value, lst_date, interval);
		else if(func==enumFunc.average)
			f_func_average(lst_value, lst_date, interval);
		else if(func==enumFunc.max)
			f_func_max(lst_value, lst_date, interval);
		else if(func==enumFunc.min)
			f_func_min(lst_value, lst_date, interval);
		
	}
	
	private static void f_func_sum(List<Double> lst_value, List<Double> lst_date, enumInterval interval)
	{
		// Ungrouped: a single row with the total and the record count, added even when there are
		// no records (0 with count 0).
		if(interval==enumInterval.all||lst_date==null)
		{
			double result=0;
			int item_num=0;
			for(double i_sum:lst_value)
			{
				result+=i_sum;
				item_num++;
			}
			lst_result.add(result);
			lst_data_num.add(item_num);
			lst_interval.add("");
			return;
		}
		// Grouped: a new row starts whenever the period key differs from the previous record's
		// key, so only consecutive records merge. For example, keys A, A, B with values 3, 4, 5
		// give rows 7 (2 records) and 5 (1 record), while keys in the order A, B, A would give
		// three rows with A twice.
		if(lst_date.size()>0&&lst_value.size()>0)
		{
			// -1 acts as a sentinel so the first record opens a row, as long as no period key
			// equals -1.
			int cur_date=-1;
			for(int i=0;i<lst_date.size();i++)
			{
				if(f_get_date(lst_date.get(i), interval)==cur_date)
				{
					lst_result.set(lst_result.size()-1, lst_result.get(lst_result.size()-1)+lst_value.get(i));
					lst_data_num.set(lst_data_num.size()-1, lst_data_num.get(lst_data_num.size()-1)+1);
				}
				else
				{
					lst_result.add(lst_value.get(i));
					lst_data_num.add(1);
					cur_date=f_get_date(lst_date.get(i), interval);
					lst_interval.add(f_get_interval_string(cur_date, interval));
				}
			}
		}
	}

	/**
	 * Reuses the sum rows and divides each by its count: a sum of 12 over 3 records becomes 4. The
	 * ungrouped row of no records keeps its sum, 0.
	 */
	private static void f_func_average(List<Double> lst_value, List<Double> lst_date, enumInterval interval)
	{
		f_func_sum(lst_value, lst_date, interval);
		// total to average
		for(int i=0;i<lst_data_num.size();i++)
			if(lst_data_num.get(i)>0)
				lst_result.set(i, lst_result.get(i)/lst_data_num.get(i));
	}
	
	private static void f_func_max(List<Double> lst_value, List<Double> lst_date, enumInterval interval)
	{
		if(interval==enumInterval.all||lst_date==null)
		{
			// Unlike the sum, no records gives no row at all, so f_show_result then shows nothing.
			if(lst_value.size()==0)
				return;
			double result=lst_value.get(0);
			int item_num=0;
			for(double i_sum:lst_value)
			{
				result=Math.max(result, i_sum);
				item_num++;
			}
			lst_result.add(result);
			lst_data_num.add(item_num);
			lst_interval.add("");
			return;
		}
		if(lst_date.size()>0&&lst_value.size()>0)
		{
			int cur_date=-1;
			// Same grouping as f_func_sum, but keeps the largest value in each run of equal period
			// keys.
			for(int i=0;i<lst_date.size();i++)
			{
				if(f_get_date(lst_date.get(i), interval)==cur_date)
				{
					lst_result.set(lst_result.size()-1, Math.max(lst_result.get(lst_result.size()-1), lst_value.get(i)));
					lst_data_num.set(lst_data_num.size()-1, lst_data_num.get(lst_data_num.size()-1)+1);
				}
				else
				{
					lst_result.add(lst_value.get(i));
					lst_data_num.add(1);
					cur_date=f_get_date(lst_date.get(i), interval);
					lst_interval.add(f_get_interval_string(cur_date, interval));
				}
			}
		}
	}

	private static void f_func_min(List<Double> lst_value, List<Double> lst_date, enumInterval interval)
	{
		if(interval==enumInterval.all||lst_date==null)
		{
			if(lst_value.size()==0)
				return;
			double result=lst_value.get(0);
			int item_num=0;
			for(double i_sum:lst_value)
			{
				result=Math.min(result, i_sum);
				item_num++;
			}
			lst_result.add(result);
			lst_data_num.add(item_num);
			lst_interval.add("");
			return;
		}
		if(lst_date.size()>0&&lst_value.size()>0)
		{
			int cur_date=-1;
			// Same grouping as f_func_sum, but keeps the smallest value in each run of equal
			// period keys.
			for(int i=0;i<lst_date.size();i++)
			{
				if(f_get_date(lst_date.get(i), interval)==cur_date)
				{
					lst_result.set(lst_result.size()-1, Math.min(lst_result.get(lst_result.size()-1), lst_value.get(i)));
					lst_data_num.set(lst_data_num.size()-1, lst_data_num.get(lst_data_num.size()-1)+1);
				}
				else
				{
					lst_result.add(lst_value.get(i));
					lst_data_num.add(1);
					cur_date=f_get_date(lst_date.get(i), interval);
					lst_interval.add(f_get_interval_string(cur_date, interval));
				}
			}
		}
	}

	/**
	 * Turns a date value into an int key that is equal for dates in the same period. Year Y gives
	 * Y*10000, and month M of year Y gives Y*10000+M*100 (year 5, month 3 gives 50300). Day uses
	 * Glb.f_get_date_int, and all gives 0.
	 */
	private static int f_get_date(double date, enumInterval interval)
	{
		if(interval==enumInterval.year)
			return Glb.f_get_year(date)*10000;
		else if(interval==enumInterval.month)
			return Glb.f_get_year(date)*10000+Glb.f_get_month(date)*100;
		else if(interval==enumInterval.day)
			return Glb.f_get_date_int(date);
		
		return 0;
	}

	/**
	 * Builds the row label by passing the int period key back through Glb's year, month and day
	 * getters. The label is the year, year-month or year-month-day joined by hyphens, with month
	 * and day passed through Glb.f_str_2; it is empty for all.
	 */
	private static String f_get_interval_string(int date, enumInterval interval)
	{
		if(interval==enumInterval.year)
			return ""+Glb.f_get_year(date);
		else if(interval==enumInterval.month)
			return Glb.f_get_year(date)+"-"+Glb.f_str_2(Glb.f_get_month(date));
		else if(interval==enumInterval.day)
			return Glb.f_get_year(date)+"-"+Glb.f_str_2(Glb.f_get_month(date))+"-"+Glb.f_str_2(Glb.f_get_day(date));

		return "";
	}

	private static void f_show_result(Activity context)
	{		
		// With no rows, such as max or min over no records, no result dialog appears.
		if(lst_result.size()>0)
		{
	       	// A new ListView and adapter are built each time. The adapter reads the static result
	       	// lists directly, so those lists must not change while the dialog is open.
	       	lv_item=new ListView(context);		
	     	MyAdapter adapter=new MyAdapter(context);
	       	lv_item.setAdapter(adapter);
   			
   			new AlertDialog.Builder(context)
   				.setTitle(result_title)
   				.setView(lv_item)
   				.setPositiveButton(Glb.res.getString(R.string.ok),null)
   				.show();
		}
	}

	private static final class ViewHolder
	{
        public TextView tv_item;
        public TextView tv_sub1;
        public TextView tv_sub2;
	}

	/**
	 * Serves one list row per lst_result entry, showing the rounded value, the record count after
	 * the record_num label, and the period label. getItem and getItemId return fixed placeholders,
	 * so rows cannot be looked up by item or id.
	 */
	private static class MyAdapter extends BaseAdapter
	{
		private Context mcontext=null;
		private LayoutInflater inflater;

		public MyAdapter(Context context)
		{
			mcontext=context;
			inflater = LayoutInflater.from(mcontext);
		}

		@Override public int getCount()
		{
			return lst_result.size();
		}

		@Override public Object getItem(int arg0)
		{
			return null;
		}

		@Override public long getItemId(int arg0)
		{
			return 0;
		}

		@Override public View getView(int position, View convertView, ViewGroup parent)
		{
		    // The ViewHolder keeps the three TextViews in the row's tag so a recycled row skips
		    // findViewById. Both branches then fill in the same texts for the position.
		    if(convertView==null) 
		    {
		    	convertView = inflater.inflate(R.layout.item_statistics_result, null);

		        ViewHolder holder = new ViewHolder();
		        holder.tv_item = (TextView)convertView.findViewById(R.id.item_statistics_result_tv_name);
		        holder.tv_sub1 = (TextView)convertView.findViewById(R.id.item_statistics_result_tv_sub1);
		        holder.tv_sub2 = (TextView)convertView.findViewById(R.id.item_statistics_result_tv_sub2);
		        holder.tv_item.setText(""+PubFunc.funcRoundNumber(lst_result.get(position)));
		        holder.tv_sub1.setText(Glb.res.getString(R.string.record_num)+" "+lst_data_num.get(position));
		        holder.tv_sub2.setText(lst_interval.get(position));
		        convertView.setTag(holder);
		    }
		    else
		    {
		        ViewHolder holder = (ViewHolder)convertView.getTag();
		        holder.tv_item.setText(""+PubFunc.funcRoundNumber(lst_result.get(position)));
		        holder.tv_sub1.setText(Glb.res.getString(R.string.record_num)+" "+lst_data_num.get(position));
		        holder.tv_sub2.setText(lst_interval.get(position));
		    }
		    
		    return convertView;
		}
	}

}
