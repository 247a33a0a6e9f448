/*
 * Holds a name, a carNumble string and an age. The constructor sets all three, and getters and
 * setters read or replace them afterwards.
 */
package sparrow.com.sparrows.eventbus.been;

public class EventBusMain {


    private String name;
    private String carNumble;
    private int age;


    public EventBusMain(String name, String carNumble, int age) {
        this.name = name;
        this.carNumble = carNumble;
        this.age = age;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCarNumble() {
        return carNumble;
    }

    /**
     * Replaces carNumble. The setter is named setCarNomble, while the getter is named
     * getCarNumble, so callers must use these exact spellings.
     */
    public void setCarNomble(String carNumble) {
        this.carNumble = carNumble;
    }


    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }
}
