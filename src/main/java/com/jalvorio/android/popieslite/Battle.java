/*
 * Runs the battle screen. onCreate passes the isCont intent extra to a new GameWorld, inflates the
 * layout, builds the shop, menu, result, tips and achievement dialogs, adds one FlutterArea per
 * enemy buffer slot, and wires up the skill and pause buttons. Game code calls the public change*,
 * update* and show* methods. These change GameWorld fields and then post a prebuilt Runnable
 * through runOnUiThread, so the views themselves are changed on the UI thread. The static me
 * reference is set in onCreate and cleared in onDestroy, and it lets other classes reach the
 * activity through getInstance.
 */
package com.jalvorio.android.popieslite;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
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
import com.jalvorio.android.popies.R;
import com.jalvorio.android.resource.DataMgr;
import com.jalvorio.android.resource.ResourceMgr;

public class Battle extends Activity {
	/**
	 * Static handle to the live activity, returned by getInstance; null before onCreate and again
	 * after onDestroy.
	 */
	static Battle me;
	
	public Main main;
	public ShopDialog shopDialog;
	public MenuDialog menuDialog;
	public ResultDialog resultDialog;
	public TipsDialog tipsDialog;
	Dialog archievementDialog;
	MediaPlayer bgm;
	
	/**
	 * One FlutterArea per GameWorld.ENEMY_BUFFER_NUM slot, held statically; initFlutterArea fills
	 * it and onCreate adds each entry to the flutterArea layout.
	 */
	public static FlutterArea[] flutterArea;
	
	/**
	 * Reused layout params for the time bar; updateTimeRunnable rewrites their width and height on
	 * every tick instead of allocating new ones.
	 */
	private RelativeLayout.LayoutParams timeBarParams;
	
	DataMgr dataMgr;
	
	public GameWorld gameWorld;
	
	ImageView hammerIcon;
	TextView skill0Text;
	ImageView skill0;
	ImageView skill1;
	ImageView skill2;
	ImageView skill3;
	
	TextView coinText;
	ImageView h1;
	ImageView h2;
	ImageView h3;
	ImageView h4;
	ImageView h5;
	ImageView h6;
	ImageView h7;
	ImageView h8;
	TextView scoreText;
	TextView skill1Text;
	TextView skill2Text;
	TextView skill3Text;
	ImageView elementIcon;
	
	ImageView timeBarBG;
	ImageView timeBar;
	
