package com.sohu.blog.lzn1007.fetal;

import android.content.Context;

import net.youmi.android.AdManager;

public class Ad {
	//define your ad type
	enum adSDK {
		admob,
		youmi
	}

	/**
	 * funcIni sets up only the youmi SDK, so changing this choice does not change which SDK is
	 * initialized there.
	 */
	public static final adSDK curSDK = adSDK.youmi;
	public static final String admob_key = "YOUR_ADMOB_KEY";
	
	//indicate whether to show ad
	public static final boolean show_ad = true;
	//indicate whether to show more app
	public static final boolean showMoreApp = true;
	
	public static void  funcIni (Context context){
		//init youmi advertising
		AdManager.getInstance(context).init("YOUR_YOUMI_APP_ID", "YOUR_YOUMI_APP_SECRET", false);
	}
}
