/*
 * Stores and checks per-user auto-login state on top of UserInfoSp and ContextUtil.
 */
package sparrow.com.sparrows.sharepreference;

import sparrow.com.sparrows.utils.StringUtil;

public class SaveAutoLoginSp {
    /**
     * The auto-login flag is keyed by user id, e.g. id 42 uses "auto_login42".
     */
    public static void setAutoLogin(int mId, String mPhone, String mToken) {
        UserInfoSp.setCurrentId(mId);
        UserInfoSp.setCurrentPhone(mPhone);
        UserInfoSp.setCurrentToken(mToken);
        ContextUtil.setBoonleanSp("auto_login"+mId,true);
    }

    public static void setAutoLoginFalse() {
        // Clears the "sparrows" file, which removes the id, the token and every auto_login flag.
        // The phone is kept because it lives in "first_install".
        ContextUtil.clearDatasAll();
    }
    public static Boolean shouldAutoLogin(){
        // An id of -1 (absent) or an empty phone returns false without reading the flag. Otherwise
        // the result is the flag stored for the current id, which defaults to false.
        if(UserInfoSp.getCurrentId()==-1||StringUtil.isStringEmpty(UserInfoSp.getCurrentPhone())){
            return false;
        }else {
            return ContextUtil.getBooleanSp("auto_login"+UserInfoSp.getCurrentId());
        }
    }
}
