package com.adwhirl;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the AdWhirl ad banner, which cannot be had here. It shows a plain "ad"
 * placeholder where the banner would be and fetches nothing.
 */
public class AdWhirlLayout extends FrameLayout {
	public AdWhirlLayout(Activity activity, String sdkKey) {
		super(activity);
		TextView placeholder = new TextView(activity);
		placeholder.setText("ad");
		placeholder.setTextColor(Color.WHITE);
		placeholder.setBackgroundColor(Color.GRAY);
		placeholder.setGravity(Gravity.CENTER);
		addView(placeholder, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
}
