package com.jalvorio.android.gamegui;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvorio.android.popies.Battle;
import com.jalvorio.android.popies.R;
import com.jalvorio.android.resource.ResourceMgr;

/**
 * The pause menu. Continue resumes the game; main menu leaves the battle. The temp save taken at
 * the level's start stays, so the game can be continued from the main menu.
 */
public class MenuDialog extends Dialog {
	int[] stageList = {
			R.string.stage1, R.string.stage2, R.string.stage3, R.string.stage4, R.string.stage5,
			R.string.stage6, R.string.stage7, R.string.stage8, R.string.stage9, R.string.stage10,
			R.string.stage11, R.string.stage12, R.string.stage13, R.string.stage14, R.string.stage15,
			R.string.stage16, R.string.stage17, R.string.stage18, R.string.stage19, R.string.stage20
	};

	public MenuDialog(Context context, int theme) {
		super(context, theme);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.menu);

		LinearLayout bg_popup = (LinearLayout) findViewById(R.id.bg_popup);
		bg_popup.setDrawingCacheEnabled(false);
		bg_popup.setBackgroundDrawable(ResourceMgr.getPreloadedBitmap(ResourceMgr.BG_POPUP));
		ResourceMgr.changeLocaleImage((ImageView) findViewById(R.id.titleImg), new String[]{"zh"}, new int[]{R.drawable.title_pause_zh}, R.drawable.title_pause);

		Button continueBtn = (Button) findViewById(R.id.continueBtn);
		continueBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ResourceMgr.playSound(ResourceMgr.SOUND_BUTTON);
				GameWorld.getInstance().isPause = false;
				dismiss();
			}
		});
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
	 * Shows the stage of the current level; past the last level the final stage stays shown.
	 */
	public void updateStageInfo() {
		int level = Math.min(GameWorld.getInstance().level, stageList.length);
		((TextView) findViewById(R.id.stageInfo)).setText(stageList[level - 1]);
	}
}
