/*
 * Runs the in-game screen: it builds the play field, the heads-up widgets and the pop-up dialogs,
 * and mirrors the state held in GameWorld onto them. Game code calls the change and update methods
 * from any thread, and each update method hands a reusable Runnable to runOnUiThread, so widgets
 * are only touched on the UI thread and they read GameWorld when the Runnable runs, not when it is
 * posted. onCreate must finish before any update is posted, since the Runnables dereference the
 * widget fields it assigns. onDestroy clears the static instance and static flutter areas, after
 * which getInstance returns null.
 */
package com.jalvorio.android.popies;

import java.util.Locale;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvorio.android.gameengine.AppConfig;
import com.jalvorio.android.gameengine.BattleView;
import com.jalvorio.android.gamegui.GameWorld;
import com.jalvorio.android.gamegui.MenuDialog;
import com.jalvorio.android.gamegui.ResultDialog;
import com.jalvorio.android.gamegui.ShopDialog;
import com.jalvorio.android.gamegui.TipsDialog;
import com.jalvorio.android.land.FlutterArea;
import com.jalvorio.android.resource.DataMgr;
import com.jalvorio.android.resource.ResourceMgr;

/**
 * A Game UI.
 * 
 */
public class Battle extends Activity {

	/**
	 * Flutter's area objects.
	 */
	public static FlutterArea[] flutterArea;
	
	// instance
	static Battle me;
	
	// popups
	Dialog archievementDialog;
	
	// background music
	MediaPlayer bgm;

	
	// game world
	public GameWorld gameWorld;
	public MenuDialog menuDialog;
	public ShopDialog shopDialog;
	public ResultDialog resultDialog;
	public TipsDialog tipsDialog;
	public Main main;
	
	// time bar
    private RelativeLayout.LayoutParams timeBarParams;
    
    // UI widgets
    DataMgr dataMgr;
	ImageView hammerIcon, elementIcon;
	ImageView skill0, skill1, skill2, skill3;
	TextView skill1Text, skill2Text, skill3Text;
	TextView coinText;
	ImageView h1, h2, h3, h4, h5, h6, h7, h8;
	TextView scoreText;
	TextView skill0Text;
	ImageView timeBarBG, timeBar;
	
	/**
	 * Runs from 0 to 511, matching the 512-step width and colour scale used in updateTimeRunnable;
	 * it persists between calls so the bar can animate toward its target.
	 */
	int pos;	// time bar position, also used for its color
	
	
	/**
	 * Stops music and destroys the game world before dropping references, because gameWorld is
	 * nulled further down and the static fields would otherwise keep this activity's views
	 * reachable after it is gone.
	 */
	@Override
	protected void onDestroy() {

		stopBGM();
		
		gameWorld.destroy();
		flutterArea = null;
		timeBarParams = null;
		main = null;
		me = null;
		shopDialog = null;
		menuDialog = null;
		resultDialog = null;
		tipsDialog = null;
		archievementDialog = null;
		dataMgr = null;
		gameWorld = null;
		bgm = null;
		hammerIcon = null;
		skill0Text = null;
		skill0 = skill1 = skill2 = skill3 = null;
		coinText = null;
		h1 = h2 = h3 = h4 = h5 = h6 = h7 = h8 = null;
		scoreText = null;
		skill1Text = skill2Text = skill3Text = null;
		elementIcon = null;
		timeBarBG = timeBar = null;
		indexs = null;
		
		super.onDestroy();
		this.finish();
	}

