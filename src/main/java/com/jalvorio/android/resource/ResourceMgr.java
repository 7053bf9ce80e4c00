/*
 * Preloads the game's images and sound effects into two static lookup tables keyed by short
 * constants, and hands them out by key. getInstance builds the single instance on first call. Its
 * constructor stores the context, decodes every image into bitmapMap, then loads every clip into
 * soundPool and records each clip's id in soundPoolMap. Callers then fetch images with
 * getPreloadedBitmap, swap one with updateBitmap and play clips with playSound, all through static
 * state shared by every caller. destroyBitmap drops the images, and destroy drops both tables and
 * the instance, so the next getInstance loads everything again.
 */
package com.jalvorio.android.resource;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.View;
import android.widget.ImageView;

import com.jalvorio.android.popies.R;

import java.util.HashMap;
import java.util.Locale;

/**
 * 资源管理器
 *
 */
public class ResourceMgr {

	/*-------------------公共资源---------------------*/
	public static final short BG_75=2;// 背景图75
	/**
	 * Each image constant is a key in bitmapMap, autoboxed to Short, and a second put with the
	 * same value replaces the earlier image, so values must stay distinct among the image
	 * constants.
	 */
	public static final short BG_POPUP=3;// 弹框背景
	
	/*-------------------怪物资源---------------------*/
	public static final short MONSTER_NORMAL_1=101;// 小怪物1
	public static final short MONSTER_NORMAL_2=102;// 小怪物2
	public static final short MONSTER_FAT_1=103;// 胖子1
	public static final short MONSTER_FAT_2=104;// 胖子2
	public static final short MONSTER_SOLDIER_1=105;// 战士1
	public static final short MONSTER_SOLDIER_2=106;// 战士2
	public static final short MONSTER_SOLDIER_3=107;// 战士3
	public static final short MONSTER_SHADOW_1=108;// 影子1
	public static final short MONSTER_SHADOW_2=109;// 影子2
	public static final short MONSTER_NORMAL_3=110;// 小怪物3
	public static final short MONSTER_GHOST_1=111;// 鬼1
	/**
	 * MONSTER_EYE sits at 181, apart from the other monsters at 101 to 111; destroyBitmap does not
	 * remove it by key, so only the final clear there drops it.
	 */
	public static final short MONSTER_EYE=181;// 眼睛怪物
	// boss数据
	public static final short BOSS_1=151;// boss1
	public static final short BOSS_2=161;// boss2
	public static final short BOSS_2_2=162;// boss2_2
	/**
	 * Like MONSTER_EYE, BOSS_ANDROID is left to the final clear in destroyBitmap.
	 */
	public static final short BOSS_ANDROID=190;// boss安卓
	// 障碍物
	public static final short BOX_1=810;// 障碍物箱子
	public static final short BOX_2=811;// 障碍物2
	public static final short BOX_3=813;// 障碍物3
	// 鸟蛋
	public static final short EGG_1=821;// 鸟蛋1
	public static final short EGG_2=822;// 鸟蛋2
	public static final short EGG_3=823;// 鸟蛋3
	// 锤子
	public static final short HAMMER_0=200;// 锤子1
	public static final short HAMMER_1=201;// 锤子2
	public static final short HAMMER_2=202;// 锤子3
	public static final short HAMMER_3=203;// 锤子4
	public static final short HAMMER_GUN=204;// 加强版锤子1
	public static final short HAMMER_ROCKET=205;// 加强版锤子2
	public static final short HAMMER_HUGH=206;// 减速版锤子
	public static final short HAMMER_SHIT=207;// 臭臭锤
	/**
	 * HAMMER_CURE is never put in bitmapMap, so getPreloadedBitmap(HAMMER_CURE) returns null
	 * unless updateBitmap adds it.
	 */
	public static final short HAMMER_CURE=208;// 治疗锤
	// 心的资源
	public static final short HEART_0=300;// 心资源0
	public static final short HEART_1=301;// 心资源1
	public static final short HEART_2=302;// 心资源2
	public static final short HEART_3=303;// 心资源3
	public static final short HEART_4=304;// 心资源4
	public static final short ICON_HEART=305;// 血量图标
	public static final short ICON_COIN=310;// 金币icon
	// 金币的数据
	public static final short COIN_1=311;// 金币1
	public static final short COIN_2=312;// 金币2
	public static final short COIN_3=313;// 金币3
	public static final short COIN_4=314;// 金币4
	public static final short COIN_5=315;// 金币5
	
	// 核心技能的数据
	public static final short AREA_DAMAGE_1=321;// 核心技能1
	public static final short AREA_DAMAGE_2=322;// 核心技能2
	public static final short AREA_DAMAGE_3=323;// 核心技能3
	
