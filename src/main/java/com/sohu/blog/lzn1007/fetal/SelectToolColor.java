/*
 * Presents eleven swatches, from the color_tool_bk_0 through color_tool_bk_10 resources, for
 * choosing the tool color, like SelectDatalistColor but without setting the screen background.
 * onCreate sets up the title, the list listener and the back button, then f_refresh loads
 * lst_color and gives MyAdapter to the ListView. Tapping a row writes its position to
 * Glb.curToolColorIndex, saves it with DataManager.f_config_save and calls Glb.f_set_tool_color on
 * the title again. Only the back button finishes the activity.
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

public class SelectToolColor extends Activity {
	ListView lv;
	List<Integer> lst_color;
	
	  @Override  
      protected void onCreate(Bundle savedInstanceState) {  
          super.onCreate(savedInstanceState);  
          // Must come before setContentView, as the framework refuses window features once content
          // is set.
          this.requestWindowFeature(Window.FEATURE_NO_TITLE);  
          setContentView(R.layout.select_tool_color);    
            
          // Final so the click listener can pass this same title layout to Glb.f_set_tool_color
          // after each pick.
          final RelativeLayout rl_title=(RelativeLayout)findViewById(R.id.select_tool_color_title_rl);
          Glb.f_set_tool_color(rl_title);
          
          lv=(ListView)findViewById(R.id.select_tool_color_lv_item);
          //set list item click listener		
		  lv.setOnItemClickListener(new OnItemClickListener(){
		    @Override
		    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// Tapping the fifth row stores 4, meaning color_tool_bk_4 by the add order in
				// f_refresh; that order and the saved index must stay in step.
				Glb.curToolColorIndex=position;
				DataManager.f_config_save();
				Glb.f_set_tool_color(rl_title);
		    }
          }); 
		  		        
          ImageButton bn_back=(ImageButton) findViewById(R.id.select_tool_color_bn_back);      	 
      	  bn_back.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						SelectToolColor.this.finish();
					}
				});
      	  
          // Called once lv exists, since f_refresh ends by setting its adapter.
          f_refresh();
     }
  
	  
	  /**
	   * Starts from a new list on every call, so repeated calls leave exactly eleven colors.
	   */
	  void f_refresh(){
		//read color from resource file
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
		      
		  //set listview's adapter
		  MyAdapter adapter=new MyAdapter(this);
		  // Attached after the list is filled because getCount reads lst_color when the ListView
		  // lays out rows.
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
		   // Neither item nor id is provided; rows are handled by position only.
		   return null;  
		  }  
	
		  @Override  
		  public long getItemId(int position) {  
		   return 0;  
		  }  

		  @Override  		  
		  public View getView(int position, View convertView, ViewGroup parent) {   
		    ViewHolder mViewHolder;	  
	        // Inflates only when no recycled row is offered, keeping the ImageView in the row's
	        // tag so later reuse skips the lookup.
	        if (convertView==null){//no cache	
	            convertView=inflater.inflate(R.layout.item_select_tool_color, null);  
	            mViewHolder=new ViewHolder();	           
	            mViewHolder.iv_item=(ImageView) convertView.findViewById(R.id.item_select_tool_color_iv);
	            convertView.setTag(mViewHolder);	         
	        } else {		    	
	        	mViewHolder=(ViewHolder)convertView.getTag();	
	        }
	        // Applied every time, since a recycled row otherwise keeps the color of its previous
	        // position.
	        mViewHolder.iv_item.setBackgroundColor(lst_color.get(position));
           
		   return convertView;  
		  }  
		 }

  	  /**
  	   * Per-row holder for the swatch ImageView, attached to the row as its tag.
  	   */
  	  final class ViewHolder{
  		  ImageView iv_item;
  	  }
	 
}
