/* Stand-in for the ad service's banner sizes: only the one size that study asks for. */
package com.google.ads;

public final class AdSize {
	/**
	 * BANNER carries no width or height here, unlike the ad SDK's, which is 320 by 50.
	 */
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
