/*
 * Receives the AmbilWarnaDialog result. On OK the color is stored in the activity's shared
 * textColor, which the preview refresh also reads, and is applied to the preview at once. Cancel
 * only shows a short toast.
 */
package com.ixvetec.hoarding.frame.activity;

import android.widget.Toast;

import yuku.ambilwarna.AmbilWarnaDialog;

public class ColorPickerListener implements AmbilWarnaDialog.OnAmbilWarnaListener {

    public final ColorPickerClickListener owner;

    public ColorPickerListener(ColorPickerClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onOk(AmbilWarnaDialog dialog, int color) {
        owner.editing.textColor = color;
        owner.textView.setTextColor(owner.editing.textColor);
    }

    @Override
    public void onCancel(AmbilWarnaDialog dialog) {
        Toast.makeText(owner.editing.getApplicationContext(), "cancel", Toast.LENGTH_SHORT).show();
    }
}
