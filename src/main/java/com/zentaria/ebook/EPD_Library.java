package com.zentaria.ebook;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import java.nio.ByteBuffer;

/**
 * EPD Screen API library.
 *
 */

public final class EPD_Library {

	private static final String LOG_TAG = EPD_Library.class.getSimpleName();
	private static final boolean DEBUG_EPD_FILL_2BUFFER = true;
	private static final boolean DEBUG_DOCONVERTFILLBMP = true;
	private static final boolean DEBUG_BOOTLOGO_SETTING = true;
	private static final int ALIGNMENT_WIDTH = 4;
	private static final int START_ALIGNMENT = 4;
	private static boolean gbConvert = false;
	private static int gconvert_startx = 0;
	private static int gconvert_endx = 0;
	private static String version = "2.1v 2010/11/25";

	static {
		// Loaded when the class initialises, so the native methods are bound before any of them
		// runs.
		System.loadLibrary("fxepdfw_jni");
	}

	/**
	 * Get EPD library version.
	 */
	public String package_version() {return version;}

	/**
	 * Map EPD for Handwrite Update.
	 */
	public static native int epd_handwrite_update(int frameno, int start_xpos,
			int start_ypos, int end_xpos, int end_ypos, int reserve);


	/**
	 * For "Direct Update" mapping.
	 */
	public static native int epd_direct_update_frame(int frameno, int wavemode,
			int updatetype, int start_xpos, int start_ypos, int end_xpos,
			int end_ypos, int reserve, int rotation, int special_control);

	/**
	 * Fills or reads framebuffer memory with the given raw RGB_565 array.
	 *
	 * @param reserve1
	 *            0 when the x range has been aligned to 4 pixels
	 */
	static native int epd_fill_framebuffer(int frameno, int start_xpos,
			int start_ypos, int end_xpos, int end_ypos, byte[] raw_array,
			int Background, int reserve1, int reserve2, int reserve3);

	/**
	 * Writes the bootlogo raw data.
	 */
	static native int epd_write_bootlogo(int start_xpos, int start_ypos,
			int end_xpos, int end_ypos, byte[] raw_array, int reserve);

	/**
	 * Can be used to write the bootlogo BMP.
	 */
	public static int bootlogo_setting(int start_xpos, int start_ypos,
			int end_xpos, int end_ypos, Bitmap Bmp, int reserve)
	{
		if(DEBUG_BOOTLOGO_SETTING)   Log.v(LOG_TAG, "bootlogo_setting start_xpos="+start_xpos+
				" start_ypos="+start_ypos+ " end_xpos="+end_xpos+" end_ypos="+end_ypos);
		int bmpdatalen;
		Bitmap dsrcBmp,mBmp565;

		// The raw bytes are used as RGB_565, so bitmaps in any other config are copied to RGB_565
		// first.
		if(Bmp.getConfig() != Bitmap.Config.RGB_565)
		{
			mBmp565 = Bmp.copy(Bitmap.Config.RGB_565,false);
			dsrcBmp = DoConvertFillBmp(mBmp565,start_xpos,end_xpos);//if start_x do preprocess
		}else
			dsrcBmp = DoConvertFillBmp(Bmp,start_xpos,end_xpos);

		bmpdatalen = (dsrcBmp.getHeight() * dsrcBmp.getRowBytes());
		byte[] byteraw = new byte[bmpdatalen];
		ByteBuffer rawBuf = ByteBuffer.wrap(byteraw);

		dsrcBmp.copyPixelsToBuffer(rawBuf);

		// The x range is the aligned one that DoConvertFillBmp stored, so that call must come
		// first. The y range is passed through.
		return(epd_write_bootlogo(gconvert_startx, start_ypos, gconvert_endx, end_ypos, byteraw,reserve));
	}

