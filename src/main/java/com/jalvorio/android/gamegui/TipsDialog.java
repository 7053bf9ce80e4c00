/*
 * Shows a popup of up to five tip rows, each an icon next to a line of text, plus an AdWhirl
 * banner in unpaid builds. The constructor sets the layout, so every row view exists before
 * onCreate and before any call to setIndexs. setIndexs turns each entry, either a game code or a
 * string id from ramdomTips, into one row's text and icon. It adds random tips to short lists and
 * blanks rows it doesn't use. Icons come either from packaged drawables or from bitmaps that
 * ResourceMgr has already loaded.
 */
package com.jalvorio.android.gamegui;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adwhirl.AdWhirlLayout;
import com.adwhirl.AdWhirlManager;
import com.adwhirl.AdWhirlTargeting;
import com.jalvorio.android.gameengine.AppConfig;
import com.jalvorio.android.popies.Battle;
import com.jalvorio.android.popies.R;
import com.jalvorio.android.resource.ResourceMgr;

public class TipsDialog extends Dialog {
	int[] indexs;

    String attributeNamespace = "http://schemas.android.com/apk/com.jalvorio.android.gamegui";
    /**
     * Pool of 18 tip string resource ids. setIndexs picks random tips from it and also uses it to
     * recognise tip ids when it fills a row. A string added here can therefore be drawn at random
     * and also displayed when a caller passes it directly.
     */
    int[] ramdomTips = {
    		R.string.randomDesc1,
    		R.string.randomDesc2,
    		R.string.randomDesc3,
    		R.string.randomDesc4,
    		R.string.randomDesc5,
    		R.string.randomDesc6,
    		R.string.randomDesc7,
    		R.string.randomDesc8,
    		R.string.randomDesc9,
    		R.string.randomDesc10,
    		R.string.randomDesc11,
    		R.string.randomDesc12,
    		R.string.randomDesc13,
    		R.string.randomDesc14,
    		R.string.randomDesc15,
    		R.string.randomDesc16,
    		R.string.randomDesc17,
    		R.string.randomDesc18
    		
    		};
	/**
	 * The content view is set here rather than in onCreate, so findViewById works right after
	 * construction and setIndexs can fill the rows before the dialog is first shown.
	 */
	public TipsDialog(Context context, int theme) {
		super(context, theme);
		
		// While the dialog has focus, the hardware volume keys adjust the music stream.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.tips);
	       
		LinearLayout bg_popup = (LinearLayout) findViewById(R.id.bg_popup);				
		bg_popup.setDrawingCacheEnabled(false);
		// The popup background is a ResourceMgr preloaded bitmap, not a drawable decoded from
		// resources.
		bg_popup.setBackgroundDrawable(ResourceMgr.getPreloadedBitmap(ResourceMgr.BG_POPUP));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        
	        if(!AppConfig.isPaid) {
		        LinearLayout ads = (LinearLayout)findViewById(R.id.ads);
				ads.setDrawingCacheEnabled(false);
				 
				// 1000 * 60 * 5 = 300000 ms, so the AdWhirl configuration expires after five
				// minutes. It is set on the manager before the layout is built.
				AdWhirlManager.setConfigExpireTimeout(1000 * 60 * 5);

				AdWhirlTargeting.setKeywords("game");
				AdWhirlTargeting.setTestMode(false);

				// The layout is built on the object returned by Battle.getInstance() rather than
				// on the dialog's own context.
				AdWhirlLayout adWhirlLayout = new AdWhirlLayout(Battle.getInstance(), "YOUR_ADWHIRL_SDK_KEY");

				// The banner fills the ads container and is aligned to the bottom.
				RelativeLayout.LayoutParams adWhirlLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
				adWhirlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				ads.addView(adWhirlLayout, adWhirlLayoutParams);
	        }
	}

	
	/**
	 * Each entry is either a game code matched below (such as MONSTER_NORMAL_1, COIN_1 or ELEMENT_1) or a string
	 * resource id taken from ramdomTips. The layout has five slots, so callers pass at most five
	 * entries; a sixth would leave iv and tv null. Reassigning the parameter leaves the caller's
	 * array unchanged.
	 */
	public void setIndexs(int[] indexs) {
		// Fewer than five entries get random tips appended (at least three entries shown).
		if(indexs.length == 0) {
			// Empty input becomes three random tips, all different from each other. Each do-while
			// rerolls until its pick differs from the earlier picks. For example, with tips1 = 5,
			// a roll of 5 for tips2 loops again, and tips3 loops while it equals tips1 or tips2.
			int[] tempIndex = new int[3];
			// Math.random() is in [0, 1), so multiplying by the 18 tips and flooring gives 0 to
			// 17, always a valid index into ramdomTips.
			int tips1 = (int)Math.floor(Math.random() * this.ramdomTips.length);
			int tips2 = 0;
			int tips3 = 0;
			do {
				tips2 = (int)Math.floor(Math.random() * this.ramdomTips.length);
			} while(tips1 == tips2);
			
			do {
				tips3 = (int)Math.floor(Math.random() * this.ramdomTips.length);
			} while(tips3 == tips2 || tips3 == tips1);

			
			tempIndex[0] = this.ramdomTips[tips1];
			tempIndex[1] = this.ramdomTips[tips2];
			tempIndex[2] = this.ramdomTips[tips3];			
			indexs = tempIndex;

			
		} else if(indexs.length == 1) {
			// With one entry, the caller's code stays first and is followed by two random tips
			// that differ from each other. They are not compared with the caller's entry.
			int[] tempIndex = new int[3];
			int tips1 = (int)Math.floor(Math.random() * this.ramdomTips.length);
			int tips2 = 0;
			do {
				tips2 = (int)Math.floor(Math.random() * this.ramdomTips.length);
			} while(tips1 == tips2);
			
			tempIndex[0] = indexs[0];
			tempIndex[1] = this.ramdomTips[tips1];
			tempIndex[2] = this.ramdomTips[tips2];			
			indexs = tempIndex;


		} else if(indexs.length == 2) {
			// With two entries, one random tip is appended without comparing it to the given
			// entries, for three rows in all.
			int[] tempIndex = new int[3];
			int tips1 = (int)Math.floor(Math.random() * this.ramdomTips.length);
			
			tempIndex[0] = indexs[0];
			tempIndex[1] = indexs[1];
			tempIndex[2] = this.ramdomTips[tips1];
		
			indexs = tempIndex;
		} else if(indexs.length == 3) {
			// From three entries up, the array grows by exactly one tip rather than stopping at
			// three rows: three entries become four.
			int[] tempIndex = new int[4];
			int tips1 = (int)Math.floor(Math.random() * this.ramdomTips.length);
			
			tempIndex[0] = indexs[0];
			tempIndex[1] = indexs[1];
			tempIndex[2] = indexs[2];
			tempIndex[3] = this.ramdomTips[tips1];
		
			indexs = tempIndex;


		} else if(indexs.length == 4) {
			// Four entries become five, which fills every slot in the layout.
			int[] tempIndex = new int[5];
			int tips1 = (int)Math.floor(Math.random() * this.ramdomTips.length);
			
			tempIndex[0] = indexs[0];
			tempIndex[1] = indexs[1];
			tempIndex[2] = indexs[2];
			tempIndex[3] = indexs[3];
			tempIndex[4] = this.ramdomTips[tips1];
		
			indexs = tempIndex;

		} 
		// Entry i fills slot i + 1 (image1/text1 for i = 0, up to image5/text5 for i = 4). Every
		// view is looked up again on each call.
		for (int i = 0; i < indexs.length; i++) {
			int index = indexs[i];
			ImageView iv = null;
			TextView tv = null;
			if(i == 0) {
				iv = (ImageView) findViewById(R.id.image1);
				tv = (TextView) findViewById(R.id.text1);				
			} else if(i == 1) {
				iv = (ImageView) findViewById(R.id.image2);
				tv = (TextView) findViewById(R.id.text2);				
			} else if(i == 2) {
				iv = (ImageView) findViewById(R.id.image3);
				tv = (TextView) findViewById(R.id.text3);				
			} else if(i == 3) {
				iv = (ImageView) findViewById(R.id.image4);
				tv = (TextView) findViewById(R.id.text4);				
			} else if(i == 4) {
				iv = (ImageView) findViewById(R.id.image5);
				tv = (TextView) findViewById(R.id.text5);				
			}
			
	        // Codes are tested before the random-tip lookup. The image comes either from a
	        // drawable or from a preloaded bitmap whose id need not equal the code; for example,
	        // COIN_1 shows ICON_COIN and HEART_1 shows ICON_HEART.
	        if (index == ResourceMgr.COIN_1) {
				tv.setText(this.getContext().getString(R.string.coinDesc));
	        	iv.setImageDrawable(ResourceMgr.getPreloadedBitmap(ResourceMgr.ICON_COIN));
	        } else if(index == ResourceMgr.HEART_1) {
				tv.setText(this.getContext().getString(R.string.heartDesc));
	        	iv.setImageDrawable(ResourceMgr.getPreloadedBitmap(ResourceMgr.ICON_HEART));
	        } else if(index == ResourceMgr.SHOP_1) {
	        	tv.setText(this.getContext().getString(R.string.shopDesc));
	        	iv.setImageDrawable(ResourceMgr.getPreloadedBitmap(ResourceMgr.SHOP_1));
	        } else if(index == ResourceMgr.HAMMER_0) {
	        	tv.setText(this.getContext().getString(R.string.hammer0Desc));
	        	iv.setImageDrawable(ResourceMgr.getPreloadedBitmap(ResourceMgr.ICON_HAMMER_0));
	        } else if(index == ResourceMgr.HAMMER_1) {
	        	tv.setText(this.getContext().getString(R.string.hammer1Desc));
	        	iv.setImageDrawable(ResourceMgr.getPreloadedBitmap(ResourceMgr.ICON_HAMMER_1));
	        } else if(index == ResourceMgr.HAMMER_2) {
	        	tv.setText(this.getContext().getString(R.string.hammer2Desc));
	        	iv.setImageDrawable(ResourceMgr.getPreloadedBitmap(ResourceMgr.ICON_HAMMER_2));
	        } else if(index == ResourceMgr.HAMMER_3) {
	        	tv.setText(this.getContext().getString(R.string.hammer3Desc));
	        	iv.setImageDrawable(ResourceMgr.getPreloadedBitmap(ResourceMgr.ICON_HAMMER_3));
	        } else if(index == ResourceMgr.BOX_1) {
	        	// Boxes, eggs, monsters, bosses, bomb and bird icons come from packaged drawables
	        	// through setImageResource, not from ResourceMgr's preloaded bitmaps.
	        	tv.setText(this.getContext().getString(R.string.box1Desc));
	        	iv.setImageResource(R.drawable.box1icon);
	        } else if(index == ResourceMgr.BOX_2) {
	        	tv.setText(this.getContext().getString(R.string.box2Desc));
	        	iv.setImageResource(R.drawable.box2icon);
	        } else if(index == ResourceMgr.BOX_3) {
	        	tv.setText(this.getContext().getString(R.string.box3Desc));
	        	iv.setImageResource(R.drawable.box3icon);
	        } else 	if(index == ResourceMgr.EGG_1) {
	        	tv.setText(this.getContext().getString(R.string.egg1Desc));
	        	iv.setImageResource(R.drawable.egg1icon);
	        } else if(index == ResourceMgr.EGG_2) {
	        	tv.setText(this.getContext().getString(R.string.egg2Desc));
	        	iv.setImageResource(R.drawable.egg2icon);
	        } else if(index == ResourceMgr.EGG_3) {
	        	tv.setText(this.getContext().getString(R.string.egg3Desc));
	        	iv.setImageResource(R.drawable.egg3icon);
	        } else if(index == ResourceMgr.AREA_DAMAGE_1) {
	        	tv.setText(this.getContext().getString(R.string.skill1Desc));
	        	iv.setImageDrawable(ResourceMgr.getPreloadedBitmap(ResourceMgr.AREA_DAMAGE_1));
	        } else if(index == ResourceMgr.AREA_DAMAGE_2) {
	        	tv.setText(this.getContext().getString(R.string.skill2Desc));
	        	iv.setImageDrawable(ResourceMgr.getPreloadedBitmap(ResourceMgr.AREA_DAMAGE_2));
	        } else if(index == ResourceMgr.AREA_DAMAGE_3) {
	        	tv.setText(this.getContext().getString(R.string.skill3Desc));
	        	iv.setImageDrawable(ResourceMgr.getPreloadedBitmap(ResourceMgr.AREA_DAMAGE_3));
	        }  else if(index == ResourceMgr.MONSTER_NORMAL_1) {
	        	// Monster drawables are numbered in branch order, not by monster name. For
	        	// example, MONSTER_FAT_1 shows monster3icon and MONSTER_NORMAL_3 shows
	        	// monster10icon.
	        	tv.setText(this.getContext().getString(R.string.monsterNormal1Desc));
	        	iv.setImageResource(R.drawable.monster1icon);
	        }  else if(index == ResourceMgr.MONSTER_NORMAL_2) {
	        	tv.setText(this.getContext().getString(R.string.monsterNormal2Desc));
	        	iv.setImageResource(R.drawable.monster2icon);
	        }  else if(index == ResourceMgr.MONSTER_FAT_1) {
	        	tv.setText(this.getContext().getString(R.string.monsterFat1Desc));
	        	iv.setImageResource(R.drawable.monster3icon);
	        } else if(index == ResourceMgr.MONSTER_FAT_2) {
	        	tv.setText(this.getContext().getString(R.string.monsterFat2Desc));
	        	iv.setImageResource(R.drawable.monster4icon);
	        } else if(index == ResourceMgr.MONSTER_SOLDIER_1) {
	        	tv.setText(this.getContext().getString(R.string.monsterSoldier1Desc));
	        	iv.setImageResource(R.drawable.monster5icon);
	        } else if(index == ResourceMgr.MONSTER_SOLDIER_2) {
	        	tv.setText(this.getContext().getString(R.string.monsterSoldier2Desc));
	        	iv.setImageResource(R.drawable.monster6icon);
	        } else if(index == ResourceMgr.MONSTER_SOLDIER_3) {
	        	tv.setText(this.getContext().getString(R.string.monsterSoldier3Desc));
	        	iv.setImageResource(R.drawable.monster7icon);
	        } else if(index == ResourceMgr.MONSTER_SHADOW_1) {
	        	tv.setText(this.getContext().getString(R.string.monsterShadow1Desc));
	        	iv.setImageResource(R.drawable.monster8icon);
	        } else if(index == ResourceMgr.MONSTER_SHADOW_2) {
	        	tv.setText(this.getContext().getString(R.string.monsterShadow2Desc));
	        	iv.setImageResource(R.drawable.monster9icon);
	        } else if(index == ResourceMgr.MONSTER_NORMAL_3) {
	        	tv.setText(this.getContext().getString(R.string.monsterNormal3Desc));
	        	iv.setImageResource(R.drawable.monster10icon);
	        } else if(index == ResourceMgr.MONSTER_GHOST_1) {
	        	tv.setText(this.getContext().getString(R.string.monsterGhost1Desc));
	        	iv.setImageResource(R.drawable.monster11icon);
	        } else if(index == ResourceMgr.BOSS_1) {
	        	// Each boss code, including BOSS_2_2 and BOSS_ANDROID, has its own description
	        	// string and icon drawable.
	        	tv.setText(this.getContext().getString(R.string.boss1Desc));
	        	iv.setImageResource(R.drawable.boss1icon);
	        } else if(index == ResourceMgr.BOSS_2) {
	        	tv.setText(this.getContext().getString(R.string.boss2Desc));
	        	iv.setImageResource(R.drawable.boss2icon);
	        } else if(index == ResourceMgr.BOSS_2_2) {
	        	tv.setText(this.getContext().getString(R.string.boss22Desc));
	        	iv.setImageResource(R.drawable.boss22icon);
	        } else if(index == ResourceMgr.BOSS_ANDROID) {
	        	tv.setText(this.getContext().getString(R.string.bossAndroidDesc));
	        	iv.setImageResource(R.drawable.androidicon);
	        } else if(index == ResourceMgr.ICON_GUN_1) {
	        	// The gun and rocket codes are ICON_ constants themselves, so the same value is
	        	// both the matched code and the preloaded bitmap id.
	        	tv.setText(this.getContext().getString(R.string.gunDesc));
	        	iv.setImageDrawable(ResourceMgr.getPreloadedBitmap(ResourceMgr.ICON_GUN_1));
	        } else if(index == ResourceMgr.ICON_ROCKET_1) {	 
	        	tv.setText(this.getContext().getString(R.string.rocketDesc));
	        	iv.setImageDrawable(ResourceMgr.getPreloadedBitmap(ResourceMgr.ICON_ROCKET_1));
	        } else if(index == ResourceMgr.HAMMER_HUGH) {
				tv.setText(this.getContext().getString(R.string.hughHammerDesc));
				iv.setImageDrawable(ResourceMgr.getPreloadedBitmap(ResourceMgr.ICON_HUGH_HAMMER));				
	        } else if(index == ResourceMgr.HAMMER_CURE) {
				tv.setText(this.getContext().getString(R.string.cureHammerDesc));
				iv.setImageDrawable(ResourceMgr.getPreloadedBitmap(ResourceMgr.ICON_CURE_HAMMER));				
	        } else if(index == ResourceMgr.SHIT_1) {
	        	tv.setText(this.getContext().getString(R.string.shitDesc));
	        	iv.setImageDrawable(ResourceMgr.getPreloadedBitmap(ResourceMgr.ICON_SHIT));
			} else if(index == ResourceMgr.WING_1) {	
				tv.setText(this.getContext().getString(R.string.wingDesc));
				iv.setImageDrawable(ResourceMgr.getPreloadedBitmap(ResourceMgr.WING_1));
	        } else if(index == ResourceMgr.BOMB_1) {	
				tv.setText(this.getContext().getString(R.string.bombDesc));
				iv.setImageResource(R.drawable.bombicon);
	        } else if(index == ResourceMgr.BIRD_1) {	
				tv.setText(this.getContext().getString(R.string.birdDesc));
				iv.setImageResource(R.drawable.birdicon);
	        } else if(index == ResourceMgr.ELEMENT_1) {
				// The element codes map to fire, lightning and ice descriptions, in that order.
				// Each uses its matching ELEMENT_n_ICON bitmap, not the code itself.
				tv.setText(this.getContext().getString(R.string.fireDesc));
				iv.setImageDrawable(ResourceMgr.getPreloadedBitmap(ResourceMgr.ELEMENT_1_ICON));
	        } else if(index == ResourceMgr.ELEMENT_2) {
	        	tv.setText(this.getContext().getString(R.string.lightningDesc));
	        	iv.setImageDrawable(ResourceMgr.getPreloadedBitmap(ResourceMgr.ELEMENT_2_ICON));
	        } else if(index == ResourceMgr.ELEMENT_3) {
	        	tv.setText(this.getContext().getString(R.string.iceDesc));
	        	iv.setImageDrawable(ResourceMgr.getPreloadedBitmap(ResourceMgr.ELEMENT_3_ICON));
	        }else {
	        	// Anything else is looked up as a random tip's string id, and all random tips
	        	// share the ICON_TIPS bitmap. An index matching nothing leaves the slot's earlier text and
	        	// image in place.
	        	for (int j = 0; j < this.ramdomTips.length; j++) {
					// The search has no break, but the tip ids are distinct resource ids, so at
					// most one match writes the slot.
					if(index == this.ramdomTips[j]) {
						tv.setText(this.getContext().getString(this.ramdomTips[j]));
						iv.setImageDrawable(ResourceMgr.getPreloadedBitmap(ResourceMgr.ICON_TIPS));
					}
				}				
	        }
	        // Drawing cache is turned off for every filled slot, whichever branch set its content.
	        iv.setDrawingCacheEnabled(false);
	        tv.setDrawingCacheEnabled(false);
		}
		// Blanks the slots after the last entry. Padding guarantees at least three entries, so
		// only slots four and five can be cleared here. For example, two entries padded to three
		// clear i = 3 and 4, and five or more entries skip this loop.
		for (int i = indexs.length; i < 5; i++) {
			ImageView iv = null;
			TextView tv = null;
			if(i == 0) {
				iv = (ImageView) findViewById(R.id.image1);
				tv = (TextView) findViewById(R.id.text1);				
			} else if(i == 1) {
				iv = (ImageView) findViewById(R.id.image2);
				tv = (TextView) findViewById(R.id.text2);				
			} else if(i == 2) {
				iv = (ImageView) findViewById(R.id.image3);
				tv = (TextView) findViewById(R.id.text3);				
			} else if(i == 3) {
				iv = (ImageView) findViewById(R.id.image4);
				tv = (TextView) findViewById(R.id.text4);				
			} else if(i == 4) {
				iv = (ImageView) findViewById(R.id.image5);
				tv = (TextView) findViewById(R.id.text5);				
			}
			// Clearing text and image matters because the dialog can be filled again. A second
			// call with fewer rows would otherwise leave the previous call's tips visible.
			tv.setText("");
			iv.setImageBitmap(null);			
			iv.setDrawingCacheEnabled(false);
			tv.setDrawingCacheEnabled(false);			
		}
		
	}
}
