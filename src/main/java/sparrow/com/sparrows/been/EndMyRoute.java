/*
 * Holds the response returned when a trip ends: Result and Message, then Response.Info with one
 * trip. The trip carries start and end points, car, coupon, fees, duration, mileage, status codes
 * with their messages, and an optional list of fines. Its fields follow MyRoute.InfosBean, plus
 * TourIDIsPay. Unlike in MyRoute, only FinesBean here implements Serializable, so InfoBean and its
 * other nested types cannot be written with Java serialization.
 */
package sparrow.com.sparrows.been;

import java.io.Serializable;
import java.util.List;

/**
 * 结束上一个行程
 */
public class EndMyRoute {

    /**
     * Response : {"Info":{"StartPoi":{"Name":"南京路","Lat":12,"Id":12,"Lon":12},"TourFineStatus":0,"CarDetail":{"Id":2,"CarNo":"1"},"TourDurationFee":28,"TourStatusMsg":"进行中","TourFee":0.73,"TourDuration":1,"TourTimestamp":1476811200,"Coupon":{"Fee":12,"Id":"12"},"TourId":"1251122","TourFineStatusMsg":"","TourMileageFee":0,"EndPoi":{"Name":"淮海路","Lat":12,"Id":234,"Lon":12},"TourStatusDetail":"","TourStatus":2,"TourMileage":0.02,"FineFee":12,"ScoreFee":12}}
     * Message :
     * Result : 200
     */

    public ResponseBean Response;
    public String Message;
    public int Result;

    @Override
    public String toString() {
        return "EndMyRoute{" +
                "Result=" + Result +
                ", Message='" + Message + '\'' +
                ", Response=" + Response +
                '}';
    }

    public static class ResponseBean {
        /**
         * Info : {"StartPoi":{"Name":"南京路","Lat":12,"Id":12,"Lon":12},"TourFineStatus":0,"CarDetail":{"Id":2,"CarNo":"1"},"TourDurationFee":28,"TourStatusMsg":"进行中","TourFee":0.73,"TourDuration":1,"TourTimestamp":1476811200,"Coupon":{"Fee":12,"Id":"12"},"TourId":"1251122","TourFineStatusMsg":"","TourMileageFee":0,"EndPoi":{"Name":"淮海路","Lat":12,"Id":234,"Lon":12},"TourStatusDetail":"","TourStatus":2,"TourMileage":0.02,"FineFee":12,"ScoreFee":12}
         */

        public InfoBean Info;

        @Override
        public String toString() {
            return "ResponseBean{" +
                    "Info=" + Info +
                    '}';
        }

        /**
         * The fee fields are doubles even where the example shows whole numbers. In the example
         * TourFee is 0.73, while TourDurationFee is 28 and TourMileageFee is 0, so TourFee does
         * not equal the sum of the two part fees there.
         */
        public static class InfoBean {
            /**
             * StartPoi : {"Name":"南京路","Lat":12,"Id":12,"Lon":12}
             * TourFineStatus : 0
             * CarDetail : {"Id":2,"CarNo":"1"}
             * TourDurationFee : 28
             * TourStatusMsg : 进行中
             * TourFee : 0.73
             * TourDuration : 1
             * TourTimestamp : 1476811200
             * Coupon : {"Fee":12,"Id":"12"}
             * TourId : 1251122
             * TourFineStatusMsg :
             * TourMileageFee : 0.0
             * EndPoi : {"Name":"淮海路","Lat":12,"Id":234,"Lon":12}
             * TourStatusDetail :
             * TourStatus : 2
             * TourMileage : 0.02
             * FineFee : 12.0
             * ScoreFee : 12.0
             */

            public StartPoiBean StartPoi;
            /**
             * An int code whose text comes in TourFineStatusMsg; the example has 0 with an empty
             * message.
             */
            public int TourFineStatus;
            public CarDetailBean CarDetail;
            public double TourDurationFee;
            public String TourStatusMsg;
            public double TourFee;
            /**
             * An int, 1 in the example, so fractional durations would not fit.
             */
            public int TourDuration;
            /**
             * Has 10 digits in the example, while AppointCars carries 13-digit times, so check the
             * digit count before mixing it with those values.
             */
            public long TourTimestamp;
            public CouponBean Coupon;
            /**
             * A string ("1251122" in the example), while the point and car Ids are ints.
             */
            public String TourId;
            /**
             * Absent from the example response, so it stays null unless the server sends it.
             */
            public String TourIDIsPay;
            public String TourFineStatusMsg;
            public double TourMileageFee;
            public EndPoiBean EndPoi;
            public String TourStatusDetail;
            /**
             * An int code, 2 in the example, paired with the text in TourStatusMsg.
             */
            public int TourStatus;
            public double TourMileage;
            /**
             * Absent from the example, so it stays null when a trip has no fines; check it before
             * iterating.
             */
            public List<FinesBean> Fines;
            /**
             * FineFee and ScoreFee are doubles here, 12 in the example, while BreakDetailFromMain
             * stores ScoreFee as an int.
             */
            public double FineFee;
            public double ScoreFee;

            @Override
            public String toString() {
                return "InfoBean{" +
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
                        ", TourId='" + TourIDIsPay + '\'' +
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
             * StartPoiBean and EndPoiBean have the same fields but are separate classes; the
             * whole-number coordinates in the example, such as 12, are stored as doubles.
             */
            public static class StartPoiBean {
                /**
                 * Name : 南京路
                 * Lat : 12
                 * Id : 12
                 * Lon : 12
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
             * A string even though the example value is "1", so leading zeros or letters survive.
             */
            public static class CarDetailBean {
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
             * The coupon Id is a string ("12"), while its Fee is a double.
             */
            public static class CouponBean {
                /**
                 * Fee : 12.0
                 * Id : 12
                 */

                public double Fee;
                public String Id;

                @Override
                public String toString() {
                    return "CouponBean{" +
                            "Fee=" + Fee +
                            ", Id='" + Id + '\'' +
                            '}';
                }
            }

            public static class EndPoiBean {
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
             * Id needs a long because the example 201412090001 exceeds the int maximum of
             * 2147483647. Date is an eight-digit number, not an epoch time. Serializable lets a
             * list of fines be written with Java serialization on its own.
             */
            public static class FinesBean implements Serializable {
                /**
                 * Date : 20141209
                 * Message :
                 * Fee : 200
                 * Location : 南国小区
                 * Id : 201412090001
                 * Score : 1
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
