/*
 * Plays a short visual hit effect with a matching sound. setType picks one of six sprite sheets
 * and sounds, and appear() plays the sound before handing off to the base class. updateInfo steps
 * through three animation frames and then returns to the dead state, where the object is reset.
 * Hits have no effect, and it draws at 2.4 times the coin's scale per index band.
 */
package com.jalvorio.android.character;

import android.content.Context;
import android.graphics.Canvas;

import com.jalvorio.android.popies.R;
import com.jalvorio.android.resource.ResourceMgr;

public class Effect extends ObjectBase {

	int cost;

	public Effect(Context context,int tp) {
		super(R.xml.effect1, context);
		this.setType(tp);

	}

	@Override
	public void setType(int tp){
		this.type = tp;
		// Type values outside 0 to 5 leave the sheet, sound and LIFE unchanged.
		if(this.type  ==  0){
			this.setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.EFFECT_0));
			this.sound = ResourceMgr.SOUND_HAMMER0;
			this.LIFE = 3;
		}
		else if(this.type == 1){
			this.setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.EFFECT_1));
			this.sound = ResourceMgr.SOUND_HAMMER1;
			this.LIFE = 3;
		}
		else if(this.type == 2){
			this.setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.EFFECT_2));
			this.sound = ResourceMgr.SOUND_GUN;
			this.LIFE = 3;
		}
		else if(this.type == 3){
			this.setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.EFFECT_3));
			this.sound = ResourceMgr.SOUND_ROCKET;
			this.LIFE = 3;
		}
		else if(this.type == 4){
			this.setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.EFFECT_CURE));
			this.sound = ResourceMgr.SOUND_HEART;
			this.LIFE = 3;
		}
		else if(this.type == 5){
			this.setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.EFFECT_SHIT));
			this.sound = ResourceMgr.SOUND_SHIT;
			this.LIFE = 3;
		}

	}
	
	@Override
	public void updateInfo() {
		// status: 1 resting, 3 appearing, 4 disappearing
		if(this.status == STATUS_DIE){
			this.resetInfo();
			this.currentFrame = 0;
			this.appearFrame = 0;
		}
		else if(this.status == STATUS_APPEAR){
			// currentFrame follows appearFrame through 1, 2 and 3. On the third tick status
			// becomes dead, so the next tick resets both frames to 0.
			this.appearFrame = this.appearFrame + 1;
			if(this.appearFrame >= 3){
				this.status = STATUS_DIE;
			}
			this.currentFrame = Math.min(3,  this.appearFrame);
		}
		else if(this.status == STATUS_DISAPPEAR)
		{
			// A disappearing effect only counts appearFrame down to 0 and stays in that state.
			if(this.appearFrame > 0){
				this.appearFrame = this.appearFrame -1;
			}
		
		}
	}

	@Override
	public int fluttered(int damage, boolean directHit, boolean isPenetrating) {
		
		return 0;
	}

	@Override
	public void draw(Canvas canvas) {
		float currentratio;
		if(this.getIndex() < 3)
			currentratio = 2.7f;
		else if(this.getIndex() >= 3 && this.getIndex() < 6)
			currentratio = 2.4f ;
		else 
			currentratio = 2.1f;
		this.drawStandingThing(canvas, currentratio);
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
