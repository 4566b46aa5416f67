/*
 * Robolectric tests for the editor's sticker and text tools, run in native graphics mode so drawn
 * pixels can be read back. setUp fills MainActivity's four static sticker lists with two, one,
 * three and one URLs, gives the editor an 8x8 picture and clears the static sticker state. It then
 * starts PhotoEditing and moves past the click guard. stickerContainer, stickerViews and
 * activeSticker are static, so the helpers reach them without the activity. tap sends a down and
 * an up to the container, and pixel renders a view to read one colour. After each test the text
 * thread is stopped.
 */
package com.ixvetec.hoarding.frame.activity;

import static android.view.MotionEvent.*;
import static com.ixvetec.hoarding.frame.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.*;
import android.os.Looper;
import android.view.View;
import android.widget.*;
import com.ixvetec.hoarding.frame.R;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;
import unnamed.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerAndTextTest {
    private PhotoEditing editing;

    @Before
    public void setUp() throws Exception {
        startServerAndPicasso();
        AppUtils.fbInterstitialAd = null;
        AppUtils.googleInterstitialAd = null;
        AppUtils.selectedImage = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // These statics outlive the activity and would carry a sticker or an open dialog flag into
        // the next test.
        PhotoEditing.activeSticker = null;
        PhotoEditing.stickerFragmentShown = false;
        String[][] names = {{"birthday1", "birthday2"}, {"cake1"}, {"number1", "number2", "number3"}, {"text1"}};
        // Raw generic array: each list lines up with the row of names at the same index.
        List<AdItem>[] lists = new List[] {MainActivity.bsFullList, MainActivity.csFullList, MainActivity.nsFullList, MainActivity.tsFullList};
        for (int i = 0; i < 4; i++) {
            lists[i].clear();
            for (String name : names[i]) {
                AdItem item = new AdItem();
                item.url = AppUtils.serverAddress + "stickers/" + name + ".png";
                lists[i].add(item);
            }
        }
        editing = Robolectric.buildActivity(PhotoEditing.class).setup().get();
        passDebounce();
    }

    @After
    public void stopTheTextThread() {
        // Interrupting the editor's text thread keeps it from running on into later tests.
        if (editing.textThread != null) {
            editing.textThread.interrupt();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger down and up at (x, y) of the picture. */
    private static void tap(float x, float y) {
        // obtain takes down time, event time, action, x, y and meta state; zero times suffice for
        // one down and up.
        PhotoEditing.stickerContainer.dispatchTouchEvent(obtain(0, 0, ACTION_DOWN, x, y, 0));
        PhotoEditing.stickerContainer.dispatchTouchEvent(obtain(0, 0, ACTION_UP, x, y, 0));
    }

    private static int pixel(View view, int x, int y) {
        // Draws the view into a new bitmap of its size; a 0 result means that point is fully
        // transparent.
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        return drawn.getPixel(x, y);
    }

    @Test
    public void theStickerButtonShowsTheFourListsAndATapAddsThatSticker() throws Exception {
        editing.stickerLayout.performClick();
        idle();
        PhotoEditing.StickerFragment dialog = PhotoEditing.stickerFragment;
        // A width above zero proves the dialog is laid out, not just created.
        assertTrue(dialog.getDialog().isShowing() && dialog.tabLayout.getWidth() > 0);
        assertEquals(4, dialog.tabLayout.getTabCount());
        assertEquals("Numbers", dialog.tabLayout.getTabAt(2).getText());
        StickerPagerAdapter pages = (StickerPagerAdapter) dialog.viewPager.getAdapter();
        // Page 0 holds the birthday list, which has two items.
        assertEquals(2, ((GridView) pages.getItem(0).getView()).getChildCount());
        dialog.tabLayout.getTabAt(2).select();
        idle();
        GridView numbers = (GridView) pages.getItem(2).getView();
        // The numbers grid fills after the tab is selected, so poll until its three cells exist.
        waitFor(() -> numbers.getChildCount() == 3);

        // Item 1 of the numbers list is added as a sticker, and the dialog closes.
        numbers.performItemClick(numbers.getChildAt(1), 1, 1);
        idle();
        assertFalse(dialog.isAdded());
        // The new sticker is child 2, behind the container's first two children.
        View added = PhotoEditing.stickerContainer.getChildAt(2);
        assertEquals(Arrays.asList(added), PhotoEditing.stickerViews);
        // A non-transparent centre pixel shows the sticker actually drew its image.
        assertNotEquals(0, pixel(added, added.getWidth() / 2, added.getHeight() / 2));
    }

    @Test
    public void oneStickerIsInEditATapRaisesItAndItsHandleDeletesIt() {
        PhotoEditing.addSticker(editing, Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        StickerView first = PhotoEditing.activeSticker;
        PhotoEditing.addSticker(editing, Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        StickerView second = PhotoEditing.activeSticker;
        idle();
        // The offsets assume both bitmaps are centred in views of equal size. The 200-pixel one
        // has its top left at (x-100, y-100) and the 100-pixel one at (x-50, y-50), and the red
        // handle is read 5 pixels above each corner.
        int x = first.getWidth() / 2;
        int y = first.getHeight() / 2;
        // The red delete handle at a bitmap's top left corner shows a sticker in edit.
        assertNotEquals(Color.RED, pixel(first, x - 100, y - 105));
        assertEquals(Color.RED, pixel(second, x - 50, y - 55));

        // x-80 is inside the 200 bitmap but left of the 100 one, which spans x-50 to x+50. The tap
        // therefore hits first, which becomes active, moves to the end of the list and is drawn on
        // top as child 3.
        tap(x - 80, y);
        assertEquals(Color.RED, pixel(first, x - 100, y - 105));
        assertNotEquals(Color.RED, pixel(second, x - 50, y - 55));
        assertEquals(Arrays.asList(second, first), PhotoEditing.stickerViews);
        assertSame(first, PhotoEditing.stickerContainer.getChildAt(3));

        // The top left corner of the active sticker is its delete handle, which removes it from
        // both the list and the container.
        tap(x - 100, y - 100);
        assertEquals(Arrays.asList(second), PhotoEditing.stickerViews);
        assertEquals(-1, PhotoEditing.stickerContainer.indexOfChild(first));
    }

    private View in(int id) {
        return editing.textDialog.findViewById(id);
    }

    @Test
    public void theTextDialogPreviewsTextFontAndColourAndOkAddsIt() throws Exception {
        // Ok before the dialog is laid out: the preview has no size and no sticker is added.
        editing.textLayout.performClick();
        // Before layout the preview has no size.
        assertEquals(0, in(R.id.preview).getWidth());
        in(R.id.ok).performClick();
        assertFalse(editing.textDialog.isShowing());
        assertEquals(0, PhotoEditing.stickerViews.size());

        // The second open comes after the guard; idling lets the dialog lay out.
        passDebounce();
        editing.textLayout.performClick();
        idle();
        TextView preview = (TextView) in(R.id.preview);
        GridView fonts = (GridView) in(R.id.gridView);
        // The grid shows one cell per entry in AppUtils.fontList.
        assertEquals(AppUtils.fontList.length, fonts.getAdapter().getCount());
        Typeface before = preview.getTypeface();
        // Clicking font 2 with a null view still swaps the preview's typeface.
        fonts.performItemClick(null, 2, 2);
        assertNotSame(before, preview.getTypeface());

        // The top right of the picker's square is full red; typing after ok keeps it.
        in(R.id.colorPickerForText).performClick();
        idle();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        View square = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        // A down event alone at (width, 0) of the saturation square sets the colour; the positive
        // button then keeps it.
        square.dispatchTouchEvent(obtain(0, 0, ACTION_DOWN, square.getWidth(), 0, 0));
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ((EditText) in(R.id.text_enter)).setText("Hi");
        // The preview picks up typed text asynchronously, so poll for it.
        waitFor(() -> "Hi".equals(preview.getText().toString()));
        assertEquals(Color.RED, preview.getCurrentTextColor());

        in(R.id.colorPickerForText).performClick();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // Cancel only toasts and leaves textColor at the red picked before.
        assertEquals("cancel", ShadowToast.getTextOfLatestToast());
        assertEquals(Color.RED, editing.textColor);

        in(R.id.ok).performClick();
        assertFalse(editing.textDialog.isShowing());
        // With the dialog laid out and text entered, ok now adds exactly one sticker.
        assertEquals(1, PhotoEditing.stickerViews.size());
    }
}
