/*
 * Runs one enemy in a numbered slot: each frame updateInfo advances its timer and status, draw
 * picks an animation and scale, and fluttered applies a hit. Status goes from APPEAR to STAND as
 * appearFrame rises to 10, from DISAPPEAR to DIE as it falls to 0, and from HURTED to DIE or STAND
 * after 6 frames. Board effects go through GameWorld's static per-slot arrays at this monster's
 * index, where targetAry holds what can be hit. Subclasses set stats in setType and drop items in
 * generateBonus.
 */
package com.jalvorio.android.character;

import android.content.Context;
import android.graphics.Canvas;

import com.jalvorio.android.gamegui.GameWorld;
import com.jalvorio.android.popies.Battle;
import com.jalvorio.android.resource.DataMgr;
import com.jalvorio.android.resource.ResourceMgr;

public class Monster extends ObjectBase{
	protected int damage;
	protected int eyeType;

	/**
	 * The hit on the player lands on the update where this equals 5; a damaging hit resets it to
	 * -1, and any positive value selects the attack animation.
	 */
	protected int isAttack;	//陷入攻击状态
	protected int isGuard;
	protected int isShadow;
	/**
	 * A value of 1 moves the monster to a free slot on the next update; -1 marks the move as done
	 * or cancelled.
	 */
	protected int isShift;
	public Monster(int xmlId,Context context){
		super(xmlId,context);
		sound = ResourceMgr.SOUND_DIE;
	}

