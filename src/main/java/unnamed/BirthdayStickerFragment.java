/*
 * Gives the shared tab fragment MainActivity's static birthday list, without copying it.
 */
package unnamed;

import com.ixvetec.hoarding.frame.activity.MainActivity;

import java.util.ArrayList;

/**
 * The sticker dialog's Birthday tab.
 */
public class BirthdayStickerFragment extends StickerTabFragment {
    @Override
    public ArrayList<AdItem> stickers() {
        return MainActivity.bsFullList;
    }
}
