// Stand-in for the vendor OAID client the app imports as base.sdk.oaid.AuthenticationPickListener: the query of
// OPPO/OnePlus's OpenID service (a phone maker's device service, not on this host and served by no registry).
// Plain stand-in: creating it queries nothing, so the app keeps no OAID.
package base.sdk.oaid;

public class AuthenticationPickListener {
}
