/*
 * Shows the achievement screen. onCreate inflates the layout, sets a preloaded background and a
 * locale-dependent title image, and wires a back button that plays a click sound and closes the
 * screen. It then calls updateAchievement, which reads counters and flags from the shared DataMgr
 * instance and gives each of the 37 icons one of two star drawables. For some achievements it also
 * appends a "[current/target]" progress suffix to the matching label. A static field holds the
 * instance most recently created so other code can reach it through getInstance; onCreate sets it
 * and onDestroy clears it.
 */
package com.jalvorio.android.popieslite;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvorio.android.popies.R;
import com.jalvorio.android.resource.DataMgr;
import com.jalvorio.android.resource.ResourceMgr;

public class Achievement extends Activity {
	/**
	 * Static handle on the live screen, read through getInstance; it is set before the layout is
	 * inflated, so a caller reaching it during onCreate may find views not yet set up.
	 */
	private static Achievement me = null;
	
	/**
	 * Clears the static handle so getInstance returns null once this screen is destroyed; it sets
	 * null unconditionally, without checking that the handle still refers to this instance.
	 */
	protected void onDestroy(){
		super.onDestroy();
		finish();
		me = null;
	}
	
	/**
	 * Returns the most recently created instance, or null until onCreate has run at least once and
	 * after onDestroy.
	 */
	public static Achievement getInstance(){
		return me;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		me = this;

		setContentView(R.layout.achievement);
		
    	// Drawing cache is turned off on the background, the back button and every icon, and the
    	// background bitmap comes preloaded from ResourceMgr, not decoded here.
    	RelativeLayout bg = (RelativeLayout) findViewById(R.id.bg);
    	bg.setDrawingCacheEnabled(false);
    	bg.setBackgroundDrawable(ResourceMgr.getPreloadedBitmap(ResourceMgr.BG_75));
    	
    	ImageView title = (ImageView) findViewById(R.id.titleImg);

    	// The locale codes and drawables are parallel arrays passed with a default drawable as the
    	// last argument, so adding a language means adding an entry at the same index in both
    	// arrays.
    	ResourceMgr.changeLocaleImage(title, new String[]{"zh"}, new int[]{R.drawable.title_archievement_zh}, R.drawable.title_archievement);
    	
		Button backBtn = (Button) findViewById(R.id.backBtn);
		backBtn.setDrawingCacheEnabled(false);
		// The click plays the button sound first and then finishes only this activity, returning
		// to whatever screen started it.
		backBtn.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				ResourceMgr.playSound(ResourceMgr.SOUND_BUTTON);
				Achievement.this.finish();
			}
		});
		
		// Must run after setContentView, because updateAchievement looks every icon and label up
		// by id in the inflated layout.
		updateAchievement();
	}
	
	
	/**
	 * Rebuilds the star icons from DataMgr each time it is called, so it can be run again to
	 * refresh the screen. The labels use append, which adds to the text already shown, so each
	 * call adds another progress suffix to them. Icon aN pairs with label atN and with the N-th
	 * condition checked below.
	 */
	public void updateAchievement(){
		
		ImageView a1 = (ImageView) findViewById(R.id.a1);		
		ImageView a2 = (ImageView) findViewById(R.id.a2);		
		ImageView a3 = (ImageView) findViewById(R.id.a3);	
		ImageView a4 = (ImageView) findViewById(R.id.a4);		
		ImageView a5 = (ImageView) findViewById(R.id.a5);		
		ImageView a6 = (ImageView) findViewById(R.id.a6);		
		ImageView a7 = (ImageView) findViewById(R.id.a7);		
		ImageView a8 = (ImageView) findViewById(R.id.a8);		
		ImageView a9 = (ImageView) findViewById(R.id.a9);		
		ImageView a10 = (ImageView) findViewById(R.id.a10);		
		ImageView a11 = (ImageView) findViewById(R.id.a11);		
		ImageView a12 = (ImageView) findViewById(R.id.a12);		
		ImageView a13 = (ImageView) findViewById(R.id.a13);   	
		ImageView a14 = (ImageView) findViewById(R.id.a14);
		ImageView a15 = (ImageView) findViewById(R.id.a15);
		ImageView a16 = (ImageView) findViewById(R.id.a16);
		ImageView a17 = (ImageView) findViewById(R.id.a17);		
		ImageView a18 = (ImageView) findViewById(R.id.a18);   	
		ImageView a19 = (ImageView) findViewById(R.id.a19);
		ImageView a20 = (ImageView) findViewById(R.id.a20);		
		ImageView a21 = (ImageView) findViewById(R.id.a21);     	
		ImageView a22 = (ImageView) findViewById(R.id.a22);
		ImageView a23 = (ImageView) findViewById(R.id.a23);		
		ImageView a24 = (ImageView) findViewById(R.id.a24);
		ImageView a25 = (ImageView) findViewById(R.id.a25);
		ImageView a26 = (ImageView) findViewById(R.id.a26);
		ImageView a27 = (ImageView) findViewById(R.id.a27);
		ImageView a28 = (ImageView) findViewById(R.id.a28);
		ImageView a29 = (ImageView) findViewById(R.id.a29);
		ImageView a30 = (ImageView) findViewById(R.id.a30);
		ImageView a31 = (ImageView) findViewById(R.id.a31);
		ImageView a32 = (ImageView) findViewById(R.id.a32);
		ImageView a33 = (ImageView) findViewById(R.id.a33);		
		ImageView a34 = (ImageView) findViewById(R.id.a34);
		ImageView a35 = (ImageView) findViewById(R.id.a35);
		ImageView a36 = (ImageView) findViewById(R.id.a36);
		ImageView a37 = (ImageView) findViewById(R.id.a37);
		
		a1.setDrawingCacheEnabled(false);
		a2.setDrawingCacheEnabled(false);
		a3.setDrawingCacheEnabled(false);
		a4.setDrawingCacheEnabled(false);
		a5.setDrawingCacheEnabled(false);
		a6.setDrawingCacheEnabled(false);
		a7.setDrawingCacheEnabled(false);
		a8.setDrawingCacheEnabled(false);
		a9.setDrawingCacheEnabled(false);
		a10.setDrawingCacheEnabled(false);
		a11.setDrawingCacheEnabled(false);
		a12.setDrawingCacheEnabled(false);
		a13.setDrawingCacheEnabled(false);
		a14.setDrawingCacheEnabled(false);
		a15.setDrawingCacheEnabled(false);
		a16.setDrawingCacheEnabled(false);
		a17.setDrawingCacheEnabled(false);
		a18.setDrawingCacheEnabled(false);
		a19.setDrawingCacheEnabled(false);
		a20.setDrawingCacheEnabled(false);
		a21.setDrawingCacheEnabled(false);
		a22.setDrawingCacheEnabled(false);
		a23.setDrawingCacheEnabled(false);
		a24.setDrawingCacheEnabled(false);
		a25.setDrawingCacheEnabled(false);
		a26.setDrawingCacheEnabled(false);
		a27.setDrawingCacheEnabled(false);
		a28.setDrawingCacheEnabled(false);
		a29.setDrawingCacheEnabled(false);
		a30.setDrawingCacheEnabled(false);
		a31.setDrawingCacheEnabled(false);
		a32.setDrawingCacheEnabled(false);
		a33.setDrawingCacheEnabled(false);
		a34.setDrawingCacheEnabled(false);
		a35.setDrawingCacheEnabled(false);
		a36.setDrawingCacheEnabled(false);
		a37.setDrawingCacheEnabled(false);
		
		TextView at1 = (TextView) findViewById(R.id.at1);	
		TextView at2 = (TextView) findViewById(R.id.at2);	
		TextView at3 = (TextView) findViewById(R.id.at3);
		TextView at4 = (TextView) findViewById(R.id.at4);	
		TextView at5 = (TextView) findViewById(R.id.at5);	
		TextView at6 = (TextView) findViewById(R.id.at6);
		TextView at7 = (TextView) findViewById(R.id.at7);	
		TextView at8 = (TextView) findViewById(R.id.at8);	
		TextView at9 = (TextView) findViewById(R.id.at9);
		TextView at10 = (TextView) findViewById(R.id.at10);	
		TextView at11 = (TextView) findViewById(R.id.at11);	
		TextView at12 = (TextView) findViewById(R.id.at12);
		TextView at13 = (TextView) findViewById(R.id.at13);
		TextView at14 = (TextView) findViewById(R.id.at14);	      	
		TextView at15 = (TextView) findViewById(R.id.at15);
		TextView at16 = (TextView) findViewById(R.id.at16);		
		TextView at17 = (TextView) findViewById(R.id.at17);
		TextView at18 = (TextView) findViewById(R.id.at18);		
		TextView at19 = (TextView) findViewById(R.id.at19); 		
		TextView at20 = (TextView) findViewById(R.id.at20);	
		TextView at21 = (TextView) findViewById(R.id.at21);		
		TextView at22 = (TextView) findViewById(R.id.at22);
		TextView at23 = (TextView) findViewById(R.id.at23);
		TextView at24 = (TextView) findViewById(R.id.at24);
		TextView at25 = (TextView) findViewById(R.id.at25);
		TextView at26 = (TextView) findViewById(R.id.at26);
		TextView at27 = (TextView) findViewById(R.id.at27);
		TextView at28 = (TextView) findViewById(R.id.at28);
		TextView at29 = (TextView) findViewById(R.id.at29);
		TextView at30 = (TextView) findViewById(R.id.at30);		
		TextView at31 = (TextView) findViewById(R.id.at31);
		TextView at32 = (TextView) findViewById(R.id.at32);		
		TextView at33 = (TextView) findViewById(R.id.at33);
		TextView at34 = (TextView) findViewById(R.id.at34);
		TextView at35 = (TextView) findViewById(R.id.at35);
		TextView at36 = (TextView) findViewById(R.id.at36);
		TextView at37 = (TextView) findViewById(R.id.at37);		
		
		// All conditions read the one shared DataMgr instance, so the screen reflects whatever
		// that object holds at the moment of the call.
		DataMgr dataMgr = DataMgr.getInstance();
		
		// Count thresholds use >=. For example, 1000 kills gives archievementstar, while 999 gives
		// archievementstar2 and the label "[999/1000]".
		if(dataMgr.getNormalMonsterKill() >= 1000){
			a1.setImageResource(R.drawable.archievementstar);
		}
		else{
			a1.setImageResource(R.drawable.archievementstar2);
		}
		
		// The count is appended after the label's layout text, not capped at the target, so 1500
		// kills shows "[1500/1000]".
		at1.append("[" + dataMgr.getNormalMonsterKill() + "/1000]");
		
		if(dataMgr.getFatMonsterKill() >= 1000){
			a2.setImageResource(R.drawable.archievementstar);
		}
		else{
			a2.setImageResource(R.drawable.archievementstar2);
		}
		
		at2.append("[" + dataMgr.getFatMonsterKill() + "/1000]");
		
		if(dataMgr.getSoldierMonsterKill() >= 1000){
			a3.setImageResource(R.drawable.archievementstar);
		}
		else{
			a3.setImageResource(R.drawable.archievementstar2);
		}
		
		at3.append("[" + dataMgr.getSoldierMonsterKill() + "/1000]");
		
		if(dataMgr.getShadowMonsterKill() >= 1000){
			a4.setImageResource(R.drawable.archievementstar);
		}
		else{
			a4.setImageResource(R.drawable.archievementstar2);
		}
		
		at4.append("[" + dataMgr.getShadowMonsterKill() + "/1000]");
		
		// The targets differ per counter: ghost kills need 500 and boss kills need 50, and each
		// label shows the same target used in the comparison.
		if(dataMgr.getGhostMonsterKill() >= 500){
			a5.setImageResource(R.drawable.archievementstar);
		}
		else{
			a5.setImageResource(R.drawable.archievementstar2);
		}
		
		at5.append("[" + dataMgr.getGhostMonsterKill() + "/500]");
		
		if(dataMgr.getBossKill() >= 50){
			a6.setImageResource(R.drawable.archievementstar);
		}
		else{
			a6.setImageResource(R.drawable.archievementstar2);
		}
		
		at6.append("[" + dataMgr.getBossKill() + "/50]");
		
		// Flag achievements compare against exactly 1, so any other value, including 0, gives
		// archievementstar2; these have no progress label.
		if(dataMgr.getIsAccuracy80() == 1){
			a7.setImageResource(R.drawable.archievementstar);
		}
		else{
			a7.setImageResource(R.drawable.archievementstar2);
		}					
		
		if(dataMgr.getIsAccuracy85() == 1){
			a8.setImageResource(R.drawable.archievementstar);
		}
		else{
			a8.setImageResource(R.drawable.archievementstar2);
		}
		
		if(dataMgr.getIsAccuracy90() == 1){
			a9.setImageResource(R.drawable.archievementstar);
		}
		else{
			a9.setImageResource(R.drawable.archievementstar2);
		}
		
		if(dataMgr.getIsAccuracy95() == 1){
			a10.setImageResource(R.drawable.archievementstar);
		}
		else{
			a10.setImageResource(R.drawable.archievementstar2);
		}
		
		if(dataMgr.getIsAccuracy100() == 1){
			a11.setImageResource(R.drawable.archievementstar);
		}
		else{
			a11.setImageResource(R.drawable.archievementstar2);
		}		
		
		// The threshold is in seconds: 60 * 60 * 100 = 360000, which is 100 hours. The label
		// divides by 3600 to show hours against 100, so 360000 seconds meets the threshold and
		// shows "[100/100]".
		if(dataMgr.getPlaySecond() >= 60 * 60 * 100){
			a12.setImageResource(R.drawable.archievementstar);
		}
		else{
			a12.setImageResource(R.drawable.archievementstar2);
		}			
		
		at12.append("[" + dataMgr.getPlaySecond() / 3600 + "/100]");				
				
		if(dataMgr.getIsTotalCoin1000() == 1){
			a13.setImageResource(R.drawable.archievementstar);
		}
		else{
			a13.setImageResource(R.drawable.archievementstar2);
		}
		
		if(dataMgr.getNoMissedMonster5() == 1){
			a14.setImageResource(R.drawable.archievementstar);
		}
		else{
			a14.setImageResource(R.drawable.archievementstar2);
		}
		
		if(dataMgr.getNoMissedMonster10() == 1){
			a15.setImageResource(R.drawable.archievementstar);
		}
		else{
			a15.setImageResource(R.drawable.archievementstar2);
		}
		
		if(dataMgr.getNoMissedMonster15() == 1){
			a16.setImageResource(R.drawable.archievementstar);
		}
		else{
			a16.setImageResource(R.drawable.archievementstar2);
		}
		
		if(dataMgr.getNoMissedMonster20() == 1){
			a17.setImageResource(R.drawable.archievementstar);
		}
		else{
			a17.setImageResource(R.drawable.archievementstar2);
		}
		
		// The plain NoMissedMonster and Perfect flags are checked as separate achievements after
		// their numbered 5/10/15/20 variants, each read on its own.
		if(dataMgr.getNoMissedMonster() == 1){
			a18.setImageResource(R.drawable.archievementstar);
		}
		else{
			a18.setImageResource(R.drawable.archievementstar2);
		}
		
		// A DifficultyCleared value of 9 or more earns this star; no progress label is written for
		// it.
		if(dataMgr.getDifficultyCleared() >= 9){
			a19.setImageResource(R.drawable.archievementstar);
		}
		else{
			a19.setImageResource(R.drawable.archievementstar2);
		}		
		
		if(dataMgr.getIsHammerOnly() == 1){
			a20.setImageResource(R.drawable.archievementstar);
		}
		else{
			a20.setImageResource(R.drawable.archievementstar2);
		}		
		
		if(dataMgr.getIsHammer0Only() == 1){
			a21.setImageResource(R.drawable.archievementstar);
		}
		else{
			a21.setImageResource(R.drawable.archievementstar2);
		}	
		
		if(dataMgr.getIsNoShop() == 1){
			a22.setImageResource(R.drawable.archievementstar);
		}
		else{
			a22.setImageResource(R.drawable.archievementstar2);
		}	
		
		if(dataMgr.getIsSpend1000() == 1){
			a23.setImageResource(R.drawable.archievementstar);
		}
		else{
			a23.setImageResource(R.drawable.archievementstar2);
		}	
		
		// Three tiers read the same total kill counter at 10000, 50000 and 100000. For example,
		// 60000 kills lights the first two and leaves the third on archievementstar2, while all
		// three labels show 60000.
		if(dataMgr.getTotalKill() >= 10000){
			a24.setImageResource(R.drawable.archievementstar);
		}
		else{
			a24.setImageResource(R.drawable.archievementstar2);
		}		
		
		at24.append("[" + dataMgr.getTotalKill() + "/10000]");
		
		if(dataMgr.getTotalKill() >= 50000){
			a25.setImageResource(R.drawable.archievementstar);
		}
		else{
			a25.setImageResource(R.drawable.archievementstar2);
		}		
		
		at25.append("[" + dataMgr.getTotalKill() + "/50000]");
		
		if(dataMgr.getTotalKill() >= 100000){
			a26.setImageResource(R.drawable.archievementstar);
		}
		else{
			a26.setImageResource(R.drawable.archievementstar2);
		}
		
		at26.append("[" + dataMgr.getTotalKill() + "/100000]");
		
		// Two tiers on finished levels at 100 and 1000, each with its own progress label showing
		// the raw count.
		if(dataMgr.getTotalFinishedLevel() >= 100){
			a27.setImageResource(R.drawable.archievementstar);
		}
		else{
			a27.setImageResource(R.drawable.archievementstar2);
		}
		
		at27.append("[" + dataMgr.getTotalFinishedLevel() + "/100]");
		
		if(dataMgr.getTotalFinishedLevel() >= 1000){
			a28.setImageResource(R.drawable.archievementstar);
		}
		else{
			a28.setImageResource(R.drawable.archievementstar2);
		}
		
		at28.append("[" + dataMgr.getTotalFinishedLevel() + "/1000]");
		
		// Three tiers on the clear counter at 10, 20 and 50. For example, 25 clears lights the
		// first two, and the labels read "[25/10]", "[25/20]" and "[25/50]".
		if(dataMgr.getTotalClear() >= 10){
			a29.setImageResource(R.drawable.archievementstar);
		}
		else{
			a29.setImageResource(R.drawable.archievementstar2);
		}
		
		at29.append("[" + dataMgr.getTotalClear() + "/10]");
		
		if(dataMgr.getTotalClear() >= 20){
			a30.setImageResource(R.drawable.archievementstar);
		}
		else{
			a30.setImageResource(R.drawable.archievementstar2);
		}
		
		at30.append("[" + dataMgr.getTotalClear() + "/20]");		
		
		if(dataMgr.getTotalClear() >= 50){
			a31.setImageResource(R.drawable.archievementstar);
		}
		else{
			a31.setImageResource(R.drawable.archievementstar2);
		}
		
		at31.append("[" + dataMgr.getTotalClear() + "/50]");		
				
		// From here to the end only flags are checked, so labels at32 to at37 receive no progress
		// suffix.
		if(dataMgr.getIsLastBlood() == 1){
			a32.setImageResource(R.drawable.archievementstar);
		}
		else{
			a32.setImageResource(R.drawable.archievementstar2);
		}		

		if(dataMgr.getIsPerfect5() == 1){
			a33.setImageResource(R.drawable.archievementstar);
		}
		else{
			a33.setImageResource(R.drawable.archievementstar2);
		}
		
		if(dataMgr.getIsPerfect10() == 1){
			a34.setImageResource(R.drawable.archievementstar);
		}
		else{
			a34.setImageResource(R.drawable.archievementstar2);
		}
		
		if(dataMgr.getIsPerfect15() == 1){
			a35.setImageResource(R.drawable.archievementstar);
		}
		else{
			a35.setImageResource(R.drawable.archievementstar2);
		}
		
		if(dataMgr.getIsPerfect20() == 1){
			a36.setImageResource(R.drawable.archievementstar);
		}
		else{
			a36.setImageResource(R.drawable.archievementstar2);
		}
		
		if(dataMgr.getIsPerfect() == 1){
			a37.setImageResource(R.drawable.archievementstar);
		}
		else{
			a37.setImageResource(R.drawable.archievementstar2);
		}		
	}
	

	public void playGame(int stage, int level){
	
	}
}
