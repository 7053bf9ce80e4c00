package com.jalvorio.android.character;

import android.content.Context;
import android.graphics.Canvas;

import com.jalvorio.android.gamegui.GameWorld;
import com.jalvorio.android.popies.Battle;
import com.jalvorio.android.popies.R;
import com.jalvorio.android.resource.ResourceMgr;

public class Shop extends ObjectBase {

	public Shop(Context _context, int _type) {
		super(R.xml.stand100, _context);
		type = _type;
		setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.SHOP_1));
		// LIFE only feeds the base value in resetInfo, and Shop overrides that with 60.
		LIFE = 80;
		maxHp = 1;
		sound = ResourceMgr.SOUND_DOOR;
	}

	public void updateInfo() {

	//カウンター
		lifeCountDown();
		// This runs in every status. lifeCount passes 0 once, after 60 updates, and that starts the
		// fade from frame 9, which lifeCountDown ends five updates later as for every object.
		if (lifeCount == 0) {
			status = STATUS_DISAPPEAR;
			appearFrame = 9;
		}
		
		if (status == STATUS_DIE) {
			resetInfo();
		}else if (status == STATUS_APPEAR) {
			if (appearFrame < 10)
				appearFrame++;
			if (appearFrame == 10) {
				status = STATUS_STAND;
			}
		}else if (status == STATUS_DISAPPEAR) {
			if (appearFrame > 0)
				appearFrame--;
			else {
				status = STATUS_DIE;
				GameWorld.targetAry[getIndex()] = null;
			}
		}
		else if (status == STATUS_HURTED) {
			// On the second hurt frame the world is paused and the shop is opened. This happens
			// once, since status then goes to DIE.
			appearFrame++;
			if (appearFrame == 2) {
				if (status != STATUS_DIE) {
					ResourceMgr.playSound(sound);
					GameWorld.getInstance().isPause = true;
					Battle.getInstance().showShop();//開啟shop
				}
				status = STATUS_DIE;
			}
		}
	}

	public void draw(Canvas _canvas) {
		float yScale;

		if (getIndex() < 3)
			yScale = 1.35f;
		else if (getIndex() >= 3 && getIndex() < 6) 
			yScale = 1.2f; 
		else yScale = 1.05f;
		// The shop is drawn with the appear animation except while hurt.
		if (status == STATUS_HURTED){ 
			drawStandingThing(_canvas, yScale);
		} else {
			drawAppearThing(_canvas, yScale);
		}
	}

	
	public void resetInfo() {
		super.resetInfo();
		hp = maxHp;
		lifeCount = 60;
		setCurrentAnimation("stand", true);
	}

	public int fluttered(int damage, boolean isDirectHit, boolean isPenetrating) {
		if ( hp <= 0 || status == STATUS_DISAPPEAR || status == STATUS_DIE) {
			if (status == STATUS_DISAPPEAR) {
				GameWorld.numberShowAry[index].appear(0, 0);
			}
			return 0;
		}
		// Only hits with isDirectHit set count, and no sound plays here. With maxHp 1, a single hit
		// opens the shop.
		if (isDirectHit && status == STATUS_STAND) {
			hp = hp - damage;
			if (hp <= 0) {
				status = STATUS_HURTED;
				setAppearFrame(0);
			}
			return 0;
		}
		return 0;
	}
}
