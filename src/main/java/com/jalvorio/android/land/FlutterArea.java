/*
 * Touch target for one of nine attack slots: the constructor takes the slot's rectangle from a
 * fixed 480-wide reference grid, scales and shifts it, then places itself by margins in a
 * RelativeLayout. A touch sets the matching flag in GameWorld.attackIndexAry and returns false, so
 * the touch is not consumed.
 */
package com.jalvorio.android.land;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jalvorio.android.gamegui.GameWorld;

public class FlutterArea extends ViewGroup {
	public int top;
	int bottom;
	public int left;
	int right;
	final int index;
	float ratioX;

	public int areaHeight;
	public int areaWidth;

	float shiftY;

	public FlutterArea(Context context, int index, float ratio, float shiftY) {
		super(context);
		this.index = index;
		this.ratioX = ratio;
		this.shiftY = shiftY;
		// Must run before the layout params below, which read areaWidth, areaHeight, left and top
		// from it; an index outside 0 to 8 leaves all four sides at zero before scaling.
		initProperties();
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(areaWidth, areaHeight);
		lp.setMargins(left, top, 0, 0);
		this.setLayoutParams(lp);
		this.setBackgroundColor(65280);

		setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				attack();
				return false;
			}
		});

	}

	public void attack() {
		GameWorld.attackIndexAry[index] = true;
	}

	public void initProperties() {
		switch (index) {
		case 0:
			top = 325;
			bottom = 445;
			left = 25;
			right = 145;
			break;
		case 1:
			top = 325;
			bottom = 445;
			left = 180;
			right = 300;
			break;
		case 2:
			top = 325;
			bottom = 445;
			left = 335;
			right = 455;
			break;
		case 3:
			top = 215;
			bottom = 325;
			left = 45;
			right = 155;
			break;
		case 4:
			top = 215;
			bottom = 325;
			left = 185;
			right = 295;
			break;
		case 5:
			top = 215;
			bottom = 325;
			left = 325;
			right = 435;
			break;
		case 6:
			top = 115;
			bottom = 215;
			left = 65;
			right = 165;
			break;
		case 7:
			top = 115;
			bottom = 215;
			left = 190;
			right = 290;
			break;
		case 8:
			top = 115;
			bottom = 215;
			left = 315;
			right = 415;
			break;
		}

		// Vertical edges use the same ratio as horizontal ones, then move by -shiftY + 10; e.g.
		// index 0, ratio 1.5 and shiftY 30 give top 467, bottom 647, left 37, right 217.
		top = (int) (top * ratioX - shiftY+20) - 10;
		bottom = (int) (bottom * ratioX - shiftY+20) - 10;
		left = (int) (left * ratioX);
		right = (int) (right * ratioX);
		areaWidth = right - left;
		areaHeight = bottom - top;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

	}

}
