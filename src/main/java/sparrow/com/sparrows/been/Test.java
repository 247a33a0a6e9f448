/*
 * Holds a reply with a person's profile and a nested trip record: Result, Message and a
 * ResponseBean with name, avatar, login sig, and identity card and cert data. The ResponseBean
 * also holds an InfoBean describing one trip: its status and fine status, fees, mileage, duration,
 * timestamp, start and end points, car detail, coupon and fines. Every level is public fields plus
 * toString, and each toString pulls in its children's, so one call prints the whole tree. The
 * outer toString labels its text LoadSuccess rather than with the class name.
 */
package sparrow.com.sparrows.been;

import java.util.List;

public class Test {

    public int Result;
    public String Message;
    public ResponseBean Response;

    @Override
    public String toString() {
        return "LoadSuccess{" +
                "Result=" + Result +
                ", Message='" + Message + '\'' +
                ", Response=" + Response +
                '}';
    }

    public static class ResponseBean {

        public String AvatarUrl;
        public String LoginSig;
        public String Name;
        public int IdentityCardStatus;
        public int SubscribeStatus;
        public double Subscribe_sum;
        public String IdentityCardPath;
        public int Id;
        /**
         * Info nests the trip record. It is null until assigned, and toString then prints
         * Info=null.
         */
        public InfoBean Info;
        public String CertUrl;
        public int CertStatus;
        public String IdentityCardPath2;
        public int Sex;

        @Override
        public String toString() {
            return "ResponseBean{" +
                    "AvatarUrl='" + AvatarUrl + '\'' +
                    ", LoginSig='" + LoginSig + '\'' +
                    ", Name='" + Name + '\'' +
                    ", IdentityCardStatus=" + IdentityCardStatus +
                    ", SubscribeStatus=" + SubscribeStatus +
                    ", Subscribe_sum=" + Subscribe_sum +
                    ", IdentityCardPath='" + IdentityCardPath + '\'' +
                    ", Id=" + Id +
                    ", Info=" + Info +
                    ", CertUrl='" + CertUrl + '\'' +
                    ", CertStatus=" + CertStatus +
                    ", IdentityCardPath2='" + IdentityCardPath2 + '\'' +
                    ", Sex=" + Sex +
                    '}';
        }

        /**
         * Groups a trip's state: numeric status codes beside their message strings, fees, mileage
         * and duration as ints, and a long timestamp.
         */
        public static class InfoBean {

            public int TourFineStatus;
            public String TourStatusMsg;
            public String TourId;
            public String TourFineStatusMsg;
            public EndPoiBean EndPoi;
            /**
             * The fees are ints, unlike the double money fields in other beans, so they hold whole
             * numbers only.
             */
            public int TourMileageFee;
            public String TourStatusDetail;
            public int TourMileage;
            public int TourStatus;
            public StartPoiBean StartPoi;
            public CarDetailBean CarDetail;
            public int TourDurationFee;
            public int TourFee;
            public int TourDuration;
            public long TourTimestamp;
            public CouponBean Coupon;
            /**
             * Fines is a wildcard list, so its elements can only be read as Object. toString
             * prints it through the list's own toString, for example [] when empty or null when
             * unset.
             */
            public List<?> Fines;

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
                        ", TourFineStatusMsg='" + TourFineStatusMsg + '\'' +
                        ", EndPoi=" + EndPoi +
                        ", TourMileageFee=" + TourMileageFee +
                        ", TourStatusDetail='" + TourStatusDetail + '\'' +
                        ", TourMileage=" + TourMileage +
                        ", TourStatus=" + TourStatus +
                        ", Fines=" + Fines +
                        '}';
            }

            /**
             * EndPoiBean and StartPoiBean have the same four fields and the same toString form.
             * They are still separate types, so a value of one cannot be assigned to the other.
             */
            public static class EndPoiBean {

                public String Name;
                /**
                 * Lat and Lon are doubles and keep fractional coordinates, while Id is an int.
                 */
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

            public static class StartPoiBean {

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
             * Declares no fields, so its toString falls back to Object's form: class name, @ and
             * hash code.
             */
            public static class CarDetailBean {
            }

            /**
             * Also empty, so Coupon prints in Object's default form when it is present.
             */
            public static class CouponBean {
            }
        }
    }
}
