/*
 * Carries a time string and a double mile count. Both are set once in the constructor and only
 * read through getters afterwards, since there are no setters.
 */
package sparrow.com.sparrows.eventbus.been;

/**
 * 类名称： EventBus要传递的值是private类型，要提供get方法
 */

public class EventBusDriving {

    public String getmTime() {
        return mTime;
    }

    private String mTime;

    public double getmAddMiles() {
        return mAddMiles;
    }

    /**
     * This is a double, so fractional mileage such as 2.5 keeps its fraction.
     */
    private double mAddMiles;

    public EventBusDriving(String mTime, double addMiles) {
        this.mTime = mTime;
        this.mAddMiles = addMiles;
    }
}
