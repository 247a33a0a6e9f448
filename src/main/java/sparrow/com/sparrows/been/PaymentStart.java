/*
 * Holds a payment-start reply made of an int Result, a String Message and a nested ResponseBean.
 * The inner bean carries the trade number and the Wx and Ali payment strings. Both levels expose
 * public fields, and their only logic is toString, which places the inner bean's text inside the
 * outer one's.
 */
package sparrow.com.sparrows.been;

public class PaymentStart {

    public int Result;
    public String Message;
    public ResponseBean Response;

    @Override
    public String toString() {
        return "PaymentStart{" +
                "Result=" + Result +
                ", Message='" + Message + '\'' +
                ", Response=" + Response +
                '}';
    }

    /**
     * Every field here is a String, so an unset one prints as 'null' inside quotes in toString.
     */
    public static class ResponseBean {

        public String OutTradeNo;
        public String WxPrepayId;
        public String WxPackage;
        public String WxNonceStr;
        public String WxTimestamp;
        public String WxSign;
        public String AliOrderString;

        @Override
        public String toString() {
            return "ResponseBean{" +
                    "OutTradeNo='" + OutTradeNo + '\'' +
                    ", WxPrepayId='" + WxPrepayId + '\'' +
                    ", WxPackage='" + WxPackage + '\'' +
                    ", WxNonceStr='" + WxNonceStr + '\'' +
                    ", WxTimestamp='" + WxTimestamp + '\'' +
                    ", WxSign='" + WxSign + '\'' +
                    ", AliOrderString='" + AliOrderString + '\'' +
                    '}';
        }
    }
}
