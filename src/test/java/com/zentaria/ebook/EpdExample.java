/*
 * Prints one result from each public EPD_Library and EPDScreenApi call. It draws a page, fills
 * frame 0 with it, updates and reads that frame back, then sets the boot logo and the update mode.
 * The read depends on the fill having stored the page first.
 */
package com.zentaria.ebook;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The library's example: calls each public method once as a caller would and prints what came back. */
@RunWith(DeviceRunner.class)
public class EpdExample {
	@Test
	public void run() {
		System.out.println("version: " + new EPD_Library().package_version());

		Bitmap page = Bitmap.createBitmap(190, 60, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(page);
		canvas.drawColor(Color.WHITE);
		Paint ink = new Paint();
		ink.setColor(Color.BLACK);
		canvas.drawRect(10, 10, 180, 50, ink);
		// The range x 5..195, y 20..80 is 190 by 60, exactly the size of the page.
		int filled = EPD_Library.epd_fill_2buffer(0, 5, 20, 195, 80, page, 0, 0, 0, 0);
		System.out.println("fill frame 0 at x 5..195, y 20..80: " + filled);

		// x 4..196 covers the filled x 5..195, with both bounds on multiples of 4.
		System.out.println("direct update: " + EPD_Library.epd_direct_update_frame(0, 0, 0, 4, 20, 196, 80, 0, 0, 0));
		System.out.println("handwrite update: " + EPD_Library.epd_handwrite_update(0, 4, 20, 196, 80, 0));

		// Pixel (0,0) is x 4, outside the fill, so it is white. Pixel (20,20) is x 24, y 40, which
		// is page pixel (19,20), inside the black rectangle.
		Bitmap back = EPD_Library.epd_handwrite_get(0, 4, 20, 196, 80, 0);
		System.out.println("read back: " + back.getWidth() + "x" + back.getHeight() + " " + back.getConfig()
				+ ", pixel (0,0) #" + Integer.toHexString(back.getPixel(0, 0))
				+ ", pixel (20,20) #" + Integer.toHexString(back.getPixel(20, 20)));
		// x 700 is past the panel, so this prints null.
		System.out.println("read off the panel: " + EPD_Library.epd_handwrite_get(0, 500, 0, 700, 10, 0));

		System.out.println("boot logo: " + EPD_Library.bootlogo_setting(5, 20, 195, 80, page, 0));
		System.out.println("update mode: " + new EPDScreenApi().LockScreenUpdateMode(1, 2, 0, 4, 20, 196, 80, 0));
	}
}
