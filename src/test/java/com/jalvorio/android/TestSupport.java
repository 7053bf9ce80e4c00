package com.jalvorio.android;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.jalvorio.android.gameengine.BattleView;
import com.jalvorio.android.popies.Battle;
import com.jalvorio.android.popies.Main;
import com.jalvorio.android.popies.R;
import com.jalvorio.android.resource.DataMgr;
import com.jalvorio.android.resource.ResourceMgr;

/**
 * Drives the game as a player would: starts an edition's Main, clicks through its menu, runs
 * battle frames on the main looper and taps holes.
 */
public class TestSupport {
	public static final String SAVE_DIR = "/game/popies/";

	/**
	 * Starts a launcher. The image and sound library is static and bound to the first context, so
	 * it is let go first and Main loads it again for this test's application.
	 */
	public static <T extends Main> T startMain(Class<T> mainClass) throws Exception {
		Field me = ResourceMgr.class.getDeclaredField("me");
		me.setAccessible(true);
		me.set(null, null);
		return Robolectric.buildActivity(mainClass).setup().get();
	}

	public static Main startMain() throws Exception {
		return startMain(Main.class);
	}

	public static File saveFile(String name) {
		return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + SAVE_DIR + name);
	}

	/** save.dat as a new start of the game reads it. This DataMgr becomes the current one. */
	public static DataMgr savedData() {
		DataMgr saved = new DataMgr();
		saved.prepareData();
		return saved;
	}

	/** Starts the activity that the given one last asked for. */
	public static <T extends Activity> T startNext(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !intent.getComponent().getClassName().equals(expected.getName()))
			throw new AssertionError("expected " + expected.getName() + " to start, got " + intent);
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** A new game from the menu at the given difficulty button (0-based). */
	public static Battle newGame(Main main, int difficulty) {
		main.findViewById(R.id.newBtn).performClick();
		Dialog select = ShadowDialog.getLatestDialog();
		int[] ids = {R.id.difficulty1Btn, R.id.difficulty2Btn, R.id.difficulty3Btn, R.id.difficulty4Btn,
				R.id.difficulty5Btn, R.id.difficulty6Btn, R.id.difficulty7Btn, R.id.difficulty8Btn,
				R.id.difficulty9Btn, R.id.difficulty10Btn};
		select.findViewById(ids[difficulty]).performClick();
		return startNext(main, Battle.class);
	}

	/** Runs n battle frames. */
	public static void frames(int n) {
		// one period at a time: each redraw also moves the clock on, so n periods at once run
		// fewer than n frames
		for (int i = 0; i < n; i++)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BattleView.FRAME_PERIOD));
	}

	/** Runs frames until the condition holds, at most max frames. */
	public static void framesUntil(String what, int max, BooleanSupplier condition) {
		for (int i = 0; i < max && !condition.getAsBoolean(); i++)
			frames(1);
		if (!condition.getAsBoolean())
			throw new AssertionError("no " + what + " after " + max + " frames");
	}

	/** Runs frames until the level's tips are shown, then closes them and lets play resume. */
	public static void passTips(Battle battle) {
		framesUntil("level tips", 300, () -> battle.tipsDialog.isShowing());
		battle.tipsDialog.findViewById(R.id.continueBtn).performClick();
		frames(10);
	}

	/** Taps hole k as a finger would. */
	public static void tap(int k) {
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0);
		Battle.flutterArea[k].dispatchTouchEvent(down);
		down.recycle();
	}

	/** Saves what a person would see of the view under target/screens/. */
	public static void savePicture(View view, String name) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
