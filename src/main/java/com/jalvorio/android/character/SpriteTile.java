/*
 * A Drawable that loads named frame animations from an XML resource, tracks the current animation
 * and frame, and draws the frame's sheet rectangle scaled by AppConfig ratios around a stored
 * centre point. Each of the three drawXxxThing methods draws, then calls update, which counts down
 * per-frame delays and advances the frame unless the GameWorld is paused. drawNumberThing lays out
 * up to four sheets side by side as digit slots, and which sheets are non-null picks the layout.
 * Collision tests use the current frame's rectangle, scaled by the ratios and centred on the same
 * point. loadSprite must succeed before any draw, update or collision call, since they all read
 * the animations table.
 */
package com.jalvorio.android.character;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.jalvorio.android.gameengine.AppConfig;
import com.jalvorio.android.gamegui.GameWorld;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * The inherited draw(Canvas) does nothing here; callers pick one of the drawXxxThing methods and
 * pass a scale factor w.
 */
public class SpriteTile extends Drawable{
	/**
	 * Keyed by each animation's name attribute; a later animation with the same name replaces the
	 * earlier one.
	 */
	protected Hashtable<String,AnimationSequece> animations;
	/**
	 * One parsed animation element; centerX and centerY come from the cx and cy attributes and
	 * default to 0.
	 */
	private class AnimationSequece
	{
		public ArrayList<FrameInfo> sequence;
		public boolean canLoop = false;
		public String name = "idle";
		public int centerX = 0;
		public int centerY = 0;
		public Rect collisionRect;
	}
	
	/**
	 * One framerect: a source rectangle in sheet pixels, plus the number of update calls to wait
	 * once this frame is reached.
	 */
	class FrameInfo
	{
		public Rect rect = new Rect();	
		public int nextFrameDelay = 0;
	}
	
	/**
	 * In number mode these four sheets are digit slots from left to right.
	 */
	private BitmapDrawable tileSheet;//绘制普通的图片
	private BitmapDrawable tileSheet2;//绘制挑战分数的图片
	private BitmapDrawable tileSheet3;//绘制挑战分数的图片
	private BitmapDrawable tileSheet4;//绘制挑战分数的图片
	
	/**
	 * Percentage of the destination height that is kept, anchored at the bottom; the whole source
	 * frame is squeezed into it, so at 50 a 40-pixel-tall box becomes 20 tall.
	 */
	protected int drawRatio = 100;
	protected float ORI_X = 0;
	protected float ORI_Y = 0;
	
	private float x=0;
	private float y=0;
	private float deg=0;
	int numberScore;//绘制分数
	int numberType;//0表示游戏中真实数字，1表示晶钻，2表示羽毛，3是挑战分数，
	
	private float size=1;
	
	
	private String currentAnimation = "idle";
	/**
	 * Index into the current animation's frame list; setCurrentAnimation with resetloop false
	 * keeps it, so it must also be valid for the new animation.
	 */
	protected int currentFrame = 0;
	private int waitDelay = 0;
	/**
	 * drawAppearThing reads this in tenths (0 to 10); drawNumberThing lifts the number 15 pixels
	 * per step.
	 */
	protected int appearFrame = 0;

	private ColorFilter cf;
	protected Rect srcRect = new Rect();
	/**
	 * Reused destination rectangle, created in loadSprite and overwritten by every draw.
	 */
	private RectF rect;


	
	/**
	 * No sheet is set here, so setTileSheet must be called before drawing.
	 */
	public SpriteTile(int XmlAnimationResourceId, Context context)
	{
		loadSprite( XmlAnimationResourceId, context );
	}
	
	public SpriteTile( BitmapDrawable bitmap, int XmlAnimationResourceId, Context context)
	{
		loadSprite( bitmap, XmlAnimationResourceId, context );
	}
	
	private Paint shadowPaint;
	
