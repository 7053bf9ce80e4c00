/*
 * First end effect variant, built from the effectend1 layout and the EFFECT_END1 tile sheet, with
 * sound set to 0.
 */
package com.jalvorio.android.character;

import android.content.Context;

import com.jalvorio.android.popies.R;
import com.jalvorio.android.resource.ResourceMgr;

public class EndEffect1 extends EndEffect {
	public EndEffect1(Context context) {
		super(R.xml.effectend1, context);
		setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.EFFECT_END1));
		this.sound = 0;
	}
}
