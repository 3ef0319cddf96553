package app.net

/**
 * How RequestDispatcher sends a request: HTTP method plus where the parameters go (JSON body,
 * query string or url-encoded form fields).
 */
enum class HttpMethod {
    POST_Body_JSON, GET_Query, PUT_Body_JSON, DELETE_Query, POST_Field, PUT_Field
}
