package com.adwhirl;

/**
 * Stand-in for AdWhirl's ad targeting settings, which cannot be had here. It keeps the keywords
 * and test flag; no ad is ever requested.
 */
public class AdWhirlTargeting {
	private static String keywords;
	private static boolean testMode;

	public static void setKeywords(String words) {
		keywords = words;
	}

	public static void setTestMode(boolean isTest) {
		testMode = isTest;
	}
}
