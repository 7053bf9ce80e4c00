package com.jalvorio.android.land;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Base of the ground drawn under the playfield: its position, size and status.
 */
public class LandBase {
	protected float x, y, w, h;
	protected int status;
	protected Rect bounds = new Rect();

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	public void setW(float w) {
		this.w = w;
	}

	public void setH(float h) {
		this.h = h;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Recomputes the bounds from the position and size.
	 */
	public void refresh() {
		bounds.set((int) x, (int) y, (int) (x + w), (int) (y + h));
	}

	public void draw(Canvas canvas) {
	}
}