	public static final short SHOP_1=401;// 商店显示图片
	
	// 特效的数据
	public static final short EFFECT_0=700;// 小特效1（减速特效）
	public static final short EFFECT_1=701;// 小特效1（火特效）
	public static final short EFFECT_2=702;// 小特效2（闪电特效）
	public static final short EFFECT_3=703;// 小特效3(冰护盾特效)
	public static final short EFFECT_CURE=704;// 治疗特效
	public static final short EFFECT_SHIT=705;// 臭特效
	public static final short EFFECT_END1=711;// 结束特效1
	public static final short EFFECT_END_MISS=712;// 未命中特效
	
	// 元素的数据
	public static final short ELEMENT_1=751;// 元素1(火元素)
	public static final short ELEMENT_2=752;// 元素2(雷元素)
	public static final short ELEMENT_3=753;// 元素3(冰元素)
	
	// 元素的数据icon
	public static final short ELEMENT_1_ICON=761;// 元素1icon(火元素)
	public static final short ELEMENT_2_ICON=762;// 元素2icon(雷元素)
	public static final short ELEMENT_3_ICON=763;// 元素3icon(冰元素)
	
	// 地板
	public static final short FLOOR_1=801;// 地板1
	/**
	 * FLOOR_2 to FLOOR_4 are loaded, but destroyBitmap removes only FLOOR_1 by key and leaves the
	 * rest to its final clear.
	 */
	public static final short FLOOR_2=802;// 地板2
	public static final short FLOOR_3=803;// 地板3
	public static final short FLOOR_4=804;// 地板4
	
	// 道具
	public static final short WING_1=501;// 翅膀1
	public static final short ICON_GUN_1=502;// 手枪图标1
	public static final short ICON_ROCKET_1=503;// 火箭图标1
	public static final short SHIT_1=504;// 屎图标1
	public static final short BOMB_1=505;// 炸弹1
	public static final short BIRD_1=506;// 小鸟图标
	
	// 装备
	public static final short ICON_HAMMER_0=600;// 装备锤子（未升级）
	public static final short ICON_HAMMER_1=601;// 装备锤子（1级）
	public static final short ICON_HAMMER_2=602;// 装备锤子（2级）
	public static final short ICON_HAMMER_3=603;// 装备锤子（3级）
	public static final short ICON_CURE_HAMMER=604;// 装备锤子(治疗锤)
	public static final short ICON_HUGH_HAMMER=605;// 装备锤子（减速锤）
	public static final short ICON_SHIT_HAMMER=606;// 装备锤子(臭臭锤)
	/**
	 * ICON_HEART_0 to ICON_HEART_2 decode the same drawables as HEART_0 to HEART_2 but into
	 * separate bitmaps, so updateBitmap on one key leaves the other untouched.
	 */
	public static final short ICON_HEART_0=611;// 小心资源0
	public static final short ICON_HEART_1=612;// 小心资源1
	public static final short ICON_HEART_2=613;// 小心资源2
	public static final short ICON_SHIT=614;// 小屎资源
	public static final short ICON_TIPS=870;// 提示图标
	
	// 数字
	public static final short NUMBER_0=850;// 数字0
	/**
	 * A digit's key is NUMBER_0 plus the digit: for 7, 850 + 7 = 857, which is NUMBER_7 and maps
	 * to drawable no7.
	 */
	public static final short NUMBER_1=851;// 数字1
	public static final short NUMBER_2=852;// 数字2
	public static final short NUMBER_3=853;// 数字3
	public static final short NUMBER_4=854;// 数字4
	public static final short NUMBER_5=855;// 数字5
	public static final short NUMBER_6=856;// 数字6
	public static final short NUMBER_7=857;// 数字7
	public static final short NUMBER_8=858;// 数字8
	public static final short NUMBER_9=859;// 数字9
	public static final short NUMBER_PLUS=860;// 加号
	public static final short NUMBER_MINUS=861;// 减号
	
	/**
	 * Set by getInstance while unset and cleared by destroy.
	 */
	private static ResourceMgr me=null;
	/**
	 * Null until initBitmapLibrary runs and again after destroyBitmap; getPreloadedBitmap and
	 * updateBitmap use it without a check, so they need the images loaded.
	 */
	private static HashMap<Short, BitmapDrawable> bitmapMap=null;// the bitmap list
	/**
	 * initBitmapLibrary and updateBitmap share these decode options, so an image swapped in later
	 * decodes the same way as the preloaded ones; destroyBitmap sets it to null.
	 */
	private static BitmapFactory.Options opts;
	/**
	 * Only the constructor writes this, and only with a non-null context. destroy leaves it set,
	 * so the static reference outlives the instance.
	 */
	private static Context context;
	
