// Stand-in for a Google Mobile Ads internal (ad service, not rebuilt here): supplies a value.
package unnamed;

public interface Provider<T> {
    T get();
}
