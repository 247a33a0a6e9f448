/*
 * Holds a response listing parking lots with their cars. Response.Pois has one PoisBean per lot
 * with a name, location text, distance, coordinates and a car count. Each lot nests its Cars list,
 * with model, position, prices, codes and state for every car. Every level overrides toString, so
 * printing the top object prints each car as well.
 */
package sparrow.com.sparrows.been;

import java.util.List;

/**
 * 返回的停车场包含的汽车
 */
public class ParkLot {

    /**
     * Result : 200
     * Message :
     * Response : {"Pois":[{"CarCount":2,"Name":"上海市徐汇区瑞金南路街道行政办公室","Distance":431.0,"Lat":31.157999999999994,"Location":"瑞金南路508弄3号瑞金南路508弄3号","Id":9,"Lon":1.181307,"Cars":[{"model":"eleven","lon":118.4431,"brand_info_id":0,"reg_time":"","per_min_price":25.0,"car_url":"","kilometers":0,"code":"zwn8-vchm-8wof-qrs0","carType":0,"id":14,"update_time":"","car_state":0,"per_km_price":1.6,"seats":0,"electricity":0,"extentionMileage":0,"lat":31.167182,"car_no":"皖A12345","mobile":""},{"model":"eleven","lon":118.4431,"brand_info_id":0,"reg_time":"","per_min_price":25.0,"car_url":"","kilometers":0,"code":"zmu6-i5uz-i7a4-e339","carType":0,"id":13,"update_time":"","car_state":0,"per_km_price":1.6,"seats":0,"electricity":0,"extentionMileage":0,"lat":31.167182,"car_no":"皖A12345","mobile":""}]}]}
     */

    public int Result;
    public String Message;
    public ResponseBean Response;

    @Override
    public String toString() {
        return "ParkLot{" +
                "Result=" + Result +
                ", Message='" + Message + '\'' +
                ", Response=" + Response +
                '}';
    }

    public static class ResponseBean {
        /**
         * Pois : [{"CarCount":2,"Name":"上海市徐汇区瑞金南路街道行政办公室","Distance":431.0,"Lat":31.157999999999994,"Location":"瑞金南路508弄3号瑞金南路508弄3号","Id":9,"Lon":1.181307,"Cars":[{"model":"eleven","lon":118.4431,"brand_info_id":0,"reg_time":"","per_min_price":25.0,"car_url":"","kilometers":0,"code":"zwn8-vchm-8wof-qrs0","carType":0,"id":14,"update_time":"","car_state":0,"per_km_price":1.6,"seats":0,"electricity":0,"extentionMileage":0,"lat":31.167182,"car_no":"皖A12345","mobile":""},{"model":"eleven","lon":118.4431,"brand_info_id":0,"reg_time":"","per_min_price":25.0,"car_url":"","kilometers":0,"code":"zmu6-i5uz-i7a4-e339","carType":0,"id":13,"update_time":"","car_state":0,"per_km_price":1.6,"seats":0,"electricity":0,"extentionMileage":0,"lat":31.167182,"car_no":"皖A12345","mobile":""}]}]
         */

        public List<PoisBean> Pois;

        @Override
        public String toString() {
            return "ResponseBean{" +
                    "Pois=" + Pois +
                    '}';
        }

        /**
         * In the example CarCount is 2 and Cars holds two entries, but the count is a separate
         * field, so do not assume it equals the list size.
         */
        public static class PoisBean {
            /**
             * CarCount : 2
             * Name : 上海市徐汇区瑞金南路街道行政办公室
             * Distance : 431.0
             * Lat : 31.157999999999994
             * Location : 瑞金南路508弄3号瑞金南路508弄3号
             * Id : 9
             * Lon : 1.181307
             * Cars : [{"model":"eleven","lon":118.4431,"brand_info_id":0,"reg_time":"","per_min_price":25.0,"car_url":"","kilometers":0,"code":"zwn8-vchm-8wof-qrs0","carType":0,"id":14,"update_time":"","car_state":0,"per_km_price":1.6,"seats":0,"electricity":0,"extentionMileage":0,"lat":31.167182,"car_no":"皖A12345","mobile":""},{"model":"eleven","lon":118.4431,"brand_info_id":0,"reg_time":"","per_min_price":25.0,"car_url":"","kilometers":0,"code":"zmu6-i5uz-i7a4-e339","carType":0,"id":13,"update_time":"","car_state":0,"per_km_price":1.6,"seats":0,"electricity":0,"extentionMileage":0,"lat":31.167182,"car_no":"皖A12345","mobile":""}]
             */

