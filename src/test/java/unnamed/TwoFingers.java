/*
 * Builds MotionEvents with two pointers, ids 0 and 1, at the given coordinates, for the pinch
 * tests.
 */
package unnamed;

import android.view.MotionEvent;

/** Two-finger touch events for the pinch tests. */
final class TwoFingers {
    /** The second finger going down. */
    static final int SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

    static MotionEvent event(int action, float x0, float y0, float x1, float y1) {
        float[] xy = {x0, y0, x1, y1};
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // The trailing arguments give zero meta and button state, precision 1 for x and y, and
        // zero device id, edge flags, source and flags.
        return MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
