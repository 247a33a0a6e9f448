/*
 * Holds a reply whose ResponseBean carries one double, SubscribedMoney, alongside the int Result
 * and String Message; toString prints both levels.
 */
package sparrow.com.sparrows.been;

public class PledgeMoney {

    public int Result;
    public String Message;
    public ResponseBean Response;

    @Override
    public String toString() {
        return "PledgeMoney{" +
                "Result=" + Result +
                ", Message='" + Message + '\'' +
                ", Response=" + Response +
                '}';
    }

    public static class ResponseBean {

        /**
         * Defaults to 0.0 when it is never assigned, and toString prints it that way.
         */
        public double SubscribedMoney;

        @Override
        public String toString() {
            return "ResponseBean{" +
                    "SubscribedMoney=" + SubscribedMoney +
                    '}';
        }
    }
}
