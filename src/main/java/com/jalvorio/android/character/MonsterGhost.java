/*
 * Sets up the two ghost variants, which use no eye (eyeType 0), and handles their hits and drops.
 * fluttered replaces the base version: direct hits are weakened, guard and shadow block even
 * penetrating hits, and every damaging hit plays the end effect. generateBonus fills the freed
 * slot with an item on death.
 */
package com.jalvorio.android.character;

import android.content.Context;

import com.jalvorio.android.gamegui.GameWorld;
import com.jalvorio.android.popies.Battle;
import com.jalvorio.android.popies.R;
import com.jalvorio.android.resource.DataMgr;
import com.jalvorio.android.resource.ResourceMgr;

public class MonsterGhost extends Monster{
	public MonsterGhost(Context context,int type) {
		super(R.xml.monster1, context);
		setType(type);
		resetInfo();
	}
	public void setType(int type)
	{
		this.type = type;
		if(type==1){
			setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.MONSTER_GHOST_1));
			maxHp = 4* DataMgr.getInstance().getDifficultRatio();
			LIFE = 50;
			damage = 2;
			score = 9;
			eyeType = 0;
		}
		else if(type==2){
			// Type 2 uses the BOSS_2_2 sprite sheet.
			setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.BOSS_2_2));
			maxHp = 5* DataMgr.getInstance().getDifficultRatio();
			LIFE = 60;
			damage = 2;
			score = 10;
			eyeType = 0;
		}
		// With difficulty ratio 5, type 1 gets LIFE = (int)(50*1.4)+50 = 120.
		LIFE = (int) (LIFE*(0.6+(double)4/DataMgr.getInstance().getDifficultRatio()));
		LIFE +=50;
	}
	
	public void resetInfo() {
		super.resetInfo();
		hp = maxHp;
		setCurrentAnimation("stand", true);
	}
	
	public void generateBonus() {
		if(this.status!=STATUS_DIE)
		{
			int ran = (int) (Math.random()*100);
			GameWorld.getInstance().ghostMonsterKill++;
			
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
					// Both types share one table that covers 0–99, so a roll always drops
					// something: coin5 50%, heart4 15%, areaDamage3 20%, rocket, hughHammer and
					// hammer3icon 5% each.
					if(ran<50)
					{
						GameWorld.targetAry[this.index] = GameWorld.coin5Ary[index];
					}else if(ran<65)
					{
						GameWorld.targetAry[this.index] = GameWorld.heart4Ary[index];
					}else if(ran<85)
					{
						GameWorld.targetAry[this.index] = GameWorld.areaDamage3Ary[index];
					}else if(ran<90)
					{
						GameWorld.targetAry[this.index] = GameWorld.rocketAry[index];
					}
					else if(ran<95)
					{
						GameWorld.targetAry[this.index] = GameWorld.hughHammerAry[index];
					}
					else if(ran<100)
					{
						GameWorld.targetAry[this.index] = GameWorld.hammer3iconAry[index];
					}
				}
				else if(type==2)
				{
					if(ran<50)
					{
						GameWorld.targetAry[this.index] = GameWorld.coin5Ary[index];
					}else if(ran<65)
					{
						GameWorld.targetAry[this.index] = GameWorld.heart4Ary[index];
					}else if(ran<85)
					{
						GameWorld.targetAry[this.index] = GameWorld.areaDamage3Ary[index];
					}else if(ran<90)
					{
						GameWorld.targetAry[this.index] = GameWorld.rocketAry[index];
					}
					else if(ran<95)
					{
						GameWorld.targetAry[this.index] = GameWorld.hughHammerAry[index];
					}
					else if(ran<100)
					{
						GameWorld.targetAry[this.index] = GameWorld.hammer3iconAry[index];
					}
				}
			}
			if(GameWorld.targetAry[this.index]!=null)GameWorld.targetAry[this.index].appear();
		}
	}
	public int fluttered(int n,boolean isDirectHit,boolean isPenetrating) {
		if(hp>0 && status !=STATUS_DISAPPEAR && status != STATUS_DIE){
			
			// The division is integer, so a direct hit of 7 becomes 1 and one of 4 deals nothing.
			if(isDirectHit && !isPenetrating)
			{
				n/=5;
			}
			// Unlike the base class, isPenetrating does not skip guard or shadow here.
			if(isGuard>0)
			{
				return 0;
			}
			else if(isShadow>0)
			{
				if(isDirectHit)return -1;
				else return 0;
			}
			else{
				hp-=n;
				// Plays the end effect on every damaging hit, not only on the kill.
				GameWorld.effectEnd1Ary[index].appear();
				if(hp<=0)
				{
					hp = 0;
					ResourceMgr.playSound(sound);
					status = STATUS_HURTED;
					setAppearFrame(0);
					GameWorld.targetAry[this.index] = null;
					// The overkill part uses n after the division, so a weakened direct hit rarely
					// earns it.
					Battle.getInstance().changeScore(score*10+GameWorld.getInstance().continueFlutter/20+(int)(score*5*Math.max(0, Math.min(1, (float)n/maxHp-1)) ) );							//on set score to Battle
					GameWorld.numberShowAry[index].appear(0,score*10+GameWorld.getInstance().continueFlutter/20+(int)(score*5*Math.max(0, Math.min(1, (float)n/maxHp-1)) ) );	//添加打击得分的显示
					
					GameWorld.getInstance().addLevelPoint(this.score);
				}else{
					// A surviving ghost stays 15 more updates; isAttack and isShift are left
					// unchanged here.
					this.lifeCount+=15;
					Battle.getInstance().changeScore(score);
					GameWorld.numberShowAry[index].appear(0,score);
				}
			}
		}else{
			if(status==STATUS_DISAPPEAR)
			{
				GameWorld.numberShowAry[index].appear(0,0);			//消失中被击打时显示0
			}
			return 0;
		}
		return 0;
	}

}
