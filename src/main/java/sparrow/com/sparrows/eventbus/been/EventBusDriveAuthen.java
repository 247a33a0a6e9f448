/*
 * Event carrying one int, read through getAge; the constructor drops the name.
 */
package sparrow.com.sparrows.eventbus.been;

public class EventBusDriveAuthen {

    private int age;

    public EventBusDriveAuthen(String name, int age) {
        this.age = age;
    }

    public int getAge() {
        return age;
    }
}
