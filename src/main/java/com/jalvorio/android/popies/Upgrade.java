/*
 * Runs the upgrade screen. init copies the saved point balance and sixteen item levels from
 * DataMgr into fields, and updateUpgrade draws one light per level in each row and wires each
 * row's button. Pressing a row's button opens a confirm dialog with one of three outcomes: a
 * full-version store search (unpaid build at level 3 or more), the purchase itself, or no yes
 * button when points fall short. A purchase changes the fields, redraws the screen, then writes
 * the balance and the changed level back to DataMgr and saves.
 */
package com.jalvorio.android.popies;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvorio.android.gameengine.AppConfig;
import com.jalvorio.android.resource.DataMgr;
import com.jalvorio.android.resource.ResourceMgr;

public class Upgrade extends Activity {
	/**
	 * Set in onCreate, so getInstance returns the most recently created screen, or null before the
	 * first one and after onDestroy.
	 */
	private static Upgrade me;

	/**
	 * Parallel arrays that init sizes to costList.length; position i in each refers to the same
	 * upgrade item.
	 */
	LinearLayout []imgList;
	Button []btnList;
	int []levelList;
	
	/**
	 * Each cost row has ten entries, and entry n is the price to go from level n to level n+1.
	 * Level 10 therefore has no price, which is why updateUpgrade hides the button there.
	 */
	int []hammer0Cost = new int[]{15, 20, 25, 30, 40, 50, 60, 70, 80, 100};
	int []hammer1Cost = new int[]{20, 30, 40, 45, 60, 75, 90, 105, 120, 150};
	int []hammer2Cost = new int[]{30, 40, 50, 60, 80, 100, 120, 140, 160, 200};
	int []hammer3Cost = new int[]{45, 60, 75, 90, 120, 150, 180, 210, 240, 300};
	int []areaDamage1Cost = new int[]{10, 15, 20, 25, 30, 35, 40, 45, 50, 60}; 
	int []areaDamage2Cost = new int[]{10, 15, 20, 25, 30, 35, 40, 45, 50, 60};
	int []areaDamage3Cost = new int[]{20, 30, 40, 50, 60, 70, 80, 90, 100, 120};
	int []gunCost = new int[]{15, 20, 25, 30, 40, 50, 60, 70, 80, 100};
	int []rocketCost = new int[]{30, 40, 50, 60, 80, 100, 120, 140, 160, 200};
	int []hughHammerCost = new int[]{30, 40, 50, 60, 80, 100, 120, 140, 160, 200};
	int []cureHammerCost = new int[]{15, 20, 25, 30, 40, 50, 60, 70, 80, 100};
	int []wingCost = new int[]{10, 15, 20, 25, 30, 35, 40, 45, 50, 60};
	int []shopCost = new int[]{60, 80, 100, 120, 160, 200, 240, 280, 320, 400};
	int []fireCost = new int[]{30, 40, 50, 60, 80, 100, 120, 140, 160, 200};
	int []lightningCost = new int[]{30, 40, 50, 60, 80, 100, 120, 140, 160, 200};
	int []iceCost = new int[]{30, 40, 50, 60, 80, 100, 120, 140, 160, 200};
	
	/**
	 * Java runs field initializers in textual order, so the cost rows must be declared above this
	 * line or costList would hold null rows. The row order here fixes the item order used by every
	 * other per-item array and by the setter chain in the purchase handler.
	 */
	int [][]costList = new int[][]{hammer0Cost, hammer1Cost, hammer2Cost, hammer3Cost, areaDamage1Cost, areaDamage2Cost, areaDamage3Cost,
			gunCost, rocketCost, hughHammerCost, cureHammerCost, wingCost, shopCost, fireCost, lightningCost, iceCost};
	
	/**
	 * Icons shown in the confirm dialog, in the same item order as costList.
	 */
	int []itemImageSrcId = new int[]{R.drawable.hammer0icon, R.drawable.hammer1icon, R.drawable.hammer2icon, R.drawable.hammer3icon, R.drawable.skill1icon, 
			R.drawable.skill2icon, R.drawable.skill3icon, R.drawable.gun, R.drawable.rocket, R.drawable.hughhammericon, R.drawable.curehammericon, R.drawable.wing,
			R.drawable.shop1, R.drawable.fire, R.drawable.lightning, R.drawable.ice};
	
