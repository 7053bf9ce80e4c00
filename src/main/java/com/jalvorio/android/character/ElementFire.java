/*
 * Fire element that strikes the target sharing its index in GameWorld.targetAry on every eighth
 * frame while it lives, cutting that target's lifeCount and dealing damage scaled by the
 * difficulty and fire ratios, then dies after a span that grows with the fire ratio.
 */
package com.jalvorio.android.character;

import android.content.Context;

import com.jalvorio.android.gamegui.GameWorld;
import com.jalvorio.android.popies.R;
import com.jalvorio.android.resource.DataMgr;
import com.jalvorio.android.resource.ResourceMgr;

public class ElementFire extends Element
{

	public ElementFire(Context context)
	{
		super(R.xml.element1, context);
		setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.ELEMENT_1));
		sound = ResourceMgr.SOUND_FIRE;
	}

	@Override
	public void takeEffect()
	{
		appearFrame++;
		if (appearFrame % 8 == 0)
		{
			if (GameWorld.targetAry[index] != null && GameWorld.targetAry[index].hp > 0)
			{
				// direct hit objects keep their life count
				if (!(GameWorld.targetAry[index] instanceof DirectHitObject))
				{
					GameWorld.targetAry[index].lifeCount -= 15;
				}
				// cause damage
				GameWorld.targetAry[index].fluttered(DataMgr.getInstance().getDifficultRatio()
						* DataMgr.getInstance().getFireRatio() / 100, false, false);
			}
		}

		// With fireRatio 100 the limit is 24 + 30 = 54, so status turns to die on frame 55, after
		// hits on frames 8 through 48.
		if (appearFrame > 24 + (DataMgr.getInstance().getFireRatio() * 30 / 100))
		{
			status = STATUS_DIE;
		}

	}// *********************takeEffect()***********************

}// *********************ElementFire***********************************
