/*
 * Holds the trip-history response: Result and Message, then Response with Offset and the list
 * Infos, one InfosBean per trip. InfosBean and every class nested in it implement Serializable, so
 * a whole trip can go through Java serialization, for example as a Serializable Intent extra. The
 * trip fields match EndMyRoute.InfoBean except for TourIDIsPay, which only EndMyRoute has.
 */
package sparrow.com.sparrows.been;

import java.io.Serializable;
import java.util.List;

public class MyRoute {


    /**
     * Result : 200
     * Message :
     * Response : {"Offset":3,"Infos":[{"StartPoi":{"Name":"南京路","Lat":12,"Id":1,"Lon":1},"TourFineStatus":0,"CarDetail":{"Id":2,"CarNo":"1"},"TourDurationFee":28,"TourStatusMsg":"进行中","TourFee":0.73,"TourDuration":1,"TourTimestamp":1476811200,"Coupon":{"Fee":1,"Id":"1"},"TourId":"1","TourFineStatusMsg":"","TourMileageFee":0,"EndPoi":{"Name":"淮海路","Lat":12,"Id":234,"Lon":12},"TourStatusDetail":"","TourStatus":2,"TourMileage":0.02,"FineFee":12,"ScoreFee":12},{"StartPoi":{"Name":"南京东路","Lat":1,"Id":1,"Lon":1},"TourFineStatus":5,"CarDetail":{"Id":2,"CarNo":"1"},"TourDurationFee":28,"TourStatusMsg":"进行中","TourFee":0.73,"TourDuration":1,"TourTimestamp":1478339778775,"Coupon":{"Fee":1,"Id":"1"},"TourId":"11","TourFineStatusMsg":"","TourMileageFee":0,"EndPoi":{"Name":"淮海路","Lat":1,"Id":234,"Lon":12},"TourStatusDetail":"","TourStatus":3,"TourMileage":0.02,"Fines":[{"Date":20141209,"Message":"2222","Fee":200,"Location":"南国小区","Id":201412090002,"Score":2,"Reason":"现金付钩"},{"Date":20141209,"Message":"","Fee":200,"Location":"南国小区","Id":201412090001,"Score":1,"Reason":"现金付钩"}],"FineFee":12,"ScoreFee":12},{"StartPoi":{"Name":"南京路","Lat":12,"Id":12,"Lon":12},"TourFineStatus":0,"CarDetail":{"Id":2,"CarNo":"1"},"TourDurationFee":0,"TourStatusMsg":"未开始","TourFee":0.73,"TourDuration":0,"TourTimestamp":0,"Coupon":{"Fee":0.12,"Id":"1234"},"TourId":"","TourFineStatusMsg":"","TourMileageFee":0,"EndPoi":{"Name":"淮海路","Lat":12,"Id":234,"Lon":12},"TourStatusDetail":"","TourStatus":1,"TourMileage":0.02,"FineFee":0,"ScoreFee":0}]}
     */

    public int Result;
    public String Message;
    public ResponseBean Response;

    @Override
    public String toString() {
        return "MyRoute{" +
                "Result=" + Result +
                ", Message='" + Message + '\'' +
                ", Response=" + Response +
                '}';
    }

