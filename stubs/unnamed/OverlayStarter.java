// Stand-in for a Google Mobile Ads internal (ad service, not rebuilt here): records the parcel it was given.
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;

public class OverlayStarter {
    public static AdOverlayInfoParcel lastParcel;

    public static void start(Context context, AdOverlayInfoParcel parcel, boolean allowed) {
        lastParcel = parcel;
    }
}
