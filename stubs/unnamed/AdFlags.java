// Stand-in for a Google Mobile Ads internal (ad service, not rebuilt here): the flags the code reads.
package unnamed;

public class AdFlags {
    public static final Flag<Boolean> REPLACE_WEBVIEW_FOR_OVERLAY = new Flag<>(false);
}
