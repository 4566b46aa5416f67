/*
 * Background loop for the text dialog that posts a TextUpdateRunnable to the UI thread about every
 * 10 ms, so the preview follows the typed text and textColor. It stops when the activity's current
 * textThread is interrupted.
 */
package com.ixvetec.hoarding.frame.activity;

import android.widget.EditText;
import android.widget.TextView;

public class TextColorThread extends Thread {

    public final PhotoEditing editing;
    public final EditText editText;
    public final TextView textView;

    public TextColorThread(PhotoEditing photoEditing, EditText et, TextView preview) {
        this.editing = photoEditing;
        this.editText = et;
        this.textView = preview;
    }

    @Override
    public void run() {
        try {
            // Refreshes the preview every 10 ms until the text thread is interrupted
            while (!PhotoEditing.getTextThread(this.editing).isInterrupted()) {
                Thread.sleep(10);
                this.editing.runOnUiThread(new TextUpdateRunnable(this));
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
