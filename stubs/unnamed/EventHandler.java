// Stand-in for a Google Mobile Ads internal (ad service, not rebuilt here): the event listener interface.
package unnamed;

import java.util.Map;

public interface EventHandler {
    void onEvent(Object object, Map map);
}
