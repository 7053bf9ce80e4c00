/*
 * Chooses what appears next at one enemy slot and after how many frames. getNext draws one random
 * number that sets both the countdown and the type, looked up in a per-level table of cumulative
 * percentage thresholds. It then applies shop spacing against GameWorld's frameCount and
 * lastShopFrame, and advances the static RANDOM_SEED that every instance shares. BOSS_1, BOSS_2
 * and BOSS_ANDROID are chosen only when noBoss finds that boss with HP left, absent from every
 * slot and not already queued, and when this position did not take the last boss.
 * getCurrentAppearCount averages readiness over all slots, so it reads every instance, not only
 * this one.
 */
package com.jalvorio.android.land;

import com.jalvorio.android.character.Boss;
import com.jalvorio.android.gamegui.GameWorld;
import com.jalvorio.android.resource.DataMgr;
import com.jalvorio.android.resource.ResourceMgr;

public class NextAppear {
	/**
	 * Frames until the next appearance; getNext sets it, and getCurrentAppearCount reads it from
	 * every slot's instance through appearMap.
	 */
	public int frameCountDown;
	/**
	 * A ResourceMgr type code, or 0 when the roll produced nothing to place.
	 */
	int nextType;
	/**
	 * Slot index of this instance; it is compared with GameWorld.bossLastPosition and stored into
	 * it.
	 */
	int position;
	int difficulty;
	/**
	 * Shared by all instances and advanced on every getNext call, staying within 0 to 666; it
	 * lengthens countdowns more at low levels.
	 */
	static int RANDOM_SEED = 0;
	/**
	 * Frame gap after which getNext forces a shop; it is static, so the value from the most recent
	 * constructor applies to every instance.
	 */
	static int SHOP_BOUND = 0;

	public NextAppear(int position) {
		this.frameCountDown %= 100;
		this.position = position;
		// Read once here, so the difficulty gates in getNext use the value at construction even if
		// DataMgr's difficulty later changes.
		this.difficulty = DataMgr.getInstance().getDifficulty();
		// Scales 600 frames by 0.6 plus 0.4 times the current difficulty ratio over
		// getDifficultRatio(3); e.g. equal ratios give 600, and a current ratio half as large
		// gives 480.
		SHOP_BOUND = (int) (600.0 * (0.6 + 0.4 * DataMgr.getInstance().getDifficultRatio() / DataMgr.getInstance().getDifficultRatio(3)));
	}

	/**
	 * Averages per-slot readiness: an occupied targetAry slot counts as 100 and an empty one as
	 * its countdown, with integer division; e.g. three slots, one occupied and countdowns 40 and
	 * 10, give (100 + 40 + 10) / 3 = 50. Every slot that is empty in targetAry needs a non-null
	 * appearMap entry.
	 */
	public int getCurrentAppearCount() {
		int readyCount = 0;
		for (int i = 0; i < GameWorld.ENEMY_BUFFER_NUM; i++) {
			if (GameWorld.targetAry[i] != null) {
				readyCount += 100;
			} else {
				readyCount += GameWorld.getInstance().appearMap[i].frameCountDown;
			}
		}
		return readyCount / GameWorld.ENEMY_BUFFER_NUM;
	}

