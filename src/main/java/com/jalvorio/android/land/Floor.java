/*
 * Draws a preloaded floor bitmap stretched across the full screen width at a 480:600 aspect,
 * shifted up so that an 800-high reference layout is centred; updateBD swaps the bitmap that later
 * draws use.
 */
package com.jalvorio.android.land;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import com.jalvorio.android.gameengine.AppConfig;
import com.jalvorio.android.resource.ResourceMgr;

public class Floor extends LandBase {
	private BitmapDrawable bd;
	private Rect rect;
	private int width;
	private int height;

	public Floor(Context ctx) {
		this.setW(480 * AppConfig.RATIO_X);
		this.setH(800 * AppConfig.RATIO_Y);
		updateBD(ResourceMgr.FLOOR_1);
		rect = new Rect();
		
		// Half of how far the width-scaled 800 height exceeds the screen height, never negative;
		// e.g. width 480 and height 700 give 50, so rect spans -50 to 550.
		int shiftY = (int) (AppConfig.screenWidth / 480.0 * 800.0 - AppConfig.screenHeight); 
		shiftY /= 2;
		shiftY = Math.max(0, shiftY);
		rect.left = 0;
		rect.right = AppConfig.screenWidth;
		width = AppConfig.screenWidth;
		height = (int) (width / 480.0 * 600.0);
		rect.top = -shiftY;
		rect.bottom = height - shiftY;
	}

	public void updateBD(short floorRes) {
		this.bd = ResourceMgr.getPreloadedBitmap(floorRes);
	}

	@Override
	public void draw(Canvas canvas) {
		if (height > 600)
			canvas.drawColor(Color.BLACK);
		canvas.drawBitmap(bd.getBitmap(), null, rect, null);
	}


}
