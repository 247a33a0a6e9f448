/*
 * Carries a person-information reply: Result, Message and a ResponseBean. The inner bean holds the
 * person's name, identity card and cert paths and statuses, subscription fields, trip and car ids,
 * and avatar. All state lives in public fields. The only behaviour is the two toString methods,
 * where the outer one embeds the inner one's text.
 */
package sparrow.com.sparrows.been;

/**
 * 类名称：人员信息实体类
 */

public class PersonInformation {

    public int Result;
    public String Message;
    public ResponseBean Response;

    @Override
    public String toString() {
        return "PersonInformation{" +
                "Result=" + Result +
                ", Message='" + Message + '\'' +
                ", Response=" + Response +
                '}';
    }

    public static class ResponseBean {
        public String TourIDIsPay;

        @Override
        public String toString() {
            // Lists every field of the bean. Numeric fields print bare and String ones print
            // inside single quotes, so a null Name shows as Name='null'.
            return "ResponseBean{" +
                    "TourIDIsPay='" + TourIDIsPay + '\'' +
                    "FineIsDeal='" + FineIsDeal + '\'' +
                    "Name='" + Name + '\'' +
                    ", IdentityCardStatus=" + IdentityCardStatus +
                    ", CarId=" + CarId +
                    ", PreorderId=" + PreorderId +
                    ", SubscribeStatus=" + SubscribeStatus +
                    ", Subscribe_sum=" + Subscribe_sum +
                    ", IdentityCardPath='" + IdentityCardPath + '\'' +
                    ", TourId='" + TourId + '\'' +
                    ", CertUrl='" + CertUrl + '\'' +
                    ", CertStatus=" + CertStatus +
                    ", StartTime=" + StartTime +
                    ", IdentityCardPath2='" + IdentityCardPath2 + '\'' +
                    ", AvatarUrl='" + AvatarUrl + '\'' +
                    ", Sex=" + Sex +
                    '}';
        }

        /**
         * 是否扣除过罚金
         */
        public String FineIsDeal;

        public String Name;
        public int IdentityCardStatus;
        public int CarId;
        public int PreorderId;
        public int SubscribeStatus;
        /**
         * Subscribe_sum is a double, so it always prints with a decimal point, for example 0.0
         * when it was never assigned.
         */
        public double Subscribe_sum;
        public String IdentityCardPath;
        public String TourId;
        public String CertUrl;
        public int CertStatus;
        /**
         * StartTime is a long, so values beyond the int range fit, and toString prints it as a
         * bare number.
         */
        public long StartTime;
        public String IdentityCardPath2;
        public String AvatarUrl;
        public int Sex;
    }
}
