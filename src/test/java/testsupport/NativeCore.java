package testsupport;

import com.t3.common.utils.SecretUtil;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the app's native library t3core, which exists only for the device's CPU and so
 * can't load in the host JVM: SecretUtil's static initializer skips System.loadLibrary and its
 * encode/decode keep values as they are (the stored values stay on this test's device only).
 */
@Implements(SecretUtil.class)
public class NativeCore {
    @Implementation
    protected static void __staticInitializer__() {}

    @Implementation
    protected static String encode(String str) {
        return str;
    }

    @Implementation
    protected static String decode(String str) {
        return str;
    }
}
