// Stand-in for the privinex chat SDK's preference cipher (the SDK itself is not served); only the
// members the app calls. Plain stand-in: values pass through unchanged.
package com.privinex.log;

public class CryptoHelper {
    public void init() {
    }

    public String encrypt(String value) {
        return value;
    }

    public String decrypt(String value) {
        return value;
    }
}