	/**
	 * Description strings for the confirm dialog, in the same item order as costList.
	 */
	int []descList = new int[]{R.string.upgradeHammer0Desc, R.string.upgradeHammer1Desc, R.string.upgradeHammer2Desc, R.string.upgradeHammer3Desc, R.string.upgradeAreaDamage1Desc, R.string.upgradeAreaDamage2Desc,
			R.string.upgradeAreaDamage3Desc, R.string.upgradeGunDesc, R.string.upgradeRocketDesc, R.string.upgradeHughHammerDesc, R.string.upgradeCureHammerDesc, R.string.upgradeWingDesc,
			R.string.upgradeShopDesc, R.string.upgradeFireDesc, R.string.upgradeLightningDesc, R.string.upgradeIceDesc};
	
	@Override  
	protected void onDestroy() {
		super.onDestroy();
		finish();
		me = null;
	}
	
	/**
	 * Working copy of the balance. Each purchase lowers it in memory first, then it is written
	 * back through setUpgradePoint.
	 */
	int upgradePoint;
	DataMgr dataMgr;
	public static Upgrade getInstance(){
		return me;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        me = this;
        
        setContentView(R.layout.upgrade);
		RelativeLayout bg = (RelativeLayout)findViewById(R.id.bg);
		bg.setDrawingCacheEnabled(false);
		bg.setBackgroundDrawable(ResourceMgr.getPreloadedBitmap(ResourceMgr.BG_75));
		ResourceMgr.changeLocaleImage((ImageView) findViewById(R.id.titleImg), new String[]{"zh"}, new int []{R.drawable.title_upgrade_zh}, R.drawable.title_upgrade);
	
		Button backBtn = (Button)this.findViewById(R.id.backBtn);
		backBtn.setDrawingCacheEnabled(false);
		backBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ResourceMgr.playSound(ResourceMgr.SOUND_BUTTON);
				finish();
			}
		});
		
		// init must run before updateUpgrade, which indexes imgList, btnList and levelList and
		// would fail on the null arrays otherwise.
		init();
		updateUpgrade();
    }
        
	public void init(){
		dataMgr = DataMgr.getInstance();
		
		// The arrays are sized from costList. Adding an item therefore needs a cost row, icon,
		// description, button id, light id, getter line and setter branch, all at the same
		// position.
		btnList = new Button[costList.length];
		imgList = new LinearLayout[costList.length];
		levelList = new int[costList.length];
		
		upgradePoint = dataMgr.getUpgradePoint();
		
		btnList[0] = (Button) findViewById(R.id.upgradeBtn1);
		btnList[1] = (Button) findViewById(R.id.upgradeBtn2);
		btnList[2] = (Button) findViewById(R.id.upgradeBtn3);
		btnList[3] = (Button) findViewById(R.id.upgradeBtn4);
		btnList[4] = (Button) findViewById(R.id.upgradeBtn5);
		btnList[5] = (Button) findViewById(R.id.upgradeBtn6);
		btnList[6] = (Button) findViewById(R.id.upgradeBtn7);
		btnList[7] = (Button) findViewById(R.id.upgradeBtn8);
		btnList[8] = (Button) findViewById(R.id.upgradeBtn9);
		btnList[9] = (Button) findViewById(R.id.upgradeBtn10);
		btnList[10] = (Button) findViewById(R.id.upgradeBtn11);
		btnList[11] = (Button) findViewById(R.id.upgradeBtn12);
		btnList[12] = (Button) findViewById(R.id.upgradeBtn13);
		btnList[13] = (Button) findViewById(R.id.upgradeBtn14);
		btnList[14] = (Button) findViewById(R.id.upgradeBtn15);
		btnList[15] = (Button) findViewById(R.id.upgradeBtn16);
		
		imgList[0] = (LinearLayout) findViewById(R.id.upgradeLight1);
		imgList[1] = (LinearLayout) findViewById(R.id.upgradeLight2);
		imgList[2] = (LinearLayout) findViewById(R.id.upgradeLight3);
		imgList[3] = (LinearLayout) findViewById(R.id.upgradeLight4);
		imgList[4] = (LinearLayout) findViewById(R.id.upgradeLight5);
		imgList[5] = (LinearLayout) findViewById(R.id.upgradeLight6);
		imgList[6] = (LinearLayout) findViewById(R.id.upgradeLight7);
		imgList[7] = (LinearLayout) findViewById(R.id.upgradeLight8);
		imgList[8] = (LinearLayout) findViewById(R.id.upgradeLight9);
		imgList[9] = (LinearLayout) findViewById(R.id.upgradeLight10);
		imgList[10] = (LinearLayout) findViewById(R.id.upgradeLight11);
		imgList[11] = (LinearLayout) findViewById(R.id.upgradeLight12);
		imgList[12] = (LinearLayout) findViewById(R.id.upgradeLight13);
		imgList[13] = (LinearLayout) findViewById(R.id.upgradeLight14);
		imgList[14] = (LinearLayout) findViewById(R.id.upgradeLight15);
		imgList[15] = (LinearLayout) findViewById(R.id.upgradeLight16);
		
		// Levels are read once here. After this, only purchases made on this screen change
		// levelList.
		levelList[0] = dataMgr.getHammer0Level();
		levelList[1] = dataMgr.getHammer1Level();
		levelList[2] = dataMgr.getHammer2Level();
		levelList[3] = dataMgr.getHammer3Level();
		levelList[4] = dataMgr.getAreaDamage1Level();
		levelList[5] = dataMgr.getAreaDamage2Level();
		levelList[6] = dataMgr.getAreaDamage3Level();
		levelList[7] = dataMgr.getGunLevel();
		levelList[8] = dataMgr.getRocketLevel();
		levelList[9] = dataMgr.getHughHammerLevel();
		levelList[10] = dataMgr.getCureHammerLevel();
		levelList[11] = dataMgr.getWingLevel();
		levelList[12] = dataMgr.getShopLevel();
		levelList[13] = dataMgr.getFireLevel();
		levelList[14] = dataMgr.getLightningLevel();
		levelList[15] = dataMgr.getIceLevel();
	}
	
    /**
     * Rebuilds every row from the fields and is called again after each purchase. Each row is
     * cleared with removeAllViews before its lights are added, so repeated calls do not stack
     * lights.
     */
    public void updateUpgrade(){
    	TextView totalPointText = (TextView) findViewById(R.id.totalPointText);
    	totalPointText.setText(upgradePoint+"");
    	
		for(int i=0; i<imgList.length; i++){
			// Unpaid builds use a different row background from paid ones.
			if(AppConfig.isPaid == false){
				imgList[i].setBackgroundResource(R.drawable.upgradelightbg_2);
			}
			else {
				imgList[i].setBackgroundResource(R.drawable.upgradelightbg);
			}
			imgList[i].setDrawingCacheEnabled(false);
			imgList[i].removeAllViews();
	    	// Adds one light image per level, so an item at level 4 shows four lights.
	    	for(int j=0; j<levelList[i]; j++){
	    		ImageView light = new ImageView(this);
	    		light.setImageResource(R.drawable.upgradelight);
	    		light.setScaleType(ImageView.ScaleType.FIT_XY);
	    		imgList[i].addView(light);
	    	}
	    	// Only levels 0 to 9 have a next price in the cost row, so only those rows get a
	    	// working button.
	    	if(levelList[i] < 10){
	    		// The click handler is an anonymous class, so it captures a final copy of the loop
	    		// index rather than i.
	    		final int index = i;
	    		btnList[i].setBackgroundResource(R.drawable.upgrade_btn);
	    		btnList[i].setDrawingCacheEnabled(false);
	        	btnList[i].setOnClickListener(new View.OnClickListener() {    			
					public void onClick(View v) {
						ResourceMgr.playSound(ResourceMgr.SOUND_BUTTON);
						// A fresh dialog is built on every click, so its texts and listeners
						// always reflect the current level and balance.
						final Dialog confirmDialog = new Dialog(Upgrade.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
						confirmDialog.setContentView(R.layout.confirm_upgrade);
						confirmDialog.setVolumeControlStream(AudioManager.STREAM_MUSIC);

						LinearLayout bg_popup = (LinearLayout)confirmDialog.findViewById(R.id.bg_popup);
						bg_popup.setDrawingCacheEnabled(false);
						bg_popup.setBackgroundDrawable(ResourceMgr.getPreloadedBitmap(ResourceMgr.BG_POPUP));
						ResourceMgr.changeLocaleImage((ImageView) confirmDialog.findViewById(R.id.titleImg), new String[]{"zh"}, new int []{R.drawable.title_confirm_zh}, R.drawable.title_confirm);
						ImageView upgradeItem = (ImageView)confirmDialog.findViewById(R.id.upgradeItem);
						upgradeItem.setDrawingCacheEnabled(false);
						TextView itemDesc = (TextView)confirmDialog.findViewById(R.id.itemDesc);
						upgradeItem.setImageResource(itemImageSrcId[index]);
						itemDesc.setText(descList[index]);
						final Button yesBtn = (Button)confirmDialog.findViewById(R.id.yesBtn);
						Button noBtn = (Button)confirmDialog.findViewById(R.id.noBtn);
						yesBtn.setDrawingCacheEnabled(false);
						noBtn.setDrawingCacheEnabled(false);
						TextView pointText = (TextView)confirmDialog.findViewById(R.id.pointText);
						
						// for lite mode
						if(levelList[index] >= 3 && AppConfig.isPaid == false){
							yesBtn.setVisibility(View.VISIBLE);
					    	itemDesc.setText(R.string.liteVersionLimit);
					    	itemDesc.setTextColor(0xffEE0000);
					    	yesBtn.setText(R.string.buyFull);
					    	yesBtn.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									ResourceMgr.playSound(ResourceMgr.SOUND_BUY);
									Main.getInstance().trace("Buy Full");
									// to link
									Intent intent = new Intent(Intent.ACTION_VIEW);
									intent.setData(Uri.parse("market://search?q=com.jalvorio.android.popies"));
									startActivity(intent);
								}
					    	});
						}
						// check the point is enough or not
						else if(upgradePoint >= costList[index][levelList[index]]){
					    	yesBtn.setVisibility(View.VISIBLE);
							yesBtn.setText(R.string.yes);
					    	yesBtn.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									ResourceMgr.playSound(ResourceMgr.SOUND_BUY);
									// Subtracts before incrementing because the price is indexed
									// by the old level. Tracing the example: 30 - 25 leaves 5
									// points, and the level becomes 3.
									upgradePoint -= costList[index][levelList[index]];
									levelList[index]++;
									// Redraws from the updated fields. The display does not depend
									// on the save below, which runs afterwards.
									updateUpgrade();
									dataMgr.setUpgradePoint(upgradePoint);
									// Maps the item position to its DataMgr setter. The order must
									// match the getter order in init, or a purchase would
									// overwrite the wrong item's saved level.
									if(index == 0) dataMgr.setHammer0Level(levelList[index]);
									else if(index == 1) dataMgr.setHammer1Level(levelList[index]);
									else if(index == 2) dataMgr.setHammer2Level(levelList[index]);
									else if(index == 3) dataMgr.setHammer3Level(levelList[index]);
									else if(index == 4) dataMgr.setAreaDamage1Level(levelList[index]);
									else if(index == 5) dataMgr.setAreaDamage2Level(levelList[index]);
									else if(index == 6) dataMgr.setAreaDamage3Level(levelList[index]);
									else if(index == 7) dataMgr.setGunLevel(levelList[index]);
									else if(index == 8) dataMgr.setRocketLevel(levelList[index]);
									else if(index == 9) dataMgr.setHughHammerLevel(levelList[index]);
									else if(index == 10) dataMgr.setCureHammerLevel(levelList[index]);
									else if(index == 11) dataMgr.setWingLevel(levelList[index]);
									else if(index == 12) dataMgr.setShopLevel(levelList[index]);
									else if(index == 13) dataMgr.setFireLevel(levelList[index]);
									else if(index == 14) dataMgr.setLightningLevel(levelList[index]);
									else if(index == 15) dataMgr.setIceLevel(levelList[index]);
									// Persists once, after both the balance and the level have
									// been set on DataMgr.
									dataMgr.save();
									confirmDialog.dismiss();
								}
					    	});
						}
						// not enough point
						else{
							// Hides the yes button and drops its listener, leaving only the no
							// button. The price is shown in red.
							yesBtn.setVisibility(View.INVISIBLE);
							yesBtn.setOnClickListener(null);
							pointText.setTextColor(0xffEE0000);
						}

						noBtn.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								ResourceMgr.playSound(ResourceMgr.SOUND_BUTTON);
								confirmDialog.dismiss();
							}
						});
						// Shows the same cost entry that the checks above used.
						pointText.setText(costList[index][levelList[index]]+"");
						confirmDialog.show();
					}
				});
	        	// The button background signals whether the next level is affordable. With 5
	        	// points and a next cost of 30, the row gets upgrade_btn2.
	        	if(upgradePoint >= costList[index][levelList[index]]){
	        		btnList[i].setBackgroundResource(R.drawable.upgrade_btn);
	        	}
	        	else{
	        		btnList[i].setBackgroundResource(R.drawable.upgrade_btn2);
	        	}
	    	}
	    	else{
	    		// At level 10 or above the row's button is hidden, and it is not wired to open the
	    		// dialog.
	    		btnList[i].setVisibility(View.INVISIBLE);
	    	}
		}
    }
    
	public void playGame(int stage, int level){
	}
}
