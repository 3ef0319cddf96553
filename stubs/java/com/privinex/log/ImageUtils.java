// Stand-in for the privinex chat SDK's image helper (the SDK itself is not served); only the
// members the app calls. Plain stand-in: compress returns the original path.
package com.privinex.log;

import android.content.Context;
import android.graphics.BitmapFactory;

public class ImageUtils {
    public static String compress(Context context, String path) {
        return path;
    }

    public static BitmapFactory.Options decodeBounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }
}
