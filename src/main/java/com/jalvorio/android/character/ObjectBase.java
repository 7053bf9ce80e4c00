/*
 * Base for board objects. It holds the status machine, hp, score, speed and a per-object lifetime
 * counter, alongside the sprite state from SpriteTile. Subclasses such as NumberShow and Shop
 * override updateInfo, resetInfo, draw and fluttered. index ties each object to its slot in
 * GameWorld's static arrays, and lifeCountDown clears that slot when the lifetime runs out.
 */
package com.jalvorio.android.character;

import android.content.Context;
import android.graphics.Canvas;

import com.jalvorio.android.gamegui.GameWorld;
import com.jalvorio.android.resource.DataMgr;
import com.jalvorio.android.resource.ResourceMgr;

public class ObjectBase extends SpriteTile {

	public static final short STATUS_DIE = 1, STATUS_HURTED = 2, STATUS_APPEAR = 3, STATUS_DISAPPEAR = 4, STATUS_STAND = 5, STATUS_IDLE = 6;

	/**
	 * Objects start dead; appear runs resetInfo and then moves them to STATUS_APPEAR.
	 */
	protected short status = STATUS_DIE, sound;
	protected int index, maxHp = 1, hp = 1, power = 1, score = 0;
	private float speedX = 0.0f, speedY = 0.0f;
	protected int LIFE = 0, lifeCount = 100;
	protected int type;
	Context context;

	public ObjectBase(int _XmlAnimationResourceId, Context _context) {
		super(_XmlAnimationResourceId, _context);
		context = _context;
	}

	public Context getContext() {
		return context;
	}

	public void setStatus(short _status) {
		status = _status;
	}
	public void setType(int _type) {}

	public int fluttered(int damage, boolean isDirectHit, boolean isPenetrating) {
		// A hit on a dead, disappearing or hp-depleted object does nothing, except that a hit
		// during the fade shows the miss popup for this slot.
		if (hp <= 0 || status == STATUS_DISAPPEAR || status == STATUS_DIE) {
			if (status == STATUS_DISAPPEAR) {
				GameWorld.numberShowAry[index].appear(0, 0);
			}
			return 0;
		}
		// Only a standing object takes damage. Reaching 0 hp switches it to STATUS_HURTED and
		// restarts the frame counter. The return value is always 0.
		if (status == STATUS_STAND) {
			ResourceMgr.playSound(sound);
			hp = hp - damage;
			if (hp <= 0) {
				status = STATUS_HURTED;
				setAppearFrame(0);
			}
			return 0;
		}
		return 0;
	}

	public void draw(Canvas _canvas) {
		float yScale;
		// Indices 0–2 scale by 1.35, 3–5 by 1.2 and the rest by 1.05.
		if (getIndex() < 3) yScale = 1.35f;
		else if (getIndex() >= 3 && getIndex() < 6) 
			yScale = 1.2f;
		else yScale = 1.05f;
		if (status == STATUS_DISAPPEAR) {
			drawAppearThing(_canvas, yScale);
		} else {
			drawStandingThing(_canvas, yScale);
		}
	}

	public void appear() {
		resetInfo();
		setStatus(STATUS_APPEAR);
	}

	public short getStatus() {
		return status;
	}

	public void updateInfo() {}

	public void updatePosition() {}

	public void setPosition(int x, int y) {
		ORI_X = x;
		ORI_Y = y;
		setX(x);
		setY(y);
	}
	public void flutterTarget(ObjectBase _targetObj) {}

	public void setSpeedX(float _speed) {
		speedX = _speed;
	}

	public float getSpeedX() {
		return speedX;
	}

	public void setSpeedY(float _speed) {
		speedY = _speed;
	}

	public float getSpeedY() {
		return speedY;
	}
//カウンター
	public void lifeCountDown() {
		// The check reads the value before decrementing. Counting from 0, the fifth call sees -4
		// and ends the object, which leaves lifeCount at -5 and its GameWorld slot empty.
		if (lifeCount-- < -3) {
			status = STATUS_DIE;
			GameWorld.targetAry[getIndex()] = null;
		}
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int _index) {
		index = _index;
	}

	public int getLifeCount() {
		return lifeCount;
	}

	public void setLifeCount(int _count) {
		lifeCount = _count;
	}

	public int getHp() {
		return hp;
	}

	public void setHp(int _hp) {
		hp = _hp;
	}

	public int getPower() {
		return power;
	}

	public void setPower(int _power) {
		power = _power;
	}
	public void resetInfo() {
		// Adds half of (10 − ratio), rounded toward zero: ratio 4 gives LIFE + 3.
		lifeCount = LIFE + (10 - DataMgr.getInstance().getDifficultRatio()) / 2;
		appearFrame = 0;
		currentFrame = 0;
	}

}