            public int CarCount;
            public String Name;
            /**
             * A double, 431.0 in the example; this class declares no unit for it.
             */
            public double Distance;
            /**
             * Lat and Lon are doubles, so values such as 31.157999999999994 arrive with binary
             * rounding digits and need formatting for display.
             */
            public double Lat;
            public String Location;
            /**
             * An int, 9 in the example.
             */
            public int Id;
            public double Lon;
            /**
             * Starts null unless the response supplies Cars.
             */
            public List<CarsBean> Cars;

            @Override
            public String toString() {
                return "PoisBean{" +
                        "CarCount=" + CarCount +
                        ", Name='" + Name + '\'' +
                        ", Distance=" + Distance +
                        ", Lat=" + Lat +
                        ", Location='" + Location + '\'' +
                        ", Id=" + Id +
                        ", Lon=" + Lon +
                        ", Cars=" + Cars +
                        '}';
            }

            /**
             * The field names keep the response's mix of snake_case and camelCase (brand_info_id,
             * carType, car_state) exactly as the keys have it. The two example cars share model,
             * position, prices and car_no but differ in id and code.
             */
            public static class CarsBean {
                /**
                 * model : eleven
                 * lon : 118.4431
                 * brand_info_id : 0
                 * reg_time :
                 * per_min_price : 25.0
                 * car_url :
                 * kilometers : 0
                 * code : zwn8-vchm-8wof-qrs0
                 * carType : 0
                 * id : 14
                 * update_time :
                 * car_state : 0
                 * per_km_price : 1.6
                 * seats : 0
                 * electricity : 0
                 * extentionMileage : 0
                 * lat : 31.167182
                 * car_no : 皖A12345
                 * mobile :
                 */

                public String model;
                public double lon;
                public int brand_info_id;
                /**
                 * reg_time and update_time are strings, empty in the example, and are not parsed
                 * into times.
                 */
                public String reg_time;
                /**
                 * The prices are doubles, per_min_price 25.0 and per_km_price 1.6 in the example;
                 * nothing in this class combines them.
                 */
                public double per_min_price;
                public String car_url;
                public int kilometers;
                /**
                 * A string of four hyphen-separated groups in the example, kept as opaque text.
                 */
                public String code;
                public int carType;
                public int id;
                public String update_time;
                /**
                 * car_state, carType and brand_info_id are int codes, 0 in the example; this class
                 * defines no meanings for them.
                 */
                public int car_state;
                public double per_km_price;
                public int seats;
                /**
                 * electricity, kilometers and extentionMileage are ints, so fractional readings
                 * would not fit; all are 0 in the example.
                 */
                public int electricity;
                public int extentionMileage;
                public double lat;
                /**
                 * car_no and mobile are strings; mobile is empty in the example.
                 */
                public String car_no;
                public String mobile;

                @Override
                public String toString() {
                    // Prints reg_time and update_time without quotes, unlike the other strings.
                    return "CarsBean{" +
                            "model='" + model + '\'' +
                            ", lon=" + lon +
                            ", brand_info_id=" + brand_info_id +
                            ", reg_time=" + reg_time +
                            ", per_min_price=" + per_min_price +
                            ", car_url='" + car_url + '\'' +
                            ", kilometers=" + kilometers +
                            ", code='" + code + '\'' +
                            ", carType=" + carType +
                            ", id=" + id +
                            ", update_time=" + update_time +
                            ", car_state=" + car_state +
                            ", per_km_price=" + per_km_price +
                            ", seats=" + seats +
                            ", electricity=" + electricity +
                            ", extentionMileage=" + extentionMileage +
                            ", lat=" + lat +
                            ", car_no='" + car_no + '\'' +
                            ", mobile='" + mobile + '\'' +
                            '}';
                }
            }
        }
    }
}
