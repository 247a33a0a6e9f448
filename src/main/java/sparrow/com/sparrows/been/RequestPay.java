/*
 * Holds a payment-request reply of Result, Message and a ResponseBean whose only value is the int
 * OrderResult; both classes are public data plus toString.
 */
package sparrow.com.sparrows.been;

/**
 * 类名称： 请求支付实体
 */
public class RequestPay {

    public int Result;
    public String Message;
    public ResponseBean Response;

    @Override
    public String toString() {
        return "RequestPay{" +
                "Result=" + Result +
                ", Message='" + Message + '\'' +
                ", Response=" + Response +
                '}';
    }

    public static class ResponseBean {

        /**
         * This is an int, so an unassigned value reads as 0 rather than null.
         */
        public int OrderResult;

        @Override
        public String toString() {
            return "ResponseBean{" +
                    "OrderResult=" + OrderResult +
                    '}';
        }
    }
}
