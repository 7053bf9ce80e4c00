/*
 * Plays from a fresh menu into the result dialog, either by losing every heart or by crossing into
 * level 21. It then checks the figures shown, the save data read back through a new DataMgr, the
 * achievement popup, and that the temp save and the Continue button are gone. Save data written
 * before startMain lets a test begin with progress already stored.
 */
package com.jalvorio.android.gamegui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.jalvorio.android.TestSupport;
import com.jalvorio.android.popies.Battle;
import com.jalvorio.android.popies.Main;
import com.jalvorio.android.popies.R;
import com.jalvorio.android.resource.DataMgr;

/**
 * The end of a game: game over or clear opens the result with its
 * figures, the run is saved once, new achievements pop up, the temp save goes and Continue with it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h533dp-port-hdpi")
public class ResultDialogTest {

	static Battle play(Main main, int difficulty) {
		Battle battle = TestSupport.newGame(main, difficulty);
		TestSupport.passTips(battle);
		return battle;
	}

	/** Runs frames until the result shows; the countdown takes 20 frames. */
	static void runToResult(Battle battle) {
		// The countdown takes 20 frames, so 60 leaves room before the test fails.
		TestSupport.framesUntil("result", 60, () -> battle.resultDialog.isShowing());
	}

	static void loseAllHearts(Battle battle) {
		// A loss this large should stop at 0 hp, which starts the game-over countdown.
		battle.changeHP(-100);
		assertEquals(0, battle.gameWorld.hp);
		runToResult(battle);
	}

	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	static int title(Dialog dialog) {
		return shadowOf(((ImageView) dialog.findViewById(R.id.titleImg)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void gameOverShowsFiguresSavesBonusAndEndsTheSavedGame() throws Exception {
		Main main = TestSupport.startMain();
		Battle battle = play(main, 0);
		GameWorld world = battle.gameWorld;
		main.updateContBtn();
		assertTrue("the level start saved the game", main.findViewById(R.id.contBtn).isEnabled());

		battle.changeScore(1234);
		battle.changeCoin(57);
		// Four taps are counted, and the 75% checked below means one of them counts as missed: (4
		// - 1) * 100 / 4 = 75.
		world.updateFlutterCount(false);
		world.updateFlutterCount(false);
		world.updateFlutterCount(false);
		world.updateFlutterCount(true);
		// 65 seconds shows as 1:05, since 65 / 60 = 1 and %02d pads 5 to 05. The pattern 1:0\d
		// leaves a few seconds for the test's own running time.
		world.playStartMillis = System.currentTimeMillis() - 65_000; // the run began 65 s ago
		int score = world.score;
		int totalCoin = world.totalCoin;
		loseAllHearts(battle);

		Dialog result = battle.resultDialog;
		assertEquals(R.drawable.title_game_over, title(result));
		assertEquals("" + score, text(result, R.id.scoreText));
		assertTrue(text(result, R.id.timeText), text(result, R.id.timeText).matches("1:0\\d"));
		assertEquals("75%", text(result, R.id.accuracyText));
		assertEquals("" + totalCoin, text(result, R.id.coinText));
		// The bonus is score / 100 with integer division, so a score of 1234 gives +12. The same
		// number must be stored as upgrade points.
		assertEquals("+" + score / 100, text(result, R.id.bonusPoint));
		assertEquals(score / 100, TestSupport.savedData().getUpgradePoint());

		assertFalse(TestSupport.saveFile("temp_save.dat").exists());
		main.updateContBtn(); // what Main's onResume does
		assertFalse(main.findViewById(R.id.contBtn).isEnabled());

		result.findViewById(R.id.mainBtn).performClick();
		assertFalse(result.isShowing());
		assertTrue(battle.isFinishing());
	}

	@Test
	public void clearShowsClearTitleAndRaisesDifficultyCleared() throws Exception {
		Main main = TestSupport.startMain();
		Battle battle = play(main, 1);
		GameWorld world = battle.gameWorld;
		// Level 20 with its full threshold of points, plus ratio 20's points, makes level 21.
		// ResultDialog treats 21 as the clear.
		world.level = 20;
		world.levelPoint = GameWorld.levelPointRatio[19] * GameWorld.LEVEL_POINT_BASE;
		world.addLevelPoint(GameWorld.levelPointRatio[20] * GameWorld.LEVEL_POINT_BASE);
		assertEquals(21, world.level);
		runToResult(battle);

		assertEquals(R.drawable.title_clear, title(battle.resultDialog));
		// The run was on difficulty 1, so clearing it should raise difficultyCleared from 0 to 1.
		assertEquals(1, TestSupport.savedData().getDifficultyCleared());
	}

	@Test
	public void crossingAnAchievementGoalShowsThatAchievementAlone() throws Exception {
		// This is saved before startMain, so prepareData loads 999 kills. One more kill in the run
		// crosses the goal of 1000.
		DataMgr before = new DataMgr();
		before.setNormalMonsterKill(999);
		before.save();
		Main main = TestSupport.startMain();
		Battle battle = play(main, 0);
		battle.gameWorld.normalMonsterKill = 1;
		loseAllHearts(battle);

		LinearLayout list = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog.isShowing() && dialog.findViewById(R.id.archievementList) != null)
				list = (LinearLayout) dialog.findViewById(R.id.archievementList);
		assertNotNull("the new achievement pops up", list);
		// Only the newly reached achievement is listed, not ones reached before.
		assertEquals(1, list.getChildCount());
		assertEquals(battle.getString(R.string.achievement1), ((TextView) list.getChildAt(0)).getText().toString());
	}

	@Test
	public void runIsSavedOnceEachFigureUnderItsOwnName() throws Exception {
		Main main = TestSupport.startMain();
		Battle battle = play(main, 0);
		battle.changeScore(500);
		battle.gameWorld.androidKill = 2;
		int bonus = battle.gameWorld.score / 100;
		loseAllHearts(battle);

		// Extra frames and a second show of the same dialog must not save again, because onCreate
		// runs only at the first show. The upgrade points therefore equal one bonus, not two.
		TestSupport.frames(30);
		battle.resultDialog.dismiss();
		battle.showResult();
		TestSupport.frames(30);
		assertTrue(battle.resultDialog.isShowing());

		DataMgr data = TestSupport.savedData();
		assertEquals(bonus, data.getUpgradePoint());
		assertEquals(2, data.getAndroidKill());
		// The ice count stays 0 while androidKill is stored as 2, so each figure is saved under
		// its own name.
		assertEquals(0, data.getIceUsedCount());
	}
}
