package sparrow.com.sparrows.my_activity_interface;

import sparrow.com.sparrows.okhttp.http.RequestException;

/**
 * Callbacks for the driving screen. Each request has a success method that gets the raw JSON and a
 * failure method that gets an id and the exception.
 */
public interface DrivingInterface {

    void loadMyRouteMileSuccess(String mJson);
    void loadMyRouteMileFailed(int mId, RequestException e);
    void loadOpenDoorSuccess(String mJson);
    void loadOpenDoorFailed(int mId, RequestException e);
    void loadCloseDoorSuccess(String mJson);
    void loadCloseDoorFailed(int mId, RequestException e);
    void loadEndMyRouteSuccess(String mJson);
    void loadEndMyRouteFailed(int mId, RequestException e);
}
