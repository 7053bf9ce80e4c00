/*
 * Sets up the three normal monster variants and their drops. Stats grow with type and difficulty,
 * and generateBonus puts a rolled or preset item into the slot the dead monster freed.
 */
package com.jalvorio.android.character;

import android.content.Context;

import com.jalvorio.android.gamegui.GameWorld;
import com.jalvorio.android.popies.R;
import com.jalvorio.android.resource.DataMgr;
import com.jalvorio.android.resource.ResourceMgr;

public class MonsterNormal extends Monster{

	public MonsterNormal(Context context,int type) {
		super(R.xml.monster1, context);
		setType(type);
		resetInfo();
	}
	public void setType(int type)
	{
		this.type = type;
		if(type==1){
			setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.MONSTER_NORMAL_1));
			// maxHp is the type number times the difficulty ratio, so type 3 at ratio 4 has 12 hp.
			maxHp = 1* DataMgr.getInstance().getDifficultRatio();
			LIFE = 70;
			damage = 1;
			score = 1;
			eyeType = 1;
		}
		else if(type==2){
			setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.MONSTER_NORMAL_2));
			maxHp = 2* DataMgr.getInstance().getDifficultRatio();
			LIFE = 80;
			damage = 2;
			score = 2;
			eyeType = 1;
		}
		else if(type==3){
			setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.MONSTER_NORMAL_3));
			maxHp = 3* DataMgr.getInstance().getDifficultRatio();
			LIFE = 90;
			damage = 2;
			score = 3;
			eyeType = 1;
		}
		// With difficulty ratio 2, type 1 gets LIFE = (int)(70*2.6)+50 = 232.
		LIFE = (int) (LIFE*(0.6+(double)4/DataMgr.getInstance().getDifficultRatio()));
		LIFE +=50;
	}
	
	public void resetInfo() {
		super.resetInfo();
		hp = maxHp;
		setCurrentAnimation("stand", true);
	}
	
	/**
	 * Skipped once status is DIE, so it must be called while the monster is still HURTED.
	 */
	public void generateBonus() {
		if(this.status!=STATUS_DIE)
		{
			int ran = (int) (Math.random()*100);
			GameWorld.getInstance().normalMonsterKill++;
			
			// A preset heart for the slot wins over the random roll.
			if(GameWorld.bonusAry[index]!=0)
			{
				if(GameWorld.bonusAry[index]==ResourceMgr.HEART_1)
				{
					GameWorld.targetAry[this.index] = GameWorld.heart1Ary[index];
				}else if(GameWorld.bonusAry[index]==ResourceMgr.HEART_2)
				{
					GameWorld.targetAry[this.index] = GameWorld.heart2Ary[index];
				}else if(GameWorld.bonusAry[index]==ResourceMgr.HEART_3)
				{
					GameWorld.targetAry[this.index] = GameWorld.heart3Ary[index];
				}else if(GameWorld.bonusAry[index]==ResourceMgr.HEART_4)
				{
					GameWorld.targetAry[this.index] = GameWorld.heart4Ary[index];
				}
			}else{
				if(type==1)
				{
					// Type 1: coin1 30%, coin2 20%; the other half drops nothing.
					if(ran<30)
					{
						GameWorld.targetAry[this.index] = GameWorld.coin1Ary[index];
					}else if(ran<50)
					{
						GameWorld.targetAry[this.index] = GameWorld.coin2Ary[index];
					}
				}
				else if(type==2)
				{
					// Type 2: coin1 30%, coin2 25%, coin3 5%; the remaining 40% drops nothing.
					if(ran<30)
					{
						GameWorld.targetAry[this.index] = GameWorld.coin1Ary[index];
					}else if(ran<55)
					{
						GameWorld.targetAry[this.index] = GameWorld.coin2Ary[index];
					}else if(ran<60)
					{
						GameWorld.targetAry[this.index] = GameWorld.coin3Ary[index];
					}else if(ran<55)
					{
						GameWorld.targetAry[this.index] = GameWorld.heart1Ary[index];
					}
				}
				else if(type==3)
				{
					// Type 3: coin1–coin5, heart1–heart4 and areaDamage1–3 take 5% each,
					// cureHammer 20% and hammer1icon 1%, which leaves 19% with no item.
					if(ran<5)
					{
						GameWorld.targetAry[this.index] = GameWorld.coin1Ary[index];
					}else if(ran<10)
					{
						GameWorld.targetAry[this.index] = GameWorld.coin2Ary[index];
					}else if(ran<15)
					{
						GameWorld.targetAry[this.index] = GameWorld.coin3Ary[index];
					}else if(ran<20)
					{
						GameWorld.targetAry[this.index] = GameWorld.coin4Ary[index];
					}
					else if(ran<25)
					{
						GameWorld.targetAry[this.index] = GameWorld.coin5Ary[index];
					}
					else if(ran<30)
					{
						GameWorld.targetAry[this.index] = GameWorld.heart1Ary[index];
					}
					else if(ran<35)
					{
						GameWorld.targetAry[this.index] = GameWorld.heart2Ary[index];
					}
					else if(ran<40)
					{
						GameWorld.targetAry[this.index] = GameWorld.heart3Ary[index];
					}
					else if(ran<45)
					{
						GameWorld.targetAry[this.index] = GameWorld.heart4Ary[index];
					}
					else if(ran<50)
					{
						GameWorld.targetAry[this.index] = GameWorld.areaDamage1Ary[index];
					}
					else if(ran<55)
					{
						GameWorld.targetAry[this.index] = GameWorld.areaDamage2Ary[index];
					}
					else if(ran<60)
					{
						GameWorld.targetAry[this.index] = GameWorld.areaDamage3Ary[index];
					}
					else if(ran<80)
					{
						GameWorld.targetAry[this.index] = GameWorld.cureHammerAry[index];
					}
					else if(ran<81)
					{
						GameWorld.targetAry[this.index] = GameWorld.hammer1iconAry[index];
					}
				}
			}
			// Only a chosen item is shown; with no drop the slot stays empty.
			if(GameWorld.targetAry[this.index]!=null)
				GameWorld.targetAry[this.index].appear();
		}
	}
}