	public void getNext() {
		// One draw feeds both the countdown and the type, so types in higher bands also tend to
		// get longer waits.
		double ran = Math.random();
		int rand;
		int level = GameWorld.getInstance().level;

		// The seed term is computed in integers before it is added; e.g. ran 0.5, RANDOM_SEED 300
		// and level 10 give 50 + 20 + 3600 / 80 = 115. Up to level 22 the result is at least 20;
		// above that a positive seed makes the term negative.
		frameCountDown = (int) (100 * ran + 20 + RANDOM_SEED * (22 - GameWorld.getInstance().level) / 80);
		// rand is 0 to 99, so each band below covers the percentage between its threshold and the
		// one before it.
		rand = (int) (ran * 100);
		// Stays 0 for levels outside 1 to 20, for level 20 with an extraLevel other than 0 or 1,
		// and for gated bands whose difficulty check fails.
		nextType = 0;
		if (level == 1) {
			// Level 1: 90% MONSTER_NORMAL_1, 5% BOX_1 and 5% SHOP_1, before the shop spacing rules
			// at the end can change the result.
			if (rand < 90)
				nextType = ResourceMgr.MONSTER_NORMAL_1;
			else if (rand < 95)
				nextType = ResourceMgr.BOX_1;
			else if (rand < 100)
				nextType = ResourceMgr.SHOP_1;
		} else if (level == 2) {
			// The double literal only promotes rand for the comparison; the band is still rand 0
			// to 50, or 51%.
			if (rand < 51.0)
				nextType = ResourceMgr.MONSTER_NORMAL_1;
			else if (rand < 91)
				nextType = ResourceMgr.MONSTER_NORMAL_2;
			else if (rand < 96)
				nextType = ResourceMgr.BOX_1;
			else if (rand < 100)
				nextType = ResourceMgr.SHOP_1;
		} else if (level == 3) {
			if (rand < 40)
				nextType = ResourceMgr.MONSTER_NORMAL_1;
			else if (rand < 80)
				nextType = ResourceMgr.MONSTER_NORMAL_2;
			else if (rand < 92)
				nextType = ResourceMgr.MONSTER_FAT_1;
			else if (rand < 97)
				nextType = ResourceMgr.BOX_1;
			else if (rand < 100)
				nextType = ResourceMgr.SHOP_1;
		} else if (level == 4) {
			// Level 4 shrinks the shop band to 2% (rand 98 and 99) and gives BIRD_1 3% (rand 95 to
			// 97).
			if (rand < 30)
				nextType = ResourceMgr.MONSTER_NORMAL_1;
			else if (rand < 60)
				nextType = ResourceMgr.MONSTER_NORMAL_2;
			else if (rand < 80)
				nextType = ResourceMgr.MONSTER_FAT_1;
			else if (rand < 90)
				nextType = ResourceMgr.MONSTER_NORMAL_3;
			else if (rand < 95)
				nextType = ResourceMgr.BOX_1;
			else if (rand < 98)
				nextType = ResourceMgr.BIRD_1;
			else if (rand < 100)
				nextType = ResourceMgr.SHOP_1;
		} else if (level == 5) {
			if (rand < 20)
				nextType = ResourceMgr.MONSTER_NORMAL_1;
			else if (rand < 40)
				nextType = ResourceMgr.MONSTER_NORMAL_2;
			else if (rand < 60)
				nextType = ResourceMgr.MONSTER_FAT_1;
			else if (rand < 75)
				nextType = ResourceMgr.MONSTER_FAT_2;
			else if (rand < 90)
				nextType = ResourceMgr.MONSTER_NORMAL_3;
			else if (rand < 95)
				nextType = ResourceMgr.BOX_1;
			else if (rand < 98)
				nextType = ResourceMgr.BIRD_1;
			else if (rand < 100)
				nextType = ResourceMgr.SHOP_1;
		} else if (level == 6) {
			// Level 6 first uses BOX_2 and EGG_1; its monster bands together take 85% of the
			// rolls.
			if (rand < 5)
				nextType = ResourceMgr.MONSTER_NORMAL_1;
			else if (rand < 20)
				nextType = ResourceMgr.MONSTER_NORMAL_2;
			else if (rand < 40)
				nextType = ResourceMgr.MONSTER_FAT_1;
			else if (rand < 55)
				nextType = ResourceMgr.MONSTER_FAT_2;
			else if (rand < 70)
				nextType = ResourceMgr.MONSTER_SOLDIER_1;
			else if (rand < 85)
				nextType = ResourceMgr.MONSTER_NORMAL_3;
			else if (rand < 88)
				nextType = ResourceMgr.BOX_1;
			else if (rand < 91)
				nextType = ResourceMgr.BOX_2;
			else if (rand < 95)
				nextType = ResourceMgr.EGG_1;
			else if (rand < 98)
				nextType = ResourceMgr.BIRD_1;
			else if (rand < 100)
				nextType = ResourceMgr.SHOP_1;
		} else if (level == 7) {
			// Level 7 adds BOMB_1 at rand 95 to 97, which moves BIRD_1 down to 92 to 94.
			if (rand < 5)
				nextType = ResourceMgr.MONSTER_NORMAL_1;
			else if (rand < 10)
				nextType = ResourceMgr.MONSTER_NORMAL_2;
			else if (rand < 25)
				nextType = ResourceMgr.MONSTER_FAT_1;
			else if (rand < 40)
				nextType = ResourceMgr.MONSTER_FAT_2;
			else if (rand < 55)
				nextType = ResourceMgr.MONSTER_SOLDIER_1;
			else if (rand < 67)
				nextType = ResourceMgr.MONSTER_SHADOW_1;
			else if (rand < 82)
				nextType = ResourceMgr.MONSTER_NORMAL_3;
			else if (rand < 85)
				nextType = ResourceMgr.BOX_1;
			else if (rand < 88)
				nextType = ResourceMgr.BOX_2;
			else if (rand < 92)
				nextType = ResourceMgr.EGG_1;
			else if (rand < 95)
				nextType = ResourceMgr.BIRD_1;
			else if (rand < 98)
				nextType = ResourceMgr.BOMB_1;
			else if (rand < 100)
				nextType = ResourceMgr.SHOP_1;
		} else if (level == 8) {
			if (rand < 2)
				nextType = ResourceMgr.MONSTER_NORMAL_1;
			else if (rand < 7)
				nextType = ResourceMgr.MONSTER_NORMAL_2;
			else if (rand < 17)
				nextType = ResourceMgr.MONSTER_FAT_1;
			else if (rand < 27)
				nextType = ResourceMgr.MONSTER_FAT_2;
			else if (rand < 42)
				nextType = ResourceMgr.MONSTER_SOLDIER_1;
			else if (rand < 57)
				nextType = ResourceMgr.MONSTER_SOLDIER_2;
			else if (rand < 70)
				nextType = ResourceMgr.MONSTER_SHADOW_1;
			else if (rand < 82)
				nextType = ResourceMgr.MONSTER_NORMAL_3;
			else if (rand < 85)
				nextType = ResourceMgr.BOX_1;
			else if (rand < 88)
				nextType = ResourceMgr.BOX_2;
			else if (rand < 92)
				nextType = ResourceMgr.EGG_1;
			else if (rand < 95)
				nextType = ResourceMgr.BIRD_1;
			else if (rand < 98)
				nextType = ResourceMgr.BOMB_1;
			else if (rand < 100)
				nextType = ResourceMgr.SHOP_1;
		} else if (level == 9) {
			// Level 9 gives SHIT_1 rand 96 and 97, leaving SHOP_1 at 2%.
			if (rand < 1)
				nextType = ResourceMgr.MONSTER_NORMAL_1;
			else if (rand < 6)
				nextType = ResourceMgr.MONSTER_NORMAL_2;
			else if (rand < 16)
				nextType = ResourceMgr.MONSTER_FAT_1;
			else if (rand < 26)
				nextType = ResourceMgr.MONSTER_FAT_2;
			else if (rand < 41)
				nextType = ResourceMgr.MONSTER_SOLDIER_1;
			else if (rand < 56)
				nextType = ResourceMgr.MONSTER_SOLDIER_2;
			else if (rand < 70)
				nextType = ResourceMgr.MONSTER_SHADOW_1;
			else if (rand < 80)
				nextType = ResourceMgr.MONSTER_NORMAL_3;
			else if (rand < 83)
				nextType = ResourceMgr.BOX_1;
			else if (rand < 86)
				nextType = ResourceMgr.BOX_2;
			else if (rand < 90)
				nextType = ResourceMgr.EGG_1;
			else if (rand < 93)
				nextType = ResourceMgr.BIRD_1;
			else if (rand < 96)
				nextType = ResourceMgr.BOMB_1;
			else if (rand < 98)
				nextType = ResourceMgr.SHIT_1;
			else if (rand < 100)
				nextType = ResourceMgr.SHOP_1;
		} else if (level == 10) {
			// The boss takes precedence over the roll whenever noBoss(1) allows it and this slot
			// did not take the last boss; storing the position stops this same slot from taking
			// the next one.
			if (noBoss(1) && GameWorld.getInstance().bossLastPosition != position) {
				nextType = ResourceMgr.BOSS_1;
				GameWorld.getInstance().bossLastPosition = position;
			} else if (rand < 40)
				nextType = ResourceMgr.MONSTER_NORMAL_1;
			else if (rand < 50)
				nextType = ResourceMgr.MONSTER_NORMAL_2;
			else if (rand < 60)
				nextType = ResourceMgr.MONSTER_FAT_1;
			else if (rand < 70)
				nextType = ResourceMgr.MONSTER_FAT_2;
			else if (rand < 80)
				nextType = ResourceMgr.MONSTER_SHADOW_1;
			else if (rand < 83)
				nextType = ResourceMgr.BOX_1;
			else if (rand < 86)
				nextType = ResourceMgr.BOX_2;
			else if (rand < 90)
				nextType = ResourceMgr.EGG_1;
			else if (rand < 93)
				nextType = ResourceMgr.BIRD_1;
			else if (rand < 96)
				nextType = ResourceMgr.BOMB_1;
			else if (rand < 98)
				nextType = ResourceMgr.SHIT_1;
			else if (rand < 100)
				nextType = ResourceMgr.SHOP_1;
		} else if (level == 11) {
			// From level 11 on, MONSTER_NORMAL_1 no longer appears; this table starts at
			// MONSTER_NORMAL_2.
			if (rand < 5)
				nextType = ResourceMgr.MONSTER_NORMAL_2;
			else if (rand < 15)
				nextType = ResourceMgr.MONSTER_FAT_1;
			else if (rand < 29)
				nextType = ResourceMgr.MONSTER_FAT_2;
			else if (rand < 39)
				nextType = ResourceMgr.MONSTER_SOLDIER_1;
			else if (rand < 49)
				nextType = ResourceMgr.MONSTER_SOLDIER_2;
			else if (rand < 59)
				nextType = ResourceMgr.MONSTER_SHADOW_1;
			else if (rand < 69)
				nextType = ResourceMgr.MONSTER_NORMAL_3;
			else if (rand < 81) {
				// Below difficulty 5 this 12% band (rand 69 to 80) leaves nextType 0, which gets
				// the 1-frame countdown at the end.
				if (difficulty >= 5)
					nextType = ResourceMgr.MONSTER_GHOST_1;
			} else if (rand < 83)
				nextType = ResourceMgr.BOX_1;
			else if (rand < 85)
				nextType = ResourceMgr.BOX_2;
			else if (rand < 88)
				nextType = ResourceMgr.EGG_1;
			else if (rand < 90)
				nextType = ResourceMgr.EGG_2;
			else if (rand < 93)
				nextType = ResourceMgr.BIRD_1;
			else if (rand < 96)
				nextType = ResourceMgr.BOMB_1;
			else if (rand < 98)
				nextType = ResourceMgr.SHIT_1;
			else if (rand < 100)
				nextType = ResourceMgr.SHOP_1;
		} else if (level == 12) {
			// Level 12 adds BOX_3 at rand 83 and 84 and narrows the ghost band to 10% (rand 69 to
			// 78).
			if (rand < 5)
				nextType = ResourceMgr.MONSTER_NORMAL_2;
			else if (rand < 14)
				nextType = ResourceMgr.MONSTER_FAT_1;
			else if (rand < 29)
				nextType = ResourceMgr.MONSTER_FAT_2;
			else if (rand < 39)
				nextType = ResourceMgr.MONSTER_SOLDIER_1;
			else if (rand < 49)
				nextType = ResourceMgr.MONSTER_SOLDIER_2;
			else if (rand < 59)
				nextType = ResourceMgr.MONSTER_SHADOW_1;
			else if (rand < 69)
				nextType = ResourceMgr.MONSTER_NORMAL_3;
			else if (rand < 79) {
				if (difficulty >= 5)
					nextType = ResourceMgr.MONSTER_GHOST_1;
			} else if (rand < 81)
				nextType = ResourceMgr.BOX_1;
			else if (rand < 83)
				nextType = ResourceMgr.BOX_2;
			else if (rand < 85)
				nextType = ResourceMgr.BOX_3;
			else if (rand < 88)
				nextType = ResourceMgr.EGG_1;
			else if (rand < 90)
				nextType = ResourceMgr.EGG_2;
			else if (rand < 93)
				nextType = ResourceMgr.BIRD_1;
			else if (rand < 96)
				nextType = ResourceMgr.BOMB_1;
			else if (rand < 98)
				nextType = ResourceMgr.SHIT_1;
			else if (rand < 100)
				nextType = ResourceMgr.SHOP_1;
		} else if (level == 13) {
			// Level 13 brings in MONSTER_SHADOW_2 at rand 47 to 56.
			if (rand < 2)
				nextType = ResourceMgr.MONSTER_NORMAL_2;
			else if (rand < 7)
				nextType = ResourceMgr.MONSTER_FAT_1;
			else if (rand < 17)
				nextType = ResourceMgr.MONSTER_FAT_2;
			else if (rand < 27)
				nextType = ResourceMgr.MONSTER_SOLDIER_1;
			else if (rand < 37)
				nextType = ResourceMgr.MONSTER_SOLDIER_2;
			else if (rand < 47)
				nextType = ResourceMgr.MONSTER_SHADOW_1;
			else if (rand < 57)
				nextType = ResourceMgr.MONSTER_SHADOW_2;
			else if (rand < 67)
				nextType = ResourceMgr.MONSTER_NORMAL_3;
			else if (rand < 79) {
				if (difficulty >= 5)
					nextType = ResourceMgr.MONSTER_GHOST_1;
			} else if (rand < 81)
				nextType = ResourceMgr.BOX_1;
			else if (rand < 83)
				nextType = ResourceMgr.BOX_2;
			else if (rand < 85)
				nextType = ResourceMgr.BOX_3;
			else if (rand < 88)
				nextType = ResourceMgr.EGG_1;
			else if (rand < 90)
				nextType = ResourceMgr.EGG_2;
			else if (rand < 93)
				nextType = ResourceMgr.BIRD_1;
			else if (rand < 96)
				nextType = ResourceMgr.BOMB_1;
			else if (rand < 98)
				nextType = ResourceMgr.SHIT_1;
			else if (rand < 100)
				nextType = ResourceMgr.SHOP_1;
		} else if (level == 14) {
			// Level 14 drops MONSTER_NORMAL_2; the gated ghost band here is rand 65 to 78, or 14%.
			if (rand < 5)
				nextType = ResourceMgr.MONSTER_FAT_1;
			else if (rand < 15)
				nextType = ResourceMgr.MONSTER_FAT_2;
			else if (rand < 25)
				nextType = ResourceMgr.MONSTER_SOLDIER_1;
			else if (rand < 35)
				nextType = ResourceMgr.MONSTER_SOLDIER_2;
			else if (rand < 45)
				nextType = ResourceMgr.MONSTER_SHADOW_1;
			else if (rand < 55)
				nextType = ResourceMgr.MONSTER_SHADOW_2;
			else if (rand < 65)
				nextType = ResourceMgr.MONSTER_NORMAL_3;
			else if (rand < 79) {
				if (difficulty >= 5)
					nextType = ResourceMgr.MONSTER_GHOST_1;
			} else if (rand < 81)
				nextType = ResourceMgr.BOX_1;
			else if (rand < 83)
				nextType = ResourceMgr.BOX_2;
			else if (rand < 85)
				nextType = ResourceMgr.BOX_3;
			else if (rand < 88)
				nextType = ResourceMgr.EGG_1;
			else if (rand < 90)
				nextType = ResourceMgr.EGG_2;
			else if (rand < 93)
				nextType = ResourceMgr.BIRD_1;
			else if (rand < 96)
				nextType = ResourceMgr.BOMB_1;
			else if (rand < 98)
				nextType = ResourceMgr.SHIT_1;
			else if (rand < 100)
				nextType = ResourceMgr.SHOP_1;
		} else if (level == 15) {
			if (rand < 4)
				nextType = ResourceMgr.MONSTER_FAT_1;
			else if (rand < 14)
				nextType = ResourceMgr.MONSTER_FAT_2;
			else if (rand < 24)
				nextType = ResourceMgr.MONSTER_SOLDIER_1;
			else if (rand < 34)
				nextType = ResourceMgr.MONSTER_SOLDIER_2;
			else if (rand < 39) {
				// MONSTER_SOLDIER_3 needs difficulty 2 or more; otherwise rand 34 to 38 yields 0.
				if (difficulty >= 2)
					nextType = ResourceMgr.MONSTER_SOLDIER_3;
			} else if (rand < 49)
				nextType = ResourceMgr.MONSTER_SHADOW_1;
			else if (rand < 59)
				nextType = ResourceMgr.MONSTER_SHADOW_2;
			else if (rand < 69)
				nextType = ResourceMgr.MONSTER_NORMAL_3;
			else if (rand < 79) {
				if (difficulty >= 5)
					nextType = ResourceMgr.MONSTER_GHOST_1;
			} else if (rand < 81)
				nextType = ResourceMgr.BOX_1;
			else if (rand < 83)
				nextType = ResourceMgr.BOX_2;
			else if (rand < 85)
				nextType = ResourceMgr.BOX_3;
			else if (rand < 88)
				nextType = ResourceMgr.EGG_1;
			else if (rand < 90)
				nextType = ResourceMgr.EGG_2;
			else if (rand < 93)
				nextType = ResourceMgr.BIRD_1;
			else if (rand < 96)
				nextType = ResourceMgr.BOMB_1;
			else if (rand < 98)
				nextType = ResourceMgr.SHIT_1;
			else if (rand < 100)
				nextType = ResourceMgr.SHOP_1;
		} else if (level == 16) {
			if (rand < 5)
				nextType = ResourceMgr.MONSTER_FAT_2;
			else if (rand < 15)
				nextType = ResourceMgr.MONSTER_SOLDIER_1;
			else if (rand < 25)
				nextType = ResourceMgr.MONSTER_SOLDIER_2;
			else if (rand < 35) {
				if (difficulty >= 2)
					nextType = ResourceMgr.MONSTER_SOLDIER_3;
			} else if (rand < 45)
				nextType = ResourceMgr.MONSTER_SHADOW_1;
			else if (rand < 58)
				nextType = ResourceMgr.MONSTER_SHADOW_2;
			else if (rand < 68)
				nextType = ResourceMgr.MONSTER_NORMAL_3;
			else if (rand < 78) {
				if (difficulty >= 5)
					nextType = ResourceMgr.MONSTER_GHOST_1;
			} else if (rand < 80)
				nextType = ResourceMgr.BOX_1;
			else if (rand < 82)
				nextType = ResourceMgr.BOX_2;
			else if (rand < 84)
				nextType = ResourceMgr.BOX_3;
			else if (rand < 86)
				nextType = ResourceMgr.EGG_1;
			else if (rand < 88)
				nextType = ResourceMgr.EGG_2;
			else if (rand < 90) {
				// EGG_3 has the same difficulty 5 gate as the ghost, so at lower difficulty rand
				// 88 and 89 yield 0.
				if (difficulty >= 5)
					nextType = ResourceMgr.EGG_3;
			} else if (rand < 93)
				nextType = ResourceMgr.BIRD_1;
			else if (rand < 96)
				nextType = ResourceMgr.BOMB_1;
			else if (rand < 98)
				nextType = ResourceMgr.SHIT_1;
			else if (rand < 100)
				nextType = ResourceMgr.SHOP_1;
		} else if (level == 17) {
			// Level 17 differs from level 16 only in narrowing MONSTER_NORMAL_3 to rand 58 to 62
			// and widening the ghost band to 63 to 77.
			if (rand < 5)
				nextType = ResourceMgr.MONSTER_FAT_2;
			else if (rand < 15)
				nextType = ResourceMgr.MONSTER_SOLDIER_1;
			else if (rand < 25)
				nextType = ResourceMgr.MONSTER_SOLDIER_2;
			else if (rand < 35) {
				if (difficulty >= 2)
					nextType = ResourceMgr.MONSTER_SOLDIER_3;
			} else if (rand < 45)
				nextType = ResourceMgr.MONSTER_SHADOW_1;
			else if (rand < 58)
				nextType = ResourceMgr.MONSTER_SHADOW_2;
			else if (rand < 63)
				nextType = ResourceMgr.MONSTER_NORMAL_3;
			else if (rand < 78) {
				if (difficulty >= 5)
					nextType = ResourceMgr.MONSTER_GHOST_1;
			} else if (rand < 80)
				nextType = ResourceMgr.BOX_1;
			else if (rand < 82)
				nextType = ResourceMgr.BOX_2;
			else if (rand < 84)
				nextType = ResourceMgr.BOX_3;
			else if (rand < 86)
				nextType = ResourceMgr.EGG_1;
			else if (rand < 88)
				nextType = ResourceMgr.EGG_2;
			else if (rand < 90) {
				if (difficulty >= 5)
					nextType = ResourceMgr.EGG_3;
			} else if (rand < 93)
				nextType = ResourceMgr.BIRD_1;
			else if (rand < 96)
				nextType = ResourceMgr.BOMB_1;
			else if (rand < 98)
				nextType = ResourceMgr.SHIT_1;
			else if (rand < 100)
				nextType = ResourceMgr.SHOP_1;
		} else if (level == 18) {
			if (rand < 5)
				nextType = ResourceMgr.MONSTER_FAT_2;
			else if (rand < 15)
				nextType = ResourceMgr.MONSTER_SOLDIER_1;
			else if (rand < 25)
				nextType = ResourceMgr.MONSTER_SOLDIER_2;
			else if (rand < 38) {
				if (difficulty >= 2)
					nextType = ResourceMgr.MONSTER_SOLDIER_3;
			} else if (rand < 48)
				nextType = ResourceMgr.MONSTER_SHADOW_1;
			else if (rand < 63)
				nextType = ResourceMgr.MONSTER_SHADOW_2;
			else if (rand < 68)
				nextType = ResourceMgr.MONSTER_NORMAL_3;
			else if (rand < 78) {
				if (difficulty >= 5)
					nextType = ResourceMgr.MONSTER_GHOST_1;
			} else if (rand < 80)
				nextType = ResourceMgr.BOX_1;
			else if (rand < 82)
				nextType = ResourceMgr.BOX_2;
			else if (rand < 84)
				nextType = ResourceMgr.BOX_3;
			else if (rand < 86)
				nextType = ResourceMgr.EGG_1;
			else if (rand < 88)
				nextType = ResourceMgr.EGG_2;
			else if (rand < 90) {
				if (difficulty >= 5)
					nextType = ResourceMgr.EGG_3;
			} else if (rand < 93)
				nextType = ResourceMgr.BIRD_1;
			else if (rand < 96)
				nextType = ResourceMgr.BOMB_1;
			else if (rand < 98)
				nextType = ResourceMgr.SHIT_1;
			else if (rand < 100)
				nextType = ResourceMgr.SHOP_1;
		} else if (level == 19) {
			// Level 19 has no MONSTER_NORMAL_3; below difficulty 5 the ghost and EGG_3 bands
			// together yield 0 for 15% of rolls, and below difficulty 2 the soldier band adds
			// another 15%.
			if (rand < 5)
				nextType = ResourceMgr.MONSTER_FAT_2;
			else if (rand < 15)
				nextType = ResourceMgr.MONSTER_SOLDIER_1;
			else if (rand < 25)
				nextType = ResourceMgr.MONSTER_SOLDIER_2;
			else if (rand < 40) {
				if (difficulty >= 2)
					nextType = ResourceMgr.MONSTER_SOLDIER_3;
			} else if (rand < 50)
				nextType = ResourceMgr.MONSTER_SHADOW_1;
			else if (rand < 65)
				nextType = ResourceMgr.MONSTER_SHADOW_2;
			else if (rand < 78) {
				if (difficulty >= 5)
					nextType = ResourceMgr.MONSTER_GHOST_1;
			} else if (rand < 80)
				nextType = ResourceMgr.BOX_1;
			else if (rand < 82)
				nextType = ResourceMgr.BOX_2;
			else if (rand < 84)
				nextType = ResourceMgr.BOX_3;
			else if (rand < 86)
				nextType = ResourceMgr.EGG_1;
			else if (rand < 88)
				nextType = ResourceMgr.EGG_2;
			else if (rand < 90) {
				if (difficulty >= 5)
					nextType = ResourceMgr.EGG_3;
			} else if (rand < 93)
				nextType = ResourceMgr.BIRD_1;
			else if (rand < 96)
				nextType = ResourceMgr.BOMB_1;
			else if (rand < 98)
				nextType = ResourceMgr.SHIT_1;
			else if (rand < 100)
				nextType = ResourceMgr.SHOP_1;
		} else if (level == 20) {
			// extraLevel selects between two level 20 tables; any other value leaves nextType 0.
			if (GameWorld.getInstance().extraLevel == 0) {
				// Same boss precedence as level 10, using BOSS_2's array and HP; otherwise
				// BOSS_2_2 takes rand 50 to 77 without any noBoss check.
				if (noBoss(2) && GameWorld.getInstance().bossLastPosition != position) {
					nextType = ResourceMgr.BOSS_2;
					GameWorld.getInstance().bossLastPosition = position;
				} else if (rand < 20)
					nextType = ResourceMgr.MONSTER_FAT_2;
				else if (rand < 30) {
					if (difficulty >= 2)
						nextType = ResourceMgr.MONSTER_SOLDIER_3;
				} else if (rand < 40)
					nextType = ResourceMgr.MONSTER_SHADOW_2;
				else if (rand < 50) {
					if (difficulty >= 5)
						nextType = ResourceMgr.MONSTER_GHOST_1;
				} else if (rand < 78)
					nextType = ResourceMgr.BOSS_2_2;
				else if (rand < 80)
					nextType = ResourceMgr.BOX_1;
				else if (rand < 82)
					nextType = ResourceMgr.BOX_2;
				else if (rand < 84)
					nextType = ResourceMgr.BOX_3;
				else if (rand < 86)
					nextType = ResourceMgr.EGG_1;
				else if (rand < 88)
					nextType = ResourceMgr.EGG_2;
				else if (rand < 90) {
					if (difficulty >= 5)
						nextType = ResourceMgr.EGG_3;
				} else if (rand < 93)
					nextType = ResourceMgr.BIRD_1;
				else if (rand < 96)
					nextType = ResourceMgr.BOMB_1;
				else if (rand < 98)
					nextType = ResourceMgr.SHIT_1;
				else if (rand < 100)
					nextType = ResourceMgr.SHOP_1;
			} else if (GameWorld.getInstance().extraLevel == 1) {
				// This table uses BOSS_ANDROID as its boss and gives MONSTER_GHOST_1 rand 40 to 77
				// with no difficulty gate.
				if (noBoss(100) && GameWorld.getInstance().bossLastPosition != position) {
					nextType = ResourceMgr.BOSS_ANDROID;
					GameWorld.getInstance().bossLastPosition = position;
				} else if (rand < 20)
					nextType = ResourceMgr.MONSTER_FAT_2;
				else if (rand < 30) {
					if (difficulty >= 2)
						nextType = ResourceMgr.MONSTER_SOLDIER_3;
				} else if (rand < 40)
					nextType = ResourceMgr.MONSTER_SHADOW_2;
				else if (rand < 78)
					nextType = ResourceMgr.MONSTER_GHOST_1;
				else if (rand < 80)
					nextType = ResourceMgr.BOX_1;
				else if (rand < 82)
					nextType = ResourceMgr.BOX_2;
				else if (rand < 84)
					nextType = ResourceMgr.BOX_3;
				else if (rand < 86)
					nextType = ResourceMgr.EGG_1;
				else if (rand < 88)
					nextType = ResourceMgr.EGG_2;
				else if (rand < 90) {
					if (difficulty >= 5)
						nextType = ResourceMgr.EGG_3;
				} else if (rand < 93)
					nextType = ResourceMgr.BIRD_1;
				else if (rand < 96)
					nextType = ResourceMgr.BOMB_1;
				else if (rand < 98)
					nextType = ResourceMgr.SHIT_1;
				else if (rand < 100)
					nextType = ResourceMgr.SHOP_1;
			}
		}

		// A shop rolled within 60 frames of the last one drops to 0; an accepted shop stamps
		// lastShopFrame, which both branches measure from.
		if (nextType == ResourceMgr.SHOP_1) {
			if (GameWorld.getInstance().frameCount - GameWorld.getInstance().lastShopFrame < 60) {
				nextType = 0;
			} else {
				GameWorld.getInstance().lastShopFrame = GameWorld.getInstance().frameCount;
			}
		} else {
			// Once more than SHOP_BOUND frames have passed, a shop replaces whatever was rolled,
			// including 0 or a boss; e.g. bound 600, lastShopFrame 100 and frameCount 701 force
			// it.
			if (GameWorld.getInstance().frameCount - GameWorld.getInstance().lastShopFrame > SHOP_BOUND) {
				nextType = ResourceMgr.SHOP_1;
				GameWorld.getInstance().lastShopFrame = GameWorld.getInstance().frameCount;
			}
		}

		// Overwrites the shared seed from this draw. With the seed at most 666, the product stays
		// below 668 * 1000, so it cannot overflow and the result is 0 to 666; e.g. seed 300 and
		// ran 0.5 give 302 * 500 % 667 = 258.
		RANDOM_SEED = ((RANDOM_SEED + 2) * ((int) (1000 * ran))) % 667;
		if(nextType == 0){//缺省设置
			// Replaces the computed countdown, which is at least 20 up to level 22, with 1.
			this.frameCountDown = 1;
		}
	}