	/**
	 * Pull-parses the XML: an animation start tag opens a new sequence, framerect tags append to
	 * the most recent one, and the animation end tag stores it under its name.
	 */
	public void loadSprite(int xmlid, Context context)
	{
		XmlResourceParser xpp = context.getResources().getXml(xmlid);   
		animations = new Hashtable<String,AnimationSequece>();
		rect = new RectF();
		shadowPaint = new Paint();
		shadowPaint.setColor( Color.BLACK );
		shadowPaint.setAlpha( 63 );
		
		try
		{
			int eventType = xpp.getEventType();
			
			String animationname = "";
			// This placeholder has no frame list, so a framerect before any animation tag throws;
			// the exception is caught below and parsing stops.
			AnimationSequece animationsequence = new AnimationSequece();

			while (eventType != XmlPullParser.END_DOCUMENT) 				   
			{  													
				if (eventType == XmlPullParser.START_DOCUMENT) 
				{
				} else if(eventType == XmlPullParser.END_DOCUMENT) 
				{
				} else if(eventType == XmlPullParser.START_TAG) 
				{
					// Tag names are matched case-insensitively.
					if( xpp.getName().toLowerCase().equals("animation"))
					{
						animationname = xpp.getAttributeValue( null, "name" );
						animationsequence = new AnimationSequece();
						animationsequence.name = animationname;
						animationsequence.sequence = new ArrayList<FrameInfo>();
						
						animationsequence.canLoop = xpp.getAttributeBooleanValue( null, "canLoop", false );
						animationsequence.centerX = xpp.getAttributeIntValue(null, "cx", 0);
						animationsequence.centerY = xpp.getAttributeIntValue(null, "cy", 0);
					}
					else
					{
						if( xpp.getName().toLowerCase().equals("framerect"))
						{
							FrameInfo frameinfo = new FrameInfo();
							
							Rect frame = new Rect();	
							
			            	frame.top = xpp.getAttributeIntValue(null, "top", 0);
			            	frame.bottom = xpp.getAttributeIntValue(null, "bottom", 0);
			            	frame.left = xpp.getAttributeIntValue(null, "left", 0);
			            	frame.right = xpp.getAttributeIntValue(null, "right", 0);	
			            	frameinfo.rect = frame;
			            	// Without a frames attribute a frame waits 5 update calls.
			            	frameinfo.nextFrameDelay = xpp.getAttributeIntValue(null, "frames", 5 );
			            	
							animationsequence.sequence.add( frameinfo );
						}
					}
				} else if(eventType == XmlPullParser.END_TAG) 
				{
					if( xpp.getName().toLowerCase().equals("animation"))
					{
						// Hashtable rejects null keys, so every animation needs a name attribute.
						animations.put(animationname, animationsequence);
					}
				}
				eventType = xpp.next();															
			}	
			// Hashtable enumeration does not follow insertion order, so with several animations
			// the starting one is not necessarily the first in the XML. With none, nextElement
			// throws, the error is logged, and currentAnimation stays "idle".
			setCurrentAnimation( animations.keys().nextElement(), false );
		}catch (Exception e)
		{
			printError("loadSprite error", e);
		}
		// Reached even after a parse failure, because the exception is caught above.
		xpp.close();
	}
	
	public void loadSprite( BitmapDrawable bitmapDrawable, int xmlid, Context context )
	{
		// A null bitmap keeps any sheet already set.
		if( bitmapDrawable != null )
			tileSheet = bitmapDrawable;
		loadSprite( xmlid, context );
	}
	
	public void setTileSheet( BitmapDrawable bitmap){
		tileSheet = bitmap;
	}
	
	public void setTileSheet2( BitmapDrawable bitmap){
		tileSheet2 = bitmap;
	}
	
	public void setTileSheet3( BitmapDrawable bitmap){
		tileSheet3 = bitmap;
	}
	
	public void setTileSheet4( BitmapDrawable bitmap){
		tileSheet4 = bitmap;
	}
	
	public BitmapDrawable getTileSheet()
	{
		return tileSheet;
	}
	
	public BitmapDrawable getTileSheet2()
	{
		return tileSheet2;
	}
	
	public BitmapDrawable getTileSheet3()
	{
		return tileSheet3;
	}
	
	public BitmapDrawable getTileSheet4()
	{
		return tileSheet4;
	}

