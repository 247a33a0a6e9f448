/*
 * Records and reads whether the app has been started before, using one flag in the "first_install"
 * file that reads true until setNotFirstInstall runs.
 */
package sparrow.com.sparrows.sharepreference;

public class SaveFirstInstallSp {
  public static void setNotFirstInstall() {
    ContextUtil.setFirstInstallSp("first_install", false);
  }

  public static boolean getFirstInstallState() {
    return ContextUtil.getFirstInstallSp("first_install");
  }

}
