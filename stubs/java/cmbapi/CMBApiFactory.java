// Stand-in for the China Merchants Bank pay SDK (package cmbapi), which no public repository
// serves. Plain stand-in.
package cmbapi;

import android.app.Activity;

public class CMBApiFactory {
    /** Creates the api object for an activity and CMB app id. */
    public static a_2 a(Activity activity, String appId) {
        return new a_2();
    }
}
