/* Stand-in for the e-book device's JNI library fxepdfw_jni, its e-paper driver: a panel of
 * 600x800 RGB_565 pixels, frame buffers 0-3 and a boot logo image, all in memory. The refresh
 * of the glass itself is not modelled. */
#include <jni.h>

#define WIDTH 600
#define HEIGHT 800
#define FRAMES 4

static jshort frames[FRAMES][HEIGHT * WIDTH];
static jshort bootlogo[HEIGHT * WIDTH];

static int valid_range(int sx, int sy, int ex, int ey)
{
	return 0 <= sx && sx < ex && ex <= WIDTH && 0 <= sy && sy < ey && ey <= HEIGHT;
}

static int valid(int frameno, int sx, int sy, int ex, int ey)
{
	return 0 <= frameno && frameno < FRAMES && valid_range(sx, sy, ex, ey);
}

/* Copies between the image's range and the array, row by row; reading takes the range. */
static jint copy(JNIEnv *env, jshort *image, int sx, int sy, int ex, int ey, jbyteArray raw, int reading)
{
	int w = ex - sx;
	if ((*env)->GetArrayLength(env, raw) != w * (ey - sy) * 2)
		return -1;
	for (int y = sy; y < ey; y++) {
		jsize at = (y - sy) * w * 2;
		if (reading)
			(*env)->SetByteArrayRegion(env, raw, at, w * 2, (jbyte *)&image[y * WIDTH + sx]);
		else
			(*env)->GetByteArrayRegion(env, raw, at, w * 2, (jbyte *)&image[y * WIDTH + sx]);
	}
	return 1;
}

JNIEXPORT jint JNICALL Java_com_zentaria_ebook_EPD_1Library_epd_1fill_1framebuffer(JNIEnv *env, jclass cls,
		jint frameno, jint sx, jint sy, jint ex, jint ey, jbyteArray raw, jint background,
		jint reserve1, jint reserve2, jint reserve3)
{
	if (!valid(frameno, sx, sy, ex, ey))
		return -1;
	return copy(env, frames[frameno], sx, sy, ex, ey, raw, reserve2 == 1);
}

JNIEXPORT jint JNICALL Java_com_zentaria_ebook_EPD_1Library_epd_1write_1bootlogo(JNIEnv *env, jclass cls,
		jint sx, jint sy, jint ex, jint ey, jbyteArray raw, jint reserve)
{
	if (!valid_range(sx, sy, ex, ey))
		return -1;
	return copy(env, bootlogo, sx, sy, ex, ey, raw, 0);
}

JNIEXPORT jint JNICALL Java_com_zentaria_ebook_EPD_1Library_epd_1direct_1update_1frame(JNIEnv *env, jclass cls,
		jint frameno, jint wavemode, jint updatetype, jint sx, jint sy, jint ex, jint ey,
		jint reserve, jint rotation, jint special_control)
{
	return valid(frameno, sx, sy, ex, ey) ? 1 : -1;
}

JNIEXPORT jint JNICALL Java_com_zentaria_ebook_EPD_1Library_epd_1handwrite_1update(JNIEnv *env, jclass cls,
		jint frameno, jint sx, jint sy, jint ex, jint ey, jint reserve)
{
	return valid(frameno, sx, sy, ex, ey) ? 1 : -1;
}
