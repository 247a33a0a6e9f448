/*
 * Holds a response listing parking points: Response.allPois is a list of entries, each with a
 * name, a location text and a pair of coordinates. Every level overrides toString for logging.
 */
package sparrow.com.sparrows.been;

import java.util.List;

public class CityPark {

    /**
     * Response : {"allPois":[{"name":"5月16日","lon":118.433198,"location":"合肥路与芜湖路交口北100米","lat":31.167584}]}
     * Message :
     * Result : 200
     */

    public ResponseBean Response;
    public String Message;
    public int Result;

    @Override
    public String toString() {
        return "CityPark{" +
                "Response=" + Response +
                ", Message='" + Message + '\'' +
                ", Result=" + Result +
                '}';
    }

    /**
     * Its only field is the list, which starts null until a response fills it.
     */
    public static class ResponseBean {
        /**
         * allPois : [{"name":"5月16日","lon":118.433198,"location":"合肥路与芜湖路交口北100米","lat":31.167584}]
         */

        public List<AllPoisBean> allPois;

        @Override
        public String toString() {
            return "ResponseBean{" +
                    "allPois=" + allPois +
                    '}';
        }

        public static class AllPoisBean {
            /**
             * name : 5月16日
             * lon : 118.433198
             * location : 合肥路与芜湖路交口北100米
             * lat : 31.167584
             */

            public String name;
            /**
             * lon and lat are doubles; the example pair keeps six decimal places.
             */
            public double lon;
            public String location;
            public double lat;

            @Override
            public String toString() {
                return "AllPoisBean{" +
                        "name='" + name + '\'' +
                        ", lon=" + lon +
                        ", location='" + location + '\'' +
                        ", lat=" + lat +
                        '}';
            }
        }
    }
}