    /**
     * In the example Offset is 3 and Infos holds three trips; nothing in this class ties the two
     * values together.
     */
    public static class ResponseBean {
        /**
         * Offset : 3
         * Infos : [{"StartPoi":{"Name":"南京路","Lat":12,"Id":1,"Lon":1},"TourFineStatus":0,"CarDetail":{"Id":2,"CarNo":"1"},"TourDurationFee":28,"TourStatusMsg":"进行中","TourFee":0.73,"TourDuration":1,"TourTimestamp":1476811200,"Coupon":{"Fee":1,"Id":"1"},"TourId":"1","TourFineStatusMsg":"","TourMileageFee":0,"EndPoi":{"Name":"淮海路","Lat":12,"Id":234,"Lon":12},"TourStatusDetail":"","TourStatus":2,"TourMileage":0.02,"FineFee":12,"ScoreFee":12},{"StartPoi":{"Name":"南京东路","Lat":1,"Id":1,"Lon":1},"TourFineStatus":5,"CarDetail":{"Id":2,"CarNo":"1"},"TourDurationFee":28,"TourStatusMsg":"进行中","TourFee":0.73,"TourDuration":1,"TourTimestamp":1478339778775,"Coupon":{"Fee":1,"Id":"1"},"TourId":"11","TourFineStatusMsg":"","TourMileageFee":0,"EndPoi":{"Name":"淮海路","Lat":1,"Id":234,"Lon":12},"TourStatusDetail":"","TourStatus":3,"TourMileage":0.02,"Fines":[{"Date":20141209,"Message":"2222","Fee":200,"Location":"南国小区","Id":201412090002,"Score":2,"Reason":"现金付钩"},{"Date":20141209,"Message":"","Fee":200,"Location":"南国小区","Id":201412090001,"Score":1,"Reason":"现金付钩"}],"FineFee":12,"ScoreFee":12},{"StartPoi":{"Name":"南京路","Lat":12,"Id":12,"Lon":12},"TourFineStatus":0,"CarDetail":{"Id":2,"CarNo":"1"},"TourDurationFee":0,"TourStatusMsg":"未开始","TourFee":0.73,"TourDuration":0,"TourTimestamp":0,"Coupon":{"Fee":0.12,"Id":"1234"},"TourId":"","TourFineStatusMsg":"","TourMileageFee":0,"EndPoi":{"Name":"淮海路","Lat":12,"Id":234,"Lon":12},"TourStatusDetail":"","TourStatus":1,"TourMileage":0.02,"FineFee":0,"ScoreFee":0}]
         */

        public int Offset;
        /**
         * Starts null until filled; the elements keep the order in which the response sends them.
         */
        public List<InfosBean> Infos;

        @Override
        public String toString() {
            return "ResponseBean{" +
                    "Offset=" + Offset +
                    ", Infos=" + Infos +
                    '}';
        }

        /**
         * Java serialization writes every field, so each nested type must itself be Serializable.
         * A new object field added here needs a Serializable type, or writing the trip throws
         * NotSerializableException. The list in Fines must also be a serializable implementation,
         * as ArrayList is. No serialVersionUID is declared, so the JVM derives one from the class
         * shape, and adding or removing a field changes it.
         */
        public static class InfosBean implements Serializable{
            /**
             * StartPoi : {"Name":"南京路","Lat":12,"Id":1,"Lon":1}
             * TourFineStatus : 0
             * CarDetail : {"Id":2,"CarNo":"1"}
             * TourDurationFee : 28
             * TourStatusMsg : 进行中
             * TourFee : 0.73
             * TourDuration : 1
             * TourTimestamp : 1476811200
             * Coupon : {"Fee":1,"Id":"1"}
             * TourId : 1
             * TourFineStatusMsg :
             * TourMileageFee : 0
             * EndPoi : {"Name":"淮海路","Lat":12,"Id":234,"Lon":12}
             * TourStatusDetail :
             * TourStatus : 2
             * TourMileage : 0.02
             * FineFee : 12
             * ScoreFee : 12
             * Fines : [{"Date":20141209,"Message":"2222","Fee":200,"Location":"南国小区","Id":201412090002,"Score":2,"Reason":"现金付钩"},{"Date":20141209,"Message":"","Fee":200,"Location":"南国小区","Id":201412090001,"Score":1,"Reason":"现金付钩"}]
             */

            public StartPoiBean StartPoi;
            /**
             * The three example trips have TourFineStatus 0, 5 and 0, and TourFineStatusMsg is
             * empty in each.
             */
            public int TourFineStatus;
            public CarDetailBean CarDetail;
            public double TourDurationFee;
            /**
             * In the example TourStatus 1 pairs with 未开始, while both 2 and 3 pair with 进行中, so the
             * message does not tell every code apart.
             */
            public String TourStatusMsg;
            /**
             * TourFee is 0.73 in all three example trips, including the one with TourDurationFee 0
             * and TourDuration 0, so there it is not derived from the part fees.
             */
            public double TourFee;
            public int TourDuration;
            /**
             * Holds 1476811200 (10 digits) in the first example trip, 1478339778775 (13 digits) in
             * the second and 0 in the third, so its scale varies between records.
             */
            public long TourTimestamp;
            public CouponBean Coupon;
            /**
             * A string; the third example trip sends it empty.
             */
            public String TourId;
            public String TourFineStatusMsg;
            public double TourMileageFee;
            public EndPoiBean EndPoi;
            public String TourStatusDetail;
            public int TourStatus;
            public double TourMileage;
            /**
             * FineFee and ScoreFee are 12 on the second example trip, while its two fines have Fee
             * 200 each and Scores of 2 and 1, so these totals do not equal the sums over Fines
             * there.
             */
            public double FineFee;
            public double ScoreFee;
            /**
             * Present only on the second example trip; on trips without fines it stays null, so
             * check it before iterating.
             */
            public List<FinesBean> Fines;

