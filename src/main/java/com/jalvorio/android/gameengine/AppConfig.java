package com.jalvorio.android.gameengine;

/**
 * Screen size and edition settings shared by the engine. Main fills the sizes from the display
 * before any game screen is created.
 */
public class AppConfig {
	public static int screenWidth;
	public static int screenHeight;
	// Scale of the 480x800 design to the screen.
	public static float RATIO_X;
	public static float RATIO_Y;
	// The purchase check: the store answers unpaid, so nothing in the program sets it true.
	public static boolean isPaid = false;

}
