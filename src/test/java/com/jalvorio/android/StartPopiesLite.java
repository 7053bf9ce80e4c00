package com.jalvorio.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.jalvorio.android.popieslite.Main;

/**
 * Starts Popies Lite (its MyApplication and Main) and saves a picture of its main menu.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h533dp-port-hdpi", application = com.jalvorio.android.popieslite.MyApplication.class)
public class StartPopiesLite {
	@Test
	public void start() throws Exception {
		Main main = TestSupport.startMain(Main.class);
		TestSupport.savePicture(main.getWindow().getDecorView(), "popies-lite-menu");
	}
}
