/*
 * Callbacks for a picture fetched over HTTP, each tagged with a caller-supplied status number.
 */
package sparrow.com.sparrows.my_fragement_interface;

public interface IdentificationInterface {
    void loadPictureFromHttp(String url, int width, int height, int mStatus);
    void loadPictureHttpFaild(int mStatus);
}
