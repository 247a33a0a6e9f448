/*
 * Holds a version-update reply: Result, Message and a ResponseBean wrapping one VersionBean. The
 * VersionBean has an apk url, content text, an id, system and update-method codes, an update time,
 * an int versionCode and a String versionNo. Each level is public fields plus a toString that
 * calls the next level's.
 */
package sparrow.com.sparrows.been;

public class VesionUpdate {

    public int Result;
    public String Message;
    public ResponseBean Response;

    @Override
    public String toString() {
        return "VesionUpdate{" +
                "Result=" + Result +
                ", Message='" + Message + '\'' +
                ", Response=" + Response +
                '}';
    }

    public static class ResponseBean {

        public VersionBean Version;

        @Override
        public String toString() {
            return "ResponseBean{" +
                    "Version=" + Version +
                    '}';
        }

        public static class VersionBean {

            public String apkUrl;
            public String content;
            public int id;
            public int phoneSystem;
            public int updateMethod;
            /**
             * updateTime is a long, wide enough for values outside the int range.
             */
            public long updateTime;
            /**
             * versionCode is an int and can be compared numerically, while versionNo is kept as
             * text.
             */
            public int versionCode;
            public String versionNo;

            @Override
            public String toString() {
                return "VersionBean{" +
                        "apkUrl='" + apkUrl + '\'' +
                        ", content='" + content + '\'' +
                        ", id=" + id +
                        ", phoneSystem=" + phoneSystem +
                        ", updateMethod=" + updateMethod +
                        ", updateTime=" + updateTime +
                        ", versionCode=" + versionCode +
                        ", versionNo='" + versionNo + '\'' +
                        '}';
            }
        }
    }
}
