package com.jalvorio.android.gameengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.jalvorio.android.gamegui.GameWorld;

/**
 * Drives the game world. Every frame runs one update, skipped while the world is paused, then one
 * render into an off-screen bitmap that onDraw shows. Frames tick on the UI thread at a fixed
 * period while the view is attached and its world is the current one; Battle replaces the view
 * on every resume.
 */
public class BattleView extends View {
	public static final int FRAME_PERIOD = 40;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final GameWorld gameWorld = GameWorld.getInstance();
	private Bitmap frame;
	private Canvas frameCanvas;
	private boolean isRunning = false;

	private final Runnable tick = new Runnable() {
		public void run() {
			if (!isRunning)
				return;
			if (GameWorld.getInstance() != gameWorld || gameWorld.isStop) {
				isRunning = false;
				return;
			}
			if (!gameWorld.isPause)
				gameWorld.update();
			frameCanvas.drawColor(Color.BLACK);
			try {
				gameWorld.render(frameCanvas);
			} catch (Exception e) {
				Log.e("BattleView", "render failed", e);
			}
			invalidate();
			handler.postDelayed(this, FRAME_PERIOD);
		}
	};

	public BattleView(Context context) {
		super(context);
		frame = Bitmap.createBitmap(AppConfig.screenWidth, AppConfig.screenHeight, Bitmap.Config.ARGB_8888);
		frameCanvas = new Canvas(frame);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		isRunning = true;
		handler.postDelayed(tick, FRAME_PERIOD);
	}

	@Override
	protected void onDetachedFromWindow() {
		isRunning = false;
		handler.removeCallbacks(tick);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(frame, 0, 0, null);
	}
}