	/* sound section */
	public static final short SOUND_COIN=910;			//金币音
	/**
	 * Sound constants key soundPoolMap, a separate table from bitmapMap, so a sound value may
	 * equal an image value without the two meeting.
	 */
	public static final short SOUND_HEART=911;		//吃心音
	public static final short SOUND_BUY=912;			//买音
	public static final short SOUND_BUTTON=913;		//按按钮音
	public static final short SOUND_HURT=914;			//人受伤
	public static final short SOUND_BIRD=915;			//鸟
	public static final short SOUND_BOMB=916; 		// 炸弹
	public static final short SOUND_BOX=917;			// 木箱子
	public static final short SOUND_EGG=918;			// 蛋
	public static final short SOUND_DIE=919;			// 人死
	public static final short SOUND_DOOR=920;		// 铁门
	public static final short SOUND_FIRE=921; 		// 火炎
	public static final short SOUND_LIGHTNING=922;	// 闪电 
	public static final short SOUND_ICE=923; 		// 冰
	/**
	 * destroy does not remove SOUND_COUNT by key; the clear there drops it.
	 */
	public static final short SOUND_COUNT=924;		//引导音
	
	public static final short SOUND_HAMMER0=900;		// 锤击音
	public static final short SOUND_HAMMER1=901;
	public static final short SOUND_HAMMER2=902;
	public static final short SOUND_HAMMER3=903;
	public static final short SOUND_GUN=904; 			// 手枪
	public static final short SOUND_ROCKET=905; 		// 火箭炮
	/**
	 * 206 is also the value of HAMMER_HUGH, but this one is only looked up in soundPoolMap and
	 * that one only in bitmapMap.
	 */
	public static final short SOUND_HAMMER_MISS=206; 		// 锤子未击中
	public static final short SOUND_SHIT=908; 		// 消息 臭屎啊~~~
	public static final short SOUND_ITEM=909; 		// 拿到道具音
	/**
	 * Created by initSoundLibrary, then released and set to null by destroy.
	 */
	private static SoundPool soundPool;
	/**
	 * Maps each SOUND_ constant to the id that SoundPool.load returned for it; playSound turns a
	 * constant into that id.
	 */
	private static HashMap<Short, Integer> soundPoolMap;
	//AudioManager  
	private static AudioManager audioMgr ;
	//返回当前手机的音量  
    private static int streamVolume ;  
    
    /**
     * On a first call with a null context nothing is loaded and the tables stay null, so that
     * instance serves no images or sounds until destroy and a new getInstance.
     */
    private ResourceMgr(Context context) {
		if(context!=null){
		// Set before the two loaders, because both read the static context to reach resources and
		// the audio service.
		ResourceMgr.context=context;
		// Images load before sounds, both on the calling thread, so the first getInstance blocks
		// until every image is decoded and every clip is queued.
		initBitmapLibrary();
		initSoundLibrary();
		}
	}
    
