/*
 * Holds the login response: Result and Message, then Response with the user's profile, identity
 * and certificate status, car, preorder and trip ids, and the login signature. TourIDIsPay and
 * FineIsDeal are not in the example response and stay null unless sent. toString prints those two
 * first, then the remaining fields.
 */
package sparrow.com.sparrows.been;

/**
 * 登陆成功响应返回
 */
public class LoadSuccess {

    /**
     * Result : 200
     * Message :
     * Response : {"AvatarUrl":"2","LoginSig":"adfw","Name":"5","IdentityCardStatus":2,"CarId":21,"PreorderId":10,"SubscribeStatus":2,"Subscribe_sum":36,"Id":31,"IdentityCardPath":"dhfawd","TourId":"","StartTime":2131651,"CertStatus":2,"CertUrl":"","IdentityCardPath2":"dhffawd","Sex":2}
     */

    public int Result;
    public String Message;
    public ResponseBean Response;

    @Override
    public String toString() {
        return "LoadSuccess{" +
                "Result=" + Result +
                ", Message='" + Message + '\'' +
                ", Response=" + Response +
                '}';
    }

    public static class ResponseBean {
        /**
         * AvatarUrl : 2
         * LoginSig : adfw
         * Name : 5
         * IdentityCardStatus : 2
         * CarId : 21
         * PreorderId : 10
         * SubscribeStatus : 2
         * Subscribe_sum : 36
         * Id : 31
         * IdentityCardPath : dhfawd
         * TourId :
         * StartTime : 2131651
         * CertStatus : 2
         * CertUrl :
         * IdentityCardPath2 : dhffawd
         * Sex : 2
         */
        public String TourId;
        public String AvatarUrl;
        /**
         * Kept exactly as the server returns it, as a string.
         */
        public String LoginSig;
        public String Name;
        /**
         * IdentityCardStatus and CertStatus are int codes, both 2 in the example; this class
         * defines no meanings for their values.
         */
        public int IdentityCardStatus;
        /**
         * CarId and PreorderId are ints (21 and 10 in the example), while TourId is a string and
         * is empty in the example.
         */
        public int CarId;
        public int PreorderId;
        public int SubscribeStatus;
        /**
         * A double, although the example gives the whole number 36.
         */
        public double Subscribe_sum;
        public int Id;
        /**
         * IdentityCardPath and IdentityCardPath2 are two separate path strings, set independently.
         */
        public String IdentityCardPath;
        /**
         * A long; the example value 2131651 has only seven digits, so it is not on the scale of
         * the 13-digit times in AppointCars.
         */
        public long StartTime;
        public int CertStatus;
        public String CertUrl;
        public String IdentityCardPath2;
        /**
         * An int code, 2 in the example.
         */
        public int Sex;
        /**
         * TourIDIsPay and FineIsDeal are both strings that are absent from the example, so they
         * start null.
         */
        public String TourIDIsPay;
        public String FineIsDeal;

        @Override
        public String toString() {
            return "ResponseBean{" +
                    "TourIDIsPay='" + TourIDIsPay + '\'' +
                    "FineIsDeal='" + FineIsDeal + '\'' +
                    "AvatarUrl='" + AvatarUrl + '\'' +
                    ", LoginSig='" + LoginSig + '\'' +
                    ", Name='" + Name + '\'' +
                    ", IdentityCardStatus=" + IdentityCardStatus +
                    ", CarId=" + CarId +
                    ", PreorderId=" + PreorderId +
                    ", SubscribeStatus=" + SubscribeStatus +
                    ", Subscribe_sum=" + Subscribe_sum +
                    ", Id=" + Id +
                    ", IdentityCardPath='" + IdentityCardPath + '\'' +
                    ", TourId='" + TourId + '\'' +
                    ", StartTime=" + StartTime +
                    ", CertStatus=" + CertStatus +
                    ", CertUrl='" + CertUrl + '\'' +
                    ", IdentityCardPath2='" + IdentityCardPath2 + '\'' +
                    ", Sex=" + Sex +
                    '}';
        }
    }
}
