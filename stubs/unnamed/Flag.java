// Stand-in for a Google Mobile Ads internal (ad service, not rebuilt here): holds its value.
package unnamed;

public class Flag<T> {
    public T value;

    public Flag(T value) {
        this.value = value;
    }
}