	public int getNextType() {
		return nextType;
	}

	public void setNextType(int nextType) {
		this.nextType = nextType;
	}

	/**
	 * Reports whether the boss of kind 1, 2 or 100 may be placed; any other kind keeps hp at 0 and
	 * returns false.
	 */
	public boolean noBoss(int type) {
		Boss[] ary = GameWorld.boss1Ary;
		int hp = 0;
		int targetType = 0;
		if (type == 1) {
			ary = GameWorld.boss1Ary;
			hp = GameWorld.getInstance().boss1HP;
			targetType = ResourceMgr.BOSS_1;
		} else if (type == 2) {
			ary = GameWorld.boss2Ary;
			hp = GameWorld.getInstance().boss2HP;
			targetType = ResourceMgr.BOSS_2;
		}else if (type == 100) {
			ary = GameWorld.bossAndroidAry;
			hp = GameWorld.getInstance().bossAndroidHP;
			targetType = ResourceMgr.BOSS_ANDROID;
		}
		// A stored HP of 0 or less returns false without scanning the slots.
		if (hp > 0) {
			for (int i = 0; i < GameWorld.ENEMY_BUFFER_NUM; i++) {
				// A reference comparison: a slot already holding that boss returns false, and so
				// does a slot where both arrays hold null.
				if (ary[i] == GameWorld.targetAry[i]) {
					return false;
				}
				// A boss type already waiting in any slot's appearMap entry also returns false, so
				// a second one is not queued.
				if (GameWorld.getInstance().appearMap[i].getNextType() == targetType) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

}
