/*
 * Gives the shared tab fragment MainActivity's static number list, without copying it.
 */
package unnamed;

import com.ixvetec.hoarding.frame.activity.MainActivity;

import java.util.ArrayList;

/**
 * The sticker dialog's Number tab.
 */
public class NumberStickerFragment extends StickerTabFragment {
    @Override
    public ArrayList<AdItem> stickers() {
        return MainActivity.nsFullList;
    }
}
