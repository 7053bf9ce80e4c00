/*
 * Implements a pickup target that changes the player's equipment or awards points once a direct
 * hit takes its hp to zero. setType picks the icon and a score for one of twelve item types.
 * updateInfo runs the same appear, stand, disappear and hurt states as the coin and, four ticks
 * into the hurt state, calls setEffect. setEffect writes the new hammer, element or counter values
 * into the GameWorld singleton, asks Battle to refresh them, and shows a code and an amount
 * through GameWorld.numberShowAry at the same index. Objects start dead, so updateInfo keeps
 * resetting them until something outside puts them into a live state.
 */
package com.jalvorio.android.character;

import android.content.Context;
import android.graphics.Canvas;

import com.jalvorio.android.gamegui.GameWorld;
import com.jalvorio.android.popies.Battle;
import com.jalvorio.android.popies.R;
import com.jalvorio.android.resource.DataMgr;
import com.jalvorio.android.resource.ResourceMgr;

public class DirectHitObject extends ObjectBase {


	public DirectHitObject(Context context, int tp) {
		super(R.xml.directhitobject, context);
		this.setType(tp);
		this.maxHp = 1;
		// resetInfo fills hp from maxHp before status is forced to dead, so the object is inactive
		// but already at full hp.
		this.resetInfo();
		this.LIFE = 65;
		this.status = STATUS_DIE;
		this.sound = ResourceMgr.SOUND_ITEM;
	}

