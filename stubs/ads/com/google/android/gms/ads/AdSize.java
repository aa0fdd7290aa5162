// Stand-in for the Google Mobile Ads banner size: only the height, in dp, that the stand-in
// banner takes.
package com.google.android.gms.ads;

public class AdSize {
	/**
	 * Only the height is kept; the real banner is also 320 dp wide.
	 */
	public static final AdSize BANNER = new AdSize(50);

	final int height;

	private AdSize(int height) {
		this.height = height;
	}
}
