/*
 * Ice element that raises the lifeCount of the target at its index by one on each tick, without
 * checking hp, and draws itself smaller for higher indexes.
 */
package com.jalvorio.android.character;

import android.content.Context;
import android.graphics.Canvas;

import com.jalvorio.android.gamegui.GameWorld;
import com.jalvorio.android.popies.R;
import com.jalvorio.android.resource.DataMgr;
import com.jalvorio.android.resource.ResourceMgr;

public class ElementIce extends Element
{

	public ElementIce(Context context)
	{
		super(R.xml.elementice, context);
		setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.ELEMENT_3));
		sound = ResourceMgr.SOUND_ICE;
	}

	@Override
	public void takeEffect()
	{
		appearFrame++;
		if (GameWorld.targetAry[index] != null)
		{
			GameWorld.targetAry[index].lifeCount += 1;
		}

		// With iceRatio 50 the limit is 40 + 40 = 80, so the element dies on frame 81.
		if (appearFrame > 40 + (DataMgr.getInstance().getIceRatio() * 80 / 100))
		{
			status = STATUS_DIE;
		}

	}// *********************takeEffect()***********************

	@Override
	public void draw(Canvas c)
	{
		float scaleFactor = 1.35f;

		// Indexes 0 to 2 draw at 1.35, 3 to 5 at 1.2, and all others at 1.05.
		if (getIndex() < 3)
		{
			scaleFactor = 1.35f;
		}
		else if (getIndex() >= 3 && getIndex() < 6)
		{
			scaleFactor = 1.2f;
		}
		else
		{
			scaleFactor = 1.05f;
		}

		super.drawStandingThing(c, scaleFactor);
	}

}// *********************ElementIce***********************************
