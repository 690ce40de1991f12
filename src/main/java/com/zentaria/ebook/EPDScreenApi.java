/*
 * Forwards an EPD screen update-mode request, with its lock flag, wave mode, update type and
 * rectangle, to Surface.LockScreenUpdateMode and returns that call's result unchanged.
 */
package com.zentaria.ebook;

public final class EPDScreenApi {

	private static final String LOG_TAG = EPDScreenApi.class.getSimpleName();
	private static final boolean DEBUG = false;
	
	/**
	 * EPD Screen Update Mode Setting.
	 */
	public int LockScreenUpdateMode(int lock, int wavemode,int updatetype,int start_xpos, int start_ypos, int end_xpos, int end_ypos,int reserve) {
		return (android.view.Surface.LockScreenUpdateMode(lock, wavemode, updatetype,start_xpos, start_ypos,end_xpos,end_ypos,reserve));
	}

}
