/*
 * Shows the settings screen as two lists, settings rows and about rows, each drawn from three
 * parallel lists (title, subtitle, arrow flag) that f_lst_refresh and f_about_adapter fill at the
 * fixed itemIndex and aboutIndex positions. A click on a toggle row flips a flag in Glb, saves it
 * with DataManager.f_config_save and rebuilds the list so the ON/OFF text follows; other rows open
 * another activity, a browser page or a dialog. Clearing temp files runs on a worker thread that
 * posts msgClearComplete to hdl, which shows a toast. onResume rebuilds the rows and reapplies
 * tool colour and background, so changes made on the opened screens appear on return.
 */
package com.sohu.blog.lzn1007.fetal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CustomConfig extends Activity {
	ListView lv_item;
	ListView lv_about;
	RelativeLayout rl_base;
	RelativeLayout rl_title;
	/**
	 * Row texts for the settings list, kept parallel with lstItemSub and lstItemShowNext: entry i
	 * of each belongs to row i, and all three hold itemNum entries after f_lst_refresh.
	 */
	List<String> lstItemName = new ArrayList<String>();
	List<String> lstItemSub = new ArrayList<String>();
	List<Boolean> lstItemShowNext = new ArrayList<Boolean>();
	/**
	 * Row count and row positions; the indices must be distinct and below itemNum, because
	 * f_lst_refresh sets each row by index and the click handler compares the clicked position
	 * with them.
	 */
	final int itemNum=10;
	final int itemIndexSlide=0;
	final int itemIndexReadOnly=1;
	final int itemIndexQRScanner=2;
	final int itemIndexQRQuickSearch=3;
	final int itemIndexSearchHistory=4;
	final int itemIndexImageSize=5;
	final int itemIndexBackColor=6;
	final int itemIndexSelectBackground=7;
	final int itemIndexClearTemp=8;
	final int itemIndexAbout=9;
	/**
	 * About-list rows, parallel in the same way as the settings lists and sized by aboutNum.
	 */
	List<String> lst_about_name=new ArrayList<String>();
	List<String> lst_about_sub=new ArrayList<String>();
	List<Boolean> lst_about_show_next=new ArrayList<Boolean>();
	final int aboutNum=3;
	final int aboutIndexHelp=0;
	final int aboutIndexMore=1;
	final int aboutIndexBlog=2;
	/**
	 * Marker carried in Message.obj from the clearing thread to hdl.
	 */
	final String msgClearComplete="ClearComplete";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Glb.f_set_theme(this);
		setContentView(R.layout.config);
		
		rl_title=(RelativeLayout) this.findViewById(R.id.config_title_rl);
		rl_base=(RelativeLayout) this.findViewById(R.id.config_rl_base);
		
		lv_item=(ListView) this.findViewById(R.id.config_lv_item);
		lv_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				if(position==itemIndexSlide){
					// Each toggle row flips its flag, saves the settings, then rebuilds the rows
					// so the subtitle shows the new ON or OFF.
					Glb.configSlideFlip=Glb.configSlideFlip?false:true;
					DataManager.f_config_save();
					f_lst_refresh();
				}else if(position==itemIndexReadOnly){
					Glb.configDefaultReadOnly=Glb.configDefaultReadOnly?false:true;
					DataManager.f_config_save();
					f_lst_refresh();
				}else if(position == itemIndexQRScanner){
					Glb.configEnableQRScanner = Glb.configEnableQRScanner?false:true;
					DataManager.f_config_save();
					f_lst_refresh();					
				}else if(position == itemIndexQRQuickSearch){
					Glb.configQRQuickSearch = Glb.configQRQuickSearch ? false : true;
					DataManager.f_config_save();
					f_lst_refresh();					
				}else if(position == itemIndexSearchHistory){
					Glb.configEnableSearchHistory = Glb.configEnableSearchHistory ? false: true;
					// Switching history off also empties the in-memory history and saves it;
					// switching it on leaves the list untouched.
					if(!Glb.configEnableSearchHistory){
						Glb.lst_search_history.clear();
						DataManager.f_search_history_save();
					}
					DataManager.f_config_save();
					f_lst_refresh();
				}else if(position == itemIndexImageSize){
					// Steps the level through 1..Cst.imageSizeLevelNum and wraps: at 5 it becomes
					// 6, which is above 5, so it resets to 1; f_lst_refresh relies on this range
					// to index the image_size array.
					Glb.configImageSize ++;
					if(Glb.configImageSize>Cst.imageSizeLevelNum){
						Glb.configImageSize=1;
					}
					DataManager.f_config_save();
					f_lst_refresh();
				}else if(position==itemIndexBackColor){
					// No refresh is needed here; onResume reapplies colour and background when the
					// opened screen closes.
					Intent i = new Intent();
					i.setClass(CustomConfig.this, SelectToolColor.class);
					startActivity(i);
				}else if(position==itemIndexSelectBackground){
					Intent i = new Intent();
					i.setClass(CustomConfig.this, SelectBackground.class);
					startActivity(i);
					
				}else if(position==itemIndexClearTemp){
		    		// Goes on only when FileManager.funcCheckSDAvailableToast returns true;
		    		// otherwise the click does nothing more here.
		    		if(FileManager.funcCheckSDAvailableToast(CustomConfig.this)){
			    		final ProgressDialog dlg = ProgressDialog.show(CustomConfig.this, getResources().getString(R.string.clear_temp_file), getResources().getString(R.string.msg_delete_waiting));
			    		// Deletion runs off the main thread so the progress dialog stays
			    		// responsive; the toast is posted through hdl, created with the activity
			    		// on the main thread, rather than shown from this thread.
			    		new Thread() { 
			    			public void run() {
			    				FileManager.f_delete_file(new File(Glb.file_root_dir, "temp"));
			    				dlg.dismiss(); 
			    				Message msg_analysis=new Message();
			    				msg_analysis.obj=msgClearComplete;
			    				hdl.sendMessage(msg_analysis);
			    			} 
			    		}.start(); 
	    		}				
				}else if(position == itemIndexAbout) {
					// Title joins the app name, " v" and the version name from Glb.getVersionName.
					new AlertDialog.Builder(CustomConfig.this)
					.setTitle(getResources().getString(R.string.app_name)+" v"+Glb.getVersionName(CustomConfig.this))
					.setMessage(getResources().getString(R.string.msg_about))
					.setPositiveButton(getResources().getString(R.string.ok), null)
					.show();
				}
			}
		});
		lv_about = (ListView)this.findViewById(R.id.config_lv_about);
		lv_about.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions follow the about rows as built by f_about_adapter. The help row shows
				// the same about dialog as the last settings row.
				if(position == aboutIndexHelp) {
					new AlertDialog.Builder(CustomConfig.this)
					.setTitle(getResources().getString(R.string.app_name)+" v"+Glb.getVersionName(CustomConfig.this))
					.setMessage(getResources().getString(R.string.msg_about))
					.setPositiveButton(getResources().getString(R.string.ok), null)
					.show();
				}
				if(position==aboutIndexMore){
	        		Uri uri=Uri.parse(getResources().getString(R.string.web_more_software));
	        		Intent intent=new Intent(Intent.ACTION_VIEW,uri);
	        		startActivity(intent);
				}else if(position==aboutIndexBlog){
					Uri uri = Uri.parse(getResources().getString(R.string.web_blog));
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				}
				
			}
		});
		ImageButton bn_back=(ImageButton)this.findViewById(R.id.config_bn_back);
		bn_back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				CustomConfig.this.finish();
			}			
		});
		
		// onResume follows onCreate, so the settings rows are built a second time before first
		// display; the about rows are built only here.
		f_lst_refresh();
		f_about_adapter();
	}
	@Override
	protected void onResume() {
		f_lst_refresh();
		Glb.f_set_tool_color(rl_title);
		Glb.funcSetBackground(rl_base);
		super.onResume();
	}
	/**
	 * Cached child views of one row, shared by both adapters and kept as the row view's tag so
	 * recycled rows skip the findViewById lookups.
	 */
	final class ViewHolder {
		public TextView tv_item;
		public TextView tv_sub;
		public ImageView ib_next;
	}
	
	/**
	 * Reads the lst_about lists at draw time, so f_about_adapter must fill them first; getItem and
	 * getItemId return placeholders because the click listener uses only the position.
	 */
	class aboutAdapter extends BaseAdapter{
		private LayoutInflater inflater;
		private Context mcontext=null;
		public aboutAdapter(Context context){
			mcontext=context;
			inflater = LayoutInflater.from(mcontext);
		}
		@Override
		public int getCount() {
			return lst_about_name.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated and given a holder; a recycled row reuses its holder. Both
			// branches rebind text and arrow, since a recycled view may have shown another
			// position.
			if(convertView==null){
				convertView = inflater.inflate(R.layout.item_config, null);
				ViewHolder holder = new ViewHolder();
				holder.tv_item=(TextView)convertView.findViewById(R.id.item_config_tv_name);
				holder.tv_sub=(TextView)convertView.findViewById(R.id.item_config_tv_sub1);
				holder.ib_next=(ImageView)convertView.findViewById(R.id.item_config_ib_next);
				holder.tv_item.setText(lst_about_name.get(position));
				holder.tv_sub.setText(lst_about_sub.get(position));
				// INVISIBLE rather than GONE keeps the arrow's space, so rows with and without it
				// line up.
				if(lst_about_show_next.get(position)){
					holder.ib_next.setVisibility(View.VISIBLE);
				}else{
					holder.ib_next.setVisibility(View.INVISIBLE);
				}
				convertView.setTag(holder);
			}else{
				ViewHolder holder = (ViewHolder)convertView.getTag();
				holder.tv_item.setText(lst_about_name.get(position));
				holder.tv_sub.setText(lst_about_sub.get(position));
				if(lst_about_show_next.get(position)){
					holder.ib_next.setVisibility(View.VISIBLE);
				}else{
					holder.ib_next.setVisibility(View.INVISIBLE);
				}
			}
			return convertView;
		}
		
	}
	/**
	 * Same row binding as aboutAdapter, but over lstItemName, lstItemSub and lstItemShowNext.
	 */
	class MyAdapter extends BaseAdapter{
		private LayoutInflater inflater;
		private Context mcontext=null;
		public MyAdapter(Context context){
			mcontext=context;
			inflater = LayoutInflater.from(mcontext);
		}
		@Override
		public int getCount() {
			return lstItemName.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			if(convertView==null){
				convertView = inflater.inflate(R.layout.item_config, null);
				ViewHolder holder = new ViewHolder();
				holder.tv_item=(TextView)convertView.findViewById(R.id.item_config_tv_name);
				holder.tv_sub=(TextView)convertView.findViewById(R.id.item_config_tv_sub1);
				holder.ib_next=(ImageView)convertView.findViewById(R.id.item_config_ib_next);
				holder.tv_item.setText(lstItemName.get(position));
				holder.tv_sub.setText(lstItemSub.get(position));
				if(lstItemShowNext.get(position)){
					holder.ib_next.setVisibility(View.VISIBLE);
				}else{
					holder.ib_next.setVisibility(View.INVISIBLE);
				}
				convertView.setTag(holder);
			}else{
				ViewHolder holder = (ViewHolder)convertView.getTag();
				holder.tv_item.setText(lstItemName.get(position));
				holder.tv_sub.setText(lstItemSub.get(position));
				if(lstItemShowNext.get(position)){
					holder.ib_next.setVisibility(View.VISIBLE);
				}else{
					holder.ib_next.setVisibility(View.INVISIBLE);
				}
			}
			return convertView;
		}
	}
	/**
	 * Rebuilds all settings rows from the current Glb values and attaches a new MyAdapter each
	 * time, which redraws the list.
	 */
	void f_lst_refresh(){
		lstItemName.clear();
		lstItemSub.clear();
		lstItemShowNext.clear();
		// Placeholders come first because List.set needs an existing entry; setting into an empty
		// list would throw IndexOutOfBoundsException.
		for(int i=0;i<itemNum;i++){
			lstItemName.add("");
			lstItemSub.add("");
			lstItemShowNext.add(false);
		}

		lstItemName.set(itemIndexSlide, this.getResources().getString(R.string.slide_flip));
		if(Glb.configSlideFlip){
			lstItemSub.set(itemIndexSlide,"ON");
		}else{
			lstItemSub.set(itemIndexSlide,"OFF");
		}
		lstItemShowNext.set(itemIndexSlide, false);
		
		lstItemName.set(itemIndexReadOnly, this.getResources().getString(R.string.default_read_only));
		if(Glb.configDefaultReadOnly){
			lstItemSub.set(itemIndexReadOnly,"ON");
		}else{
			lstItemSub.set(itemIndexReadOnly,"OFF");
		}
		lstItemShowNext.set(itemIndexReadOnly, false);
		
		lstItemName.set(itemIndexQRScanner, this.getResources().getString(R.string.enable_qr_scanner));
		if(Glb.configEnableQRScanner){
			lstItemSub.set(itemIndexQRScanner, "ON");
		}else{
			lstItemSub.set(itemIndexQRScanner, "OFF");
		}
		lstItemShowNext.set(itemIndexQRScanner, false);
		
		lstItemName.set(itemIndexQRQuickSearch, this.getResources().getString(R.string.qr_quick_search));
		if(Glb.configQRQuickSearch){
			lstItemSub.set(itemIndexQRQuickSearch, "ON");
		} else {
			lstItemSub.set(itemIndexQRQuickSearch, "OFF");
		}
		lstItemShowNext.set(itemIndexQRQuickSearch, false);
		// search history
		lstItemName.set(itemIndexSearchHistory, this.getResources().getString(R.string.enable_search_history));
		if(Glb.configEnableSearchHistory){
			lstItemSub.set(itemIndexSearchHistory,"ON");
		}else{
			lstItemSub.set(itemIndexSearchHistory,"OFF");
		}
		lstItemShowNext.set(itemIndexSearchHistory, false);
		// image size
		lstItemName.set(itemIndexImageSize, this.getResources().getString(R.string.image_size_limit));
		String[] imageSize = this.getResources().getStringArray(R.array.image_size);
		// configImageSize is 1-based: level 3 shows imageSize[2].
		lstItemSub.set(itemIndexImageSize,imageSize[Glb.configImageSize-1]);
		lstItemShowNext.set(itemIndexImageSize, false);
		
		lstItemName.set(itemIndexBackColor, this.getResources().getString(R.string.set_tool_color));
		lstItemSub.set(itemIndexBackColor,"");
		// Rows that open another screen or start the clearing show the arrow.
		lstItemShowNext.set(itemIndexBackColor, true);
		
		lstItemName.set(itemIndexSelectBackground, this.getResources().getString(R.string.set_background));
		lstItemSub.set(itemIndexSelectBackground,"");
		lstItemShowNext.set(itemIndexSelectBackground, true);
		
		
		//temp
		lstItemName.set(itemIndexClearTemp, getResources().getString(R.string.clear_temp_file));
		lstItemSub.set(itemIndexClearTemp, "");
		lstItemShowNext.set(itemIndexClearTemp, true);

		//about
		lstItemName.set(itemIndexAbout, 
				getResources().getString(R.string.about) + " " + getResources().getString(R.string.app_name));
		lstItemSub.set(itemIndexAbout, "");
		lstItemShowNext.set(itemIndexAbout, false);
		
		MyAdapter adapter=new MyAdapter(this);
		lv_item.setAdapter(adapter);
	}
	
	/**
	 * Fills the three about lists at the aboutIndex positions, with the same placeholder-then-set
	 * steps as f_lst_refresh, and attaches a new aboutAdapter.
	 */
	void f_about_adapter(){
		lst_about_name.clear();
		lst_about_sub.clear();
		lst_about_show_next.clear();
		for(int i=0;i<aboutNum;i++){
			lst_about_name.add("");
			lst_about_sub.add("");
			lst_about_show_next.add(false);
		}
		
		lst_about_name.set(aboutIndexHelp, 
				getResources().getString(R.string.about) + " " + getResources().getString(R.string.app_name));
		lst_about_sub.set(aboutIndexHelp, "");
		lst_about_show_next.set(aboutIndexHelp, true);
		
		lst_about_name.set(aboutIndexMore, getResources().getString(R.string.more_lzn1007_app));
		lst_about_sub.set(aboutIndexMore, "");
		lst_about_show_next.set(aboutIndexMore, true);
		
		lst_about_name.set(aboutIndexBlog, getResources().getString(R.string.blog_lzn1007));
		lst_about_sub.set(aboutIndexBlog, "");
		lst_about_show_next.set(aboutIndexBlog, true);
		
		
		aboutAdapter adapter = new aboutAdapter(this);
		lv_about.setAdapter(adapter);
	}
	
	/**
	 * Created when the activity is constructed on the main thread, so its messages run there and
	 * may show the toast.
	 */
	Handler hdl=new Handler(new Handler.Callback(){

		@Override
		public boolean handleMessage(Message msg) {
			// Expects a non-null obj on every message; the clearing thread is the only sender
			// here, always with msgClearComplete.
			if(msg.obj.toString().equals(msgClearComplete)){
				Toast.makeText(CustomConfig.this, R.string.temp_file_cleaned, Toast.LENGTH_SHORT).show();
			}
			// Returning false lets the Handler's own handleMessage run after this callback.
			return false;
		}
	});
}