	/**
	 * Tip indexes stored by showTips and read later by showTipsRunnable on the UI thread.
	 */
	int[] indexs;
	
	
	@Override
	protected void onDestroy() {
		// Music is stopped and the game world destroyed before the fields are nulled, because both
		// calls go through the references cleared below.
		stopBGM();
		gameWorld.destroy();
		
		// The static array would otherwise keep the FlutterArea views reachable after this
		// activity is gone.
		flutterArea = null;
		timeBarParams = null;
		
		main = null;
		// Once cleared, getInstance returns null, so callers must not use the activity after
		// destruction.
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
		skill0 = null;
		skill1 = null;
		skill2 = null;
		skill3 = null;
		coinText = null;
		h1 = null;
		h2 = null;
		h3 = null;
		h4 = null;
		h5 = null;
		h6 = null;
		h7 = null;
		h8 = null;
		scoreText = null;
		skill1Text = null;
		skill2Text = null;
		skill3Text = null;
		elementIcon = null;
		timeBarBG = null;
		timeBar = null;
		
		indexs = null;
		
		super.onDestroy();
		this.finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// The extra defaults to false when the intent does not carry it.
		boolean isCont = getIntent().getBooleanExtra("com.jalvorio.android.popies.isCont", false);
		// me is assigned before the GameWorld is built and initialised, so any code reached from
		// there that calls getInstance already gets this activity.
		me = this;
		main = Main.getInstance();
		gameWorld = new GameWorld(isCont);
		dataMgr = DataMgr.getInstance();
		
		// Zero-size placeholder; updateTimeRunnable fills in the real size from timeBarBG.
		timeBarParams = new RelativeLayout.LayoutParams(0, 0);
		setContentView(R.layout.game);
		
		RelativeLayout loading = (RelativeLayout)findViewById(R.id.loadingLayout);
		loading.setDrawingCacheEnabled(false);
		loading.setBackgroundDrawable(ResourceMgr.getPreloadedBitmap(ResourceMgr.BG_75));
		
		// Each dialog uses a translucent fullscreen theme, and setCancelable(false) keeps the back
		// key from dismissing it.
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
		ResourceMgr.changeLocaleImage( (ImageView) archievementDialog.findViewById(R.id.titleImg), new String[]{"zh"}, new int[]{R.drawable.title_archievement_zh} , R.drawable.title_archievement);
		
		// The FlutterAreas must exist before the loop below adds them to the layout.
		initFlutterArea(getBaseContext());
		RelativeLayout flutterLayout = (RelativeLayout)findViewById(R.id.flutterArea);
		flutterLayout.setDrawingCacheEnabled(false);
		for(int i=0; i<flutterArea.length; i++) {
			flutterLayout.addView(flutterArea[i]);
		}
		
		LinearLayout heartLayout = (LinearLayout)findViewById(R.id.heartLayout);
		heartLayout.setDrawingCacheEnabled(false);
		
		hammerIcon = (ImageView)findViewById(R.id.hammerIcon);
		skill0Text = (TextView)findViewById(R.id.skill0Text);
		// skill0 and hammerIcon are looked up from the same id, so the slot-0 click listener and
		// the hammer icon updates act on one ImageView.
		skill0 = (ImageView)findViewById(R.id.hammerIcon);
		skill1 = (ImageView)findViewById(R.id.skill1Icon);
		skill2 = (ImageView)findViewById(R.id.skill2Icon);
		skill3 = (ImageView)findViewById(R.id.skill3Icon);
		coinText = (TextView)findViewById(R.id.coinText);
		// Hearts are taken by child position, so heartLayout must hold at least eight ImageView
		// children in order; updateHPRunnable lets each one stand for two HP.
		h1 = (ImageView)heartLayout.getChildAt(0);
		h2 = (ImageView)heartLayout.getChildAt(1);
		h3 = (ImageView)heartLayout.getChildAt(2);
		h4 = (ImageView)heartLayout.getChildAt(3);
		h5 = (ImageView)heartLayout.getChildAt(4);
		h6 = (ImageView)heartLayout.getChildAt(5);
		h7 = (ImageView)heartLayout.getChildAt(6);
		h8 = (ImageView)heartLayout.getChildAt(7);
		
		scoreText = (TextView)findViewById(R.id.scoreText);
		skill1Text = (TextView)findViewById(R.id.skill1Text);
		skill2Text = (TextView)findViewById(R.id.skill2Text);
		skill3Text = (TextView)findViewById(R.id.skill3Text);
		elementIcon = (ImageView)findViewById(R.id.elementIcon);
		timeBarBG = (ImageView)findViewById(R.id.timeBarBG);
		timeBar = (ImageView)findViewById(R.id.timeBar);
		
		// Slot 0 is always selectable; slots 1 to 3 check their count first, so tapping an empty
		// skill plays no sound and leaves the selection unchanged.
		skill0.setOnClickListener(new View.OnClickListener() {
			public void onClick (View v){
				ResourceMgr.playSound(ResourceMgr.SOUND_BUTTON);
				setSkill(0);
			}
		});
		
		skill1.setOnClickListener(new View.OnClickListener() {
			public void onClick (View v){
				if(gameWorld.skill1Count > 0) {
					ResourceMgr.playSound(ResourceMgr.SOUND_BUTTON);
					setSkill(1);
				}
			}
		});
		
		skill2.setOnClickListener(new View.OnClickListener() {
			public void onClick (View v){
				if(gameWorld.skill2Count > 0) {
					ResourceMgr.playSound(ResourceMgr.SOUND_BUTTON);
					setSkill(2);
				}
			}
		});
		
		skill3.setOnClickListener(new View.OnClickListener() {
			public void onClick (View v){
				if(gameWorld.skill3Count > 0) {
					ResourceMgr.playSound(ResourceMgr.SOUND_BUTTON);
					setSkill(3);
				}
			}
		});
		
		ImageView pauseBtn = (ImageView)findViewById(R.id.pauseBtn);
		pauseBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick (View v){
				// The pause flag is set during the click itself, before the menu Runnable is
				// queued for a later UI pass.
				gameWorld.isPause = true;
				ResourceMgr.playSound(ResourceMgr.SOUND_BUTTON);
				showMenu();
			}
		});
		
		// init runs after every view and dialog field is assigned, so any update or show method it
		// reaches finds the views set.
		gameWorld.init(getBaseContext());
		playBGM();
	}
	
	public void playBGM() {
	}
	public void stopBGM() {
		if(bgm != null && bgm.isPlaying()){
			bgm.stop();
		}
		
	}

	/**
	 * The back key is consumed here, so it neither finishes the activity nor reaches super; all
	 * other keys get the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		switch(keyCode) {
		case KeyEvent.KEYCODE_BACK:
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Each resume discards whatever is in the game container and adds a fresh BattleView.
		LinearLayout gameLayout = (LinearLayout)this.findViewById(R.id.game);
		gameLayout.removeAllViews();
		gameLayout.addView(new BattleView(this));
	}
	
	public static Battle getInstance() {
		return me;
	}
	
	public void initFlutterArea(Context context) {
		flutterArea = new FlutterArea[GameWorld.ENEMY_BUFFER_NUM];
		for(int i=0; i<flutterArea.length; i++) {
			// Arguments are the slot index, a horizontal scale against a 480-wide base, and a
			// vertical offset equal to half of how far a 480x800 layout scaled to the screen width
			// overflows the screen height, floored at 0. On 720x1280 the scale is 1.5 and
			// (1200-1280)/2 gives -40, which clamps to 0. On 480x720 the scale is 1.0 and the
			// offset is (800-720)/2 = 40.
			flutterArea[i] = new FlutterArea(context, i, (float)(AppConfig.screenWidth/480.0), Math.max(0, (int)( (800.0*(AppConfig.screenWidth/480.0) - AppConfig.screenHeight)/2.0 ) ) );
		}
		
		
	}
	
	/**
	 * The delta may be negative, and no clamp is applied here.
	 */
	public void changeScore(int val) {
		gameWorld.score += val;
		updateScore();
	}
	
	public void changeCoin(int val) {
		// coin and totalCoin move together, so a negative val also lowers totalCoin.
		gameWorld.coin += val;
		gameWorld.totalCoin += val;
		updateCoin();
	}
	
	public void changeHP(int val) {
		// The change is ignored when hp is not positive, or when the boss tied to the current
		// extra level is down: extraLevel 0 needs boss2HP > 0 and extraLevel 1 needs bossAndroidHP
		// > 0. Other extraLevel values skip the boss checks.
		if(gameWorld.hp > 0 && (gameWorld.boss2HP > 0 || gameWorld.extraLevel != 0)
				&& (gameWorld.bossAndroidHP > 0 || gameWorld.extraLevel != 1)) {
			gameWorld.hp += val;
			// Only a strictly negative val counts as a hit. It plays the hurt sound, adds 3 to
			// flashRed and bumps hurt plus one band counter: level up to 5, 6-10, 11-15 or 16-20.
			// Above 20 only the total rises.
			if(val <= 0) {
				if(val < 0) {
					ResourceMgr.playSound(ResourceMgr.SOUND_HURT);
					
					gameWorld.flashRed += 3; 
					gameWorld.hurt ++;
					if (gameWorld.level <= 5) {
						gameWorld.hurt5 ++;
					} else if (gameWorld.level > 5 && gameWorld.level <= 10) {
						gameWorld.hurt10 ++;
					} else if (gameWorld.level > 10 && gameWorld.level <= 15) {
						gameWorld.hurt15 ++;
					}else if (gameWorld.level > 15 && gameWorld.level <= 20) {
						gameWorld.hurt20 ++;
					}
				}
			}
			// hp is clamped to the range 0 to MAX_HP. For example, hp 2 with val -5 ends at 0, and
			// the guard above then blocks any further change.
			if(gameWorld.hp < 0) {
				gameWorld.hp = 0;
			}
			if(gameWorld.hp > GameWorld.MAX_HP) {
				gameWorld.hp = GameWorld.MAX_HP;
			}
			updateHP();
		}
	}
	
	/**
	 * Heart k (counting from 1) covers hp 2k-1 and 2k. It is empty below 2k-1, half at exactly
	 * 2k-1 and full above that. With hp 5, h1 and h2 are full, h3 is half and h4 is empty. Heart k
	 * is visible only when MAX_HP is at least 2k-1, so MAX_HP 10 shows h1 to h5.
	 */
	Runnable updateHPRunnable = new Runnable() {
		public void run() {
			if(gameWorld.hp<1) {
				h1.setImageResource(R.drawable.heart_small0);
			} else if(gameWorld.hp==1) {
				h1.setImageResource(R.drawable.heart_small2);
			} else if(gameWorld.hp>1) {
				h1.setImageResource(R.drawable.heart_small);
			}

			// Visibility depends only on the constant MAX_HP, yet it is reapplied on every run.
			if(GameWorld.MAX_HP<3) {
				h2.setVisibility(View.INVISIBLE);
			}
			else {
				h2.setVisibility(View.VISIBLE);
				if(gameWorld.hp<3) {
					h2.setImageResource(R.drawable.heart_small0);
				} else if(gameWorld.hp==3) {
					h2.setImageResource(R.drawable.heart_small2);
				} else if(gameWorld.hp>3) {
					h2.setImageResource(R.drawable.heart_small);
				}
			}

			if(GameWorld.MAX_HP<5) {
				h3.setVisibility(View.INVISIBLE);
			}
			else {
				h3.setVisibility(View.VISIBLE);
				if(gameWorld.hp<5) {
					h3.setImageResource(R.drawable.heart_small0);
				} else if(gameWorld.hp==5) {
					h3.setImageResource(R.drawable.heart_small2);
				} else if(gameWorld.hp>5) {
					h3.setImageResource(R.drawable.heart_small);
				}
			}

			if(GameWorld.MAX_HP<7) {
				h4.setVisibility(View.INVISIBLE);
			}
			else {
				h4.setVisibility(View.VISIBLE);
				if(gameWorld.hp<7) {
					h4.setImageResource(R.drawable.heart_small0);
				} else if(gameWorld.hp==7) {
					h4.setImageResource(R.drawable.heart_small2);
				} else if(gameWorld.hp>7) {
					h4.setImageResource(R.drawable.heart_small);
				}
			}

			if(GameWorld.MAX_HP<9) {
				h5.setVisibility(View.INVISIBLE);
			}
			else {
				h5.setVisibility(View.VISIBLE);
				if(gameWorld.hp<9) {
					h5.setImageResource(R.drawable.heart_small0);
				} else if(gameWorld.hp==9) {
					h5.setImageResource(R.drawable.heart_small2);
				} else if(gameWorld.hp>9) {
					h5.setImageResource(R.drawable.heart_small);
				}
			}

			if(GameWorld.MAX_HP<11) {
				h6.setVisibility(View.INVISIBLE);
			}
			else {
				h6.setVisibility(View.VISIBLE);
				if(gameWorld.hp<11) {
					h6.setImageResource(R.drawable.heart_small0);
				} else if(gameWorld.hp==11) {
					h6.setImageResource(R.drawable.heart_small2);
				} else if(gameWorld.hp>11) {
					h6.setImageResource(R.drawable.heart_small);
				}
			}

			if(GameWorld.MAX_HP<13) {
				h7.setVisibility(View.INVISIBLE);
			}
			else {
				h7.setVisibility(View.VISIBLE);
				if(gameWorld.hp<13) {
					h7.setImageResource(R.drawable.heart_small0);
				} else if(gameWorld.hp==13) {
					h7.setImageResource(R.drawable.heart_small2);
				} else if(gameWorld.hp>13) {
					h7.setImageResource(R.drawable.heart_small);
				}
			}

			if(GameWorld.MAX_HP<15) {
				h8.setVisibility(View.INVISIBLE);
			}
			else {
				h8.setVisibility(View.VISIBLE);
				if(gameWorld.hp<15) {
					h8.setImageResource(R.drawable.heart_small0);
				} else if(gameWorld.hp==15) {
					h8.setImageResource(R.drawable.heart_small2);
				} else if(gameWorld.hp>15) {
					h8.setImageResource(R.drawable.heart_small);
				}
			}
			
			
		}
	};
	
	public void updateHP() {
		runOnUiThread(updateHPRunnable);
	}

	Runnable updateCoinRunnable = new Runnable() {
		public void run() {
			// The label shows "x" followed by the coin count; totalCoin is not displayed.
			coinText.setText("x"+gameWorld.coin);
			
		}
		
	};
	public void updateCoin() {
		runOnUiThread(updateCoinRunnable);
	}
	
	/**
	 * Checks the counts in a fixed order: cure, shit, hugh, gun, rocket. The first positive count
	 * wins; its icon and remaining count are shown and the element icon is cleared. Only when all
	 * are zero is the hammer drawn from hammerType, with unknown values falling back to type 0,
	 * and the count text blanked.
	 */
	Runnable updateHammerRunnable = new Runnable() {
		public void run() {
			if(gameWorld.cureHammerCount > 0) {
				hammerIcon.setImageDrawable(ResourceMgr.getPreloadedBitmap(ResourceMgr.ICON_CURE_HAMMER));
				skill0Text.setText(""+gameWorld.cureHammerCount);
				elementIcon.setImageBitmap(null);
			} else if(gameWorld.shitHammerCount > 0) {
				hammerIcon.setImageDrawable(ResourceMgr.getPreloadedBitmap(ResourceMgr.ICON_SHIT));
				skill0Text.setText(""+gameWorld.shitHammerCount);
				elementIcon.setImageBitmap(null);
			} else if(gameWorld.hughHammerCount > 0) {
				hammerIcon.setImageDrawable(ResourceMgr.getPreloadedBitmap(ResourceMgr.ICON_HUGH_HAMMER));
				skill0Text.setText(""+gameWorld.hughHammerCount);
				elementIcon.setImageBitmap(null);
			} else if(gameWorld.gunCount > 0) {
				hammerIcon.setImageDrawable(ResourceMgr.getPreloadedBitmap(ResourceMgr.ICON_GUN_1));
				skill0Text.setText(""+gameWorld.gunCount);
				elementIcon.setImageBitmap(null);
			} else if(gameWorld.rocketCount > 0) {
				hammerIcon.setImageDrawable(ResourceMgr.getPreloadedBitmap(ResourceMgr.ICON_ROCKET_1));
				skill0Text.setText(""+gameWorld.rocketCount);
				elementIcon.setImageBitmap(null);
			}else {
				// elementType 0 clears the icon and 1 to 3 pick fire, lightning or ice; any other
				// value leaves the previous image in place.
				if(gameWorld.elementType == 0) {
					elementIcon.setImageBitmap(null);
				} else if(gameWorld.elementType == 1) {
					elementIcon.setImageResource(R.drawable.fire);
				} else if(gameWorld.elementType == 2) {
					elementIcon.setImageResource(R.drawable.lightning);
				} else if(gameWorld.elementType == 3) {
					elementIcon.setImageResource(R.drawable.ice);
				}
				skill0Text.setText("");
				switch(gameWorld.hammerType) {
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
	
	public void updateHammer() {
		// GameWorld updates its hammer state on the calling thread first, and the Runnable reads
		// the result later on the UI thread.
		gameWorld.updateHammer();
		runOnUiThread(updateHammerRunnable);
	}

	Runnable updateScoreRunnable = new Runnable() {
		public void run() {
			scoreText.setText(""+gameWorld.score);
			
		}
	};
	public void updateScore() {
		runOnUiThread(updateScoreRunnable);
	}
	
	/**
	 * skillbg is drawn for the current skill, skillbg3 for a skill whose count is 0, and skillbg2
	 * otherwise.
	 */
	Runnable updateSkillCountRunnable = new Runnable() {
		public void run() {
			if(gameWorld.currentSkill == 0) {
				skill0.setBackgroundResource(R.drawable.skillbg);
			} else {
				skill0.setBackgroundResource(R.drawable.skillbg2);
			}
			// Slots 1 to 3 are reset here, and both branches below then set each of them again.
			skill1.setBackgroundResource(R.drawable.skillbg2);
			skill2.setBackgroundResource(R.drawable.skillbg2);
			skill3.setBackgroundResource(R.drawable.skillbg2);
			
			// While a cure, shit, hugh, gun or rocket count is positive, slot 0 stays highlighted and
			// skills 1 to 3 are never shown as selected.
			if(gameWorld.cureHammerCount > 0 || gameWorld.shitHammerCount > 0 || gameWorld.hughHammerCount > 0 || gameWorld.gunCount > 0 || gameWorld.rocketCount > 0) {
				skill0.setBackgroundResource(R.drawable.skillbg);
				if(gameWorld.skill1Count == 0) {
					skill1.setBackgroundResource(R.drawable.skillbg3);
				} else {
					skill1.setBackgroundResource(R.drawable.skillbg2);
				}
				if(gameWorld.skill2Count == 0) {
					skill2.setBackgroundResource(R.drawable.skillbg3);
				} else {
					skill2.setBackgroundResource(R.drawable.skillbg2);
				}
				if(gameWorld.skill3Count == 0) {
					skill3.setBackgroundResource(R.drawable.skillbg3);
				} else {
					skill3.setBackgroundResource(R.drawable.skillbg2);
				}
			} else {
				// The zero-count test comes first, so an empty skill shows skillbg3 even when it
				// is current. For example, currentSkill 2 with skill2Count 0 draws slot 2 as
				// skillbg3 and slot 0 as skillbg2, so no slot looks selected.
				if(gameWorld.skill1Count == 0) {
					skill1.setBackgroundResource(R.drawable.skillbg3);
				} else if(gameWorld.currentSkill == 1) {
					skill1.setBackgroundResource(R.drawable.skillbg);
				} else {
					skill1.setBackgroundResource(R.drawable.skillbg2);
				}
				if(gameWorld.skill2Count == 0) {
					skill2.setBackgroundResource(R.drawable.skillbg3);
				} else if(gameWorld.currentSkill == 2) {
					skill2.setBackgroundResource(R.drawable.skillbg);
				} else {
					skill2.setBackgroundResource(R.drawable.skillbg2);
				}
				if(gameWorld.skill3Count == 0) {
					skill3.setBackgroundResource(R.drawable.skillbg3);
				} else if(gameWorld.currentSkill == 3) {
					skill3.setBackgroundResource(R.drawable.skillbg);
				} else {
					skill3.setBackgroundResource(R.drawable.skillbg2);
				}
			}
			
			skill1Text.setText(""+gameWorld.skill1Count);
			skill2Text.setText(""+gameWorld.skill2Count);
			skill3Text.setText(""+gameWorld.skill3Count);
		}
	};
	
	public void updateSkillCount() {
		runOnUiThread(updateSkillCountRunnable);
	}
	
	/**
	 * No count check happens here; the slot listeners check counts before calling.
	 */
	public void setSkill(int skill) {
		gameWorld.currentSkill = skill;
		updateSkillCount();
	}
	
	/**
	 * Current fill of the time bar on a 0 to 511 scale. It grows by at most 2 per tick and is
	 * capped at the level's progress, so the bar creeps upward but drops at once when the target
	 * falls.
	 */
	int pos;
	Runnable updateTimeRunnable = new Runnable() {
		public void run() {
			// The field is refreshed from GameWorld.getInstance on each tick.
			gameWorld = GameWorld.getInstance();
			
			timeBarParams.height = timeBarBG.getHeight();
			
			int color = 0xFF000000;
			
			// Levels above 20 outside the boss cases keep these defaults, so their target is 0 and
			// the bar stays empty.
			int levelPointBound = 1;
			int levelPoint = 0;
			
			// Boss levels measure damage dealt: max HP minus remaining HP. Remaining HP is floored
			// at 0, so overkill still reads as full.
			if(gameWorld.level == 10) {
				levelPointBound = GameWorld.BOSS1_MAXHP;
				levelPoint = GameWorld.BOSS1_MAXHP - Math.max(0, gameWorld.boss1HP);
				
			} else if(gameWorld.level == 20 && gameWorld.extraLevel == 0) {
				levelPointBound = GameWorld.BOSS2_MAXHP;
				levelPoint = GameWorld.BOSS2_MAXHP - Math.max(0, gameWorld.boss2HP);
				
			} else if(gameWorld.level == 20 && gameWorld.extraLevel == 1) {
				levelPointBound = GameWorld.BOSS_ANDROID_MAXHP;
				levelPoint = GameWorld.BOSS_ANDROID_MAXHP - Math.max(0, gameWorld.bossAndroidHP);
				
			} else if(gameWorld.level < 21){
				// Normal levels measure progress between the cumulative thresholds
				// levelPointRatio[level-1] and levelPointRatio[level], each scaled by
				// LEVEL_POINT_BASE. With ratios 3 and 5 and a base of 100, the bound is 200, and a
				// levelPoint of 400 gives progress 100, which is half way.
				levelPointBound = ( GameWorld.levelPointRatio[gameWorld.level] - GameWorld.levelPointRatio[gameWorld.level-1] ) * GameWorld.LEVEL_POINT_BASE;
				levelPoint = gameWorld.levelPoint - GameWorld.levelPointRatio[gameWorld.level-1]*GameWorld.LEVEL_POINT_BASE;
				
			}
			
			pos += 2;
			// The target is 511*levelPoint/levelPointBound in integer math, so 100 of 200 gives
			// 255. A pos of 250 becomes 252 on this tick; a target below pos snaps pos down to it.
			if(pos > 511*levelPoint/levelPointBound) {
				pos = 511*levelPoint/levelPointBound;
			}
			
			// While swapBGCount is positive, the bar fills the whole width. At 8 or more it is red
			// and pos resets to 0, so the bar regrows from empty afterwards. Below 8 the color
			// stays 0xFF000000.
			if(gameWorld.swapBGCount > 0) {
				
				if(gameWorld.swapBGCount >= 8) {
					color += 0xFF0000;
					pos = 0;
				} else {
					color += 0x000000;
				}
				timeBarParams.width = timeBarBG.getWidth();
			} else {
				// Width scales with pos; a 400 px background with pos 255 gives 400*255/511 = 199
				// px.
				timeBarParams.width = timeBarBG.getWidth()*pos/511;
				// bar color goes from green through yellow to red as pos grows
				if(pos < 256) {
					// pos 0 gives 0xFF00FF00 and pos 255 gives 0xFFFFFF00. From 256 the green byte
					// is 511-pos, reaching 0xFFFF0000 at 511.
					color += pos*0x10000+0xFF00;
					
				} else {
					color += (511-pos)*256+0xFF0000;
				}
				
			}
			timeBar.setLayoutParams(timeBarParams);
			timeBar.setBackgroundColor(color);
		}
	};
	
	public void updateTime() {
		runOnUiThread(updateTimeRunnable);
	}
	Runnable showShopRunnable = new Runnable() {
		public void run() {
			// The dialog is shown only if it is not already open, but all of its displays are
			// refreshed on every call, so a repeated showShop just refreshes it.
			if(!shopDialog.isShowing())
				shopDialog.show();
			shopDialog.updateCoin();
			shopDialog.updateHammer();
			shopDialog.updateHP();
			shopDialog.updateSkillCount();
			shopDialog.updateBtn();
		}
	};
	
	public void showShop() {
		runOnUiThread(showShopRunnable);
	}
	
	Runnable showMenuRunnable = new Runnable() {
		public void run() {
			if(!menuDialog.isShowing())
				menuDialog.show();
			// Stage info is refreshed on every call, even when the menu is already open.
			menuDialog.updateStageInfo();
		}
	};
	
	public void showMenu() {
		runOnUiThread(showMenuRunnable);
	}
	
	Runnable showResultRunnable = new Runnable() {
		public void run() {
			if(!resultDialog.isShowing())
				resultDialog.show();
					
		}
	};
	
	public void showResult() {
		// Music stops immediately on the calling thread, while the dialog appears later on the UI
		// thread.
		stopBGM();
		runOnUiThread(showResultRunnable);
	}
	
	Runnable showTipsRunnable = new Runnable() {
		public void run() {
			// setIndexs runs on every call, so an open tips dialog also picks up the latest
			// indexes.
			tipsDialog.setIndexs(indexs);
			if(!tipsDialog.isShowing())
				
				tipsDialog.show();
		}
	};
	public void showTips(int[] tipsIndexs) {
		// A second showTips before the Runnable runs replaces the indexes that the first call
		// would have shown.
		indexs = tipsIndexs;
		// The listener is replaced on each call; it plays the click sound and dismisses the tips
		// dialog.
		Button continueBtn = (Button)tipsDialog.findViewById(R.id.continueBtn);
		continueBtn.setDrawingCacheEnabled(false);
		continueBtn.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				ResourceMgr.playSound(ResourceMgr.SOUND_BUTTON);
				tipsDialog.dismiss();
			}
		});
		
		// The game is paused before the tips are queued.
		gameWorld.isPause = true;
		
		runOnUiThread(showTipsRunnable);
		
	}
	
	public void showLoadingPage() {
		final RelativeLayout loading = (RelativeLayout)findViewById(R.id.loadingLayout);
		loading.setDrawingCacheEnabled(false);
		// The background is reassigned on each call; only the visibility change is posted to the
		// UI thread.
		loading.setBackgroundDrawable(ResourceMgr.getPreloadedBitmap(ResourceMgr.BG_75));
		runOnUiThread(new Runnable() {
			public void run() {
				loading.setVisibility(View.VISIBLE);
			}
		});
	}
	
	public void hideLoadingPage() {
		final RelativeLayout loading = (RelativeLayout)findViewById(R.id.loadingLayout);
		runOnUiThread(new Runnable() {
			public void run() {
				// INVISIBLE keeps the layout's space, unlike GONE.
				loading.setVisibility(View.INVISIBLE);
			}
		});
		
	}
	
	public void showArchievementDialog(final boolean[] result) {
		runOnUiThread(new Runnable() {
			public void run() {
				LinearLayout archievementList = (LinearLayout)archievementDialog.findViewById(R.id.archievementList);
				boolean hasNewArchievement = false;
				// The loop walks from the last index down, so removing a row does not shift the
				// rows still to be visited. result[i] must line up with the i-th child of
				// archievementList. For {true, false, true}, only child 1 is removed.
				for(int i=result.length-1; i>=0; i--) {
					if(!result[i]) {
						archievementList.removeViewAt(i);
					} else {
						hasNewArchievement = true;
					}
				}
				
				Button continueBtn = (Button)archievementDialog.findViewById(R.id.continueBtn);
				continueBtn.setOnClickListener(new View.OnClickListener() {
					public void onClick (View v){
						ResourceMgr.playSound(ResourceMgr.SOUND_BUTTON);
						archievementDialog.dismiss();
					}
				});
				
				// The dialog is shown only when at least one entry is true, so an empty or
				// all-false array shows nothing.
				if(hasNewArchievement) {
					archievementDialog.show();
				}
				
			}
		});
		
	}
}
