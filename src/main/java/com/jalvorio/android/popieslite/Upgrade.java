/*
 * Lets the player spend saved upgrade points to raise sixteen items, each up to ten levels. init
 * copies the point total and every item's level from the shared DataMgr into parallel arrays.
 * updateUpgrade then redraws the screen from those arrays: one light per bought level, and a
 * button that opens a confirmation dialog. Confirming a purchase deducts the cost, raises the
 * level, redraws, and writes both values back to DataMgr before saving. Slot i means the same item
 * in every array, so costs, icons, descriptions, buttons, lights and levels must all stay in one
 * order.
 */
package com.jalvorio.android.popieslite;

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
import com.jalvorio.android.popies.R;
import com.jalvorio.android.resource.DataMgr;
import com.jalvorio.android.resource.ResourceMgr;

public class Upgrade extends Activity {
    /**
     * Static handle that onCreate sets and onDestroy clears; getInstance reads it.
     */
    private static Upgrade me;
    /**
     * One upgrade button per item, filled in init in costList order.
     */
    Button[] btnList;
	 DataMgr dataMgr;
	 /**
	  * Each container holds one light image per bought level of the item in the same slot.
	  */
	 LinearLayout[] imgList;
	 /**
	  * Current level of each item, from 0 to 10. It doubles as the column into that item's row of
	  * costList, so the next purchase costs costList[i][levelList[i]].
	  */
	 int[] levelList;
	 /**
	  * Points left to spend. It is kept here and copied into DataMgr after each purchase.
	  */
	 int upgradePoint;


	    @Override
	    protected void onDestroy()
	    {
	    	 super.onDestroy();
	         finish();
	         me = null;
	    }

	    public static Upgrade getInstance()
	    {
	        return me;
	    }




	    /**
	     * Price of the next purchase, indexed by current level, with ten entries per item. For
	     * example, hammer0 costs 15 at level 0, and its last step, from level 9, costs 100.
	     */
	    int[] hammer0Cost = new int[] { 15, 20, 25, 30, 40, 50, 60, 70, 80, 100};
	    int[] hammer1Cost = new int[] { 20, 30, 40, 45, 60, 75, 90, 105, 120, 150};
	    int[] hammer2Cost = new int[] { 30, 40, 50, 60, 80, 100, 120, 140, 160, 200};
	    int[] hammer3Cost = new int[] { 45, 60, 75, 90, 120, 150, 180, 210, 240, 300};
	    int[] areaDamage1Cost = new int[] { 10, 15, 20, 25, 30, 35, 40, 45, 50, 60};	//AreaDamage1
	    int[] areaDamage2Cost = new int[] { 10, 15, 20, 25, 30, 35, 40, 45, 50, 60};	//AreaDamage2
	    int[] areaDamage3Cost = new int[] { 20, 30, 40, 50, 60, 70, 80, 90, 100, 120};	//AreaDamage3
	    int[] gunCost = new int[] { 15, 20, 25, 30, 40, 50, 60, 70, 80, 100};
	    int[] rocketCost = new int[] { 30, 40, 50, 60, 80, 100, 120, 140, 160, 200};
	    int[] hughHammerCost = new int[] { 30, 40, 50, 60, 80, 100, 120, 140, 160, 200};
	    int[] cureHammerCost = new int[] { 15, 20, 25, 30, 40, 50, 60, 70, 80, 100};
	    int[] wingCost = new int[] { 10, 15, 20, 25, 30, 35, 40, 45, 50, 60};
	    int[] shopCost = new int[] { 60, 80, 100, 120, 160, 200, 240, 280, 320, 400};
	    
	    int[] fireCost = new int[] { 30, 40, 50, 60, 80, 100, 120, 140, 160, 200};
	    int[] lightningCost  = new int[] { 30, 40, 50, 60, 80, 100, 120, 140, 160, 200};
	    int[] iceCost = new int[] { 30, 40, 50, 60, 80, 100, 120, 140, 160, 200};

