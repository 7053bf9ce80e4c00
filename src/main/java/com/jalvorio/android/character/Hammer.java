/*
 * Runs one hammer strike on a slot of the nine-slot board, numbered row by row as a 3×3 grid.
 * flutterTarget records the target and the current skill, and updateInfo is then called each tick
 * to step through a short appear sequence. On the third appear frame the strike records usage and
 * starts effect animations. The effects depend on the special counts in the shared GameWorld,
 * checked in order: cure, shitHammerCount, gun, rocket, hughHammerCount, then the plain hammer
 * with its skill. On the next tick it damages the target and reports the HP change to Battle.
 * skillDamageOther then spends a special or skill charge and deals splash damage to other slots
 * through flutterIndex.
 */
package com.jalvorio.android.character;

import android.content.Context;
import android.graphics.Canvas;

import com.jalvorio.android.gamegui.GameWorld;
import com.jalvorio.android.popies.Battle;
import com.jalvorio.android.popies.R;
import com.jalvorio.android.resource.DataMgr;
import com.jalvorio.android.resource.ResourceMgr;

public class Hammer extends ObjectBase {
	/**
	 * Skill number copied from GameWorld.currentSkill by flutterTarget. 1 picks the same row, 2
	 * the same column and 3 the row plus column; any other value means a single-slot strike that
	 * may trigger an element effect.
	 */
	int skill;
	/**
	 * Enemy to hit, or null for a miss; set by flutterTarget and cleared right after the hit is
	 * applied.
	 */
	ObjectBase target;
	int animationCount = 0;
	/**
	 * Effect animation array chosen on the third appear frame and indexed by board slot 0-8.
	 */
	ObjectBase effectAry[];
	/**
	 * Set to true on the third frame only for gun and rocket strikes, then passed to the target's
	 * fluttered call on the hit frame.
	 */
	boolean isPenetrating = false;
	boolean isDirect = false;
	/**
	 * True when the target still had HP on the third frame. It gates splash effects, huge and
	 * skill splash damage, skill charge use and element effects.
	 */
	boolean hasAreaDamage = false;
	Battle battle;
	GameWorld gameWorld;
	/**
	 * Loads the sprite layout from the hammer1 XML and caches the Battle and GameWorld singletons
	 * that every tick uses.
	 */
	public Hammer(Context context, int type) {
		super(R.xml.hammer1,context);
		setType(type);
		battle = Battle.getInstance();
		gameWorld = GameWorld.getInstance();
	}
	/**
	 * Picks the sprite and base damage: power is a DataMgr ratio times a fixed multiplier for each
	 * type, e.g. type 3 with a ratio of 4 gives power 20. Type 7 always has power 1, and a type
	 * outside 0-7 leaves the previous sprite and power in place.
	 */
	public void setType(int type) {
		this.type = type;
		
		if (type == 0) {
			setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.HAMMER_0));
			power = DataMgr.getInstance().getHammer0Ratio() * 1;
		} else if (type == 1) {
			setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.HAMMER_1));
			power = DataMgr.getInstance().getHammer1Ratio() * 2;
		} else if (type == 2) {
			setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.HAMMER_2));
			power = DataMgr.getInstance().getHammer2Ratio() * 3;
		} else if (type == 3) {
			setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.HAMMER_3));
			power = DataMgr.getInstance().getHammer3Ratio() * 5;
		} else if (type == 4) {
			setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.HAMMER_GUN));
			power = DataMgr.getInstance().getGunRatio() * 10;
		} else if (type == 5) {
			setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.HAMMER_ROCKET));
			power = DataMgr.getInstance().getRocketRatio() * 8;
		} else if (type == 6) {
			setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.HAMMER_HUGH));
			power = DataMgr.getInstance().getHughHammerRatio() * 3;
		} else if (type == 7) {
			setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.HAMMER_SHIT));
			power = 1;
		}
	}
	/**
	 * Per-tick state machine. While appearing, appearFrame counts up from 0 to 3, or jumps
	 * straight to 3 when a wing charge is spent. Frame 3 starts the effects, and the following
	 * tick deals the damage and switches to STATUS_DIE.
	 */
	public void updateInfo() {
		if (status == STATUS_DIE) {
			appearFrame = 0;
			setCurrentAnimation("stand", true);
		} else if (status == STATUS_APPEAR) {
			if (appearFrame < 3) {
				// A wing charge skips the wind-up frames; only one is spent per strike because
				// appearFrame becomes 3 at once.
				if (gameWorld.wingCount > 0 ) {
					gameWorld.wingCount--;
					gameWorld.wingUsedCount++;
					appearFrame = 3;
				} else {
					appearFrame++;
				}
			} else if (appearFrame == 3) {
				// Incremented first so the next tick takes the damage branch.
				appearFrame++;
					addUserCount();
					isPenetrating = false;
					// Cleared so that only a cure strike leaves a heart bonus on this slot.
					GameWorld.bonusAry[index] = 0;
					// Area effects are decided now from the target's HP, so a miss or an
					// already-dead target gets no splash.
					if ( target != null && target.hp > 0) {
						hasAreaDamage = true;
					} else {
						hasAreaDamage = false;
					}
					// Only the first special with a remaining count applies, in the order cure,
					// shitHammerCount, gun, rocket, hughHammerCount, then the plain hammer.
					if (gameWorld.cureHammerCount > 0){
						effectAry = GameWorld.effectCureAry; 
						// rand is 0-99, so each of the four heart bonuses has a 25% chance.
						int rand = (int)(Math.random() * 100);
						if ( rand < 25) {
							GameWorld.bonusAry[index] = ResourceMgr.HEART_1;
						} else if ( rand < 50) {
							GameWorld.bonusAry[index] = ResourceMgr.HEART_2;
						} else if ( rand < 75) {
							GameWorld.bonusAry[index] = ResourceMgr.HEART_3;
						} else if ( rand < 100) {
							GameWorld.bonusAry[index] = ResourceMgr.HEART_4;
						}
						effectAry[index].appear();
					} else if (gameWorld.shitHammerCount > 0) {
						effectAry = GameWorld.effectShitAry; 
						effectAry[index].appear();
					} else if (gameWorld.gunCount > 0){
						effectAry = GameWorld.effect2Ary; 
						isPenetrating = true;
						effectAry[index].appear();
					} else if (gameWorld.rocketCount > 0) {
						// Rocket effects light the orthogonal neighbours of the slot, e.g. slot 4
						// lights 3, 5, 1 and 7, and the slot itself is lit below.
						if ( index == 0 ) {
							GameWorld.effect3Ary[1].appear();
							GameWorld.effect3Ary[3].appear();
						} else if (index == 1 ) {
							GameWorld.effect3Ary[0].appear();
							GameWorld.effect3Ary[2].appear();
							GameWorld.effect3Ary[4].appear();
						} else if (index == 2 ) {
							GameWorld.effect3Ary[1].appear();
							GameWorld.effect3Ary[5].appear();
						} else if (index == 3 ) {
							GameWorld.effect3Ary[4].appear();
							GameWorld.effect3Ary[0].appear();
							GameWorld.effect3Ary[6].appear();
						} else if (index == 4 ) {
							GameWorld.effect3Ary[3].appear();
							GameWorld.effect3Ary[5].appear();
							GameWorld.effect3Ary[1].appear();
							GameWorld.effect3Ary[7].appear();
						} else if (index == 5 ) {
							GameWorld.effect3Ary[4].appear();
							GameWorld.effect3Ary[2].appear();
							GameWorld.effect3Ary[8].appear();
						} else if (index == 6 ) {
							GameWorld.effect3Ary[7].appear();
							GameWorld.effect3Ary[3].appear();
						} else if (index == 7 ) {
							GameWorld.effect3Ary[6].appear();
							GameWorld.effect3Ary[8].appear();
							GameWorld.effect3Ary[4].appear();
						} else if (index == 8 ) {
							GameWorld.effect3Ary[7].appear();
							GameWorld.effect3Ary[5].appear();
						}
						isPenetrating = true;
						GameWorld.effect3Ary[index].appear();
					} else if (gameWorld.hughHammerCount > 0) {
						// Huge hammer lights every enemy slot, but only when the target was alive.
						if ( hasAreaDamage ) {
							for ( int i = 0; i < GameWorld.ENEMY_BUFFER_NUM; i++ ) {
								GameWorld.effect1Ary[i].appear();
							}
						}
					} else {
						// hammerType 0 uses its own effect set; every other type shares
						// effect1Ary.
						if (gameWorld.hammerType == 0) {
							effectAry = GameWorld.effect0Ary; 
						} else {
							effectAry = GameWorld.effect1Ary;
						}
						if ( hasAreaDamage ) {
							// Skill 1 lights the whole row of the slot, e.g. slot 4 lights 3, 4
							// and 5.
							if ( skill == 1 ) {
								if (index == 0 || index == 1 || index == 2 ) {
									effectAry[0].appear();
									effectAry[1].appear();
									effectAry[2].appear();
								} else if (index == 3 || index == 4 || index == 5 ) {
									effectAry[3].appear();
									effectAry[4].appear();
									effectAry[5].appear();
								} else if (index == 6 || index == 7 || index == 8 ) {
									effectAry[6].appear();
									effectAry[7].appear();
									effectAry[8].appear();
								}
							} else if (skill == 2) {
								//2 effect animation
								if (index == 0 || index == 3 || index == 6) {
									// Skill 2 lights the whole column of the slot: 0, 3 and 6
									// here, and likewise for the other two columns below.
									effectAry[0].appear();
									effectAry[3].appear();
									effectAry[6].appear();
								} else if (index == 1 || index == 4 || index == 7) {
									effectAry[1].appear();
									effectAry[4].appear();
									effectAry[7].appear();
								} else if (index == 2 || index == 5 || index == 8) {
									effectAry[2].appear();
									effectAry[5].appear();
									effectAry[8].appear();
								}
							} else if (skill == 3) {
								//3 effect animation
								if (index == 0) {
									// Skill 3 lights the row and the column that cross at the
									// slot, five cells in all, e.g. slot 0 lights 0, 1, 2, 3 and
									// 6.
									effectAry[0].appear();
									effectAry[1].appear();
									effectAry[2].appear();
									effectAry[3].appear();
									effectAry[6].appear();
								} else if (index == 1) {
									effectAry[0].appear();
									effectAry[1].appear();
									effectAry[2].appear();
									effectAry[4].appear();
									effectAry[7].appear();
								} else if (index == 2) {
									effectAry[0].appear();
									effectAry[1].appear();
									effectAry[2].appear();
									effectAry[5].appear();
									effectAry[8].appear();
								} else if (index == 3) {
									effectAry[3].appear();
									effectAry[4].appear();
									effectAry[5].appear();
									effectAry[0].appear();
									effectAry[6].appear();
								} else if (index == 4) {
									effectAry[3].appear();
									effectAry[4].appear();
									effectAry[5].appear();
									effectAry[1].appear();
									effectAry[7].appear();
								} else if (index == 5) {
									effectAry[3].appear();
									effectAry[4].appear();
									effectAry[5].appear();
									effectAry[2].appear();
									effectAry[8].appear();
								} else if (index == 6) {
									effectAry[6].appear();
									effectAry[7].appear();
									effectAry[8].appear();
									effectAry[0].appear();
									effectAry[3].appear();
								} else if (index == 7) {
									effectAry[6].appear();
									effectAry[7].appear();
									effectAry[8].appear();
									effectAry[1].appear();
									effectAry[4].appear();
								} else if (index == 8) {
									effectAry[6].appear();
									effectAry[7].appear();
									effectAry[8].appear();
									effectAry[2].appear();
									effectAry[5].appear();
								}
								
							} else {
								// Any other skill lights only the struck slot.
								effectAry[index].appear();
							}
						}
					}
			} else if ( appearFrame >= 4 ) {
				// changeHp stays 0 on a miss, so Battle's HP changes only when a hit target
				// reports a nonzero change.
				int changeHp = 0;
				if ( target != null){
					// The main target always takes a direct hit at full power, with penetration
					// only for a gun or rocket strike.
					changeHp = target.fluttered(power,true,isPenetrating);
					target = null;
					gameWorld.updateFlutterCount(false);
				} else {
					gameWorld.updateFlutterCount(true);
					// A miss shows a zero number on this slot and plays the miss sound.
					GameWorld.numberShowAry[index].appear(0, 0);
					ResourceMgr.playSound(ResourceMgr.SOUND_HAMMER_MISS);
				}
				if ( changeHp != 0 ) {
					battle.changeHP(changeHp);
					GameWorld.numberShowAry[index].appear(0, -1);
				}
				// Status becomes DIE in the same tick as the hit, so the splash and charge
				// spending in skillDamageOther run once per strike.
				status = STATUS_DIE;
				skillDamageOther();
			}
			// The sprite frame follows appearFrame, capped at 2: appearFrame 2 shows frame 1, and
			// 4 or more shows frame 2.
			currentFrame = Math.min(2, appearFrame - 1);
		} else if (status == STATUS_DISAPPEAR) {
			if ( appearFrame > 0) {
				 // Disappearing only counts appearFrame down to 0; nothing here changes the
				 // status.
				 appearFrame--;
			 }
		}
		
	}
	
	/**
	 * Scales by slot row: top row 1.35, middle 1.2, bottom 1.05.
	 */
	public void draw(Canvas canvas) {
		float scale;
		if ( index < 3) {
			scale = 1.35f;
		} else if ( index >= 3 && index < 6) {
			scale = 1.2f;
		} else {
			scale = 1.05f;
		}
		drawStandingThing(canvas,scale);
	}
	
	/**
	 * A null, disappearing or dead target is stored as null, which turns the strike into a miss.
	 * The skill is captured at call time, so later changes to currentSkill do not affect this
	 * strike.
	 */
	public void flutterTarget( ObjectBase tmpTarget ){
		if ( tmpTarget == null || tmpTarget.status == STATUS_DISAPPEAR || tmpTarget.status == STATUS_DIE) {
			target = null;
		} else {
			target = tmpTarget;
		}
		skill = gameWorld.currentSkill;
	}
	/**
	 * Spends one charge of the active special, checked in the same order as updateInfo, and has
	 * Battle refresh the hammer display. Cure, shitHammerCount and gun strikes only spend the
	 * charge. Rocket and huge strikes also deal full-power splash, skills deal reduced splash, and
	 * a plain strike may trigger an element effect.
	 */
	public void skillDamageOther() {
		if ( gameWorld.cureHammerCount > 0 ) {
			gameWorld.cureHammerCount--;
			battle.updateHammer();
		} else if ( gameWorld.shitHammerCount > 0 ) {
			gameWorld.shitHammerCount--;
			battle.updateHammer();
		} else if ( gameWorld.gunCount > 0) {
			gameWorld.gunCount--;
			battle.updateHammer();
		} else if ( gameWorld.rocketCount > 0) {
			gameWorld.rocketCount--;
			battle.updateHammer();
			effectAry = GameWorld.effect3Ary;
			// Rocket splash hits the same orthogonal neighbours that were lit on the third frame,
			// at full power, even when the main strike missed.
			int tmpPower = power;
			if ( index == 0) {
				flutterIndex(1,tmpPower,false,false);
				flutterIndex(3,tmpPower,false,false);
			} else if ( index == 1) {
				flutterIndex(0,tmpPower,false,false);
				flutterIndex(2,tmpPower,false,false);
				flutterIndex(4,tmpPower,false,false);
			} else if ( index == 2) {
				flutterIndex(1,tmpPower,false,false);
				flutterIndex(5,tmpPower,false,false);
			} else if ( index == 3) {
				flutterIndex(4,tmpPower,false,false);
				flutterIndex(0,tmpPower,false,false);
				flutterIndex(6,tmpPower,false,false);
			} else if ( index == 4) {
				flutterIndex(3,tmpPower,false,false);
				flutterIndex(5,tmpPower,false,false);
				flutterIndex(1,tmpPower,false,false);
				flutterIndex(7,tmpPower,false,false);
			} else if ( index == 5) {
				flutterIndex(4,tmpPower,false,false);
				flutterIndex(2,tmpPower,false,false);
				flutterIndex(8,tmpPower,false,false);
			} else if ( index == 6) {
				flutterIndex(7,tmpPower,false,false);
				flutterIndex(3,tmpPower,false,false);
			} else if ( index == 7) {
				flutterIndex(6,tmpPower,false,false);
				flutterIndex(8,tmpPower,false,false);
				flutterIndex(4,tmpPower,false,false);
			} else if ( index == 8) {
				flutterIndex(7,tmpPower,false,false);
				flutterIndex(5,tmpPower,false,false);
			}
		} else if ( gameWorld.hughHammerCount > 0){
			gameWorld.hughHammerCount--;
			battle.updateHammer();
			// Huge splash hits every slot except the struck one, only when the target was alive.
			if ( hasAreaDamage ) {
				for ( int i = 0; i < GameWorld.ENEMY_BUFFER_NUM; i++ ) {
					if ( i != index ) {
						flutterIndex(i,power,false,false);
					}
				}
			}
		} else if ( skill == 1 ) {
			if ( hasAreaDamage ) {
				// The skill count never drops below zero, and reaching zero switches Battle back
				// to skill 0 on this same strike.
				if ( gameWorld.skill1Count > 0) {
					gameWorld.skill1Count--;
				}
				if ( gameWorld.skill1Count == 0 ) {
					battle.setSkill(0);
				}
				battle.updateSkillCount();
				// Splash power is a percentage of power using integer division, e.g. power 25 and
				// a ratio of 30 give 7.
				int tmpPower = power * DataMgr.getInstance().getAreaDamage1Ratio() / 100;
				// Skill 1 splash hits the other two cells in the row.
				if (index == 0 ) {
					flutterIndex(1,tmpPower,false,false);
					flutterIndex(2,tmpPower,false,false);
				} else if (index == 1 ) {
					flutterIndex(0,tmpPower,false,false);
					flutterIndex(2,tmpPower,false,false);
				} else if (index == 2 ) {
					flutterIndex(0,tmpPower,false,false);
					flutterIndex(1,tmpPower,false,false);
				} else if (index == 3 ) {
					flutterIndex(4,tmpPower,false,false);
					flutterIndex(5,tmpPower,false,false);
				} else if (index == 4 ) {
					flutterIndex(3,tmpPower,false,false);
					flutterIndex(5,tmpPower,false,false);
				} else if (index == 5 ) {
					flutterIndex(3,tmpPower,false,false);
					flutterIndex(4,tmpPower,false,false);
				} else if (index == 6 ) {
					flutterIndex(7,tmpPower,false,false);
					flutterIndex(8,tmpPower,false,false);
				} else if (index == 7 ) {
					flutterIndex(6,tmpPower,false,false);
					flutterIndex(8,tmpPower,false,false);
				} else if (index == 8 ) {
					flutterIndex(6,tmpPower,false,false);
					flutterIndex(7,tmpPower,false,false);
				}
			}
		} else if ( skill == 2) {
			if ( hasAreaDamage ) {
				if ( gameWorld.skill2Count > 0) {
					gameWorld.skill2Count--;
				}
				if ( gameWorld.skill2Count == 0 ) {
					battle.setSkill(0);
				}
				battle.updateSkillCount();
				int tmpPower = power * DataMgr.getInstance().getAreaDamage2Ratio() / 100;
				// Skill 2 splash hits the other two cells in the column.
				if (index == 0 ) {
					flutterIndex(3,tmpPower,false,false);
					flutterIndex(6,tmpPower,false,false);
				} else if (index == 1 ) {
					flutterIndex(4,tmpPower,false,false);
					flutterIndex(7,tmpPower,false,false);
				} else if (index == 2 ) {
					flutterIndex(5,tmpPower,false,false);
					flutterIndex(8,tmpPower,false,false);
				} else if (index == 3 ) {
					flutterIndex(0,tmpPower,false,false);
					flutterIndex(6,tmpPower,false,false);
				} else if (index == 4 ) {
					flutterIndex(1,tmpPower,false,false);
					flutterIndex(7,tmpPower,false,false);
				} else if (index == 5 ) {
					flutterIndex(2,tmpPower,false,false);
					flutterIndex(8,tmpPower,false,false);
				} else if (index == 6 ) {
					flutterIndex(0,tmpPower,false,false);
					flutterIndex(3,tmpPower,false,false);
				} else if (index == 7 ) {
					flutterIndex(1,tmpPower,false,false);
					flutterIndex(4,tmpPower,false,false);
				} else if (index == 8 ) {
					flutterIndex(2,tmpPower,false,false);
					flutterIndex(5,tmpPower,false,false);
				}
			}
		} else if ( skill == 3 ) {
			if ( hasAreaDamage ) {
				if ( gameWorld.skill3Count > 0 ) {
					gameWorld.skill3Count--;
				}
				if ( gameWorld.skill3Count == 0 ) {
					battle.setSkill(0);
				}
				battle.updateSkillCount();
				int tmpPower = power * DataMgr.getInstance().getAreaDamage3Ratio() / 100;
				// Skill 3 splash hits the two other cells in the row and the two other cells in
				// the column.
				if (index == 0 ) {
					flutterIndex(1,tmpPower,false,false);
					flutterIndex(2,tmpPower,false,false);
					flutterIndex(3,tmpPower,false,false);
					flutterIndex(6,tmpPower,false,false);
				} else if (index == 1 ) {
					flutterIndex(0,tmpPower,false,false);
					flutterIndex(2,tmpPower,false,false);
					flutterIndex(4,tmpPower,false,false);
					flutterIndex(7,tmpPower,false,false);
				} else if (index == 2 ) {
					flutterIndex(0,tmpPower,false,false);
					flutterIndex(1,tmpPower,false,false);
					flutterIndex(5,tmpPower,false,false);
					flutterIndex(8,tmpPower,false,false);
				} else if (index == 3 ) {
					flutterIndex(4,tmpPower,false,false);
					flutterIndex(5,tmpPower,false,false);
					flutterIndex(0,tmpPower,false,false);
					flutterIndex(6,tmpPower,false,false);
				} else if (index == 4 ) {
					flutterIndex(3,tmpPower,false,false);
					flutterIndex(5,tmpPower,false,false);
					flutterIndex(1,tmpPower,false,false);
					flutterIndex(7,tmpPower,false,false);
				} else if (index == 5 ) {
					flutterIndex(3,tmpPower,false,false);
					flutterIndex(4,tmpPower,false,false);
					flutterIndex(2,tmpPower,false,false);
					flutterIndex(8,tmpPower,false,false);
				} else if (index == 6 ) {
					flutterIndex(7,tmpPower,false,false);
					flutterIndex(8,tmpPower,false,false);
					flutterIndex(0,tmpPower,false,false);
					flutterIndex(3,tmpPower,false,false);
				} else if (index == 7 ) {
					flutterIndex(6,tmpPower,false,false);
					flutterIndex(8,tmpPower,false,false);
					flutterIndex(1,tmpPower,false,false);
					flutterIndex(4,tmpPower,false,false);
				} else if (index == 8 ) {
					flutterIndex(6,tmpPower,false,false);
					flutterIndex(7,tmpPower,false,false);
					flutterIndex(2,tmpPower,false,false);
					flutterIndex(5,tmpPower,false,false);
				}
			}
		} else {
			elementEffect();
		}
		
	}
	/**
	 * Reached only for a plain strike with no special and no skill, and acts only if the target
	 * was alive.
	 */
	public void elementEffect() {
		if ( hasAreaDamage ) {
			//probability
			if ( gameWorld.continueFlutter != 0 && Math.random() * 200 / gameWorld.continueFlutter < 1 ) {
				// elementType 1, 2 or 3 shows fire, lightning or ice on this slot and counts the
				// use; any other type does nothing.
				if ( gameWorld.elementType == 1) {
					GameWorld.elementFireAry[index].appear();
					gameWorld.fireUsedCount++;
				} else if ( gameWorld.elementType == 2) {
					GameWorld.elementLightningAry[index].appear();
					gameWorld.lightningUsedCount++;
				} else if ( gameWorld.elementType == 3) {
					GameWorld.elementIceAry[index].appear();
					gameWorld.iceUsedCount++;
				}
			}
		}
	}
	/**
	 * The index parameter shadows the field and names the slot to hit. Empty slots and targets in
	 * STATUS_DIE are skipped. The returned HP change is discarded, so splash damage never reaches
	 * Battle.changeHP.
	 */
	public void flutterIndex(int index, int p, boolean isDirectHit,boolean isPenetrating) {
		if ( GameWorld.targetAry[index] != null){
			if ( GameWorld.targetAry[index].getStatus() != STATUS_DIE ) {
				GameWorld.targetAry[index].fluttered(p,isDirectHit,isPenetrating);
			}
		}
	}
	/**
	 * Records usage statistics. shitHammerCount, gun, rocket and huge strikes are counted
	 * exclusively, in that order. Otherwise the cure use (if any), the hammerType and the skill
	 * are each counted, so one plain strike can raise up to three counters.
	 */
	public void addUserCount() {
		if ( gameWorld.shitHammerCount > 0 ) {
			gameWorld.shitUsedCount++;
		} else if ( gameWorld.gunCount > 0 ) {
			gameWorld.gunUsedCount++;
		} else if ( gameWorld.rocketCount > 0 ) {
			gameWorld.rocketUsedCount++;
		} else if ( gameWorld.hughHammerCount > 0) {
			gameWorld.hughHammerUsedCount++;
		} else {
			if ( gameWorld.cureHammerCount > 0) {
				gameWorld.cureHammerUsedCount++;
			}
			if (gameWorld.hammerType == 0) {
				gameWorld.hammer0UsedCount++;
			} else if ( gameWorld.hammerType == 1) {
				gameWorld.hammer1UsedCount++;
			} else if ( gameWorld.hammerType == 2) {
				gameWorld.hammer2UsedCount++;
			} else if ( gameWorld.hammerType == 3) {
				gameWorld.hammer3UsedCount++;
			}
			if ( skill == 1) {
				gameWorld.skill1UsedCount++;
			} else if ( skill == 2) {
				gameWorld.skill2UsedCount++;
			} else if ( skill == 3) {
				gameWorld.skill3UsedCount++;
			}
		}
	}
	
}
