/*
 * Holds the wallet balance response: Result and Message, then Response with a single count value.
 * count is a double, although the example sends the whole number 2100, so fractional balances are
 * kept.
 */
package sparrow.com.sparrows.been;

public class MyWallet {

    /**
     * Response : {"count":2100}
     * Message :
     * Result : 200
     */

    public ResponseBean Response;
    public String Message;
    public int Result;

    @Override
    public String toString() {
        return "MyWallet{" +
                "Response=" + Response +
                ", Message='" + Message + '\'' +
                ", Result=" + Result +
                '}';
    }

    public static class ResponseBean {
        /**
         * count : 2100
         */

        public double count;

        @Override
        public String toString() {
            return "ResponseBean{" +
                    "count=" + count +
                    '}';
        }
    }
}
