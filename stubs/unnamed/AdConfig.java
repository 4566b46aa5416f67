// Stand-in for a Google Mobile Ads internal (ad service, not rebuilt here): holds what it is given.
package unnamed;

/**
 * Keeps five final fields set once by the constructor; SourceInfo pairs a source id with a name.
 */
public class AdConfig {
    public final SourceInfo sourceInfo;
    public final boolean allowImmersive;
    public final boolean allowFullscreen;
    public final int orientation;
    public final String overlayUrl;

    public AdConfig(SourceInfo sourceInfo, boolean allowImmersive, boolean allowFullscreen, int orientation, String overlayUrl) {
        this.sourceInfo = sourceInfo;
        this.allowImmersive = allowImmersive;
        this.allowFullscreen = allowFullscreen;
        this.orientation = orientation;
        this.overlayUrl = overlayUrl;
    }

    public static class SourceInfo {
        public final String sourceId;
        public final String sourceName;

        public SourceInfo(String sourceId, String sourceName) {
            this.sourceId = sourceId;
            this.sourceName = sourceName;
        }
    }
}