	public void draw(Canvas canvas) {
	}
	public void drawStandingThing(Canvas canvas,float w){
		try{
			FrameInfo frameinfo = animations.get(getCurrentAnimation()).sequence.get(currentFrame);
			Rect rclip = frameinfo.rect;
			
			
			srcRect.left = rclip.left;
			srcRect.right = rclip.right;
			srcRect.top = rclip.top;
			srcRect.bottom = rclip.bottom;
			
			// The half-size uses integer division before scaling: a frame 41 wide gives 20, and
			// with RATIO_X 1.5 and w 1 that makes x = 30, a 60-pixel box centred on getX().
			int x = (int) ((srcRect.right-srcRect.left)/2*AppConfig.RATIO_X*w);
			int y = (int) ((srcRect.bottom-srcRect.top)/2*AppConfig.RATIO_Y*w);
			
			rect.left   = (int)getX() - x;
			// The frame is drawn 12 * RATIO_Y above the stored point.
			rect.top    = (int)getY() - y-AppConfig.RATIO_Y*12;
			rect.right  = (int)getX() + x;
			rect.bottom = (int)getY() + y-AppConfig.RATIO_Y*12;
			
			rect.top = rect.bottom - (int)((rect.bottom-rect.top)*(drawRatio/100.0));
			
			canvas.drawBitmap(tileSheet.getBitmap(), srcRect, rect, null);
			
			// Running update after drawing ties animation speed to the number of draw calls; a
			// thrown exception skips it.
			update();
		}catch (Exception e)
		{
			printError("drawStandingThing error", e);
		}
	}
	
	public void drawAppearThing(Canvas canvas,float w){
		try{
			FrameInfo frameinfo = animations.get(getCurrentAnimation()).sequence.get(currentFrame);
			Rect rclip = frameinfo.rect;
			
			
			srcRect.left = rclip.left;
			srcRect.right = rclip.right;
			srcRect.top = rclip.top;
			// Only the top appearFrame/10 of the frame is taken: a frame 40 high with appearFrame
			// 5 uses source rows 0 to 20.
			srcRect.bottom = (int) (rclip.top + (appearFrame/10.0)*(rclip.bottom-rclip.top));
			
			
			int x = (int) ((srcRect.right-srcRect.left)/2*AppConfig.RATIO_X*w);
			int y = (int) ((srcRect.bottom-srcRect.top)/2*AppConfig.RATIO_Y*w);
			
			// This offset keeps the bottom edge at getY() + H/2 - 12*RATIO_Y, up to rounding, so
			// the sprite rises from a fixed base. With H 40, appearFrame 5 and both ratios and w
			// at 1, y = 10 and offset = -2, giving a box from getY()-12 to getY()+8.
			int offset = (int) (((1-appearFrame/10.0)*(rclip.bottom-rclip.top)*AppConfig.RATIO_Y*w)/2 - 12*AppConfig.RATIO_Y);
			
			rect.left   = (int)getX() - x;
			rect.top    = (int)getY() - y+offset;
			rect.right  = (int)getX() + x;
			rect.bottom = (int)getY() + y+offset;
			
			rect.top = rect.bottom - (int)((rect.bottom-rect.top)*(drawRatio/100.0));
			
			
			canvas.drawBitmap(tileSheet.getBitmap(), srcRect, rect, null);
			
			update();
		}catch (Exception e)
		{
			printError("drawAppearThing error", e);
		}
	}
	
