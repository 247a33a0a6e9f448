/*
 * Holds the reply to a scan: Result, Message and a ResponseBean with car summary values and a
 * pricing string. The ResponseBean also nests a CarDetailBean with the fuller car record,
 * including coordinates, per-km and per-minute prices, and timestamps. All three levels are plain
 * public fields. Each toString concatenates the next level's toString, so one call on the outer
 * object prints the whole tree, or null where a level is unset.
 */
package sparrow.com.sparrows.been;

public class ScanResult {

    public ResponseBean Response;
    public String Message;
    public int Result;

    @Override
    public String toString() {
        return "ScanResult{" +
                "Response=" + Response +
                ", Message='" + Message + '\'' +
                ", Result=" + Result +
                '}';
    }

    /**
     * Several summary values here also appear in CarDetail under other names, such as CarNo and
     * car_no, Seats and seats, and Electricity and electricity. They are separate fields, and
     * nothing here keeps them in step.
     */
    public static class ResponseBean {
        public String CarNo;
        public int Seats;
        public int CarId;

        public int ExtentionMileage;
        public int Electricity;
        public CarDetailBean CarDetail;
        public int Kilometers;
        public int CarState;
        public String Model;
        public String Pricing;

        /**
         * Prints the fields in an order different from their declaration. CarDetail is expanded
         * through its own toString, or printed as null when absent.
         */
        @Override
        public String toString() {
            return "ResponseBean{" +
                    "ExtentionMileage=" + ExtentionMileage +
                    ", CarId=" + CarId +
                    ", Electricity=" + Electricity +
                    ", CarDetail=" + CarDetail +
                    ", Kilometers=" + Kilometers +
                    ", CarState=" + CarState +
                    ", Pricing='" + Pricing + '\'' +
                    ", CarNo='" + CarNo + '\'' +
                    ", Model='" + Model + '\'' +
                    ", Seats=" + Seats +
                    '}';
        }

        /**
         * Uses lower-case and snake_case field names, unlike the outer beans, and again holds only
         * public data plus toString.
         */
        public static class CarDetailBean {
            public long annualTrialTime;
            public int brand_info_id;
            public int carType;
            public String car_no;
            public int car_state;
            public String car_url;
            public String code;
            public int electricity;
            public int extentionMileage;
            public int id;
            public long insuranceTime;
            public int kilometers;
            /**
             * lat and lon are doubles, so coordinates keep their fractional part.
             */
            public double lat;
            public double lon;
            public String mobile;
            public String model;
            /**
             * The prices are doubles, and an unset one prints as 0.0.
             */
            public double per_km_price;
            public double per_min_price;
            public String qrCodePath;
            /**
             * reg_time, update_time and the other long fields hold whole numbers wider than the
             * int range.
             */
            public long reg_time;
            public int seats;
            public long update_time;

            @Override
            public String toString() {
                return "CarDetailBean{" +
                        "annualTrialTime=" + annualTrialTime +
                        ", brand_info_id=" + brand_info_id +
                        ", carType=" + carType +
                        ", car_no='" + car_no + '\'' +
                        ", car_state=" + car_state +
                        ", car_url='" + car_url + '\'' +
                        ", code='" + code + '\'' +
                        ", electricity=" + electricity +
                        ", extentionMileage=" + extentionMileage +
                        ", id=" + id +
                        ", insuranceTime=" + insuranceTime +
                        ", kilometers=" + kilometers +
                        ", lat=" + lat +
                        ", lon=" + lon +
                        ", mobile='" + mobile + '\'' +
                        ", model='" + model + '\'' +
                        ", per_km_price=" + per_km_price +
                        ", per_min_price=" + per_min_price +
                        ", qrCodePath='" + qrCodePath + '\'' +
                        ", reg_time=" + reg_time +
                        ", seats=" + seats +
                        ", update_time=" + update_time +
                        '}';
            }
        }
    }
}
