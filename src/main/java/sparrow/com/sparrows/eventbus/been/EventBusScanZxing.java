/*
 * Carries one int, driving, which the constructor sets and getDrive reads; there is no setter.
 */
package sparrow.com.sparrows.eventbus.been;

public class EventBusScanZxing {

    private int driving;

    public int getDrive() {
        return driving;
    }

    public EventBusScanZxing(int driving) {
        this.driving = driving;
    }
}
