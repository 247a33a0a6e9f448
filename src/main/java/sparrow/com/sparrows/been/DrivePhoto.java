/*
 * Holds the response to a photo upload: Result and Message, then Response with an int state and
 * the returned Url string.
 */
package sparrow.com.sparrows.been;

/**
 * 当时返回的图片地址
 */
public class DrivePhoto {

    /**
     * Result : 200
     * Message :
     * Response : {"state":0,"Url":"dfd"}
     */

    public int Result;
    public String Message;
    public ResponseBean Response;

    @Override
    public String toString() {
        return "DrivePhoto{" +
                "Result=" + Result +
                ", Message='" + Message + '\'' +
                ", Response=" + Response +
                '}';
    }

    public static class ResponseBean {
        /**
         * state : 0
         * Url : dfd
         */

        public int state;
        /**
         * Kept as plain text; nothing here checks that the value is a well-formed address.
         */
        public String Url;

        @Override
        public String toString() {
            return "ResponseBean{" +
                    "Url='" + Url + '\'' +
                    ", state=" + state +
                    '}';
        }
    }
}
