/*
 * Holds the wallet transaction history: Result and Message, then Response with Offset and
 * walletRecordList. Each WalletRecordListBean in the list carries a pay method, a signed amount, a
 * type and a time. In the example the 33 records come newest first, with operationTime falling
 * from 1476770651000 to 1476716737000.
 */
package sparrow.com.sparrows.been;

import java.util.List;

public class PayDetail {

    /**
     * Response : {"walletRecordList":[{"payMethod":0,"amountMoney":0,"type":2,"operationTime":1476770651000},{"payMethod":0,"amountMoney":-5,"type":0,"operationTime":1476770639000},{"payMethod":0,"amountMoney":5,"type":1,"operationTime":1476770534000},{"payMethod":0,"amountMoney":0,"type":2,"operationTime":1476769527000},{"payMethod":0,"amountMoney":0,"type":2,"operationTime":1476769219000},{"payMethod":0,"amountMoney":0,"type":2,"operationTime":1476767552000},{"payMethod":0,"amountMoney":0,"type":0,"operationTime":1476767525000},{"payMethod":0,"amountMoney":0,"type":0,"operationTime":1476767482000},{"payMethod":0,"amountMoney":0,"type":0,"operationTime":1476767352000},{"payMethod":0,"amountMoney":0,"type":0,"operationTime":1476767335000},{"payMethod":0,"amountMoney":0,"type":0,"operationTime":1476767310000},{"payMethod":0,"amountMoney":-5,"type":0,"operationTime":1476767221000},{"payMethod":0,"amountMoney":0,"type":0,"operationTime":1476766693000},{"payMethod":0,"amountMoney":10222,"type":1,"operationTime":1476766593000},{"payMethod":0,"amountMoney":1012,"type":1,"operationTime":1476766319000},{"payMethod":0,"amountMoney":0,"type":0,"operationTime":1476758002000},{"payMethod":0,"amountMoney":0,"type":2,"operationTime":1476757997000},{"payMethod":0,"amountMoney":0,"type":2,"operationTime":1476757044000},{"payMethod":0,"amountMoney":0,"type":2,"operationTime":1476756851000},{"payMethod":0,"amountMoney":0,"type":2,"operationTime":1476756758000},{"payMethod":0,"amountMoney":0,"type":2,"operationTime":1476756549000},{"payMethod":0,"amountMoney":0,"type":0,"operationTime":1476756531000},{"payMethod":0,"amountMoney":0,"type":2,"operationTime":1476756421000},{"payMethod":0,"amountMoney":0,"type":2,"operationTime":1476755656000},{"payMethod":0,"amountMoney":0,"type":2,"operationTime":1476718939000},{"payMethod":0,"amountMoney":0,"type":1,"operationTime":1476718141000},{"payMethod":0,"amountMoney":0,"type":0,"operationTime":1476718127000},{"payMethod":0,"amountMoney":0,"type":0,"operationTime":1476718063000},{"payMethod":0,"amountMoney":0,"type":1,"operationTime":1476717970000},{"payMethod":0,"amountMoney":0,"type":2,"operationTime":1476717532000},{"payMethod":0,"amountMoney":0,"type":2,"operationTime":1476716967000},{"payMethod":0,"amountMoney":0,"type":1,"operationTime":1476716771000},{"payMethod":0,"amountMoney":1,"type":1,"operationTime":1476716737000}]}
     * Message :
     * Result : 200
     */

    public ResponseBean Response;
    public String Message;
    public int Result;

    @Override
    public String toString() {
        return "PayDetail{" +
                "Response=" + Response +
                ", Message='" + Message + '\'' +
                ", Result=" + Result +
                '}';
    }

