/*
 * Inflates two reusable layout pieces, an edit-data title bar and a bottom ad area, and keeps
 * their child views in holder objects. Each constructor inflates its layout, looks up the views
 * into a new holder and sets that holder as the root view's tag. Code holding convertView can then
 * reach the views through getTag.
 */
package com.sohu.blog.lzn1007.fetal;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TitleView
{

	static final class ViewHolderTitleEditData
	{	public TextView tv;
		public ImageButton bn_cancel, bn_ok, 
			bn_pre, bn_next, 
			bn_edit;
	}

	public static class cls_title_editdata
	{	ViewHolderTitleEditData holder;
		View convertView=null;
		
		cls_title_editdata(Context context)
		{
			LayoutInflater inflater = LayoutInflater.from(context);
			holder = new ViewHolderTitleEditData();
            convertView = inflater.inflate(R.layout.title_edit_data, null);

			RelativeLayout rl_title=(RelativeLayout)convertView.findViewById(R.id.title_editdata_rl);
			// The bar's layout gets its color from Glb.f_set_tool_color, and the layout itself is
			// not kept in the holder.
			Glb.f_set_tool_color(rl_title);

        	holder.tv = (TextView)convertView.findViewById(R.id.title_editdata_tv);
			holder.bn_cancel=(ImageButton)convertView.findViewById(R.id.title_editdata_bn_cancel);
			holder.bn_ok=(ImageButton)convertView.findViewById(R.id.title_editdata_bn_ok);
			holder.bn_pre=(ImageButton)convertView.findViewById(R.id.title_editdata_bn_pre);
			holder.bn_next=(ImageButton)convertView.findViewById(R.id.title_editdata_bn_next);
			// bn_edit is bound to the view with the bn_menu id.
			holder.bn_edit=(ImageButton)convertView.findViewById(R.id.title_editdata_bn_menu);
			
			convertView.setTag(holder);
		}

	}

	static final class ViewHolderAd
	{	public LinearLayout ad;
	}
	
	public static class cls_ad
	{	ViewHolderAd holder;
		View convertView=null;
		
		cls_ad(Activity context)
		{
			LayoutInflater inflater = LayoutInflater.from(context);
			holder = new ViewHolderAd();
            convertView = inflater.inflate(R.layout.ad_bottom, null);

            holder.ad = (LinearLayout)convertView.findViewById(R.id.ad_bottom_adLayout);		
			convertView.setTag(holder);
		}
	}
}
