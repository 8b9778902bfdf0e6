/*
 * Shows a full-screen list of eleven color swatches, read from the color_tool_bk_0 to
 * color_tool_bk_10 resources, and lets the user pick one. onCreate wires the views and listeners,
 * then calls f_refresh, which fills lst_color and attaches MyAdapter; the adapter paints each row
 * from lst_color by position. A tap stores the row position in the shared Glb.curToolColorIndex,
 * saves it through DataManager.f_config_save and calls Glb.f_set_tool_color on the title layout
 * again. The screen stays open after a choice and closes only through the back button.
 */
package com.sohu.blog.lzn1007.fetal;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class SelectDatalistColor extends Activity {
	ListView lv;
	List<Integer> lst_color;
	
	  @Override  
     protected void onCreate(Bundle savedInstanceState) {  
         super.onCreate(savedInstanceState);  
         // requestWindowFeature has to run before setContentView; the framework rejects a feature
         // request once content has been added.
         this.requestWindowFeature(Window.FEATURE_NO_TITLE);  
         setContentView(R.layout.select_tool_color);    
            
         // Declared final so the item click listener below can use the same title layout when it
         // applies the color again.
         final RelativeLayout rl_title=(RelativeLayout)findViewById(R.id.select_tool_color_title_rl);
         Glb.f_set_tool_color(rl_title);
         
         RelativeLayout rl_base=(RelativeLayout)findViewById(R.id.select_tool_color_rl_base);
         Glb.funcSetBackground(rl_base);
         
         lv=(ListView)findViewById(R.id.select_tool_color_lv_item);
        //set list item click listener
         lv.setOnItemClickListener(new OnItemClickListener(){
 		    @Override
 		    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
 				// The row position is the color index, and the order of the adds in f_refresh is
 				// the only mapping: row 3 means color_tool_bk_3. Reordering those adds changes
 				// which color an already saved index selects.
 				Glb.curToolColorIndex=position;
 				DataManager.f_config_save();
 				Glb.f_set_tool_color(rl_title);
 		    }
         });	  
          
         //set back click listener
         ImageButton bn_back=(ImageButton) findViewById(R.id.select_tool_color_bn_back);     
     	 bn_back.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						SelectDatalistColor.this.finish();
					}
				});
    	 
    	 
         // Runs last, after lv has been looked up, because f_refresh sets the adapter on it.
         f_refresh();
     }  
	  
	  /**
	   * Builds a new lst_color on each call, so calling it again never duplicates entries.
	   */
	  void f_refresh(){
		//----load color data----------------------		 
		  lst_color=new ArrayList<Integer>();
		  lst_color.add(getResources().getColor(R.color.color_tool_bk_0));
		  lst_color.add(getResources().getColor(R.color.color_tool_bk_1));
		  lst_color.add(getResources().getColor(R.color.color_tool_bk_2));
		  lst_color.add(getResources().getColor(R.color.color_tool_bk_3));  
		  lst_color.add(getResources().getColor(R.color.color_tool_bk_4));  
		  lst_color.add(getResources().getColor(R.color.color_tool_bk_5));  
		  lst_color.add(getResources().getColor(R.color.color_tool_bk_6));  
		  lst_color.add(getResources().getColor(R.color.color_tool_bk_7));  
		  lst_color.add(getResources().getColor(R.color.color_tool_bk_8));  
		  lst_color.add(getResources().getColor(R.color.color_tool_bk_9));
		  lst_color.add(getResources().getColor(R.color.color_tool_bk_10));
		      
		//----set adapter--------------------------------------  
		  MyAdapter adapter=new MyAdapter(this);       
		  // Set only after lst_color is filled, since getCount reads lst_color as soon as the
		  // ListView asks for rows.
		  lv.setAdapter(adapter);
	  }
  
  	  class MyAdapter extends BaseAdapter { 
  		  private LayoutInflater inflater;		  
  		  private Context mcontext = null;  
		  public MyAdapter(Context context) {  
		   this.mcontext = context;  
		   this.inflater=LayoutInflater.from(mcontext); 
		  } 
	             			  
		  @Override  
		  public int getCount() {  
		   return lst_color.size();   
		  }  
	
		  @Override 
		  public Object getItem(int position) {  
		   // No item object or id is supplied; getView and the click listener work from the
		   // position alone.
		   return null;  
		  }  
	
		  @Override 
		  public long getItemId(int position) {  
		   return 0;  
		  }  

		  @Override  		  
		  public View getView(int position, View convertView, ViewGroup parent) {   
		    ViewHolder mViewHolder;	  
	        // Rows are recycled: a row is inflated only when the ListView has none to reuse, and
	        // its ImageView is kept in the tag so reuse skips findViewById.
	        if (convertView==null){//no cache	
	            convertView=inflater.inflate(R.layout.item_select_tool_color, null);  
	            mViewHolder=new ViewHolder();	           
	            mViewHolder.iv_item=(ImageView) convertView.findViewById(R.id.item_select_tool_color_iv);
	            convertView.setTag(mViewHolder);	         
	        }else{		    	
	        	mViewHolder=(ViewHolder)convertView.getTag();	
	        }
	        // Set on every call, recycled or not, because a reused row still shows the color of
	        // the position it held before.
	        mViewHolder.iv_item.setBackgroundColor(lst_color.get(position));
           
		   return convertView;  
		  }  
		 }

  	  /**
  	   * Holds the swatch view of one inflated row and is stored as that row's tag.
  	   */
  	  final class ViewHolder{
  		  ImageView iv_item;
  	  }
	 
}