	/**
	 * Order matters here: the dialogs and widget fields are assigned before gameWorld.init runs,
	 * and initFlutterArea must run before the layout loop reads flutterArea.length.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		
		// set volume control stream
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        // The launching intent chooses whether GameWorld resumes a game (true) or starts fresh; a
        // missing extra means a fresh start.
        boolean isCont = this.getIntent().getBooleanExtra("com.jalvorio.android.popies.isCont", false);

		// Published as the static instance so other classes can reach this screen through
		// getInstance while it exists.
		me = this;
		main = Main.getInstance();
        gameWorld = new GameWorld(isCont);
        dataMgr = DataMgr.getInstance();
        timeBarParams = new RelativeLayout.LayoutParams(0, 0);
		
		setContentView(R.layout.game);
		RelativeLayout loading = (RelativeLayout) findViewById(R.id.loadingLayout);
		loading.setDrawingCacheEnabled(false);
		loading.setBackgroundDrawable(ResourceMgr.getPreloadedBitmap(ResourceMgr.BG_75));
      
        // dialogs
		shopDialog = new ShopDialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		shopDialog.setCancelable(false);
		menuDialog = new MenuDialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		menuDialog.setCancelable(false);
		resultDialog = new ResultDialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		resultDialog.setCancelable(false);
		tipsDialog = new TipsDialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		tipsDialog.setCancelable(false);
		archievementDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		archievementDialog.setContentView(R.layout.new_achievement);
		archievementDialog.setCancelable(false);
		LinearLayout bg_popup = (LinearLayout) archievementDialog.findViewById(R.id.titleLayout);
		bg_popup.setDrawingCacheEnabled(false);
		bg_popup.setBackgroundDrawable(ResourceMgr.getPreloadedBitmap(ResourceMgr.BG_POPUP));
		ResourceMgr.changeLocaleImage((ImageView)archievementDialog.findViewById(R.id.titleImg), new String[]{Locale.SIMPLIFIED_CHINESE.getLanguage()}, new int[]{R.drawable.title_archievement_zh}, R.drawable.title_archievement);
		
		
		// init flutter area
		initFlutterArea(getBaseContext());
		
        // add to game layout
		RelativeLayout flutterLayout = (RelativeLayout) findViewById(R.id.flutterArea);
		flutterLayout.setDrawingCacheEnabled(false);
		// One view is added per flutter area, in index order, so child i of the flutter layout is
		// flutterArea[i].
		for (int i=0; i<flutterArea.length; i++) {
			flutterLayout.addView(flutterArea[i]);
		}
       
        // set widgets
        LinearLayout heartLayout = (LinearLayout) findViewById(R.id.heartLayout);
        heartLayout.setDrawingCacheEnabled(false);
        hammerIcon = (ImageView) findViewById(R.id.hammerIcon);
        skill0Text = (TextView) findViewById(R.id.skill0Text);
        // skill0 and hammerIcon reference the same ImageView, so the skill-0 click listener and
        // background apply to the icon whose image updateHammerRunnable changes.
        skill0 = (ImageView) findViewById(R.id.hammerIcon);
        skill1 = (ImageView) findViewById(R.id.skill1Icon);
        skill2 = (ImageView) findViewById(R.id.skill2Icon);
        skill3 = (ImageView) findViewById(R.id.skill3Icon);
        coinText = (TextView) findViewById(R.id.coinText);
        // Hearts are taken by child position, so the heart layout must hold at least eight
        // ImageView children in left-to-right order.
        h1 = (ImageView) heartLayout.getChildAt(0);
        h2 = (ImageView) heartLayout.getChildAt(1);
        h3 = (ImageView) heartLayout.getChildAt(2);
        h4 = (ImageView) heartLayout.getChildAt(3);
        h5 = (ImageView) heartLayout.getChildAt(4);
        h6 = (ImageView) heartLayout.getChildAt(5);
        h7 = (ImageView) heartLayout.getChildAt(6);
        h8 = (ImageView) heartLayout.getChildAt(7);
        scoreText = (TextView) findViewById(R.id.scoreText);
        skill1Text = (TextView) findViewById(R.id.skill1Text);
        skill2Text = (TextView) findViewById(R.id.skill2Text);
        skill3Text = (TextView) findViewById(R.id.skill3Text);
        elementIcon = (ImageView) findViewById(R.id.elementIcon);
        timeBarBG = (ImageView) findViewById(R.id.timeBarBG);
        timeBar = (ImageView) findViewById(R.id.timeBar);
        
        // onClick
        skill0.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ResourceMgr.playSound(ResourceMgr.SOUND_BUTTON);
				setSkill(0);
			}
		});
        // Skills 1 to 3 can only be selected while their counts are positive; a click at zero does
        // nothing, not even the button sound, whereas skill 0 is always selectable.
        skill1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (gameWorld.skill1Count > 0) {
					ResourceMgr.playSound(ResourceMgr.SOUND_BUTTON);
					setSkill(1);
				}
			}
		});
        skill2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (gameWorld.skill2Count > 0) {
					ResourceMgr.playSound(ResourceMgr.SOUND_BUTTON);
					setSkill(2);
				}
			}
		});
        skill3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (gameWorld.skill3Count > 0) {
					ResourceMgr.playSound(ResourceMgr.SOUND_BUTTON);
					setSkill(3);
				}
			}
		});
        ImageView pauseBtn = (ImageView) findViewById(R.id.pauseBtn);
        pauseBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The pause flag is set before the menu is posted, so the game loop stops as soon
				// as the tap is handled rather than waiting for the dialog to appear.
				gameWorld.isPause = true;
				ResourceMgr.playSound(ResourceMgr.SOUND_BUTTON);
				showMenu();
			}
		});
         
        // init game world
        gameWorld.init(this.getBaseContext());
        
        // play bgm
        playBGM();

	}

	public void playBGM() {
	}
	/**
	 * Safe to call when no player was ever created or it is already stopped; both cases are
	 * skipped.
	 */
	public void stopBGM() {
		if (bgm != null && bgm.isPlaying()) {
			bgm.stop();
		}
	}

