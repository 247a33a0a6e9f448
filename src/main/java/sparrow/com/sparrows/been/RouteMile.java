/*
 * Holds a reply about a car on a route: its id and number, state strings, two long timestamps and
 * an int Mile, wrapped with Result and Message. Both classes hold only public fields and toString,
 * and the outer toString embeds the inner text.
 */
package sparrow.com.sparrows.been;

public class RouteMile {

    public int Result;
    public String Message;
    public ResponseBean Response;

    @Override
    public String toString() {
        return "RouteMile{" +
                "Result=" + Result +
                ", Message='" + Message + '\'' +
                ", Response=" + Response +
                '}';
    }

    public static class ResponseBean {

        public int CarId;
        public String CarState;
        public String AlarmState;
        /**
         * CurrTime and OBDTime are longs, so values beyond the int range fit; toString prints them
         * bare.
         */
        public long CurrTime;
        public long OBDTime;
        /**
         * Mile is an int, so it holds whole numbers only.
         */
        public int Mile;
        public String TEState;
        public String CarNo;

        @Override
        public String toString() {
            return "ResponseBean{" +
                    "CarId=" + CarId +
                    ", CarState='" + CarState + '\'' +
                    ", AlarmState='" + AlarmState + '\'' +
                    ", CurrTime=" + CurrTime +
                    ", OBDTime=" + OBDTime +
                    ", Mile=" + Mile +
                    ", TEState='" + TEState + '\'' +
                    ", CarNo='" + CarNo + '\'' +
                    '}';
        }
    }
}