	@Override
	public void setType(int tp){
		this.type = tp;
		if(this.type == 1){
			this.setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.ICON_HAMMER_0));
			this.score = 10;
		}
		else if(this.type == 2){
			this.setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.ICON_HAMMER_1));
			this.score = 20;
		}
		else if(this.type == 3){
			this.setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.ICON_HAMMER_2));
			this.score = 30;
		}
		else if(this.type == 4){
			this.setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.ICON_HAMMER_3));
			this.score = 40;
		}
		else if(this.type == 5){
			this.setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.ICON_GUN_1));
			this.score = 0;
		}
		else if(this.type == 6){
			this.setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.ICON_ROCKET_1));
			this.score = 0;
		}
		else if(this.type == 7){
			this.setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.ICON_HUGH_HAMMER));
			this.score = 0;
		}
		else if(this.type == 8){
			this.setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.ICON_CURE_HAMMER));
			this.score = 0;
		}
		else if(this.type == 9){
			this.setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.WING_1));
			this.score = 0;
		}
		else if(this.type == 10){
			this.setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.ELEMENT_1_ICON));
			this.score = 20;
		}
		else if(this.type == 11){
			this.setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.ELEMENT_2_ICON));
			this.score = 20;
		}
		else if(this.type == 12){
			this.setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.ELEMENT_3_ICON));
			this.score = 20;
		}
	}
	
	@Override
	public void updateInfo() {
		// status: 1 resting, 2 hit, 3 appearing, 4 disappearing, 5 standing
		if(this.status == STATUS_DIE){
			// Repeats on every tick while dead, restoring hp and the stand animation and setting
			// lifeCount back to 30.
			this.resetInfo();
			this.lifeCount = 30;
		}
		else if(this.status == STATUS_APPEAR){
			this.appearFrame = this.appearFrame + 1;
			// Same bob as the coin: the object rises 10, 20 and 30 pixels on frames 1 to 3, is
			// back down by frame 7, and stands at frame 8.
			if(this.appearFrame < 4){
				this.setY(this.ORI_Y - this.appearFrame * 10);
			}
			else if(this.appearFrame >= 4 && this.appearFrame < 8 ){
				this.setY(this.ORI_Y - (7-this.appearFrame) * 10);
			}
			else if(this.appearFrame >= 8){
				this.status = STATUS_STAND;
				this.setY(this.ORI_Y);
				this.appearFrame = 0;
			}
		}
		else if(this.status == STATUS_DISAPPEAR)
		{
			if(this.appearFrame > 0){
				this.appearFrame = this.appearFrame -1;
			}
			else{
				this.status = STATUS_DIE;
				GameWorld.targetAry[this.getIndex()] = null;
			}
		}
		else if(this.status == STATUS_HURTED){
			this.appearFrame = this.appearFrame + 1;
			if(this.appearFrame == 4){
				//发生效果，使英雄获得新的hammer
				this.setEffect();
				this.status = STATUS_DIE;
				GameWorld.targetAry[this.getIndex()] = null;
			}
		}
		else if(this.status == STATUS_STAND){

			// Unlike the coin, the slot is cleared as soon as the timeout starts, so the 6-tick
			// countdown then runs with the object already out of targetAry.
			if(lifeCount-- <= 0){
				appearFrame = 6;
				status = STATUS_DISAPPEAR;
				GameWorld.targetAry[this.getIndex()] = null;
			}
		}
	}
	
	public void setEffect()
	{
		// The dead-state guard stops a second payout if setEffect is reached after the object has
		// ended.
		if(this.status != STATUS_DIE){
		if(this.type == 1){
			
			// Hammer types 1 to 4 map to hammerType 0 to 3. Picking up the hammer already held
			// pays score × 10 instead, so type 3 with hammerType 2 adds 300 points. Otherwise the
			// hammer is swapped and Battle refreshes it.
			if(GameWorld.getInstance().hammerType == 0){
				
				Battle.getInstance().changeScore(this.score * 10);
				GameWorld.numberShowAry[this.index].appear(0, this.score * 10);
			}
			else{
			GameWorld.getInstance().hammerType  = 0;
			Battle.getInstance().updateHammer();
			GameWorld.numberShowAry[this.index].appear(40, 0);
			}
		}
		else if(this.type == 2){
			
			
			if(GameWorld.getInstance().hammerType == 1){
				Battle.getInstance().changeScore(this.score * 10);
				GameWorld.numberShowAry[this.index].appear(0, this.score * 10);
			}
			else{
			GameWorld.getInstance().hammerType  = 1;
			Battle.getInstance().updateHammer();
			GameWorld.numberShowAry[this.index].appear(41, 0);
			}

		}
		else if(this.type == 3){

			if(GameWorld.getInstance().hammerType == 2){
				Battle.getInstance().changeScore(this.score * 10);
				GameWorld.numberShowAry[this.index].appear(0, this.score * 10);
			}
			else{
			GameWorld.getInstance().hammerType  = 2;
			Battle.getInstance().updateHammer();
			GameWorld.numberShowAry[this.index].appear(42, 0);
			}
		}
		else if(this.type == 4){
			if(GameWorld.getInstance().hammerType == 3){
				Battle.getInstance().changeScore(this.score * 10);
				GameWorld.numberShowAry[this.index].appear(0, this.score * 10);
			}
			else{

			GameWorld.getInstance().hammerType  = 3;
			Battle.getInstance().updateHammer();
			GameWorld.numberShowAry[this.index].appear(43, 0);
			}
		
		}
		else if(this.type == 5){
			// The gun, rocket, hugh and cure pickups exclude each other: each one zeroes the other
			// counters, shitHammerCount included, and adds to its own. A gun taken after a rocket
			// therefore leaves only gunCount set, raised by 15.
			GameWorld.getInstance().cureHammerCount = 0;
			GameWorld.getInstance().shitHammerCount = 0;
			GameWorld.getInstance().hughHammerCount = 0;
			GameWorld.getInstance().gunCount += 15;
			GameWorld.getInstance().rocketCount = 0;
			Battle.getInstance().updateHammer();
			GameWorld.numberShowAry[this.index].appear(21, 15);

		}
		else if(this.type == 6){
			GameWorld.getInstance().cureHammerCount = 0;
			GameWorld.getInstance().shitHammerCount = 0;
			GameWorld.getInstance().hughHammerCount = 0;
			GameWorld.getInstance().gunCount = 0;
			GameWorld.getInstance().rocketCount += 10;
			Battle.getInstance().updateHammer();
			GameWorld.numberShowAry[this.index].appear(22, 10);
		}
		else if(this.type == 7){
			ResourceMgr.playSound(ResourceMgr.SOUND_ITEM);
			GameWorld.getInstance().cureHammerCount = 0;
			GameWorld.getInstance().shitHammerCount = 0;
			GameWorld.getInstance().hughHammerCount += 10;
			GameWorld.getInstance().gunCount = 0;
			GameWorld.getInstance().rocketCount = 0;
			Battle.getInstance().updateHammer();
			GameWorld.numberShowAry[this.index].appear(23, 10);
		}
		else if(this.type == 8){

			// The increase comes from DataMgr's cure ratio, and the same value is shown as the
			// amount.
			GameWorld.getInstance().cureHammerCount += DataMgr.getInstance()
					.getCureHammerRatio();
			GameWorld.getInstance().shitHammerCount = 0;
			GameWorld.getInstance().hughHammerCount = 0;
			GameWorld.getInstance().gunCount = 0;
			GameWorld.getInstance().rocketCount = 0;
			Battle.getInstance().updateHammer();
			GameWorld.numberShowAry[this.index].appear(24, DataMgr.getInstance().getCureHammerRatio());
		}
		else if(this.type == 9){

			// The wing adds to wingCount without clearing any of the other counters.
			GameWorld.getInstance().wingCount += DataMgr.getInstance()
					.getWingRatio();
			Battle.getInstance().updateHammer();
			GameWorld.numberShowAry[this.index].appear(25, DataMgr.getInstance().getWingRatio());
		}
		else  if(this.type == 10){
			
			
			// Element types 10 to 12 follow the hammer pattern with elementType 1 to 3. A repeat
			// pickup pays 20 × 10 = 200 points.
			if(GameWorld.getInstance().elementType == 1){
				Battle.getInstance().changeScore(this.score * 10);
				GameWorld.numberShowAry[this.index].appear(0, this.score * 10);
			}
			else{
			GameWorld.getInstance().elementType  = 1;
			Battle.getInstance().updateHammer();
			GameWorld.numberShowAry[this.index].appear(31, 0);
			}

		}
		else if(this.type == 11){
			
			if(GameWorld.getInstance().elementType == 2){
				Battle.getInstance().changeScore(this.score * 10);
				GameWorld.numberShowAry[this.index].appear(0, this.score * 10);
			}
			else{
			GameWorld.getInstance().elementType  = 2;
			Battle.getInstance().updateHammer();
			GameWorld.numberShowAry[this.index].appear(32, 0);
			}
		}
		else if(this.type == 12){
			if(GameWorld.getInstance().elementType == 3){
				Battle.getInstance().changeScore(this.score * 10);
				GameWorld.numberShowAry[this.index].appear(0, this.score * 10);
			}
			else{
			GameWorld.getInstance().elementType  = 3;
			Battle.getInstance().updateHammer();
			GameWorld.numberShowAry[this.index].appear(33, 0);
			}


		}
		}
	}
	

	@Override
	public int fluttered(int damage, boolean directHit, boolean isPenetrating) {
		if(this.hp > 0 && this.status != STATUS_DISAPPEAR && this.status != STATUS_DIE ){
			// Only direct hits count. Any other hit on a live object is ignored, with no sound and
			// no hp loss.
			if(directHit){
			ResourceMgr.playSound(this.sound);
			this.hp = this.hp - damage;
			if(this.hp <= 0){
				this.hp = 0;
				this.status = STATUS_HURTED;
				this.setAppearFrame(0);
			}
			else{
			// A hit that leaves hp above zero extends lifeCount by 15 ticks.
			this.lifeCount+= 15;
			}
		}
		}
		else if(this.status == STATUS_DISAPPEAR){
			// A hit during the disappear countdown only shows a zero amount.
			GameWorld.numberShowAry[this.index].appear(0, 0);
		}
		return 0;
	}

	@Override
	public void draw(Canvas canvas) {
		float currentratio;
		// These scales are 1.5 times the coin's: 1.6875, 1.5 and 1.3125 for indices 0 to 2, 3 to
		// 5, and the rest.
		if(this.getIndex() < 3)
			currentratio = 1.6875f;
		else if(this.getIndex() >= 3 && this.getIndex() < 6)
			currentratio = 1.5f ;
		else 
			currentratio = 1.3125f;
		
		// A disappearing object uses the appear drawing, and every other state uses the standing
		// one.
		if(this.status == STATUS_DISAPPEAR){
			this.drawAppearThing(canvas, currentratio);
			
		}
		else
			this.drawStandingThing(canvas, currentratio);

	}

	@Override
	public void resetInfo() {
		super.resetInfo();
		this.hp = this.maxHp;
		this.setCurrentAnimation("stand", true);
	}

}