	@Override
	public boolean onKeyDown ( int keyCode, KeyEvent event ) {
		
		// The back key is consumed and ignored, so leaving the screen has to go through the pause
		// menu or dialogs.
		switch ( keyCode ) {
			case KeyEvent.KEYCODE_BACK:
				return true;
			default:
				return super.onKeyDown ( keyCode, event );
        }
	}	

	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
    protected void onResume() {
		
        super.onResume();
        
		// set view
		LinearLayout gameLayout = (LinearLayout) findViewById(R.id.game);
		gameLayout.removeAllViews();
		// Each resume replaces whatever is in the game layout with a fresh BattleView, so exactly
		// one view is attached after every return to the foreground.
		gameLayout.addView(new BattleView(this));
	}
	
	/**
	 * Returns null before onCreate and after onDestroy.
	 */
	public static Battle getInstance() {
		return me;
	}
	

	/**
	 * Initialize the FlutterArea.
	 * 
	 * @param context		game's context
	 */
	public void initFlutterArea(Context context) {
		flutterArea = new FlutterArea[GameWorld.ENEMY_BUFFER_NUM];
		
		for (int i=0; i<flutterArea.length; i++) {
			// Scale maps a 480-wide design onto the screen; the offset is half the amount by which
			// the scaled 800-high design exceeds the screen height, never negative. Example:
			// 480x720 gives scale 1.0 and offset (800-720)/2 = 40; 720x1280 gives scale 1.5, 1200
			// < 1280, so offset 0.
			flutterArea[i] = new FlutterArea(context, i, (float)(AppConfig.screenWidth/480.0), Math.max(0, (int)((800.0*(AppConfig.screenWidth/480.0)-AppConfig.screenHeight)/2)));
		}
	}
	
	/**
	 * Adds to the score (negative values subtract) and refreshes the score text.
	 */
	public void changeScore(int val) {
		gameWorld.score += val;
		updateScore();
	}
	/**
	 * Coin and totalCoin move together, so spending with a negative value also lowers the running
	 * total.
	 */
	public void changeCoin(int val) {
		gameWorld.coin += val;
		gameWorld.totalCoin += val;
		updateCoin();
	}
	public void changeHP(int val) {
		
		// HP changes are ignored once hp reaches 0, and also once the boss of the active extra
		// level is dead: boss2HP is checked when extraLevel is 0, bossAndroidHP when extraLevel is
		// 1.
		if ( gameWorld.hp>0 && (gameWorld.boss2HP>0 || gameWorld.extraLevel!=0) && (gameWorld.bossAndroidHP>0 || gameWorld.extraLevel!=1) ) {

			gameWorld.hp += val;
	
			if (val!=0 && val<0) {
				ResourceMgr.playSound(ResourceMgr.SOUND_HURT);
				gameWorld.flashRed += 3;
				// Damage also adds three to the red flash and counts one hit, bucketed by level:
				// up to 5, 6 to 10, 11 to 15, 16 to 20; levels above 20 bump no bucket.
				gameWorld.hurt++;

				// hurt
				if (gameWorld.level<=5)
					gameWorld.hurt5++;
				else
					if (gameWorld.level>5 && gameWorld.level<=10)
						gameWorld.hurt10++;
					else 
						if (gameWorld.level>10 && gameWorld.level<=15)
							gameWorld.hurt15++;
						else 
							if (gameWorld.level>15 && gameWorld.level<=20)
								gameWorld.hurt20++;
			}
			// Clamping after the addition keeps hp within 0 to MAX_HP whatever the size of val.
			if ( gameWorld.hp < 0 )
				gameWorld.hp = 0;
			if ( gameWorld.hp > GameWorld.MAX_HP )
				gameWorld.hp = GameWorld.MAX_HP;
			
			updateHP();
		}
	}

