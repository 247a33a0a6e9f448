/*
 * Debounces taps with one public static timestamp per action: each check returns true and records
 * the current time only when more than its window has passed since the last accepted tap, 1000 ms
 * for the WX, ZFB and pay-button checks and 500 ms for the other three.
 */
package sparrow.com.sparrows.my_util;

public class ClickOutSpeedy {

    public static long onClick_WXPay_Authention = 0l;
    public static boolean onClickWXPayAuthentication() {
        // Timestamps start at 0, so the first call passes; taps at t and t+800 ms give true then
        // false, and a rejected tap does not move the window.
        if ((System.currentTimeMillis() - onClick_WXPay_Authention) > 1000 ) {
            onClick_WXPay_Authention = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    public static long onClick_ZFBPay_Authention = 0l;
    /**
     * Separate timestamp from the WX check, so a WX tap never blocks a ZFB tap.
     */
    public static boolean onClickZFBPayAuthentication() {
        if ((System.currentTimeMillis() - onClick_ZFBPay_Authention) > 1000 ) {
            onClick_ZFBPay_Authention = System.currentTimeMillis();
            return true;
        }
        return false;
    }


    public static long onClick_Pay_Button = 0l;

    /**
     * 确认支付按钮
     *
     * @return
     */
    public static boolean onClickPayButton() {
        if ((System.currentTimeMillis() - onClick_Pay_Button) > 1000) {
            onClick_Pay_Button = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    public static long onClick_Back_Current = 0l;

    /**
     * 回到设置的初始位置
     *
     * @return
     */
    public static boolean onClickBackCurrentLoacate() {
        // With the 500 ms window, taps at t and t+600 ms both return true.
        if ((System.currentTimeMillis() - onClick_Back_Current) > 500) {
            onClick_Back_Current = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    public static long onClick_PayNo_Fomation = 0l;

    public static boolean onClickPayNoFomation() {
        if ((System.currentTimeMillis() - onClick_PayNo_Fomation) > 500) {
            onClick_PayNo_Fomation = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    public static long onClick_Break_Rule_deel = 0l;
    /**
     * 点击违章处理
     *
     * @return
     */
    public static boolean onClickBreakRuleDell() {
        // State is static, so the window spans every screen that uses this same check.
        if ((System.currentTimeMillis() - onClick_Break_Rule_deel) > 500) {
            onClick_Break_Rule_deel = System.currentTimeMillis();
            return true;
        }
        return false;
    }


}
