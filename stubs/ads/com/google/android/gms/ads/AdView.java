// Stand-in for the Google Mobile Ads banner view: no ad service is reached. It is a plain view
// that shows a grey banner of its ad size once an ad is "loaded".
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
	private AdSize adSize;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		// Unlike the real view, nothing is fetched; this only colours and sizes it.
		setBackgroundColor(Color.GRAY);
		setMinimumHeight((int) (adSize.height * getResources().getDisplayMetrics().density));
	}
}
