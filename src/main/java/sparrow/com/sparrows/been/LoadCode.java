/*
 * Holds a response whose Response object carries a single Code value. Unlike the other responses
 * here, Result and Code are Strings, so comparisons must use text, such as Result.equals("200"),
 * not the number 200.
 */
package sparrow.com.sparrows.been;

public class LoadCode {


    /**
     * Result : 200
     * Message :
     * Response : {"Code":101}
     */

    public String Result;
    public String Message;
    public ResponseBean Response;

    @Override
    public String toString() {
        return "LoadCode{" +
                "Result='" + Result + '\'' +
                ", Message='" + Message + '\'' +
                ", Response=" + Response +
                '}';
    }


    /**
     * Code is a String, although the example sends 101 as a bare number.
     */
    public static class ResponseBean {
        /**
         * Code : 101
         */

        public String Code;

        @Override
        public String toString() {
            return "ResponseBean{" +
                    "Code='" + Code + '\'' +
                    '}';
        }
    }
}
