/*
 * An in-game shop dialog that sells fifteen items, each identified by an index 0 to 14 that lines
 * up the price, required shop level, description and icon arrays with the cases in checkCanBuy and
 * buyDone. onCreate must run first: it binds the shared GameWorld and Battle singletons, scales
 * the base prices by the saved shop ratio and builds one confirm popup reused by every item. A tap
 * on an item fills that popup, checkCanBuy decides whether the yes button appears, and buyDone
 * changes GameWorld state. The update methods then redraw this dialog's status bar and forward
 * each change to the matching Battle method so both screens agree.
 */
package com.jalvorio.android.gamegui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvorio.android.gameengine.AppConfig;
import com.jalvorio.android.land.FlutterArea;
import com.jalvorio.android.popies.Battle;
import com.jalvorio.android.popies.R;
import com.jalvorio.android.resource.DataMgr;
import com.jalvorio.android.resource.ResourceMgr;

public class ShopDialog extends Dialog{

	public static FlutterArea[] flutterArea;

	GameWorld gameWorld;
	Battle battle;
	/**
	 * Set to the dialog whose onCreate ran most recently and returned by getInstance; it stays
	 * null until some instance has been created.
	 */
	static ShopDialog me;
	
	/**
	 * Built once per onCreate and reused for every item, so each click must overwrite its image,
	 * text, colours and both button listeners before showing it.
	 */
	Dialog confirmDialog;
	
	/**
	 * Base prices in coins before costRatio is applied; ITEM_n_COST belongs to index n-1 in every
	 * per-item array.
	 */
	public static final int ITEM_1_COST = 50;
	public static final int ITEM_2_COST = 100;
	public static final int ITEM_3_COST = 200;
	public static final int ITEM_4_COST = 10;
	public static final int ITEM_5_COST = 10;
	public static final int ITEM_6_COST = 20;
	public static final int ITEM_7_COST = 15;
	public static final int ITEM_8_COST = 25;
	public static final int ITEM_9_COST = 100;

	
	public static final int ITEM_10_COST = 20;
	public static final int ITEM_11_COST = 40;
	public static final int ITEM_12_COST = 40;
	public static final int ITEM_13_COST = 150;
	public static final int ITEM_14_COST = 150;
	public static final int ITEM_15_COST = 150;

	
	/**
	 * Stays 1 from the constructors until onCreate replaces it with the saved shop ratio; prices
	 * are computed only then.
	 */
	float costRatio;
	int[] itemCostList;
	/**
	 * Minimum DataMgr shop level per item index, checked in checkCanBuy; for example index 7 needs
	 * level 1 and indexes 10 and 11 need level 5.
	 */
	int[] requiredShopLevel = new int[]{0, 0, 0, 0, 0, 0, 0, 1, 0, 3, 5, 5, 4, 4 ,4};
	/**
	 * String resources for the confirm popup, in the same index order as itemCostList and
	 * itemImageSrc.
	 */
	int[] descList = new int[]{
			R.string.buyHammer1Desc,
			R.string.buyHammer2Desc,				
			R.string.buyHammer3Desc,
			R.string.buyAreaDamage1Desc,
			R.string.buyAreaDamage2Desc,
			R.string.buyAreaDamage3Desc,				
			R.string.buyHeart1Desc,
			R.string.buyHeart2Desc,
			R.string.buyHeart3Desc,
			R.string.buyGunDesc,
			R.string.buyRocketDesc,
			R.string.buyHughHammerDesc,
			R.string.buyFireDesc,
			R.string.buyLightningDesc,
			R.string.buyIceDesc,
	};
	
	public ShopDialog(Context context) {
		super(context);
		costRatio = 1f;
	}
	
	public ShopDialog(Context context, int theme) {
		super(context, theme);
		costRatio = 1f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Makes the volume keys adjust the music stream while this dialog has focus.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.shop1);
		me = this;
		gameWorld = GameWorld.getInstance();
		battle = Battle.getInstance();
		RelativeLayout bg = (RelativeLayout)findViewById(R.id.bg);
		bg.setDrawingCacheEnabled(false);
		bg.setBackgroundDrawable(ResourceMgr.getPreloadedBitmap(ResourceMgr.BG_75));

