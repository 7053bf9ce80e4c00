/*
 * Implements a breakable egg target that, when its single hp is knocked out, replaces itself in
 * GameWorld.targetAry with a random bonus object. setType picks one of three egg sprites and how
 * long the egg lives. updateInfo first counts lifeCount down and forces a disappear when it
 * reaches 0, then steps through the appear, disappear and hurt states. fluttered applies damage,
 * adds score to GameWorld and refreshes Battle. Six ticks after the killing hit, the hurt state
 * hands over to generateBonus.
 */
package com.jalvorio.android.character;

import android.content.Context;
import android.graphics.Canvas;

import com.jalvorio.android.gamegui.GameWorld;
import com.jalvorio.android.popies.Battle;
import com.jalvorio.android.popies.R;
import com.jalvorio.android.resource.ResourceMgr;

public class Egg extends ObjectBase {

	public Egg(Context context, int tp) {
		super(R.xml.monster1, context);
		this.setType(tp);
		this.resetInfo();
		
	}

	@Override
	public void setType(int tp) {
		this.type = tp;
		// Type 1 lives 60, type 2 lives 50 and type 3 lives 40. maxHp and score are set the same
		// for every type, including unknown ones.
		if(this.type == 1)
		{this.setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.EGG_1));
		this.LIFE = 60;
		this.sound = ResourceMgr.SOUND_EGG;
		}
		else if(this.type == 2)
		{
			this.setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.EGG_2));
			this.LIFE = 50;
			this.sound = ResourceMgr.SOUND_EGG;
		}

		else if(this.type == 3)
		{this.setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.EGG_3));
		this.LIFE = 40;
		this.sound = ResourceMgr.SOUND_EGG;
		}
		
		maxHp = 1 ;
		score = 0;
	}

	@Override
	public void updateInfo() {
		
	lifeCountDown();
	
	// status: 1 resting, 2 hit, 3 appearing, 4 disappearing, 5 standing
	if(this.lifeCount == 0)
	{
		// Only an egg with hp left vanishes on timeout; a broken egg keeps going through its hurt
		// sequence.
		if(this.hp > 0){
		this.status = STATUS_DISAPPEAR;
		this.appearFrame = 9;
		}

	}
		
		if (status == STATUS_DIE) {

			resetInfo();
		} else if (status == STATUS_APPEAR) {

			// An appearing egg counts appearFrame up to 10 and then stands.
			if (appearFrame < 10)
				appearFrame += 1;
			if (appearFrame == 10)
				status = STATUS_STAND;

		} else if (status == STATUS_DISAPPEAR) {

			if (appearFrame > 0)
				appearFrame = appearFrame - 1;
			else {
				status = STATUS_DIE;
				GameWorld.targetAry[index] = null;
			}

		} else if (status == STATUS_HURTED) {

			if (appearFrame < 6)
				appearFrame += 1;
			// generateBonus runs before status becomes dead, because it does nothing once the egg
			// is dead.
			if (appearFrame == 6) {
				if (this.getHp() <= 0) {
					generateBonus();
					status = STATUS_DIE;
					lifeCount = -1;
					GameWorld.targetAry[index] = null;
					appearFrame = 0;
				}

				else
					status = STATUS_STAND;
			}
		}

	}
	
	@Override
	public int fluttered(int damage, boolean directHit, boolean isPenetrating) {
		// A killing hit pays score × 10. A lesser hit pays score and extends lifeCount by 15. Both
		// refresh Battle's score display.
		if (this.hp > 0 && this.status != STATUS_DISAPPEAR && this.status != STATUS_DIE) {
			ResourceMgr.playSound(this.sound);
			this.hp = this.hp - damage;
			if (this.hp <= 0) {
				this.hp = 0;
				this.status = STATUS_HURTED;
				this.setAppearFrame(0);
				GameWorld.getInstance().score += this.score * 10;
			}
			else{
				this.lifeCount +=15;	
				GameWorld.getInstance().score += this.score ;
			}
			Battle.getInstance().updateScore();

		} 
		return 0;
	}
	
	@Override
	public void draw(Canvas canvas) {
		float currentratio;
	// drawRatio is hp × 60 / maxHp + 40, so hp 1 of maxHp 1 gives 1 × 60 / 1 + 40 = 100. At hp 0
	// it is pinned to 100 and the die animation plays.
	if(this.hp != 0)
		this.drawRatio = this.hp * 60 / this.maxHp + 40;	
	else{
		this.drawRatio = 100;
		this.setCurrentAnimation("die", true);

	}
		// These scales are 1.2 times the coin's: 1.35, 1.2 and 1.05.
		if(this.getIndex() < 3)
			currentratio = 1.35f;
		else if(this.getIndex() >= 3 && this.getIndex() < 6)
			currentratio = 1.2f;
		else 
			currentratio = 1.05f;
		
		
		if (this.status == STATUS_HURTED) {
			this.drawStandingThing(canvas , currentratio);

		}
		else
			this.drawAppearThing(canvas, currentratio);

	}

	@Override
	public void resetInfo() {
		super.resetInfo();
		this.hp = this.maxHp;
		this.setCurrentAnimation("stand", true);
	}

	public void generateBonus() {
		if (this.status != STATUS_DIE) {
			int ran = (int) (Math.random() * 100); // 各种特殊能力出现的什么概率

			// ran runs from 0 to 99, so each band's width is its percent chance. For type 1, 0 to
			// 9 gives the third coin (10%), 10 to 14 the fourth (5%) and 90 to 99 the first hammer
			// icon (10%). Every value falls in some band for types 1 to 3, and any other type
			// assigns nothing.
			if (type == 1) {
				if (ran < 10) {

					GameWorld.targetAry[index] = GameWorld.coin3Ary[index];
				} else if (ran < 15) {

					GameWorld.targetAry[index] = GameWorld.coin4Ary[index];
				} else if (ran < 20) {

					GameWorld.targetAry[index] = GameWorld.coin5Ary[index];
				}  else if (ran < 30) {

					GameWorld.targetAry[index] = GameWorld.heart1Ary[index];
				} else if (ran < 40) {

					GameWorld.targetAry[index] = GameWorld.heart2Ary[index];
				} else if (ran < 50) {

					GameWorld.targetAry[index] = GameWorld.areaDamage1Ary[index];
				} else if (ran < 60) {
					GameWorld.targetAry[index] = GameWorld.areaDamage2Ary[index];

				}  else if (ran < 70) {
					GameWorld.targetAry[index] = GameWorld.areaDamage3Ary[index];

				} else if (ran < 75) {
					GameWorld.targetAry[index] = GameWorld.wingAry[index];

				} else if (ran < 80) {
					GameWorld.targetAry[index] = GameWorld.gunAry[index];

				}  else if (ran < 85) {
					GameWorld.targetAry[index] = GameWorld.cureHammerAry[index];

				} else if (ran < 90) {
					GameWorld.targetAry[index] = GameWorld.hughHammerAry[index];

				} else if (ran < 100) {
					GameWorld.targetAry[index] = GameWorld.hammer1iconAry[index];

				}
			} else if (type == 2) {
				if (ran < 10) {

					GameWorld.targetAry[index] = GameWorld.coin4Ary[index];
				} else if (ran < 20) {

					GameWorld.targetAry[index] = GameWorld.coin5Ary[index];
				} else if (ran < 30) {

					GameWorld.targetAry[index] = GameWorld.heart3Ary[index];
				} else if (ran < 40) {

					GameWorld.targetAry[index] = GameWorld.heart4Ary[index];
				} else if (ran < 50) {

					GameWorld.targetAry[index] = GameWorld.areaDamage3Ary[index];
				} else if (ran < 60) {
					GameWorld.targetAry[index] = GameWorld.wingAry[index];

				} else if (ran < 70) {
					GameWorld.targetAry[index] = GameWorld.gunAry[index];

				} else if (ran < 75) {
					GameWorld.targetAry[index] = GameWorld.cureHammerAry[index];
				} else if (ran < 85) {
					GameWorld.targetAry[index] = GameWorld.hughHammerAry[index];


				} else if (ran < 90) {
					GameWorld.targetAry[index] = GameWorld.hammer1iconAry[index];

				} else if (ran < 100) {
					GameWorld.targetAry[index] = GameWorld.hammer2iconAry[index];

				}
			} else if (type == 3) {
				if (ran < 10) {

					GameWorld.targetAry[index] = GameWorld.coin5Ary[index];
				} else if (ran < 20) {

					GameWorld.targetAry[index] = GameWorld.heart4Ary[index];
				} else if (ran < 30) {

					GameWorld.targetAry[index] = GameWorld.areaDamage3Ary[index];
				}else if (ran < 40) {

					GameWorld.targetAry[index] = GameWorld.wingAry[index];
				}else if (ran < 55) {
					// Type 3 has the widest bands: gun for 40 to 54 and rocket for 55 to 69, 15%
					// each.
					GameWorld.targetAry[index] = GameWorld.gunAry[index];

				} else if (ran < 70) {
					GameWorld.targetAry[index] = GameWorld.rocketAry[index];

				} else if (ran < 75) {
					GameWorld.targetAry[index] = GameWorld.cureHammerAry[index];
				} else if (ran < 85) {
					GameWorld.targetAry[index] = GameWorld.hughHammerAry[index];


				} else if (ran < 90) {
					GameWorld.targetAry[index] = GameWorld.hammer2iconAry[index];

				} else if (ran < 100) {
					GameWorld.targetAry[index] = GameWorld.hammer3iconAry[index];

				}
			}

			// appear is called only when the chosen entry is not null, and it starts that object's
			// own appear sequence.
			if (GameWorld.targetAry[index] != null) {
				GameWorld.targetAry[index].appear();
			}

		}

	}

}