	Runnable updateHPRunnable = new Runnable() {
		// Heart k (1 to 8) covers hp 2k-1 and 2k: below 2k-1 it is empty, at exactly 2k-1 it is
		// the half image, above it is full. Example hp=3: h1 full (3>1), h2 half (3==3), h3 empty
		// (3<5).
		@Override public void run() {
	        // each heart stands for two hp
	        if (gameWorld.hp<1)
	        	h1.setImageResource(R.drawable.heart_small0);
	        else
	        	if (gameWorld.hp==1)
	        		h1.setImageResource(R.drawable.heart_small2);
	        	else
	        		if (gameWorld.hp>1)
	        			h1.setImageResource(R.drawable.heart_small);
	    	// A heart is shown only if MAX_HP reaches its threshold 2k-1, so MAX_HP=6 shows h1 to
	    	// h3 and hides h4 to h8; h1 is always shown.
	    	if (GameWorld.MAX_HP<3)
	    		h2.setVisibility(ImageView.INVISIBLE);
	    	else {
	    		h2.setVisibility(ImageView.VISIBLE);
		        if (gameWorld.hp<3)
		    		h2.setImageResource(R.drawable.heart_small0);
		    	else
		    		if (gameWorld.hp==3)
		    			h2.setImageResource(R.drawable.heart_small2);
		    		else
		    			if (gameWorld.hp>3)
		    				h2.setImageResource(R.drawable.heart_small);
	    	}
	    	if (GameWorld.MAX_HP<5)
	    		h3.setVisibility(ImageView.INVISIBLE);
	    	else {
	    		h3.setVisibility(ImageView.VISIBLE);
		        if (gameWorld.hp<5)
		    		h3.setImageResource(R.drawable.heart_small0);
		    	else
		    		if (gameWorld.hp==5)
		    			h3.setImageResource(R.drawable.heart_small2);
		    		else
		    			if (gameWorld.hp>5)
		    				h3.setImageResource(R.drawable.heart_small);
	    	}
	    	if (GameWorld.MAX_HP<7)
	    		h4.setVisibility(ImageView.INVISIBLE);
	    	else {
	    		h4.setVisibility(ImageView.VISIBLE);
		        if (gameWorld.hp<7)
		    		h4.setImageResource(R.drawable.heart_small0);
		    	else
		    		if (gameWorld.hp==7)
		    			h4.setImageResource(R.drawable.heart_small2);
		    		else
		    			if (gameWorld.hp>7)
		    				h4.setImageResource(R.drawable.heart_small);
	    	}
	    	if (GameWorld.MAX_HP<9)
	    		h5.setVisibility(ImageView.INVISIBLE);
	    	else {
	    		h5.setVisibility(ImageView.VISIBLE);
		        if (gameWorld.hp<9)
		    		h5.setImageResource(R.drawable.heart_small0);
		    	else
		    		if (gameWorld.hp==9)
		    			h5.setImageResource(R.drawable.heart_small2);
		    		else
		    			if (gameWorld.hp>9)
		    				h5.setImageResource(R.drawable.heart_small);
	    	}
	    	if (GameWorld.MAX_HP<11)
	    		h6.setVisibility(ImageView.INVISIBLE);
	    	else {
	    		h6.setVisibility(ImageView.VISIBLE);
		        if (gameWorld.hp<11)
		    		h6.setImageResource(R.drawable.heart_small0);
		    	else
		    		if (gameWorld.hp==11)
		    			h6.setImageResource(R.drawable.heart_small2);
		    		else
		    			if (gameWorld.hp>11)
		    				h6.setImageResource(R.drawable.heart_small);
	    	}
	    	if (GameWorld.MAX_HP<13)
	    		h7.setVisibility(ImageView.INVISIBLE);
	    	else {
	    		h7.setVisibility(ImageView.VISIBLE);
		        if (gameWorld.hp<13)
		    		h7.setImageResource(R.drawable.heart_small0);
		    	else
		    		if (gameWorld.hp==13)
		    			h7.setImageResource(R.drawable.heart_small2);
		    		else
		    			if (gameWorld.hp>13)
		    				h7.setImageResource(R.drawable.heart_small);
	    	}
	    	if (GameWorld.MAX_HP<15)
	    		h8.setVisibility(ImageView.INVISIBLE);
	    	else {
	    		h8.setVisibility(ImageView.VISIBLE);
		        if (gameWorld.hp<15)
		    		h8.setImageResource(R.drawable.heart_small0);
		    	else
		    		if (gameWorld.hp==15)
		    			h8.setImageResource(R.drawable.heart_small2);
		    		else
		    			if (gameWorld.hp>15)
		    				h8.setImageResource(R.drawable.heart_small);
	    	}
		}
	};

