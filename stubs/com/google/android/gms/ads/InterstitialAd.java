/*
 * isLoaded always returns false here, so show is never reached, unlike the library, which reports
 * true once an ad has loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for Google Mobile Ads' full-screen ad: no ad service here, so no ad ever loads or shows. */
public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void loadAd(AdRequest request) {
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
