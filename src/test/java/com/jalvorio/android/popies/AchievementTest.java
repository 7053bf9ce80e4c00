/*
 * Stores chosen progress in a DataMgr before starting Main, so the menu's prepareData loads it.
 * The test then opens the achievement screen through the menu button and reads each row's star
 * image and progress text. archievementstar marks a reached goal and archievementstar2 an
 * unreached one.
 */
package com.jalvorio.android.popies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.jalvorio.android.TestSupport;
import com.jalvorio.android.resource.DataMgr;

/** The achievement screen: reached and unreached stars and the progress counts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h533dp-port-hdpi")
public class AchievementTest {

	private static int star(Activity screen, int id) {
		return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void rowsShowReachedStarsAndProgress() throws Exception {
		DataMgr data = new DataMgr();
		data.setNormalMonsterKill(1000);
		data.setFatMonsterKill(250);
		// 7259 seconds is 2 whole hours, so the row reads 2/100 and stays unreached.
		data.setPlaySecond(2 * 3600 + 59);
		data.setTotalKill(50000);
		// 9 is the last difficulty index, so every difficulty counts as cleared.
		data.setDifficultyCleared(9);
		data.setIsPerfect(1);
		data.save();
		Main main = TestSupport.startMain();

		main.findViewById(R.id.achievementBtn).performClick();
		Achievement screen = TestSupport.startNext(main, Achievement.class);

		// 1000 normal monsters reach the goal of 1000; 250 fat ones do not.
		assertEquals(R.drawable.archievementstar, star(screen, R.id.a1));
		assertTrue(text(screen, R.id.at1), text(screen, R.id.at1).endsWith("[1000/1000]"));
		assertEquals(R.drawable.archievementstar2, star(screen, R.id.a2));
		assertTrue(text(screen, R.id.at2), text(screen, R.id.at2).endsWith("[250/1000]"));
		// Play time counts in whole hours against 100 hours.
		assertEquals(R.drawable.archievementstar2, star(screen, R.id.a12));
		assertTrue(text(screen, R.id.at12), text(screen, R.id.at12).endsWith("[2/100]"));
		// Total kills: 10000 and 50000 reached, 100000 not.
		assertEquals(R.drawable.archievementstar, star(screen, R.id.a24));
		assertEquals(R.drawable.archievementstar, star(screen, R.id.a25));
		assertEquals(R.drawable.archievementstar2, star(screen, R.id.a26));
		assertTrue(text(screen, R.id.at26), text(screen, R.id.at26).endsWith("[50000/100000]"));
		// Flags: every difficulty cleared and a perfect game, but no perfect first 20 levels.
		assertEquals(R.drawable.archievementstar, star(screen, R.id.a19));
		// The perfect-game flag alone reaches a37. a36 stays unreached, as no perfect first 20
		// levels is stored.
		assertEquals(R.drawable.archievementstar, star(screen, R.id.a37));
		assertEquals(R.drawable.archievementstar2, star(screen, R.id.a36));
	}
}
