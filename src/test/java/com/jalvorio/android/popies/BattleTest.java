/*
 * Drives the battle screen frame by frame through TestSupport and checks GameWorld's public fields
 * against the HUD, the dialogs and the temp save on disk. The first test follows the start of a
 * level: the loading page, then the tips dialog with the level's title, then a written temp save,
 * repeated for level 2. The second waits for a real monster, taps it, taps an empty hole, collects
 * a coin placed through BattleHelper and waits for an escape. The third checks skill selection and
 * charge use. GameWorld's arrays are static and shared by all holes, so the helpers scan them slot
 * by slot.
 */
package com.jalvorio.android.popies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.adwhirl.AdWhirlLayout;
import com.jalvorio.android.TestSupport;
import com.jalvorio.android.character.Monster;
import com.jalvorio.android.character.ObjectBase;
import com.jalvorio.android.gamegui.GameWorld;

/**
 * The qualifiers fix a 320 by 533 dp portrait hdpi screen, so the pixel sizes and hole positions
 * that taps rely on are the same in every run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h533dp-port-hdpi")
public class BattleTest {

	/** The battle opens, the loading page goes, each level starts with its title, tips and a temp save. */
	@Test
	public void levelStartsShowTitleTipsAndSaveTheGame() throws Exception {
		// Difficulty index 0 is the first. No frame has run yet, so the loading page still covers
		// the battle.
		Battle battle = TestSupport.newGame(TestSupport.startMain(), 0);
		GameWorld world = battle.gameWorld;
		View loading = battle.findViewById(R.id.loadingLayout);
		assertEquals(View.VISIBLE, loading.getVisibility());

		// Once the tips show, the loading page must be gone and the world paused behind the
		// dialog.
		TestSupport.framesUntil("level 1 tips", 50, () -> battle.tipsDialog.isShowing());
		assertEquals(View.INVISIBLE, loading.getVisibility());
		assertTrue(world.isPause);
		assertEquals(R.drawable.title_level_1, titleOf(battle));
		LinearLayout ads = (LinearLayout) battle.tipsDialog.findViewById(R.id.ads);
		// In this unpaid setup the dialog's ad row gets an AdWhirlLayout as its first child.
		assertTrue("unpaid: ad placeholder", ads.getChildAt(0) instanceof AdWhirlLayout);
		// The level start writes temp_save.dat before the player closes the tips.
		assertEquals(1, savedLevel());

		battle.tipsDialog.findViewById(R.id.continueBtn).performClick();
		assertFalse(battle.tipsDialog.isShowing());
		// The continue click does not unpause at once; the world resumes only after some frames,
		// so the test waits.
		TestSupport.framesUntil("play after the fade-in", 20, () -> !world.isPause);

		// Deleting the level-1 save first means the level-2 check can only pass on a new save; the
		// assertTrue also proves level 1 wrote one.
		assertTrue(TestSupport.saveFile("temp_save.dat").delete());
		// Adding levelPointRatio[1] * LEVEL_POINT_BASE points moves the world from level 1 to 2 in
		// one call, as asserted next.
		world.addLevelPoint(GameWorld.levelPointRatio[1] * GameWorld.LEVEL_POINT_BASE);
		assertEquals(2, world.level);
		TestSupport.framesUntil("level 2 tips", 1000, () -> battle.tipsDialog.isShowing());
		assertEquals(R.drawable.title_level_2, titleOf(battle));
		assertEquals(2, savedLevel());
	}

	/** Monsters appear; taps hit them or miss; coins are picked up; escapes cost hearts. */
	@Test
	public void tapsHitMonstersCollectCoinsAndEscapesCostHearts() throws Exception {
		Battle battle = BattleHelper.startPlaying();
		GameWorld world = battle.gameWorld;

		int[] hole = {-1};
		// The hole is kept in an array because the lambda can only capture effectively final
		// locals; freshMonster is rescanned each frame.
		TestSupport.framesUntil("monster", 500, () -> (hole[0] = freshMonster()) >= 0);
		int k = hole[0];
		Monster monster = (Monster) GameWorld.targetAry[k];
		// Tapping only once the monster stands makes the swing land on a target that can be hit.
		TestSupport.framesUntil("monster up", 30, () -> monster.getStatus() == ObjectBase.STATUS_STAND);
		TestSupport.savePicture(battle.getWindow().getDecorView(), "battle");
		int hpBefore = monster.getHp();
		TestSupport.tap(k);
		// Six world updates, counted by frameCount, give the swing time to reach the monster.
		BattleHelper.updates(world, 6);
		assertTrue("the swing hurts the monster", monster.getHp() < hpBefore);
		assertTrue(world.score > 0);
		assertEquals("" + world.score, battle.scoreText.getText().toString());
		// totalFlutter counts all swings and missedFlutter the ones with no target, so the hit
		// leaves 1 and 0.
		assertEquals(1, world.totalFlutter);
		assertEquals(0, world.missedFlutter);

		hole[0] = -1;
		TestSupport.framesUntil("free hole", 500, () -> (hole[0] = BattleHelper.freeHole()) >= 0);
		TestSupport.tap(hole[0]);
		BattleHelper.updates(world, 6);
		assertEquals(2, world.totalFlutter);
		assertEquals("a swing at an empty hole is a miss", 1, world.missedFlutter);

		int coins = world.coin;
		// A coin2 placed as the spawn does; twelve updates let the pickup run to its end.
		int c = BattleHelper.place(GameWorld.coin2Ary);
		TestSupport.tap(c);
		BattleHelper.updates(world, 12);
		assertEquals("coin2 is worth 2", coins + 2, world.coin);
		assertEquals("x" + world.coin, battle.coinText.getText().toString());

		int hp = world.hp, missed = world.missedMonster;
		// With no further taps a monster is left alone until it escapes, which bumps missedMonster
		// and takes hp.
		TestSupport.framesUntil("escaped monster", 1000, () -> world.missedMonster > missed);
		assertTrue(world.hp < hp);
		// Each heart image covers 2 hp: with hp 5, lost is 2, so heart 2 must be heart_small2 and
		// heart 1 heart_small; with hp 4, heart 2 is heart_small0.
		int lost = world.hp / 2;
		assertEquals(world.hp % 2 == 1 ? R.drawable.heart_small2 : R.drawable.heart_small0, heart(battle, lost));
		assertEquals(R.drawable.heart_small, heart(battle, lost - 1));
	}

	/** Skill buttons select a skill only while it has charges; a skill swing spends one. */
	@Test
	public void skillSelectsOnlyWithChargesAndSwingSpendsOne() throws Exception {
		Battle battle = BattleHelper.startPlaying();
		GameWorld world = battle.gameWorld;
		View skill1 = battle.findViewById(R.id.skill1Icon);

		// With no charges the click must leave currentSkill at 0, the hammer, and the icon on
		// skillbg3.
		skill1.performClick();
		assertEquals(0, world.currentSkill);
		assertEquals(R.drawable.skillbg3, background(skill1));

		world.skill1Count = 1;
		skill1.performClick();
		assertEquals(1, world.currentSkill);
		assertEquals(R.drawable.skillbg, background(skill1));

		// A normal monster placed directly gives the skill swing a target without waiting for the
		// spawn.
		int k = BattleHelper.place(GameWorld.monsterNormal1Ary);
		TestSupport.tap(k);
		BattleHelper.updates(world, 6);
		assertEquals(1, world.skill1UsedCount);
		assertEquals(0, world.skill1Count);
		assertEquals("the last charge switches back to the hammer", 0, world.currentSkill);
		assertEquals(R.drawable.skillbg3, background(skill1));
		assertEquals("0", battle.skill1Text.getText().toString());
	}

	/** A monster that has just come up in its hole, with its whole life ahead. */
	private static int freshMonster() {
		for (int k = 0; k < GameWorld.ENEMY_BUFFER_NUM; k++) {
			ObjectBase o = GameWorld.targetAry[k];
			// STATUS_APPEAR with hp above 0 picks a monster still coming up, so its whole life,
			// and its escape, are ahead; -1 keeps framesUntil waiting.
			if (o instanceof Monster && o.getStatus() == ObjectBase.STATUS_APPEAR && o.getHp() > 0)
				return k;
		}
		return -1;
	}

	private static int titleOf(Battle battle) {
		ImageView title = (ImageView) battle.tipsDialog.findViewById(R.id.titleImg);
		// The shadow gives the resource id the drawable was loaded from, which is compared with
		// R.drawable ids.
		return shadowOf(title.getDrawable()).getCreatedFromResId();
	}

	private static int heart(Battle battle, int i) {
		LinearLayout hearts = (LinearLayout) battle.findViewById(R.id.heartLayout);
		return shadowOf(((ImageView) hearts.getChildAt(i)).getDrawable()).getCreatedFromResId();
	}

	private static int background(View v) {
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	/** The level field of temp_save.dat (the 24th int, as saveTempGame writes it). */
	private static int savedLevel() throws IOException {
		try (DataInputStream in = new DataInputStream(new FileInputStream(TestSupport.saveFile("temp_save.dat")))) {
			// 23 ints of 4 bytes are 92 bytes; readInt then reads the 24th int in big-endian
			// order, as DataInputStream writes it.
			in.skipBytes(23 * 4);
			return in.readInt();
		}
	}
}
