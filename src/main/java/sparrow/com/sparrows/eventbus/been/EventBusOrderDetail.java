/*
 * Event carrying one int, read through getAge; the constructor ignores the name.
 */
package sparrow.com.sparrows.eventbus.been;

public class EventBusOrderDetail {

    private int age;

    public EventBusOrderDetail(String name, int age) {
        this.age = age;
    }

    public int getAge() {
        return age;
    }
}
