/*
 * Checks a server hostname against the TLS session by passing both to the platform's default HTTPS
 * hostname verifier, exposed through one shared static instance.
 */
package app.core.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class SafeHostnameVerifier implements HostnameVerifier {

    public final static SafeHostnameVerifier INSTANCE = new SafeHostnameVerifier();

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
