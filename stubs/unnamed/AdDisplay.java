// Stand-in for a Google Mobile Ads internal (ad service, not rebuilt here): the overlay launcher interface.
package unnamed;

import android.content.Context;

public interface AdDisplay {
    void launchOverlay(boolean enabled, Context context);
}
