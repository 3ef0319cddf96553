package image.scale;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public final class ImageSource {

    static final String FILE_SCHEME = "file:///";
    public final Uri uri;
    public final Bitmap bitmap;
    public final Integer resourceId;
    public boolean tile;
    public int sWidth;
    public int sHeight;
    public boolean cached;

    // Source backed by a bitmap that is already in memory.
    public ImageSource(Bitmap bitmap, boolean cached) {
        this.bitmap = bitmap;
        this.uri = null;
        this.resourceId = null;
        this.tile = false;
        this.sWidth = bitmap.getWidth();
        this.sHeight = bitmap.getHeight();
        this.cached = cached;
    }

    // Source backed by a URI; a file URI whose file does not exist is URL-decoded first.
    public ImageSource(Uri uri) {
        String uriString = uri.toString();
        if (uriString.startsWith(FILE_SCHEME)) {
            File uriFile = new File(uriString.substring(FILE_SCHEME.length() - 1));
            if (!uriFile.exists()) {
                try {
                    uri = Uri.parse(URLDecoder.decode(uriString, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    // Keep the encoded URI.
                }
            }
        }
        this.bitmap = null;
        this.uri = uri;
        this.resourceId = null;
        this.tile = true;
    }

    // Source backed by a resource id.
    public ImageSource(int resource) {
        this.bitmap = null;
        this.uri = null;
        this.resourceId = resource;
        this.tile = true;
    }
}
