/*
 * Saves points and the first hammer's level with a fresh DataMgr, opens Upgrade from Main's button
 * and drives the first hammer's confirm dialog, checking the row of lights, the point total and
 * the save read back from disk. Prices follow from the asserted totals: level 0 to 1 costs 15 (100
 * to 85) and level 3 to 4 costs 30 (1000 to 970). AppConfig.isPaid decides whether level 3 is the
 * top for this edition, and because it is static the @After method clears it. The last test starts
 * a battle and strikes a monster with ElementLightning directly to compare damage at two lightning
 * levels.
 */
package com.jalvorio.android.popies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.jalvorio.android.TestSupport;
import com.jalvorio.android.character.Monster;
import com.jalvorio.android.character.ElementLightning;
import com.jalvorio.android.gameengine.AppConfig;
import com.jalvorio.android.gamegui.GameWorld;
import com.jalvorio.android.resource.DataMgr;

/** The upgrade screen: buying with points, the price check, the lite limit and the top level. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h533dp-port-hdpi")
public class UpgradeTest {

	/**
	 * isPaid is static and outlives a test; resetting it keeps later tests unpaid.
	 */
	@After
	public void unpaid() {
		AppConfig.isPaid = false;
	}

	/** Saves points and the first hammer's level, then opens Upgrade from the menu. */
	private static Upgrade openUpgrade(int points, int hammer0Level) throws Exception {
		DataMgr data = new DataMgr();
		data.setUpgradePoint(points);
		data.setHammer0Level(hammer0Level);
		data.save();
		Main main = TestSupport.startMain();
		main.findViewById(R.id.upgradeBtn).performClick();
		// startNext takes the Upgrade activity that the click asked Main to start.
		return TestSupport.startNext(main, Upgrade.class);
	}

	/** Clicks the first hammer's upgrade button and returns its confirm dialog. */
	private static Dialog confirmHammer0(Upgrade upgrade) {
		upgrade.findViewById(R.id.upgradeBtn1).performClick();
		return ShadowDialog.getLatestDialog();
	}

	private static int lights(Upgrade upgrade) {
		// One light per level bought: level 0 shows none, 3 shows 3, 10 shows 10.
		return ((LinearLayout) upgrade.findViewById(R.id.upgradeLight1)).getChildCount();
	}

	@Test
	public void buyingRaisesTheLevelAndSpendsThePoints() throws Exception {
		Upgrade upgrade = openUpgrade(100, 0);
		TextView total = (TextView) upgrade.findViewById(R.id.totalPointText);
		assertEquals("100", total.getText().toString());
		assertEquals(0, lights(upgrade));

		Dialog confirm = confirmHammer0(upgrade);
		assertEquals("15", ((TextView) confirm.findViewById(R.id.pointText)).getText().toString());
		confirm.findViewById(R.id.yesBtn).performClick();

		assertEquals(1, lights(upgrade));
		assertEquals("85", total.getText().toString());
		DataMgr saved = TestSupport.savedData();
		assertEquals(1, saved.getHammer0Level());
		assertEquals(85, saved.getUpgradePoint());
	}

	@Test
	public void tooFewPointsShowThePriceInRedAndNoYesButton() throws Exception {
		Upgrade upgrade = openUpgrade(10, 0);

		Dialog confirm = confirmHammer0(upgrade);
		TextView price = (TextView) confirm.findViewById(R.id.pointText);
		View yes = confirm.findViewById(R.id.yesBtn);
		assertEquals("15", price.getText().toString());
		// The price is drawn in the refusal colour because 10 points are below 15.
		assertEquals(0xffEE0000, price.getCurrentTextColor());
		assertEquals(View.INVISIBLE, yes.getVisibility());

		// Clicking the hidden yes button must change neither the lights nor the save.
		yes.performClick();
		assertEquals(0, lights(upgrade));
		assertEquals(0, TestSupport.savedData().getHammer0Level());
		assertEquals(10, TestSupport.savedData().getUpgradePoint());
	}

	@Test
	public void unpaidLevelThreeIsTheLimitAndOffersTheFullVersion() throws Exception {
		Upgrade upgrade = openUpgrade(1000, 3);

		Dialog confirm = confirmHammer0(upgrade);
		Button yes = (Button) confirm.findViewById(R.id.yesBtn);
		assertEquals(upgrade.getString(R.string.liteVersionLimit),
				((TextView) confirm.findViewById(R.id.itemDesc)).getText().toString());
		assertEquals(upgrade.getString(R.string.buyFull), yes.getText().toString());

		// At the limit the yes button opens a market search instead of buying, so level and points
		// stay.
		yes.performClick();
		Intent market = shadowOf(upgrade).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://search?q=com.jalvorio.android.popies", market.getDataString());
		assertEquals(3, lights(upgrade));
		assertEquals(3, TestSupport.savedData().getHammer0Level());
		assertEquals(1000, TestSupport.savedData().getUpgradePoint());
	}

	@Test
	public void paidLevelThreeIsBoughtToLevelFour() throws Exception {
		AppConfig.isPaid = true;
		Upgrade upgrade = openUpgrade(1000, 3);

		confirmHammer0(upgrade).findViewById(R.id.yesBtn).performClick();

		assertEquals(4, lights(upgrade));
		assertEquals(4, TestSupport.savedData().getHammer0Level());
		assertEquals(970, TestSupport.savedData().getUpgradePoint());
	}

	@Test
	public void levelTenHidesTheButton() throws Exception {
		// At level 10 all ten lights show and the button is hidden, so no further level can be
		// bought.
		Upgrade upgrade = openUpgrade(1000, 10);

		assertEquals(10, lights(upgrade));
		assertEquals(View.INVISIBLE, upgrade.findViewById(R.id.upgradeBtn1).getVisibility());
	}

	@Test
	public void aHigherLightningLevelDoesMoreLightningDamage() throws Exception {
		DataMgr data = new DataMgr();
		// Fire and lightning both start at level 0 so that the first strike runs at the lowest
		// lightning level.
		data.setFireLevel(0);
		data.setLightningLevel(0);
		data.save();
		Battle battle = TestSupport.newGame(TestSupport.startMain(), 0);
		TestSupport.passTips(battle);

		// Slot 4 is reused for both strikes; lightningDamage calls appear again, so the monster
		// starts the second strike anew.
		int low = lightningDamage(4);
		// Only the in-memory singleton is raised; the second strike must read the level from it.
		DataMgr.getInstance().setLightningLevel(10);
		int high = lightningDamage(4);

		assertTrue("lightning level 0 did " + low + ", level 10 did " + high, high > low);
	}

	/**
	 * Puts a fresh monster (6 hp at the first difficulty) in slot k the way the game's spawn does, strikes it with the
	 * slot's lightning the way a hammer's element effect does, runs the lightning to its end and
	 * returns the hp it took.
	 */
	private static int lightningDamage(int k) {
		Monster monster = GameWorld.monsterNormal3Ary[k];
		GameWorld.targetAry[k] = monster;
		monster.appear();
		int hpBefore = monster.getHp();
		ElementLightning lightning = GameWorld.elementLightningAry[k];
		lightning.appear();
		// At most 20 updates, so a lightning that never reaches status 1 cannot hold the test.
		for (int i = 0; i < 20 && lightning.getStatus() != 1; i++)
			lightning.updateInfo();
		// The damage is the hp lost between the monster's appear and the lightning's end.
		return hpBefore - monster.getHp();
	}
}
