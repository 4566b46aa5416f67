/*
 * Runs on the UI thread on each TextColorThread tick. It copies the EditText's text into
 * typedText, shows it in the preview and applies the current textColor.
 */
package com.ixvetec.hoarding.frame.activity;

public class TextUpdateRunnable implements Runnable {

    public final TextColorThread thread;

    public TextUpdateRunnable(TextColorThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        PhotoEditing.setTypedText(thread.editing, String.valueOf(thread.editText.getText()));
        thread.textView.setText("" + PhotoEditing.getTypedText(thread.editing));
        thread.textView.setTextColor(thread.editing.textColor);
    }
}
