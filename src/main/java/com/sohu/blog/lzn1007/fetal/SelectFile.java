/*
 * Lets the user browse directories under external storage and hands a chosen path back to the
 * caller. f_refresh rebuilds lst from cur_dir and rebinds the ListView. The item listener moves
 * cur_dir up through the "..." entry or down into a subdirectory, then refreshes, and the title
 * TextView holds the path that OK sends back. OK puts that text in the "path" extra of the
 * starting intent with RESULT_OK; cancel returns RESULT_CANCELED.
 */
package com.sohu.blog.lzn1007.fetal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectFile extends Activity {
    ImageButton bn_ok,bn_cancel;
	ListView lv_dir;
	TextView tvSelectedPath; 
	/**
	 * cur_dir is the directory on screen; root_dir is the starting point, where the up entry is
	 * hidden, so browsing stays inside it.
	 */
	File cur_dir,root_dir;
	/**
	 * While null, files are never listed and only directories can be returned; when set, only
	 * files whose text after the last dot equals it appear.
	 */
	String fileExtension=null;
	List<String> lst=new ArrayList<String>();
	String cur_name="";
	
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);  					
		Glb.f_set_theme(this);
        setContentView(R.layout.select_folder); 
        
        //init control
        bn_ok=(ImageButton)findViewById(R.id.select_folder_bn_ok);
        bn_cancel=(ImageButton)findViewById(R.id.select_folder_bn_back);
        lv_dir=(ListView)findViewById(R.id.select_folder_lv_item);
        tvSelectedPath=(TextView)findViewById(R.id.select_folder_title_tv);         
        
		root_dir=Environment.getExternalStorageDirectory();
        cur_dir=root_dir;
        tvSelectedPath.setText(cur_dir.getPath());
        f_refresh();
          
        lv_dir.setOnItemClickListener(new OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
		  if (lst.get(position).equals("...")){
			  String str=cur_dir.getPath();
			  // Parent path by cutting at the last slash: /mnt/sdcard/music gives pos 11 and
			  // /mnt/sdcard. If the only slash is the leading one (pos 0), the cut would leave an
			  // empty path, so root_dir is used instead.
			  int pos=str.lastIndexOf("/");
			  if (pos!=0)
			    { str=str.substring(0, pos);}
			  else
			    { str=root_dir.getPath();	}
			  cur_dir=new File(str);
			  f_refresh();
		  }	
		  else{ 
            File tmp=new File(cur_dir.getPath()+"/"+lst.get(position));
            if(tmp.isDirectory()){
              cur_dir=tmp;
              f_refresh();
            }else{if (fileExtension!=null){//if designate extension,then display full filename(included the extension)
            	cur_name=lst.get(position);
                tvSelectedPath.setText(cur_dir.getPath()+"/"+cur_name);
            }
                  return;
            }
		  }
		  // Reached after every directory change, so a file name picked earlier is replaced by the
		  // new directory path.
		  tvSelectedPath.setText(cur_dir.getPath());
		}});
        
        //define button ok listener
        bn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=SelectFile.this.getIntent();
				intent.putExtra("path", tvSelectedPath.getText().toString());
				SelectFile.this.setResult(RESULT_OK,intent);
				SelectFile.this.finish();
			}
		});
        
        //define button cancel listener
        bn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=SelectFile.this.getIntent();				
				SelectFile.this.setResult(RESULT_CANCELED,intent);
				SelectFile.this.finish();
			}
		});
                      
        
    }  
  
    void f_refresh(){
      lst.clear();
      // Added first so the up entry always sits at position 0, above the listing.
      if (!cur_dir.equals(root_dir)){lst.add("...");}
	  File[] fs=cur_dir.listFiles();
	  // listFiles returns null for unreadable directories
	  if (fs!=null){
	  for(File f1:fs){
		String f_name=f1.getName();
		// Extension is the text after the last dot: photo.jpg gives jpg; a name with no dot gives
		// lastIndexOf -1, so the whole name is kept.
		f_name=f_name.substring(f_name.lastIndexOf(".")+1);
		if (f1.isDirectory()) { 
			// Hidden directories, and any directory whose path contains Glb.file_root_dir, are
			// left out.
			if ((!f1.getName().startsWith("."))
					&&(!f1.getPath().contains(Glb.file_root_dir.getPath()))){ 
			    lst.add(f1.getName());
			}
		}	   	    
	   	else
	   	{
	   			if (fileExtension!=null && f_name.equals(fileExtension)){
   					lst.add(f1.getName());
	   	        }
	    }   
	  }
	  }
      // A new adapter is made each time over the same lst object, which was cleared at the top.
      ArrayAdapter<String>  aa=new ArrayAdapter<String>(SelectFile.this, android.R.layout.simple_list_item_1,lst);
	  lv_dir.setAdapter(aa);
  }
}
