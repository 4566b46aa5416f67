// Stand-in for a Google Mobile Ads internal (ad service, not rebuilt here): does nothing.
package unnamed;

public class AdServices {
    public static void getUtilities() {
    }

    public static void getOverlayService() {
    }
}
