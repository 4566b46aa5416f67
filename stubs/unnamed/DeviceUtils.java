// Stand-in for a Google Mobile Ads internal (ad service, not rebuilt here): reports false.
package unnamed;

import android.content.Context;

public class DeviceUtils {
    public static boolean checkDeviceState(Context context) {
        return false;
    }
}
