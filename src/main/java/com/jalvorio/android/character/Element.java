/*
 * Base for effect-like objects that act on each tick. appear plays the sound, and while the object
 * is not dead updateInfo plays the sound again when appearFrame is 1 and then calls takeEffect.
 * Hits have no effect, and it draws at the same scales as Effect.
 */
package com.jalvorio.android.character;

import android.content.Context;
import android.graphics.Canvas;

import com.jalvorio.android.resource.ResourceMgr;

public class Element extends ObjectBase {

	int cost;

	public Element(int layoutId, Context context) {
		super(layoutId, context);

	}

	@Override
	public void updateInfo() {
		// status 1: resting
		if (this.status == STATUS_DIE) {
			this.resetInfo();
			this.currentFrame = 0;
			this.appearFrame = 0;
		} else {

			if (this.appearFrame == 1) {
				ResourceMgr.playSound(this.sound);
			}
			takeEffect();
		}
	}

	@Override
	public int fluttered(int damage, boolean directHit, boolean isPenetrating) {
		return 0;
	}

	@Override
	public void draw(Canvas canvas) {
		float currentratio;
		if (this.getIndex() < 3)
			currentratio = 2.7f;
		else if (this.getIndex() >= 3 && this.getIndex() < 6)
			currentratio = 2.4f;
		else
			currentratio = 2.1f;
		this.drawStandingThing(canvas, currentratio);
	}

	/**
	 * Empty here; updateInfo calls it on every tick the object is not dead.
	 */
	public void takeEffect() {

	}

	@Override
	public void resetInfo() {
		super.resetInfo();
		this.setCurrentAnimation("stand", true);
	}

	@Override
	public void appear() {
		ResourceMgr.playSound(this.sound);
		super.appear();
	}
}
