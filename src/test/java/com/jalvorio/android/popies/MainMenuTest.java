/*
 * Starts Main through TestSupport, after writing save.dat from a fresh DataMgr where a test needs
 * saved progress, and checks the menu against statics the game keeps: screen sizes in AppConfig,
 * images and the sound pool in ResourceMgr, the data singleton in DataMgr. Dialogs opened by a
 * click are taken from ShadowDialog.getLatestDialog, and started screens from the shadow's next
 * started intent. Reflection reaches ResourceMgr's private static bitmapMap and soundPool to reset
 * or inspect them. What the menu saves is read back from disk through TestSupport.savedData, so
 * each check covers the file and not only memory.
 */
package com.jalvorio.android.popies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.util.HashMap;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.SoundPool;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;

import com.jalvorio.android.TestSupport;
import com.jalvorio.android.gameengine.AppConfig;
import com.jalvorio.android.resource.DataMgr;
import com.jalvorio.android.resource.ResourceMgr;

/** The full edition's main menu: start, new game, locked difficulties, continue and sound. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h533dp-port-hdpi")
public class MainMenuTest {

	/**
	 * The click shows the difficulty dialog at once, so the latest dialog is that one.
	 */
	private static Dialog selectGame(Main main) {
		main.findViewById(R.id.newBtn).performClick();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void menuOpensWithScreenSizesSaveDataAndImages() throws Exception {
		// The menu's first start must write save.dat itself, as asserted after startMain.
		assertFalse(TestSupport.saveFile("save.dat").exists());
		// Sizes and images are static and left over from earlier tests: clear them so that this
		// Main must set and load them again.
		AppConfig.screenWidth = AppConfig.screenHeight = 0;
		Field images = ResourceMgr.class.getDeclaredField("bitmapMap");
		images.setAccessible(true);
		// An empty map makes the getPreloadedBitmap check below pass only if this Main loads the
		// images again.
		images.set(null, new HashMap<Short, BitmapDrawable>());

		Main main = TestSupport.startMain();

		// The display is 480 px wide; 533 dp at hdpi give it 799 px of height.
		DisplayMetrics display = new DisplayMetrics();
		main.getWindowManager().getDefaultDisplay().getMetrics(display);
		// 320 dp at hdpi's 1.5 scale give 480 px; RATIO_X is 480 / 480 = 1.
		assertEquals(480, AppConfig.screenWidth);
		assertEquals(display.heightPixels, AppConfig.screenHeight);
		assertEquals(1f, AppConfig.RATIO_X, 0f);
		// RATIO_Y compares the height with 800, so 799 px give 799 / 800.
		assertEquals(display.heightPixels / 800f, AppConfig.RATIO_Y, 0f);
		assertTrue(TestSupport.saveFile("save.dat").exists());
		// Main must register its own DataMgr as the shared instance.
		assertSame(main.dataMgr, DataMgr.getInstance());
		assertNotNull(ResourceMgr.getPreloadedBitmap((short) 2));
		assertTrue(main.findViewById(R.id.newBtn).isShown());
		assertTrue(main.findViewById(R.id.contBtn).isShown());
		assertTrue(main.findViewById(R.id.upgradeBtn).isShown());
		assertTrue(main.findViewById(R.id.achievementBtn).isShown());
		assertTrue(main.findViewById(R.id.soundBtn).isShown());
	}

	@Test
	public void aSaveCutShortInItsLastIntStillLoadsItsProgress() throws Exception {
		DataMgr data = new DataMgr();
		// 42 points are saved, then the last two bytes are cut so the final int is incomplete.
		data.setUpgradePoint(42);
		data.save();
		try (RandomAccessFile file = new RandomAccessFile(TestSupport.saveFile("save.dat"), "rw")) {
			file.setLength(file.length() - 2);
		}

		TestSupport.startMain();
		assertEquals(42, DataMgr.getInstance().getUpgradePoint());
		// The value 42 must survive both in memory and in the file read back after the menu
		// starts.
		assertEquals(42, TestSupport.savedData().getUpgradePoint());
	}

	@Test
	public void newGameSavesTheChosenDifficultyAndStartsANewBattle() throws Exception {
		Main main = TestSupport.startMain();

		Dialog select = selectGame(main);
		// Button numbers are one above the saved index: difficulty2Btn saves difficulty 1.
		select.findViewById(R.id.difficulty2Btn).performClick();

		assertFalse(select.isShowing());
		assertEquals(1, TestSupport.savedData().getDifficulty());
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Battle.class.getName(), intent.getComponent().getClassName());
		// getBooleanExtra defaults to true here, so a missing extra fails the next line as well.
		assertTrue(intent.hasExtra("com.jalvorio.android.popies.isCont"));
		assertFalse(intent.getBooleanExtra("com.jalvorio.android.popies.isCont", true));
	}

	@Test
	public void difficultiesAboveOneBeyondTheClearedOneAreLocked() throws Exception {
		DataMgr data = new DataMgr();
		// With 3 cleared, difficulty5Btn (index 4, one past the cleared one) stays enabled and
		// difficulty6Btn (index 5) is locked.
		data.setDifficultyCleared(3);
		data.save();
		Main main = TestSupport.startMain();

		Dialog select = selectGame(main);
		View unlocked = select.findViewById(R.id.difficulty5Btn);
		View locked = select.findViewById(R.id.difficulty6Btn);
		assertTrue(unlocked.isEnabled());
		assertFalse(locked.isEnabled());

		locked.performClick();
		assertNull(shadowOf(main).getNextStartedActivity());
		// The saved difficulty stays at the 0 a new DataMgr saves.
		assertEquals(0, TestSupport.savedData().getDifficulty());
	}

	@Test
	public void continueIsEnabledOnlyWithATempSaveAndContinuesTheBattle() throws Exception {
		Main main = TestSupport.startMain();
		View contBtn = main.findViewById(R.id.contBtn);
		assertFalse(contBtn.isEnabled());

		// The file is empty, so only its existence enables the button; updateContBtn rereads it.
		assertTrue(TestSupport.saveFile("temp_save.dat").createNewFile());
		main.updateContBtn();
		assertTrue(contBtn.isEnabled());

		contBtn.performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Battle.class.getName(), intent.getComponent().getClassName());
		// The default false makes a missing extra fail too.
		assertTrue(intent.getBooleanExtra("com.jalvorio.android.popies.isCont", false));
	}

	@Test
	public void soundButtonTurnsSoundsOffAndOnSavesItAndSwapsItsImage() throws Exception {
		Main main = TestSupport.startMain();
		ImageView soundBtn = (ImageView) main.findViewById(R.id.soundBtn);
		assertEquals(R.drawable.sound_on, shadowOf(soundBtn.getDrawable()).getCreatedFromResId());
		Field pool = ResourceMgr.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		// ShadowSoundPool records every resource played through this pool.
		ShadowSoundPool sounds = shadowOf((SoundPool) pool.get(null));

		soundBtn.performClick();
		assertEquals(R.drawable.sound_off, shadowOf(soundBtn.getDrawable()).getCreatedFromResId());
		// Opening the new-game dialog clicks a button, which would play R.raw.button if sound were
		// on.
		selectGame(main).dismiss();
		assertFalse("sounds stay silent while off", sounds.wasResourcePlayed(R.raw.button));

		soundBtn.performClick();
		// Turning sound back on plays the button sound itself, before any other click.
		assertTrue("sounds play while on", sounds.wasResourcePlayed(R.raw.button));
		assertEquals(R.drawable.sound_on, shadowOf(soundBtn.getDrawable()).getCreatedFromResId());
		assertEquals(1, TestSupport.savedData().getHasSound());

		soundBtn.performClick();
		assertEquals(0, TestSupport.savedData().getHasSound());
		assertEquals(R.drawable.sound_off, shadowOf(soundBtn.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void soundsPlayAgainWhenTheMenuReopensAfterTheLibraryIsDestroyed() throws Exception {
		TestSupport.startMain();
		// Destroying the library leaves the statics empty; a new Main built straight through
		// Robolectric must load the images and make the sound pool again.
		ResourceMgr.destroy();

		Main main = Robolectric.buildActivity(Main.class).setup().get();
		assertNotNull(ResourceMgr.getPreloadedBitmap((short) 2));
		selectGame(main).dismiss();
		// The pool is read after the new Main starts, so the check covers the pool it made.
		Field pool = ResourceMgr.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		assertTrue(shadowOf((SoundPool) pool.get(null)).wasResourcePlayed(R.raw.button));
	}
}
