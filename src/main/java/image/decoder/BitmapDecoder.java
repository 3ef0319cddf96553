/*
 * Contract for decoding an image, identified by URI, into one bitmap.
 */
package image.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public interface BitmapDecoder {

    Bitmap decode(Context context, Uri uri) throws Exception;
}
