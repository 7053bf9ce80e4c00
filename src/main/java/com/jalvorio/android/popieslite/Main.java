package com.jalvorio.android.popieslite;

/**
 * The lite edition's launcher. It shows the same menu and starts the same screens as the full
 * edition; the purchase check keeps the lite limits.
 */
public class Main extends com.jalvorio.android.popies.Main {

	public static Main getInstance() {
		com.jalvorio.android.popies.Main main = com.jalvorio.android.popies.Main.getInstance();
		return main instanceof Main ? (Main) main : null;
	}
}
