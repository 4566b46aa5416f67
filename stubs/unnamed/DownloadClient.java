// Stand-in for a library internal (download client, not rebuilt here): dispatch calls the
// listener's one method.
package unnamed;

public class DownloadClient {
    public interface DownloadCallback {
        void onCallback();

        static void dispatch(DownloadCallback listener) {
            listener.onCallback();
        }
    }
}