		// Created on the Battle activity rather than on this dialog's context, with a fullscreen
		// translucent theme so it covers the shop.
		confirmDialog = new Dialog(battle, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		confirmDialog.setContentView(R.layout.confirm_buy);
		confirmDialog.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		LinearLayout bg_popup = (LinearLayout)confirmDialog.findViewById(R.id.bg_popup);
		bg_popup.setDrawingCacheEnabled(false);
		bg_popup.setBackgroundDrawable(ResourceMgr.getPreloadedBitmap(ResourceMgr.BG_POPUP));
		
		ImageView titleImg = (ImageView) confirmDialog.findViewById(R.id.titleImg);
		// Passes a title drawable for the "zh" locale together with a default title drawable for
		// the popup header.
		ResourceMgr.changeLocaleImage(
				titleImg, new String[]{"zh"}, new int[]{R.drawable.title_confirm_zh},
				R.drawable.title_confirm);
		// The stored ratio is a percentage: 50 becomes 0.5, and 100.0 keeps the division in
		// floating point so 50 does not truncate to 0.
		costRatio = (float)(DataMgr.getInstance().getShopRatio()/100.0);
		// Each price is truncated by the int cast, not rounded: with ratio 0.5, ITEM_7_COST 15
		// gives 7.5 and is stored as 7.
		itemCostList = new int[]{
				(int)(ITEM_1_COST*costRatio), 
				(int)(ITEM_2_COST*costRatio),
				(int)(ITEM_3_COST*costRatio),
				(int)(ITEM_4_COST*costRatio),
				(int)(ITEM_5_COST*costRatio),
				(int)(ITEM_6_COST*costRatio),
				(int)(ITEM_7_COST*costRatio),
				(int)(ITEM_8_COST*costRatio),
				(int)(ITEM_9_COST*costRatio),
				(int)(ITEM_10_COST*costRatio), 
				(int)(ITEM_11_COST*costRatio),
				(int)(ITEM_12_COST*costRatio),
				(int)(ITEM_13_COST*costRatio),
				(int)(ITEM_14_COST*costRatio),
				(int)(ITEM_15_COST*costRatio)
			};		
		
		ScrollView ssv = (ScrollView)findViewById(R.id.shopScroll);
		ssv.setDrawingCacheEnabled(false);
		
		// Height over width; a 1920x1080 screen gives about 1.78 and lets the scroll view fill its
		// parent, while 1280x800 gives exactly 1.6 and keeps the layout's own size.
		float phoneRatio = (float)AppConfig.screenHeight/(float)AppConfig.screenWidth;
		if(phoneRatio > 1.6f)
			ssv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));

		ImageView exitBtn = (ImageView)findViewById(R.id.exitBtn);
		exitBtn.setDrawingCacheEnabled(false);
		// The exit button unpauses the game before dismissing; the dismiss listener below unpauses
		// again so closing by any other route also resumes play.
		exitBtn.setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ResourceMgr.playSound(ResourceMgr.SOUND_DOOR);
					GameWorld.getInstance().isPause = false;
					dismiss();
				}
			}
		);
		// Fills the status bar from current GameWorld state; each of these calls also refreshes
		// the Battle screen.
		updateHP();
		updateHammer();
		updateCoin();
		updateSkillCount();
		
		setOnDismissListener(
			new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					GameWorld.getInstance().isPause=false;
				}
			}
		);
		
		TextView item1text = (TextView) findViewById(R.id.item1text);
		TextView item2text = (TextView) findViewById(R.id.item2text);
		TextView item3text = (TextView) findViewById(R.id.item3text);
		TextView item4text = (TextView) findViewById(R.id.item4text);
		TextView item5text = (TextView) findViewById(R.id.item5text);
		TextView item6text = (TextView) findViewById(R.id.item6text);
		TextView item7text = (TextView) findViewById(R.id.item7text);
		TextView item8text = (TextView) findViewById(R.id.item8text);
		TextView item9text = (TextView) findViewById(R.id.item9text);
		TextView item10text = (TextView) findViewById(R.id.item10text);  
		TextView item11text = (TextView) findViewById(R.id.item11text);
		TextView item12text = (TextView) findViewById(R.id.item12text);
		TextView item13text = (TextView) findViewById(R.id.item13text);
		TextView item14text = (TextView) findViewById(R.id.item14text);
		TextView item15text = (TextView) findViewById(R.id.item15text);
		
		// Prices are written once here, so a shop ratio change takes effect only on the next
		// onCreate.
		item1text.setText("   "+itemCostList[0]);
		item2text.setText("   "+itemCostList[1]);
		item3text.setText("   "+itemCostList[2]);
		item4text.setText("   "+itemCostList[3]);
		item5text.setText("   "+itemCostList[4]);
		item6text.setText("   "+itemCostList[5]);
		item7text.setText("   "+itemCostList[6]);
		item8text.setText("   "+itemCostList[7]);
		item9text.setText("   "+itemCostList[8]);
		item10text.setText("   "+itemCostList[9]);     
		item11text.setText("   "+itemCostList[10]);     
		item12text.setText("   "+itemCostList[11]);     
		item13text.setText("   "+itemCostList[12]);     
		item14text.setText("   "+itemCostList[13]);     
		item15text.setText("   "+itemCostList[14]);     
		      
		updateBtn();
	}
	
	/**
	 * Looks up the fifteen buttons and, through setBuy, replaces each click listener; it runs at
	 * creation and again after every purchase.
	 */
	public void updateBtn()
	{
		Button item1button = (Button) findViewById(R.id.item1button);
		Button item2button = (Button) findViewById(R.id.item2button);
		Button item3button = (Button) findViewById(R.id.item3button);
		Button item4button = (Button) findViewById(R.id.item4button);
		Button item5button = (Button) findViewById(R.id.item5button);
		Button item6button = (Button) findViewById(R.id.item6button);
		Button item7button = (Button) findViewById(R.id.item7button);
		Button item8button = (Button) findViewById(R.id.item8button);
		Button item9button = (Button) findViewById(R.id.item9button);
		Button item10button = (Button) findViewById(R.id.item10button);    
		Button item11button = (Button) findViewById(R.id.item11button);    
		Button item12button = (Button) findViewById(R.id.item12button);    
		Button item13button = (Button) findViewById(R.id.item13button);    
		Button item14button = (Button) findViewById(R.id.item14button);    
		Button item15button = (Button) findViewById(R.id.item15button);    

		setBuy(item1button, 0);
		setBuy(item2button, 1);
		setBuy(item3button, 2);
		setBuy(item4button, 3);
		setBuy(item5button, 4);
		setBuy(item6button, 5);
		setBuy(item7button, 6);
		setBuy(item8button, 7);
		setBuy(item9button, 8);
		setBuy(item10button, 9);    		
		setBuy(item11button, 10);    		
		setBuy(item12button, 11);    		
		setBuy(item13button, 12);    		
		setBuy(item14button, 13);    		
		setBuy(item15button, 14);    		
		
	}
	
	/**
	 * The index is copied into a final local so the anonymous listeners can capture it; it selects
	 * the entry in every per-item array.
	 */
	public void setBuy(Button btn, int i)
	{
		final int index = i;
		btn.setDrawingCacheEnabled(false);
		btn.setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ResourceMgr.playSound(ResourceMgr.SOUND_BUTTON);
					// The popup is shared, so its image, description and price are rewritten for
					// this item on every click.
					ImageView upgradeItem = (ImageView) confirmDialog.findViewById(R.id.upgradeItem);
					upgradeItem.setDrawingCacheEnabled(false);
					TextView itemDesc = (TextView) confirmDialog.findViewById(R.id.itemDesc);
					upgradeItem.setImageDrawable(itemImageSrc[index]);
					itemDesc.setText(getContext().getText(descList[index]));
					Button yesBtn = (Button) confirmDialog.findViewById(R.id.yesBtn);
					Button noBtn = (Button) confirmDialog.findViewById(R.id.noBtn);
					yesBtn.setDrawingCacheEnabled(false);
					noBtn.setDrawingCacheEnabled(false);
					TextView pointText = (TextView) confirmDialog.findViewById(R.id.pointText);
					pointText.setText(""+itemCostList[index]);
					// The no button only closes the popup; its listener is replaced each time
					// along with the yes button's.
					noBtn.setOnClickListener(
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									ResourceMgr.playSound(ResourceMgr.SOUND_BUTTON);
									confirmDialog.dismiss();
								}
							}
						);
					// Eligibility is judged at click time from current coins, shop level and
					// GameWorld state.
					if(checkCanBuy(index)){
						pointText.setTextColor(Color.BLACK);
						itemDesc.setTextColor(Color.BLACK);
						// A confirmed purchase applies the item, rebinds the shop buttons and
						// closes the popup, in that order.
						yesBtn.setOnClickListener(
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										ResourceMgr.playSound(ResourceMgr.SOUND_BUTTON);
										buyDone(index);
										updateBtn();
										confirmDialog.dismiss();
									}
								}
							);
						yesBtn.setVisibility(View.VISIBLE);
					}else{
						// Red text shows which check failed: the description turns red when the
						// shop level is too low and the price when coins are short. When both pass
						// but the item is still refused, for example a hammer already owned or HP
						// already full, both stay black and only the hidden yes button shows the
						// refusal.
						if(DataMgr.getInstance().getShopLevel() < requiredShopLevel[index])
							itemDesc.setTextColor(0xffEE0000);
						else
							itemDesc.setTextColor(Color.BLACK);
						
						if(gameWorld.coin <  itemCostList[index])
							pointText.setTextColor(0xffEE0000);
						else
							pointText.setTextColor(Color.BLACK);
						// Clearing the listener as well as hiding the button keeps a listener
						// bound for an earlier item from firing on this one.
						yesBtn.setOnClickListener(null);
						yesBtn.setVisibility(View.INVISIBLE);
					}
					confirmDialog.show();
				}
			}
		);		
	}
	
	/**
	 * A field initializer, so these preloaded bitmaps are fetched when the dialog is constructed,
	 * before onCreate; entries must stay in the same order as descList.
	 */
	BitmapDrawable[] itemImageSrc = new BitmapDrawable[]{
			ResourceMgr.getPreloadedBitmap(ResourceMgr.ICON_HAMMER_1),
			ResourceMgr.getPreloadedBitmap(ResourceMgr.ICON_HAMMER_2),				
			ResourceMgr.getPreloadedBitmap(ResourceMgr.ICON_HAMMER_3),
			ResourceMgr.getPreloadedBitmap(ResourceMgr.AREA_DAMAGE_1),
			ResourceMgr.getPreloadedBitmap(ResourceMgr.AREA_DAMAGE_2),
			ResourceMgr.getPreloadedBitmap(ResourceMgr.AREA_DAMAGE_3),				
			ResourceMgr.getPreloadedBitmap(ResourceMgr.HEART_2),
			ResourceMgr.getPreloadedBitmap(ResourceMgr.HEART_4),
			ResourceMgr.getPreloadedBitmap(ResourceMgr.HEART_0),
			ResourceMgr.getPreloadedBitmap(ResourceMgr.ICON_GUN_1),
			ResourceMgr.getPreloadedBitmap(ResourceMgr.ICON_ROCKET_1),
			ResourceMgr.getPreloadedBitmap(ResourceMgr.ICON_HUGH_HAMMER),
			ResourceMgr.getPreloadedBitmap(ResourceMgr.ELEMENT_1_ICON),
			ResourceMgr.getPreloadedBitmap(ResourceMgr.ELEMENT_2_ICON),
			ResourceMgr.getPreloadedBitmap(ResourceMgr.ELEMENT_3_ICON),
	};	
	
	/**
	 * Every item needs coins at least equal to its scaled price and a shop level at least its
	 * required level. Hammers (0 to 2) and elements (12 to 14) are also refused when the same type
	 * is already active, HP refills (6 and 7) need hp below MAX_HP, and index 8 needs MAX_HP below
	 * 16. Any other index returns false. Example: with 60 coins, ratio 1 and hammerType 0, index 0
	 * costs 50 and is allowed; once hammerType is 1 it is refused.
	 */
	public boolean checkCanBuy(int index)
	{
		int playerShopLevel = DataMgr.getInstance().getShopLevel();
		return index == 0 ?
				(gameWorld.coin >= itemCostList[index] && 
				playerShopLevel >= requiredShopLevel[index] &&
				gameWorld.hammerType != 1) : 
				index == 1 ?
				(gameWorld.coin >= itemCostList[index] && 
				playerShopLevel >= requiredShopLevel[index] &&
				gameWorld.hammerType != 2) : 
				index == 2 ?
				(gameWorld.coin >= itemCostList[index] && 
				playerShopLevel >= requiredShopLevel[index] &&
				gameWorld.hammerType != 3) :		
				index == 3 ?
				(gameWorld.coin >= itemCostList[index] && 
				playerShopLevel >= requiredShopLevel[index]):							
				index == 4 ?
				(gameWorld.coin >= itemCostList[index] && 
				playerShopLevel >= requiredShopLevel[index]):							
				index == 5 ?
				(gameWorld.coin >= itemCostList[index] && 
				playerShopLevel >= requiredShopLevel[index]):							
				index == 6 ?
				(gameWorld.coin >= itemCostList[index] && 
				playerShopLevel >= requiredShopLevel[index]&& gameWorld.hp < GameWorld.MAX_HP):
				index == 7 ?
				(gameWorld.coin >= itemCostList[index] && 
				playerShopLevel >= requiredShopLevel[index]&& gameWorld.hp < GameWorld.MAX_HP):
				index == 8 ?
				(gameWorld.coin >= itemCostList[index] && 
				playerShopLevel >= requiredShopLevel[index]&& GameWorld.MAX_HP < 16):	
				index == 9 ?
				(gameWorld.coin >= itemCostList[index] && 
				playerShopLevel >= requiredShopLevel[index]):
				index == 10 ?
				(gameWorld.coin >= itemCostList[index] && 
				playerShopLevel >= requiredShopLevel[index]):	
				index == 11 ?
				(gameWorld.coin >= itemCostList[index] && 
				playerShopLevel >= requiredShopLevel[index]):	
				index == 12 ?
				(gameWorld.coin >= itemCostList[index] && 
				playerShopLevel >= requiredShopLevel[index] &&
				gameWorld.elementType != 1) : 
				index == 13 ?
				(gameWorld.coin >= itemCostList[index] && 
				playerShopLevel >= requiredShopLevel[index] &&
				gameWorld.elementType != 2) : 
				index == 14 ?
				(gameWorld.coin >= itemCostList[index] && 
				playerShopLevel >= requiredShopLevel[index] &&
				gameWorld.elementType != 3) : 
				false;
				
								
	}
	
	/**
	 * Does not recheck eligibility; the yes button is wired to it only after checkCanBuy passed.
	 * Coins move from coin to the spendCoin total before the item's effect is applied.
	 */
	public void buyDone(int index)
	{
		ResourceMgr.playSound(ResourceMgr.SOUND_BUY);
		
		gameWorld.coin -= itemCostList[index];
		gameWorld.spendCoin += itemCostList[index];
		
		
		if(index == 0){
			gameWorld.hammerType = 1;
			updateHammer();
		}else if(index == 1){
			gameWorld.hammerType = 2;
			updateHammer();
		}else if(index == 2){
			gameWorld.hammerType = 3;
			updateHammer();
		}else if(index == 3){
			// Each area-damage purchase adds 10 uses to its skill counter.
			gameWorld.skill1Count += 10;
			updateSkillCount();
		}else if(index == 4){
			gameWorld.skill2Count += 10;
			updateSkillCount();
		}else if(index == 5){
			gameWorld.skill3Count += 10;
			updateSkillCount();
		}else if(index == 6){
			// Healing is capped at MAX_HP: hp 9 with MAX_HP 10 gives min(11, 10) = 10.
			gameWorld.hp =Math.min(gameWorld.hp +2,GameWorld.MAX_HP);
			updateHP();
		}else if(index == 7){
			gameWorld.hp =Math.min(gameWorld.hp +4,GameWorld.MAX_HP);
			updateHP();
		}else if(index == 8){
			// Raises the static maximum by 2 up to 16, for example 14 to 16, after which
			// checkCanBuy refuses index 8; current hp is not raised.
			GameWorld.MAX_HP =Math.min(GameWorld.MAX_HP +2,16);
			updateHP();
		}else if(index == 9)
		{
			// updateHammer shows the first positive count in the order cure, shit, hugh, gun,
			// rocket, so zeroing the other counts makes the bought weapon the one displayed. Gun
			// adds 15 uses, while rocket and hugh hammer add 10.
			GameWorld.getInstance().cureHammerCount = 0;
			GameWorld.getInstance().shitHammerCount = 0;				
			GameWorld.getInstance().hughHammerCount = 0;				
			GameWorld.getInstance().gunCount+=15;
			GameWorld.getInstance().rocketCount=0;		
			updateHammer();
		}else if(index == 10)
		{
			GameWorld.getInstance().cureHammerCount = 0;
			GameWorld.getInstance().shitHammerCount = 0;				
			GameWorld.getInstance().hughHammerCount = 0;	
			GameWorld.getInstance().gunCount=0;				
			GameWorld.getInstance().rocketCount+=10;		
			updateHammer();
		}else if(index == 11)
		{
			GameWorld.getInstance().cureHammerCount = 0;
			GameWorld.getInstance().shitHammerCount = 0;				
			GameWorld.getInstance().hughHammerCount += 10;				
			GameWorld.getInstance().gunCount=0;			
			GameWorld.getInstance().rocketCount=0;
			updateHammer();
		}
		else if(index == 12){
			// The element icon is drawn by updateHammer only when every counted weapon is at zero.
			gameWorld.elementType = 1;
			updateHammer();
		}
		else if(index == 13){
			gameWorld.elementType = 2;
			updateHammer();
		}
		else if(index == 14){
			gameWorld.elementType = 3;
			updateHammer();
		}
		updateCoin();
	}
	
	/**
	 * Returns whichever dialog last ran onCreate, or null if none has.
	 */
	public static ShopDialog getInstance()
	{
		return me;
	}
	
	/**
	 * Eight heart images each cover 2 HP: heart k is empty when hp is below 2k-1, half at exactly
	 * 2k-1 and full above it. It is shown only when MAX_HP is at least 2k-1, and the first heart
	 * is always shown. Example: hp 5 and MAX_HP 10 give hearts 1 and 2 full, heart 3 half, hearts
	 * 4 and 5 empty and hearts 6 to 8 hidden. heartLayout must hold at least eight ImageView
	 * children.
	 */
	public void updateHP()
	{
		LinearLayout heartLayout = (LinearLayout)findViewById(R.id.heartLayout);
		int hp = gameWorld.hp;
		ImageView h1 = (ImageView)heartLayout.getChildAt(0);
		ImageView h2 = (ImageView)heartLayout.getChildAt(1);
		ImageView h3 = (ImageView)heartLayout.getChildAt(2);
		ImageView h4 = (ImageView)heartLayout.getChildAt(3);
		ImageView h5 = (ImageView)heartLayout.getChildAt(4);
		ImageView h6 = (ImageView)heartLayout.getChildAt(5);
		ImageView h7 = (ImageView)heartLayout.getChildAt(6);
		ImageView h8 = (ImageView)heartLayout.getChildAt(7);

		if(hp < 1){
			h1.setImageResource(R.drawable.heart_small0);
		}else if(hp == 1){
			h1.setImageResource(R.drawable.heart_small2);
		}else if(hp > 1){
			h1.setImageResource(R.drawable.heart_small);
		}
		
		if(GameWorld.MAX_HP < 3){
			h2.setVisibility(View.INVISIBLE);
		}else{
			h2.setVisibility(View.VISIBLE);
			if(hp < 3){
				h2.setImageResource(R.drawable.heart_small0);
			}else if(hp == 3){
				h2.setImageResource(R.drawable.heart_small2);
			}else if(hp > 3){
				h2.setImageResource(R.drawable.heart_small);
			}
		}
		
		if(GameWorld.MAX_HP < 5){
			h3.setVisibility(View.INVISIBLE);
		}else{
			h3.setVisibility(View.VISIBLE);
			if(hp < 5){
				h3.setImageResource(R.drawable.heart_small0);
			}else if(hp == 5){
				h3.setImageResource(R.drawable.heart_small2);
			}else if(hp > 5){
				h3.setImageResource(R.drawable.heart_small);
			}
		}
		
		if(GameWorld.MAX_HP < 7){
			h4.setVisibility(View.INVISIBLE);
		}else{
			h4.setVisibility(View.VISIBLE);
			if(hp < 7){
				h4.setImageResource(R.drawable.heart_small0);
			}else if(hp == 7){
				h4.setImageResource(R.drawable.heart_small2);
			}else if(hp > 7){
				h4.setImageResource(R.drawable.heart_small);
			}
		}
		
		if(GameWorld.MAX_HP < 9){
			h5.setVisibility(View.INVISIBLE);
		}else{
			h5.setVisibility(View.VISIBLE);
			if(hp < 9){
				h5.setImageResource(R.drawable.heart_small0);
			}else if(hp == 9){
				h5.setImageResource(R.drawable.heart_small2);
			}else if(hp > 9){
				h5.setImageResource(R.drawable.heart_small);
			}
		}
		
		if(GameWorld.MAX_HP < 11){
			h6.setVisibility(View.INVISIBLE);
		}else{
			h6.setVisibility(View.VISIBLE);
			if(hp < 11){
				h6.setImageResource(R.drawable.heart_small0);
			}else if(hp == 11){
				h6.setImageResource(R.drawable.heart_small2);
			}else if(hp > 11){
				h6.setImageResource(R.drawable.heart_small);
			}
		}
		
		if(GameWorld.MAX_HP < 13){
			h7.setVisibility(View.INVISIBLE);
		}else{
			h7.setVisibility(View.VISIBLE);
			if(hp < 13){
				h7.setImageResource(R.drawable.heart_small0);
			}else if(hp == 13){
				h7.setImageResource(R.drawable.heart_small2);
			}else if(hp > 13){
				h7.setImageResource(R.drawable.heart_small);
			}
		}
		
		if(GameWorld.MAX_HP < 15){
			h8.setVisibility(View.INVISIBLE);
		}else{
			h8.setVisibility(View.VISIBLE);
			if(hp < 15){
				h8.setImageResource(R.drawable.heart_small0);
			}else if(hp == 15){
				h8.setImageResource(R.drawable.heart_small2);
			}else if(hp > 15){
				h8.setImageResource(R.drawable.heart_small);
			}
		}
		
		// Keeps the Battle screen's hearts in step with the shop's.
		battle.updateHP();
	}
		
	public void updateCoin()
	{
		TextView coinText = (TextView)findViewById(R.id.coinText);
		// Coins are shown with an "x" prefix, and the Battle display is refreshed too.
		coinText.setText("x"+gameWorld.coin);
		battle.updateCoin();
	}
	
	/**
	 * Chooses the weapon slot by priority: the first of cure, shit, hugh, gun and rocket with a
	 * positive count is shown with its count and no element. Only when all are zero does it fall
	 * back to the hammer type and element.
	 */
	public void updateHammer()
	{
		ImageView hammerIcon = (ImageView)findViewById(R.id.hammerIcon);
		TextView skill0Text = (TextView)findViewById(R.id.skill0Text);
		ImageView elementIcon = (ImageView) findViewById(R.id.elementIcon);
		hammerIcon.setDrawingCacheEnabled(false);
		elementIcon.setDrawingCacheEnabled(false);
		if(gameWorld.cureHammerCount > 0){
			hammerIcon.setImageDrawable(ResourceMgr.getPreloadedBitmap(ResourceMgr.ICON_CURE_HAMMER));
			skill0Text.setText(""+gameWorld.cureHammerCount);
			elementIcon.setImageBitmap(null);
		}else if(gameWorld.shitHammerCount > 0){
			hammerIcon.setImageDrawable(ResourceMgr.getPreloadedBitmap(ResourceMgr.ICON_SHIT));
			skill0Text.setText(""+gameWorld.shitHammerCount);
			elementIcon.setImageBitmap(null);
		}else if(gameWorld.hughHammerCount > 0){
			hammerIcon.setImageDrawable(ResourceMgr.getPreloadedBitmap(ResourceMgr.ICON_HUGH_HAMMER));
			skill0Text.setText(""+gameWorld.hughHammerCount);
			elementIcon.setImageBitmap(null);
		}else if(gameWorld.gunCount > 0){
			hammerIcon.setImageDrawable(ResourceMgr.getPreloadedBitmap(ResourceMgr.ICON_GUN_1));
			skill0Text.setText(""+gameWorld.gunCount);
			elementIcon.setImageBitmap(null);
		}else if(gameWorld.rocketCount > 0){
			hammerIcon.setImageDrawable(ResourceMgr.getPreloadedBitmap(ResourceMgr.ICON_ROCKET_1));
			skill0Text.setText(""+gameWorld.rocketCount);
			elementIcon.setImageBitmap(null);
		}else{
			// An elementType outside 0 to 3 leaves the previous element image in place.
			if(gameWorld.elementType == 0)
				elementIcon.setImageBitmap(null);
			else if(gameWorld.elementType == 1)
				elementIcon.setImageResource(R.drawable.fire);
			else if(gameWorld.elementType == 2)
				elementIcon.setImageResource(R.drawable.lightning);
			else if(gameWorld.elementType == 3)
				elementIcon.setImageResource(R.drawable.ice);

			// No count is shown for the plain hammer types.
			skill0Text.setText("");
			// hammerType 0 and any unknown value both show the level-0 hammer icon.
			switch(gameWorld.hammerType){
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
		battle.updateHammer();
	}
	
	/**
	 * Sets each skill slot's background: skillbg3 for a skill with zero uses, which overrides
	 * selection, skillbg for the currentSkill slot and skillbg2 otherwise. Slot 0 is the same
	 * hammerIcon view that updateHammer fills, and it never gets skillbg3.
	 */
	public void updateSkillCount()
	{
		TextView skill1Text = (TextView)findViewById(R.id.skill1Text);
		TextView skill2Text = (TextView)findViewById(R.id.skill2Text);
		TextView skill3Text = (TextView)findViewById(R.id.skill3Text);  
		ImageView skill0 = (ImageView)findViewById(R.id.hammerIcon);
		ImageView skill1 = (ImageView)findViewById(R.id.skill1Icon);
		ImageView skill2 = (ImageView)findViewById(R.id.skill2Icon);
		ImageView skill3 = (ImageView)findViewById(R.id.skill3Icon);
		skill0.setDrawingCacheEnabled(false);
		skill1.setDrawingCacheEnabled(false);
		skill2.setDrawingCacheEnabled(false);
		skill3.setDrawingCacheEnabled(false);
		if(gameWorld.currentSkill == 0){
			skill0.setBackgroundResource(R.drawable.skillbg);
		}else{
			skill0.setBackgroundResource(R.drawable.skillbg2);
		}

		if(gameWorld.skill1Count == 0){
			skill1.setBackgroundResource(R.drawable.skillbg3);
		}else if(gameWorld.currentSkill == 1){
			skill1.setBackgroundResource(R.drawable.skillbg);
		}else{
			skill1.setBackgroundResource(R.drawable.skillbg2);
		}
		
		if(gameWorld.skill2Count == 0){
			skill2.setBackgroundResource(R.drawable.skillbg3);
		}else if(gameWorld.currentSkill == 2){
			skill2.setBackgroundResource(R.drawable.skillbg);
		}else{
			skill2.setBackgroundResource(R.drawable.skillbg2);
		}
		
		if(gameWorld.skill3Count == 0){
			skill3.setBackgroundResource(R.drawable.skillbg3);
		}else if(gameWorld.currentSkill == 3){
			skill3.setBackgroundResource(R.drawable.skillbg);
		}else{
			skill3.setBackgroundResource(R.drawable.skillbg2);
		}
		
		// The counts are written after the backgrounds, then the Battle screen is refreshed the
		// same way.
		skill1Text.setText(""+gameWorld.skill1Count);
		skill2Text.setText(""+gameWorld.skill2Count);
		skill3Text.setText(""+gameWorld.skill3Count);
		battle.updateSkillCount();
	}
}
