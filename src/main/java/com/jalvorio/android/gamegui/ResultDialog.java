package com.jalvorio.android.gamegui;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvorio.android.popies.Battle;
import com.jalvorio.android.popies.R;
import com.jalvorio.android.resource.ResourceMgr;

/**
 * The end of a game, shown at game over or at the clear. It shows the run's figures, saves the
 * run once with its bonus upgrade points and hands the reached achievements to Battle.
 */
public class ResultDialog extends Dialog {

	public ResultDialog(Context context, int theme) {
		super(context, theme);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.result);

		LinearLayout bg_popup = (LinearLayout) findViewById(R.id.bg_popup);
		bg_popup.setDrawingCacheEnabled(false);
		bg_popup.setBackgroundDrawable(ResourceMgr.getPreloadedBitmap(ResourceMgr.BG_POPUP));

		Button mainBtn = (Button) findViewById(R.id.mainBtn);
		mainBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ResourceMgr.playSound(ResourceMgr.SOUND_BUTTON);
				dismiss();
				Battle.getInstance().finish();
			}
		});
	}

	/**
	 * Runs at the first show only, so each game is saved exactly once.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GameWorld gameWorld = GameWorld.getInstance();

		// level 21 is the clear; anything else ends with no hp left
		if (gameWorld.level >= 21)
			ResourceMgr.changeLocaleImage((ImageView) findViewById(R.id.titleImg), new String[]{"zh"}, new int[]{R.drawable.title_clear_zh}, R.drawable.title_clear);
		else
			ResourceMgr.changeLocaleImage((ImageView) findViewById(R.id.titleImg), new String[]{"zh"}, new int[]{R.drawable.title_game_over_zh}, R.drawable.title_game_over);

		int second = (int) ((System.currentTimeMillis() - gameWorld.playStartMillis) / 1000);
		int accuracy = 0;
		if (gameWorld.totalFlutter > 0)
			accuracy = (gameWorld.totalFlutter - gameWorld.missedFlutter) * 100 / gameWorld.totalFlutter;
		// the upgrade points the run earns
		int bonus = gameWorld.score / 100;

		((TextView) findViewById(R.id.scoreText)).setText("" + gameWorld.score);
		((TextView) findViewById(R.id.timeText)).setText(second / 60 + ":" + String.format("%02d", second % 60));
		((TextView) findViewById(R.id.accuracyText)).setText(accuracy + "%");
		((TextView) findViewById(R.id.coinText)).setText("" + gameWorld.totalCoin);
		((TextView) findViewById(R.id.bonusPoint)).setText("+" + bonus);

		Battle.getInstance().showArchievementDialog(gameWorld.saveEndGame(bonus));
	}
}
