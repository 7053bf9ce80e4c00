/*
 * Runs a short-lived bonus target in one slot of GameWorld.targetAry, with three types that differ
 * in tile sheet, lifetime, sound, hit rules and reward. Each update ticks lifeCount down, forces a
 * sink on time-out, then steps a status state machine driven by appearFrame; fluttered applies
 * hits and score, and for type 3 damages the player. When the hurt animation ends with hp at 0,
 * setEffect and generateBonus run before the status becomes STATUS_DIE, since both do nothing
 * after that.
 */
package com.jalvorio.android.character;

import android.content.Context;
import android.graphics.Canvas;

import com.jalvorio.android.gamegui.GameWorld;
import com.jalvorio.android.popies.Battle;
import com.jalvorio.android.popies.R;
import com.jalvorio.android.resource.ResourceMgr;

public class BonusObject extends ObjectBase {

    public BonusObject(Context context, int theType) {
        super(R.xml.monster1, context);
        setType(theType);
        resetInfo();
    }

    @Override
    public void setType(int theType) {
        type = theType;
        if (type == 1) {
            setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.BIRD_1));
            LIFE = 80;
            sound = ResourceMgr.SOUND_BIRD;
        } else if (type == 2) {
            setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.SHIT_1));
            LIFE = 60;
            sound = ResourceMgr.SOUND_SHIT;
        } else if (type == 3) {
            setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.BOMB_1));
            LIFE = 120;
            sound = ResourceMgr.SOUND_BOMB;
        }
        maxHp = 1;
        score = 0;
    }

    // status: 1 no object, 2 hit, 3 appearing, 4 disappearing, 5 normal
    @Override
    public void updateInfo() {
        lifeCountDown();
        // Checked before the state branches, so a time-out overrides the current state in the same
        // update.
        if (lifeCount == 0 && hp > 0) { // life count time over, then disappear
            status = STATUS_DISAPPEAR;
            appearFrame = 9;
        }
        if (status == STATUS_DIE) {
            resetInfo();
        } else if (status == STATUS_APPEAR) {
            if (appearFrame < 10) {
                appearFrame++;
            }
            if (appearFrame == 10) {
                status = STATUS_STAND;
            }
        } else if (status == STATUS_DISAPPEAR) {// disappear
            if (appearFrame > 0) {
                appearFrame--;
            } else {
                status = STATUS_DIE;
                GameWorld.targetAry[index] = null;
            }
        } else if (status == STATUS_HURTED) {// if been shoot

            if (appearFrame < 6) {
                appearFrame++;
            }
            // The hurt animation runs until appearFrame reaches 6; hp still above 0 there returns
            // it to standing without rewards.
            if (appearFrame == 6) {
                if (getHp() <= 0) {
                    setEffect();
                    generateBonus();
                    status = STATUS_DIE;
                    // -1 keeps the lifeCount == 0 time-out test at the top of updateInfo from
                    // matching this value.
                    lifeCount = -1;
                    GameWorld.targetAry[index] = null;
                    appearFrame = 0;
                } else {
                    status = STATUS_STAND;
                }
            }
        }
    }

    public void setEffect() {
        if (status != STATUS_DIE) {
            // Only type 2 has an effect: it adds 10 to shitHammerCount, zeros the cure and hugh
            // hammer, gun and rocket counts, refreshes Battle's hammer display and passes 26 and
            // 10 to this slot's number display.
            if (type == 2) {
                GameWorld.getInstance().cureHammerCount = 0;
                GameWorld.getInstance().shitHammerCount += 10;
                GameWorld.getInstance().hughHammerCount = 0;

                GameWorld.getInstance().gunCount = 0;
                GameWorld.getInstance().rocketCount = 0;
                Battle.getInstance().updateHammer();

                GameWorld.numberShowAry[index].appear(26,
                        10);
            }
        }
    }

    @Override
    public int fluttered(int damage, boolean isDirectHit, boolean isPenetrating) {
        if (hp > 0 && status != STATUS_DISAPPEAR
                && status != STATUS_DIE) {
            // Type 2 ignores indirect hits entirely, with no sound, damage or score.
            if (type == 2 && !isDirectHit)
                return 0;

            if (type == 3 && isDirectHit && !isPenetrating) {
                // Direct non-penetrating hits on type 3 hurt the player by level / 4, at least 1:
                // level 10 gives 2, so changeHP(-2); level 3 gives 0, raised to 1.
                int dmgTaken = Math.max(1, GameWorld.getInstance().level / 4) * -1; // self damage
                Battle.getInstance().changeHP(dmgTaken);
                GameWorld.numberShowAry[index].appear(0, dmgTaken);
            }

            ResourceMgr.playSound(sound);

            hp -= damage;
            if (hp <= 0) {
                hp = 0;
                status = STATUS_HURTED;
                setAppearFrame(0);

                // A kill adds ten times score and a surviving hit adds score once; setType sets
                // score to 0.
                GameWorld.getInstance().score += score * 10;
            } else {
                lifeCount += 15;

                GameWorld.getInstance().score += score;
            }
            Battle.getInstance().updateScore();
        } else if (status == STATUS_DISAPPEAR) {
            GameWorld.numberShowAry[index].appear(0, 0);
        }
        return 0;
    }

    @Override
    public void draw(Canvas theCanvas) {
        if (hp != 0) {
            // With maxHp 1 and hp 1 this is 1 * 60 / 1 + 40 = 100; at hp 0 the ratio is forced to
            // 100 and the die animation plays.
            drawRatio = hp * 60 / maxHp + 40;
        } else {
            drawRatio = 100;
            setCurrentAnimation("die", true);
        }

        float scale;
        // Slots 0 to 2 draw at 1.35, slots 3 to 5 at 1.2 and higher slots at 1.05.
        if (getIndex() < 3) {
            scale = 1.35f;
        } else if (getIndex() >= 3 && getIndex() < 6) {
            scale = 1.2f;
        } else {
            scale = 1.05f;
        }
        if (status == STATUS_HURTED) {// hurt
            drawStandingThing(theCanvas, scale);
        } else {
            drawAppearThing(theCanvas, scale);
        }
    }

    @Override
    public void resetInfo() {
        super.resetInfo();
        hp = maxHp;
        setCurrentAnimation("stand", true);
    }

    public void generateBonus() {
        if (status == STATUS_DIE) {
            return;
        }

        // ran is 0 to 99, so each range is that many percent: type 1 gives coin1 30, heart2 12,
        // fire 6, lightning 4, ice 4, wing 36, gun 4 and hugh hammer 4.
        int ran = (int) (Math.random() * 100);
        if (type == 1) {
            if (ran < 30) {
                GameWorld.targetAry[index] = GameWorld.coin1Ary[index];
            } else if (ran < 42) {
                GameWorld.targetAry[index] = GameWorld.heart2Ary[index];
            } else if (ran < 48) {
                GameWorld.targetAry[index] = GameWorld.elementFireIconAry[index];
            } else if (ran < 52) {
                GameWorld.targetAry[index] = GameWorld.elementLightningIconAry[index];
            } else if (ran < 56) {
                GameWorld.targetAry[index] = GameWorld.elementIceIconAry[index];
            } else if (ran < 92) {
                GameWorld.targetAry[index] = GameWorld.wingAry[index];
            } else if (ran < 96) {
                GameWorld.targetAry[index] = GameWorld.gunAry[index];
            } else if (ran < 100) {
                GameWorld.targetAry[index] = GameWorld.hughHammerAry[index];
            }
        } else if (type == 2) {
            // Type 2 gives coin1 for ran 0 to 19 and hammer0icon for 20 to 24; for 25 to 99 the
            // slot is not reassigned.
            if (ran < 20) {
                GameWorld.targetAry[index] = GameWorld.coin1Ary[index];
            } else if (ran < 25) {
                GameWorld.targetAry[index] = GameWorld.hammer0iconAry[index];
            }
        } else if (type == 3) {
            // Type 3 gives coin1 80, coin2 10 and gun 10 percent of the time.
            if (ran < 80) {
                GameWorld.targetAry[index] = GameWorld.coin1Ary[index];
            } else if (ran < 90) {
                GameWorld.targetAry[index] = GameWorld.coin2Ary[index];
            } else if (ran < 100) {
                GameWorld.targetAry[index] = GameWorld.gunAry[index];
            }
        }

        // Whatever occupies the slot at this point is started with appear().
        if (GameWorld.targetAry[index] != null) {
            GameWorld.targetAry[index].appear();
        }
    }
}
