/*
 * Feeds HeightUpdateListener event maps and checks their effect on a WebViewContainer. A numeric
 * "height" sets contentHeight and requests one layout, and repeating the same height requests
 * none. Empty, missing, null or unparseable values leave both untouched, and only the unparseable
 * one is logged to AdLogger.lastError.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)   // TextUtils runs
public class HeightUpdateListenerTest {
    private final WebViewContainer container = new WebViewContainer();
    private final HeightUpdateListener listener = new HeightUpdateListener(container);

    private void send(Map<String, String> map) {
        listener.onEvent(new AdWebView(false), map);
    }

    @Test
    public void relaysOutOnlyWhenTheHeightChanges() {
        send(Collections.singletonMap("height", "250"));
        assertEquals(250, container.contentHeight);
        assertEquals(1, container.layoutRequests);
        send(Collections.singletonMap("height", "250"));
        assertEquals(1, container.layoutRequests);
    }

    @Test
    public void leavesTheHeightForEmptyMissingOrBadValues() {
        container.contentHeight = 100;
        // lastError is static, so it is cleared before checking that the first three events log
        // nothing.
        AdLogger.lastError = null;
        send(Collections.singletonMap("height", ""));
        send(Collections.singletonMap("width", "5"));
        send(null);
        assertNull(AdLogger.lastError);
        send(Collections.singletonMap("height", "tall"));
        assertTrue(AdLogger.lastError instanceof NumberFormatException);
        assertEquals(100, container.contentHeight);
        assertEquals(0, container.layoutRequests);
    }
}
