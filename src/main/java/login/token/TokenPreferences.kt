/*
 * Keeps the network token, user uuid and refresh token as string preferences that default to
 * empty.
 */
package login.token

import com.t3.common.delegate.Preference

// 登录凭证相关的偏好设置项

var netToken: String by Preference("net.token", "", "preference.system")

var userUUID: String by Preference("user.uuid", "", "preference.system")

var refreshToken: String by Preference("refresh.token", "", "preference.system")
