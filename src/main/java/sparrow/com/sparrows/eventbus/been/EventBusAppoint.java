/*
 * Carries a time string and a long mile count as one event value. The constructor sets both, and
 * the getters and setters read or replace them.
 */
package sparrow.com.sparrows.eventbus.been;

public class EventBusAppoint {
    public String getmTime() {
        return mTime;
    }

    public void setmTime(String mTime) {
        this.mTime = mTime;
    }

    private String mTime;

    public long getmAddMiles() {
        return mAddMiles;
    }

    public void setmAddMiles(long mAddMiles) {
        this.mAddMiles = mAddMiles;
    }

    /**
     * This is a long, so the mile count holds whole numbers only.
     */
    private long mAddMiles;
    public EventBusAppoint(String mTime,long addMiles) {
        this.mTime = mTime;
        this.mAddMiles = addMiles;
    }
}
