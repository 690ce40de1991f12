/*
 * Checks that EPDScreenApi.LockScreenUpdateMode passes all eight arguments in order and returns
 * Surface's result, which is 0 here.
 */
package com.zentaria.ebook;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.Surface;
import org.junit.Test;

/**
 * No DeviceRunner here, so the call goes straight to the Surface class on the classpath.
 */
public class EPDScreenApiTest {
	@Test
	public void lockScreenUpdateModeHandsEveryArgumentOnAndReturnsTheAnswer() {
		assertEquals(0, new EPDScreenApi().LockScreenUpdateMode(1, 2, 3, 4, 5, 6, 7, 8));
		assertArrayEquals(new int[] {1, 2, 3, 4, 5, 6, 7, 8}, Surface.lastMode);
	}
}
