/*
 * Tests EPD_Library's static calls under DeviceRunner. It covers filling a frame from a bitmap and
 * reading it back, reads past the panel, boot-logo writes and update bounds. Each read-back test
 * depends on the fill it makes just before.
 */
package com.zentaria.ebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(DeviceRunner.class)
public class EPD_LibraryTest {
	@Test
	public void packageVersionNamesTheLibrary() {
		assertEquals("2.1v 2010/11/25", new EPD_Library().package_version());
	}

	@Test
	public void unalignedRangeIsWidenedWithWhitePadding() {
		Bitmap page = Bitmap.createBitmap(8, 2, Bitmap.Config.RGB_565);
		page.eraseColor(Color.RED);
		page.setPixel(0, 0, Color.BLUE);
		assertEquals(1, EPD_Library.epd_fill_2buffer(0, 5, 10, 13, 12, page, 0, 0, 0, 0));

		// This reads x 4..16, so index i is x 4+i. Index 1 is x 5, the bitmap's first column
		// (blue), and index 8 is x 12, its last column (red). x 4 and x 13 onward are white.
		Bitmap back = EPD_Library.epd_handwrite_get(0, 4, 10, 16, 12, 0);
		assertEquals(Color.WHITE, back.getPixel(0, 0));
		assertEquals(Color.BLUE, back.getPixel(1, 0));
		assertEquals(Color.RED, back.getPixel(8, 1));
		assertEquals(Color.WHITE, back.getPixel(9, 1));
		assertEquals(Color.WHITE, back.getPixel(11, 0));
	}

	@Test
	public void otherConfigIsRedrawnOnWhiteAndSentUnchanged() {
		Bitmap page = Bitmap.createBitmap(5, 3, Bitmap.Config.ARGB_8888);
		page.eraseColor(Color.BLUE);
		assertEquals(1, EPD_Library.epd_fill_2buffer(1, 3, 0, 13, 3, page, 0, 1, 0, 0));

		// The range is 10 wide but the bitmap only 5, so column 5 onward reads white.
		Bitmap back = EPD_Library.epd_handwrite_get(1, 3, 0, 13, 3, 0);
		assertEquals(Color.BLUE, back.getPixel(4, 2));
		assertEquals(Color.WHITE, back.getPixel(5, 0));
	}

	@Test
	public void readingARangeOffThePanelGivesNull() {
		// End x 610 is past the width of 600 that the update calls accept, so the read gives null.
		assertNull(EPD_Library.epd_handwrite_get(0, 590, 0, 610, 10, 0));
	}

	@Test
	public void bootlogoIsWrittenAtAnUnalignedRange() {
		Bitmap logo = Bitmap.createBitmap(7, 2, Bitmap.Config.ARGB_8888);
		assertEquals(1, EPD_Library.bootlogo_setting(5, 0, 12, 2, logo, 0));
	}

	@Test
	public void updatesReachTheDevice() {
		assertEquals(1, EPD_Library.epd_direct_update_frame(0, 0, 0, 0, 0, 600, 800, 0, 0, 0));
		// A width of 601 exceeds the panel and gives -1.
		assertEquals(-1, EPD_Library.epd_direct_update_frame(0, 0, 0, 0, 0, 601, 800, 0, 0, 0));
		assertEquals(1, EPD_Library.epd_handwrite_update(3, 0, 0, 600, 800, 0));
		// A first argument of 3 is accepted, but 4 gives -1.
		assertEquals(-1, EPD_Library.epd_handwrite_update(4, 0, 0, 600, 800, 0));
	}
}
