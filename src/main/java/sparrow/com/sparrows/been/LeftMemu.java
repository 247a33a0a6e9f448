/*
 * Plain holder for one side-menu entry; the icon is an int resource id and stays 0 until set.
 */
package sparrow.com.sparrows.been;

/**
 * 侧滑菜单的一项：文字和图标资源
 */
public class LeftMemu {
    private String mText;
    private int mMamip;

    public String getmText() {
        return mText;
    }

    public void setmText(String mText) {
        this.mText = mText;
    }

    public int getmMamip() {
        return mMamip;
    }

    public void setmMamip(int mMamip) {
        this.mMamip = mMamip;
    }
}
