/*
 * Fills its sticker grid from the static list MainActivity.tsFullList.
 */
package unnamed;

import com.ixvetec.hoarding.frame.activity.MainActivity;

import java.util.ArrayList;

/**
 * The sticker dialog's Text tab.
 */
public class TextStickerFragment extends StickerTabFragment {
    @Override
    public ArrayList<AdItem> stickers() {
        return MainActivity.tsFullList;
    }
}
