// Stand-in for the China Merchants Bank pay SDK (package cmbapi), which no public repository
// serves. Plain stand-in: no bank app is started here.
package cmbapi;

/** The SDK api object; e(request) sends a request to the bank app. */
public class a_2 {
    public void e(CMBRequest request) {
    }
}