	/**
	 * Callable from any thread; runOnUiThread runs the Runnable at once on the UI thread or posts
	 * it from elsewhere.
	 */
	public void updateHP() {
		this.runOnUiThread( updateHPRunnable );
	}
	
	/**
	 * Shows only the current coin count, not totalCoin.
	 */
	Runnable updateCoinRunnable = new Runnable() {
		@Override public void run() {
			coinText.setText("x"+gameWorld.coin);
		}
	};
	public void updateCoin() {
		this.runOnUiThread( updateCoinRunnable );
	}
	
	Runnable updateHammerRunnable = new Runnable() {
		@Override
		public void run() {
			// Special weapons take priority in this fixed order: cure, shit, hugh, gun, rocket.
			// The first with a positive count sets the icon and shows its remaining count, and the
			// element icon is cleared.
			if (gameWorld.cureHammerCount>0) {
				hammerIcon.setImageDrawable(ResourceMgr.getPreloadedBitmap(ResourceMgr.ICON_CURE_HAMMER));
				skill0Text.setText(""+gameWorld.cureHammerCount);
				elementIcon.setImageBitmap(null);
			}
			else
			if (gameWorld.shitHammerCount>0) {
				hammerIcon.setImageDrawable(ResourceMgr.getPreloadedBitmap(ResourceMgr.ICON_SHIT));
				skill0Text.setText(""+gameWorld.shitHammerCount);
				elementIcon.setImageBitmap(null);
			}
			else
			if (gameWorld.hughHammerCount>0) {
				hammerIcon.setImageDrawable(ResourceMgr.getPreloadedBitmap(ResourceMgr.ICON_HUGH_HAMMER));
				skill0Text.setText(""+gameWorld.hughHammerCount);
				elementIcon.setImageBitmap(null);
			}
			else
			if (gameWorld.gunCount>0) {
				hammerIcon.setImageDrawable(ResourceMgr.getPreloadedBitmap(ResourceMgr.ICON_GUN_1));
				skill0Text.setText(""+gameWorld.gunCount);
				elementIcon.setImageBitmap(null);
			}
			else
			if (gameWorld.rocketCount>0) {
				hammerIcon.setImageDrawable(ResourceMgr.getPreloadedBitmap(ResourceMgr.ICON_ROCKET_1));
				skill0Text.setText(""+gameWorld.rocketCount);
				elementIcon.setImageBitmap(null);
			}
			else {
				// Only when no special weapon remains are the element overlay (types 1 to 3) and
				// the plain hammer shown; any other elementType leaves the element icon as it was.
				if (gameWorld.elementType==0) {
					elementIcon.setImageBitmap(null);
				}
				else
					if (gameWorld.elementType==1)
						elementIcon.setImageResource(R.drawable.fire);
					else if (gameWorld.elementType==2)
						elementIcon.setImageResource(R.drawable.lightning);
					else if (gameWorld.elementType==3)
						elementIcon.setImageResource(R.drawable.ice);
				skill0Text.setText("");
		    	// hammerType values outside 0 to 3 fall back to the level-0 hammer icon.
		    	switch (gameWorld.hammerType) {
		    	case 0:
		        	hammerIcon.setImageDrawable(ResourceMgr.getPreloadedBitmap(ResourceMgr.ICON_HAMMER_0));
		    		break;
		    	case 1:
		    		hammerIcon.setImageDrawable(ResourceMgr.getPreloadedBitmap(ResourceMgr.ICON_HAMMER_1));
		    		break;
		    	case 2:
		    		hammerIcon.setImageDrawable(ResourceMgr.getPreloadedBitmap(ResourceMgr.ICON_HAMMER_2));
		    		break;
		    	case 3:
		    		hammerIcon.setImageDrawable(ResourceMgr.getPreloadedBitmap(ResourceMgr.ICON_HAMMER_3));
		    		break;
	    		default:
	    			hammerIcon.setImageDrawable(ResourceMgr.getPreloadedBitmap(ResourceMgr.ICON_HAMMER_0));
	    			break;
		    	}
			}
		}
    };
	
