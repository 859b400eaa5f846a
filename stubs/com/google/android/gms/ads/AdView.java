// Stand-in for Google Mobile Ads' banner AdView (an ad service, not rebuilt here): an empty View
// that layouts hold; loadAd fetches nothing and only logs the request.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

	private static final String TAG = "AdView";

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest adRequest) {
		Log.i(TAG, "loadAd: no ad service in this stand-in");
	}
}
