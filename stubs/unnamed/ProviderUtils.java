// Stand-in for a Google Mobile Ads internal (ad service, not rebuilt here): reads a provider.
package unnamed;

public class ProviderUtils {
    public static <T> T get(Provider<T> provider) {
        return provider.get();
    }
}
