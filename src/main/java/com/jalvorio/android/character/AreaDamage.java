/*
 * Runs one pickup target that bounces into a slot of GameWorld.targetAry, waits out a countdown
 * and then sinks away, or, when hit, grants skill charges chosen by type. updateInfo steps a
 * per-frame state machine over status, appearFrame and lifeCount. fluttered applies hits and moves
 * it to the hurt state, after which setEffect credits the skill and refreshes the Battle display.
 */
package com.jalvorio.android.character;

import android.content.Context;

import com.jalvorio.android.gamegui.GameWorld;
import com.jalvorio.android.popies.Battle;
import com.jalvorio.android.popies.R;
import com.jalvorio.android.resource.ResourceMgr;

public class AreaDamage extends ObjectBase {

    public AreaDamage(Context context, int theType) {
        super(R.xml.stand100, context);
        setType(theType);
        resetInfo();
        sound = ResourceMgr.SOUND_ITEM;
    }

    @Override
    public void setType(int theType) {
        type = theType;
        if (type == 1) {
            setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.AREA_DAMAGE_1));
        } else if (type == 2) {
            setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.AREA_DAMAGE_2));
        } else if (type == 3) {
            setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.AREA_DAMAGE_3));
        }
        maxHp = 1;
        score = 0;
        LIFE = 100;
    }

    // status: 1 no object, 2 hit, 3 appearing, 4 disappearing, 5 normal
    @Override
    public void updateInfo() {
        if (status == STATUS_DIE) {
            resetInfo();
            // Set after resetInfo so the reset cannot overwrite it; once standing, the
            // post-decrement check fires only when the old value is 0 or less, so the stand lasts
            // 31 updates.
            lifeCount = 30;
        } else if (status == STATUS_APPEAR) {
            appearFrame++;
            if (appearFrame < 4) {
                // Frames 1 to 3 lift it 10, 20 and 30 above ORI_Y, and frames 4 to 7 drop it
                // through 30, 20, 10 and 0, so it bounces once before settling at frame 8.
                setY(ORI_Y - appearFrame * 10);
            } else if (appearFrame >= 4 && appearFrame < 8) {
                setY(ORI_Y - (7 - appearFrame) * 10);
            } else if (appearFrame >= 8) {
                status = STATUS_STAND;
                setY(ORI_Y);
                appearFrame = 0;
            }
        } else if (status == STATUS_DISAPPEAR) {
            if (appearFrame > 0) {
                appearFrame--;
            } else {
                status = STATUS_DIE;
                GameWorld.targetAry[getIndex()] = null;
            }
        } else if (status == STATUS_HURTED) {
            appearFrame++;
            if (appearFrame == 4) {
                // setEffect must run before status becomes STATUS_DIE, because it does nothing
                // once the status is STATUS_DIE.
                setEffect();
                GameWorld.targetAry[getIndex()] = null;
                status = STATUS_DIE;
            }
        } else if (status == STATUS_STAND) {
            if (lifeCount-- <= 0) {
                // From 9 the disappear branch counts down for nine updates, and the tenth clears
                // the slot.
                appearFrame = 9;
                status = STATUS_DISAPPEAR;
            }
        }
    }

    @Override
    public int fluttered(int damage, boolean isDirectHit, boolean isPenetrating) {
        if (hp > 0 && status != STATUS_DISAPPEAR && status != STATUS_DIE) {
            ResourceMgr.playSound(sound);

            hp -= damage;
            if (hp <= 0) {
                hp = 0;
                status = STATUS_HURTED;
                setAppearFrame(0);
            } else {
                // With maxHp 1 this is reached only when damage leaves hp above 0, such as damage
                // 0.
                lifeCount += 15;
            }
        } else if (status == STATUS_DISAPPEAR) {
            GameWorld.numberShowAry[index].appear(0, 0);
        }

        return 0;
    }

    @Override
    public void resetInfo() {
        super.resetInfo();
        hp = maxHp;
        setCurrentAnimation("stand", true);
    }

    public void setEffect() {
        if (status != STATUS_DIE) {
            if (type == 1) {
                GameWorld.getInstance().skill1Count += 5;
                // Each type adds 5 to its own skill counter and passes 11, 12 or 13 with 5 to this
                // slot's number display.
                GameWorld.numberShowAry[index].appear(11, 5);
            } else if (type == 2) {
                GameWorld.getInstance().skill2Count += 5;
                GameWorld.numberShowAry[index].appear(12, 5);
            } else if (type == 3) {
                GameWorld.getInstance().skill3Count += 5;
                GameWorld.numberShowAry[index].appear(13, 5);
            }
            Battle.getInstance().updateSkillCount();
        }
    }
}
