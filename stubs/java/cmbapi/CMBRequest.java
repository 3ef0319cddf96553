// Stand-in for the China Merchants Bank pay SDK (package cmbapi), which no public repository
// serves. Plain stand-in: only the request fields the app sets.
package cmbapi;

/** A pay request: a = request data, b = CMB app jump url, c = H5 url, d = method. */
public class CMBRequest {
    public String a;
    public String b;
    public String c;
    public String d;
}
