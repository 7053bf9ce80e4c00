/*
 * Runs a boss enemy that sits in one hole slot, picked by `index` into the GameWorld slot arrays,
 * in three types: 1, 2 and 100. Each frame updateInfo runs the type's timers, moves the shift and
 * attack timers through their cooldowns, and steps the appear, disappear and hurt states, while
 * draw picks an animation from those same timers. Hits enter through fluttered, which lowers both
 * this instance's hp and the GameWorld boss HP pool for the current level; emptying the pool calls
 * bossDie. When the hurt animation ends, updateInfo pays the level's reward. Instances share state
 * only through GameWorld statics and the GameWorld singleton.
 */
package com.jalvorio.android.character;

import android.content.Context;
import android.graphics.Canvas;

import com.jalvorio.android.gamegui.GameWorld;
import com.jalvorio.android.popies.Battle;
import com.jalvorio.android.popies.R;
import com.jalvorio.android.resource.DataMgr;
import com.jalvorio.android.resource.ResourceMgr;

public class Boss extends ObjectBase
{
	/**
	 * isGuard, isAttack, isShadow and isShift are per-frame counters: a positive value means the
	 * state is active, which draw and fluttered check, and zero or below acts as a cooldown
	 * counting toward a random re-arm.
	 */
	protected int isGuard;
	protected int isAttack;
	protected int isShadow;
	protected int isShift;
	protected int eyeType;
	protected int damage;
	/**
	 * Set to 50 by bossDie and lowered once per draw; while it is above zero the die animation is
	 * forced, and updateInfo holds back the reward until it reaches zero.
	 */
	protected int dieFrameCount;
	/**
	 * Negative threshold that isShift must fall to before a new shift can start; with a difficulty
	 * ratio of 4, type 1 gets (int)(-30*(1.0+0.6)) = -48.
	 */
	int shiftBound;

	public Boss(Context context , int type)
	{
		super(R.xml.boss1,context);
		dieFrameCount=0;
		setType(type);
		sound=ResourceMgr.SOUND_DIE;
	}

