package com.scoreloop.client.android.ui;

import android.content.Context;

/**
 * Stand-in for the Scoreloop leaderboard library, which cannot be had here. The application
 * calls init at start and destroy at exit; this stand-in only remembers the context between them.
 */
public class ScoreloopManagerSingleton {
	private static Context context;

	public static void init(Context appContext) {
		context = appContext;
	}

	public static void destroy() {
		context = null;
	}
}
