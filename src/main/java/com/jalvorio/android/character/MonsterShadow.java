/*
 * Configures a two-variant monster from its type. setType picks the sprite sheet and sets hp,
 * damage, score and a lifetime scaled by DataMgr's difficulty ratio, and resetInfo then refills
 * hp. Each updateInfo runs a random shadow timer before handing on to Monster. generateBonus
 * counts a kill and swaps the object's GameWorld slot for a bonus item.
 */
package com.jalvorio.android.character;

import android.content.Context;

import com.jalvorio.android.gamegui.GameWorld;
import com.jalvorio.android.popies.R;
import com.jalvorio.android.resource.DataMgr;
import com.jalvorio.android.resource.ResourceMgr;

public class MonsterShadow extends Monster {
	public MonsterShadow(Context _context, int _type) {
		super(R.xml.monster1, _context);
		// setType must run before resetInfo, because resetInfo copies maxHp into hp and the base
		// reset derives lifeCount from LIFE.
		setType(_type);
		resetInfo();
	}

	public void setType(int _type) {
		type = _type;
		if(type==1){
			setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.MONSTER_SHADOW_1));
			maxHp = 4*DataMgr.getInstance().getDifficultRatio();
			LIFE = 60;
			damage = 2;
			score = 7;
			eyeType = 1;
		}else if(type==2){
			setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.MONSTER_SHADOW_2));
			maxHp = 7*DataMgr.getInstance().getDifficultRatio();
			LIFE = 70;
			damage = 3;
			score = 12;
			eyeType = 1;
		}
		// Lower ratios give longer lifetimes: with ratio 4, type 1 gets 60 × (0.6 + 1) = 96, then
		// 146 after the next line. A type other than 1 or 2 skips the stats above and scales
		// whatever LIFE already held.
		LIFE = (int)(LIFE*(0.6+4/(double)DataMgr.getInstance().getDifficultRatio()));
		LIFE = LIFE + 50;
	}
	
	public void resetInfo() {
		super.resetInfo();
		hp = maxHp;
		setCurrentAnimation("stand", true);
	}

	public void updateInfo() {
		if(hp>0){
			if(type==1){
				// While the monster is alive, the timer drops by one per update. Once it is at -20
				// or below, each update has a 3% chance to reset it to 10 and add those 10 to
				// lifeCount.
				if(isShadow<=-20){
					if(Math.random()*100<3){
						isShadow = 10;
						lifeCount+=isShadow;
					}
				}else isShadow -=1;
			}else if(type==2){
				if(isShadow<=-15){
					if(Math.random()*100<5){
						isShadow = 12;
						lifeCount+=isShadow;	
					}
				}else isShadow -=1;
			}
		}
		super.updateInfo();		
	}
	public void generateBonus(){
		if (status != STATUS_DIE) {
			int ran = (int) (Math.random() * 100);
			GameWorld.getInstance().shadowMonsterKill++;
			// A heart preset in bonusAry wins over the random roll. A nonzero value that is no
			// heart constant leaves the slot unchanged.
			if(GameWorld.bonusAry[index] != 0) {
				if(GameWorld.bonusAry[index] == ResourceMgr.HEART_1) GameWorld.targetAry[index] = GameWorld.heart1Ary[index];
				else if(GameWorld.bonusAry[index] == ResourceMgr.HEART_2) GameWorld.targetAry[index] = GameWorld.heart2Ary[index];
				else if(GameWorld.bonusAry[index] == ResourceMgr.HEART_3) GameWorld.targetAry[index] = GameWorld.heart3Ary[index];
				else if(GameWorld.bonusAry[index] == ResourceMgr.HEART_4) GameWorld.targetAry[index] = GameWorld.heart4Ary[index];
			}else{
				if(type == 1)
				{
					// Type 1 bands sum to 100: coin3 10%, coin4 10%, heart1 50%, heart2 20%,
					// heart3 10%.
					if (ran < 10) GameWorld.targetAry[index] = GameWorld.coin3Ary[index];
					else if (ran < 20) GameWorld.targetAry[index] = GameWorld.coin4Ary[index];
					else if (ran < 70) GameWorld.targetAry[index] = GameWorld.heart1Ary[index];
					else if (ran < 90) GameWorld.targetAry[index] = GameWorld.heart2Ary[index];
					else if (ran < 100) GameWorld.targetAry[index] = GameWorld.heart3Ary[index];
				}
				else if(type == 2)
				{
					// Type 2 bands also sum to 100: coin3 10%, coin4 10%, heart1 20%, heart2 40%,
					// heart3 10%, heart4 10%.
					if (ran < 10) GameWorld.targetAry[index] = GameWorld.coin3Ary[index];
					else if (ran < 20) GameWorld.targetAry[index] = GameWorld.coin4Ary[index];
					else if (ran < 40) GameWorld.targetAry[index] = GameWorld.heart1Ary[index];
					else if (ran < 80) GameWorld.targetAry[index] = GameWorld.heart2Ary[index];
					else if (ran < 90) GameWorld.targetAry[index] = GameWorld.heart3Ary[index];
					else if (ran < 100) GameWorld.targetAry[index] = GameWorld.heart4Ary[index];
				}
			}
			if(GameWorld.targetAry[index]!=null) GameWorld.targetAry[index].appear();
		}
	}
}
