/*
 * Bitmap and frame helpers: trimming dimensions to even values, choosing a downscale factor
 * against a size limit, and packing ARGB pixels into a Y plane followed by a half-size VU plane.
 */
package com.quaveren.util;

import android.graphics.Bitmap;
import android.graphics.Point;

public class BitmapUtil {
	
	public static Point calBitmapResolution(Bitmap bitmap)
	{
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		// Odd sizes drop by one, so a 641x481 bitmap yields Point(640, 480).
		if (width % 2 != 0) {
			width = width - 1;
		}
		if (height % 2 != 0) {
			height = height - 1;
		}
		return new Point(width, height);
	}
	
	public static float getZoomScale(int w,int h,int maxSize)
	{
		int frameWidth = w;
		int frameHeight = h;
		float zoomDefaultRes = maxSize;
		float zoomScale = 1.0f;
		// Only the longer side is compared, so square frames keep 1.0; e.g. 1920x1080 with maxSize
		// 1280 gives 1920/1280 = 1.5.
		if (				 
			   frameWidth > frameHeight
			&& frameWidth > zoomDefaultRes){
			zoomScale = (float) frameWidth / zoomDefaultRes;
		}else if(				 
			   frameWidth < frameHeight
			&& frameHeight > zoomDefaultRes){
			zoomScale = (float) frameHeight / zoomDefaultRes;
		}
		// A negative maxSize would make the ratio negative; that case falls back to 1.
		if(zoomScale<=0.f)
		{
			return 1.0f;
		}
		return zoomScale;
	}

	// Output layout: full Y plane followed by interleaved V/U samples
	public static byte[] rgb2yuv(int[] rgba, int width, int height)
	{
		int frameSize = width * height;
		// One byte per pixel for Y plus a quarter-size VU plane, e.g. 4x2 pixels gives 8 + 4 = 12
		// bytes.
		byte[] yuv = new byte[frameSize * 3/2];
		int uv_index = frameSize;
		int rgb_index = 0;
		int yuv_index = 0;
		for (int j = 0; j < height; j++) {
			for (int i = 0; i < width; i++) {
				int r = (rgba[rgb_index] & 0x00FF0000) >> 16;
				int g = (rgba[rgb_index] & 0x0000FF00) >> 8;
				int b = (rgba[rgb_index] & 0x000000FF) >> 0;

				// Integer BT.601 coefficients; the result is clamped to 0..255 when stored.
				int y =  ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
				int u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
				int v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;

				yuv[yuv_index++] = (byte) ((y < 0) ? 0 : ((y > 255) ? 255 : y));
				// One V/U pair is written per even row and even running pixel index, which is one
				// per 2x2 block when width is even.
				if (j % 2 == 0 && rgb_index % 2 == 0) {
					yuv[uv_index++] = (byte) ((v < 0) ? 0 : ((v > 255) ? 255 : v));
					yuv[uv_index++] = (byte) ((u < 0) ? 0 : ((u > 255) ? 255 : u));
				}

				rgb_index++;
			}
		}
		
		return yuv;
	}

}