	@Override
	public void setType(int type)
	{
		this.type=type;
		if(type==1)
		{
			setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.BOSS_1));
			resetInfo();
			LIFE=900000;
			damage=2;
			score=10;
			// Type 1's hit points live in a shared pool of 100 × difficulty ratio, so moving
			// between slots keeps the damage already dealt.
			GameWorld.BOSS1_MAXHP=100*DataMgr.getInstance().getDifficultRatio();
			GameWorld.getInstance().boss1HP=GameWorld.BOSS1_MAXHP;
			shiftBound=(int)(-30.0*(4.0/DataMgr.getInstance().getDifficultRatio()+0.6));
			maxHp=GameWorld.BOSS1_MAXHP;
			eyeType=0;
		}
		else if(type==2)
		{
			setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.BOSS_2));
			resetInfo();
			LIFE=60;
			damage=4;
			score=15;
			maxHp=12*DataMgr.getInstance().getDifficultRatio();
			// Higher difficulty ratios shorten type 2's stay: with ratio 4, LIFE = (int)(60*1.6) =
			// 96, then plus 50 gives 146.
			LIFE=(int)(LIFE*(4.0/DataMgr.getInstance().getDifficultRatio()+0.6));
			LIFE+=50;
			// The type 2 pool (120 × ratio) is ten times one instance's maxHp (12 × ratio), so
			// single instances can reach zero hp while the pool still has hit points left.
			GameWorld.BOSS2_MAXHP=120*DataMgr.getInstance().getDifficultRatio();
			GameWorld.getInstance().boss2HP=GameWorld.BOSS2_MAXHP;
			eyeType=1;
		}
		else if(type==100)
		{
			loadSprite(R.xml.boss_android,getContext());
			setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.BOSS_ANDROID));
			resetInfo();
			LIFE=900000;
			damage=1;
			score=50;
			maxHp=12*DataMgr.getInstance().getDifficultRatio();
			GameWorld.BOSS_ANDROID_MAXHP=250*DataMgr.getInstance().getDifficultRatio();
			GameWorld.getInstance().bossAndroidHP=GameWorld.BOSS_ANDROID_MAXHP;
			shiftBound=(int)(-10.0*(0.4+6.0/DataMgr.getInstance().getDifficultRatio()));
			maxHp=GameWorld.BOSS_ANDROID_MAXHP;
			eyeType=0;
		}
		// Copied after the branches, so any other type value keeps whatever maxHp it already had.
		hp=maxHp;
	}

	@Override
	public void updateInfo()
	{
		// Type 1 counts lifeCount upward and never calls lifeCountDown, so its stay has no time
		// limit. Example cycle: isShift counts down to shiftBound, then each frame has a 5% chance
		// to become 2, and the next frame's decrement to 1 fires the move further down.
		if(type==1)
		{
			lifeCount++;
			if(hp>0)
			{
				if(isShift<=shiftBound&&hp>0)
				{
					if(Math.random()*100.0<5.0)
						isShift=2;
				}
				else
					isShift--;
				if(isShift<=0)
				{
					if(isAttack<=-20&&status!=STATUS_DIE)
					{
						// Re-armed to exactly 5, the value the damage check below tests, so each
						// attack hurts the player once: in the frame it is set, and never again
						// while it counts 4, 3 and so on.
						if(Math.random()*100.0<5.0)
							isAttack=5;
					}
					else
						isAttack--;
				}
			}
		}
		else if(type==2)
		{
			if(hp>0)
			{
				// When the shadow starts, lifeCount grows by 15 so the shadow frames do not use up
				// the boss's stay.
				if(isShadow<=-10)
				{
					if(Math.random()*100.0<5.0)
					{
						isShadow=15;
						lifeCount+=15;
					}
				}
				else
					isShadow--;
			}
			lifeCountDown();
			// lifeCount reaching 0 starts a disappear that counts appearFrame down from 9.
			if(lifeCount==0)
			{
				status=STATUS_DISAPPEAR;
				appearFrame=9;
			}
		}
		else if(type==100)
		{
			lifeCount++;
			if(hp>0)
			{
				if(isShift<=shiftBound&&hp>0)
				{
					if(Math.random()*100.0<5.0)
						isShift=2;
				}
				else
					isShift--;
				if(isShift<=0)
				{
					if(isAttack<=-10&&status!=STATUS_DIE)
					{
						// Type 100 re-arms to 15 and the check further down hits whenever the
						// value is a multiple of 3, so one attack deals five hits: at 15, 12, 9, 6
						// and 3.
						if(Math.random()*100.0<5.0)
							isAttack=15;
					}
					else
						isAttack--;
				}
			}
		}

		// Shared state machine: appear counts up to 10 and then stands; disappear counts down to
		// 0, then marks this slot dead and frees it; hurt plays 6 frames and then either stands or
		// runs the death handling.
		if(status==STATUS_DIE)
			resetInfo();
		else if(status==STATUS_APPEAR)
		{
			if(appearFrame<10)
				appearFrame++;
			if(appearFrame==10)
				status=STATUS_STAND;
		}
		else if(status==STATUS_DISAPPEAR)
		{
			if(appearFrame>0)
				appearFrame--;
			else
			{
				status=STATUS_DIE;
				GameWorld.monsterEye1Ary[index].status=STATUS_DIE;
				GameWorld.targetAry[index]=null;
			}
		}
		else if(status==STATUS_HURTED)
		{
			if(appearFrame<6)
				appearFrame++;
			if(appearFrame==6)
			{
				if(hp<=0)
				{
					isGuard=-1;
					isAttack=-1;
					isShadow=-1;
					isShift=-1;
					// A value above zero means bossDie ran because the shared pool emptied. Every
					// frame until draw counts it down, the slot is freed again; only once it
					// reaches zero does the reward branch below run.
					if(dieFrameCount>0)
					{
						GameWorld.targetAry[index]=null;
						appearFrame=0;
						lifeCount=10;
					}
					else
						lifeCount=-1;

					// Rewards go by level, not by type: level 10 uses the type 1 pool, and level
					// 20 uses the type 2 or type 100 pool depending on extraLevel. If the pool
					// still has hit points, this instance just dies quietly.
					if(GameWorld.getInstance().level==10)
					{
						if(GameWorld.getInstance().boss1HP<=0)
						{
							if(dieFrameCount==0)
							{
								generateBonus();
								Battle.getInstance().changeScore(500);
								GameWorld.numberShowAry[index].appear(0,500);
								GameWorld.getInstance().addLevelPoint(GameWorld.LEVEL_POINT_BASE*200);
								ResourceMgr.playSound(ResourceMgr.SOUND_DIE);
								status=STATUS_DIE;
								GameWorld.monsterEye1Ary[index].status=STATUS_DIE;
							}
						}
						else
						{
							status=STATUS_DIE;
							GameWorld.monsterEye1Ary[index].status=STATUS_DIE;
						}
					}
					else if(GameWorld.getInstance().level==20)
					{
						if(GameWorld.getInstance().extraLevel==0)
						{
							if(GameWorld.getInstance().boss2HP<=0)
							{
								if(dieFrameCount==0)
								{
									generateBonus();
									Battle.getInstance().changeScore(900);
									GameWorld.numberShowAry[index].appear(0,900);
									// Good score with few misses unlocks the extra level
									if(GameWorld.getInstance().score>=100000&&GameWorld.getInstance().missedFlutter*100/GameWorld.getInstance().totalFlutter<=5)
									{
										// Unlocking the extra level calls getNext on each slot's
										// appearMap and kills any type 2 MonsterGhost still in a
										// slot.
										GameWorld.getInstance().extraLevel=1;
										for(int i=0;i<GameWorld.ENEMY_BUFFER_NUM;i++)
										{
											GameWorld.getInstance().appearMap[i].getNext();
											if(GameWorld.targetAry[i]!=null&&GameWorld.targetAry[i] instanceof MonsterGhost&&GameWorld.targetAry[i].type==2)
											{
												GameWorld.targetAry[i].setStatus(STATUS_DIE);
											}
										}
									}
									else
										GameWorld.getInstance().addLevelPoint(GameWorld.LEVEL_POINT_BASE*500);
									ResourceMgr.playSound(ResourceMgr.SOUND_DIE);
									status=STATUS_DIE;
									GameWorld.monsterEye1Ary[index].status=STATUS_DIE;
								}
							}
							else
							{
								status=STATUS_DIE;
								GameWorld.monsterEye1Ary[index].status=STATUS_DIE;
							}
						}
						else if(GameWorld.getInstance().extraLevel==1)
						{
							if(GameWorld.getInstance().bossAndroidHP<=0)
							{
								if(dieFrameCount==0)
								{
									generateBonus();
									Battle.getInstance().changeScore(5000);
									GameWorld.numberShowAry[index].appear(0,999);
									GameWorld.getInstance().addLevelPoint(GameWorld.LEVEL_POINT_BASE*500);
									ResourceMgr.playSound(ResourceMgr.SOUND_DIE);
									status=STATUS_DIE;
								}
							}
							else
							{
								status=STATUS_DIE;
							}
						}
					}

				}
				else
					status=STATUS_STAND;
			}
		}

		// Move the boss to a free hole
		if(isShift==1)
		{
			// The boss keeps only one slot: a same-type instance takes over a free slot with this
			// hp, and this one leaves. Setting the new instance's isShift to 1 makes it draw the
			// shift animation, and its next update lowers the value to 0, starting the cooldown.
			// With no free slot the boss still leaves this one.
			int nextPosition=findNextPosition();
			if(nextPosition!=-1)
			{
				if(type==1)
				{
					GameWorld.boss1Ary[nextPosition].isShift=1;
					GameWorld.targetAry[nextPosition]=GameWorld.boss1Ary[nextPosition];
				}
				else if(type==100)
				{
					GameWorld.bossAndroidAry[nextPosition].isShift=1;
					GameWorld.targetAry[nextPosition]=GameWorld.bossAndroidAry[nextPosition];
				}
				GameWorld.targetAry[nextPosition].appear();
				GameWorld.targetAry[nextPosition].status=STATUS_STAND;
				GameWorld.targetAry[nextPosition].appearFrame=10;
				GameWorld.targetAry[nextPosition].hp=hp;
			}
			isShift=-1;
			status=STATUS_DIE;
			GameWorld.monsterEye1Ary[index].status=STATUS_DIE;
			// Clears this slot's attack counter, so a boss that later appears here does not pick
			// up a half-finished attack.
			if(type==1)
				GameWorld.boss1Ary[index].isAttack=0;
			else if(type==100)
				GameWorld.bossAndroidAry[index].isAttack=0;
			GameWorld.targetAry[index]=null;
		}

		if(type==1)
		{
			if(isAttack==5&&status!=STATUS_DIE)
			{
				Battle.getInstance().changeHP(damage*-1);
				GameWorld.numberShowAry[index].appear(0,damage*-1);
			}
		}
		else if(type==100)
		{
			if(isAttack>0&&isAttack%3==0&&status!=STATUS_DIE)
			{
				Battle.getInstance().changeHP(damage*-1);
				GameWorld.numberShowAry[index].appear(0,damage*-1);
			}
		}
	}

	/**
	 * Returns a free slot in targetAry. A coin flip picks whether to scan from the front or from
	 * the back, and it returns -1 when every slot is taken.
	 */
	public int findNextPosition()
	{
		if(Math.random()*2<1)
		{
			for(int i=0;i<GameWorld.ENEMY_BUFFER_NUM;i++)
			{
				if(GameWorld.targetAry[i]==null)
					return i;
			}
		}
		else
		{
			for(int i=GameWorld.ENEMY_BUFFER_NUM-1;i>=0;i--)
			{
				if(GameWorld.targetAry[i]==null)
					return i;
			}
		}
		return -1;
	}

	/**
	 * Returns 0 for any hit that is ignored or lands, and -1 only for a direct hit on an active
	 * shadow. Guard and shadow block only hits that are not penetrating.
	 */
	@Override
	public int fluttered(int damage,boolean isDirectHit,boolean isPenetrating)
	{
		int result=0;
		if(hp<=0||status==STATUS_DISAPPEAR||status==STATUS_DIE)
		{
			if(status==STATUS_DISAPPEAR)
				GameWorld.numberShowAry[index].appear(0,0);
			return result;
		}

		// Once the type's shared pool is empty, further hits on any instance have no effect.
		if(type==1)
		{
			if(GameWorld.getInstance().boss1HP<=0)
				return result;
		}
		else if(type==2)
		{
			if(GameWorld.getInstance().boss2HP<=0)
				return result;
		}
		else if(type==100)
		{
			if(GameWorld.getInstance().bossAndroidHP<=0)
				return result;
		}

		if(isGuard>0&&!isPenetrating)
		{
			return result;
		}

		// A direct hit on the shadow counts as a miss
		if(isShadow>0&&!isPenetrating)
		{
			if(isDirectHit)
				result=-1;
			return result;
		}

		ResourceMgr.playSound(sound);
		// The damage lands twice: once on this instance's hp and once on the shared pool chosen by
		// level, and emptying the pool calls bossDie. A landed hit also cancels an attack or shift
		// in progress.
		hp-=damage;
		isAttack=-1;
		if(isShift>0)
			isShift=-1;

		if(GameWorld.getInstance().level==10)
		{
			GameWorld.getInstance().boss1HP-=damage;
			if(GameWorld.getInstance().boss1HP<=0)
				bossDie();
		}
		else if(GameWorld.getInstance().level==20)
		{
			if(GameWorld.getInstance().extraLevel==0)
			{
				GameWorld.getInstance().boss2HP-=damage;
				if(GameWorld.getInstance().boss2HP<=0)
					bossDie();
			}
			else if(GameWorld.getInstance().extraLevel==1)
			{
				GameWorld.getInstance().bossAndroidHP-=damage;
				if(GameWorld.getInstance().bossAndroidHP<=0)
					bossDie();
			}
		}

		// If only this instance's hp runs out, the hurt state starts at frame 0 and updateInfo
		// finishes the death six frames later. A hit that leaves it alive pays score and adds 15
		// to lifeCount.
		if(hp<=0)
		{
			isGuard=-1;
			isAttack=-1;
			isShadow=-1;
			isShift=-1;

			hp=0;
			status=STATUS_HURTED;
			GameWorld.monsterEye1Ary[index].status=STATUS_DIE;
			setAppearFrame(0);
		}
		else
		{
			lifeCount+=15;
			Battle.getInstance().changeScore(score);
			GameWorld.numberShowAry[index].appear(0,score);
		}
		return result;
	}

	@Override
	public void draw(Canvas g)
	{
		if(GameWorld.getInstance().level==10&&GameWorld.getInstance().boss1HP<=0)
		{
			drawRatio=100;
			setCurrentAnimation("die",false);
		}
		else if(GameWorld.getInstance().level==20&&GameWorld.getInstance().boss2HP<=0&&GameWorld.getInstance().extraLevel==0)
		{
			drawRatio=100;
			setCurrentAnimation("die",false);
		}
		else if(GameWorld.getInstance().level==20&&GameWorld.getInstance().bossAndroidHP<=0&&GameWorld.getInstance().extraLevel==1)
		{
			drawRatio=100;
			setCurrentAnimation("die",false);
		}
		else
			drawRatio=Math.max(0,hp*60/maxHp+40);
		// The eye overlay is hidden by default; only the stand branch below for eyeType 1, and the
		// block after it, show it again.
		GameWorld.monsterEye1Ary[index].status=STATUS_DIE;
		// Animation priority is shift, then attack, then guard, then shadow, then stand.
		if(hp>0&&isShift>0)
			setCurrentAnimation("shift",true);
		else if(hp>0&&isAttack>0)
		{
			setCurrentAnimation("attack",true);
			if(type==100)
				currentFrame=isAttack/3%2;
		}
		else if(hp>0&&isGuard>0)
			setCurrentAnimation("guard",true);
		else if(hp>0&&isShadow>0)
		{
			setCurrentAnimation("shadow",true);
			currentFrame=isShadow%2;
		}
		else if(hp>0)
		{
			setCurrentAnimation("stand",true);
			if(eyeType==1&&(status==STATUS_STAND||status==STATUS_APPEAR||status==STATUS_DISAPPEAR))
			{
				GameWorld.monsterEye1Ary[index].status=status;
				GameWorld.monsterEye1Ary[index].drawRatio=drawRatio;
				GameWorld.monsterEye1Ary[index].appearFrame=appearFrame;
				// Starts a 5-frame wink only when the eye's own wink counter is below -20 and
				// lifeCount × frameCount is a multiple of 300.
				if((lifeCount*GameWorld.getInstance().frameCount)%300==0&&GameWorld.monsterEye1Ary[index].isWink<-20)
					GameWorld.monsterEye1Ary[index].isWink=5;
			}
		}

		if(hp<=0&&eyeType==1&&GameWorld.getInstance().boss2HP>0&&(status==STATUS_STAND||status==STATUS_APPEAR||status==STATUS_DISAPPEAR||status==STATUS_HURTED))
		{
			GameWorld.monsterEye1Ary[index].status=STATUS_STAND;
			GameWorld.monsterEye1Ary[index].drawRatio=drawRatio;
			GameWorld.monsterEye1Ary[index].appearFrame=appearFrame;
		}

		if(dieFrameCount>0)
		{
			dieFrameCount--;
			setCurrentAnimation("die",false);
			GameWorld.monsterEye1Ary[index].status=STATUS_DIE;
		}

		// Scale by slot index: 0–2 gives 0.9, 3–5 gives 0.85, and the rest 0.8, each multiplied by
		// 1.5 when drawn.
		float ratio;
		if(getIndex()<3)
			ratio=0.9f;
		else if(getIndex()>=3&&getIndex()<6)
			ratio=0.85f;
		else
			ratio=0.8f;
		if(status==STATUS_HURTED)
			this.drawStandingThing(g, ratio*1.5f);
		else
			this.drawAppearThing(g, ratio*1.5f);
	}

	/**
	 * The post-decrement fires only when lifeCount is already negative before the call, so from 1
	 * it fires on the third call (1→0, 0→-1, then -1 fires). A boss that still has hp when this
	 * happens damages the player.
	 */
	@Override
	public void lifeCountDown()
	{
		if(lifeCount--<0)
		{
			status=STATUS_DIE;
			GameWorld.monsterEye1Ary[index].status=STATUS_DIE;

			if(getHp()>0)
			{
				Battle.getInstance().changeHP(damage*-1);
				GameWorld.numberShowAry[index].appear(0,damage*-1);
			}

			GameWorld.targetAry[index]=null;
		}
	}

	@Override
	public void resetInfo()
	{
		// Refills hp to maxHp; for types 1 and 100, appear then replaces this with the shared
		// pool's remaining hit points.
		super.resetInfo();
		hp=maxHp;
		setCurrentAnimation("stand",true);
	}

	public void generateBonus()
	{
		// Returns early once dead, which is why each caller invokes it before setting STATUS_DIE;
		// it also counts the kill.
		if(status==STATUS_DIE)
			return;
		int prob=(int)(Math.random()*100);
		if(type==100)
			GameWorld.getInstance().androidKill++;
		else
			GameWorld.getInstance().bossKill++;
		if(type==1)
		{
			// Only type 1 places an item: a preset heart from bonusAry if the slot has one,
			// otherwise a coin5 for prob 0–49 or a heart4 for prob 50–99. The other types assign
			// nothing here.
			if(GameWorld.bonusAry[index]!=0)
			{
				if(GameWorld.bonusAry[index]==ResourceMgr.HEART_1)
					GameWorld.targetAry[index]=GameWorld.heart1Ary[index];
				else if(GameWorld.bonusAry[index]==ResourceMgr.HEART_2)
					GameWorld.targetAry[index]=GameWorld.heart2Ary[index];
				else if(GameWorld.bonusAry[index]==ResourceMgr.HEART_3)
					GameWorld.targetAry[index]=GameWorld.heart3Ary[index];
				else if(GameWorld.bonusAry[index]==ResourceMgr.HEART_4)
					GameWorld.targetAry[index]=GameWorld.heart4Ary[index];
			}
			else if(prob<100)
			{
				if(prob<50)
					GameWorld.targetAry[index]=GameWorld.coin5Ary[index];
				else if(prob<100)
					GameWorld.targetAry[index]=GameWorld.heart4Ary[index];
			}
		}
		if(GameWorld.targetAry[index]!=null)
			GameWorld.targetAry[index].appear();
	}

	/**
	 * Called when a shared pool reaches zero: it zeroes hp, clears every timer, and starts the
	 * hurt state with a 50-frame die countdown.
	 */
	public void bossDie()
	{
		hp=0;
		isGuard=-1;
		isAttack=-1;
		isShadow=-1;
		isShift=-1;

		status=STATUS_HURTED;
		GameWorld.monsterEye1Ary[index].status=STATUS_DIE;
		appearFrame=0;
		dieFrameCount=50;
	}

	@Override
	public void appear()
	{
		super.appear();
		// Only eyeType 1 shows the eye, and only while standing, appearing or disappearing.
		if(eyeType==1)
		{
			if(status!=STATUS_STAND&&status!=STATUS_APPEAR&&status!=STATUS_DISAPPEAR)
				GameWorld.monsterEye1Ary[index].status=STATUS_DIE;
			else
				GameWorld.monsterEye1Ary[index].status=status;
		}
		else
			GameWorld.monsterEye1Ary[index].status=STATUS_DIE;

		// A type 1 or type 100 boss takes its hp from the shared pool, so a new slot shows the
		// damage already dealt. Each appearance of type 2 instead adds 1 to the damage of every
		// type 2 instance: starting from 4, three appearances raise it to 7.
		if(type==1)
			hp=GameWorld.getInstance().boss1HP;
		else if(type==100)
			hp=GameWorld.getInstance().bossAndroidHP;
		else if(type==2)
		{
			for(int i=0;i<GameWorld.ENEMY_BUFFER_NUM;i++)
			{
				GameWorld.boss2Ary[i].damage++;
			}
		}
	}
}
