/*
 * Shows a short popup built from up to four tile sheets: either a signed score, or an item icon
 * followed by a count. It is drawn 1.5 times larger than base objects. appear(type, score) fills
 * the sheets through setNumber and starts the APPEAR phase, and updateInfo ends that phase after
 * eight updates and resets the object for reuse. The constructor also rebuilds static rectangles
 * and a red-tinted Paint that every instance shares.
 */
package com.jalvorio.android.character;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;

import com.jalvorio.android.popies.R;
import com.jalvorio.android.resource.ResourceMgr;

public class NumberShow extends ObjectBase {
	/**
	 * Maps a digit 0–9 to its number tile resource, so any index into it must be a single digit.
	 */
	short[] numberSrcList = 
	{ ResourceMgr.NUMBER_0, ResourceMgr.NUMBER_1, ResourceMgr.NUMBER_2, ResourceMgr.NUMBER_3, ResourceMgr.NUMBER_4,
	  ResourceMgr.NUMBER_5, ResourceMgr.NUMBER_6, ResourceMgr.NUMBER_7, ResourceMgr.NUMBER_8, ResourceMgr.NUMBER_9, };
	/**
	 * These are static, so each new NumberShow replaces the shared rectangles and paint.
	 */
	public static Rect srcRect80, srcRect50;
	public static Paint redPaint;
	public static ColorMatrix cm;

	public NumberShow(Context _context) {
		super(R.xml.number1, _context);
		setTileSheet(null);
		setTileSheet2(null);
		setTileSheet3(null);
		srcRect80 = new Rect();
		srcRect80.left = 0;
		srcRect80.right = 80;
		srcRect80.top = 0;
		srcRect80.bottom = 80;

		srcRect50 = new Rect();
		srcRect50.left = 0;
		srcRect50.right = 50;
		srcRect50.top = 0;
		srcRect50.bottom = 50;

		redPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		cm = new ColorMatrix();
		// This is a row-major 4×5 color matrix: red is scaled by 4, green and blue by 0.8, alpha
		// is kept and no offsets are added, which tints what is drawn red.
		float array[] =
		{ 4f, 0, 0, 0, 0, 0, 0.8f, 0, 0, 0, 0, 0, 0.8f, 0, 0, 0, 0, 0, 1f, 0 };
		cm.set(array);
		redPaint.setColorFilter(new ColorMatrixColorFilter(cm));
	}

