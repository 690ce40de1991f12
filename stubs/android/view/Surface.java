// Stand-in for the e-book device framework's android.view.Surface: only the call that
// EPDScreenApi makes. Compiled for building and running here, never packaged.
package android.view;

public class Surface {
	/** The arguments of the last call, in order. */
	public static int[] lastMode;

	public static int LockScreenUpdateMode(int lock, int wavemode, int updatetype, int start_xpos,
			int start_ypos, int end_xpos, int end_ypos, int reserve) {
		lastMode = new int[] {lock, wavemode, updatetype, start_xpos, start_ypos, end_xpos, end_ypos, reserve};
		return 0;
	}
}
