/*
 * Runnable that, when run, passes its stored download callback to
 * DownloadClient.DownloadCallback.dispatch.
 */
package unnamed;

public final class CallbackRunner implements Runnable {
    public final DownloadClient.DownloadCallback listener;

    public CallbackRunner(DownloadClient.DownloadCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        DownloadClient.DownloadCallback.dispatch(this.listener);
    }
}
