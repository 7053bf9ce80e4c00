/*
 * Runs one play session on a grid of ENEMY_BUFFER_NUM slots, where slot k of every array lives in
 * Battle.flutterArea[k]. init preallocates one object of every kind per slot and resets the
 * session counters; after that, update advances one frame (spawning, attacking, animating) and
 * render draws it (floor, slot objects back to front, hammers, then full-screen overlays). Level
 * progress flows from addLevelPoint through getLevel into swapBGCount, a countdown that
 * renderSwapBG turns into a fade to black, a level-tips dialog and a fade back in. The pools and
 * the current instance are static, so any code reaching GameWorld sees them until destroy clears
 * them. Scores and counters live on the instance: saveTempGame writes them to a 100-int file,
 * loadTempGame reads them back, and saveEndGame merges them into the DataMgr lifetime totals.
 */
package com.jalvorio.android.gamegui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.os.Environment;
import android.widget.ImageView;

import com.jalvorio.android.character.AreaDamage;
import com.jalvorio.android.character.BonusObject;
import com.jalvorio.android.character.Boss;
import com.jalvorio.android.character.Box;
import com.jalvorio.android.character.Coin;
import com.jalvorio.android.character.DirectHitObject;
import com.jalvorio.android.character.Effect;
import com.jalvorio.android.character.Egg;
import com.jalvorio.android.character.ElementFire;
import com.jalvorio.android.character.ElementIce;
import com.jalvorio.android.character.ElementLightning;
import com.jalvorio.android.character.EndEffect1;
import com.jalvorio.android.character.Hammer;
import com.jalvorio.android.character.Heart;
import com.jalvorio.android.character.MonsterEye;
import com.jalvorio.android.character.MonsterFat;
import com.jalvorio.android.character.MonsterGhost;
import com.jalvorio.android.character.MonsterNormal;
import com.jalvorio.android.character.MonsterShadow;
import com.jalvorio.android.character.MonsterSoldier;
import com.jalvorio.android.character.NumberShow;
import com.jalvorio.android.character.ObjectBase;
import com.jalvorio.android.character.Shop;
import com.jalvorio.android.gameengine.AppConfig;
import com.jalvorio.android.land.Floor;
import com.jalvorio.android.land.NextAppear;
import com.jalvorio.android.popies.Battle;
import com.jalvorio.android.popies.R;
import com.jalvorio.android.resource.DataMgr;
import com.jalvorio.android.resource.ResourceMgr;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class GameWorld
{
	public static int BOSS1_MAXHP;
	public static int BOSS2_MAXHP;
	public static int BOSS_ANDROID_MAXHP;

    /**
     * The constructor sets this to the newest GameWorld and destroy sets it back to null.
     * getInstance returns it, so it is null before the first construction and again after destroy.
     */
    private static GameWorld me;
	/**
	 * Slot count for every per-slot array. Loops in init and update run k from 0 to 8, while
	 * renderObjects and renderHammer run from 8 down to 0, so slot 0 is drawn last and lands on
	 * top wherever slots overlap.
	 */
	public static final int ENEMY_BUFFER_NUM = 9;
	/**
	 * Per-slot attack request, read by update once per frame. If it is set and the slot's current
	 * hammer is at STATUS_DIE, that hammer appears and flutters at targetAry[j]. The flag is
	 * cleared either way, so a request made while the hammer is still busy is dropped rather than
	 * queued.
	 */
	public static boolean[] attackIndexAry;

	/**
	 * -1 means no ending is under way. When hp reaches 0 or level reaches 21, update sets this to
	 * 20 and then lowers it by one per frame. renderCover darkens the screen from it, and at 0 or
	 * below the result dialog is shown.
	 */
	public int gameOverCount = -1;
	
	/**
	 * Static. init overwrites it from the difficulty (14 down to 2 hit points), and loadTempGame
	 * overwrites it again with the saved value when continuing. hp is refilled from it in init.
	 */
	public static int MAX_HP = 8;
    /**
     * Multiplier for levelPointRatio. init sets it to (int)(30 + 0.4*difficulty/3), which gives 30
     * for difficulty 0 to 7 and 31 for 8 or 9; difficulty 8 gives 30 + 1.07 = 31.07, truncated to
     * 31.
     */
    public static int LEVEL_POINT_BASE = 50;
    /**
     * Level thresholds in units of LEVEL_POINT_BASE: reaching levelPointRatio[n]*LEVEL_POINT_BASE
     * points means level n+1. With base 30, level 2 needs 30 points and level 10 needs 600. The
     * jump from 20 to 220 at index 10 makes level 11 need 6600. Index 20 (750) yields level 21,
     * which the rest of the class treats as a completed run.
     */
    public static int[] levelPointRatio = new int[]{
    	0,1,2,3,5,7,9,12,15,20,
    	220,230,240,251,263,276,291,310,330,350,750
    };
    /**
     * Set by renderSwapBG during the dark part of a level change and by update once the result
     * dialog is due. It is cleared at the end of the fade-in and in init.
     */
    public boolean isPause = false;
    public boolean isStop = false;
    /**
     * Level-change countdown consumed by renderSwapBG; -1 means idle. addLevelPoint starts it at
     * 50, and init starts it at 10, which skips the fade-out and begins in the black phase. While
     * it is above 0, update schedules no spawns and keeps canSwapLevel in step with whether any
     * slot object is still alive.
     */
    public int swapBGCount = -1;
    /**
     * Gate for renderSwapBG: the transition advances only on frames where this is true. While a
     * change is pending, update forces it to false whenever any effect or main object is alive, so
     * the countdown waits for the board to empty.
     */
    public boolean canSwapLevel = false;
    
    int bg = 1;
    /**
     * hp starts at MAX_HP. level runs from 1 to 21, where 21 marks a completed run. extraLevel
     * selects the final boss used by update, render and renderLands: 0 means boss2Ary and boss2HP,
     * 1 means bossAndroidAry and bossAndroidHP with a pulsing backdrop.
     */
    public int totalCoin,hp = MAX_HP,coin,score,spendCoin,level = 1,levelPoint,extraLevel;
    /**
     * Session statistics. The counters suffixed 5, 10, 15 and 20 feed saveEndGame achievements
     * that also require the session to have reached level 6, 11, 16 or 21. boss2HP or
     * bossAndroidHP at or below 0 switches update into post-boss mode. saveTempGame persists most
     * of these but not the boss HP values, bossLastPosition or totalKill; saveEndGame recomputes
     * totalKill.
     */
    public int hammer0UsedCount,hammer1UsedCount,hammer2UsedCount,hammer3UsedCount,
    skill1UsedCount,skill2UsedCount,skill3UsedCount,gunUsedCount,rocketUsedCount,
    hughHammerUsedCount,cureHammerUsedCount,shitUsedCount,wingUsedCount,
    normalMonsterKill,fatMonsterKill,soldierMonsterKill,shadowMonsterKill,ghostMonsterKill,
    missedMonster,missedMonster5,missedMonster10,missedMonster15,missedMonster20,
    fireUsedCount,lightningUsedCount,iceUsedCount,  hurt,hurt5,hurt10,hurt15,hurt20,
    bossKill,androidKill,totalKill,lastShopFrame,boss1HP,boss2HP,bossAndroidHP,bossLastPosition;
    
    /**
     * Wall-clock start of the session. loadTempGame sets it to now minus the saved elapsed
     * milliseconds, so play time keeps accumulating across a resume. saveEndGame converts the
     * difference into seconds.
     */
    public long playStartMillis;
    /**
     * Incremented once per update. It drives the boss-defeat flicker and the extraLevel backdrop
     * pulse, and it is saved and restored with the temp game.
     */
    public int frameCount = 0;
    
    /**
     * Skill charges. init zeroes them, the temp save keeps them across a resume, and the HUD is
     * refreshed through battle.updateSkillCount.
     */
    public int skill1Count = 0;
    public int skill2Count = 0;
    public int skill3Count = 0;
    
    /**
     * Item hammer charges. Any of gunCount, rocketCount, hughHammerCount or shitHammerCount above
     * 0 overrides hammerType when updateHammer picks the active set.
     */
    public int cureHammerCount = 0;
    public int shitHammerCount = 0;
    public int hughHammerCount = 0;
    public int gunCount = 0;
    public int rocketCount = 0;
    public int wingCount = 0;
    
    public int currentSkill = 0;   
    /**
     * Tap statistics maintained by updateFlutterCount. saveEndGame turns
     * missedFlutter/totalFlutter into the accuracy achievements; continueFlutter is the current
     * run of hits without a miss.
     */
    public int totalFlutter = 0;
    public int missedFlutter = 0;
    public int continueFlutter = 0;
    /**
     * Frames of full-screen flashing left. render lowers it before each flash, so an odd remainder
     * draws red and an even one draws white.
     */
    public int flashRed = 0;

    /**
     * One spawn scheduler per slot, created in init with its slot index. update counts
     * frameCountDown down and spawns the object for getNextType when the countdown hits 0.
     * drawActiveObject adds one frame whenever it adopts an object for the slot.
     */
    public NextAppear[] appearMap = null;
    /**
     * Selects hammer0Ary to hammer3Ary in updateHammer when no item hammer has charges. Any other
     * value leaves the current set as it was.
     */
    public int hammerType = 0;
	public int elementType = 0;
    
    /**
     * The main object of each slot. It can still point at an object that has gone idle until a
     * spawn or drawActiveObject replaces it.
     */
    public static ObjectBase[] targetAry = null;
    /**
     * The set chosen by the last updateHammer call. hammerAry is the set actually updated and
     * drawn, and updateHammer switches it to this one, killing the old set's hammers.
     */
    public static ObjectBase[] newHammerAry = null;
    /**
     * Null until updateHammer first runs. renderHammer and update index this array without
     * checking it for null, so a set must be chosen before the first frame.
     */
    public static ObjectBase[] hammerAry = null;
    /**
     * Nine hammers of each kind, one per slot; the constructor argument 0 to 7 selects the kind.
     * Gun, rocket and shit hammers start lower in their slot than the others (see init).
     */
    public static Hammer[] hammer0Ary = null;
    public static Hammer[] hammer1Ary = null;
    public static Hammer[] hammer2Ary = null;
    public static Hammer[] hammer3Ary = null;
    public static Hammer[] hammerGunAry = null;
    public static Hammer[] hammerRocketAry = null;
    public static Hammer[] hammerHughAry = null;
    public static Hammer[] hammerShitAry = null;

    
    /**
     * Floor background drawn by renderLands. updateBD swaps its bitmap as levels 1, 6, 11 and 16
     * begin, and loadTempGame rebuilds it from the restored level.
     */
    public static Floor land = null;
    
    /**
     * Drawn by drawSlotOverlays on top of the slot's main object rather than through targetAry.
     * update forces it to STATUS_DIE in every slot once the level reaches 21.
     */
    public static MonsterEye[] monsterEye1Ary = null;
    
    /**
     * Per-slot enemy pools: index k always holds the instance parked in flutterArea[k]. update
     * activates one by assigning it to targetAry[k] and calling appear(), so no enemy is allocated
     * after init.
     */
    public static MonsterNormal[] monsterNormal1Ary = null;
    public static MonsterNormal[] monsterNormal2Ary = null;
    
    public static MonsterFat[] monsterFat1Ary = null;
    public static MonsterFat[] monsterFat2Ary = null;
    public static MonsterSoldier[] monsterSoldier1Ary = null;
    
    public static MonsterSoldier[] monsterSoldier2Ary = null;
    public static MonsterSoldier[] monsterSoldier3Ary = null;
    public static MonsterShadow[] monsterShadow1Ary = null;
    public static MonsterShadow[] monsterShadow2Ary = null;
    public static MonsterNormal[] monsterNormal3Ary = null;
    public static MonsterGhost[] monsterGhost1Ary = null;
    public static Boss[] boss1Ary = null;
    public static Boss[] boss2Ary = null;
    /**
     * Pool for the BOSS_2_2 spawn type. Unlike the other boss pools, it holds MonsterGhost objects
     * of variant 2.
     */
    public static MonsterGhost[] boss22Ary = null;
    public static Boss[] bossAndroidAry = null;

    
    /**
     * Pickups and bonuses. update never assigns coins, hearts, item pickups, area damage or hammer
     * and element icons to targetAry. A live one of these becomes a slot's target only when
     * drawActiveObject finds it during the render search.
     */
    public static Coin[] coin1Ary = null;
    public static Coin[] coin2Ary = null;
    public static Coin[] coin3Ary = null;
    public static Coin[] coin4Ary = null;
    public static Coin[] coin5Ary = null;
    public static Box[] box1Ary = null;
    public static Box[] box2Ary = null;
    public static Box[] box3Ary = null;
    public static Egg[] egg1Ary = null;
    public static Egg[] egg2Ary = null;
    public static Egg[] egg3Ary = null;
    
    public static BonusObject[] birdAry = null;
    public static int[] bonusAry = null;
    public static Heart[] heart1Ary = null;
    public static Heart[] heart2Ary = null;
    public static Heart[] heart3Ary = null;
    public static Heart[] heart4Ary = null;
    public static DirectHitObject[] wingAry = null;
    public static DirectHitObject[] cureHammerAry = null;
    public static DirectHitObject[] hughHammerAry = null;
    public static DirectHitObject[] gunAry = null;
    public static DirectHitObject[] rocketAry = null;
    public static BonusObject[] shitAry = null;
    public static BonusObject[] bombAry = null;
    
    public static DirectHitObject[] hammer0iconAry = null;
    public static DirectHitObject[] hammer1iconAry = null;
    public static DirectHitObject[] hammer2iconAry = null;
    public static DirectHitObject[] hammer3iconAry = null;
    
    public static DirectHitObject[] elementFireIconAry = null;
    public static DirectHitObject[] elementLightningIconAry = null;
    public static DirectHitObject[] elementIceIconAry = null;
    
    public static AreaDamage[] areaDamage1Ary = null;
    public static AreaDamage[] areaDamage2Ary = null;
    public static AreaDamage[] areaDamage3Ary = null;
    
    public static Shop[] shop1Ary = null;

    /**
     * Per-slot effects. They are updated every frame regardless of the slot's main object and
     * drawn by drawSlotOverlays, so any number of them can be live in a slot at once.
     */
    public static Effect[] effect0Ary = null;
    public static Effect[] effect1Ary = null;
    public static Effect[] effect2Ary = null;
    public static Effect[] effect3Ary = null;
    public static Effect[] effectCureAry = null;
    public static Effect[] effectShitAry = null;
    public static ElementFire[] elementFireAry = null;
    public static ElementLightning[] elementLightningAry = null;
    public static ElementIce[] elementIceAry = null;
    public static EndEffect1[] effectEnd1Ary = null;
    public static NumberShow[] numberShowAry = null;

    /**
     * PaintFlagsDrawFilter takes (clearBits, setBits), so this filter turns bitmap filtering on
     * for every paint while it is installed. render installs it after the floor and before the
     * sprites.
     */
    final PaintFlagsDrawFilter setfil = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG);
    /**
     * Turns bitmap filtering back off. render installs it last, so it is still in place while the
     * next frame's floor is drawn.
     */
    final PaintFlagsDrawFilter resetfil = new PaintFlagsDrawFilter(Paint.FILTER_BITMAP_FLAG, 0);
    
    /**
     * Passed to the constructor. When true, init restores the session from the temp file after it
     * has applied all of its defaults.
     */
    boolean isContinue;
    /**
     * Screen size read from AppConfig once, at construction; the constructor uses it to size
     * bgDst.
     */
    private final int w;
    private final int h;

    /**
     * Returns the instance stored by the most recent constructor, or null after destroy.
     */
    public static GameWorld getInstance()
    {
    	return me;
    }

    /**
     * Stores only the screen size, the continue flag and the background rectangles, then registers
     * itself as the current instance. Every pool stays null until init runs.
     */
    public GameWorld(boolean isContinue)
    {
    	this.isContinue = isContinue;
    	this.w = AppConfig.screenWidth;

    	this.h = AppConfig.screenHeight;
    	// bgSrc covers a 240 by 400 region and bgDst covers the whole w by h screen. A draw from
    	// one to the other therefore scales by w/240 horizontally and h/400 vertically, for
    	// example by 3 on a 720 by 1200 display.
    	bgSrc = new Rect();
    	bgDst = new Rect();
    	bgSrc.left = 0;
    	bgSrc.right = 240;
    	bgSrc.top = 0;
    	bgSrc.bottom = 400;
    	bgDst.left = 0;
    	bgDst.right = w;
    	bgDst.top = 0;
    	bgDst.bottom = h;
    	
    	// Publishing here means getInstance returns this object even before init, while its pools,
    	// dataMgr and battle are still unset.
    	me = this;
    }
    
    /**
     * Drops the current-instance reference and every static pool, so GameWorld no longer refers to
     * any preallocated object. Instance counters keep their values. render, update and the other
     * methods index the nulled arrays, so using this class again requires a new init.
     */
    public void destroy()
    {
    	dataMgr = null;
    	battle = null;
        bgSrc = null;
        bgDst = null;
        me = null;
        attackIndexAry = null;
        targetAry = null;
        newHammerAry = null;
        hammerAry = null;
        bonusAry = null;
        hammer0Ary = null;
        hammer1Ary = null;
        hammer2Ary = null;
        hammer3Ary = null;
        hammerGunAry = null;
        hammerRocketAry = null;
        hammerHughAry = null;
        hammerShitAry = null;

        land = null;        
        appearMap = null;

        monsterEye1Ary = null;        
        monsterNormal1Ary = null;
        monsterNormal2Ary = null;        
        monsterFat1Ary = null;
        monsterFat2Ary = null;
        monsterSoldier1Ary = null;
        monsterSoldier2Ary = null;
        monsterSoldier3Ary = null;
        monsterShadow1Ary = null;
        monsterShadow2Ary = null;
        monsterNormal3Ary = null;
        monsterGhost1Ary = null;
        boss1Ary = null;
        boss2Ary = null;
        boss22Ary = null;
        bossAndroidAry = null;
        coin1Ary = null;
        coin2Ary = null;
        coin3Ary = null;
        coin4Ary = null;
        coin5Ary = null;
        box1Ary = null;
        box2Ary = null;
        box3Ary = null;
        egg1Ary = null;
        egg2Ary = null;
        egg3Ary = null;
        birdAry = null;
        heart1Ary = null;
        heart2Ary = null;
        heart3Ary = null;
        heart4Ary = null;
        wingAry = null;
        cureHammerAry = null;
        hughHammerAry = null;
        gunAry = null;
        rocketAry = null;
        shitAry = null;
        bombAry = null;
        hammer0iconAry = null;
        hammer1iconAry = null;
        hammer2iconAry = null;
        hammer3iconAry = null;
        elementFireIconAry = null;
        elementLightningIconAry = null;
        elementIceIconAry = null;
        areaDamage1Ary = null;
        areaDamage2Ary = null;
        areaDamage3Ary = null;
        shop1Ary = null;
        effect0Ary = null;
        effect1Ary = null;
        effect2Ary = null;
        effect3Ary = null;
        effectCureAry = null;
        effectShitAry = null;
        elementFireAry = null;
        elementLightningAry = null;
        elementIceAry = null;
        effectEnd1Ary = null;
        numberShowAry = null;
    }
    
    /**
     * Builds a session in a fixed order: link DataMgr and Battle, allocate every pool, park one
     * object of each kind in every slot, and reset the counters. It then sizes MAX_HP by
     * difficulty, optionally restores the temp save, refreshes the HUD, arms the intro transition
     * and primes the spawn schedulers. update and render index every slot without null checks, so
     * this must complete first.
     */
    public void init(Context context)
    {
        dataMgr = DataMgr.getInstance();
        battle = Battle.getInstance();
        // Back-link so Battle can reach this world. Battle.getInstance must already return a live
        // object at this point.
        battle.gameWorld = this;
        
        // targetAry entries stay null until the slot's first spawn or until drawActiveObject
        // adopts an object; renderObjects and update null-check them.
        targetAry = new ObjectBase[ENEMY_BUFFER_NUM];
        bonusAry = new int[ENEMY_BUFFER_NUM];
        attackIndexAry = new boolean[ENEMY_BUFFER_NUM];
        
        land = new Floor(context);
        // The floor is positioned and refreshed once here. Only its image changes later, through
        // updateBD.
        land.setStatus(1);
        land.setX(100);
        land.setY(100);
        land.refresh();
        hammer0Ary = new Hammer[ENEMY_BUFFER_NUM];
        hammer1Ary = new Hammer[ENEMY_BUFFER_NUM];
        hammer2Ary = new Hammer[ENEMY_BUFFER_NUM];
        hammer3Ary = new Hammer[ENEMY_BUFFER_NUM];
        hammerGunAry = new Hammer[ENEMY_BUFFER_NUM];
        hammerRocketAry = new Hammer[ENEMY_BUFFER_NUM];
        hammerHughAry = new Hammer[ENEMY_BUFFER_NUM];
        hammerShitAry = new Hammer[ENEMY_BUFFER_NUM];
        
        box1Ary = new Box[ENEMY_BUFFER_NUM];
        box2Ary = new Box[ENEMY_BUFFER_NUM];
        box3Ary = new Box[ENEMY_BUFFER_NUM];
        egg1Ary = new Egg[ENEMY_BUFFER_NUM];
        egg2Ary = new Egg[ENEMY_BUFFER_NUM];
        egg3Ary = new Egg[ENEMY_BUFFER_NUM];
        birdAry = new BonusObject[ENEMY_BUFFER_NUM];
        
        monsterEye1Ary = new MonsterEye[ENEMY_BUFFER_NUM];
        monsterNormal1Ary = new MonsterNormal[ENEMY_BUFFER_NUM];
        monsterNormal2Ary = new MonsterNormal[ENEMY_BUFFER_NUM];
        monsterFat1Ary = new MonsterFat[ENEMY_BUFFER_NUM];
        monsterFat2Ary = new MonsterFat[ENEMY_BUFFER_NUM];
        monsterSoldier1Ary = new MonsterSoldier[ENEMY_BUFFER_NUM];
        monsterSoldier2Ary = new MonsterSoldier[ENEMY_BUFFER_NUM];
        monsterSoldier3Ary = new MonsterSoldier[ENEMY_BUFFER_NUM];
        monsterShadow1Ary = new MonsterShadow[ENEMY_BUFFER_NUM];
        monsterShadow2Ary = new MonsterShadow[ENEMY_BUFFER_NUM];
        monsterNormal3Ary = new MonsterNormal[ENEMY_BUFFER_NUM];
        monsterGhost1Ary = new MonsterGhost[ENEMY_BUFFER_NUM];
        boss1Ary = new Boss[ENEMY_BUFFER_NUM];
        boss2Ary = new Boss[ENEMY_BUFFER_NUM];
        boss22Ary = new MonsterGhost[ENEMY_BUFFER_NUM];
        bossAndroidAry = new Boss[ENEMY_BUFFER_NUM];
        
        coin1Ary = new Coin[ENEMY_BUFFER_NUM];
        coin2Ary = new Coin[ENEMY_BUFFER_NUM];
        coin3Ary = new Coin[ENEMY_BUFFER_NUM];
        coin4Ary = new Coin[ENEMY_BUFFER_NUM];
        coin5Ary = new Coin[ENEMY_BUFFER_NUM];
        
        heart1Ary = new Heart[ENEMY_BUFFER_NUM];
        heart2Ary = new Heart[ENEMY_BUFFER_NUM];
        heart3Ary = new Heart[ENEMY_BUFFER_NUM];
        heart4Ary = new Heart[ENEMY_BUFFER_NUM];
        wingAry = new DirectHitObject[ENEMY_BUFFER_NUM];
        cureHammerAry = new DirectHitObject[ENEMY_BUFFER_NUM];
        hughHammerAry = new DirectHitObject[ENEMY_BUFFER_NUM];
        gunAry = new DirectHitObject[ENEMY_BUFFER_NUM];
        rocketAry = new DirectHitObject[ENEMY_BUFFER_NUM];
        shitAry = new BonusObject[ENEMY_BUFFER_NUM];
        bombAry = new BonusObject[ENEMY_BUFFER_NUM];
        
        areaDamage1Ary = new AreaDamage[ENEMY_BUFFER_NUM];
        areaDamage2Ary = new AreaDamage[ENEMY_BUFFER_NUM];
        areaDamage3Ary = new AreaDamage[ENEMY_BUFFER_NUM];
        
        hammer0iconAry = new DirectHitObject[ENEMY_BUFFER_NUM];
        hammer1iconAry = new DirectHitObject[ENEMY_BUFFER_NUM];
        hammer2iconAry = new DirectHitObject[ENEMY_BUFFER_NUM];
        hammer3iconAry = new DirectHitObject[ENEMY_BUFFER_NUM];
        
        elementFireIconAry = new DirectHitObject[ENEMY_BUFFER_NUM];
        elementLightningIconAry = new DirectHitObject[ENEMY_BUFFER_NUM];
        elementIceIconAry = new DirectHitObject[ENEMY_BUFFER_NUM];
        
        shop1Ary = new Shop[ENEMY_BUFFER_NUM];

        effect0Ary = new Effect[ENEMY_BUFFER_NUM];
        effect1Ary = new Effect[ENEMY_BUFFER_NUM];
        effect2Ary = new Effect[ENEMY_BUFFER_NUM];
        effect3Ary = new Effect[ENEMY_BUFFER_NUM];
        effectCureAry = new Effect[ENEMY_BUFFER_NUM];
        effectShitAry = new Effect[ENEMY_BUFFER_NUM];
        elementFireAry = new ElementFire[ENEMY_BUFFER_NUM];
        elementLightningAry = new ElementLightning[ENEMY_BUFFER_NUM];
        elementIceAry = new ElementIce[ENEMY_BUFFER_NUM];
        effectEnd1Ary = new EndEffect1[ENEMY_BUFFER_NUM];
        
        appearMap = new NextAppear[ENEMY_BUFFER_NUM];
        numberShowAry = new NumberShow[ENEMY_BUFFER_NUM];
        
        // Every pooled object is created once per slot and positioned inside that slot's area.
        // Later spawns reuse these instances by switching their status rather than allocating new
        // ones.
        for(int i = 0;i < ENEMY_BUFFER_NUM;i++)
        {
        	attackIndexAry[i] = false;
        	bonusAry[i] = 0;
            appearMap[i] = new NextAppear(i);
            
            box1Ary[i] = new Box(context,1);
            box1Ary[i].setIndex(i);
            // Main objects sit at the centre of their area. For an area with left 0, top 100,
            // width 80 and height 90, that is (40,145). The hammers below go to (60,100), coins
            // and hearts to (40,160), effects to (40,154), and the end effect to (40,136).
            box1Ary[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight/2);
            box2Ary[i] = new Box(context,2);
            box2Ary[i].setIndex(i);
            box2Ary[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight/2);
            box3Ary[i] = new Box(context,3);
            box3Ary[i].setIndex(i);
            box3Ary[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight/2);
            egg1Ary[i] = new Egg(context,1);
            egg1Ary[i].setIndex(i);
            egg1Ary[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight/2);
            egg2Ary[i] = new Egg(context,2);
            egg2Ary[i].setIndex(i);
            egg2Ary[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight/2);
            egg3Ary[i] = new Egg(context,3);
            egg3Ary[i].setIndex(i);
            egg3Ary[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight/2);
            birdAry[i] = new BonusObject(context,1);
            birdAry[i].setIndex(i);
            birdAry[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight/2);
            monsterEye1Ary[i] = new MonsterEye(context,1);
            monsterEye1Ary[i].setIndex(i);
            monsterEye1Ary[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight/2);
            monsterNormal1Ary[i] = new MonsterNormal(context,1);
            monsterNormal1Ary[i].setIndex(i);
            monsterNormal1Ary[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight/2);
            monsterNormal2Ary[i] = new MonsterNormal(context,2);
            monsterNormal2Ary[i].setIndex(i);
            monsterNormal2Ary[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight/2);
            monsterFat1Ary[i] = new MonsterFat(context,1);
            monsterFat1Ary[i].setIndex(i);
            monsterFat1Ary[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight/2);
            monsterFat2Ary[i] = new MonsterFat(context,2);
            monsterFat2Ary[i].setIndex(i);
            monsterFat2Ary[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight/2);
            monsterSoldier1Ary[i] = new MonsterSoldier(context,1);
            monsterSoldier1Ary[i].setIndex(i);
            monsterSoldier1Ary[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight/2);
            monsterSoldier2Ary[i] = new MonsterSoldier(context,2);
            monsterSoldier2Ary[i].setIndex(i);
            monsterSoldier2Ary[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight/2);
            monsterSoldier3Ary[i] = new MonsterSoldier(context,3);
            monsterSoldier3Ary[i].setIndex(i);
            monsterSoldier3Ary[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight/2);
            monsterShadow1Ary[i] = new MonsterShadow(context,1);
            monsterShadow1Ary[i].setIndex(i);
            monsterShadow1Ary[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight/2);
            monsterShadow2Ary[i] = new MonsterShadow(context,2);
            monsterShadow2Ary[i].setIndex(i);
            monsterShadow2Ary[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight/2);
            monsterNormal3Ary[i] = new MonsterNormal(context,3);
            monsterNormal3Ary[i].setIndex(i);
            monsterNormal3Ary[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight/2);
            monsterGhost1Ary[i] = new MonsterGhost(context,1);
            monsterGhost1Ary[i].setIndex(i);
            monsterGhost1Ary[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight/2);
            boss1Ary[i] = new Boss(context,1);
            boss1Ary[i].setIndex(i);
            boss1Ary[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight/2);
            boss2Ary[i] = new Boss(context,2);
            boss2Ary[i].setIndex(i);
            boss2Ary[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight/2);
            boss22Ary[i] = new MonsterGhost(context,2);
            boss22Ary[i].setIndex(i);
            boss22Ary[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight/2);
            bossAndroidAry[i] = new Boss(context,100);
            bossAndroidAry[i].setIndex(i);
            bossAndroidAry[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight/2);

            // Ordinary hammers and the hugh hammer start three quarters of the way across, on the
            // area's top edge. Gun, rocket and shit hammers start at the centre, three fifths of
            // the way down.
            hammer0Ary[i] = new Hammer(context,0);
            hammer0Ary[i].setIndex(i);
            hammer0Ary[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth*3/4,Battle.flutterArea[i].top);
            hammer1Ary[i] = new Hammer(context,1);
            hammer1Ary[i].setIndex(i);
            hammer1Ary[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth*3/4,Battle.flutterArea[i].top);
            hammer2Ary[i] = new Hammer(context,2);
            hammer2Ary[i].setIndex(i);
            hammer2Ary[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth*3/4,Battle.flutterArea[i].top);
            hammer3Ary[i] = new Hammer(context,3);
            hammer3Ary[i].setIndex(i);
            hammer3Ary[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth*3/4,Battle.flutterArea[i].top);
            hammerGunAry[i] = new Hammer(context,4);
            hammerGunAry[i].setIndex(i);
            hammerGunAry[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth*1/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight*3/5);
            hammerRocketAry[i] = new Hammer(context,5);
            hammerRocketAry[i].setIndex(i);
            hammerRocketAry[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth*1/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight*3/5);
            hammerHughAry[i] = new Hammer(context,6);
            hammerHughAry[i].setIndex(i);
            hammerHughAry[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth*3/4,Battle.flutterArea[i].top);
            hammerShitAry[i] = new Hammer(context,7);
            hammerShitAry[i].setIndex(i);
            hammerShitAry[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth*1/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight*3/5);
 
            // Effect variants 0 to 5 share one spot three fifths down the area. drawSlotOverlays
            // draws them in this order, over the slot's main object.
            effect0Ary[i] = new Effect(context,0);
            effect0Ary[i].setIndex(i);
            effect0Ary[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth*1/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight*3/5);
            effect1Ary[i] = new Effect(context,1);
            effect1Ary[i].setIndex(i);
            effect1Ary[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth*1/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight*3/5);
            effect2Ary[i] = new Effect(context,2);
            effect2Ary[i].setIndex(i);
            effect2Ary[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth*1/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight*3/5); 
            effect3Ary[i] = new Effect(context,3);
            effect3Ary[i].setIndex(i);
            effect3Ary[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth*1/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight*3/5); 
            effectCureAry[i] = new Effect(context,4);
            effectCureAry[i].setIndex(i);
            effectCureAry[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth*1/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight*3/5);
            effectShitAry[i] = new Effect(context,5);
            effectShitAry[i].setIndex(i);
            effectShitAry[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth*1/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight*3/5);
            
            elementFireAry[i] = new ElementFire(context);
            elementFireAry[i].setIndex(i);
            elementFireAry[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth*1/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight*3/5);
            elementLightningAry[i] = new ElementLightning(context);
            elementLightningAry[i].setIndex(i);
            elementLightningAry[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth*1/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight*3/5);
            elementIceAry[i] = new ElementIce(context);
            elementIceAry[i].setIndex(i);
            elementIceAry[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth*1/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight*3/5);
            // The end effect is placed two fifths down, higher than the other effects.
            effectEnd1Ary[i] = new EndEffect1(context);
            effectEnd1Ary[i].setIndex(i);
            effectEnd1Ary[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth*1/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight*2/5);           
            
            // Coins, hearts, item pickups, area damage, icons and the number display all appear
            // two thirds of the way down, below the centre where main objects sit.
            coin1Ary[i] = new Coin(context,1);
            coin1Ary[i].setIndex(i);
            coin1Ary[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight*2/3);
            coin2Ary[i] = new Coin(context,2);
            coin2Ary[i].setIndex(i);
            coin2Ary[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight*2/3); 
            coin3Ary[i] = new Coin(context,3);
            coin3Ary[i].setIndex(i);
            coin3Ary[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight*2/3); 
            coin4Ary[i] = new Coin(context,4);
            coin4Ary[i].setIndex(i);
            coin4Ary[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight*2/3); 
            coin5Ary[i] = new Coin(context,5);
            coin5Ary[i].setIndex(i);
            coin5Ary[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight*2/3); 
            
            heart1Ary[i] = new Heart(context,1);
            heart1Ary[i].setIndex(i);
            heart1Ary[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight*2/3);
            heart2Ary[i] = new Heart(context,2);
            heart2Ary[i].setIndex(i);
            heart2Ary[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight*2/3);            
            heart3Ary[i] = new Heart(context,3);
            heart3Ary[i].setIndex(i);
            heart3Ary[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight*2/3);    
            heart4Ary[i] = new Heart(context,4);
            heart4Ary[i].setIndex(i);
            heart4Ary[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight*2/3);             
            wingAry[i] = new DirectHitObject(context,9);
            wingAry[i].setIndex(i);
            wingAry[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight*2/3);
            cureHammerAry[i] = new DirectHitObject(context,8);
            cureHammerAry[i].setIndex(i);
            cureHammerAry[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight*2/3);
            hughHammerAry[i] = new DirectHitObject(context,7);
            hughHammerAry[i].setIndex(i);
            hughHammerAry[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight*2/3);           
            gunAry[i] = new DirectHitObject(context,5);
            gunAry[i].setIndex(i);
            gunAry[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight*2/3);
            rocketAry[i] = new DirectHitObject(context,6);
            rocketAry[i].setIndex(i);
            rocketAry[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight*2/3);
            // shitAry and bombAry are spawnable main objects, like boxes and monsters, so they sit
            // at the centre rather than at the pickup height.
            shitAry[i] = new BonusObject(context,2);
            shitAry[i].setIndex(i);
            shitAry[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight/2);
            bombAry[i] = new BonusObject(context,3);
            bombAry[i].setIndex(i);
            bombAry[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight/2);
            
            areaDamage1Ary[i] = new AreaDamage(context,1);
            areaDamage1Ary[i].setIndex(i);
            areaDamage1Ary[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight*2/3);    
            areaDamage2Ary[i] = new AreaDamage(context,2);
            areaDamage2Ary[i].setIndex(i);
            areaDamage2Ary[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight*2/3);    
            areaDamage3Ary[i] = new AreaDamage(context,3);
            areaDamage3Ary[i].setIndex(i);
            areaDamage3Ary[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight*2/3);    
            
            hammer0iconAry[i] = new DirectHitObject(context,1);
            hammer0iconAry[i].setIndex(i);
            hammer0iconAry[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight*2/3);
            hammer1iconAry[i] = new DirectHitObject(context,2);
            hammer1iconAry[i].setIndex(i);
            hammer1iconAry[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight*2/3);
            hammer2iconAry[i] = new DirectHitObject(context,3);
            hammer2iconAry[i].setIndex(i);
            hammer2iconAry[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight*2/3);
            hammer3iconAry[i] = new DirectHitObject(context,4);
            hammer3iconAry[i].setIndex(i);
            hammer3iconAry[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight*2/3);
            
            elementFireIconAry[i] = new DirectHitObject(context,10);
            elementFireIconAry[i].setIndex(i);
            elementFireIconAry[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight*2/3);
            elementLightningIconAry[i] = new DirectHitObject(context,11);
            elementLightningIconAry[i].setIndex(i);
            elementLightningIconAry[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight*2/3);
            elementIceIconAry[i] = new DirectHitObject(context,12);
            elementIceIconAry[i].setIndex(i);
            elementIceIconAry[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight*2/3);
            shop1Ary[i] = new Shop(context,1);
            shop1Ary[i].setIndex(i);
            shop1Ary[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight/2);
            numberShowAry[i] = new NumberShow(context);
            numberShowAry[i].setIndex(i);
            numberShowAry[i].setPosition(Battle.flutterArea[i].left+Battle.flutterArea[i].areaWidth/2,Battle.flutterArea[i].top+Battle.flutterArea[i].areaHeight*2/3);
        }

        // Uses the same difficulty value as MAX_HP below. When continuing, loadTempGame later
        // replaces the base with the saved one.
        int difficulty = DataMgr.getInstance().getDifficulty();
        LEVEL_POINT_BASE = (int)(30.0+0.4*difficulty/3.0);
        level = 1;
        levelPoint = 0;
        coin = 0;
        spendCoin = 0;
        // Marks the start of the session. loadTempGame shifts it back when continuing.
        playStartMillis = System.currentTimeMillis();
        hammer0UsedCount = 0;
        hammer1UsedCount = 0;
        hammer2UsedCount = 0;
        hammer3UsedCount = 0;
        skill1UsedCount = 0;
        skill2UsedCount = 0;
        skill3UsedCount = 0;
        gunUsedCount = 0;
        rocketUsedCount = 0;
        hughHammerUsedCount = 0;
        cureHammerUsedCount = 0;
        shitUsedCount = 0;
        wingUsedCount = 0;
        fireUsedCount = 0;
        lightningUsedCount = 0;
        iceUsedCount = 0;
        totalFlutter = 0;
        missedFlutter = 0;

        missedMonster = 0;
        missedMonster5 = 0;
        missedMonster10 = 0;
        missedMonster15 = 0;
        missedMonster20 = 0;
        normalMonsterKill = 0;
        fatMonsterKill = 0;
        soldierMonsterKill = 0;
        shadowMonsterKill = 0;
        ghostMonsterKill = 0;
        bossKill = 0;
        androidKill = 0;
        totalKill = 0;
        totalCoin = 0;

        // Difficulty 0 gives 14 hp, 1 gives 12, 2 gives 10, 3 and 4 give 8, 5 and 6 give 6, 7 and
        // 8 give 4, and 9 gives 2. A negative value falls into the <= 4 branch and gets 8. A value
        // above 9 matches no branch, so MAX_HP keeps whatever this static already held.
        if(dataMgr.getDifficulty() == 0)
        {
        	MAX_HP = 14;
        }
        else if(dataMgr.getDifficulty() == 1)
        {
        	MAX_HP = 12;
        }
        else if(dataMgr.getDifficulty() == 2)
        {
        	MAX_HP = 10;
        }
        else if(dataMgr.getDifficulty() <= 4)//3,4
        {
        	MAX_HP = 8;
        }
        else if(dataMgr.getDifficulty() <= 6)//5,6
        {
        	MAX_HP = 6;
        }
        else if(dataMgr.getDifficulty() <= 8)//7,8
        {
        	MAX_HP = 4;
        }
        else if(dataMgr.getDifficulty() == 9)
        {
        	MAX_HP = 2;
        }
        
        // Refills hp after MAX_HP has been chosen. When continuing, loadTempGame then replaces
        // both values.
        hp = MAX_HP;

        canSwapLevel = false;
        isPause = false;
        isStop = false;
        hammerType = 0;

        skill1Count = 0;
        skill2Count = 0;
        skill3Count = 0;

        score = 0;
        
        cureHammerCount = 0;
        shitHammerCount = 0;
        hughHammerCount = 0;
        gunCount = 0;
        rocketCount = 0;
        wingCount = 0;
        
        lastShopFrame = 0;
        
        // Must run after the resets above, because it overwrites them with the saved values. The
        // HUD calls that follow then show the restored hp, coins, score and skill counts.
        if(isContinue)
        	loadTempGame();
        
        battle.updateHammer();

        battle.updateHP();
        battle.updateCoin();
        battle.updateScore();
        battle.updateSkillCount();
        // Starts the intro in the black phase of renderSwapBG, skipping the fade-out. It only
        // advances once update sees an empty board and opens canSwapLevel. The step at 10 then
        // writes a temp save, and the step at 8 shows the level-1 tips and sets the first floor.
        swapBGCount = 10;
        //init next map
        for(int i=0;i<ENEMY_BUFFER_NUM;i++)
        {
        	// Schedules every slot and staggers them. Math.random()*i lies in [0, i), so slot 0
        	// gets no offset and slot 8 gets just under 8 frames; the % 100 never changes a value
        	// that small.
        	appearMap[i].getNext();
        	appearMap[i].frameCountDown+=Math.random()*i%100;
        }
    }
    
    Battle battle;
    DataMgr dataMgr;

    Rect bgSrc;
    Rect bgDst;

    /**
     * Deletes the mid-game save so there is nothing to continue from. A missing file is skipped,
     * and the result of delete is not checked.
     */
    public void eraseTempSave()
    {
    	String path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/game/popies/temp_save.dat";
		File file = new File(path);
		if(file.exists())
		{
			file.delete();
		}
    }
    
	/**
	 * Restores the instance fields from the file saveTempGame writes. The file is read as
	 * consecutive big-endian ints into a 100-slot array, and fields are then taken by position.
	 * The order below must therefore match saveTempGame entry for entry; a new field must go at
	 * the same position in both methods.
	 */
	public void loadTempGame()
	{
		int cnt = 0; 
		int ary[] = new int[100]; 
		
		String path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/game/popies/temp_save.dat";
		File file = new File(path);
			
		// If the file is missing or a read fails, the exception is only printed and the
		// assignments below still run, taking 0 for every value that was not read.
		try
		{
			InputStream in = new FileInputStream(file);
			BufferedInputStream bis = new BufferedInputStream(in);
			DataInputStream dis = new DataInputStream(bis);
			// Reads until available() reports nothing left. saveTempGame writes exactly 100 ints,
			// which fills the array.
			while(dis.available()>0)
			{
				ary[cnt++] = dis.readInt();
			}
			dis.close();
		}
    	catch(FileNotFoundException e)
    	{
    		e.printStackTrace();
    	}
    	catch(IOException e)
    	{
    		e.printStackTrace();
    	}
    	
    	// 60 values are consumed from here on; the remaining 40 ints that saveTempGame writes are
    	// zero padding.
    	int i = 0;
    	missedMonster = ary[i++];
    	missedMonster5 = ary[i++];
    	missedMonster10 = ary[i++];
    	missedMonster15 = ary[i++];
    	missedMonster20 = ary[i++];    	
    	hurt = ary[i++];
    	hurt5 = ary[i++];
    	hurt10 = ary[i++];
    	hurt15 = ary[i++];
    	hurt20 = ary[i++];
    	
    	normalMonsterKill = ary[i++];
    	fatMonsterKill = ary[i++];
    	soldierMonsterKill = ary[i++];
    	shadowMonsterKill = ary[i++];
    	ghostMonsterKill = ary[i++];
    	bossKill = ary[i++];
    	
    	// The file stores elapsed milliseconds, not a timestamp, and subtracting that from now
    	// resumes the clock. For example, a saved 90000 makes now - playStartMillis equal 90
    	// seconds right after loading.
    	playStartMillis = System.currentTimeMillis()-ary[i++];
    	
		totalCoin = ary[i++];
		MAX_HP = ary[i++];
		hp = ary[i++];
		coin = ary[i++];
        score = ary[i++];
        spendCoin = ary[i++];
        level = ary[i++];
        levelPoint = ary[i++];
        // Restored rather than recomputed, so a resumed game keeps the base its difficulty
        // produced when the session began.
        LEVEL_POINT_BASE = ary[i++];
        hammer0UsedCount = ary[i++];
        hammer1UsedCount = ary[i++];
        hammer2UsedCount = ary[i++];
        hammer3UsedCount = ary[i++];
        skill1UsedCount = ary[i++];
        skill2UsedCount = ary[i++];
        skill3UsedCount = ary[i++];
        gunUsedCount = ary[i++];
        rocketUsedCount = ary[i++]; 
        hughHammerUsedCount = ary[i++];
        cureHammerUsedCount = ary[i++];
        shitUsedCount = ary[i++];
        wingUsedCount = ary[i++];
        fireUsedCount = ary[i++];
        lightningUsedCount = ary[i++];
        iceUsedCount = ary[i++];
        frameCount = ary[i++];
        skill1Count = ary[i++];
        skill2Count = ary[i++];
        skill3Count = ary[i++];
        cureHammerCount = ary[i++];
        shitHammerCount = ary[i++];
        hughHammerCount = ary[i++];
        gunCount = ary[i++];
        rocketCount = ary[i++];
        wingCount = ary[i++];
        currentSkill = ary[i++];  
        totalFlutter = ary[i++];
        missedFlutter = ary[i++];
        continueFlutter = ary[i++];
        hammerType = ary[i++];
    	elementType = ary[i++];
        lastShopFrame = ary[i++];
        androidKill = ary[i++];
		// The floor is not stored in the file, so it is rebuilt from the level using the same
		// boundaries as renderSwapBG: levels 1-5 get FLOOR_1, 6-10 FLOOR_2, 11-15 FLOOR_3 and
		// 16-20 FLOOR_4. Level 12, for instance, gets FLOOR_3, and level 21 or above keeps the
		// current floor.
		if(level<6)
		{
			land.updateBD(ResourceMgr.FLOOR_1);
		}
		else if(level<11)
		{
			land.updateBD(ResourceMgr.FLOOR_2);
		}
		else if(level<16)
		{
			land.updateBD(ResourceMgr.FLOOR_3);
		}
		else if(level<21)
		{
			land.updateBD(ResourceMgr.FLOOR_4);
		}
	}
	
	/**
	 * Writes the snapshot loadTempGame reads: 60 fields in a fixed order, padded with zeros to 100
	 * ints, so the file is always 400 bytes. renderSwapBG calls this at the start of every level,
	 * and DataMgr is saved at the end as well.
	 */
	public void saveTempGame()
	{
		int ary[] = new int[100];
		int i = 0;
		ary[i++] = missedMonster;
		ary[i++] = missedMonster5;
		ary[i++] = missedMonster10;
		ary[i++] = missedMonster15;
		ary[i++] = missedMonster20;
		ary[i++] = hurt;
		ary[i++] = hurt5;
		ary[i++] = hurt10;
		ary[i++] = hurt15;
		ary[i++] = hurt20;
		ary[i++] = normalMonsterKill;
		ary[i++] = fatMonsterKill;
		ary[i++] = soldierMonsterKill;
		ary[i++] = shadowMonsterKill;
		ary[i++] = ghostMonsterKill;
		ary[i++] = bossKill;
		// Stored as elapsed milliseconds in an int, which loadTempGame subtracts from the current
		// time.
		ary[i++] = (int)(System.currentTimeMillis()-playStartMillis);
		ary[i++] = totalCoin;
		ary[i++] = MAX_HP;
		ary[i++] = hp;
		ary[i++] = coin;
		ary[i++] = score; 
		ary[i++] = spendCoin;
		ary[i++] = level;
		ary[i++] = levelPoint;
		ary[i++] = LEVEL_POINT_BASE;
		ary[i++] = hammer0UsedCount;
		ary[i++] = hammer1UsedCount;
		ary[i++] = hammer2UsedCount;
		ary[i++] = hammer3UsedCount;
		ary[i++] = skill1UsedCount;
		ary[i++] = skill2UsedCount;
		ary[i++] = skill3UsedCount;
		ary[i++] = gunUsedCount;
		ary[i++] = rocketUsedCount; 
		ary[i++] = hughHammerUsedCount;
		ary[i++] = cureHammerUsedCount;
		ary[i++] = shitUsedCount;
		ary[i++] = wingUsedCount;
		ary[i++] = fireUsedCount;
		ary[i++] = lightningUsedCount;
		ary[i++] = iceUsedCount;
		ary[i++] = frameCount;
		ary[i++] = skill1Count;
		ary[i++] = skill2Count;
		ary[i++] = skill3Count; 
		ary[i++] = cureHammerCount;
		ary[i++] = shitHammerCount;
		ary[i++] = hughHammerCount;
		ary[i++] = gunCount;
		ary[i++] = rocketCount;
		ary[i++] = wingCount;
		ary[i++] = currentSkill;      
		ary[i++] = totalFlutter;
		ary[i++] = missedFlutter;
		ary[i++] = continueFlutter;
		ary[i++] = hammerType;
		ary[i++] = elementType;
		ary[i++] = lastShopFrame;
		ary[i++] = androidKill;
		
		String path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/game/popies/temp_save.dat";
		File file = new File(path);
		// Creates the game/popies directory on first use. A failure here is only printed, and the
		// write below is still attempted.
		if(!file.exists())
		{
			try
			{
				file.getParentFile().mkdirs();
				file.createNewFile();
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
		}
		
		try
		{
			file.createNewFile();
			// Opening a FileOutputStream replaces the file's previous contents, and closing the
			// DataOutputStream also closes the buffered and file streams under it.
			OutputStream out = new FileOutputStream(file);
			BufferedOutputStream bos = new BufferedOutputStream(out);
			DataOutputStream dos = new DataOutputStream(bos);
			for(i=0;i<ary.length;i++)
			{
				dos.writeInt(ary[i]);
			}
			dos.flush();
			dos.close();
		}
    	catch(IOException e)
    	{
    		e.printStackTrace();
    	}
    	
    	// Runs even when writing the temp file failed, because that exception is caught and only
    	// printed.
    	DataMgr.getInstance().save();
	}

	/**
	 * Ends a session: adds its counters to the lifetime totals in DataMgr, saves them, deletes the
	 * temp save, and returns 37 achievement flags. Threshold flags are set only when this session
	 * carries a total across the threshold (old < T and old + session >= T). One-off flags are set
	 * only when their DataMgr marker was still 0, so each achievement is reported once even though
	 * the markers are rewritten on every qualifying run.
	 */
	public boolean[] saveEndGame(int addPoint)
	{
		// Flag indices: 0-5 kill counts, 6-10 accuracy, 11 play time, 12 coins, 13-17 missed
		// monsters, 18 top difficulty, 19-20 hammer-only, 21-22 shop spending, 23-25 total kills,
		// 26-27 finished levels, 28-30 clear counts, 31 last blood, 32-36 perfect runs.
		boolean[] ret = new boolean[37];
		for(int i=0;i<ret.length;i++)
		{
			ret[i] = false;
		}
		
		// Upgrade points are credited first and unconditionally, whatever the outcome of the
		// session.
		dataMgr.setUpgradePoint(dataMgr.getUpgradePoint()+addPoint);
		// Example: 990 lifetime kills plus 15 from this session crosses 1000 and sets ret[0]. A
		// later session starting from 1005 fails the first check, so the flag is not raised again.
		if(dataMgr.getNormalMonsterKill() < 1000 && dataMgr.getNormalMonsterKill()+normalMonsterKill >= 1000)
		{
			ret[0] = true;
		}
		dataMgr.setNormalMonsterKill(dataMgr.getNormalMonsterKill()+normalMonsterKill);
		
		if(dataMgr.getFatMonsterKill() < 1000 && dataMgr.getFatMonsterKill()+fatMonsterKill >= 1000)
		{
			ret[1] = true;
		}
		dataMgr.setFatMonsterKill(dataMgr.getFatMonsterKill()+fatMonsterKill);
		
		if(dataMgr.getSoldierMonsterKill() < 1000 && dataMgr.getSoldierMonsterKill()+soldierMonsterKill >= 1000)
		{
			ret[2] = true;
		}
		dataMgr.setSoldierMonsterKill(dataMgr.getSoldierMonsterKill()+soldierMonsterKill);
		
		if(dataMgr.getShadowMonsterKill() < 1000 && dataMgr.getShadowMonsterKill()+shadowMonsterKill >= 1000)
		{
			ret[3] = true;
		}
		dataMgr.setShadowMonsterKill(dataMgr.getShadowMonsterKill()+shadowMonsterKill);
		
		// Ghost kills use a lower threshold of 500, and boss kills use 50.
		if(dataMgr.getGhostMonsterKill() < 500 && dataMgr.getGhostMonsterKill()+ghostMonsterKill >= 500)
		{
			ret[4] = true;
		}
		dataMgr.setGhostMonsterKill(dataMgr.getGhostMonsterKill()+ghostMonsterKill);
		
		if(dataMgr.getBossKill() < 50 && dataMgr.getBossKill()+bossKill >= 50)
		{
			ret[5] = true;
		}
		dataMgr.setBossKill(dataMgr.getBossKill()+bossKill);
		
		// The long difference is cast to int before dividing, so 125400 ms becomes 125 seconds.
		// The achievement at 3600*100 seconds corresponds to 100 hours of accumulated play.
		int runSeconds = (int)(System.currentTimeMillis()-playStartMillis)/1000;
		if(dataMgr.getPlaySecond() < 3600*100 && dataMgr.getPlaySecond()+runSeconds >= 3600*100)
		{
			ret[11] = true;
		}
		dataMgr.setPlaySecond(dataMgr.getPlaySecond()+runSeconds);
		
		// Only level 21 counts as a completed run here. ret[18] requires the best cleared
		// difficulty to have been exactly 8 before a clear at difficulty 9. Math.max keeps the
		// stored best from ever falling.
		if(level == 21)
		{
			if(dataMgr.getDifficultyCleared() == 8 && dataMgr.getDifficulty() == 9)
			{
				ret[18] = true;
			}
			dataMgr.setDifficultyCleared(Math.max(dataMgr.getDifficultyCleared(),dataMgr.getDifficulty()));
		}
		
		// Recomputed from the per-kind counters, so androidKill, which is merged separately
		// further down, does not count toward the total-kill thresholds.
		totalKill=normalMonsterKill+fatMonsterKill+soldierMonsterKill+shadowMonsterKill+ghostMonsterKill+bossKill;
		if(dataMgr.getTotalKill() < 10000 && dataMgr.getTotalKill()+totalKill >= 10000)
		{
			ret[23] = true;
		}
		if(dataMgr.getTotalKill() < 50000 && dataMgr.getTotalKill()+totalKill >= 50000)
		{
			ret[24] = true;
		}
		if(dataMgr.getTotalKill() < 100000 && dataMgr.getTotalKill()+totalKill >= 100000)
		{
			ret[25] = true;
		}
		
		dataMgr.setTotalKill(dataMgr.getTotalKill()+totalKill);
		
		
		// level - 1 levels count as finished: a session ending on level 7 adds 6, and a completed
		// run at level 21 adds 20.
		if(dataMgr.getTotalFinishedLevel() < 100 && dataMgr.getTotalFinishedLevel()+level-1 >= 100)
		{
			ret[26] = true;
		}
		if(dataMgr.getTotalFinishedLevel() < 1000 && dataMgr.getTotalFinishedLevel()+level-1 >= 1000)
		{
			ret[27] = true;
		}
		dataMgr.setTotalFinishedLevel(dataMgr.getTotalFinishedLevel()+level-1);
		
		// getTotalClear is read before the increment below, so a value of 9 means this clear is
		// the 10th; likewise 19 means the 20th and 49 the 50th.
		if(level == 21 && dataMgr.getTotalClear() == 9)
		{
			ret[28] = true;
		}
		if(level == 21 && dataMgr.getTotalClear() == 19)
		{
			ret[29] = true;
		}
		if(level == 21)
		{
			if(dataMgr.getTotalClear() == 49)
			{
				ret[30] = true;
			}
			dataMgr.setTotalClear(dataMgr.getTotalClear()+1);
		}
		
		// Every achievement in this block requires difficulty 3 or higher. At lower difficulties,
		// flags 6-10, 12-17, 19-22 and 31-36 stay false and their DataMgr markers are left
		// untouched.
		if(dataMgr.getDifficulty()>=3)
		{
			// The miss ratio uses float division: 9 misses in 100 taps gives 0.09, which passes
			// the 0.2, 0.15 and 0.1 checks but not 0.05. With no taps at all, 0/0 is NaN and every
			// comparison is false, so none of these flags can be earned without tapping.
			if((float)missedFlutter/totalFlutter < 0.2 && level == 21)
			{
				// The marker is rewritten on every qualifying run, but ret reports the achievement
				// only on the first, while the marker was still 0.
				if(dataMgr.getIsAccuracy80()==0)
				{
					ret[6] = true;
				}
				
				dataMgr.setIsAccuracy80(1);
			}
			if((float)missedFlutter/totalFlutter < 0.15 && level == 21)
			{
				if(dataMgr.getIsAccuracy85()==0)
				{
					ret[7] = true;
				}
				
				dataMgr.setIsAccuracy85(1);
			}
			if((float)missedFlutter/totalFlutter < 0.1 && level == 21)
			{
				if(dataMgr.getIsAccuracy90()==0)
				{
					ret[8] = true;
				}
				
				dataMgr.setIsAccuracy90(1);
			}
			if((float)missedFlutter/totalFlutter < 0.05 && level == 21)
			{
				if(dataMgr.getIsAccuracy95()==0)
				{
					ret[9] = true;
				}
				
				dataMgr.setIsAccuracy95(1);
			}
			// Requires exactly zero misses with at least one tap, because 0f divided by a zero
			// total is NaN, not 0.
			if((float)missedFlutter/totalFlutter == 0 && level == 21)
			{
				if(dataMgr.getIsAccuracy100()==0)
				{
					ret[10] = true;
				}
				
				dataMgr.setIsAccuracy100(1);
			}
			if(totalCoin>=1000)
			{
				if(dataMgr.getIsTotalCoin1000()==0)
				{
					ret[12] = true;
				}
				
				dataMgr.setIsTotalCoin1000(1);
			}
			// missedMonster5 and the other suffixed counters are judged only once the session has
			// reached the matching level, here level 6.
			if(missedMonster5 <= 0 && level >= 6)
			{
				if(dataMgr.getNoMissedMonster5()==0)
				{
					ret[13] = true;
				}
				
				dataMgr.setNoMissedMonster5(1);
			}
			if(missedMonster10 <= 0 && level >= 11)
			{
				if(dataMgr.getNoMissedMonster10()==0)
				{
					ret[14] = true;
				}
				
				dataMgr.setNoMissedMonster10(1);
			}
			if(missedMonster15 <= 0 && level >= 16)
			{
				if(dataMgr.getNoMissedMonster15()==0)
				{
					ret[15] = true;
				}
				
				dataMgr.setNoMissedMonster15(1);
			}
			if(missedMonster20 <= 0 && level >= 21)
			{
				if(dataMgr.getNoMissedMonster20()==0)
				{
					ret[16] = true;
				}
				
				dataMgr.setNoMissedMonster20(1);
			}
			if(missedMonster <= 0 && level >= 21)
			{
				if(dataMgr.getNoMissedMonster()==0)
				{
					ret[17] = true;
				}
				
				dataMgr.setNoMissedMonster(1);
			}
			// Qualifies when a completed run used none of the twelve skills, item hammers, wing or
			// elements; the four basic hammers are allowed.
			if(skill1UsedCount <= 0 && skill2UsedCount <= 0 && skill3UsedCount <= 0 && gunUsedCount <= 0 && rocketUsedCount <= 0
					&& hughHammerUsedCount <= 0 && cureHammerUsedCount <= 0 && shitUsedCount <= 0 && wingUsedCount <= 0 && fireUsedCount <= 0
					&& lightningUsedCount <= 0 && iceUsedCount <= 0 && level == 21)
			{
				if(dataMgr.getIsHammerOnly()==0)
				{
					ret[19] = true;
				}
				
				dataMgr.setIsHammerOnly(1);
			}
			// A stricter variant that also forbids hammers 1 to 3, leaving only hammer 0.
			if(hammer1UsedCount <= 0 && hammer2UsedCount <= 0 && hammer3UsedCount <= 0 && skill1UsedCount <= 0 && skill2UsedCount <= 0 && skill3UsedCount <= 0 && gunUsedCount <= 0 && rocketUsedCount <= 0
					&& hughHammerUsedCount <= 0 && cureHammerUsedCount <= 0 && shitUsedCount <= 0 && wingUsedCount <= 0 && fireUsedCount <= 0
					&& lightningUsedCount <= 0 && iceUsedCount <= 0 && level == 21)
			{
				if(dataMgr.getIsHammer0Only()==0)
				{
					ret[20] = true;
				}
				
				dataMgr.setIsHammer0Only(1);
			}
			if(spendCoin <= 0 && level >= 21)
			{
				if(dataMgr.getIsNoShop()==0)
				{
					ret[21] = true;
				}
				
				dataMgr.setIsNoShop(1);
			}
			if(spendCoin >= 1000 && level >= 21)
			{
				if(dataMgr.getIsSpend1000()==0)
				{
					ret[22] = true;
				}
				
				dataMgr.setIsSpend1000(1);
			}
			// Only an hp of exactly 1 at the end of a completed run counts.
			if(hp==1 && level == 21)
			{
				if(dataMgr.getIsLastBlood()==0)
				{
					ret[31] = true;
				}
				
				dataMgr.setIsLastBlood(1);
			}
			if(hurt5 <= 0 && level >= 6)
			{
				if(dataMgr.getIsPerfect5()==0)
				{
					ret[32] = true;
				}
				
				dataMgr.setIsPerfect5(1);	
			}
			if(hurt10 <= 0 && level >= 11)
			{
				if(dataMgr.getIsPerfect10()==0)
				{
					ret[33] = true;
				}
				
				dataMgr.setIsPerfect10(1);
			}
			if(hurt15 <= 0 && level >= 16)
			{
				if(dataMgr.getIsPerfect15()==0)
				{
					ret[34] = true;
				}
				
				dataMgr.setIsPerfect15(1);
			}
			if(hurt20 <= 0 && level >= 21)
			{
				if(dataMgr.getIsPerfect20()==0)
				{
					ret[35] = true;
				}
				
				dataMgr.setIsPerfect20(1);
			}
			if(hurt <= 0 && level >= 21)
			{
				if(dataMgr.getIsPerfect()==0)
				{
					ret[36] = true;
				}
				
				dataMgr.setIsPerfect(1);
			}
		}
				
		// Per-difficulty records are stored at difficulty + 1, so difficulty 0 uses index 1 and
		// difficulty 9 uses index 10.
		int index = dataMgr.getDifficulty()+1;
		if(level == 21)
		{
			dataMgr.setDifficultyClear(index,dataMgr.getDifficultyClear(index)+1);
		}
		// The best score is updated after any ending, cleared or not, whenever this session beats
		// the stored record.
		if(score > dataMgr.getDifficultyScore(index))
		{
			dataMgr.setDifficultyScore(index,score);
		}
		// Lifetime usage counters are plain sums with no thresholds attached.
		dataMgr.setHammer0UsedCount(dataMgr.getHammer0UsedCount()+hammer0UsedCount);
		dataMgr.setHammer1UsedCount(dataMgr.getHammer1UsedCount()+hammer1UsedCount);
		dataMgr.setHammer2UsedCount(dataMgr.getHammer2UsedCount()+hammer2UsedCount);
		dataMgr.setHammer3UsedCount(dataMgr.getHammer3UsedCount()+hammer3UsedCount);
		dataMgr.setSkill1UsedCount(dataMgr.getSkill1UsedCount()+skill1UsedCount);
		dataMgr.setSkill2UsedCount(dataMgr.getSkill2UsedCount()+skill2UsedCount);
		dataMgr.setSkill3UsedCount(dataMgr.getSkill3UsedCount()+skill3UsedCount);
		dataMgr.setGunUsedCount(dataMgr.getGunUsedCount()+gunUsedCount);
		dataMgr.setRocketUsedCount(dataMgr.getRocketUsedCount()+rocketUsedCount);
		dataMgr.setHughHammerUsedCount(dataMgr.getHughHammerUsedCount()+hughHammerUsedCount);
		dataMgr.setCureHammerUsedCount(dataMgr.getCureHammerUsedCount()+cureHammerUsedCount);
		dataMgr.setShitUsedCount(dataMgr.getShitUsedCount()+shitUsedCount);
		dataMgr.setWingUsedCount(dataMgr.getWingUsedCount()+wingUsedCount);
		dataMgr.setFireUsedCount(dataMgr.getFireUsedCount()+fireUsedCount);
		dataMgr.setLightningUsedCount(dataMgr.getLightningUsedCount()+lightningUsedCount);
		dataMgr.setIceUsedCount(dataMgr.getIceUsedCount()+iceUsedCount);
		dataMgr.setAndroidKill(dataMgr.getAndroidKill()+androidKill);
		// Persists the merged totals, removes the mid-game save, and then asks the main screen to
		// refresh its continue button once the temp file is gone.
		dataMgr.save();
		eraseTempSave();
		battle.main.updateContBtn();

		return ret;
	}

    /**
     * Draws one frame in layers, each over the previous one: the floor, the slot objects, the
     * hammers, then full-screen overlays for the damage flash, the level change, the boss defeat
     * and the game-over cover. Bitmap filtering is on only from after the floor until the final
     * reset.
     */
    public void render(Canvas canvas)  throws Exception
	{
	    renderLands(canvas);
	    canvas.setDrawFilter(setfil);
	    renderObjects(canvas);
	    renderHammer(canvas);
	    // flashRed is consumed here in render, one step per drawn frame, rather than in update.
	    if(flashRed>0)
	    {
	    	flashRed--;
	    	renderFlashRed(canvas);
	    }
	    
	    if(swapBGCount>=0)
	    	renderSwapBG(canvas);
		// On level 20, once the final boss selected by extraLevel has no HP left, the screen
		// flickers white over everything drawn so far.
		if((level == 20 && boss2HP<=0 && extraLevel==0) || (level == 20 && bossAndroidHP<=0 && extraLevel==1))
		{
			renderBossDie(canvas);
		}
	    
		if(gameOverCount>=0)
		{
			renderCover(canvas);
		}
		
		canvas.setDrawFilter(resetfil);
	}
    
    /**
     * frameCount%3*255/2 evaluates as ((frameCount % 3) * 255) / 2, so the alpha cycles through 0,
     * 127 and 255 every three frames.
     */
    public void renderBossDie(Canvas canvas)
    {
    	canvas.drawARGB(frameCount%3*255/2, 255, 255, 255);
    }
    
    /**
     * gameOverCount falling from 20 to 0 maps to alpha rising from 0 to 255. At 15, for example,
     * the cover is 5*255/20 = 63.
     */
    public void renderCover(Canvas canvas)
    {
		int alpha = (20-gameOverCount)*255/20;
		canvas.drawARGB(alpha, 0, 0, 0);
    }
    
    /**
     * Runs the level change one step per frame while canSwapLevel holds, counting swapBGCount down
     * from 50. Above 15 it only waits; at 15 it pauses; 14 to 11 fade to black; 10 to 6 stay black
     * while the game is saved and the tips are shown; 5 to 1 fade back in; 0 unpauses and closes
     * the gate. Starting from 50, the fade-out begins 36 gated frames later.
     */
    public void renderSwapBG(Canvas canvas)
    {
    	if(canSwapLevel)
    	{
    		// Dialogs take priority. With the menu open nothing happens and the count stays
    		// frozen. With the tips dialog open, the count is pinned at 8 and the screen kept
    		// black, so the sequence waits there; once the tips close it moves from 8 to 7 without
    		// requesting tips again.
    		if(battle.menuDialog.isShowing())
    		{
    			
    		}
    		else if(battle.tipsDialog.isShowing())
    		{
    			//keep black
    			swapBGCount = 8;
    			canvas.drawARGB(255, 0, 0, 0);
    		}
			else if(swapBGCount<0)
			{
				// A negative count with the gate still open just releases the pause and closes the
				// gate.
				isPause = false;
				canSwapLevel = false;
			}
			else if(swapBGCount==0)
			{
				// The last step moves the count to -1, the idle value, and resumes play.
				swapBGCount--;
				isPause = false;
				canSwapLevel = false;
			}
			else if(swapBGCount>0 && swapBGCount <= 5)
			{
				// Fade-in. The count is lowered before the alpha is computed, so entries 5 down to
				// 1 draw alphas of 204, 153, 102, 51 and 0.
				isPause = true;
				swapBGCount--;
				int alpha = (int)(255*(swapBGCount/5f));
				canvas.drawARGB(alpha, 0, 0, 0);
				// Resets levelPoint to exactly the current level's threshold, discarding any
				// overflow. With base 30 on level 4, it becomes 3*30 = 90.
				levelPoint = levelPointRatio[level-1]*LEVEL_POINT_BASE;
			}
			else if(swapBGCount>5 && swapBGCount <= 10)
			{
				isPause = true;
				// The count equals 10 only once per transition. So the loading page is hidden, a
				// temp save is written and battle.changeHP(2) is applied once per level start,
				// including the first level after init.
				if(swapBGCount == 10)
				{
					battle.hideLoadingPage();
					saveTempGame();
					battle.changeHP(2);
				}
				// Because the count is lowered first, the tips below fire on the frame that enters
				// with 9.
				swapBGCount--;
			
				canvas.drawARGB(255, 0, 0, 0);
				
                // Each level chooses its title image (a zh-locale variant plus a default) and the
                // list of resource ids passed to showTips. Levels 1, 6, 11 and 16 also swap the
                // floor, matching the mapping in loadTempGame.
                if(swapBGCount == 8)
                {
                	if(level==1)
                	{
                		ResourceMgr.changeLocaleImage((ImageView)battle.tipsDialog.findViewById(R.id.titleImg),
                				new String[]{"zh"},
                				new int[]{
                				R.drawable.title_level_1_zh
                				},
                				R.drawable.title_level_1
                				);
            			battle.showTips(new int[]{ResourceMgr.COIN_1,ResourceMgr.HEART_1,ResourceMgr.MONSTER_NORMAL_1,ResourceMgr.SHOP_1,ResourceMgr.BOX_1});
            			land.updateBD(ResourceMgr.FLOOR_1);
                	}
                	else if(level==2)
                	{
                		ResourceMgr.changeLocaleImage((ImageView)battle.tipsDialog.findViewById(R.id.titleImg),
                				new String[]{"zh"},
                				new int[]{
                				R.drawable.title_level_2_zh
                				},
                				R.drawable.title_level_2
                				);
            			battle.showTips(new int[]{ResourceMgr.HAMMER_1,ResourceMgr.MONSTER_NORMAL_2,ResourceMgr.ELEMENT_1,ResourceMgr.ELEMENT_2,ResourceMgr.ELEMENT_3});
                	}
                	else if(level==3)
                	{
                		ResourceMgr.changeLocaleImage((ImageView)battle.tipsDialog.findViewById(R.id.titleImg),
                				new String[]{"zh"},
                				new int[]{
                				R.drawable.title_level_3_zh
                				},
                				R.drawable.title_level_3
                				);
            			battle.showTips(new int[]{ResourceMgr.HAMMER_2,ResourceMgr.MONSTER_FAT_1});
                	}
                	else if(level==4)
                	{
                		ResourceMgr.changeLocaleImage((ImageView)battle.tipsDialog.findViewById(R.id.titleImg),
                				new String[]{"zh"},
                				new int[]{R.drawable.title_level_4_zh},
                				R.drawable.title_level_4
                				);
            			battle.showTips(new int[]{ResourceMgr.HAMMER_3,ResourceMgr.MONSTER_NORMAL_3,ResourceMgr.BIRD_1,ResourceMgr.HAMMER_CURE});
                	}
                	else if(level==5)
                	{
                		ResourceMgr.changeLocaleImage((ImageView)battle.tipsDialog.findViewById(R.id.titleImg),
                				new String[]{"zh"},
                				new int[]{R.drawable.title_level_5_zh},
                				R.drawable.title_level_5
                				);
            			battle.showTips(new int[]{ResourceMgr.MONSTER_FAT_2,ResourceMgr.HAMMER_HUGH});
                	}
                	else if(level==6)
                	{
                		ResourceMgr.changeLocaleImage((ImageView)battle.tipsDialog.findViewById(R.id.titleImg),
                				new String[]{"zh"},
                				new int[]{R.drawable.title_level_6_zh},
                				R.drawable.title_level_6
                				);
            			battle.showTips(new int[]{ResourceMgr.MONSTER_SOLDIER_1,ResourceMgr.BOX_2,ResourceMgr.EGG_1,ResourceMgr.WING_1,ResourceMgr.ICON_GUN_1});
            			land.updateBD(ResourceMgr.FLOOR_2);
                	}
                	else if(level==7)
                	{
                		ResourceMgr.changeLocaleImage((ImageView)battle.tipsDialog.findViewById(R.id.titleImg),
                				new String[]{"zh"},
                				new int[]{R.drawable.title_level_7_zh},
                				R.drawable.title_level_7
                				);
            			battle.showTips(new int[]{ResourceMgr.MONSTER_SHADOW_1,ResourceMgr.SHIT_1});
                	}
                	else if(level==8)
                	{
                		ResourceMgr.changeLocaleImage((ImageView)battle.tipsDialog.findViewById(R.id.titleImg),
                				new String[]{"zh"},
                				new int[]{R.drawable.title_level_8_zh},
                				R.drawable.title_level_8
                				);
            			battle.showTips(new int[]{ResourceMgr.MONSTER_SOLDIER_2});
                	}
                	else if(level==9)
                	{
                		ResourceMgr.changeLocaleImage((ImageView)battle.tipsDialog.findViewById(R.id.titleImg),
                				new String[]{"zh"},
                				new int[]{R.drawable.title_level_9_zh},
                				R.drawable.title_level_9
                				);
            			battle.showTips(new int[]{});
                	}
                	else if(level==10)
                	{
                		ResourceMgr.changeLocaleImage((ImageView)battle.tipsDialog.findViewById(R.id.titleImg),
                				new String[]{"zh"},
                				new int[]{R.drawable.title_level_10_zh},
                				R.drawable.title_level_10
                				);
            			battle.showTips(new int[]{ResourceMgr.BOSS_1});
                	}
                	else if(level==11)
                	{
                		ResourceMgr.changeLocaleImage((ImageView)battle.tipsDialog.findViewById(R.id.titleImg),
                				new String[]{"zh"},
                				new int[]{R.drawable.title_level_11_zh},
                				R.drawable.title_level_11
                				);
            			battle.showTips(new int[]{ResourceMgr.MONSTER_GHOST_1,ResourceMgr.BOX_3,ResourceMgr.EGG_2});
            			land.updateBD(ResourceMgr.FLOOR_3);
                	}
                	else if(level==12)
                	{
                		ResourceMgr.changeLocaleImage((ImageView)battle.tipsDialog.findViewById(R.id.titleImg),
                				new String[]{"zh"},
                				new int[]{R.drawable.title_level_12_zh},
                				R.drawable.title_level_12
                				);
            			battle.showTips(new int[]{});
                	}
                	else if(level==13)
                	{
                		ResourceMgr.changeLocaleImage((ImageView)battle.tipsDialog.findViewById(R.id.titleImg),
                				new String[]{"zh"},
                				new int[]{R.drawable.title_level_13_zh},
                				R.drawable.title_level_13
                				);
            			battle.showTips(new int[]{ResourceMgr.MONSTER_SHADOW_2});
                	}
                	else if(level==14)
                	{
                		ResourceMgr.changeLocaleImage((ImageView)battle.tipsDialog.findViewById(R.id.titleImg),
                				new String[]{"zh"},
                				new int[]{R.drawable.title_level_14_zh},
                				R.drawable.title_level_14
                				);
            			battle.showTips(new int[]{});
                	}
                	else if(level==15)
                	{
                		ResourceMgr.changeLocaleImage((ImageView)battle.tipsDialog.findViewById(R.id.titleImg),
                				new String[]{"zh"},
                				new int[]{R.drawable.title_level_15_zh},
                				R.drawable.title_level_15
                				);
            			battle.showTips(new int[]{ResourceMgr.MONSTER_SOLDIER_3,ResourceMgr.ICON_ROCKET_1});
                	}
                	else if(level==16)
                	{
                		ResourceMgr.changeLocaleImage((ImageView)battle.tipsDialog.findViewById(R.id.titleImg),
                				new String[]{"zh"},
                				new int[]{R.drawable.title_level_16_zh},
                				R.drawable.title_level_16
                				);
            			battle.showTips(new int[]{ResourceMgr.EGG_3});
            			land.updateBD(ResourceMgr.FLOOR_4);
                	}
                	else if(level==17)
                	{
                		ResourceMgr.changeLocaleImage((ImageView)battle.tipsDialog.findViewById(R.id.titleImg),
                				new String[]{"zh"},
                				new int[]{R.drawable.title_level_17_zh},
                				R.drawable.title_level_17
                				);
            			battle.showTips(new int[]{});
                	}
                	else if(level==18)
                	{
                		ResourceMgr.changeLocaleImage((ImageView)battle.tipsDialog.findViewById(R.id.titleImg),
                				new String[]{"zh"},
                				new int[]{R.drawable.title_level_18_zh},
                				R.drawable.title_level_18
                				);
            			battle.showTips(new int[]{});
                	}
                	else if(level==19)
                	{
                		ResourceMgr.changeLocaleImage((ImageView)battle.tipsDialog.findViewById(R.id.titleImg),
                				new String[]{"zh"},
                				new int[]{R.drawable.title_level_19_zh},
                				R.drawable.title_level_19
                				);
            			battle.showTips(new int[]{});
                	}
                	else if(level==20)
                	{
                		ResourceMgr.changeLocaleImage((ImageView)battle.tipsDialog.findViewById(R.id.titleImg),
                				new String[]{"zh"},
                				new int[]{R.drawable.title_level_final_zh},
                				R.drawable.title_level_final
                				);
            			// The final level lists both final boss pools and the ghost variant that
            			// update spawns for BOSS_2_2.
            			battle.showTips(new int[]{ResourceMgr.BOSS_2,ResourceMgr.BOSS_2_2,ResourceMgr.BOSS_ANDROID});
                	}
                }
			}
			else if(swapBGCount>10 && swapBGCount < 15)
			{
				// Fade-out. Entries 14 down to 11 lower the count first and draw alphas of 102,
				// 153, 204 and 255, ending fully black as the black phase begins.
				isPause = true;
				swapBGCount--;
				int alpha = (int)(255*((15f-swapBGCount)/5f));
				canvas.drawARGB(alpha, 0, 0, 0);
			}
			else if(swapBGCount==15)
			{
				// The first paused frame; nothing is drawn over the game yet.
				swapBGCount--;
				isPause = true;
			}
			else if(swapBGCount>15)
			{
				// Waiting phase from 50 down to 16: nothing is drawn and play continues. The count
				// advances only on frames where update has left the gate open, which requires
				// every effect and main object to be gone.
				swapBGCount--;
			}
		}
    }

    /**
     * Alternates a translucent red and a translucent white veil (alpha 150) by parity. With
     * flashRed set to 4, render passes 3, 2, 1 and 0 on four frames, drawing red, white, red,
     * white.
     */
    private void renderFlashRed(Canvas canvas)
    {
    	if(flashRed%2==1)
        {
          	 canvas.drawARGB(150, 255, 0, 0);
        }
        else
        {
          	 canvas.drawARGB(150, 255, 255, 255);
        }
    }
    
	/**
	 * Chooses the backdrop: plain black on the tips step of a level change, a pulsing colour when
	 * extraLevel is 1, and the floor bitmap otherwise.
	 */
	private void renderLands(Canvas canvas)  throws Exception
	{
		if(swapBGCount!=8)
		{
			if(extraLevel == 1)
			{
				// point runs from 1 to 64 over a 64-frame cycle. Red rises as point*4 to 128 and
				// blue as point*2 to 64, then both fall back. For example, frameCount 40 gives
				// point 41 and the colour (92, 0, 46).
				int point = frameCount%64+1;
				if(point<=32)
				{
					canvas.drawARGB(255, point*4, 0, point*2);
				}
				else
				{
					canvas.drawARGB(255, (64-point)*4, 0, (64-point)*2);
				}
			}
			else
				land.draw(canvas);
		}      
        else
        {
        	 canvas.drawARGB(255, 0, 0, 0);
        }
	}

	/**
	 * For each slot from 8 down to 0, draws one main object. It prefers targetAry[k] while that
	 * object is alive; otherwise it searches the pools in a fixed order (boxes, eggs, bird,
	 * monsters, bosses, coins, hearts, items, area damage, icons, shop) for the first live object.
	 * The slot's overlays are then drawn on top.
	 */
	private void renderObjects(Canvas canvas) 
	{   
		for(int k=ENEMY_BUFFER_NUM-1;k>=0;k--)
		{
			boolean isDraw = false;
			
			// targetAry[k] is null before the first spawn in that slot, so it is null-checked
			// before its status is read.
			if(targetAry[k]!=null && targetAry[k].getStatus()!=ObjectBase.STATUS_DIE)
			{
				targetAry[k].draw(canvas);
			}
			else
			{
				// Fallback search for a live object that is not the recorded target, such as a
				// coin or heart, which update never assigns to targetAry. drawActiveObject records
				// the first hit as the target, so the next frame takes the first branch.
				isDraw = drawActiveObject(box1Ary[k],k,canvas);
				if(isDraw)
				{
					drawSlotOverlays(canvas,k);
					// continue skips the drawSlotOverlays call at the end of the loop, so each
					// slot's overlays are drawn exactly once, on top of its main object.
					continue;
				}
	
				isDraw = drawActiveObject(box2Ary[k],k,canvas);
				if(isDraw)
				{
					drawSlotOverlays(canvas,k);
					continue;
				}
	
				isDraw = drawActiveObject(box3Ary[k],k,canvas);
				if(isDraw)
				{
					drawSlotOverlays(canvas,k);
					continue;
				}

				isDraw = drawActiveObject(egg1Ary[k],k,canvas);
				if(isDraw)
				{
					drawSlotOverlays(canvas,k);
					continue;
				}
	
				isDraw = drawActiveObject(egg2Ary[k],k,canvas);
				if(isDraw)
				{
					drawSlotOverlays(canvas,k);
					continue;
				}
	
				isDraw = drawActiveObject(egg3Ary[k],k,canvas);
				if(isDraw)
				{
					drawSlotOverlays(canvas,k);
					continue;
				}

				isDraw = drawActiveObject(birdAry[k],k,canvas);
				if(isDraw)
				{
					drawSlotOverlays(canvas,k);
					continue;
				}

				isDraw = drawActiveObject(monsterNormal1Ary[k],k,canvas);
				if(isDraw)
				{
					drawSlotOverlays(canvas,k);
					continue;
				}

				isDraw = drawActiveObject(monsterNormal2Ary[k],k,canvas);
				if(isDraw)
				{
					drawSlotOverlays(canvas,k);
					continue;
				}

				isDraw = drawActiveObject(monsterFat1Ary[k],k,canvas);
				if(isDraw)
				{
					drawSlotOverlays(canvas,k);
					continue;
				}

				isDraw = drawActiveObject(monsterFat2Ary[k],k,canvas);
				if(isDraw)
				{
					drawSlotOverlays(canvas,k);
					continue;
				}

				isDraw = drawActiveObject(monsterSoldier1Ary[k],k,canvas);
				if(isDraw)
				{
					drawSlotOverlays(canvas,k);
					continue;
				}

				isDraw = drawActiveObject(monsterSoldier2Ary[k],k,canvas);
				if(isDraw)
				{
					drawSlotOverlays(canvas,k);
					continue;
				}

				isDraw = drawActiveObject(monsterSoldier3Ary[k],k,canvas);
				if(isDraw)
				{
					drawSlotOverlays(canvas,k);
					continue;
				}

				isDraw = drawActiveObject(monsterShadow1Ary[k],k,canvas);
				if(isDraw)
				{
					drawSlotOverlays(canvas,k);
					continue;
				}

				isDraw = drawActiveObject(monsterShadow2Ary[k],k,canvas);
				if(isDraw)
				{
					drawSlotOverlays(canvas,k);
					continue;
				}

				isDraw = drawActiveObject(monsterNormal3Ary[k],k,canvas);
				if(isDraw)
				{
					drawSlotOverlays(canvas,k);
					continue;
				}

				isDraw = drawActiveObject(monsterGhost1Ary[k],k,canvas);
				if(isDraw)
				{
					drawSlotOverlays(canvas,k);
					continue;
				}

				isDraw = drawActiveObject(boss1Ary[k],k,canvas);
				if(isDraw)
				{
					drawSlotOverlays(canvas,k);
					continue;
				}

				isDraw = drawActiveObject(boss2Ary[k],k,canvas);
				if(isDraw)
				{
					drawSlotOverlays(canvas,k);
					continue;
				}

				isDraw = drawActiveObject(boss22Ary[k],k,canvas);
				if(isDraw)
				{
					drawSlotOverlays(canvas,k);
					continue;
				}

				isDraw = drawActiveObject(bossAndroidAry[k],k,canvas);
				if(isDraw)
				{
					drawSlotOverlays(canvas,k);
					continue;
				}

				isDraw = drawActiveObject(coin1Ary[k],k,canvas);
				if(isDraw)
				{
					drawSlotOverlays(canvas,k);
					continue;
				}
				
				isDraw = drawActiveObject(coin2Ary[k],k,canvas);
				if(isDraw)
				{
					drawSlotOverlays(canvas,k);
					continue;
				}
				
				isDraw = drawActiveObject(coin3Ary[k],k,canvas);
				if(isDraw)
				{
					drawSlotOverlays(canvas,k);
					continue;
				}
				
				isDraw = drawActiveObject(coin4Ary[k],k,canvas);
				if(isDraw)
				{
					drawSlotOverlays(canvas,k);
					continue;
				}
				
				isDraw = drawActiveObject(coin5Ary[k],k,canvas);
				if(isDraw)
				{
					drawSlotOverlays(canvas,k);
					continue;
				}

				
				isDraw = drawActiveObject(heart1Ary[k],k,canvas);
				if(isDraw)
				{
					drawSlotOverlays(canvas,k);
					continue;
				}
				
				isDraw = drawActiveObject(heart2Ary[k],k,canvas);
				if(isDraw)
				{
					drawSlotOverlays(canvas,k);
					continue;
				}
				
				isDraw = drawActiveObject(heart3Ary[k],k,canvas);
				if(isDraw)
				{
					drawSlotOverlays(canvas,k);
					continue;
				}
				
				isDraw = drawActiveObject(heart4Ary[k],k,canvas);
				if(isDraw)
				{
					drawSlotOverlays(canvas,k);
					continue;
				}
				
				isDraw = drawActiveObject(wingAry[k],k,canvas);
				if(isDraw)
				{
					drawSlotOverlays(canvas,k);
					continue;
				}
				isDraw = drawActiveObject(cureHammerAry[k],k,canvas);
				if(isDraw)
				{
					drawSlotOverlays(canvas,k);
					continue;
				}
				isDraw = drawActiveObject(hughHammerAry[k],k,canvas);
				if(isDraw)
				{
					drawSlotOverlays(canvas,k);
					continue;
				}
				isDraw = drawActiveObject(gunAry[k],k,canvas);
				if(isDraw)
				{
					drawSlotOverlays(canvas,k);
					continue;
				}	
				isDraw = drawActiveObject(rocketAry[k],k,canvas);
				if(isDraw)
				{
					drawSlotOverlays(canvas,k);
					continue;
				}		
				isDraw = drawActiveObject(shitAry[k],k,canvas);
				if(isDraw)
				{
					drawSlotOverlays(canvas,k);
					continue;
				}	
				isDraw = drawActiveObject(bombAry[k],k,canvas);
				if(isDraw)
				{
					drawSlotOverlays(canvas,k);
					continue;
				}
				
				isDraw = drawActiveObject(areaDamage1Ary[k],k,canvas);
				if(isDraw)
				{
					drawSlotOverlays(canvas,k);
					continue;
				}
				isDraw = drawActiveObject(areaDamage2Ary[k],k,canvas);
				if(isDraw)
				{
					drawSlotOverlays(canvas,k);
					continue;
				}
				isDraw = drawActiveObject(areaDamage3Ary[k],k,canvas);
				if(isDraw)
				{
					drawSlotOverlays(canvas,k);
					continue;
				}	
				
				isDraw = drawActiveObject(hammer0iconAry[k],k,canvas);
				if(isDraw)
				{
					drawSlotOverlays(canvas,k);
					continue;
				}
				isDraw = drawActiveObject(hammer1iconAry[k],k,canvas);
				if(isDraw)
				{
					drawSlotOverlays(canvas,k);
					continue;
				}
				isDraw = drawActiveObject(hammer2iconAry[k],k,canvas);
				if(isDraw)
				{
					drawSlotOverlays(canvas,k);
					continue;
				}
				isDraw = drawActiveObject(hammer3iconAry[k],k,canvas);
				if(isDraw)
				{
					drawSlotOverlays(canvas,k);
					continue;
				}	
				
				isDraw = drawActiveObject(elementFireIconAry[k],k,canvas);
				if(isDraw)
				{
					drawSlotOverlays(canvas,k);
					continue;
				}
				isDraw = drawActiveObject(elementLightningIconAry[k],k,canvas);
				if(isDraw)
				{
					drawSlotOverlays(canvas,k);
					continue;
				}
				isDraw = drawActiveObject(elementIceIconAry[k],k,canvas);
				if(isDraw)
				{
					drawSlotOverlays(canvas,k);
					continue;
				}
				
				isDraw = drawActiveObject(shop1Ary[k],k,canvas);
				if(isDraw)
				{
					drawSlotOverlays(canvas,k);
					continue;
				}
			}

			// Reached when the target branch drew, or when the search found nothing live; in both
			// cases the overlays are still drawn exactly once.
			drawSlotOverlays(canvas,k);
		}     
	}

    /**
     * Draws obj and returns true if its status is not STATUS_DIE. In that case obj also becomes
     * the slot's targetAry entry, and the slot's spawn countdown gains one frame. obj must be
     * non-null; every pool element passed here was filled by init.
     */
    public boolean drawActiveObject(ObjectBase obj,int k,Canvas canvas)
    {
    	boolean ret = false;
		if(obj.getStatus()!=ObjectBase.STATUS_DIE)
		{
			obj.draw(canvas);
			ret = true;
			targetAry[k] = obj;
			appearMap[k].frameCountDown++;
		}
		return ret;
    }
    
    /**
     * Draws every live overlay of slot k in a fixed order, the eye monster first and the number
     * display last, so numbers end up on top. Any number of overlays can be live together.
     */
    public void drawSlotOverlays(Canvas canvas,int k)
    {
        if(monsterEye1Ary[k].getStatus()!=ObjectBase.STATUS_DIE)
        {
			monsterEye1Ary[k].draw(canvas);
        }
        
        if(effect0Ary[k].getStatus()!=ObjectBase.STATUS_DIE)
    	{
    	    effect0Ary[k].draw(canvas);
    	}
        
        if(effect1Ary[k].getStatus()!=ObjectBase.STATUS_DIE)
    	{
    		effect1Ary[k].draw(canvas);
    	}
    	
        if(effect2Ary[k].getStatus()!=ObjectBase.STATUS_DIE)
    	{
        	effect2Ary[k].draw(canvas);
    	}
        
        if(effect3Ary[k].getStatus()!=ObjectBase.STATUS_DIE)
    	{
        	effect3Ary[k].draw(canvas);
    	}
        
        if(effectCureAry[k].getStatus()!=ObjectBase.STATUS_DIE)
    	{
        	effectCureAry[k].draw(canvas);
    	}
        
        if(effectShitAry[k].getStatus()!=ObjectBase.STATUS_DIE)
    	{
        	effectShitAry[k].draw(canvas);
    	}
        
        if(elementFireAry[k].getStatus()!=ObjectBase.STATUS_DIE)
        {
        	elementFireAry[k].draw(canvas);
        }
        
        if(elementLightningAry[k].getStatus()!=ObjectBase.STATUS_DIE)
        {
        	elementLightningAry[k].draw(canvas);
        }
        
        if(elementIceAry[k].getStatus()!=ObjectBase.STATUS_DIE)
        {
        	elementIceAry[k].draw(canvas);
        }
        
        if(effectEnd1Ary[k].getStatus()!=ObjectBase.STATUS_DIE)
        {
        	effectEnd1Ary[k].draw(canvas);
        }
        
        if(numberShowAry[k].getStatus()!=ObjectBase.STATUS_DIE)
        {
        	numberShowAry[k].draw(canvas);
        }
    }
    
	/**
	 * Draws the live hammers of the current set, slot 8 first. hammerAry must already have been
	 * set by updateHammer.
	 */
	private void renderHammer(Canvas canvas) 
	{
		for(int j=ENEMY_BUFFER_NUM-1;j>=0;j--)
		{
			if(hammerAry[j].getStatus()!=ObjectBase.STATUS_DIE)
 		 	 		hammerAry[j].draw(canvas);
		} 	 	
	}

	/**
	 * Adds points but caps them at the next level's threshold, so one call advances at most one
	 * level. Example with base 30 on level 3: 80 + 50 = 130 is capped at 3*30 = 90. getLevel then
	 * returns 4, every slot's spawn schedule is redrawn, and a level change starts at swapBGCount
	 * 50.
	 */
	public void addLevelPoint(int val)
	{
		levelPoint+=val;
		levelPoint = Math.min(levelPoint, levelPointRatio[level]*LEVEL_POINT_BASE);
		if(getLevel()!=level)
		{
            //init next map
            for(int i=0;i<ENEMY_BUFFER_NUM;i++)
            {
            	// The schedulers are redrawn while level still holds the old value, using the same
            	// random stagger as init.
            	appearMap[i].getNext();
            	appearMap[i].frameCountDown+=Math.random()*i%100;
            }
			
			level = getLevel();
			swapBGCount = 50;
			canSwapLevel = true;
		}
	}
    
    /**
     * Scans the thresholds from index 20 downward and returns one more than the first index whose
     * threshold levelPoint reaches. With base 30 and 100 points, index 4 needs 150 and fails,
     * index 3 needs 90 and passes, so the result is 4. 750*base or more gives 21, and since index
     * 0 needs 0, any non-negative total gives at least 1.
     */
    private int getLevel()
    {
    	int ret = 20;
    	while(ret >= 0 && levelPoint < levelPointRatio[ret]*LEVEL_POINT_BASE)
    	{
    		ret--;
    	}
		return ret + 1;
    }
    
    /**
     * Advances one frame. It handles the completed-run and game-over countdowns first. While hp is
     * above 0, it then runs either post-boss mode, where only hammers, effects and the final boss
     * pool animate, or normal play, where attacks launch, spawns are scheduled, and each slot's
     * effects plus one main object update. The frame's count of live objects then decides whether
     * a pending level change may proceed.
     */
    public void update()
	{
    	frameCount++;
    	// Level 21 means the run is complete. Every slot's target and eye are set to STATUS_DIE
    	// each frame, and the 20-frame cover countdown starts; the frame that starts it returns
    	// early.
    	if(level>=21)
    	{
    		for(int k=0;k<ENEMY_BUFFER_NUM;k++)
    		{
    			if(targetAry[k]!=null)
    				targetAry[k].setStatus(ObjectBase.STATUS_DIE);
    			monsterEye1Ary[k].setStatus(ObjectBase.STATUS_DIE);
    		}
    		
    		if(gameOverCount < 0)
    		{
    			gameOverCount = 20;
    			
    			return;
    		}
    		// On later frames the countdown drops by one. Until it reaches 0, execution falls
    		// through to the hp checks and the per-slot update below.
    		gameOverCount--;
    		
			if(gameOverCount<=0)
			{
		    	isPause = true;
		    	// The isShowing check keeps the result dialog from being opened again on later
		    	// frames while the count stays at or below 0.
		    	if(!battle.resultDialog.isShowing())
		    		battle.showResult();
		    	return;
			}
    	}
    	else
    	{
        	// battle.updateTime is called only while the level is below 21.
        	battle.updateTime();
    	}
		
		// The first frame with hp at or below 0 only starts the 20-frame countdown. Later frames
		// count it down and then pause and show the result. With hp at 0, nothing on the board is
		// updated meanwhile.
		if(hp <= 0 && gameOverCount <0)
		{
			//game over
			gameOverCount = 20; 
		}
		else
		{
			if(hp <= 0)
			{
				gameOverCount--;
				
				if(gameOverCount<=0)
				{
			    	isPause = true;
			    	if(!battle.resultDialog.isShowing())
			    		battle.showResult();
			    	return;
				}
			}
			
			
			// Counts live effects and main objects this frame, excluding hammers. It is used only
			// by the level-change gate at the end.
			int activeObjectCount = 0;
			
        	if(hp > 0)
        	{
        		// Once the selected final boss has no HP left (boss2HP with extraLevel 0,
        		// bossAndroidHP with extraLevel 1), attacks and spawning stop. Only hammers,
        		// effects and that boss's pool keep updating.
        		if((boss2HP<=0 && extraLevel==0) || (bossAndroidHP<=0 && extraLevel==1))
        		{
        			for(int j=0;j<ENEMY_BUFFER_NUM;j++)
        			{
                		if(hammerAry[j].getStatus()!=ObjectBase.STATUS_DIE)
                		{
                			hammerAry[j].updateInfo();
                		}   	
	            		if(effect0Ary[j].getStatus()!=ObjectBase.STATUS_DIE)
	            		{
	            			effect0Ary[j].updateInfo();
	            			activeObjectCount++;
	            		} 
	            		if(effect1Ary[j].getStatus()!=ObjectBase.STATUS_DIE)
	            		{
	            			effect1Ary[j].updateInfo();
	            			activeObjectCount++;
	            		} 	      
	            		if(effect2Ary[j].getStatus()!=ObjectBase.STATUS_DIE)
	            		{
	            			effect2Ary[j].updateInfo();
	            			activeObjectCount++;
	            		}      		
	            		if(effect3Ary[j].getStatus()!=ObjectBase.STATUS_DIE)
	            		{
	            			effect3Ary[j].updateInfo();
	            			activeObjectCount++;
	            		} 	     
	            		if(effectCureAry[j].getStatus()!=ObjectBase.STATUS_DIE)
	            		{
	            			effectCureAry[j].updateInfo();
	            			activeObjectCount++;
	            		}        			
	            		if(effectShitAry[j].getStatus()!=ObjectBase.STATUS_DIE)
	            		{
	            			effectShitAry[j].updateInfo();
	            			activeObjectCount++;
	            		}  	            		

	            		if(elementFireAry[j].getStatus()!=ObjectBase.STATUS_DIE)
	            		{
	            			elementFireAry[j].updateInfo();
	            			activeObjectCount++;
	            		}  
	            		if(elementLightningAry[j].getStatus()!=ObjectBase.STATUS_DIE)
	            		{
	            			elementLightningAry[j].updateInfo();
	            			activeObjectCount++;
	            		}  
	            		if(elementIceAry[j].getStatus()!=ObjectBase.STATUS_DIE)
	            		{
	            			elementIceAry[j].updateInfo();
	            			activeObjectCount++;
	            		}  
	            		
	            		if(effectEnd1Ary[j].getStatus()!=ObjectBase.STATUS_DIE)
	            		{
	            			effectEnd1Ary[j].updateInfo();
	            			activeObjectCount++;
	            		}
	            		
	            		if(numberShowAry[j].getStatus()!=ObjectBase.STATUS_DIE)
	            		{
	            			numberShowAry[j].updateInfo();
	            			activeObjectCount++;
	            		}	        			
	            		
	            		if(extraLevel==0)
	            		{
		            		if(boss2Ary[j].getStatus()!=ObjectBase.STATUS_DIE)
		            		{
		            			boss2Ary[j].updateInfo();
		            			activeObjectCount++;
		            		}        
	            		}
	            		else if(extraLevel==1)
	            		{
		            		if(bossAndroidAry[j].getStatus()!=ObjectBase.STATUS_DIE)
		            		{
		            			bossAndroidAry[j].updateInfo();
		            			activeObjectCount++;
		            		}        	            			            			
	            		}
        			}
        		}
        		else
        		{
	    			for(int j=0;j<ENEMY_BUFFER_NUM;j++)
	    			{
	            		// A request launches a hammer only when the slot's hammer is at
	            		// STATUS_DIE. The flag is cleared unconditionally afterwards.
	            		if(attackIndexAry[j] && hammerAry[j].getStatus()==ObjectBase.STATUS_DIE)
	            		{
		    				hammerAry[j].appear();
		           		 	hammerAry[j].flutterTarget(targetAry[j]);
	            		}  
	            		attackIndexAry[j] = false;
	            		
	            		{
		           		 	NextAppear na = appearMap[j];
		            		// Post-decrement: the spawn fires on the frame the countdown was 0,
		            		// leaving it at -1 before the retry delay or the next schedule is
		            		// applied.
		            		if(na.frameCountDown-- == 0)
		            		{
		            			if(targetAry[j]!=null && targetAry[j].getStatus()!=ObjectBase.STATUS_DIE)
		            			{
		            				// A slot that is still busy, or a pending level change,
		            				// retries later instead of spawning. The delay 45*(0.5 +
		            				// 10/(level+5)) shrinks as the level rises: 97.5 frames at
		            				// level 1, 67.5 at level 5, and 40.5 at level 20.
		            				na.frameCountDown+=45.0*(0.5+10.0/(level+5));
		            			}
		            			else if(swapBGCount > 0)
		            			{
		            				na.frameCountDown+=45.0*(0.5+10.0/(level+5));
		            			}
		            			else
		            			{
		            				// Maps the scheduled type to this slot's pooled instance and
		            				// makes it the slot's target. Type 0 spawns nothing, but
		            				// getNext still schedules the following entry.
		            				int type = na.getNextType();
		
		                			if(type == ResourceMgr.MONSTER_NORMAL_1)
		                			{
		                				targetAry[j] = monsterNormal1Ary[j];
		                			}
		                			else if(type == ResourceMgr.MONSTER_NORMAL_2)
		                			{
		                				targetAry[j] = monsterNormal2Ary[j];
		                			}
		                			else if(type == ResourceMgr.MONSTER_FAT_1)
		                			{
		                				targetAry[j] = monsterFat1Ary[j];
		                			}
		                			else if(type == ResourceMgr.MONSTER_FAT_2)
		                			{
		                				targetAry[j] = monsterFat2Ary[j];
		                			}
		                			else if(type == ResourceMgr.MONSTER_SOLDIER_1)
		                			{
		                				targetAry[j] = monsterSoldier1Ary[j];
		                			}
		                			else if(type == ResourceMgr.MONSTER_SOLDIER_2)
		                			{
		                				targetAry[j] = monsterSoldier2Ary[j];
		                			}
		                			else if(type == ResourceMgr.MONSTER_SOLDIER_3)
		                			{
		                				targetAry[j] = monsterSoldier3Ary[j];
		                			}
		                			else if(type == ResourceMgr.MONSTER_SHADOW_1)
		                			{
		                				targetAry[j] = monsterShadow1Ary[j];
		                			}
		                			else if(type == ResourceMgr.MONSTER_SHADOW_2)
		                			{
		                				targetAry[j] = monsterShadow2Ary[j];
		                			}
		                			else if(type == ResourceMgr.MONSTER_NORMAL_3)
		                			{
		                				targetAry[j] = monsterNormal3Ary[j];
		                			}
		                			else if(type == ResourceMgr.MONSTER_GHOST_1)
		                			{
		                				targetAry[j] = monsterGhost1Ary[j];
		                			}
		                			else if(type == ResourceMgr.SHOP_1)
		                			{
		                				targetAry[j] = shop1Ary[j];
		                			}
		                			else if(type == ResourceMgr.BOX_1)
		                			{
		                				targetAry[j] = box1Ary[j];
		                			}
		                			else if(type == ResourceMgr.BOX_2)
		                			{
		                				targetAry[j] = box2Ary[j];
		                			}
		                			else if(type == ResourceMgr.BOX_3)
		                			{
		                				targetAry[j] = box3Ary[j];
		                			}
		            				else if(type == ResourceMgr.EGG_1)
		            				{
		            					targetAry[j] = egg1Ary[j];
		            				}
		            				else if(type == ResourceMgr.EGG_2)
		            				{
		            					targetAry[j] = egg2Ary[j];
		            				}
		            				else if(type == ResourceMgr.EGG_3)
		            				{
		            					targetAry[j] = egg3Ary[j];
		            				}
		                			else if(type == ResourceMgr.BIRD_1)
		                			{
		                				targetAry[j] = birdAry[j];
		                			}
		                			else if(type == ResourceMgr.BOMB_1)
		                			{
		                				targetAry[j] = bombAry[j];
		                			}
		                			else if(type == ResourceMgr.SHIT_1)
		                			{
		                				targetAry[j] = shitAry[j];
		                			}
		                			//boss
		                			else if(type == ResourceMgr.BOSS_1)
		                			{
		                				targetAry[j] = boss1Ary[j];
		                			}
		                			else if(type == ResourceMgr.BOSS_2)
		                			{
		                				targetAry[j] = boss2Ary[j];
		                			}
		                			else if(type == ResourceMgr.BOSS_2_2)
		                			{
		                				targetAry[j] = boss22Ary[j];
		                			}
		                			else if(type == ResourceMgr.BOSS_ANDROID)
		                			{
		                				targetAry[j] = bossAndroidAry[j];
		                			}
		                			
		                			if(type != 0)
		                				targetAry[j].appear();
		                			na.getNext();
		            			}
		            		}            		
	            		}
	            		
	            		if(hammerAry[j]!=null && hammerAry[j].getStatus()!=ObjectBase.STATUS_DIE)
		            	{
	            			hammerAry[j].updateInfo();
		            	}    
                		
	            		// Effects are updated every frame, independent of which main object the
	            		// slot holds.
	            		if(effect0Ary[j].getStatus()!=ObjectBase.STATUS_DIE)
	            		{
	            			effect0Ary[j].updateInfo();
	            			activeObjectCount++;
	            		} 
	            		if(effect1Ary[j].getStatus()!=ObjectBase.STATUS_DIE)
	            		{
	            			effect1Ary[j].updateInfo();
	            			activeObjectCount++;
	            		}
	            		if(effect2Ary[j].getStatus()!=ObjectBase.STATUS_DIE)
	            		{	            			
	            			effect2Ary[j].updateInfo();
	            			activeObjectCount++;
	            		}      		
	            		if(effect3Ary[j].getStatus()!=ObjectBase.STATUS_DIE)
	            		{
	            			effect3Ary[j].updateInfo();
	            			activeObjectCount++;
	            		} 	     
	            		if(effectCureAry[j].getStatus()!=ObjectBase.STATUS_DIE)
	            		{
	            			effectCureAry[j].updateInfo();
	            			activeObjectCount++;
	            		}        			
	            		if(effectShitAry[j].getStatus()!=ObjectBase.STATUS_DIE)
	            		{
	            			effectShitAry[j].updateInfo();
	            			activeObjectCount++;
	            		} 
	            		if(elementFireAry[j].getStatus()!=ObjectBase.STATUS_DIE)
	            		{
	            			elementFireAry[j].updateInfo();
	            			activeObjectCount++;
	            		}
	            		if(elementLightningAry[j].getStatus()!=ObjectBase.STATUS_DIE)
	            		{
	            			elementLightningAry[j].updateInfo();
	            			activeObjectCount++;
	            		}
	            		if(elementIceAry[j].getStatus()!=ObjectBase.STATUS_DIE)
	            		{
	            			elementIceAry[j].updateInfo();
	            			activeObjectCount++;
	            		}
	            		
	            		if(effectEnd1Ary[j].getStatus()!=ObjectBase.STATUS_DIE)
	            		{
	            			effectEnd1Ary[j].updateInfo();
	            			activeObjectCount++;
	            		}
	            		
	            		if(numberShowAry[j].getStatus()!=ObjectBase.STATUS_DIE)
	            		{
	            			numberShowAry[j].updateInfo();
	            			activeObjectCount++;
	            		}
	        			
	            		// Main objects: only the first live one in this order is updated per slot
	            		// each frame (monsters, coins, hearts, boxes, eggs, bird, bosses, items,
	            		// area damage, icons, shop). A later object in the chain stays frozen
	            		// until every earlier one in the same slot has died. This order differs
	            		// from the drawing search in renderObjects.
	            		if(monsterNormal1Ary[j].getStatus()!=ObjectBase.STATUS_DIE)
	            		{
	            			monsterNormal1Ary[j].updateInfo();
	            			activeObjectCount++;
	            		}
	            		else
	            		{
		            		if(monsterNormal2Ary[j].getStatus()!=ObjectBase.STATUS_DIE)
		            		{
		            			monsterNormal2Ary[j].updateInfo();
		            			activeObjectCount++;
		            		}            	
		            		else
		            		{
			            		if(monsterFat1Ary[j].getStatus()!=ObjectBase.STATUS_DIE)
			            		{
			            			monsterFat1Ary[j].updateInfo();
			            			activeObjectCount++;
			            		}
			            		else
			            		{
				            		if(monsterFat2Ary[j].getStatus()!=ObjectBase.STATUS_DIE)
				            		{
				            			monsterFat2Ary[j].updateInfo();
				            			activeObjectCount++;
				            		}
				            		else
				            		{
					            		if(monsterSoldier1Ary[j].getStatus()!=ObjectBase.STATUS_DIE)
					            		{
					            			monsterSoldier1Ary[j].updateInfo();
					            			activeObjectCount++;
					            		}
					            		else
					            		{
						            		if(monsterSoldier2Ary[j].getStatus()!=ObjectBase.STATUS_DIE)
						            		{
						            			monsterSoldier2Ary[j].updateInfo();
						            			activeObjectCount++;
						            		}
						            		else
						            		{
							            		if(monsterSoldier3Ary[j].getStatus()!=ObjectBase.STATUS_DIE)
							            		{
							            			monsterSoldier3Ary[j].updateInfo();
							            			activeObjectCount++;
							            		}
							            		else
							            		{
								            		if(monsterShadow1Ary[j].getStatus()!=ObjectBase.STATUS_DIE)
								            		{
								            			monsterShadow1Ary[j].updateInfo();
								            			activeObjectCount++;
								            		}
								            		else
								            		{
									            		if(monsterShadow2Ary[j].getStatus()!=ObjectBase.STATUS_DIE)
									            		{
									            			monsterShadow2Ary[j].updateInfo();
									            			activeObjectCount++;
									            		}
									            		else
									            		{
										            		if(monsterNormal3Ary[j].getStatus()!=ObjectBase.STATUS_DIE)
										            		{
										            			monsterNormal3Ary[j].updateInfo();
										            			activeObjectCount++;
										            		}
										            		else
										            		{
											            		if(monsterGhost1Ary[j].getStatus()!=ObjectBase.STATUS_DIE)
											            		{
											            			monsterGhost1Ary[j].updateInfo();
											            			activeObjectCount++;
											            		}
											            		else
											            		{
												            		if(coin1Ary[j].getStatus()!=ObjectBase.STATUS_DIE)
												            		{
												            			coin1Ary[j].updateInfo();
												            			activeObjectCount++;
												            		}
												            		else
												            		{
													            		if(coin2Ary[j].getStatus()!=ObjectBase.STATUS_DIE)
													            		{
													            			coin2Ary[j].updateInfo();
													            			activeObjectCount++;
													            		}
													            		else
													            		{
														            		if(coin3Ary[j].getStatus()!=ObjectBase.STATUS_DIE)
														            		{
														            			coin3Ary[j].updateInfo();
														            			activeObjectCount++;
														            		}
														            		else
														            		{
															            		if(coin4Ary[j].getStatus()!=ObjectBase.STATUS_DIE)
															            		{
															            			coin4Ary[j].updateInfo();
															            			activeObjectCount++;
															            		}
															            		else
															            		{
																            		if(coin5Ary[j].getStatus()!=ObjectBase.STATUS_DIE)
																            		{
																            			coin5Ary[j].updateInfo();
																            			activeObjectCount++;
																            		}
																            		else
																            		{
																	            		if(heart1Ary[j].getStatus()!=ObjectBase.STATUS_DIE)
																	            		{
																	            			heart1Ary[j].updateInfo();
																	            			activeObjectCount++;
																	            		}
																	            		else
																	            		{
																		            		if(heart2Ary[j].getStatus()!=ObjectBase.STATUS_DIE)
																		            		{
																		            			heart2Ary[j].updateInfo();
																		            			activeObjectCount++;
																		            		}
																		            		else
																		            		{
																			            		if(heart3Ary[j].getStatus()!=ObjectBase.STATUS_DIE)
																			            		{
																			            			heart3Ary[j].updateInfo();
																			            			activeObjectCount++;
																			            		}
																			            		else
																			            		{
																				            		if(heart4Ary[j].getStatus()!=ObjectBase.STATUS_DIE)
																				            		{
																				            			heart4Ary[j].updateInfo();
																				            			activeObjectCount++;
																				            		}
																				            		else
																				            		{
																					            		if(box1Ary[j].getStatus()!=ObjectBase.STATUS_DIE)
																					            		{
																					            			box1Ary[j].updateInfo();
																					            			activeObjectCount++;
																					            		}
																					            		else
																					            		{
																						            		if(box2Ary[j].getStatus()!=ObjectBase.STATUS_DIE)
																						            		{
																						            			box2Ary[j].updateInfo();
																						            			activeObjectCount++;
																						            		}
																						            		else
																						            		{
																							            		if(box3Ary[j].getStatus()!=ObjectBase.STATUS_DIE)
																							            		{
																							            			box3Ary[j].updateInfo();
																							            			activeObjectCount++;
																							            		}
																							            		else 
																							            		{
																								            		if(egg1Ary[j].getStatus()!=ObjectBase.STATUS_DIE)
																								            		{
																								            			egg1Ary[j].updateInfo();
																								            			activeObjectCount++;
																								            		}
																								            		else 
																								            		{
																									            		if(egg2Ary[j].getStatus()!=ObjectBase.STATUS_DIE)
																									            		{
																									            			egg2Ary[j].updateInfo();
																									            			activeObjectCount++;
																									            		}
																									            		else 
																									            		{
																										            		if(egg3Ary[j].getStatus()!=ObjectBase.STATUS_DIE)
																										            		{
																										            			egg3Ary[j].updateInfo();
																										            			activeObjectCount++;
																										            		}
																										            		else
																										            		{		
																											            		if(birdAry[j].getStatus()!=ObjectBase.STATUS_DIE)
																											            		{
																											            			birdAry[j].updateInfo();
																											            			activeObjectCount++;
																											            		}
																											            		else
																											            		{
																												            		// From the bosses onward the chain becomes a flat
																												            		// else-if, with the same rule of one update per slot
																												            		// per frame.
																												            		if(boss1Ary[j].getStatus()!=ObjectBase.STATUS_DIE)
																												            		{
																												            			boss1Ary[j].updateInfo();
																												            			activeObjectCount++;
																												            		}
																												            		else if(boss2Ary[j].getStatus()!=ObjectBase.STATUS_DIE)
																												            		{
																												            			boss2Ary[j].updateInfo();
																												            			activeObjectCount++;
																												            		}
																												            		else if(boss22Ary[j].getStatus()!=ObjectBase.STATUS_DIE)
																												            		{
																												            			boss22Ary[j].updateInfo();
																												            			activeObjectCount++;
																												            		}
																												            		else if(bossAndroidAry[j].getStatus()!=ObjectBase.STATUS_DIE)
																												            		{
																												            			bossAndroidAry[j].updateInfo();
																												            			activeObjectCount++;
																												            		}
																												            		else if(wingAry[j].getStatus()!=ObjectBase.STATUS_DIE)
																												            		{
																												            			wingAry[j].updateInfo();
																												            			activeObjectCount++;
																												            		}
																												            		else if(cureHammerAry[j].getStatus()!=ObjectBase.STATUS_DIE)
																												            		{
																												            			cureHammerAry[j].updateInfo();
																												            			activeObjectCount++;
																												            		}
																												            		else if(hughHammerAry[j].getStatus()!=ObjectBase.STATUS_DIE)
																												            		{
																												            			hughHammerAry[j].updateInfo();
																												            			activeObjectCount++;
																												            		}
																												            		else if(gunAry[j].getStatus()!=ObjectBase.STATUS_DIE)
																												            		{
																												            			gunAry[j].updateInfo();
																												            			activeObjectCount++;
																												            		}
																												            		else if(rocketAry[j].getStatus()!=ObjectBase.STATUS_DIE)
																												            		{
																												            			rocketAry[j].updateInfo();
																												            			activeObjectCount++;
																												            		}
																												            		else if(shitAry[j].getStatus()!=ObjectBase.STATUS_DIE)
																												            		{
																												            			shitAry[j].updateInfo();
																												            			activeObjectCount++;
																												            		}
																												            		else if(bombAry[j].getStatus()!=ObjectBase.STATUS_DIE)
																												            		{
																												            			bombAry[j].updateInfo();
																												            			activeObjectCount++;
																												            		}
																												            		else if(areaDamage1Ary[j].getStatus()!=ObjectBase.STATUS_DIE)
																												            		{
																												            			areaDamage1Ary[j].updateInfo();
																												            			activeObjectCount++;
																												            		}
																												            		else if(areaDamage2Ary[j].getStatus()!=ObjectBase.STATUS_DIE)
																												            		{
																												            			areaDamage2Ary[j].updateInfo();
																												            			activeObjectCount++;
																												            		}
																												            		else if(areaDamage3Ary[j].getStatus()!=ObjectBase.STATUS_DIE)
																												            		{
																												            			areaDamage3Ary[j].updateInfo();
																												            			activeObjectCount++;
																												            		}
																												            		else if(hammer0iconAry[j].getStatus()!=ObjectBase.STATUS_DIE)
																												            		{
																												            			hammer0iconAry[j].updateInfo();
																												            			activeObjectCount++;
																												            		}
																												            		else if(hammer1iconAry[j].getStatus()!=ObjectBase.STATUS_DIE)
																												            		{
																												            			hammer1iconAry[j].updateInfo();
																												            			activeObjectCount++;
																												            		}
																												            		else if(hammer2iconAry[j].getStatus()!=ObjectBase.STATUS_DIE)
																												            		{
																												            			hammer2iconAry[j].updateInfo();
																												            			activeObjectCount++;
																												            		}
																												            		else if(hammer3iconAry[j].getStatus()!=ObjectBase.STATUS_DIE)
																												            		{
																												            			hammer3iconAry[j].updateInfo();
																												            			activeObjectCount++;
																												            		}
																												            		else if(elementFireIconAry[j].getStatus()!=ObjectBase.STATUS_DIE)
																												            		{
																												            			elementFireIconAry[j].updateInfo();
																												            			activeObjectCount++;
																												            		}
																												            		else if(elementLightningIconAry[j].getStatus()!=ObjectBase.STATUS_DIE)
																												            		{
																												            			elementLightningIconAry[j].updateInfo();
																												            			activeObjectCount++;
																												            		}
																												            		else if(elementIceIconAry[j].getStatus()!=ObjectBase.STATUS_DIE)
																												            		{
																												            			elementIceIconAry[j].updateInfo();
																												            			activeObjectCount++;
																												            		}
																												            		else if(shop1Ary[j].getStatus()!=ObjectBase.STATUS_DIE)
																												            		{
																												            			shop1Ary[j].updateInfo();
																												            			activeObjectCount++;
																												            		}
																											            		}
																										            		}
																									            		}
																								            		}
																							            		}
																						            		}
																					            		}
																				            		}
																			            		}
																		            		}
																	            		}
																            		}
															            		}
														            		}
													            		}
												            		}
											            		}
										            		}
									            		}
								            		}
							            		}
						            		}
					            		}
				            		}
			            		}
		            		}
	            		}
	        		}
        		}
        		
        		// While a level change is pending, the gate opens only on frames with no live
        		// effects or main objects, and any live object closes it again, so renderSwapBG
        		// waits until the board is clear. Once swapBGCount reaches 0, the gate is left to
        		// renderSwapBG.
        		if(swapBGCount>0)
        		{
        			if(activeObjectCount==0)
        			{
        				canSwapLevel = true;
        			}
        			else
        			{
        				canSwapLevel = false;
        			}
        		}
        	}
		}
	}
    
    /**
     * Picks the hammer set by priority: gun, then rocket, then hugh, then shit, falling back to
     * hammerType 0 to 3. On a real change, every hammer of the old set is set to STATUS_DIE so
     * none keeps animating or drawing; the first call just adopts the set. Example: with gunCount
     * 2 and rocketCount 5, the gun set wins until gunCount drops to 0.
     */
    public void updateHammer()
    {
    	if(gunCount>0)
    	{
    		newHammerAry = hammerGunAry;
    	}
    	else if(rocketCount>0)
    	{
    		newHammerAry = hammerRocketAry;
    	}
    	else if(hughHammerCount>0)
    	{
    		newHammerAry = hammerHughAry;
    	}
    	else if(shitHammerCount>0)
    	{
    		newHammerAry = hammerShitAry;
    	}
    	else
    	{
    		if(hammerType == 0)
    		{
    			newHammerAry = hammer0Ary;
    		}
    		else if(hammerType == 1)
    		{
    			newHammerAry = hammer1Ary;
    		}
    		else if(hammerType == 2)
    		{
    			newHammerAry = hammer2Ary;
    		}
    		else if(hammerType == 3)
    		{
    			newHammerAry = hammer3Ary;
    		}
    	}
		if(hammerAry == null)
		{
			hammerAry = newHammerAry;
		}
		else if(hammerAry!=newHammerAry)
		{
			for(int i=0;i<hammerAry.length;i++)
			{
				hammerAry[i].setStatus(ObjectBase.STATUS_DIE);
			}
			
			hammerAry = newHammerAry;
		}
    	// Runs on every call, even when the set did not change.
    	battle.updateSkillCount();
    }
    
    /**
     * Counts one attempt: each call adds to totalFlutter, a miss adds to missedFlutter and resets
     * the streak, and a hit extends the streak. Example: hit, hit, miss, hit leaves 4 total, 1
     * missed and a streak of 1.
     */
    public void updateFlutterCount(boolean isMiss)
    {
    	totalFlutter++;
    	if(isMiss)
    	{
    		missedFlutter++;
    		continueFlutter = 0;
    	}
    	else
    	{
    		continueFlutter++;
    	}
    }
    
}
