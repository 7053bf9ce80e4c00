/*
 * Implements a collectible coin target that pops up at one slot of GameWorld.targetAry, waits, and
 * on a hit credits coins through Battle. Each tick, updateInfo steps a small state machine. Dead
 * coins reset, appearing coins bob up then down, and standing coins count lifeCount down to a
 * disappear phase. Hit coins wait four ticks before calling setEffect. fluttered only switches the
 * state to hurt, so the crediting happens later in updateInfo, and both the hurt and disappear
 * endings clear the coin's slot in GameWorld.targetAry.
 */
package com.jalvorio.android.character;

import android.content.Context;
import android.graphics.Canvas;

import com.jalvorio.android.gamegui.GameWorld;
import com.jalvorio.android.popies.Battle;
import com.jalvorio.android.popies.R;
import com.jalvorio.android.resource.ResourceMgr;

public class Coin extends ObjectBase {

	int cost;

	public Coin(Context context, int tp) {
		super(R.xml.stand80, context);
		this.setType(tp);
		this.maxHp = 1;
		this.LIFE = 60;
		this.sound = ResourceMgr.SOUND_COIN;

	}

	/**
	 * Type n from 1 to 5 gives cost n and score n + 1, so type 3 costs 3 and scores 4. Any other
	 * value sets type but leaves the sheet, cost and score as they were.
	 */
	@Override
	public void setType(int tp) {
		this.type = tp;
		if (this.type == 1){
			this
					.setTileSheet(ResourceMgr
							.getPreloadedBitmap(ResourceMgr.COIN_1));
			this.cost = 1;
			this.score = 2;
		}
		else if (this.type == 2){
			this.setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.COIN_2));
			this.cost = 2;
			this.score = 3;
		}
		else if (this.type == 3){
			this.setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.COIN_3));
			this.cost = 3;
			this.score = 4;
		}
		else if (this.type == 4){
			this.setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.COIN_4));
			this.cost = 4;
			this.score = 5;
		}
		else if (this.type == 5){
			this.setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.COIN_5));
			this.cost = 5;
			this.score = 6;
		}
	}

	@Override
	public void updateInfo() {
		// status: 1 resting, 2 hit, 3 appearing, 4 disappearing, 5 standing
		if (this.status == STATUS_DIE) {
			// Repeats on every tick while dead, restoring hp and the stand animation and putting
			// lifeCount back to 30.
			resetInfo();
			this.lifeCount = 30;
		} else if (this.status == STATUS_APPEAR) {

			// Worked path: appearFrame 1 to 3 lifts the coin 10, 20 and 30 pixels above ORI_Y, 4
			// to 7 brings it back by 30, 20, 10 and 0, and 8 settles it at ORI_Y as standing.
			this.appearFrame = this.appearFrame + 1;
			if (this.appearFrame < 4) {
				this.setY(this.ORI_Y - this.appearFrame * 10);
			} else if (this.appearFrame >= 4 && this.appearFrame < 8) {
				this.setY(this.ORI_Y - (7 - this.appearFrame) * 10);
			} else if (this.appearFrame >= 8) {
				this.status = STATUS_STAND;
				this.setY(this.ORI_Y);
				this.appearFrame = 0;
			}
		} else if (this.status == STATUS_DISAPPEAR) {

			if (this.appearFrame > 0) {
				this.appearFrame = this.appearFrame - 1;
			} else {
				this.status = STATUS_DIE;
				GameWorld.targetAry[this.getIndex()] = null;
			}

		} else if (this.status == STATUS_HURTED) {

			this.appearFrame = this.appearFrame + 1;
			if (this.appearFrame == 4) {
				this.setEffect();
				status = STATUS_DIE;
				GameWorld.targetAry[this.getIndex()] = null;
			}
		} else if (this.status == STATUS_STAND) {

			// The post-decrement tests the old value, so lifeCount 30 gives 31 standing ticks
			// before the 9-tick disappear countdown starts.
			if (lifeCount-- <= 0) {
				appearFrame = 9;
				status = STATUS_DISAPPEAR;
			}
		}

	}

	@Override
	public int fluttered(int damage, boolean directHit, boolean isPenetrating) {
		// Damage is ignored here: any hit on a live coin that is not vanishing moves it straight
		// to the hurt state and leaves hp as it is.
		if(this.hp > 0 && this.status != STATUS_DISAPPEAR && this.status != STATUS_DIE ){
			ResourceMgr.playSound(this.sound);	
			this.appearFrame = 0;	
			this.status = STATUS_HURTED;
		}
		else if(this.status == STATUS_DISAPPEAR){
			GameWorld.numberShowAry[this.index].appear(0, 0);
		}
		return 0;
	}

	@Override
	public void draw(Canvas canvas) {
		float currentratio;
		// Lower indices draw larger: indices 0 to 2 scale by 1.125, 3 to 5 by 1, and the rest by
		// 0.875.
		if(this.getIndex() < 3)
			currentratio = 1.125f;
		else if(this.getIndex() >= 3 && this.getIndex() < 6)
			currentratio = 1f ;
		else 
			currentratio = 0.875f;
		

		if (this.status == STATUS_DISAPPEAR) {
			this.drawAppearThing(canvas, currentratio);
		} else
			this.drawStandingThing(canvas, currentratio);

	}

	@Override
	public void resetInfo() {
		super.resetInfo();
		this.hp = this.maxHp;
		this.setCurrentAnimation("stand", true);
	}

	public void setEffect() {
		// The dead-state guard keeps a coin that has already ended from paying out again.
		if(this.status != STATUS_DIE){
		Battle.getInstance().changeCoin(this.cost);
		GameWorld.numberShowAry[this.index].appear(1, this.cost);
		}

	}

}
