/*
 * Named access to the current user's id, phone and token. The id and token go into the "sparrows"
 * file, while the phone goes into "first_install", so clearing all data drops the id and token but
 * keeps the phone.
 */
package sparrow.com.sparrows.sharepreference;

public class UserInfoSp {
  public static void setCurrentId(int mId) {
    ContextUtil.setIntSp("id_user", mId);
  }
  public static int getCurrentId() {
     // Returns -1 when no id has been stored.
     return ContextUtil.getIntSp("id_user");
  }

  public static void setCurrentPhone(String mPhone) {
    ContextUtil.setPhoneNumbleSp("phone_user",mPhone);
  }
  public static String getCurrentPhone() {
// Returns "" when no phone has been stored.
return   ContextUtil.getPhoneNumbleSp("phone_user");
  }

  public static void setCurrentToken(String mToken) {
    ContextUtil.setStringSp("token_whole",mToken);
  }

    public static String  getCurrentToken() {
       // Returns "" when no token has been stored.
       return ContextUtil.getStringSp("token_whole");
    }
}
