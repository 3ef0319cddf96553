// Stand-in for the imip video-call engine's incoming-call receiver (the engine is not served).
package imip.com.csd.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class VideoCallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
