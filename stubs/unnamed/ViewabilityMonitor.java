// Stand-in for a Google Mobile Ads internal (ad service, not rebuilt here): does nothing.
package unnamed;

import android.content.Context;

public class ViewabilityMonitor {
    public void attach(Context context, Object view) {
    }
}
