/*
 * Holds the fine-detail response: Result and Message, then Response.Info with two totals, FineFee
 * and ScoreFee, and the list Fines of individual records. Each level overrides toString to print
 * its fields and nested objects, so logging the top object shows the whole tree.
 */
package sparrow.com.sparrows.been;

import java.util.List;

public class BreakDetailFromMain {

    /**
     * Result : 200
     * Message :
     * Response : {"Info":{"FineFee":33,"ScoreFee":0,"Fines":[{"Date":20161030,"Message":"订单[131010049]扣费成功,交易魔方[6000300302061610300055683772]","Fee":33,"Location":"","Id":20161030002,"Score":0,"Reason":"已扣款"}]}}
     */
    public int Result;
    public String Message;
    public ResponseBean Response;

    @Override
    public String toString() {
        return "BreakDetailFromMain{" +
                "Result=" + Result +
                ", Message='" + Message + '\'' +
                ", Response=" + Response +
                '}';
    }

    public static class ResponseBean {
        /**
         * Info : {"FineFee":33,"ScoreFee":0,"Fines":[{"Date":20161030,"Message":"订单[131010049]扣费成功,交易魔方[6000300302061610300055683772]","Fee":33,"Location":"","Id":20161030002,"Score":0,"Reason":"已扣款"}]}
         */

        public InfoBean Info;

        @Override
        public String toString() {
            return "ResponseBean{" +
                    "Info=" + Info +
                    '}';
        }

        /**
         * In the example, FineFee 33 matches the only fine's Fee of 33, and ScoreFee 0 matches its
         * Score of 0. With a single entry, that agreement does not show whether the totals are
         * sums over Fines.
         */
        public static class InfoBean {
            /**
             * FineFee : 33
             * ScoreFee : 0
             * Fines : [{"Date":20161030,"Message":"订单[131010049]扣费成功,交易魔方[6000300302061610300055683772]","Fee":33,"Location":"","Id":20161030002,"Score":0,"Reason":"已扣款"}]
             */

            public double FineFee;
            /**
             * An int here, while EndMyRoute and MyRoute store ScoreFee as a double.
             */
            public int ScoreFee;
            /**
             * Starts null and stays null unless the response supplies Fines, so check it before
             * iterating.
             */
            public List<FinesBean> Fines;

            @Override
            public String toString() {
                return "InfoBean{" +
                        "FineFee=" + FineFee +
                        ", ScoreFee=" + ScoreFee +
                        ", Fines=" + Fines +
                        '}';
            }

            /**
             * Date is an eight-digit number rather than an epoch timestamp. Id needs a long
             * because the example 20161030002 exceeds the int maximum of 2147483647.
             */
            public static class FinesBean {
                /**
                 * Date : 20161030
                 * Message : 订单[131010049]扣费成功,交易魔方[6000300302061610300055683772]
                 * Fee : 33
                 * Location :
                 * Id : 20161030002
                 * Score : 0
                 * Reason : 已扣款
                 */

                public long Date;
                public String Message;
                /**
                 * A double, although the example value 33 is whole, so fractional fees are kept.
                 */
                public double Fee;
                /**
                 * An empty string in the example, so display code may receive "" rather than null.
                 */
                public String Location;
                public long Id;
                public int Score;
                public String Reason;

                @Override
                public String toString() {
                    return "FinesBean{" +
                            "Date=" + Date +
                            ", Message='" + Message + '\'' +
                            ", Fee=" + Fee +
                            ", Location='" + Location + '\'' +
                            ", Id=" + Id +
                            ", Score=" + Score +
                            ", Reason='" + Reason + '\'' +
                            '}';
                }
            }
        }
    }
}
