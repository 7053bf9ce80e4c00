/*
 * Runs a breakable box in one hole slot: it has a single hit point, and it breaks on any hit
 * dealing 1 or more damage or fades out when its life timer runs out. updateInfo steps the appear,
 * disappear and hurt states; when the hurt animation ends, generateBonus fills the slot with a
 * random coin, heart or hammer icon. Types 1 to 3 differ in sprite, LIFE and loot tier.
 */
package com.jalvorio.android.character;

import android.content.Context;
import android.graphics.Canvas;

import com.jalvorio.android.gamegui.GameWorld;
import com.jalvorio.android.popies.R;
import com.jalvorio.android.resource.ResourceMgr;

public class Box extends ObjectBase
{
	public Box(Context context , int type)
	{
		super(R.xml.monster1,context);
		setType(type);
		resetInfo();
		sound=ResourceMgr.SOUND_BOX;
	}

	@Override
	public void setType(int type)
	{
		this.type=type;
		if(type==1)
		{
			setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.BOX_1));
			LIFE=70;
		}
		else if(type==2)
		{
			setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.BOX_2));
			LIFE=60;
		}
		else if(type==3)
		{
			setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.BOX_3));
			maxHp=1;
			LIFE=50;
		}
		// Boxes pay no score, and a maxHp of 1 makes a standing box draw at ratio 1*60/1+40 = 100.
		score=0;
		maxHp=1;
	}

	@Override
	public void updateInfo()
	{
		lifeCountDown();
		// An unbroken box whose timer reaches zero starts fading out, counting appearFrame down
		// from 9.
		if(lifeCount==0&&hp>0)
		{
			status=STATUS_DISAPPEAR;
			appearFrame=9;
		}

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
				GameWorld.targetAry[index]=null;
			}
		}
		else if(status==STATUS_HURTED)
		{
			if(appearFrame<6)
				appearFrame++;
			if(appearFrame==6)
			{
				if(getHp()<=0)
				{
					// generateBonus runs before status becomes STATUS_DIE, because it returns
					// early for a dead box.
					generateBonus();
					status=STATUS_DIE;
					lifeCount=-1;
					GameWorld.targetAry[index]=null;
					appearFrame=0;
				}
				else
					status=STATUS_STAND;
			}
		}
	}

	/**
	 * Always returns 0, so hitting a box never counts as a miss. A hit dealing 0 damage leaves hp
	 * at 1 and only adds 15 to lifeCount.
	 */
	@Override
	public int fluttered(int damage,boolean isDirectHit,boolean isPenetrating)
	{
		if(hp<=0||status==STATUS_DISAPPEAR||status==STATUS_DIE)
		{
			if(status==STATUS_DISAPPEAR)
				GameWorld.numberShowAry[index].appear(0,0);
			return 0;
		}
		ResourceMgr.playSound(sound);
		hp-=damage;
		if(hp<=0)
		{
			hp=0;
			status=STATUS_HURTED;
			setAppearFrame(0);
		}
		else
			lifeCount+=15;
		return 0;
	}

	@Override
	public void draw(Canvas g)
	{
		if(hp!=0)
			drawRatio=hp*60/maxHp+40;
		else
		{
			drawRatio=100;
			setCurrentAnimation("die",true);
		}
		float ratio;
		// Scale by slot index: 0–2 gives 0.95, 3–5 gives 0.8, and the rest 0.65, each multiplied
		// by 1.5 when drawn.
		if(getIndex()<3)
			ratio=0.95f;
		else if(getIndex()>=3&&getIndex()<6)
			ratio=0.8f;
		else
			ratio=0.65f;
		if(status==STATUS_HURTED)
			this.drawStandingThing(g, ratio*1.5f);
		else
			this.drawAppearThing(g, ratio*1.5f);
	}

	@Override
	public void resetInfo()
	{
		super.resetInfo();
		// hp is always reset to 1, whatever maxHp holds.
		hp=1;
		setCurrentAnimation("stand",true);
	}

	public void generateBonus()
	{
		if(status==STATUS_DIE)
			return;
		// prob is 0–99. For type 1: 0–4 gives a hammer icon (5%), 5–49 coin1 (45%), 50–69 coin2
		// (20%), 70–89 coin3 (20%), 90–94 heart1 (5%), and 95–99 heart2 (5%). Types 2 and 3 use
		// the same bands with each item moved up one tier per type.
		int prob=(int)(Math.random()*100);
		if(type==1)
		{
			if(prob<5)
				GameWorld.targetAry[index]=GameWorld.hammer1iconAry[index];
			else if(prob<50)
				GameWorld.targetAry[index]=GameWorld.coin1Ary[index];
			else if(prob<70)
				GameWorld.targetAry[index]=GameWorld.coin2Ary[index];
			else if(prob<90)
				GameWorld.targetAry[index]=GameWorld.coin3Ary[index];
			else if(prob<95)
				GameWorld.targetAry[index]=GameWorld.heart1Ary[index];
			else if(prob<100)
				GameWorld.targetAry[index]=GameWorld.heart2Ary[index];
		}
		else if(type==2)
		{
			if(prob<5)
				GameWorld.targetAry[index]=GameWorld.hammer2iconAry[index];
			else if(prob<50)
				GameWorld.targetAry[index]=GameWorld.coin2Ary[index];
			else if(prob<70)
				GameWorld.targetAry[index]=GameWorld.coin3Ary[index];
			else if(prob<90)
				GameWorld.targetAry[index]=GameWorld.coin4Ary[index];
			else if(prob<95)
				GameWorld.targetAry[index]=GameWorld.heart2Ary[index];
			else if(prob<100)
				GameWorld.targetAry[index]=GameWorld.heart3Ary[index];
		}
		else if(type==3)
		{
			if(prob<5)
				GameWorld.targetAry[index]=GameWorld.hammer3iconAry[index];
			else if(prob<50)
				GameWorld.targetAry[index]=GameWorld.coin3Ary[index];
			else if(prob<70)
				GameWorld.targetAry[index]=GameWorld.coin4Ary[index];
			else if(prob<90)
				GameWorld.targetAry[index]=GameWorld.coin5Ary[index];
			else if(prob<95)
				GameWorld.targetAry[index]=GameWorld.heart3Ary[index];
			else if(prob<100)
				GameWorld.targetAry[index]=GameWorld.heart4Ary[index];
		}
		if(GameWorld.targetAry[index]!=null)
			GameWorld.targetAry[index].appear();
	}
}
