/*
 * Runs a heart pickup in a board slot: it bounces in, stands for a limited number of ticks, then
 * fades out and frees its GameWorld.targetAry slot. When a hammer hits it, it plays its sound,
 * waits four ticks, then heals the player by its cost or, at full HP, adds cost×50 to the score.
 */
package com.jalvorio.android.character;

import android.content.Context;
import android.graphics.Canvas;

import com.jalvorio.android.gamegui.GameWorld;
import com.jalvorio.android.popies.Battle;
import com.jalvorio.android.popies.R;
import com.jalvorio.android.resource.ResourceMgr;

public class Heart extends ObjectBase {
	
	
	/**
	 * Heal amount, equal to score for each of the four types.
	 */
	int cost;

	public Heart(Context context,int type) {
		super(R.xml.stand80,context);
		setType(type);
		sound = ResourceMgr.SOUND_HEART;

	}

	/**
	 * Types 1-4 set the sprite and cost = score = type; any other value keeps the previous sprite,
	 * cost and score.
	 */
	public void setType(int type) {
		this.type = type;
		
		if ( type == 1 ) {
			setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.HEART_1));
			cost = 1;
			score = 1;
		} else if (type == 2) {
			setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.HEART_2));
			cost = 2;
			score = 2;
		} else if (type == 3) {
			setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.HEART_3));
			cost = 3;
			score = 3;
		} else if (type == 4) {
			setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.HEART_4));
			cost = 4;
			score = 4;
		}
		
		maxHp = 1;
		LIFE = 60;
	}
	public void updateInfo() {
		if ( status == STATUS_DIE ) {
			resetInfo();
			lifeCount = 30;
		} else if ( status == STATUS_APPEAR ) {
			// bounce up, then back down to the original position
			appearFrame++;
			// The Y offset rises by 10, 20 and 30 over frames 1-3, then goes 30, 20, 10 and 0 over
			// frames 4-7. Frame 8 settles at ORI_Y in STATUS_STAND.
			if ( appearFrame < 4 ) {
				setY(ORI_Y - appearFrame * 10 );
			} else if ( appearFrame >= 4 && appearFrame < 8 ) {
				setY(ORI_Y - (7 - appearFrame) * 10 );
			} else if ( appearFrame >= 8 ) {
				status = STATUS_STAND;
				setY(ORI_Y);
				appearFrame = 0;
			}
		} else if ( status == STATUS_DISAPPEAR) {
			if ( appearFrame > 0) {
				appearFrame--;
			} else {
				status = STATUS_DIE;
				// Clearing the slot lets a new target occupy it.
				GameWorld.targetAry[getIndex()] = null;
			}
		} else if ( status == STATUS_HURTED ) {
			appearFrame++;
			// The effect is applied while status is still HURTED, because setEffect does nothing
			// once status is DIE.
			if ( appearFrame == 4 ) {
				setEffect();
				status = STATUS_DIE;
				GameWorld.targetAry[getIndex()] = null;
			}
		} else if ( status == STATUS_STAND) {
			// The check runs before the decrement, so starting from 30 the heart stands for 31
			// ticks; appearFrame 9 then sets the fade length.
			if ( lifeCount-- <= 0 ) {
				appearFrame = 9;
				status = STATUS_DISAPPEAR;
			}
		}
	}
	/**
	 * Always returns 0, so the hammer reports no HP change to Battle; a hit on a fading heart only
	 * shows a zero number.
	 */
	public int fluttered ( int power,boolean isDirectHit, boolean isPenetrating ) {
		
			if (  hp > 0 && status != STATUS_DISAPPEAR && status != STATUS_DIE ) {
				appearFrame = 0;
				status = STATUS_HURTED;
				ResourceMgr.playSound(sound);
			} else if ( status == STATUS_DISAPPEAR ) {
				GameWorld.numberShowAry[index].appear(0, 0);
			}
		
		return 0;
	}
	
	public void draw(Canvas canvas) {
		float scale;
		if ( getIndex() < 3) {
			scale = 1.125f;
		} else if ( getIndex() >= 3 && getIndex() < 6) {
			scale = 1.0f;
		} else {
			scale = 0.875f;
		}
		if ( status == STATUS_DISAPPEAR) {
			drawAppearThing(canvas,scale);
		} else {
			drawStandingThing(canvas,scale);
		}
	}
	
	public void resetInfo() {
		super.resetInfo();
		hp = maxHp;
		lifeCount = 30;
		setCurrentAnimation("stand", true);
	}
	
	public void setEffect () {
		if ( status != STATUS_DIE ) {
			// At full HP the cost becomes score, e.g. cost 3 adds 150. Otherwise HP rises by cost,
			// clamped to MAX_HP.
			if ( GameWorld.getInstance().hp == GameWorld.MAX_HP){
				Battle.getInstance().changeScore(cost * 50);
				GameWorld.numberShowAry[index].appear(0, score * 50);
			} else {
				GameWorld.getInstance().hp += cost;
				if ( GameWorld.getInstance().hp > GameWorld.MAX_HP) {
					GameWorld.getInstance().hp = GameWorld.MAX_HP;
				}
				GameWorld.numberShowAry[index].appear(2,cost);
			}
			Battle.getInstance().updateHP();
		}
	}
	
}
