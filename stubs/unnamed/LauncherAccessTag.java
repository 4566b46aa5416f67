// Stand-in for a Google Mobile Ads internal (ad service, not rebuilt here): an empty marker.
package unnamed;

public class LauncherAccessTag {
}
