/*
 * Holds the avatar-change response: Result and Message, then Response, from which only Url is
 * kept. The example also carries Code and OK inside Response, and this class has no fields for
 * them, so they are not stored.
 */
package sparrow.com.sparrows.been;

/**
 * 修改头像
 */
public class HeadChanged {

    /**
     * Response : {"Code":200,"OK":"OK","Url":"http://aaaaa.jpe"}
     */

    public ResponseBean Response;
    public String Message;
    public int Result;

    @Override
    public String toString() {
        return "HeadChanged{" +
                "Result=" + Result +
                ", Message='" + Message + '\'' +
                ", Response=" + Response +
                '}';
    }

    public static class ResponseBean {
        /**
         * Code : 200
         * OK : OK
         * Url : http://aaaaa.jpe
         */

        public String Url;

        @Override
        public String toString() {
            return "ResponseBean{" +
                    "Url='" + Url + '\'' +
                    '}';
        }
    }
}
