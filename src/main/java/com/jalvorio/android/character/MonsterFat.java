/*
 * Sets up the two fat monster variants and their drops. setType fixes the sprite and stats from
 * the difficulty ratio, and generateBonus chooses the item placed in the freed slot when one dies.
 */
package com.jalvorio.android.character;

import android.content.Context;

import com.jalvorio.android.gamegui.GameWorld;
import com.jalvorio.android.popies.R;
import com.jalvorio.android.resource.DataMgr;
import com.jalvorio.android.resource.ResourceMgr;

public class MonsterFat extends Monster{

	/**
	 * setType must run before resetInfo, because resetInfo copies maxHp into hp and builds the
	 * timer from LIFE.
	 */
	public MonsterFat(Context context,int type) {
		super(R.xml.monster1, context);
		setType(type);
		resetInfo();
	}
	public void setType(int type)
	{
		this.type = type;
		if(type==1){
			setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.MONSTER_FAT_1));
			maxHp = 5* DataMgr.getInstance().getDifficultRatio();
			LIFE = 80;
			damage = 3;
			score = 4;
			eyeType = 1;
		}
		else if(type==2){
			setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.MONSTER_FAT_2));
			maxHp = 9* DataMgr.getInstance().getDifficultRatio();
			LIFE = 100;
			damage = 4;
			score = 6;
			eyeType = 1;
		}
		// With difficulty ratio 4, type 1 gets LIFE = 80*1.6+50 = 178, and resetInfo then adds 3.
		LIFE = (int) (LIFE*(0.6+(double)4/DataMgr.getInstance().getDifficultRatio()));
		LIFE +=50;
	}
	
	public void resetInfo() {
		super.resetInfo();
		hp = maxHp;
		setCurrentAnimation("stand", true);
	}
	
	/**
	 * Counts the kill, then fills the slot. A nonzero bonusAry entry for the slot wins over the
	 * roll.
	 */
	public void generateBonus() {
		if(this.status!=STATUS_DIE)
		{
			int ran = (int) (Math.random()*100);
			GameWorld.getInstance().fatMonsterKill++;
			
			// A preset value that matches no heart constant leaves the slot as it is.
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
					// Type 1 odds: coin1 30%, coin2 20%, coin3, coin4, heart1, areaDamage1 and
					// areaDamage2 5% each; the other 25% drops nothing.
					if(ran<30)
					{
						GameWorld.targetAry[this.index] = GameWorld.coin1Ary[index];
					}else if(ran<50)
					{
						GameWorld.targetAry[this.index] = GameWorld.coin2Ary[index];
					}else if(ran<55)
					{
						GameWorld.targetAry[this.index] = GameWorld.coin3Ary[index];
					}else if(ran<60)
					{
						GameWorld.targetAry[this.index] = GameWorld.coin4Ary[index];
					}else if(ran<65)
					{
						GameWorld.targetAry[this.index] = GameWorld.heart1Ary[index];
					}
					else if(ran<70)
					{
						GameWorld.targetAry[this.index] = GameWorld.areaDamage1Ary[index];
					}
					else if(ran<75)
					{
						GameWorld.targetAry[this.index] = GameWorld.areaDamage2Ary[index];
					}
				}
				else if(type==2)
				{
					// Type 2 odds: coin1 30%, coin2 15%, coin3 10%, coin4, heart1, heart2,
					// areaDamage1 and areaDamage2 5% each, areaDamage3 2%; the other 18% drops
					// nothing.
					if(ran<30)
					{
						GameWorld.targetAry[this.index] = GameWorld.coin1Ary[index];
					}else if(ran<45)
					{
						GameWorld.targetAry[this.index] = GameWorld.coin2Ary[index];
					}else if(ran<55)
					{
						GameWorld.targetAry[this.index] = GameWorld.coin3Ary[index];
					}else if(ran<60)
					{
						GameWorld.targetAry[this.index] = GameWorld.coin4Ary[index];
					}else if(ran<65)
					{
						GameWorld.targetAry[this.index] = GameWorld.heart1Ary[index];
					}
					else if(ran<70)
					{
						GameWorld.targetAry[this.index] = GameWorld.heart2Ary[index];
					}
					else if(ran<75)
					{
						GameWorld.targetAry[this.index] = GameWorld.areaDamage1Ary[index];
					}
					else if(ran<80)
					{
						GameWorld.targetAry[this.index] = GameWorld.areaDamage2Ary[index];
					}
					else if(ran<82)
					{
						GameWorld.targetAry[this.index] = GameWorld.areaDamage3Ary[index];
					}
				}
			}
			// The chosen item is shown at once in the slot the dead monster left.
			if(GameWorld.targetAry[this.index]!=null)GameWorld.targetAry[this.index].appear();
		}
	}
}
