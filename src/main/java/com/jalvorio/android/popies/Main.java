/*
 * Builds the main menu and sends each button to a screen. New game opens a difficulty picker that
 * saves the chosen difficulty and starts Battle with isCont false, and Continue starts Battle with
 * isCont true. Upgrade and achievements start their own activities, and the sound button flips a
 * saved setting. onCreate must fill AppConfig's sizes, load the save data and bring up ResourceMgr
 * before the layout and handlers run, because the popups and click sounds read from them. onResume
 * checks the temp save again, so Continue matches whatever the last battle left on disk.
 */
package com.jalvorio.android.popies;

import java.io.File;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvorio.android.gameengine.AppConfig;
import com.jalvorio.android.resource.DataMgr;
import com.jalvorio.android.resource.ResourceMgr;

/**
 * The launcher and its main menu: a new game at a chosen difficulty, continue the saved game,
 * upgrade, achievements and sound on or off. It sets up the screen sizes, the save data and the
 * images and sounds before any other screen runs, and stays under Battle.
 */
public class Main extends Activity {
	/**
	 * Set in onCreate and never cleared, so getInstance returns the most recently created menu, or
	 * null before any onCreate.
	 */
	private static Main me;

	DataMgr dataMgr;
	Button contBtn;
	ImageView soundBtn;

	/**
	 * Index i is difficulty i, counted from 0, so difficulty1Btn picks difficulty 0 and
	 * difficulty10Btn picks 9.
	 */
	int[] difficultyBtnList = {
			R.id.difficulty1Btn, R.id.difficulty2Btn, R.id.difficulty3Btn, R.id.difficulty4Btn, R.id.difficulty5Btn,
			R.id.difficulty6Btn, R.id.difficulty7Btn, R.id.difficulty8Btn, R.id.difficulty9Btn, R.id.difficulty10Btn
	};

	public static Main getInstance() {
		return me;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		me = this;
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		AppConfig.screenWidth = dm.widthPixels;
		AppConfig.screenHeight = dm.heightPixels;
		// These scale the 480x800 design to the display: 720x1280 gives RATIO_X 1.5 and RATIO_Y
		// 1.6. They must be set before any BattleView exists, since it sizes its frame bitmap from
		// screenWidth and screenHeight.
		AppConfig.RATIO_X = AppConfig.screenWidth / 480f;
		AppConfig.RATIO_Y = AppConfig.screenHeight / 800f;

		// prepareData loads the saved settings and progress that the sound icon, the difficulty
		// lock and the picker read below.
		dataMgr = new DataMgr();
		dataMgr.prepareData();
		// The application context is used rather than the activity, and this comes before
		// setContentView because every click handler plays sounds through ResourceMgr.
		ResourceMgr.getInstance(getApplicationContext());

		setContentView(R.layout.main);
		contBtn = (Button) findViewById(R.id.contBtn);
		soundBtn = (ImageView) findViewById(R.id.soundBtn);

		findViewById(R.id.newBtn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ResourceMgr.playSound(ResourceMgr.SOUND_BUTTON);
				showSelectGame();
			}
		});
		contBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ResourceMgr.playSound(ResourceMgr.SOUND_BUTTON);
				startBattle(true);
			}
		});
		findViewById(R.id.upgradeBtn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ResourceMgr.playSound(ResourceMgr.SOUND_BUTTON);
				startActivity(new Intent(Main.this, Upgrade.class));
			}
		});
		findViewById(R.id.achievementBtn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ResourceMgr.playSound(ResourceMgr.SOUND_BUTTON);
				startActivity(new Intent(Main.this, Achievement.class));
			}
		});
		soundBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Any value other than 1 counts as off and becomes 1. The setting is saved at
				// once, so it holds even if the app is killed next.
				dataMgr.setHasSound(dataMgr.getHasSound() == 1 ? 0 : 1);
				dataMgr.save();
				ResourceMgr.playSound(ResourceMgr.SOUND_BUTTON);
				updateSoundBtn();
			}
		});
		updateSoundBtn();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Battle runs on top of this activity and may have written or deleted the temp save, so
		// the button is re-checked each time the menu comes back.
		updateContBtn();
	}

	/**
	 * Difficulties up to one above the highest cleared can be chosen; the others are locked.
	 */
	void showSelectGame() {
		final Dialog selectDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		selectDialog.setContentView(R.layout.select_game);
		LinearLayout bg_popup = (LinearLayout) selectDialog.findViewById(R.id.bg_popup);
		bg_popup.setBackgroundDrawable(ResourceMgr.getPreloadedBitmap(ResourceMgr.BG_POPUP));
		ResourceMgr.changeLocaleImage((ImageView) selectDialog.findViewById(R.id.titleImg), new String[]{"zh"}, new int[]{R.drawable.title_difficulty_zh}, R.drawable.title_difficulty);

		// The highest choosable index is one past the highest cleared, capped at the last button,
		// 9. With cleared 2 the limit is 3, so buttons 0 to 3 work and 4 to 9 are greyed. With
		// cleared 9 the limit is min(9, 10) = 9, so all ten are open.
		int maxDifficulty = Math.min(9, dataMgr.getDifficultyCleared() + 1);
		for (int i = 0; i < difficultyBtnList.length; i++) {
			// The listener needs a final copy, because i itself changes as the loop goes on.
			final int difficulty = i;
			Button btn = (Button) selectDialog.findViewById(difficultyBtnList[i]);
			btn.setEnabled(difficulty <= maxDifficulty);
			// Locked buttons get no listener, so they stay disabled and do nothing.
			if (difficulty > maxDifficulty)
				continue;
			btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ResourceMgr.playSound(ResourceMgr.SOUND_BUTTON);
					// The difficulty is saved before startBattle, so it is already on disk when
					// Battle starts.
					dataMgr.setDifficulty(difficulty);
					dataMgr.save();
					selectDialog.dismiss();
					startBattle(false);
				}
			});
		}
		selectDialog.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ResourceMgr.playSound(ResourceMgr.SOUND_BUTTON);
				selectDialog.dismiss();
			}
		});
		selectDialog.show();
	}

	void startBattle(boolean isCont) {
		Intent intent = new Intent(this, Battle.class);
		// Battle reads this flag: true resumes the temp save, false starts the chosen difficulty
		// fresh.
		intent.putExtra("com.jalvorio.android.popies.isCont", isCont);
		startActivity(intent);
	}

	/**
	 * Continue is enabled only while the temp save of an unfinished game exists.
	 */
	public void updateContBtn() {
		// Only the file's presence counts; its contents are not read here.
		File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/game/popies/temp_save.dat");
		contBtn.setEnabled(file.exists());
	}

	void updateSoundBtn() {
		soundBtn.setImageResource(dataMgr.getHasSound() == 1 ? R.drawable.sound_on : R.drawable.sound_off);
	}

	/**
	 * Records an analytics event. No analytics service is used, so it is logged.
	 */
	public void trace(String event) {
		// Only writes a log line; nothing else reads the event.
		Log.i("Main", "trace: " + event);
	}
}
