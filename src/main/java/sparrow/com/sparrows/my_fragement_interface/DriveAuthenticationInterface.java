/*
 * Callback pair for loading personal data: the JSON text on success, nothing on failure.
 */
package sparrow.com.sparrows.my_fragement_interface;

public interface DriveAuthenticationInterface {
    void loadPersonalSuccess(String mJson);
    void loadPersonalFailed();
}
