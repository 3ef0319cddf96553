package app.net

/**
 * What a plain HttpURLConnection post returned: the HTTP status (or -100 for no url, -101 for no
 * connection, -102 when none was read) and the response text ("" when there is none).
 */
class HttpResult(@JvmField val code: Int, @JvmField val body: String)
