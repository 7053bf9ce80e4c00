/*
 * Configures a three-variant monster. setType sets the sprite, difficulty-scaled hp, damage, score
 * and lifetime before resetInfo refills hp. Each living update runs guard timers, and for type 3 a
 * shift timer that gates the guard; each timer that fires also extends lifeCount before Monster's
 * own update runs. generateBonus counts a soldier kill and replaces the object's GameWorld slot
 * with a bonus item from a type-specific roll, which can also leave the slot as it was.
 */
package com.jalvorio.android.character;

import android.content.Context;

import com.jalvorio.android.gamegui.GameWorld;
import com.jalvorio.android.popies.R;
import com.jalvorio.android.resource.DataMgr;
import com.jalvorio.android.resource.ResourceMgr;

public class MonsterSoldier extends Monster {
	public MonsterSoldier(Context _context, int _type) {
		super(R.xml.monster1, _context);
		// The order matters: resetInfo reads maxHp and LIFE, which setType sets.
		setType(_type);
		resetInfo();
	}

	public void setType(int _type) {
		type = _type;
		if(type==1){
			setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.MONSTER_SOLDIER_1));
			maxHp = 3*DataMgr.getInstance().getDifficultRatio();
			LIFE = 70;
			damage = 2;
			score = 5;
			eyeType = 1;
		}else if(type==2){
			setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.MONSTER_SOLDIER_2));
			maxHp = 6*DataMgr.getInstance().getDifficultRatio();
			LIFE = 75;
			damage = 3;
			score = 8;
			eyeType = 1;
		}else if(type==3){
			setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.MONSTER_SOLDIER_3));
			maxHp = 10*DataMgr.getInstance().getDifficultRatio();
			LIFE = 80;
			damage = 4;
			score = 10;
			eyeType = 0;
		}
			// Type 3 with ratio 4 gets 80 × 1.6 = 128, plus 50 gives 178. Types other than 1–3
			// keep their old stats and scale the old LIFE.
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
				// The type 1 guard counts down each update. From -15 on, a 5% chance per update
				// sets it to 10 and adds 10 to lifeCount. Type 2 uses -12, 10% and 15 instead.
				if(isGuard<=-15){
					if(Math.random()*100<5){
						isGuard = 10;
						lifeCount+=isGuard;
					}
				}else isGuard -= 1;
			}else if(type==2){
				if(isGuard<=-12){
					if(Math.random()*100<10){
						isGuard = 15;
						lifeCount+=isGuard;	
					}
				}else isGuard -= 1;
			}else if(type==3){
				// Type 3 first runs a shift timer: from -30 on, a 5% chance per update sets it to
				// 2 and extends lifeCount by 2.
				if(isShift<=-30&& hp>0){
					if(Math.random()*100<5){
						isShift = 2;
						lifeCount+=isShift;	
					}
				}else isShift -= 1;
				// The guard timer only moves while no shift is active. It pauses for the two
				// updates a shift lasts (2, then 1) and resumes once the shift reaches 0. Its
				// chance is 15% from -10 on, and it sets the guard to 15.
				if(isShift<=0){
					if(isGuard<=-10){
						if(Math.random()*100<15){
							isGuard = 15;
							lifeCount+=isGuard;	
						}
					}else isGuard -= 1;
				}
			}
		}
		super.updateInfo();
	}

	public void generateBonus(){
		if (status != STATUS_DIE) {
			int ran = (int) (Math.random() * 100);
			GameWorld.getInstance().soldierMonsterKill++;
			// A heart preset in bonusAry overrides the random pick. Any other nonzero value leaves
			// the slot as it was.
			if(GameWorld.bonusAry[index] != 0) {
				if(GameWorld.bonusAry[index] == ResourceMgr.HEART_1) GameWorld.targetAry[index] = GameWorld.heart1Ary[index];
				else if(GameWorld.bonusAry[index] == ResourceMgr.HEART_2) GameWorld.targetAry[index] = GameWorld.heart2Ary[index];
				else if(GameWorld.bonusAry[index] == ResourceMgr.HEART_3) GameWorld.targetAry[index] = GameWorld.heart3Ary[index];
				else if(GameWorld.bonusAry[index] == ResourceMgr.HEART_4) GameWorld.targetAry[index] = GameWorld.heart4Ary[index];
			}else{
				if(type == 1)
				{
					// Type 1 bands cover 0–75 only, so rolls of 76–99 (24%) assign nothing and the
					// slot keeps its previous object. The hammer1 band is a single 1%.
					if (ran < 30) GameWorld.targetAry[index] = GameWorld.coin1Ary[index];
					else if (ran < 40) GameWorld.targetAry[index] = GameWorld.coin2Ary[index];
					else if (ran < 45) GameWorld.targetAry[index] = GameWorld.coin3Ary[index];
					else if (ran < 50) GameWorld.targetAry[index] = GameWorld.coin4Ary[index];
					else if (ran < 60) GameWorld.targetAry[index] = GameWorld.heart1Ary[index];
					else if (ran < 65) GameWorld.targetAry[index] = GameWorld.heart2Ary[index];
					else if (ran < 70) GameWorld.targetAry[index] = GameWorld.areaDamage1Ary[index];
					else if (ran < 75) GameWorld.targetAry[index] = GameWorld.areaDamage2Ary[index];
					else if (ran < 76) GameWorld.targetAry[index] = GameWorld.hammer1iconAry[index];
				}
				else if(type == 2)
				{
					// Type 2 bands stop at 88, so 12% of rolls make no pick. Hammer2 gets 1%.
					if (ran < 10) GameWorld.targetAry[index] = GameWorld.coin1Ary[index];
					else if (ran < 30) GameWorld.targetAry[index] = GameWorld.coin2Ary[index];
					else if (ran < 45) GameWorld.targetAry[index] = GameWorld.coin3Ary[index];
					else if (ran < 55) GameWorld.targetAry[index] = GameWorld.coin4Ary[index];
					else if (ran < 70) GameWorld.targetAry[index] = GameWorld.heart1Ary[index];
					else if (ran < 75) GameWorld.targetAry[index] = GameWorld.heart2Ary[index];
					else if (ran < 80) GameWorld.targetAry[index] = GameWorld.areaDamage1Ary[index];
					else if (ran < 85) GameWorld.targetAry[index] = GameWorld.areaDamage2Ary[index];
					else if (ran < 87) GameWorld.targetAry[index] = GameWorld.hammer1iconAry[index];
					else if (ran < 88) GameWorld.targetAry[index] = GameWorld.hammer2iconAry[index];
				}
				else if(type == 3)
				{
					// Type 3 is the only soldier roll with coin5, heart3, area damage 3 and
					// hammer3. Its bands end at 96, so 4% of rolls pick nothing.
					if (ran < 20) GameWorld.targetAry[index] = GameWorld.coin2Ary[index];
					else if (ran < 35) GameWorld.targetAry[index] = GameWorld.coin3Ary[index];
					else if (ran < 50) GameWorld.targetAry[index] = GameWorld.coin4Ary[index];
					else if (ran < 55) GameWorld.targetAry[index] = GameWorld.coin5Ary[index];
					else if (ran < 65) GameWorld.targetAry[index] = GameWorld.heart1Ary[index];
					else if (ran < 70) GameWorld.targetAry[index] = GameWorld.heart2Ary[index];
					else if (ran < 75) GameWorld.targetAry[index] = GameWorld.heart3Ary[index];
					else if (ran < 80) GameWorld.targetAry[index] = GameWorld.areaDamage1Ary[index];
					else if (ran < 85) GameWorld.targetAry[index] = GameWorld.areaDamage2Ary[index];
					else if (ran < 90) GameWorld.targetAry[index] = GameWorld.areaDamage3Ary[index];
					else if (ran < 93) GameWorld.targetAry[index] = GameWorld.hammer1iconAry[index];
					else if (ran < 95) GameWorld.targetAry[index] = GameWorld.hammer2iconAry[index];
					else if (ran < 96) GameWorld.targetAry[index] = GameWorld.hammer3iconAry[index];
				}
			}
			// The null check covers a slot that was already cleared and an item array entry that
			// is null.
			if(GameWorld.targetAry[index]!=null) GameWorld.targetAry[index].appear();
		}
	}
}
