/*
 * Stand-in for the ad service's banner view: the real ad SDK is not rebuilt here. It is a plain
 * View that layouts inflate by its class name and that study builds in code; it shows nothing.
 */
package com.google.ads;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The size and ad unit id are dropped, while the SDK's AdView keeps them for its ad requests.
	 */
	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
	}

	/** No ad service is reached: the banner stays empty. */
	public void loadAd(AdRequest request) {
	}
}
