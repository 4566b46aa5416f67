/*
 * Sends synthetic touch events to MultiTouchListener on a bare View and checks the resulting
 * translation and scale. One finger drags the view by its movement. Two fingers scale it by the
 * change in their distance, held within 0.5 to 5, with no translation.
 */
package unnamed;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;

import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MultiTouchListenerTest {
    private final View view = new View(RuntimeEnvironment.getApplication());
    private final MultiTouchListener listener = new MultiTouchListener();

    @Test
    public void oneFingerDragsTheView() {
        assertTrue(listener.onTouch(view, obtain(0, 0, ACTION_DOWN, 10, 10, 0)));
        listener.onTouch(view, obtain(0, 0, ACTION_MOVE, 40, 30, 0));
        listener.onTouch(view, obtain(0, 0, ACTION_MOVE, 50, 30, 0));
        // Moving from (10, 10) through (40, 30) to (50, 30) adds up to 40 across and 20 down.
        assertEquals(40, view.getTranslationX(), 0.01);
        assertEquals(20, view.getTranslationY(), 0.01);
    }

    @Test
    public void twoFingersZoomWithinTheLimitsWithoutMoving() {
        listener.onTouch(view, obtain(0, 0, ACTION_DOWN, 0, 0, 0));
        listener.onTouch(view, TwoFingers.event(TwoFingers.SECOND_DOWN, 0, 0, 100, 0));
        // The distance between the fingers goes from 100 to 200, so the scale doubles to 2.
        listener.onTouch(view, TwoFingers.event(ACTION_MOVE, 0, 0, 200, 0));
        assertEquals(2, view.getScaleX(), 0.01);
        // Events come in the view's own coordinates: 1000 at scale 2 is 2000 on screen.
        listener.onTouch(view, TwoFingers.event(ACTION_MOVE, 0, 0, 1000, 0));
        // The scale is held at the upper limit of 5.
        assertEquals(5, view.getScaleY(), 0.01);
        listener.onTouch(view, TwoFingers.event(ACTION_MOVE, 0, 0, 1, 0));
        // A distance of 1 would shrink it below 0.5, so it stops at the lower limit.
        assertEquals(0.5, view.getScaleX(), 0.01);
        assertEquals(0, view.getTranslationX(), 0.01);
    }
}