	/**
	 * Can be used to map the EPD Display to Android framework
	 */
	public static int epd_fill_2buffer(int frameno, int start_xpos,
			int start_ypos, int end_xpos, int end_ypos, Bitmap Bmp,
			int CleanBK, int reserve1, int reserve2, int reserve3) {

		if(DEBUG_EPD_FILL_2BUFFER)   Log.v(LOG_TAG, "epd_fill_2buffer start_xpos="+start_xpos+
				" start_ypos="+start_ypos+ " end_xpos="+end_xpos+" end_ypos="+end_ypos);
		int bmpdatalen,result;
		Bitmap dsrcBmp,mBmp565;

		// Other configs are redrawn onto a white RGB_565 bitmap sized to the range. Only the
		// top-left part of the source is copied, and any area it does not cover stays white.
		if(Bmp.getConfig() != Bitmap.Config.RGB_565)
		{
			mBmp565 = Bitmap.createBitmap(end_xpos-start_xpos, end_ypos-start_ypos, Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(mBmp565);
			canvas.drawColor(Color.WHITE);
			canvas.drawBitmap(Bmp, new Rect(0,0,end_xpos-start_xpos, end_ypos-start_ypos), new Rect(0,0,end_xpos-start_xpos,
					end_ypos-start_ypos), new Paint());
			// A reserve1 of 0 asks for 4-pixel alignment. Any other value sends the bitmap and
			// range unchanged.
			if(reserve1 == 0)
				dsrcBmp = DoConvertFillBmp(mBmp565, start_xpos, end_xpos);//if start_x do preprocess
			else
				dsrcBmp = mBmp565;
		}else{
			if(reserve1 == 0)
				dsrcBmp = DoConvertFillBmp(Bmp, start_xpos, end_xpos);//if start_x do preprocess
			else
				dsrcBmp = Bmp;
		}

		// Height times row bytes includes any row padding, and copyPixelsToBuffer needs the array
		// to cover all of it.
		bmpdatalen = (dsrcBmp.getHeight() * dsrcBmp.getRowBytes());
		byte[] byteraw = new byte[bmpdatalen];
		ByteBuffer rawBuf = ByteBuffer.wrap(byteraw);
		dsrcBmp.copyPixelsToBuffer(rawBuf);

		//suppose it is alignment by 4
		if(reserve1 == 0)
			result = epd_fill_framebuffer(frameno, gconvert_startx, start_ypos, gconvert_endx, end_ypos, byteraw, CleanBK,
				reserve1, reserve2, reserve3);
		else
			result = epd_fill_framebuffer(frameno, start_xpos, start_ypos, end_xpos, end_ypos, byteraw, CleanBK,
				reserve1, reserve2, reserve3);

		return result;
	}

	/**
	 * Can be used to get handwrite BMP image
	 *
	 * @param frameno
	 *             get content by the frameno buffer
	 * @return Bitmap, or null when reading the framebuffer did not succeed
	 */
	public static Bitmap epd_handwrite_get(int frameno, int start_xpos,
			int start_ypos, int end_xpos, int end_ypos, int reserve1){
		int bmpdatalen,result;
		Bitmap rawBitmap = null;
		// RGB_565 uses 2 bytes a pixel, so a 100 by 50 range needs 10000 bytes.
		bmpdatalen = (end_xpos-start_xpos) * (end_ypos-start_ypos) * 2;//2:short
		byte[] byteraw = new byte[bmpdatalen];
		result = epd_fill_framebuffer(frameno, start_xpos, start_ypos, end_xpos, end_ypos, byteraw, 0,
				reserve1, 1, 0);
		// Only a result of 1 counts as success. Any other value returns null.
		if(result == 1)
		{
			rawBitmap = Bitmap.createBitmap(end_xpos-start_xpos, end_ypos-start_ypos, Bitmap.Config.RGB_565);
			ByteBuffer rawBuf = ByteBuffer.wrap(byteraw);
			rawBitmap.copyPixelsFromBuffer(rawBuf);
		}
		return rawBitmap;
	}

	/**
	 * Widens the bitmap so that its x range starts and ends on a 4 pixel boundary,
	 * padding the added pixels with white. The aligned range is stored in
	 * gconvert_startx and gconvert_endx.
	 */
	private static Bitmap DoConvertFillBmp(Bitmap srcBmp,int start_xpos,int end_xpos){

		Bitmap dstBmp;
		int adjx = 0,adjwidth=0;
		int startx_remainder=0,width_remainder=0;

		// Reset on every call so a flag from an earlier call is not kept.
		gbConvert = false;

		// Example: start 5 and end 13 give a remainder of 1, so the start moves to 4. The width of
		// 9 is padded by 3, so the end becomes 16. A negative start gives a remainder that is not
		// above zero and is left as is.
		startx_remainder = start_xpos % START_ALIGNMENT;//need to remove some pixels for bad alignment x
		if(startx_remainder > 0){
			gbConvert = true;
			adjx -= startx_remainder;
		}
		gconvert_startx = start_xpos+adjx;

		width_remainder = ((end_xpos-gconvert_startx) % ALIGNMENT_WIDTH);//need to fill some pixels for bad alignment width
		if(width_remainder > 0){
			gbConvert = true;
			adjwidth += (ALIGNMENT_WIDTH-width_remainder);
		}
		gconvert_endx = end_xpos+adjwidth;

		// When the range is already aligned, the source bitmap itself is returned and the stored
		// range equals the input.
		if((adjwidth == 0) && (adjx == 0)){

			gbConvert = false;
			if(DEBUG_DOCONVERTFILLBMP)Log.v(LOG_TAG, "DoConvertFillBmp no Change="+gbConvert+"org("+start_xpos+" "+end_xpos+")"+" to ("+gconvert_startx+ " "+gconvert_endx+" )");
			return srcBmp;
		}

		if(DEBUG_DOCONVERTFILLBMP)Log.v(LOG_TAG, "DoConvertFillBmp be Change="+gbConvert+"org("+start_xpos+" "+end_xpos+")"+" to ("+gconvert_startx+ " "+gconvert_endx+" )");

		dstBmp = Bitmap.createBitmap(gconvert_endx-gconvert_startx, srcBmp.getHeight(), srcBmp.getConfig());
		// The added columns on either side keep this white.
		dstBmp.eraseColor(Color.WHITE);//repaint to white

		int[] src_rawdata = new int[srcBmp.getHeight() * srcBmp.getWidth()];
		srcBmp.getPixels(src_rawdata, 0, srcBmp.getWidth(), 0, 0, srcBmp.getWidth(), srcBmp.getHeight());

		// source pixels go to their position relative to the aligned start
		dstBmp.setPixels(src_rawdata, 0, srcBmp.getWidth(), start_xpos - gconvert_startx, 0, srcBmp.getWidth(), srcBmp.getHeight());
		return(dstBmp);
	}
}
