// Stand-in for the privinex chat SDK's HTTP error (the SDK itself is not served).
package com.privinex.net.http;

public class HttpException2 extends Exception {
    public HttpException2(String message) {
        super(message);
    }
}