	/**
	 * Reads the music stream volume, creates one SoundPool on that stream and loads each clip,
	 * storing the id that load returns under its constant.
	 */
	private void initSoundLibrary(){
		// The AudioManager is fetched here only to read the volume on the next line.
		audioMgr=(AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// Captured once, so later changes to the device volume do not reach playSound until the
		// sound library is built again.
		streamVolume=audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);
		//创建SoundPool对象  
		//第一个参数是可以支持的声音数量，
		//第二个参数是声音流的类型，
		//第三个参数是声音的品质
		soundPool=new SoundPool(23, AudioManager.STREAM_MUSIC, 100);  
		// Values are ids from this soundPool only and mean nothing to another pool.
		soundPoolMap = new HashMap<Short, Integer>(); 
		
		//初始化声音 
		soundPoolMap.put(SOUND_COIN, soundPool.load(context, R.raw.coin, 1));
		
		// load returns the clip's id at once while decoding goes on in the background; every clip
		// gets priority 1.
		soundPoolMap.put(SOUND_HEART, soundPool.load(context, R.raw.heart, 1));
		soundPoolMap.put(SOUND_BUY, soundPool.load(context, R.raw.buy, 1));
		soundPoolMap.put(SOUND_BUTTON, soundPool.load(context, R.raw.button, 1));
		
		soundPoolMap.put(SOUND_HAMMER0, soundPool.load(context, R.raw.hammer0, 1));
		soundPoolMap.put(SOUND_HAMMER1, soundPool.load(context, R.raw.hammer1, 1));
		soundPoolMap.put(SOUND_HAMMER2, soundPool.load(context, R.raw.hammer2, 1));
		soundPoolMap.put(SOUND_HAMMER3, soundPool.load(context, R.raw.hammer2, 1));
		soundPoolMap.put(SOUND_GUN, soundPool.load(context, R.raw.gun, 1));
		soundPoolMap.put(SOUND_ROCKET, soundPool.load(context, R.raw.rocket, 1));
		soundPoolMap.put(SOUND_HAMMER_MISS, soundPool.load(context, R.raw.miss, 1));
		soundPoolMap.put(SOUND_SHIT, soundPool.load(context, R.raw.shit, 1));
		soundPoolMap.put(SOUND_ITEM, soundPool.load(context, R.raw.item, 1));
		soundPoolMap.put(SOUND_HURT, soundPool.load(context, R.raw.hurt, 1));
		soundPoolMap.put(SOUND_BIRD, soundPool.load(context, R.raw.bird, 1));
		soundPoolMap.put(SOUND_BOMB, soundPool.load(context, R.raw.bomb, 1));
		soundPoolMap.put(SOUND_BOX, soundPool.load(context, R.raw.box, 1));
		soundPoolMap.put(SOUND_EGG, soundPool.load(context, R.raw.egg, 1));
		soundPoolMap.put(SOUND_DIE, soundPool.load(context, R.raw.die, 1));
		soundPoolMap.put(SOUND_DOOR, soundPool.load(context, R.raw.door, 1));
		soundPoolMap.put(SOUND_FIRE, soundPool.load(context, R.raw.fire, 1));
		soundPoolMap.put(SOUND_LIGHTNING, soundPool.load(context, R.raw.lightning, 1));
		soundPoolMap.put(SOUND_ICE, soundPool.load(context, R.raw.ice, 1));
		soundPoolMap.put(SOUND_COUNT, soundPool.load(context, R.raw.count, 1));
	}
	
	/**
	 * Plays a clip once by its SOUND_ constant at the volume captured at init, and does nothing
	 * when sound is switched off or the key is 0.
	 */
	public static void playSound(short sound){
		// Only a setting of exactly 1 lets sound play, and key 0 is treated as no sound, so
		// callers can pass an unset value.
		if(DataMgr.getInstance().getHasSound()!=1||sound==0)
			return;
		// The map value is unboxed to int, so sound must be a key that initSoundLibrary put. The
		// arguments are left and right volume, priority 1, loop count 0 (play once) and rate 1.0.
		soundPool.play(soundPoolMap.get(sound),streamVolume,streamVolume,1,0,1.0f); 
	}
	
