/*
 * Short-lived end effect: appear plays its sound, and updateInfo counts it through the appearing
 * frames before marking it dead. A dead effect is then reset to its stand animation with its frame
 * counters cleared.
 */
package com.jalvorio.android.character;

import android.content.Context;
import android.graphics.Canvas;

import com.jalvorio.android.resource.ResourceMgr;

public class EndEffect extends ObjectBase {
	public EndEffect(int xmlResId, Context context) {
		super(xmlResId, context);
	}

	int cost;

	@Override
	public void updateInfo() {
		if (status == STATUS_DIE) {
			resetInfo();
			currentFrame = 0;
			appearFrame = 0;
		} else if (status == STATUS_APPEAR) {
			appearFrame++;
			// Reaching frame 4 ends the effect, and the next updateInfo call resets it.
			if (appearFrame == 4) {
				status = STATUS_DIE;
			}
		} else if (status == STATUS_DISAPPEAR) {
			if (appearFrame > 0) {
				appearFrame--;
			}
		}
	}

	// end effects take no damage
	@Override
	public int fluttered(int damage, boolean isDirectHit, boolean isPenetrating)
	{
		return 0;
	}

	@Override
	public void draw(Canvas canvas) {
		float scaleFactor = 2.7f;

		// Lower indexes draw larger: 2.7 below 3, 2.4 for 3 to 5, and 2.1 otherwise.
		if (getIndex() < 3) {
			scaleFactor = 2.7f;
		}
		else if (getIndex() >= 3 && getIndex() < 6) {
			scaleFactor = 2.4f;
		}
		else {
			scaleFactor = 2.1f;
		}

		super.drawStandingThing(canvas, scaleFactor);
	}

	@Override
	public void resetInfo() {
		super.resetInfo();
		setCurrentAnimation("stand", true);
	}

	@Override
	public void appear() {
		ResourceMgr.playSound(sound);
		super.appear();
	}
}
