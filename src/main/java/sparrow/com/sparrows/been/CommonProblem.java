/*
 * Plain mutable holder for one question and its answer; both fields are null until set, and
 * nothing is validated.
 */
package sparrow.com.sparrows.been;

/**
 * 一条问答：标题和内容
 */
public class CommonProblem {
    private String mTitle;
    private String mContent;

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getmContent() {
        return mContent;
    }

    public void setmContent(String mContent) {
        this.mContent = mContent;
    }
}
