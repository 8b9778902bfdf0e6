package net.youmi.android;

import android.content.Context;

/**
 * Stand-in for the youmi ad SDK, which is not to be had here: it holds only the members that
 * Ad.funcIni calls, shows no ads and reaches no ad server.
 */
public class AdManager {
	private static AdManager instance;

	public static AdManager getInstance(Context context) {
		if (instance == null) {
			instance = new AdManager();
		}
		return instance;
	}

	public void init(String appId, String appSecret, boolean isTestModel) {
	}
}
