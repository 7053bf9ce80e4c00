package com.jalvorio.android.character;

import android.content.Context;

import com.jalvorio.android.gamegui.GameWorld;
import com.jalvorio.android.popies.R;
import com.jalvorio.android.resource.DataMgr;
import com.jalvorio.android.resource.ResourceMgr;

public class ElementLightning extends Element
{

	public ElementLightning(Context context)
	{
		super(R.xml.element1, context);
		setTileSheet(ResourceMgr.getPreloadedBitmap(ResourceMgr.ELEMENT_2));
		sound = ResourceMgr.SOUND_LIGHTNING;
	}

	@Override
	public void takeEffect()
	{
		appearFrame++;
		// A single hit on frame 6 only. It uses the lightning ratio, four times an element tick
		// before integer division.
		if (appearFrame == 6)
		{
			if (GameWorld.targetAry[index] != null && GameWorld.targetAry[index].hp > 0)
			{
				GameWorld.targetAry[index].fluttered(DataMgr.getInstance().getDifficultRatio()
						* 4 * DataMgr.getInstance().getLightningRatio() / 100, false, true);
			}
		}

		// Status becomes 1 on the seventh call, just after the hit.
		if (appearFrame > 6)
		{
			status = STATUS_DIE;
		}

	}// *********************takeEffect()***********************

}// *********************ElementLightning***********************************