	public void setNumber(int _numberType, int _numberScore) {
		numberType = _numberType;
		numberScore = _numberScore;
		short bitmapSrc = 0;
		// Type 0 fills the slots right-aligned, with the NUMBER_PLUS tile placed just before the highest
		// digit. Only 0–999 fit: 1000 would index past the ten-entry digit table.
		if (_numberType == 0) {
			// For example, 347 fills PLUS, 3, 4, 7 across sheets one to four.
			if (_numberScore >= 100) {
				setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.NUMBER_PLUS));
				setTileSheet2(ResourceMgr.getPreloadedBitmap(numberSrcList[_numberScore / 100]));
				setTileSheet3(ResourceMgr.getPreloadedBitmap(numberSrcList[(_numberScore % 100) / 10]));
				setTileSheet4(ResourceMgr.getPreloadedBitmap(numberSrcList[_numberScore % 10]));
			} else if (_numberScore >= 10) {
				setTileSheet(null);
				setTileSheet2(ResourceMgr.getPreloadedBitmap(ResourceMgr.NUMBER_PLUS));
				setTileSheet3(ResourceMgr.getPreloadedBitmap(numberSrcList[(_numberScore % 100) / 10]));
				setTileSheet4(ResourceMgr.getPreloadedBitmap(numberSrcList[_numberScore % 10]));
			} else if (_numberScore >= 1) {
				setTileSheet(null);
				setTileSheet2(null);
				setTileSheet3(ResourceMgr.getPreloadedBitmap(ResourceMgr.NUMBER_PLUS));
				setTileSheet4(ResourceMgr.getPreloadedBitmap(numberSrcList[_numberScore % 10]));
			} else if (_numberScore < 0) {
				setTileSheet(null);
				setTileSheet2(null);
				setTileSheet3(ResourceMgr.getPreloadedBitmap(ResourceMgr.NUMBER_MINUS));
				setTileSheet4(ResourceMgr.getPreloadedBitmap(numberSrcList[(_numberScore * -1) % 10]));
			} else if (_numberScore == 0) {
				setTileSheet(null);
				setTileSheet2(null);
				setTileSheet3(null);
				setTileSheet4(ResourceMgr.getPreloadedBitmap(ResourceMgr.EFFECT_END_MISS));
			}
		} else {
			// Every other type picks an icon, and a type not listed here leaves bitmapSrc at 0.
			if (_numberType == 1) {
				bitmapSrc = ResourceMgr.ICON_COIN;
			} else if (_numberType == 2) {
				bitmapSrc = ResourceMgr.ICON_HEART;
			} else if (_numberType == 11) {
				bitmapSrc = ResourceMgr.AREA_DAMAGE_1;
			} else if (_numberType == 12) {
				bitmapSrc = ResourceMgr.AREA_DAMAGE_2;
			} else if (_numberType == 13) {
				bitmapSrc = ResourceMgr.AREA_DAMAGE_3;
			} else if (_numberType == 21) {
				bitmapSrc = ResourceMgr.ICON_GUN_1;
			} else if (_numberType == 22) {
				bitmapSrc = ResourceMgr.ICON_ROCKET_1;
			} else if (_numberType == 23) {
				bitmapSrc = ResourceMgr.ICON_HUGH_HAMMER;
			} else if (_numberType == 24) {
				bitmapSrc = ResourceMgr.ICON_CURE_HAMMER;
			} else if (_numberType == 25) {
				bitmapSrc = ResourceMgr.WING_1;
			} else if (_numberType == 26) {
				bitmapSrc = ResourceMgr.ICON_SHIT;
			} else if (_numberType == 31) {
				bitmapSrc = ResourceMgr.ELEMENT_1_ICON;
			} else if (_numberType == 32) {
				bitmapSrc = ResourceMgr.ELEMENT_2_ICON;
			} else if (_numberType == 33) {
				bitmapSrc = ResourceMgr.ELEMENT_3_ICON;
			} else if (_numberType == 40) {
				bitmapSrc = ResourceMgr.ICON_HAMMER_0;
			} else if (_numberType == 41) {
				bitmapSrc = ResourceMgr.ICON_HAMMER_1;
			} else if (_numberType == 42) {
				bitmapSrc = ResourceMgr.ICON_HAMMER_2;
			} else if (_numberType == 43) {
				bitmapSrc = ResourceMgr.ICON_HAMMER_3;
			} 
			// A count puts the icon in the hundreds slot, so only two digits fit: 123 shows icon,
			// PLUS, 2, 3.
			if (_numberScore >= 10) {
				setTileSheet(ResourceMgr.getPreloadedBitmap(bitmapSrc));
				setTileSheet2(ResourceMgr.getPreloadedBitmap(ResourceMgr.NUMBER_PLUS));
				setTileSheet3(ResourceMgr.getPreloadedBitmap(numberSrcList[(_numberScore % 100) / 10]));
				setTileSheet4(ResourceMgr.getPreloadedBitmap(numberSrcList[_numberScore % 10]));
			} else if (_numberScore >= 1) {
				setTileSheet(null);
				setTileSheet2(ResourceMgr.getPreloadedBitmap(bitmapSrc));
				setTileSheet3(ResourceMgr.getPreloadedBitmap(ResourceMgr.NUMBER_PLUS));
				setTileSheet4(ResourceMgr.getPreloadedBitmap(numberSrcList[_numberScore % 10]));
			} else {
				setTileSheet(null);
				setTileSheet2(null);
				setTileSheet3(null);
				setTileSheet4(ResourceMgr.getPreloadedBitmap(bitmapSrc));
			}
		}
	}

	/**
	 * Always returns 0 and changes nothing, so hits never affect a number popup.
	 */
	public int fluttered(int damage, boolean isDirectHit, boolean isPenetrating) {
		return 0;
	}

	public void updateInfo() {
		// A finished popup is reset on the next update, ready for the next appear call.
		if (status == STATUS_DIE) {
			resetInfo();
			currentFrame = 0;
			appearFrame = 0;
		} else if (status == STATUS_APPEAR) {
			appearFrame++;
			// The popup lasts eight updates: appearFrame runs from 1 to 8, and then the status
			// turns to STATUS_DIE.
			if (appearFrame == 8) {
				status = STATUS_DIE;
			}
		} else if (status == STATUS_DISAPPEAR) {
			// Counts appearFrame down to 0 and then holds there; nothing here moves the object out
			// of this status.
			if (appearFrame > 0) appearFrame--;
		}

	}
	public void draw(Canvas _canvas) {
		float yScale;
		// Each scale is 1.5 times the base object's scale for the same index range: 2.025 for 0–2,
		// 1.8 for 3–5 and 1.575 for the rest.
		if (getIndex() < 3) yScale = 2.025f;
		else if (getIndex() >= 3 && getIndex() < 6) 
			yScale = 1.8f;
		else yScale = 1.575f;
		drawNumberThing(_canvas, yScale);
	}
	public void resetInfo() {
		super.resetInfo();
		setCurrentAnimation("stand", true);
	}
	public void appear(int _numberType, int _numberScore) {
		// setNumber runs first. The base appear then calls resetInfo, which resets the frames and
		// lifeCount, and sets STATUS_APPEAR.
		setNumber(_numberType, _numberScore);
		super.appear();
	}
}
