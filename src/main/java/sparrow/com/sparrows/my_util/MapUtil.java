/*
 * Turns sets of map coordinates into the corner points or bounds that enclose them; fitHistoryView
 * and fitHistoryViews gather their points into a list and hand it to getFitPoint.
 */
package sparrow.com.sparrows.my_util;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MapUtil {

	/**
	 * Returns [southwest, northeast] from the smallest and largest latitude and longitude taken
	 * separately, e.g. (30, 120) and (31, 119) give (30, 119) and (31, 120); an empty list makes
	 * Collections.min throw NoSuchElementException.
	 */
	public static LatLng[] getFitPoint(List<LatLng> points) {
		List<Double> xList = new ArrayList<>();
		List<Double> yList = new ArrayList<>();

		for (LatLng latLng : points) {
			xList.add(latLng.latitude);
			yList.add(latLng.longitude);
		}
		LatLng[] latlngArray = new LatLng[2];
		latlngArray[0] = (new LatLng(Collections.min(xList), Collections.min(yList)));
		latlngArray[1] = (new LatLng(Collections.max(xList), Collections.max(yList)));
		return latlngArray;

	}

	public static LatLng[] fitHistoryView(LatLng s1, LatLng s2, LatLng s3, LatLng s4) {

		List<LatLng> geoPoints = new ArrayList<LatLng>();
		geoPoints.add(s1);
		geoPoints.add(s2);
		geoPoints.add(s3);
		geoPoints.add(s4);
		return getFitPoint(geoPoints);

	}

	public static LatLng[] fitHistoryViews(List<LatLng> mAllPoints) {

		List<LatLng> geoPoints = new ArrayList<LatLng>();
		for (LatLng latLng : mAllPoints) {
			geoPoints.add(latLng);
		}
		return getFitPoint(geoPoints);

	}

	/**
	 * The builder yields the smallest box holding both points, whatever order they come in.
	 */
	public static LatLngBounds getLatLngBounds(LatLng startPoint, LatLng endPoint) {
		LatLngBounds.Builder b = LatLngBounds.builder();
		b.include(startPoint);
		b.include(endPoint);
		return b.build();
	}

}
