/*
 * Holds the deposit-payment response: Result and Message, plus Response with OrderResult and
 * payMoney. The doc comment on ResponseBean gives the codes 100 and 110.
 */
package sparrow.com.sparrows.been;

public class CrashPledge {

    /**
     * Result : 200
     * Message :
     * Response : {"OrderResult":100,"payMoney":1.0}
     */

    public int Result;
    public String Message;
    public ResponseBean Response;

    @Override
    public String toString() {
        return "CrashPledge{" +
                "Result=" + Result +
                ", Message='" + Message + '\'' +
                ", Response=" + Response +
                '}';
    }

    public static class ResponseBean {
        /**
         * OrderResult : 100 - 表示1元后付款成功; 110 - 表示1元后付款失败
         * payMoney : 1.0
         */

        public int OrderResult;
        /**
         * A float, so the amount has single precision; the example value is 1.0.
         */
        public float payMoney;

        @Override
        public String toString() {
            // Prints payMoney before OrderResult, the reverse of the field order.
            return "ResponseBean{" +
                    "payMoney=" + payMoney +
                    ", OrderResult=" + OrderResult +
                    '}';
        }
    }
}
