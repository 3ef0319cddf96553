package app.upload;

import app.event.EventHeader;
import app.marker.TaskMarker;

/**
 * Carries the header of an upload to fillSignature, which writes the signature into it.
 */
public class UploadMarker implements TaskMarker
{
    public final EventHeader info;

    public UploadMarker(EventHeader info) {
        this.info = info;
    }
}
