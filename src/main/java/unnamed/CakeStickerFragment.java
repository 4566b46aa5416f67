/*
 * Gives the shared tab fragment MainActivity's static cake list, without copying it.
 */
package unnamed;

import com.ixvetec.hoarding.frame.activity.MainActivity;

import java.util.ArrayList;

/**
 * The sticker dialog's Cake tab.
 */
public class CakeStickerFragment extends StickerTabFragment {
    @Override
    public ArrayList<AdItem> stickers() {
        return MainActivity.csFullList;
    }
}