	    /**
	     * Rows are in item order. The row count, 16, sets the sizes of btnList, imgList and
	     * levelList in init. Every row needs ten entries because levels 0 to 9 index into it.
	     */
	    int[][] costList = new int[][] {
	    	hammer0Cost, hammer1Cost, hammer2Cost, hammer3Cost,
	    	areaDamage1Cost, areaDamage2Cost, areaDamage3Cost,
	    	gunCost, rocketCost, hughHammerCost, cureHammerCost,
	    	wingCost, shopCost,
	    	fireCost, lightningCost, iceCost
	    };
	    
	    /**
	     * Icon shown in the dialog for each item, in costList order.
	     */
	    int[] itemImageSrcId = new int[] {
	    	R.drawable.hammer0icon, R.drawable.hammer1icon,
	    	R.drawable.hammer2icon, R.drawable.hammer3icon,
	    	R.drawable.skill1icon, R.drawable.skill2icon, R.drawable.skill3icon,
	    	R.drawable.gun, R.drawable.rocket,
	    	R.drawable.hughhammericon, R.drawable.curehammericon,
	    	R.drawable.wing, R.drawable.shop1,
	    	R.drawable.fire, R.drawable.lightning, R.drawable.ice
	    };


	    /**
	     * Description string shown in the dialog for each item, in costList order. When the lite
	     * limit applies, the dialog replaces it with the limit text.
	     */
	    int[] descList = new int[] {
	    	R.string.upgradeHammer0Desc, R.string.upgradeHammer1Desc,
	    	R.string.upgradeHammer2Desc, R.string.upgradeHammer3Desc,
	    	R.string.upgradeAreaDamage1Desc, R.string.upgradeAreaDamage2Desc,
	    	R.string.upgradeAreaDamage3Desc,
	    	R.string.upgradeGunDesc, R.string.upgradeRocketDesc,
	    	R.string.upgradeHughHammerDesc, R.string.upgradeCureHammerDesc,
	    	R.string.upgradeWingDesc, R.string.upgradeShopDesc,
	    	R.string.upgradeFireDesc, R.string.upgradeLightningDesc, R.string.upgradeIceDesc };

	    /** Called when the activity is first created. */
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // getInstance returns the most recently created screen, and null before the first
	        // onCreate and after onDestroy.
	        me = this;
	        setContentView(R.layout.upgrade);

			// The background is a bitmap that ResourceMgr has already preloaded, rather than one
			// decoded from a resource here.
			RelativeLayout bg = (RelativeLayout)findViewById(R.id.bg);
			bg.setDrawingCacheEnabled(false);
			bg.setBackgroundDrawable(ResourceMgr.getPreloadedBitmap(ResourceMgr.BG_75));
			
			// Passes a Chinese-locale title image alongside the default title image.
			ResourceMgr.changeLocaleImage((ImageView)findViewById(R.id.titleImg), new String[]{"zh"}, new int[]{R.drawable.title_upgrade_zh}, R.drawable.title_upgrade);



	        Button backBtn = (Button) findViewById(R.id.backBtn);
			backBtn.setDrawingCacheEnabled(false);
	        backBtn.setOnClickListener(new View.OnClickListener(){
	            @Override
	            public void onClick(View v) {
				    ResourceMgr.playSound(ResourceMgr.SOUND_BUTTON);

	                finish();	                
	            }
	        });

			// init must run before updateUpgrade, because updateUpgrade reads the arrays and point
			// total that init fills.
			init();
	  
