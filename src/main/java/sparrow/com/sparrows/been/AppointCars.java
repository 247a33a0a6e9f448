/*
 * Holds the preorder response: Result and Message at the top, and Response wrapping one preorder
 * record with its ids, status and three times. Field names copy the keys of the example JSON
 * letter for letter, case included. Primitive fields start at 0 and object fields at null until
 * they are filled.
 */
package sparrow.com.sparrows.been;

public class AppointCars {

    /**
     * Response : {"preorder":{"expiryTime":1486711146000,"startTime":1486670875000,"id":48,"currTime":1486623275000,"userId":2,"carId":2,"status":1}}
     * Message :
     * Result : 200
     */

    public ResponseBean Response;
    public String Message;
    public int Result;

    @Override
    public String toString() {
        // Nests ResponseBean.toString and PreorderBean.toString, so one call prints the whole
        // tree, and a null Response prints as "null".
        return "AppointCars{" +
                "Response=" + Response +
                ", Message='" + Message + '\'' +
                ", Result=" + Result +
                '}';
    }

    /**
     * Its only field is the preorder object, which stays null when the response has no "preorder"
     * key.
     */
    public static class ResponseBean {
        /**
         * preorder : {"expiryTime":1486711146000,"startTime":1486670875000,"id":48,"currTime":1486623275000,"userId":2,"carId":2,"status":1}
         */

        public PreorderBean preorder;

        @Override
        public String toString() {
            return "ResponseBean{" +
                    "preorder=" + preorder +
                    '}';
        }

        /**
         * The three times are 13-digit longs in the example, with currTime < startTime <
         * expiryTime: startTime is 47600000 above currTime, and expiryTime is 40271000 above
         * startTime.
         */
        public static class PreorderBean {
            /**
             * expiryTime : 1486711146000
             * startTime : 1486670875000
             * id : 48
             * currTime : 1486623275000
             * userId : 2
             * carId : 2
             * status : 1
             */

            public long expiryTime;
            public long startTime;
            public int id;
            public long currTime;
            public int userId;
            public int carId;
            /**
             * A bare int code, 1 in the example; this class defines no meanings for its values.
             */
            public int status;

            @Override
            public String toString() {
                return "PreorderBean{" +
                        "expiryTime=" + expiryTime +
                        ", startTime=" + startTime +
                        ", id=" + id +
                        ", currTime=" + currTime +
                        ", userId=" + userId +
                        ", carId=" + carId +
                        ", status=" + status +
                        '}';
            }
        }
    }
}
