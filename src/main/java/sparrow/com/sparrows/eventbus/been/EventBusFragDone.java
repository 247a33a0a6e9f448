package sparrow.com.sparrows.eventbus.been;

/**
 * Posted when a verification step is done; nothing reads its values.
 */
public class EventBusFragDone {

    public EventBusFragDone(String name, int age) {
    }
}
