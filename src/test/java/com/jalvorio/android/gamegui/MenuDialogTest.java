/*
 * Each test starts a fresh menu, picks difficulty 0 and closes the first level's tips, so play is
 * already running. pause clicks the pause button and runs one frame. The tests then check five
 * things: updates stop while the menu is open, the stage line follows the level, a pending level
 * change waits, main menu keeps the temp save, and Continue resumes from it.
 */
package com.jalvorio.android.gamegui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.jalvorio.android.TestSupport;
import com.jalvorio.android.popies.Battle;
import com.jalvorio.android.popies.Main;
import com.jalvorio.android.popies.R;

/**
 * The pause menu: the pause button opens it with the stage, continue
 * resumes play, main menu leaves the battle with the level's save kept for Continue.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h533dp-port-hdpi")
public class MenuDialogTest {
	Main main;
	Battle battle;
	GameWorld world;

	@Before
	public void startGame() throws Exception {
		main = TestSupport.startMain();
		battle = TestSupport.newGame(main, 0);
		TestSupport.passTips(battle);
		world = battle.gameWorld;
	}

	void pause() {
		battle.findViewById(R.id.pauseBtn).performClick();
		// One frame after the click, the tests expect the menu to be showing.
		TestSupport.frames(1);
	}

	String stageShown() {
		return ((TextView) battle.menuDialog.findViewById(R.id.stageInfo)).getText().toString();
	}

	@Test
	public void pauseShowsStageAndContinueResumes() {
		pause();
		assertTrue(battle.menuDialog.isShowing());
		assertEquals(battle.getString(R.string.stage1), stageShown());
		// BattleView skips update while isPause is set, so frameCount should not move across the
		// next ten frames.
		int frozen = world.frameCount;
		TestSupport.frames(10);
		assertEquals("no update while the menu is open", frozen, world.frameCount);

		battle.menuDialog.findViewById(R.id.continueBtn).performClick();
		TestSupport.frames(10);
		assertFalse(battle.menuDialog.isShowing());
		// Continue clears isPause, so ten frames should move the count by more than five.
		assertTrue("play goes on", world.frameCount > frozen + 5);
	}

	@Test
	public void stageFollowsTheLevelAndStaysAtTheLastPastIt() {
		// updateStageInfo shows stageList[level - 1], so level 7 should show stage7.
		world.level = 7;
		pause();
		assertEquals(battle.getString(R.string.stage7), stageShown());
		battle.menuDialog.findViewById(R.id.continueBtn).performClick();

		// paused during the clear countdown, at level 21
		world.level = 21;
		// updateStageInfo clamps 21 to stageList.length, 20, so the text is stage20 instead of an
		// index past the end.
		pause();
		assertTrue(battle.menuDialog.isShowing());
		assertEquals(battle.getString(R.string.stage20), stageShown());
	}

	@Test
	public void pauseHoldsAPendingLevelTransition() {
		// The points for ratio 1 move the world from level 1 to level 2.
		world.addLevelPoint(GameWorld.levelPointRatio[1] * GameWorld.LEVEL_POINT_BASE);
		assertEquals(2, world.level);
		world.canSwapLevel = true;
		pause();
		// With the swap allowed but the game paused, swapBGCount should stay put for 60 frames,
		// and the tips should stay closed.
		int count = world.swapBGCount;
		TestSupport.frames(60);
		assertEquals("the transition waits behind the menu", count, world.swapBGCount);
		assertFalse(battle.tipsDialog.isShowing());
		assertTrue(world.isPause);

		battle.menuDialog.findViewById(R.id.continueBtn).performClick();
		// Once play resumes, the held transition should finish and show the level 2 tips.
		TestSupport.framesUntil("level 2 start after continue", 300, () -> battle.tipsDialog.isShowing());
	}

	@Test
	public void mainMenuLeavesBattleAndKeepsContinue() {
		assertTrue("the level start saved the game", TestSupport.saveFile("temp_save.dat").exists());
		pause();
		battle.menuDialog.findViewById(R.id.mainBtn).performClick();
		assertFalse(battle.menuDialog.isShowing());
		assertTrue(battle.isFinishing());

		assertTrue(TestSupport.saveFile("temp_save.dat").exists());
		// The menu activity is never resumed in the test, so its onResume check is called
		// directly.
		main.updateContBtn(); // what Main's onResume does
		assertTrue(main.findViewById(R.id.contBtn).isEnabled());
	}

	/** Continue in the menu resumes the left game at the start of its saved level. */
	@Test
	public void continueResumesTheLeftGameAtItsSavedLevel() {
		// The score is set before level 2 begins, so the save taken at level 2's start holds 700.
		battle.changeScore(700);
		world.addLevelPoint(GameWorld.levelPointRatio[1] * GameWorld.LEVEL_POINT_BASE);
		TestSupport.passTips(battle);
		pause();
		battle.menuDialog.findViewById(R.id.mainBtn).performClick();
		main.updateContBtn();

		main.findViewById(R.id.contBtn).performClick();
		Battle resumed = TestSupport.startNext(main, Battle.class);
		assertEquals(2, resumed.gameWorld.level);
		assertEquals(700, resumed.gameWorld.score);
		TestSupport.passTips(resumed);
		// The resumed game opens with the level 2 title, not level 1's.
		assertEquals(R.drawable.title_level_2, shadowOf(((ImageView) resumed.tipsDialog.findViewById(R.id.titleImg)).getDrawable()).getCreatedFromResId());
		int frame = resumed.gameWorld.frameCount;
		TestSupport.frames(10);
		assertTrue("the resumed game plays", resumed.gameWorld.frameCount > frame);
	}
}
