package com.jalvorio.android.popies;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import com.jalvorio.android.TestSupport;
import com.jalvorio.android.character.ObjectBase;
import com.jalvorio.android.gamegui.GameWorld;

/** Battle steps shared by BattleTest and ShopTest. */
class BattleHelper {

	/** A new game at the first difficulty from the menu, past the level-1 tips, in play. */
	static Battle startPlaying() throws Exception {
		Battle battle = TestSupport.newGame(TestSupport.startMain(), 0);
		TestSupport.passTips(battle);
		TestSupport.framesUntil("play after the tips", 20, () -> !battle.gameWorld.isPause);
		return battle;
	}

	/**
	 * Runs frames until the world has made n more updates, timing swings by the world's own frame
	 * count.
	 */
	static void updates(GameWorld world, int n) {
		int end = world.frameCount + n;
		TestSupport.framesUntil(n + " updates", 3 * n, () -> world.frameCount >= end);
	}

	/**
	 * Puts the pool's object of a free hole into play the way GameWorld.update spawns one
	 * (targetAry[k] = pool[k]; pool[k].appear()) and returns the hole.
	 */
	static int place(ObjectBase[] pool) {
		int[] hole = {-1};
		TestSupport.framesUntil("free hole", 500, () -> (hole[0] = freeHole()) >= 0);
		int k = hole[0];
		GameWorld.targetAry[k] = pool[k];
		pool[k].appear();
		return k;
	}

	/** A hole where no object of any pool (monsters, drops, effects, the hammer) is active. */
	static int freeHole() {
		for (int k = 0; k < GameWorld.ENEMY_BUFFER_NUM; k++)
			if (isIdle(k))
				return k;
		return -1;
	}

	private static boolean isIdle(int k) {
		try {
			for (Field f : GameWorld.class.getFields()) {
				Class<?> item = f.getType().getComponentType();
				if (!Modifier.isStatic(f.getModifiers()) || item == null || !ObjectBase.class.isAssignableFrom(item))
					continue;
				ObjectBase o = ((ObjectBase[]) f.get(null))[k];
				if (o != null && o.getStatus() != ObjectBase.STATUS_DIE)
					return false;
			}
			return true;
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}
}
