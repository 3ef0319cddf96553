package testsupport;

import com.alipay.sdk.app.PayTask;
import java.util.function.Consumer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The Alipay app at the pay SDK's boundary (PayTask), for the tests that name it in
 * @Config(shadows=...): the order stays unpaid (4000) unless the test lets the rider pay with
 * paysTo; then the order text goes to the given notice (as Alipay tells the app's server) and
 * the SDK answers paid (9000).
 */
@Implements(PayTask.class)
public class Alipay {
    private static Consumer<String> notice;

    /** Until the test ends, the rider pays each order in Alipay and Alipay tells the notice. */
    public static void paysTo(Consumer<String> notice) {
        Alipay.notice = notice;
    }

    @Resetter
    public static void reset() {
        notice = null;
    }

    @Implementation
    protected String pay(String orderInfo, boolean isShowPayLoading) {
        if (notice == null) {
            return "resultStatus={4000};memo={};result={}";
        }
        notice.accept(orderInfo);
        return "resultStatus={9000};memo={};result={}";
    }
}
