/*
 * build returns an empty request with no targeting options, unlike the library's builder.
 */
package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdRequest: the ad service is not rebuilt here, so it carries nothing. */
public final class AdRequest {

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
