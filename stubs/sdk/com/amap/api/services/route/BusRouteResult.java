// Stand-in for AMap's bus route result (route server not available here): never produced, only named by the listener.
package com.amap.api.services.route;

public class BusRouteResult {
}
