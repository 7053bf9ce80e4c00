/*
 * Runs the lite edition's Main with its own MyApplication, set through the @Config application,
 * and opens the Battle, Upgrade and Achievement screens it shares with the full edition, using the
 * same R ids. Each test starts the menu with TestSupport.startMain(Main.class) so the lite Main,
 * not the full one, is created. Screens it starts are taken with TestSupport.startNext, and
 * dialogs through ShadowDialog.getLatestDialog. The upgrade test saves 1000 points at hammer level
 * 3, enough to pay, so only the edition's limit can block the purchase.
 */
package com.jalvorio.android.popieslite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.jalvorio.android.TestSupport;
import com.jalvorio.android.popies.Achievement;
import com.jalvorio.android.popies.Battle;
import com.jalvorio.android.popies.R;
import com.jalvorio.android.popies.Upgrade;
import com.jalvorio.android.resource.DataMgr;

/** Popies Lite: its menu, and the battle, upgrade and achievement screens it starts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h533dp-port-hdpi", application = com.jalvorio.android.popieslite.MyApplication.class)
public class LiteEditionTest {

	@Test
	public void liteMenuOpens() throws Exception {
		// The lite Main must register itself as the instance Main.getInstance returns.
		Main main = TestSupport.startMain(Main.class);

		assertSame(main, Main.getInstance());
		assertTrue(main.getApplication() instanceof MyApplication);
		assertTrue(main.findViewById(R.id.newBtn).isShown());
		assertTrue(main.findViewById(R.id.upgradeBtn).isShown());
		assertTrue(main.findViewById(R.id.achievementBtn).isShown());
	}

	@Test
	public void newGameOpensTheBattleWithTheLevelTips() throws Exception {
		Main main = TestSupport.startMain(Main.class);

		Battle battle = TestSupport.newGame(main, 0);
		// Up to 200 frames are allowed before the tips show; by then the loading page must be
		// hidden.
		TestSupport.framesUntil("level tips", 200, () -> battle.tipsDialog.isShowing());
		assertEquals(View.INVISIBLE, battle.findViewById(R.id.loadingLayout).getVisibility());
	}

	@Test
	public void upgradeKeepsTheLiteLimitAtLevelThree() throws Exception {
		DataMgr data = new DataMgr();
		data.setUpgradePoint(1000);
		data.setHammer0Level(3);
		data.save();
		Main main = TestSupport.startMain(Main.class);

		main.findViewById(R.id.upgradeBtn).performClick();
		// isPaid is not set, so the limit at level 3 applies even with points to spare.
		Upgrade upgrade = TestSupport.startNext(main, Upgrade.class);
		upgrade.findViewById(R.id.upgradeBtn1).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();

		assertEquals(upgrade.getString(R.string.liteVersionLimit),
				((TextView) confirm.findViewById(R.id.itemDesc)).getText().toString());
		assertEquals(upgrade.getString(R.string.buyFull),
				((Button) confirm.findViewById(R.id.yesBtn)).getText().toString());
	}

	@Test
	public void achievementsOpen() throws Exception {
		Main main = TestSupport.startMain(Main.class);

		main.findViewById(R.id.achievementBtn).performClick();
		Achievement screen = TestSupport.startNext(main, Achievement.class);

		ImageView first = (ImageView) screen.findViewById(R.id.a1);
		assertEquals(R.drawable.archievementstar2, shadowOf(first.getDrawable()).getCreatedFromResId());
		// With a fresh save the first achievement text ends in a progress of 0 out of 1000.
		assertTrue(((TextView) screen.findViewById(R.id.at1)).getText().toString().endsWith("[0/1000]"));
	}
}
