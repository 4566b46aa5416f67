// Stand-in for a Google Mobile Ads internal (ad service, not rebuilt here): holds what it is given.
package unnamed;

public class OverlayParams {
    public final boolean flag1;
    public final boolean deviceState;
    public final boolean flag3;
    public final float value;
    public final int index;
    public final boolean enabled;
    public final boolean allowImmersive;
    public final boolean allowFullscreen;

    public OverlayParams(boolean flag1, boolean deviceState, boolean flag3, float value, int index, boolean enabled, boolean allowImmersive, boolean allowFullscreen) {
        this.flag1 = flag1;
        this.deviceState = deviceState;
        this.flag3 = flag3;
        this.value = value;
        this.index = index;
        this.enabled = enabled;
        this.allowImmersive = allowImmersive;
        this.allowFullscreen = allowFullscreen;
    }
}
