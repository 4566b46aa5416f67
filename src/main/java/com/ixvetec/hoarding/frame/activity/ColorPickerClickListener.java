/*
 * Opens an AmbilWarnaDialog on tap, seeded with the activity's current textColor, and passes
 * itself to a ColorPickerListener so the chosen color can reach both the activity and the preview
 * TextView.
 */
package com.ixvetec.hoarding.frame.activity;

import android.view.View;
import android.widget.TextView;

import yuku.ambilwarna.AmbilWarnaDialog;

public class ColorPickerClickListener implements View.OnClickListener {

    public final PhotoEditing editing;
    public final TextView textView;

    public ColorPickerClickListener(PhotoEditing editing, TextView tv) {
        this.editing = editing;
        textView = tv;
    }

    @Override
    public void onClick(View v) {
        AmbilWarnaDialog ambilWarnaDialog = new AmbilWarnaDialog(editing, editing.textColor, true, new ColorPickerListener(this));
        ambilWarnaDialog.show();
    }
}
