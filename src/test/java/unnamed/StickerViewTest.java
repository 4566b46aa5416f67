/*
 * Lays out a StickerView at 400x400 inside a FrameLayout with a second child above it, then drives
 * it with touches and draws it into a bitmap. Touches inside the bitmap edit the sticker and raise
 * it to the top of its parent. Touches elsewhere return false so they fall through, and the delete
 * handle responds only in edit mode. A drag moves the bitmap and a pinch scales it about the
 * fingers' midpoint. Native graphics mode lets drawn pixels be read back.
 */
package unnamed;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** A 100x100 bitmap in a 400x400 sticker starts at 150..250 with the delete handle at (150, 150). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerViewTest {
    /**
     * Records listener calls in the order they happen, each followed by a space.
     */
    private final StringBuilder calls = new StringBuilder();
    private final FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
    private final StickerView sticker = new StickerView(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() {
        sticker.setBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        sticker.setOperationListener(new StickerView.OperationListener() {
            public void onDeleteClick() { calls.append("delete "); }
            public void onEdit(StickerView stickerView) { calls.append("edit "); }
            public void onTop(StickerView stickerView) { calls.append("top "); }
        });
        parent.addView(sticker);
        // A sibling added after the sticker lies above it, so onTop can be seen moving the sticker
        // to index 1.
        parent.addView(new View(RuntimeEnvironment.getApplication()));
        sticker.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        sticker.layout(0, 0, 400, 400);
    }

    private boolean touch(int action, float x, float y) {
        return sticker.dispatchTouchEvent(obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void touchOnTheBitmapEditsAndRaisesItAndOthersFallThrough() {
        // (100, 100) is outside 150..250, so the sticker does not consume the touch and no
        // listener runs.
        assertFalse(touch(ACTION_DOWN, 100, 100));
        assertEquals("", calls.toString());
        assertTrue(touch(ACTION_DOWN, 200, 200));
        assertEquals("edit top ", calls.toString());
        assertSame(sticker, parent.getChildAt(1));
        sticker.setInEdit(true);
        touch(ACTION_DOWN, 200, 200);
        // Already in edit mode, a touch on the bitmap only raises it again.
        assertEquals("edit top top ", calls.toString());
    }

    @Test
    public void dragMovesAndPinchZoomsTheBitmap() {
        touch(ACTION_DOWN, 200, 200);
        // A drag of 100 in each direction moves the bitmap to 250..350, so (200, 200) now misses
        // and (340, 340) hits.
        touch(ACTION_MOVE, 300, 300);
        touch(ACTION_UP, 300, 300);
        assertFalse(touch(ACTION_DOWN, 200, 200));
        assertTrue(touch(ACTION_DOWN, 340, 340));
        // Now at 250..350: spreading the fingers from 80 to 160 apart doubles it about (300, 300).
        sticker.dispatchTouchEvent(TwoFingers.event(TwoFingers.SECOND_DOWN, 260, 300, 340, 300));
        // The fingers move from 80 to 160 apart about (300, 300), making the bitmap 200 wide at
        // 200..400, so (210, 210) hits.
        sticker.dispatchTouchEvent(TwoFingers.event(ACTION_MOVE, 220, 300, 380, 300));
        assertTrue(touch(ACTION_DOWN, 210, 210));
    }

    @Test
    public void deleteHandleTapDeletesOnlyInEdit() {
        // Outside edit mode the handle area counts as empty space.
        assertFalse(touch(ACTION_DOWN, 145, 145));
        sticker.setInEdit(true);
        assertTrue(touch(ACTION_DOWN, 145, 145));
        touch(ACTION_UP, 146, 146);
        assertEquals("delete ", calls.toString());
    }

    @Test
    public void frameAndHandleAreDrawnOnlyInEdit() {
        Bitmap drawn = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        sticker.draw(new Canvas(drawn));
        // Just above the top-left corner the red handle is drawn, and (200, 250) lies on the
        // bottom edge where the gray frame goes; both stay transparent outside edit mode.
        assertEquals(0, drawn.getPixel(150, 140));
        assertEquals(0, drawn.getPixel(200, 250));
        sticker.setInEdit(true);
        sticker.draw(new Canvas(drawn));
        assertEquals(Color.RED, drawn.getPixel(150, 140));
        assertEquals(Color.GRAY, drawn.getPixel(200, 250));
    }
}
