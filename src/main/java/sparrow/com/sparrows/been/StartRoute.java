package sparrow.com.sparrows.been;

public class StartRoute {

    public int Result;
    public String Message;
    public ResponseBean Response;

    @Override
    public String toString() {
        return "StartRoute{" +
                "Result=" + Result +
                ", Message='" + Message + '\'' +
                ", Response=" + Response +
                '}';
    }

    /**
     * PersonInformation carries TourId and StartTime under the same names and types, so values
     * copy across directly.
     */
    public static class ResponseBean {

        public long StartTime;
        public String TourId;

        @Override
        public String toString() {
            return "ResponseBean{" +
                    "StartTime=" + StartTime +
                    ", TourId='" + TourId + '\'' +
                    '}';
        }
    }
}
