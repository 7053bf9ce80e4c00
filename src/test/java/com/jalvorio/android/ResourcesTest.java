package com.jalvorio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.jalvorio.android.popies.R;

/**
 * The code reads resources through the committed R.java, so every packaged resource must keep its
 * R.java number: one that aapt numbers on its own takes another name's number.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
	@Test
	public void packagedResourcesKeepTheirRJavaNumbers() throws Exception {
		Resources resources = RuntimeEnvironment.getApplication().getResources();
		int packaged = 0;
		for (Class<?> type : new Class<?>[]{R.drawable.class, R.layout.class, R.string.class, R.xml.class, R.raw.class}) {
			for (Field field : type.getFields()) {
				String name;
				try {
					name = resources.getResourceEntryName(field.getInt(null));
				} catch (Resources.NotFoundException e) {
					continue; // not shipped: nothing uses it
				}
				assertEquals(type.getSimpleName(), field.getName(), name);
				packaged++;
			}
		}
		assertTrue(packaged > 400);
	}
}