	/**
	 * 绘制数字动画
	 */
	public void drawNumberThing(Canvas canvas,float w){
		try{
			// Vertical placement matches drawStandingThing, then the slot layout depends on
			// numberType, numberScore and which sheets are set.
			FrameInfo frameinfo = animations.get(getCurrentAnimation()).sequence.get(currentFrame);
			Rect rclip = frameinfo.rect;
			
			
			srcRect.left = rclip.left;
			srcRect.right = rclip.right;
			srcRect.top = rclip.top;
			srcRect.bottom = rclip.bottom;
			
			int x = (int) ((srcRect.right-srcRect.left)/2*AppConfig.RATIO_X*w);
			int y = (int) ((srcRect.bottom-srcRect.top)/2*AppConfig.RATIO_Y*w);
			
			int offset = 0;
			// Rises 15 unscaled pixels per appearFrame step and stays 60 pixels up from step 4
			// onward.
			if(appearFrame < 4){
				offset = appearFrame*15;
			}else{
				offset = 60;
			}
			rect.top    = (int)getY() - y-AppConfig.RATIO_Y*12-offset;
			rect.bottom = (int)getY() + y-AppConfig.RATIO_Y*12-offset;
			
			rect.top = rect.bottom - (int)((rect.bottom-rect.top)*(drawRatio/100.0));
			
			// For type 0 each slot is x wide, and the group is centred on getX(). Sheets are
			// checked from the left: with x 30 and tileSheet2 as the first set sheet, slots span
			// -45 to -15, -15 to 15 and 15 to 45. tileSheet4 is drawn in every layout, so it and
			// every sheet to the right of the first set one must be set.
			if (numberType == 0) {
				if (numberScore > 0) {
					// 游戏中线上升+1
					if(tileSheet != null){
						// 3位的描述
						rect.left   = (int)getX() - x*2;
						rect.right  = (int)getX() - x;
						canvas.drawBitmap(tileSheet.getBitmap(), srcRect, rect, null);
						
						rect.left   = (int)getX() - x;
						rect.right  = (int)getX();
						canvas.drawBitmap(tileSheet2.getBitmap(), srcRect, rect, null);
						
						rect.left   = (int)getX();
						rect.right  = (int)getX() + x;
						canvas.drawBitmap(tileSheet3.getBitmap(), srcRect, rect, null);
						
						rect.left   = (int)getX() + x;
						rect.right  = (int)getX() + x*2;
						canvas.drawBitmap(tileSheet4.getBitmap(), srcRect, rect, null);
					}else if(tileSheet2 != null){
						// 2位的描述
						rect.left   = (int)getX() - x*3/2;
						rect.right  = (int)getX() - x/2;
						canvas.drawBitmap(tileSheet2.getBitmap(), srcRect, rect, null);
						
						rect.left   = (int)getX() - x/2;
						rect.right  = (int)getX() + x/2;
						canvas.drawBitmap(tileSheet3.getBitmap(), srcRect, rect, null);
						
						rect.left   = (int)getX() + x/2;
						rect.right  = (int)getX() + x*3/2;
						canvas.drawBitmap(tileSheet4.getBitmap(), srcRect, rect, null);
					}else if(tileSheet3 != null){
						// 1位的描述
						rect.left   = (int)getX() - x;
						rect.right  = (int)getX();
						canvas.drawBitmap(tileSheet3.getBitmap(), srcRect, rect, null);
						
						rect.left   = (int)getX();
						rect.right  = (int)getX() + x;
						canvas.drawBitmap(tileSheet4.getBitmap(), srcRect, rect, null);
					}else{
						rect.left   = (int)getX() - x/2;
						rect.right  = (int)getX() + x/2;
						canvas.drawBitmap(tileSheet4.getBitmap(), srcRect, rect, null);
					}
				} else {// 游戏中下降-1
					// Same layouts as the positive case, drawn with NumberShow.redPaint.
					if (numberScore < 0) {
						if (tileSheet != null) {
							// 3位的描述
							rect.left = (int) getX() - x * 2;
							rect.right = (int) getX() - x;
							canvas.drawBitmap(tileSheet.getBitmap(), srcRect,
									rect, NumberShow.redPaint);

							rect.left = (int) getX() - x;
							rect.right = (int) getX();
							canvas.drawBitmap(tileSheet2.getBitmap(), srcRect,
									rect, NumberShow.redPaint);

							rect.left = (int) getX();
							rect.right = (int) getX() + x;
							canvas.drawBitmap(tileSheet3.getBitmap(), srcRect,
									rect, NumberShow.redPaint);

							rect.left = (int) getX() + x;
							rect.right = (int) getX() + x * 2;
							canvas.drawBitmap(tileSheet4.getBitmap(), srcRect,
									rect, NumberShow.redPaint);
						} else if (tileSheet2 != null) {
							// 2位的描述
							rect.left = (int) getX() - x * 3 / 2;
							rect.right = (int) getX() - x / 2;
							canvas.drawBitmap(tileSheet2.getBitmap(), srcRect,
									rect, NumberShow.redPaint);

							rect.left = (int) getX() - x / 2;
							rect.right = (int) getX() + x / 2;
							canvas.drawBitmap(tileSheet3.getBitmap(), srcRect,
									rect, NumberShow.redPaint);

							rect.left = (int) getX() + x / 2;
							rect.right = (int) getX() + x * 3 / 2;
							canvas.drawBitmap(tileSheet4.getBitmap(), srcRect,
									rect, NumberShow.redPaint);
						} else if (tileSheet3 != null) {
							// 1位的描述
							rect.left = (int) getX() - x;
							rect.right = (int) getX();
							canvas.drawBitmap(tileSheet3.getBitmap(), srcRect,
									rect, NumberShow.redPaint);

							rect.left = (int) getX();
							rect.right = (int) getX() + x;
							canvas.drawBitmap(tileSheet4.getBitmap(), srcRect,
									rect, NumberShow.redPaint);
						} else {
							rect.left = (int) getX() - x / 2;
							rect.right = (int) getX() + x / 2;
							canvas.drawBitmap(tileSheet4.getBitmap(), srcRect,
									rect, NumberShow.redPaint);
						}
					} else {// 游戏中两条线相交的时候0波形
						// Zero draws a single image from NumberShow.srcRect80 on tileSheet4, four
						// slots wide and y taller at top and bottom.
						if (numberScore == 0) {
							rect.left = (int) getX() - x * 2;
							rect.right = (int) getX() + x * 2;
							rect.top = rect.top - y;
							rect.bottom = rect.bottom + y;
							canvas.drawBitmap(tileSheet4.getBitmap(),
									NumberShow.srcRect80, rect,
									NumberShow.redPaint);
						}
					}
				}
			}else{// 挑战分数0 1 2 3等
				// For other types the leading slot is 2x wide and uses NumberShow.srcRect50 for
				// types 1 and 2, or srcRect80 otherwise. If neither tileSheet nor tileSheet2 is
				// set, a positive score draws nothing.
				if (numberScore >= 1) {
					if (tileSheet != null) {
						// 三位分数
						rect.left = (int) getX() - x * 5 / 2;
						rect.right = (int) getX() - x / 2;
						if(numberType ==1 || numberType == 2){
							canvas.drawBitmap(tileSheet.getBitmap(),
									NumberShow.srcRect50, rect, null);
						}else{
							canvas.drawBitmap(tileSheet.getBitmap(),
									NumberShow.srcRect80, rect, null);
						}

						rect.left = (int) getX() - x / 2;
						rect.right = (int) getX() + x / 2;
						canvas.drawBitmap(tileSheet2.getBitmap(), srcRect,
								rect, null);

						rect.left = (int) getX() + x / 2;
						rect.right = (int) getX() + x * 3 / 2;
						canvas.drawBitmap(tileSheet3.getBitmap(), srcRect,
								rect, null);

						rect.left = (int) getX() + x * 3 / 2;
						rect.right = (int) getX() + x * 5 / 2;
						canvas.drawBitmap(tileSheet4.getBitmap(), srcRect,
								rect, null);
					} else if (tileSheet2 != null) {
						// 两位分数
						rect.left = (int) getX() - x * 2;
						rect.right = (int) getX();
						if(numberType ==1 || numberType == 2){
							canvas.drawBitmap(tileSheet2.getBitmap(),
									NumberShow.srcRect50, rect, null);
						}else{
							canvas.drawBitmap(tileSheet2.getBitmap(),
									NumberShow.srcRect80, rect, null);
						}

						rect.left = (int) getX();
						rect.right = (int) getX() + x;
						canvas.drawBitmap(tileSheet3.getBitmap(), srcRect,
								rect, null);

						rect.left = (int) getX() + x;
						rect.right = (int) getX() + x * 2;
						canvas.drawBitmap(tileSheet4.getBitmap(), srcRect,
								rect, null);
					}
				}else{ // 绘制0
					// A score below 1 draws the same enlarged srcRect80 image as the type-0 zero
					// case, without the red paint.
					rect.left = (int) getX() - x * 2;
					rect.right = (int) getX() + x * 2;
					rect.top = rect.top - y;
					rect.bottom = rect.bottom + y;
					canvas.drawBitmap(tileSheet4.getBitmap(), NumberShow.srcRect80, rect,
							null);
				}
			}
			update();
		}catch (Exception e)
		{
			printError("drawAppearThing error", e);
		}
	}
	