	/**
	 * GameWorld recomputes its hammer state synchronously first, so the posted Runnable reads the
	 * updated counts.
	 */
	public void updateHammer() {
		gameWorld.updateHammer();
		this.runOnUiThread( updateHammerRunnable );
	}
	
	Runnable updateScoreRunnable = new Runnable() {
		@Override public void run() {
	        scoreText.setText( "" + gameWorld.score );
		}
	};
	public void updateScore() {
		this.runOnUiThread( updateScoreRunnable );
	}
	
	Runnable updateSkillCountRunnable = new Runnable() {
		@Override
		public void run() {
			// Every background is first reset, skill0 highlighted only if selected, then the
			// branches below override per skill.
			if (gameWorld.currentSkill == 0)
				skill0.setBackgroundResource(R.drawable.skillbg);
			else
				skill0.setBackgroundResource(R.drawable.skillbg2);
			skill1.setBackgroundResource(R.drawable.skillbg2);
			skill2.setBackgroundResource(R.drawable.skillbg2);
			skill3.setBackgroundResource(R.drawable.skillbg2);
			
			// While any special weapon remains, skill 0 is always highlighted and skills 1 to 3
			// are never highlighted, even if one is currentSkill; each shows only whether it has
			// any uses left.
			if (gameWorld.cureHammerCount>0 || gameWorld.shitHammerCount>0 || gameWorld.hughHammerCount>0 || gameWorld.gunCount>0 || gameWorld.rocketCount>0) {
				skill0.setBackgroundResource(R.drawable.skillbg);
				if (gameWorld.skill1Count==0)
					skill1.setBackgroundResource(R.drawable.skillbg3);
				else
					skill1.setBackgroundResource(R.drawable.skillbg2);
				if (gameWorld.skill2Count==0)
					skill2.setBackgroundResource(R.drawable.skillbg3);
				else
					skill2.setBackgroundResource(R.drawable.skillbg2);
				if (gameWorld.skill3Count==0)
					skill3.setBackgroundResource(R.drawable.skillbg3);
				else
					skill3.setBackgroundResource(R.drawable.skillbg2);
			} else {
				// Otherwise an empty skill gets the skillbg3 look even if selected, and a
				// non-empty one is highlighted only when it is currentSkill.
				if (gameWorld.skill1Count==0)
					skill1.setBackgroundResource(R.drawable.skillbg3);
				else
					if (gameWorld.currentSkill == 1)
						skill1.setBackgroundResource(R.drawable.skillbg);
					else
						skill1.setBackgroundResource(R.drawable.skillbg2);
				if (gameWorld.skill2Count==0)
					skill2.setBackgroundResource(R.drawable.skillbg3);
				else
					if (gameWorld.currentSkill == 2)
						skill2.setBackgroundResource(R.drawable.skillbg);
					else
						skill2.setBackgroundResource(R.drawable.skillbg2);
				if (gameWorld.skill3Count==0)
					skill3.setBackgroundResource(R.drawable.skillbg3);
				else
					if (gameWorld.currentSkill == 3)
						skill3.setBackgroundResource(R.drawable.skillbg);
					else
						skill3.setBackgroundResource(R.drawable.skillbg2);
			}
			skill1Text.setText(""+gameWorld.skill1Count);
			skill2Text.setText(""+gameWorld.skill2Count);
			skill3Text.setText(""+gameWorld.skill3Count);
			
		}
	};
	public void updateSkillCount() {
		this.runOnUiThread( updateSkillCountRunnable );
	}
	