            @Override
            public String toString() {
                return "InfosBean{" +
                        "StartPoi=" + StartPoi +
                        ", TourFineStatus=" + TourFineStatus +
                        ", CarDetail=" + CarDetail +
                        ", TourDurationFee=" + TourDurationFee +
                        ", TourStatusMsg='" + TourStatusMsg + '\'' +
                        ", TourFee=" + TourFee +
                        ", TourDuration=" + TourDuration +
                        ", TourTimestamp=" + TourTimestamp +
                        ", Coupon=" + Coupon +
                        ", TourId='" + TourId + '\'' +
                        ", TourFineStatusMsg='" + TourFineStatusMsg + '\'' +
                        ", TourMileageFee=" + TourMileageFee +
                        ", EndPoi=" + EndPoi +
                        ", TourStatusDetail='" + TourStatusDetail + '\'' +
                        ", TourStatus=" + TourStatus +
                        ", TourMileage=" + TourMileage +
                        ", Fines=" + Fines +
                        ", FineFee=" + FineFee +
                        ", ScoreFee=" + ScoreFee +
                        '}';
            }

            /**
             * StartPoiBean and EndPoiBean have the same four fields but are separate classes, so a
             * value of one cannot be assigned to the other.
             */
            public static class StartPoiBean implements Serializable{
                /**
                 * Name : 南京路
                 * Lat : 12
                 * Id : 1
                 * Lon : 1
                 */

                public String Name;
                public double Lat;
                public int Id;
                public double Lon;

                @Override
                public String toString() {
                    return "StartPoiBean{" +
                            "Name='" + Name + '\'' +
                            ", Lat=" + Lat +
                            ", Id=" + Id +
                            ", Lon=" + Lon +
                            '}';
                }
            }

            /**
             * A string even though the example value is "1".
             */
            public static class CarDetailBean implements Serializable{
                /**
                 * Id : 2
                 * CarNo : 1
                 */

                public int Id;
                public String CarNo;

                @Override
                public String toString() {
                    return "CarDetailBean{" +
                            "Id=" + Id +
                            ", CarNo='" + CarNo + '\'' +
                            '}';
                }
            }

            /**
             * The coupon Id is a string; the example Ids "1" and "1234" come with Fee 1 and 0.12.
             */
            public static class CouponBean implements Serializable{
                /**
                 * Fee : 1
                 * Id : 1
                 */

                public double Fee;
                public String Id;

                @Override
                public String toString() {
                    return "CouponBean{" +
                            "Id='" + Id + '\'' +
                            ", Fee=" + Fee +
                            '}';
                }
            }

            public static class EndPoiBean implements Serializable{
                /**
                 * Name : 淮海路
                 * Lat : 12
                 * Id : 234
                 * Lon : 12
                 */

                public String Name;
                public double Lat;
                public int Id;
                public double Lon;

                @Override
                public String toString() {
                    return "EndPoiBean{" +
                            "Name='" + Name + '\'' +
                            ", Lat=" + Lat +
                            ", Id=" + Id +
                            ", Lon=" + Lon +
                            '}';
                }
            }

            /**
             * Id is a long because the example 201412090002 exceeds the int maximum of 2147483647;
             * Date is an eight-digit number, not an epoch time.
             */
            public static class FinesBean implements Serializable {
                /**
                 * Date : 20141209
                 * Message : 2222
                 * Fee : 200
                 * Location : 南国小区
                 * Id : 201412090002
                 * Score : 2
                 * Reason : 现金付钩
                 */

                public long Date;
                public String Message;
                public double Fee;
                public String Location;
                public long Id;
                public int Score;
                public String Reason;

                @Override
                public String toString() {
                    // Prints Message before Date, unlike the field order.
                    return "FinesBean{" +
                            "Message='" + Message + '\'' +
                            ", Date=" + Date +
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