	public void updateInfo() {
		// Runs first, so a monster timed out here is already DIE and is reset by the branch below
		// in the same call.
		lifeCountDown();
		
		if(lifeCount==0 && hp>0)
		{
			status = STATUS_DISAPPEAR;
			appearFrame = 9;
		}
		if(status==STATUS_DIE)
		{
			resetInfo();
		}
		else if(status==STATUS_APPEAR)
		{
			if(appearFrame<10)appearFrame++;
			if(appearFrame==10)
				status = STATUS_STAND;
		}
		else if(status==STATUS_DISAPPEAR)
		{
			if(appearFrame>0)
			{
				appearFrame--;
			}
			else
			{																		//Monster从这里消失
				status = STATUS_DIE;
				GameWorld.monsterEye1Ary[index].status = STATUS_DIE;
				GameWorld.targetAry[getIndex()] = null;
			}
		}
		else if(status==STATUS_HURTED)
		{
			// generateBonus runs while status is still HURTED, because each subclass skips its
			// drop once status is DIE.
			if(appearFrame<6)appearFrame++;
			if(appearFrame==6)
			{
				if(hp<=0)
				{
					generateBonus();
					status = STATUS_DIE;
					GameWorld.monsterEye1Ary[index].status = STATUS_DIE;
					lifeCount = -1;
					GameWorld.targetAry[getIndex()] = null;
					appearFrame = 0;
					GameWorld.effectEnd1Ary[getIndex()].appear();
				}else{
					status = STATUS_STAND;
				}
			}
		}
		
		// findNextPosition runs before this slot is freed, so it cannot pick this slot. The twin
		// there takes over hp and lifeCount and shows at appearFrame 10. This object dies even
		// when no slot or twin is found.
		if(isShift!=2 && isShift==1){							//Monster在怪兽之间移动
			int nextPosition = findNextPosition();
			if(nextPosition!=-1)
			{
				Monster nextMon = getThisTypeMonster(nextPosition);
				if(nextMon!=null)
				{
					nextMon.appear();
					nextMon.lifeCount = this.lifeCount;
					nextMon.isShift = 1;
					nextMon.status = STATUS_STAND;
					nextMon.appearFrame = 10;
					GameWorld.targetAry[nextPosition] = nextMon;
					nextMon.hp = this.hp;
				}
			}
			this.isShift = -1;
			status = STATUS_DIE;
			GameWorld.monsterEye1Ary[index].status = STATUS_DIE;
			GameWorld.targetAry[this.index] = null;
		}
		if(isAttack==5){						//对我方进行攻击
			Battle.getInstance().changeHP(-1*damage);
			GameWorld.numberShowAry[index].appear(0,-1*damage);
		}
	}
	/**
	 * Only MonsterSoldier of type 3 and MonsterShadow of type 2 get a twin from their pool; every
	 * other monster gets null and does not relocate.
	 */
	public Monster getThisTypeMonster(int index) {
		Monster target = null;
		if(this instanceof MonsterSoldier)
		{
			if(this.type==3)target = GameWorld.monsterSoldier3Ary[index];
		}
		else if(this instanceof MonsterShadow)
		{
			if(this.type==2)target = GameWorld.monsterShadow2Ary[index];
		}
		return target;
	}
	/**
	 * A coin flip picks the scan direction, so the result is the lowest or the highest empty slot,
	 * or -1 when all slots are taken.
	 */
	public int findNextPosition() {
		if(Math.random()*2<1)
		{
			for(int i = 0;i<GameWorld.ENEMY_BUFFER_NUM;i++)
			{
				if(GameWorld.targetAry[i]==null)
				{
					return i;
				}
			}
		}else{
			for(int i = GameWorld.ENEMY_BUFFER_NUM-1;i>=0;i--)
			{
				if(GameWorld.targetAry[i]==null)
				{
					return i;
				}
			}
		}
		return -1;
	}
	/**
	 * Returns -1 only for a direct, non-penetrating hit on a shadowed monster, and 0 otherwise.
	 * isPenetrating skips guard and shadow.
	 */
	public int fluttered(int n,boolean isDirectHit,boolean isPenetrating) {
		if(hp>0 && status !=STATUS_DISAPPEAR && status != STATUS_DIE){
			
			
			if(isGuard>0 && !isPenetrating)
			{
				return 0;
			}
			else if(isShadow>0 && !isPenetrating)
			{
				if(isDirectHit)return -1;
				else return 0;
			}
			else{
				hp-=n;
				isAttack = -1;
				if(isShift>0)
					isShift = -1;
				if(hp<=0)
				{
					isGuard = -1;
					isShadow = -1;
					isAttack = -1;
					isShift = -1;
					ResourceMgr.playSound(sound);
					status = STATUS_HURTED;
					GameWorld.monsterEye1Ary[index].status = STATUS_DIE;
					setAppearFrame(0);
					GameWorld.targetAry[getIndex()] = null;
					// The kill score is score*10 + continueFlutter/20 + score*5*clamp(n/maxHp-1,
					// 0, 1). For example, score 4, continueFlutter 40, maxHp 10 and n 15 give
					// 40+2+10=52. The next line repeats the formula for the display.
					Battle.getInstance().changeScore(score*10+GameWorld.getInstance().continueFlutter/20+(int)(score*5*Math.max(0, Math.min(1, (float)n/maxHp-1)) ) );							//on set score to Battle
					GameWorld.numberShowAry[index].appear(0,score*10+GameWorld.getInstance().continueFlutter/20+(int)(score*5*Math.max(0, Math.min(1, (float)n/maxHp-1)) ) );	//添加打击得分的显示
					
					GameWorld.getInstance().addLevelPoint(this.score);
					hp = 0;
				}else{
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
	public void draw(Canvas canvas) {
		// Integer ratio from 40 to 100 by remaining hp: hp 3 of maxHp 10 gives 40+180/10=58.
		if(hp!=0)
			drawRatio = 40+60*hp/maxHp;
		else
		{
			drawRatio = 100;
			setCurrentAnimation("die", true);
		}
		//设置眼睛的状态，看控制条件
		GameWorld.monsterEye1Ary[index].status = STATUS_DIE;
		// The first match wins, and only the stand branch can show the eye.
		if(hp>0 && isShift>0)			//移动
		{
			setCurrentAnimation("shift", true);
		}
		else if(hp>0 && isAttack>0)			//攻击
		{
			setCurrentAnimation("attack", true);
		}
		else if(hp>0 && isGuard>0)			//防护
		{
			setCurrentAnimation("guard", true);
		}
		else if(hp>0 && isShadow>0)			//影子
		{
			setCurrentAnimation("shadow", true);
			currentFrame = isShadow%2;
		}
		else if(hp>0)			//站立
		{
			setCurrentAnimation("stand", true);
			
			if(eyeType==1 && (status==STATUS_STAND || status==STATUS_APPEAR || status == STATUS_DISAPPEAR))
				{
					GameWorld.monsterEye1Ary[index].status = status; //获取当前状态
					GameWorld.monsterEye1Ary[index].drawRatio = drawRatio;
					GameWorld.monsterEye1Ary[index].appearFrame = appearFrame;
					// A wink starts only when isWink is below -20, which happens 26 eye draws
					// after a wink starts at 5.
					if((lifeCount*GameWorld.getInstance().frameCount)%300==0 && GameWorld.monsterEye1Ary[index].isWink<-20)
					{
						GameWorld.monsterEye1Ary[index].isWink = 5;
					}
				}
		}
		float scale;
		if(getIndex()<3)
		{
			scale = 1.35F;
		}
		else if(getIndex()>=3 && getIndex()<6)
		{
			scale = 1.2F;
		}else
		{
			scale = 1.05F;
		}
		if(status == STATUS_HURTED)
			drawStandingThing(canvas, scale);
		else
			drawAppearThing(canvas, scale);
	}
	


	
	/**
	 * The post-decrement compares the old value, so DIE comes when it was -4. A monster still
	 * alive then has escaped: the player loses HP and the miss is counted overall and in its level
	 * band.
	 */
	public void lifeCountDown() {
		if(lifeCount--<-3)
		{
			status = STATUS_DIE;
			GameWorld.monsterEye1Ary[index].status = STATUS_DIE;
			if(getHp()>0)
			{
				
				Battle.getInstance().changeHP(-1*damage);
				GameWorld.numberShowAry[index].appear(0,-1*damage);
				GameWorld.getInstance().missedMonster++;
				if(GameWorld.getInstance().level<=5){
					GameWorld.getInstance().missedMonster5++;
				}else if(GameWorld.getInstance().level>5 && GameWorld.getInstance().level<=10){
					GameWorld.getInstance().missedMonster10++;
				}else if(GameWorld.getInstance().level>10 && GameWorld.getInstance().level<=15){
					GameWorld.getInstance().missedMonster15++;
				}else if(GameWorld.getInstance().level>15 && GameWorld.getInstance().level<=20){
					GameWorld.getInstance().missedMonster20++;
				}
			}
			GameWorld.targetAry[getIndex()] = null;
		}
	}

	public void resetInfo() {
		super.resetInfo();
		hp = 1;
		// Integer math: a difficulty ratio of 4 adds 3 updates.
		lifeCount = LIFE + (10-DataMgr.getInstance().getDifficultRatio())/2;
		setCurrentAnimation("stand", true);
	}

	
	public void generateBonus() {
	}
	public void appear() {
		super.appear();
		if(eyeType==1)
		{
			if(status==STATUS_STAND || status==STATUS_APPEAR || status == STATUS_DISAPPEAR)
				GameWorld.monsterEye1Ary[index].appear();
			else
				GameWorld.monsterEye1Ary[index].status = STATUS_DIE;
		}
		else{
			GameWorld.monsterEye1Ary[index].status = STATUS_DIE;
		}
	}
}
