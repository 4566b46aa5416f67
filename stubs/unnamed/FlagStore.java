// Stand-in for a Google Mobile Ads internal (ad service, not rebuilt here): returns the value a flag holds.
package unnamed;

public class FlagStore {
    private static final FlagStore INSTANCE = new FlagStore();

    public static FlagStore getInstance() {
        return INSTANCE;
    }

    public <T> T get(Flag<T> flag) {
        return flag.value;
    }
}