	public int getOpacity() {
		// Always reports translucent, whatever bitmaps are set.
		return PixelFormat.TRANSLUCENT;
	}

	
	public void setAlpha(int alpha) {
	}

	
	public void setColorFilter( ColorFilter cf) {
		this.cf = cf;
	}

	
	/**
	 * A paused world freezes both the frame and the delay. Moving to a new frame loads its delay,
	 * so frames=5 keeps that frame for 6 draws. A loop back to frame 0 leaves waitDelay at 0, so
	 * frame 0 lasts one draw. A non-looping animation holds its last frame.
	 */
	public void update( )
	{
		if (!GameWorld.getInstance().isPause) {
			if (waitDelay == 0) {
				if (animations.get(getCurrentAnimation()).canLoop
						&& currentFrame == animations
								.get(getCurrentAnimation()).sequence.size() - 1)
					currentFrame = 0;
				else if (!animations.get(getCurrentAnimation()).canLoop
						&& currentFrame == animations
								.get(getCurrentAnimation()).sequence.size() - 1)
				{
					// 非循环动画停在最后一帧
				}
				else
				{
					currentFrame++;
					FrameInfo frameinfo = animations.get(getCurrentAnimation()).sequence.get(currentFrame);
					waitDelay = frameinfo.nextFrameDelay;
				}
			} else
				waitDelay--;
		}
	}
	
