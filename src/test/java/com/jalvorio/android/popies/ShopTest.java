/*
 * Starts a battle through BattleHelper, puts the shop sign in a hole with openShop and hits it so
 * that battle.shopDialog opens, then drives the item buttons and the confirm dialog each one opens
 * through ask. changeCoin adds to the coins: 0 + 60 gives the 60 the buying test starts from, and
 * 5 + 95 gives 100 in the refusal test. Checks compare world fields (coin, spendCoin, skill1Count,
 * hammerType) with the coin and skill texts in the shop and the HUD. Refusals are seen as the
 * REFUSED text colour on the line that blocks a purchase and a hidden yes button.
 */
package com.jalvorio.android.popies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.jalvorio.android.TestSupport;
import com.jalvorio.android.character.ObjectBase;
import com.jalvorio.android.gamegui.GameWorld;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h533dp-port-hdpi")
public class ShopTest {
	/**
	 * The text colour a confirm dialog gives its price or description line when that line blocks
	 * the purchase, compared as an ARGB int.
	 */
	private static final int REFUSED = 0xffEE0000;

	/** Hitting the shop sign opens the shop and pauses the game; exit resumes play. */
	@Test
	public void shopSignOpensShopAndExitResumes() throws Exception {
		Battle battle = BattleHelper.startPlaying();
		GameWorld world = battle.gameWorld;
		openShop(battle);
		assertTrue(world.isPause);
		// frameCount must not move over five frames while the shop is open, which shows the world
		// is not updated.
		int frame = world.frameCount;
		TestSupport.frames(5);
		assertEquals("the game stands still behind the shop", frame, world.frameCount);

		battle.shopDialog.findViewById(R.id.exitBtn).performClick();
		assertFalse(battle.shopDialog.isShowing());
		assertFalse(world.isPause);
		// One more world update within its frame limit proves play has resumed.
		BattleHelper.updates(world, 1);
	}

	/** An affordable item takes its price and gives the item, in the shop and the HUD. */
	@Test
	public void buyingTakesCoinsAndGivesTheItem() throws Exception {
		Battle battle = BattleHelper.startPlaying();
		GameWorld world = battle.gameWorld;
		battle.changeCoin(60);
		openShop(battle);

		// Item 4 costs 10: 60 - 10 leaves 50 coins and 10 spent.
		Dialog confirm = ask(battle, R.id.item4button);
		assertEquals(View.VISIBLE, confirm.findViewById(R.id.yesBtn).getVisibility());
		confirm.findViewById(R.id.yesBtn).performClick();
		assertFalse(confirm.isShowing());
		assertEquals(50, world.coin);
		assertEquals(10, world.spendCoin);
		assertEquals("area damage 1 gives 10 skill-1 charges", 10, world.skill1Count);
		assertEquals("10", battle.skill1Text.getText().toString());
		assertEquals("x50", text(battle.shopDialog, R.id.coinText));
		assertEquals("x50", battle.coinText.getText().toString());

		// Item 1 takes the remaining 50 coins and swaps hammerAry to the hammer1Ary pool, so later
		// swings come from that pool.
		ask(battle, R.id.item1button).findViewById(R.id.yesBtn).performClick();
		assertEquals(0, world.coin);
		assertEquals(1, world.hammerType);
		assertSame("swings now use hammer 1", GameWorld.hammer1Ary, GameWorld.hammerAry);
	}

	/** The shop refuses an item when coins are short or the shop level is below its need. */
	@Test
	public void refusesItemWhenCoinsShortOrShopLevelTooLow() throws Exception {
		Battle battle = BattleHelper.startPlaying();
		GameWorld world = battle.gameWorld;
		battle.changeCoin(5);
		openShop(battle);

		Dialog confirm = ask(battle, R.id.item4button);
		// With 5 coins the price line carries REFUSED while the description stays black.
		assertEquals("price 10 over 5 coins", REFUSED, textColor(confirm, R.id.pointText));
		assertEquals(Color.BLACK, textColor(confirm, R.id.itemDesc));
		assertEquals(View.INVISIBLE, confirm.findViewById(R.id.yesBtn).getVisibility());
		// The hidden yes button is clicked anyway to show that it buys nothing; no then closes the
		// dialog.
		confirm.findViewById(R.id.yesBtn).performClick();
		confirm.findViewById(R.id.noBtn).performClick();
		assertFalse(confirm.isShowing());
		assertEquals(5, world.coin);
		assertEquals(0, world.skill1Count);

		battle.changeCoin(95);
		// 100 coins pass the price check, so only the shop-level need can refuse item 8, marked on
		// the description line.
		confirm = ask(battle, R.id.item8button);
		assertEquals("heart 2 needs shop level 1", REFUSED, textColor(confirm, R.id.itemDesc));
		assertEquals(Color.BLACK, textColor(confirm, R.id.pointText));
		assertEquals(View.INVISIBLE, confirm.findViewById(R.id.yesBtn).getVisibility());
		assertEquals(100, world.coin);
	}

	/** Puts the shop sign in a hole as the spawn does, hits it when it stands and runs to the shop. */
	private static void openShop(Battle battle) {
		int k = BattleHelper.place(GameWorld.shop1Ary);
		// The sign is tapped only once it stands; 30 frames bound each wait.
		TestSupport.framesUntil("shop sign up", 30, () -> GameWorld.shop1Ary[k].getStatus() == ObjectBase.STATUS_STAND);
		TestSupport.tap(k);
		TestSupport.framesUntil("shop", 30, () -> battle.shopDialog.isShowing());
	}

	/** Clicks an item of the shop and returns the confirm dialog it opens. */
	private static Dialog ask(Battle battle, int itemButton) {
		battle.shopDialog.findViewById(itemButton).performClick();
		// The item click shows its confirm at once, so the latest dialog is the one it opened.
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		return confirm;
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private static int textColor(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getCurrentTextColor();
	}
}
