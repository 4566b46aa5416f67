/*
 * Callback that CreationAdapter invokes with the tapped picture's position and view.
 */
package unnamed;

import android.view.View;

public interface OnImageClickListener {
    void onImageClick(int position, View view);
}
