// Stand-in for AMap's ride route result (route server not available here): never produced, only named by the listener.
package com.amap.api.services.route;

public class RideRouteResult {
}
