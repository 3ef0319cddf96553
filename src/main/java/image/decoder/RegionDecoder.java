/*
 * Tiled-decoding contract: reports a URI's image dimensions and decodes source rectangles at a
 * given sample size.
 */
package image.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

public interface RegionDecoder {

    Point decodeDimensions(Context context, Uri uri) throws Exception;

    Bitmap decodeRegion(Rect sRect, int sampleSize);

    boolean isReady();

    void recycle();
}
