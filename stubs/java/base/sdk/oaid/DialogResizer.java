// Stand-in for the vendor OAID client the app imports as base.sdk.oaid.DialogResizer: the connection to
// ASUS's SupplementaryDID service (a phone maker's device service, not on this host and served by no registry).
// Plain stand-in: it reads no id and unbinds as soon as it is connected, so the app keeps no OAID.
package base.sdk.oaid;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import f.j.init.AppContext;

public class DialogResizer implements ServiceConnection {

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        AppContext.getContextGlobal().unbindService(this);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