			updateUpgrade();
	         
	    }
	    
		public void init()
		{
			// The levels and points read below are copies, so DataMgr changes only when a purchase
			// writes them back.
			dataMgr = DataMgr.getInstance();
	        btnList = new Button[costList.length];
	        imgList = new LinearLayout[costList.length];
			levelList = new int[costList.length]; 
			
	    	upgradePoint = dataMgr.getUpgradePoint();
	    	
			// Button and light ids are matched to slots by hand. Adding an item needs, at the same
			// index, a cost row, an icon, a description, layout ids here, a getter below and a
			// setter in the purchase handler.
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
	        
	        // Getter order must match the setter chain in the purchase handler, or a saved level
	        // would be read back into another item's slot.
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
		 * Rebuilds every slot from levelList and upgradePoint. It runs once at creation and again
		 * after each purchase, so it clears old lights and replaces button listeners instead of
		 * adding to them.
		 */
		public void updateUpgrade() {
			
			TextView totalPointText = (TextView) findViewById(R.id.totalPointText);		
			totalPointText.setText("" + upgradePoint);
			


			for ( int i = 0; i<imgList.length; i++)
			{
				//background
				if(!AppConfig.isPaid)
				{
					imgList[i].setBackgroundResource(R.drawable.upgradelightbg_2);
				}
				else
				{
					imgList[i].setBackgroundResource(R.drawable.upgradelightbg);
				}
				imgList[i].setDrawingCacheEnabled(false);
				
				// Without this clear, each redraw would append a second set of lights to the old
				// ones.
				imgList[i].removeAllViews();
		    	for ( int j=0; j<levelList[i]; j++)
				{
					ImageView img = new ImageView(this); 
					img.setImageResource(R.drawable.upgradelight);
					
					img.setScaleType(ImageView.ScaleType.FIT_XY);
					imgList[i].addView(img);
				}			
				
		    	// Only items below level 10 keep a working button. At level 10 the button is
		    	// hidden, so costList[i][levelList[i]] is never read past the ten-entry row.
		    	if(levelList[i] < 10)
		    	{
					btnList[i].setBackgroundResource(R.drawable.upgrade_btn);

					btnList[i].setDrawingCacheEnabled(false);

		    		// A final copy of the loop variable, so the anonymous listeners below can
		    		// capture the slot.
		    		final int index = i;
		    		
		    	    btnList[i].setOnClickListener(new View.OnClickListener(){
		                @Override
		                public void onClick(View v) {
	  		               
		                	ResourceMgr.playSound(ResourceMgr.SOUND_BUTTON);

		            		
		                	// A new dialog is built on each tap, so its buttons and texts start
		                	// from the layout defaults every time.
		                	final Dialog  confirmDialog = new Dialog(Upgrade.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		                	confirmDialog.setContentView(R.layout.confirm_upgrade);
		                	confirmDialog.setVolumeControlStream(AudioManager.STREAM_MUSIC);

							LinearLayout bg_popup = (LinearLayout)confirmDialog.findViewById(R.id.bg_popup);
							bg_popup.setDrawingCacheEnabled(false);
							bg_popup.setBackgroundDrawable(ResourceMgr.getPreloadedBitmap(ResourceMgr.BG_POPUP));
							ResourceMgr.changeLocaleImage((ImageView)confirmDialog.findViewById(R.id.titleImg), new String[]{"zh"}, new int[]{R.drawable.title_confirm_zh}, R.drawable.title_confirm);

		            		ImageView upgradeItem = (ImageView) confirmDialog.findViewById(R.id.upgradeItem);
							upgradeItem.setDrawingCacheEnabled(false);
		            		TextView itemDesc = (TextView) confirmDialog.findViewById(R.id.itemDesc);
		            		
		            		upgradeItem.setImageResource(itemImageSrcId[index]);
		            		
		            		itemDesc.setText(descList[index]);
		                
		                	Button yesBtn = (Button) confirmDialog.findViewById(R.id.yesBtn); 
		                	Button noBtn = (Button) confirmDialog.findViewById(R.id.noBtn);

							yesBtn.setDrawingCacheEnabled(false);
							noBtn.setDrawingCacheEnabled(false);


		                	TextView pointText = (TextView) confirmDialog.findViewById(R.id.pointText);


		                	// Lite limit: without the paid flag, an item at level 3 or higher
		                	// cannot be bought here, so lite players stop at level 3. The dialog
		                	// shows the limit text in red and turns the yes button into a store
		                	// search opened through ACTION_VIEW.
		                	if(levelList[index] >= 3 && !AppConfig.isPaid)
		                	{
		                		yesBtn.setVisibility(View.VISIBLE);
		                		itemDesc.setText(R.string.liteVersionLimit);
		                		itemDesc.setTextColor(0xFFEE0000);
		                		
		                		yesBtn.setText(R.string.buyFull);
		                		
		                		yesBtn.setOnClickListener(new View.OnClickListener() {
		            		        @Override
		            		        public void onClick(View v) {
		                    				
		            		        	ResourceMgr.playSound(ResourceMgr.SOUND_BUY);

		            				    Main.getInstance().trace("Buy Full");
		            						
		                    		     Intent browserIntent = new Intent(Intent.ACTION_VIEW, 
		                    		            Uri.parse("market://search?q=com.jalvorio.android.popies"));
		                    		     startActivity(browserIntent);
		            		        }
		                    	});		                		
		                	}
		                	else if(upgradePoint >= costList[index][levelList[index]])
			                {
			                	yesBtn.setVisibility(View.VISIBLE);
	
			                	yesBtn.setText(R.string.yes);
			                	
			                	yesBtn.setOnClickListener(new View.OnClickListener() {
			            	        @Override
			            	        public void onClick(View v) {
		                				
			            	        	ResourceMgr.playSound(ResourceMgr.SOUND_BUY);

		                	    	// The cost is read at the current level, before the increment.
		                	    	// With 55 points and that cost of 40, points drop to 15 and
		                	    	// the level becomes 3.
		                	    	upgradePoint -= costList[index][levelList[index]];
		                	    	levelList[index]++;
		                    		// The redraw uses the updated fields at once. DataMgr receives
		                    		// the same values just after.
		                    		updateUpgrade();
		                    		
		                    		dataMgr.setUpgradePoint(upgradePoint);
	
		                    	    // Maps the slot index to its DataMgr setter. The order must
		                    	    // match the getters in init, or a purchase would be stored
		                    	    // against another item.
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
	
		                            // Called after both the point setter and the level setter, so
		                            // one save covers the new points and the new level together.
		                            dataMgr.save();
		                            // Dismissed only after saving. The screen behind was already
		                            // redrawn, so it shows the new level and its new button state.
		                            confirmDialog.dismiss();
			            	        }
			                	});
			                }
	                		else
	                		{
	    	                	// Not affordable: yes is hidden and its listener cleared, and the
	    	                	// cost turns red, so no is the only way out.
	    	                	yesBtn.setVisibility(View.INVISIBLE);
	    	                	yesBtn.setOnClickListener(null);
	    	                	
	    	                	pointText.setTextColor(0xFFEE0000);
	                		}
	    	                

		                    // No only closes the dialog; points and levels stay unchanged.
		                    noBtn.setOnClickListener(new View.OnClickListener() {
		    			        @Override
		    			        public void onClick(View v) {
		            				
		    			        	ResourceMgr.playSound(ResourceMgr.SOUND_BUTTON);

		    			        	confirmDialog.dismiss();
		    			        }
		                	});
	                	

		                    // Shows the next level's price in all three cases, including the
		                    // lite-limit case where buying here is blocked.
		                    pointText.setText( "" + costList[index][levelList[index]]);
	
		                	confirmDialog.show();
		                           	
		                }
		            });             		    			
	
	                // The button image only signals whether the item is affordable. The listener
	                // is set either way, and the dialog decides what the player can do.
	                if (upgradePoint >= costList[index][levelList[index]]) 
	                {
						btnList[i].setBackgroundResource(R.drawable.upgrade_btn);
	                }
	                else
	                {
						btnList[i].setBackgroundResource(R.drawable.upgrade_btn2);
	                }
		    		
		    	}
		    	else
		    	{
		    		// At level 10 the button is hidden instead of showing a price, since no cost
		    		// entry exists past the tenth level.
		    		btnList[i].setVisibility(View.INVISIBLE);
		    	}
			}
		}

		public void playGame(int stage, int level) {
		}


}
