/*
 * Adapts an Android Bitmap into a ZXing LuminanceSource, building one byte per pixel once in the
 * constructor. getMatrix and getRow then serve from that array without touching the bitmap again.
 */
package app.business.qrcode.zxing;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

public class BitmapLuminanceSource extends LuminanceSource {

    public byte[] pixels;

    public BitmapLuminanceSource(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());
        int[] data = new int[bitmap.getWidth() * bitmap.getHeight()];
        this.pixels = new byte[bitmap.getWidth() * bitmap.getHeight()];
        // getPixels fills the array row by row, with stride equal to the width, as ARGB color
        // ints. Index y*width+x is therefore pixel (x, y), and the low byte kept below is the blue
        // component.
        bitmap.getPixels(data, 0, getWidth(), 0, 0, getWidth(), getHeight());
        // 仅保留每个像素的最低字节
        for (int i = 0; i < data.length; i++) {
            this.pixels[i] = (byte) data[i];
        }
    }

    @Override
    public byte[] getMatrix() {
        // This returns the internal array itself, so a caller that writes into it changes what
        // later reads see.
        return this.pixels;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        // Copies one row of width bytes starting at y*width. For width 4 and y 2, that is pixels 8
        // through 11. The row must be non-null and hold at least width bytes, and y must be within
        // the height, or arraycopy throws.
        System.arraycopy(this.pixels, y * getWidth(), row, 0, getWidth());
        return row;
    }
}
