/*
 * Plain mutable holder for one checked vehicle item; both strings stay null until their setters
 * run.
 */
package sparrow.com.sparrows.been;

/**
 * 车辆的一项状态：名称和状态位（"0" 正常）
 */
public class CheckCarState {
    private String mName;
    private String mState;

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmState() {
        return mState;
    }

    public void setmState(String mState) {
        this.mState = mState;
    }
}