	public Rect getCollidRect( )
	{
		// Returns the frame's own Rect in sheet coordinates, unscaled, so changing it changes the
		// loaded frame.
		FrameInfo frameinfo = animations.get(getCurrentAnimation()).sequence.get(currentFrame);
		return frameinfo.rect;
	}
	
	public boolean hasCollided( Rect rectB )
	{
		FrameInfo frameinfo = animations.get(getCurrentAnimation()).sequence.get(currentFrame);
		
		Rect rclip = frameinfo.rect;
		
		// The test uses the current frame's rectangle scaled by RATIO_X/RATIO_Y and centred on the
		// position from setX/setY. The comparisons are strict, so touching edges count as a hit.
		float cx = getX() - rclip.exactCenterX()*AppConfig.RATIO_X, cy = getY() - rclip.exactCenterY()*AppConfig.RATIO_Y;
		if( rectB.right < cx + rclip.left*AppConfig.RATIO_X )
			return false;
		else if( rectB.left > cx + rclip.right*AppConfig.RATIO_X )
			return false;
		else if( rectB.top > cy + rclip.bottom*AppConfig.RATIO_Y )
			return false;
		else if( rectB.bottom < cy + rclip.top*AppConfig.RATIO_Y )
			return false;
		else return true;
		
	}
	
	public boolean hasCollided( RectF rectB )
	{
		FrameInfo frameinfo = animations.get(getCurrentAnimation()).sequence.get(currentFrame);
		
		Rect rclip = frameinfo.rect;
		
		// Same test as the Rect overload, for float rectangles.
		float cx = getX() - rclip.exactCenterX()*AppConfig.RATIO_X, cy = getY() - rclip.exactCenterY()*AppConfig.RATIO_Y;
		if( rectB.right < cx + rclip.left*AppConfig.RATIO_X )
			return false;
		else if( rectB.left > cx + rclip.right*AppConfig.RATIO_X )
			return false;
		else if( rectB.top > cy + rclip.bottom*AppConfig.RATIO_Y )
			return false;
		else if( rectB.bottom < cy + rclip.top*AppConfig.RATIO_Y )
			return false;
		else return true;
		
	}
	
	public boolean hasAnimationFinished( )
	{
		AnimationSequece as = animations.get(getCurrentAnimation());
		
		// A looping animation never counts as finished.
		if( currentFrame == as.sequence.size() - 1 &&
			as.canLoop == false )
			return true;
		else return false;
	}

	public void setCurrentAnimation( String currentAnimation, boolean resetloop )
	{
		
		// The name is not checked; an unknown name makes later lookups return null and fail in
		// update and in the collision methods.
		this.currentAnimation = currentAnimation;
		if( resetloop )
			currentFrame = 0;
	}
	
	public String getCurrentAnimation() {
		return currentAnimation;
	}

	/**
	 * x and y are the centre point used by every draw and collision method.
	 */
	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;

	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;

	}

	public float getDeg() {
		return deg;
	}

	public void setDeg(float deg) {
		this.deg = deg;
	}
	
	public float getSize() {
		return size;
	}

	public void setSize(float size) {
		this.size = size;
	}
	
	public int getAppearFrame() {
		return appearFrame;
	}

	public void setAppearFrame(int appearFrame) {
		this.appearFrame = appearFrame;
	}


	// 调试防崩溃相关功能
	public void printError(String tag, Throwable t)
	{
		StackTraceElement[] stes = t.getStackTrace();
		// A null localized message is added as the text "null".
		String message = t.getLocalizedMessage();
		for( StackTraceElement ste : stes )
		{
			message += "\n" + ste.toString();
		}
		// The tag includes this object's toString so logs from separate sprites can be told apart.
		Log.e( tag + "[" + this + "]", message );
	}
}