	/**
	 * Sets the selection without checking the count; the click listeners do that check before
	 * calling.
	 */
	public void setSkill(int skill) {
		gameWorld.currentSkill = skill;
		updateSkillCount();
	}
	
	Runnable updateTimeRunnable = new Runnable() {
		public void run() {

			// Re-reads the shared GameWorld instance so the bar follows whatever
			// GameWorld.getInstance currently returns.
			gameWorld = GameWorld.getInstance();

			timeBarParams.height = timeBarBG.getHeight();

			int color = 0xff000000;

			// boss stages show the boss's lost hp, other stages the level progress
			int maxLevelPoint = 1;
			int currentLevelPoint = 0;
			// Boss levels measure damage dealt, with HP below zero counted as zero. Example: boss
			// at 0 HP gives current equal to max, a full bar.
			if (gameWorld.level==10) {
				maxLevelPoint = GameWorld.BOSS1_MAXHP;
				currentLevelPoint = GameWorld.BOSS1_MAXHP - Math.max(0, gameWorld.boss1HP);
			} else if (gameWorld.level==20 && gameWorld.extraLevel==0) {
				maxLevelPoint = GameWorld.BOSS2_MAXHP;
				currentLevelPoint = GameWorld.BOSS2_MAXHP - Math.max(0, gameWorld.boss2HP);
			} else if (gameWorld.level==20 && gameWorld.extraLevel==1) {
				maxLevelPoint = GameWorld.BOSS_ANDROID_MAXHP;
				currentLevelPoint = GameWorld.BOSS_ANDROID_MAXHP - Math.max(0, gameWorld.bossAndroidHP);
			} else if (gameWorld.level<21) {
				// Normal levels measure points earned since the previous level's threshold; this
				// relies on level being at least 1, since level-1 indexes levelPointRatio. Levels
				// 21 and above keep max 1 and current 0, a target of 0.
				maxLevelPoint = ( GameWorld.levelPointRatio[gameWorld.level] - GameWorld.levelPointRatio[gameWorld.level-1] )*GameWorld.LEVEL_POINT_BASE;
				currentLevelPoint = gameWorld.levelPoint - GameWorld.levelPointRatio[gameWorld.level-1]*GameWorld.LEVEL_POINT_BASE;
			}

			// pos grows by at most 2 per call toward the target current*511/max, but drops to the
			// target at once if it is lower. Example: current 300 of max 600 gives target 255,
			// reached after about 128 calls from 0.
			pos += 2;
			if (pos>currentLevelPoint*511/maxLevelPoint)
				pos=currentLevelPoint*511/maxLevelPoint;
			if (gameWorld.swapBGCount>0) {
				// While swapBGCount is positive the bar is drawn at full width. From 8 up it is
				// red and pos resets to 0, so the bar grows again from empty afterwards. Below 8
				// nothing is added to color, so it stays opaque black.
				if (gameWorld.swapBGCount>=8) {
					color += 0xFF<<16;
					pos = 0;
				} else {
					color += 0x0<<16;
				}
				timeBarParams.width = timeBarBG.getWidth();
			} else {
				// Width scales linearly: pos 511 fills the background width, pos 0 gives zero
				// width.
				timeBarParams.width = timeBarBG.getWidth()*pos/511;
				// Colour runs green to yellow to red: below 256 green is full and red equals pos;
				// from 256 red is full and green is 511-pos. Example: pos 100 gives 0xFF64FF00,
				// pos 400 gives 0xFFFF6F00.
				if (pos<256)
					color += (0xFF<<8) + (pos<<16);
				else
					color += (0xFF<<16) + ((511-pos)<<8);
			}
			
			timeBar.setLayoutParams( timeBarParams );
			timeBar.setBackgroundColor( color );
			
		}
	};
	public void updateTime() {
		this.runOnUiThread( updateTimeRunnable );
	}
	
