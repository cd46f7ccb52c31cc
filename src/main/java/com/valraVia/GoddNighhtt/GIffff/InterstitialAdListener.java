/*
 * Ad listener that, when the interstitial is dismissed, continues to the share screen for the
 * stored index and requests a fresh ad.
 */
package com.valraVia.GoddNighhtt.GIffff;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class InterstitialAdListener extends AdListener {

	final MainActivity activity;

	InterstitialAdListener(MainActivity _activity) {
		this.activity = _activity;
	}

    @Override
    public void onAdClosed() {
        // Open the share screen and load the next ad
        activity.openShareScreen();
        activity.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

}
