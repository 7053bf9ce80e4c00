package com.adwhirl;

/**
 * Stand-in for AdWhirl's ad configuration manager, which cannot be had here. It keeps the
 * expiry time it is given; no configuration is ever fetched.
 */
public class AdWhirlManager {
	private static long configExpireTimeout;

	public static void setConfigExpireTimeout(long timeout) {
		configExpireTimeout = timeout;
	}
}