	/**
	 * Replaces bitmapMap and opts with new objects and decodes every image again. It needs context
	 * already set by the constructor, and any image swapped in by updateBitmap is lost.
	 */
	public static void initBitmapLibrary(){
		
		// A fresh map each call, so earlier entries are dropped, not merged.
		bitmapMap=new HashMap<Short, BitmapDrawable>();
		opts = new BitmapFactory.Options();
		// With inScaled false the decoder keeps the resource's own pixel size instead of scaling
		// it to the screen density.
		opts.inScaled = false;
		// A sample size of 1 decodes at full resolution, with no subsampling.
		opts.inSampleSize = 1;
		
		// 背景图
		bitmapMap.put(BG_75, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.bg_75,opts)));
		
		bitmapMap.put(BG_POPUP, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.bg_popup,opts)));
		

		// 加载怪物数据
		// 小怪物1
		bitmapMap.put(MONSTER_NORMAL_1, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.monster1,opts)));
		
		// 小怪物2
		bitmapMap.put(MONSTER_NORMAL_2, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.monster2,opts)));
		
		// 胖子1
		bitmapMap.put(MONSTER_FAT_1, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.monster3,opts)));
		
		// 胖子2
		bitmapMap.put(MONSTER_FAT_2, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.monster4,opts)));
		
		// 战士1
		bitmapMap.put(MONSTER_SOLDIER_1, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.monster5,opts)));
		
		// 战士2
		bitmapMap.put(MONSTER_SOLDIER_2, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.monster6,opts)));
		
		// 战士3
		bitmapMap.put(MONSTER_SOLDIER_3, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.monster7,opts)));
		
		// 影子1
		bitmapMap.put(MONSTER_SHADOW_1, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.monster8,opts)));
		
		// 影子2
		bitmapMap.put(MONSTER_SHADOW_2, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.monster9,opts)));
		
		// 小怪物3
		bitmapMap.put(MONSTER_NORMAL_3, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.monster10,opts)));
		
		// 鬼1
		bitmapMap.put(MONSTER_GHOST_1, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.monster11,opts)));
		
		// 眼睛怪物
		bitmapMap.put(MONSTER_EYE, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.eye,opts)));
		
		// 加载boss 数据
		bitmapMap.put(BOSS_1, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.boss1,opts)));
		
		bitmapMap.put(BOSS_2, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.boss2,opts)));
		
		bitmapMap.put(BOSS_2_2, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.boss22,opts)));
		
		// 加载安卓boss数据
		bitmapMap.put(BOSS_ANDROID, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.android,opts)));
		
		// 加载障碍物
		// 箱子
		bitmapMap.put(BOX_1, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.box1,opts)));
		// 障碍物2
		bitmapMap.put(BOX_2, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.box2,opts)));
		// 障碍物3
		bitmapMap.put(BOX_3, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.box3,opts)));
		
		// 蛋
		// 鸟蛋1
		bitmapMap.put(EGG_1, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.egg1,opts)));
		// 鸟蛋2
		bitmapMap.put(EGG_2, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.egg2,opts)));
		// 鸟蛋3
		bitmapMap.put(EGG_3, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.egg3,opts)));
		
		// 加载锤子数据
		// 锤子1
		bitmapMap.put(HAMMER_0, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.hammer0,opts)));
		// 锤子2
		bitmapMap.put(HAMMER_1, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.hammer1,opts)));
		// 锤子3
		bitmapMap.put(HAMMER_2, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.hammer2,opts)));
		// 锤子4
		bitmapMap.put(HAMMER_3, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.hammer3,opts)));
		// 加强版锤子1
		bitmapMap.put(HAMMER_GUN, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.hammergun,opts)));
		// 加强版锤子2
		bitmapMap.put(HAMMER_ROCKET, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.hammerrocket,opts)));
		// 减速版锤子
		bitmapMap.put(HAMMER_HUGH, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.hammerhugh,opts)));
		// 臭锤子
		bitmapMap.put(HAMMER_SHIT, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.hammershit,opts)));
		
		// 心形资源的icon
		bitmapMap.put(ICON_HEART, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.heart_small,opts)));
		// 加载心形资源状态0
		bitmapMap.put(HEART_0, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.heart0,opts)));
		// 加载心形资源状态1
		bitmapMap.put(HEART_1, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.heart1,opts)));
		// 加载心形资源状态2
		bitmapMap.put(HEART_2, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.heart2,opts)));
		// 加载心形资源状态3
		bitmapMap.put(HEART_3, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.heart3,opts)));
		// 加载心形资源状态4
		bitmapMap.put(HEART_4, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.heart4,opts)));
		
		// 金币数据icon
		bitmapMap.put(ICON_COIN, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.coin_small,opts)));
		
		// 金币数据
		// 金币1
		bitmapMap.put(COIN_1, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.coin1,opts)));
		// 金币2
		bitmapMap.put(COIN_2, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.coin2,opts)));
		// 金币3
		bitmapMap.put(COIN_3, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.coin3,opts)));
		// 金币4
		bitmapMap.put(COIN_4, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.coin4,opts)));
		// 金币5
		bitmapMap.put(COIN_5, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.coin5,opts)));
		
		// 核心技能数据
		
		// 核心技能数据1
		bitmapMap.put(AREA_DAMAGE_1, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.skill1icon,opts)));
		//核心技能数据2
		bitmapMap.put(AREA_DAMAGE_2, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.skill2icon,opts)));
		//核心技能数据3
		bitmapMap.put(AREA_DAMAGE_3, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.skill3icon,opts)));
		
		// 商店
		bitmapMap.put(SHOP_1, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.shop1,opts)));
		
		// 特效数据
		
		//特效0
		bitmapMap.put(EFFECT_0, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.effect0,opts)));
		//特效1
		bitmapMap.put(EFFECT_1, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.effect1,opts)));
		//特效2
		bitmapMap.put(EFFECT_2, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.effect2,opts)));
		//特效3
		bitmapMap.put(EFFECT_3, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.effect3,opts)));
		//治愈效果
		bitmapMap.put(EFFECT_CURE, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.effectcure,opts)));
		//恶臭效果
		bitmapMap.put(EFFECT_SHIT, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.effectshit,opts)));
		
		// 元素数据
		
		// 元素数据1
		bitmapMap.put(ELEMENT_1, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.elementfire,opts)));
		// 元素数据2
		bitmapMap.put(ELEMENT_2, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.elementlightning,opts)));
		// 元素数据3
		bitmapMap.put(ELEMENT_3, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.elementice,opts)));

		// 元素数据icon1
		bitmapMap.put(ELEMENT_1_ICON, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.fire,opts)));
		// 元素数据icon2
		bitmapMap.put(ELEMENT_2_ICON, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.lightning,opts)));
		// 元素数据icon3
		bitmapMap.put(ELEMENT_3_ICON, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.ice,opts)));

		// 结束特效
		
		// 结束特效1
		bitmapMap.put(EFFECT_END1, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.endeffect1,opts)));
		// 未命中
		bitmapMap.put(EFFECT_END_MISS, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.miss,opts)));

		// 地板
		bitmapMap.put(FLOOR_1, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.floor,opts)));
		bitmapMap.put(FLOOR_2, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.floor2,opts)));
		bitmapMap.put(FLOOR_3, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.floor3,opts)));
		bitmapMap.put(FLOOR_4, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.floor4,opts)));
		
		// 道具数据
		// 翅膀
		bitmapMap.put(WING_1, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.wing,opts)));

		// 手枪图标
		bitmapMap.put(ICON_GUN_1, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.gun,opts)));
		// 火箭图标
		bitmapMap.put(ICON_ROCKET_1, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.rocket,opts)));
		// 屎头图标
		bitmapMap.put(SHIT_1, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.shit,opts)));
		// 炸弹
		bitmapMap.put(BOMB_1, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.bomb,opts)));
		// 鸟
		bitmapMap.put(BIRD_1, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.bird,opts)));
		
		// 装备
		bitmapMap.put(ICON_HAMMER_0, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.hammer0icon,opts)));
		bitmapMap.put(ICON_HAMMER_1, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.hammer1icon,opts)));
		bitmapMap.put(ICON_HAMMER_2, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.hammer2icon,opts)));
		bitmapMap.put(ICON_HAMMER_3, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.hammer3icon,opts)));
		bitmapMap.put(ICON_CURE_HAMMER, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.curehammericon,opts)));
		bitmapMap.put(ICON_HUGH_HAMMER, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.hughhammericon,opts)));
		// ICON_SHIT_HAMMER decodes the same drawable as SHIT_1, into its own bitmap.
		bitmapMap.put(ICON_SHIT_HAMMER, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.shit,opts)));
		// 装备心形资源
		bitmapMap.put(ICON_HEART_0, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.heart0,opts)));
		bitmapMap.put(ICON_HEART_1, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.heart1,opts)));
		bitmapMap.put(ICON_HEART_2, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.heart2,opts)));
		bitmapMap.put(ICON_SHIT, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.shiticon,opts)));
		
		// 数字0-数字9 .符号 符号
		bitmapMap.put(NUMBER_0, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.no0,opts)));
		bitmapMap.put(NUMBER_1, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.no1,opts)));
		bitmapMap.put(NUMBER_2, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.no2,opts)));
		bitmapMap.put(NUMBER_3, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.no3,opts)));
		bitmapMap.put(NUMBER_4, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.no4,opts)));

		bitmapMap.put(NUMBER_5, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.no5,opts)));
		bitmapMap.put(NUMBER_6, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.no6,opts)));
		bitmapMap.put(NUMBER_7, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.no7,opts)));
		bitmapMap.put(NUMBER_8, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.no8,opts)));
		bitmapMap.put(NUMBER_9, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.no9,opts)));
		bitmapMap.put(NUMBER_PLUS, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.no_plus,opts)));
		bitmapMap.put(NUMBER_MINUS, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.no_minus,opts)));
		
		// 提示
		bitmapMap.put(ICON_TIPS, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.tipsicon,opts)));
	}
	
	/**
	 * Swaps the image stored under key for one decoded from srcId with the shared opts; a key not
	 * loaded before is simply added. For example, updateBitmap(FLOOR_1, R.drawable.floor2) makes
	 * getPreloadedBitmap(FLOOR_1) return the floor2 image. bitmapMap must be non-null.
	 */
	public static void updateBitmap(short key,int srcId){
		bitmapMap.remove(key);
		bitmapMap.put(key, new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), srcId,opts)));
	}
	
	/**
	 * 获取资源管理器:必须先获取context
	 */
	public static ResourceMgr getInstance(Context context){
		// The first call fixes the instance, and contexts passed later are ignored. destroy resets
		// me, so the next call after destroy loads the images and sounds again.
		if(me==null)
			me=new ResourceMgr(context);
		// If the first call passes a null context, me is still set, so every later call returns
		// that empty instance without loading anything until destroy clears it.
		return me;
	}
	
	/**
	 * 取出图片
	 */
	public static BitmapDrawable getPreloadedBitmap(short key){
		// Returns null for any key never loaded or already dropped; stored entries are never null,
		// since each put wraps a new BitmapDrawable.
		if(bitmapMap.containsKey(key))
			return bitmapMap.get(key);
		else
			return null;
	}
	
	/**
	 * Read once when the class loads, so a locale change while the process runs does not reach
	 * changeLocaleImage.
	 */
	static String localeLang=Locale.getDefault().getLanguage();
	
	/**
	 * Walks lang in order and sets the image from src at the first index whose entry is a prefix
	 * of the device language, falling back to defaultSrc. With lang {"zh","ja"}, src {a, b} and
	 * language "ja": "ja" does not start with "zh" but does start with "ja", so b is used. src
	 * must be at least as long as lang, and an empty lang gives defaultSrc.
	 */
	public static void changeLocaleImage(ImageView v,String[] lang ,int[] src ,int defaultSrc){
		v.setDrawingCacheEnabled(false);
		for(int i=0;i<lang.length;i++){
			// startsWith matches prefixes, so an entry "z" would also match "zh", and the earliest
			// matching index wins over later ones.
			if(localeLang.startsWith(lang[i])){
				v.setImageResource(src[i]);
				return;
			}
		}
		// Reached only when no entry matched, including when lang is empty.
		v.setImageResource(defaultSrc);
	}
	
	/**
	 * Same lookup as the ImageView overload, but it sets the background instead; an ImageView
	 * passed through a View-typed reference lands here.
	 */
	public static void changeLocaleImage(View v,String[] lang ,int[] src ,int defaultSrc){
		v.setDrawingCacheEnabled(false);
		for(int i=0;i<lang.length;i++){
			if(localeLang.startsWith(lang[i])){
				v.setBackgroundResource(src[i]);
				return;
			}
		}
		v.setBackgroundResource(defaultSrc);
	}
	
	/**
	 * Removes the listed images, then clears the map, sets it and opts to null and asks the VM to
	 * collect. A second call before initBitmapLibrary throws, because bitmapMap is then null.
	 */
	public static void destroyBitmap(){
		bitmapMap.remove(MONSTER_NORMAL_1);
		bitmapMap.remove(MONSTER_NORMAL_2);
		bitmapMap.remove(MONSTER_FAT_1);
		bitmapMap.remove(MONSTER_FAT_2);
		bitmapMap.remove(MONSTER_SOLDIER_1);
		bitmapMap.remove(MONSTER_SOLDIER_2);
		bitmapMap.remove(MONSTER_SOLDIER_3);
		bitmapMap.remove(MONSTER_SHADOW_1);
		bitmapMap.remove(MONSTER_SHADOW_2);
		bitmapMap.remove(MONSTER_NORMAL_3);
		bitmapMap.remove(MONSTER_GHOST_1);
		bitmapMap.remove(BOSS_1);
		bitmapMap.remove(BOSS_2);
		bitmapMap.remove(BOSS_2_2);
		bitmapMap.remove(BOX_1);
		bitmapMap.remove(BOX_2);
		bitmapMap.remove(BOX_3);
		bitmapMap.remove(EGG_1);
		bitmapMap.remove(EGG_2);
		bitmapMap.remove(EGG_3);
		bitmapMap.remove(HAMMER_0);
		bitmapMap.remove(HAMMER_1);
		bitmapMap.remove(HAMMER_2);
		bitmapMap.remove(HAMMER_3);
		bitmapMap.remove(HAMMER_GUN);
		bitmapMap.remove(HAMMER_ROCKET);
		bitmapMap.remove(HAMMER_HUGH);
		bitmapMap.remove(HAMMER_SHIT);
		bitmapMap.remove(ICON_HEART);
		bitmapMap.remove(HEART_1);
		bitmapMap.remove(HEART_2);
		bitmapMap.remove(HEART_3);
		bitmapMap.remove(HEART_4);
		bitmapMap.remove(ICON_COIN);
		bitmapMap.remove(COIN_1);
		bitmapMap.remove(COIN_2);
		bitmapMap.remove(COIN_3);
		bitmapMap.remove(COIN_4);
		bitmapMap.remove(COIN_5);
		bitmapMap.remove(AREA_DAMAGE_1);
		bitmapMap.remove(AREA_DAMAGE_2);
		bitmapMap.remove(AREA_DAMAGE_3);
		bitmapMap.remove(SHOP_1);
		bitmapMap.remove(EFFECT_0);
		bitmapMap.remove(EFFECT_1);
		bitmapMap.remove(EFFECT_2);
		bitmapMap.remove(EFFECT_3);
		bitmapMap.remove(EFFECT_CURE);
		bitmapMap.remove(EFFECT_SHIT);
		bitmapMap.remove(ELEMENT_1);
		bitmapMap.remove(ELEMENT_2);
		bitmapMap.remove(ELEMENT_3);
		bitmapMap.remove(ELEMENT_1_ICON);
		bitmapMap.remove(ELEMENT_2_ICON);
		bitmapMap.remove(ELEMENT_3_ICON);
		bitmapMap.remove(EFFECT_END1);
		bitmapMap.remove(EFFECT_END_MISS);
		bitmapMap.remove(FLOOR_1);
		bitmapMap.remove(WING_1);
		bitmapMap.remove(ICON_GUN_1);
		bitmapMap.remove(ICON_ROCKET_1);
		bitmapMap.remove(SHIT_1);
		bitmapMap.remove(BOMB_1);
		bitmapMap.remove(BIRD_1);
		bitmapMap.remove(ICON_HAMMER_0);
		bitmapMap.remove(ICON_HAMMER_1);
		bitmapMap.remove(ICON_HAMMER_2);
		bitmapMap.remove(ICON_HAMMER_3);
		bitmapMap.remove(ICON_CURE_HAMMER);
		bitmapMap.remove(ICON_HUGH_HAMMER);
		bitmapMap.remove(ICON_SHIT_HAMMER);
		bitmapMap.remove(ICON_HEART_0);
		bitmapMap.remove(ICON_HEART_1);
		bitmapMap.remove(ICON_HEART_2);
		bitmapMap.remove(ICON_SHIT);
		bitmapMap.remove(NUMBER_0);
		bitmapMap.remove(NUMBER_1);
		bitmapMap.remove(NUMBER_2);
		bitmapMap.remove(NUMBER_3);
		bitmapMap.remove(NUMBER_4);
		bitmapMap.remove(NUMBER_5);
		bitmapMap.remove(NUMBER_6);
		bitmapMap.remove(NUMBER_7);
		bitmapMap.remove(NUMBER_8);
		bitmapMap.remove(NUMBER_9);
		bitmapMap.remove(NUMBER_PLUS);
		bitmapMap.remove(NUMBER_MINUS);
		// clear drops every entry left, including keys not removed above, such as BG_75, BG_POPUP,
		// HEART_0 and ICON_TIPS.
		bitmapMap.clear();
		// From here getPreloadedBitmap and updateBitmap throw until initBitmapLibrary runs again.
		// getInstance does not reload images while me is set.
		bitmapMap=null;
		opts=null;
		// gc is only a request to the VM, not a promise that the bitmaps are freed at this point.
		System.gc();
	}
	
	/**
	 * Tears down images, sounds and the instance, so the next getInstance loads everything again.
	 * The bitmapMap check lets it follow a separate destroyBitmap, but soundPoolMap and soundPool
	 * are used unchecked, so it needs the sounds loaded and can run once per load.
	 */
	public static void destroy(){
		if(bitmapMap!=null)
			destroyBitmap();
		soundPoolMap.remove(SOUND_COIN);
		soundPoolMap.remove(SOUND_HEART);
		soundPoolMap.remove(SOUND_BUY);
		soundPoolMap.remove(SOUND_BUTTON);
		
		soundPoolMap.remove(SOUND_HAMMER0);
		soundPoolMap.remove(SOUND_HAMMER1);
		soundPoolMap.remove(SOUND_HAMMER2);
		soundPoolMap.remove(SOUND_HAMMER3);
		soundPoolMap.remove(SOUND_GUN);
		soundPoolMap.remove(SOUND_ROCKET);
		soundPoolMap.remove(SOUND_HAMMER_MISS);
		soundPoolMap.remove(SOUND_SHIT);
		soundPoolMap.remove(SOUND_ITEM);
		soundPoolMap.remove(SOUND_HURT);
		soundPoolMap.remove(SOUND_BIRD);
		soundPoolMap.remove(SOUND_BOMB);
		soundPoolMap.remove(SOUND_BOX);
		soundPoolMap.remove(SOUND_EGG);
		soundPoolMap.remove(SOUND_DIE);
		soundPoolMap.remove(SOUND_DOOR);
		soundPoolMap.remove(SOUND_FIRE);
		soundPoolMap.remove(SOUND_LIGHTNING);
		soundPoolMap.remove(SOUND_ICE);
		// clear drops any entry not removed above, such as SOUND_COUNT.
		soundPoolMap.clear();
		audioMgr=null;
		// release frees the clips the pool loaded, after which the ids in soundPoolMap refer to
		// nothing; that is why the map is dropped too.
		soundPool.release();
		soundPool=null;
		// Until getInstance rebuilds them, playSound throws while sound is on, because soundPool
		// and soundPoolMap are null.
		soundPoolMap=null;
		// Clearing me makes the next getInstance run the constructor again with whatever context
		// it is given.
		me=null;
		System.gc();
	}

}
