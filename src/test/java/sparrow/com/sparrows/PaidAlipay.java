package sparrow.com.sparrows;

import com.alipay.sdk.app.PayTask;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.Map;

import sparrowserver.SparrowServer;

/**
 * Tests only: Alipay as it answers once the user has paid - the provider confirms the order to the
 * backend, then answers 9000. Applied with @Config(shadows = PaidAlipay.class,
 * instrumentedPackages = "com.alipay.sdk").
 */
@Implements(PayTask.class)
public class PaidAlipay {
    static SparrowServer provider;

    @Implementation
    protected Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        provider.markPaid(provider.lastOutTradeNo());
        return Collections.singletonMap("resultStatus", "9000");
    }
}
