/*
 * Draws the eye overlay for a monster slot; Monster writes its status, drawRatio, appearFrame and
 * isWink, and this class only renders them. Each draw decrements isWink: values 0 and up pick the
 * wink frame, and negative values show the stand frame.
 */
package com.jalvorio.android.character;

import android.content.Context;
import android.graphics.Canvas;

import com.jalvorio.android.popies.R;
import com.jalvorio.android.resource.ResourceMgr;

public class MonsterEye extends ObjectBase{

	public int isWink;
	public int eyeType;

	public MonsterEye(Context context,int type) {
		super(R.xml.eye1, context);
		this.type = type;
		setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.MONSTER_EYE));
		this.isWink = -1;
		eyeType = 1;
	}
	public void updateInfo() {
	}

	public void draw(Canvas canvas) {

		if(isWink>=0)
		{
			setCurrentAnimation("wink"+eyeType, false);
			currentFrame = isWink;
		}
		else{
			setCurrentAnimation("stand"+eyeType, false);
			currentFrame = 0;
		}
		// The decrement runs on every draw, including frames where nothing is drawn, so Monster's
		// "below -20" check measures time since the last wink.
		isWink--;
		float scale;
		if(getIndex()<3)
		{
			scale = 1.35F;
		}
		else if(getIndex()>=3 && getIndex()<6)
		{
			scale = 1.2F;
		}else
		{
			scale = 1.05F;
		}
		if(status == STATUS_STAND)
			drawStandingThing(canvas, scale);
		else if(status==STATUS_APPEAR || status == STATUS_DISAPPEAR)			//isAppearing,isDisappearing
		{
			setCurrentAnimation("stand"+eyeType, true);
			drawAppearThing(canvas, scale);
		}
	}

	public void lifeCountDown() {
	}

	public void resetInfo() {
		super.resetInfo();
		setCurrentAnimation("stand"+eyeType, true);
	}

	public void generateBonus() {
	}
	public void appear() {
		super.appear();
		// Rolls 0–99: 5% pick set 3, 15% set 2 and 80% set 1.
		eyeType = (int) (Math.random()*100);
		if(eyeType<5)eyeType = 3;
		else if(eyeType<20)eyeType = 2;
		else eyeType = 1;
	}

}
