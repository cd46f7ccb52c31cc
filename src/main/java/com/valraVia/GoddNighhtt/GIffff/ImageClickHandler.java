/*
 * Grid click handler: records the tapped position on the activity, then shows the interstitial if
 * one is loaded, otherwise opens the share screen at once.
 */
package com.valraVia.GoddNighhtt.GIffff;

import android.view.View;

class ImageClickHandler implements MainActivity.OnItemClickListener {

	final MainActivity activity;

	ImageClickHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(View view, int position) {
		// Set before branching because the share screen, opened now or after the ad closes, reads
		// this index.
		activity.selectedIndex = position;
		if (activity.interstitialAd.isLoaded()) {
			activity.interstitialAd.show();
        } else {
            activity.openShareScreen();
        }
    }
}
