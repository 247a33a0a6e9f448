/*
 * Holds the identity-photo upload response: Result and Message, then Response with an int review
 * state and two address strings, identifyUrl and Url. The state codes are listed in the class and
 * ResponseBean doc comments.
 */
package sparrow.com.sparrows.been;

/**
 * 上传的照片
 *1:不通过  2:通过 3:验证中
 */
public class Identification {

    /**
     * Result : 200
     * Message : ""
     * Response : {"state":2,"identifyUrl":"dfd","Url":""}
     */

    public int Result;
    public String Message;
    public ResponseBean Response;

    @Override
    public String toString() {
        return "Identification{" +
                "Result=" + Result +
                ", Message='" + Message + '\'' +
                ", Response=" + Response +
                '}';
    }

    public static class ResponseBean {
        /**
         * state 状态 2表示审核通过 1表示审核不通过 3表示审核中
         * identifyUrl : dfd
         * Url : ""
         */

        public int state;
        /**
         * In the example identifyUrl is filled while Url is empty, so the two fields are set
         * independently.
         */
        public String identifyUrl;
        public String Url;

        @Override
        public String toString() {
            // Prints Url, then identifyUrl, then state, the reverse of the field order.
            return "ResponseBean{" +
                    "Url='" + Url + '\'' +
                    ", identifyUrl='" + identifyUrl + '\'' +
                    ", state=" + state +
                    '}';
        }
    }
}
