package sparrow.com.sparrows.my_activity_interface;

import sparrow.com.sparrows.okhttp.http.RequestException;

/**
 * Callbacks for the driving screen. Each request has a success method that gets the raw JSON and a
 * failure method that gets the status code and the exception.
 */
public interface DrivingInterface {

    void loadMyRouteMileSuccess(String mJson);
    void loadMyRouteMileFailed(int mStatusCode, RequestException e);
    void loadOpenDoorSuccess(String mJson);
    void loadOpenDoorFailed(int mStatusCode, RequestException e);
    void loadCloseDoorSuccess(String mJson);
    void loadCloseDoorFailed(int mStatusCode, RequestException e);
    void loadEndMyRouteSuccess(String mJson);
    void loadEndMyRouteFailed(int mStatusCode, RequestException e);
}