	Runnable showShopRunnable = new Runnable() {
		public void run() {
			// Showing is skipped when already visible, but the dialog's coin, hammer, HP, skill
			// and button displays are refreshed on every call.
			if (!shopDialog.isShowing())
				shopDialog.show();
			shopDialog.updateCoin();
			shopDialog.updateHammer();
			shopDialog.updateHP();
			shopDialog.updateSkillCount();
			shopDialog.updateBtn();
		}
	};
	public void showShop() {
		this.runOnUiThread( showShopRunnable );
	}

	Runnable showMenuRunnable = new Runnable() {
		public void run() {
			// Stage info is refreshed on every call, including when the menu is already showing.
			if (!menuDialog.isShowing())
				menuDialog.show();
			
			menuDialog.updateStageInfo();
		}
	};
	public void showMenu() {
		this.runOnUiThread( showMenuRunnable );
	}
	
	Runnable showResultRunnable = new Runnable() {
		public void run() {
			if (!resultDialog.isShowing())
				resultDialog.show();
		}
	};
	/**
	 * Music is stopped on the calling thread before the dialog is posted.
	 */
	public void showResult() {
		stopBGM();
		this.runOnUiThread( showResultRunnable );
	}
	
	Runnable showTipsRunnable = new Runnable() {
		public void run() {
			// Reads the indexs field when it runs, so a second showTips call before this runs
			// replaces the indices the first one set.
			tipsDialog.setIndexs(indexs);
			if (!tipsDialog.isShowing())
				tipsDialog.show();
		}
	};
	int[] indexs;
	/**
	 * The dialog's continue listener is replaced on each call, and the pause flag is set before
	 * posting; dismissing the dialog here does not clear it.
	 */
	public void showTips(int[] indexs) {
		this.indexs = indexs;
		
		Button continueBtn = (Button) tipsDialog.findViewById(R.id.continueBtn);
		continueBtn.setDrawingCacheEnabled(false);
		continueBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ResourceMgr.playSound(ResourceMgr.SOUND_BUTTON);
				tipsDialog.dismiss();
			}
		});
		gameWorld.isPause = true;
		this.runOnUiThread( showTipsRunnable );
	}
	
	/**
	 * Show loading page
	 */
	public void showLoadingPage() {
		// The background is reassigned on the calling thread; only the visibility change is posted
		// to the UI thread.
		final RelativeLayout loading = (RelativeLayout) findViewById(R.id.loadingLayout);
		loading.setDrawingCacheEnabled(false);
		loading.setBackgroundDrawable(ResourceMgr.getPreloadedBitmap(ResourceMgr.BG_75));
		this.runOnUiThread( new Runnable(){
			public void run(){
				loading.setVisibility(RelativeLayout.VISIBLE);
			}
		} );
	}
	public void hideLoadingPage() {
		final RelativeLayout loading = (RelativeLayout) findViewById(R.id.loadingLayout);
		this.runOnUiThread( new Runnable(){
			public void run(){
				loading.setVisibility(RelativeLayout.INVISIBLE);
			}
		} );
	}
	
	public void showArchievementDialog ( final boolean[] result ) {
		this.runOnUiThread( new Runnable() {
			public void run(){
		        LinearLayout archievementList = (LinearLayout)archievementDialog.findViewById(R.id.archievementList);
				boolean isUnlock = false;
				// Rows are removed from the end backward so that removing row i does not shift the
				// positions of rows not yet visited; result[i] must correspond to child i of the
				// list, and the list must have at least result.length children.
				for ( int i=result.length-1 ; i>=0 ; i-- ) {
					if (!result[i])
						archievementList.removeViewAt(i);
					else
						isUnlock = true;
				}
				Button continueBtn = (Button)archievementDialog.findViewById(R.id.continueBtn);
				continueBtn.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						ResourceMgr.playSound(ResourceMgr.SOUND_BUTTON);
						archievementDialog.dismiss();
					}
				});
				// The dialog appears only if at least one entry is true; with all false, or an
				// empty array, nothing is shown.
				if (isUnlock) {
					archievementDialog.show();
				}
			}
		});
	}
	
}
