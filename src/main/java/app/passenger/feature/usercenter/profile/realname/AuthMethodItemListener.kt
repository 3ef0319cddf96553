package app.passenger.feature.usercenter.profile.realname

import app.usercenter.authmethod.AuthMethodAdapter
import f.k.d.q.g.realname.AuthenticationMethodFragment

/**
 * Item listener of the authentication method list; the adapter reads the fragment to find the
 * clicked method and its host activity.
 */
class AuthMethodItemListener(val fragment: AuthenticationMethodFragment) : AuthMethodAdapter.ItemClickListener