    /**
     * Offset does not appear in the example, so it stays 0 unless the server sends it.
     */
    public static class ResponseBean {
        /**
         * walletRecordList : [{"payMethod":0,"amountMoney":0,"type":2,"operationTime":1476770651000},{"payMethod":0,"amountMoney":-5,"type":0,"operationTime":1476770639000},{"payMethod":0,"amountMoney":5,"type":1,"operationTime":1476770534000},{"payMethod":0,"amountMoney":0,"type":2,"operationTime":1476769527000},{"payMethod":0,"amountMoney":0,"type":2,"operationTime":1476769219000},{"payMethod":0,"amountMoney":0,"type":2,"operationTime":1476767552000},{"payMethod":0,"amountMoney":0,"type":0,"operationTime":1476767525000},{"payMethod":0,"amountMoney":0,"type":0,"operationTime":1476767482000},{"payMethod":0,"amountMoney":0,"type":0,"operationTime":1476767352000},{"payMethod":0,"amountMoney":0,"type":0,"operationTime":1476767335000},{"payMethod":0,"amountMoney":0,"type":0,"operationTime":1476767310000},{"payMethod":0,"amountMoney":-5,"type":0,"operationTime":1476767221000},{"payMethod":0,"amountMoney":0,"type":0,"operationTime":1476766693000},{"payMethod":0,"amountMoney":10222,"type":1,"operationTime":1476766593000},{"payMethod":0,"amountMoney":1012,"type":1,"operationTime":1476766319000},{"payMethod":0,"amountMoney":0,"type":0,"operationTime":1476758002000},{"payMethod":0,"amountMoney":0,"type":2,"operationTime":1476757997000},{"payMethod":0,"amountMoney":0,"type":2,"operationTime":1476757044000},{"payMethod":0,"amountMoney":0,"type":2,"operationTime":1476756851000},{"payMethod":0,"amountMoney":0,"type":2,"operationTime":1476756758000},{"payMethod":0,"amountMoney":0,"type":2,"operationTime":1476756549000},{"payMethod":0,"amountMoney":0,"type":0,"operationTime":1476756531000},{"payMethod":0,"amountMoney":0,"type":2,"operationTime":1476756421000},{"payMethod":0,"amountMoney":0,"type":2,"operationTime":1476755656000},{"payMethod":0,"amountMoney":0,"type":2,"operationTime":1476718939000},{"payMethod":0,"amountMoney":0,"type":1,"operationTime":1476718141000},{"payMethod":0,"amountMoney":0,"type":0,"operationTime":1476718127000},{"payMethod":0,"amountMoney":0,"type":0,"operationTime":1476718063000},{"payMethod":0,"amountMoney":0,"type":1,"operationTime":1476717970000},{"payMethod":0,"amountMoney":0,"type":2,"operationTime":1476717532000},{"payMethod":0,"amountMoney":0,"type":2,"operationTime":1476716967000},{"payMethod":0,"amountMoney":0,"type":1,"operationTime":1476716771000},{"payMethod":0,"amountMoney":1,"type":1,"operationTime":1476716737000}]
         */

        public int Offset;
        /**
         * Starts null until filled; the records keep the order in which they are sent.
         */
        public List<WalletRecordListBean> walletRecordList;

        @Override
        public String toString() {
            return "ResponseBean{" +
                    "walletRecordList=" + walletRecordList +
                    ", Offset=" + Offset+
                    '}';
        }

        /**
         * Each record stands alone and no running balance is kept, so totals must be summed by the
         * caller. Example: the type 1 amounts 1, 5, 1012 and 10222 sum to 11240, and the two type
         * 0 amounts of −5 sum to −10. payMethod is 0 in every example record, which is not among
         * the codes listed on that field.
         */
        public static class WalletRecordListBean {
            /**
             * payMethod : 0
             * amountMoney : 0
             * type : 2
             * operationTime : 1476770651000
             */

            public int payMethod;//1表示微信 2表示支付宝 3表示有赞云
            /**
             * amountMoney arrives signed. In the sample, type 0 entries are 0 or −5, type 1
             * entries are 0 or positive (1, 5, 1012, 10222), and type 2 entries are 0.
             */
            public double amountMoney;
            /**
             * The example contains all three type codes.
             */
            public int type;//0 表示支出 1表示收入 2表示押金
            /**
             * A 13-digit long in the example, like the times in AppointCars.
             */
            public long operationTime;

            @Override
            public String toString() {
                // Prints the fields in declaration order, for logging.
                return "WalletRecordListBean{" +
                        "payMethod=" + payMethod +
                        ", amountMoney=" + amountMoney +
                        ", type=" + type +
                        ", operationTime=" + operationTime +
                        '}';
            }
        }
    }
}
