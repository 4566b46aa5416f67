// Stand-in for a Google Mobile Ads internal (ad service, not rebuilt here): only its name is used.
package unnamed;

public interface OverlayListener {
}
