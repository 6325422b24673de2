/*
 * Callback receiving the clicked view and its position.
 */
package net.bratelor.library.callbacks;

import android.view.View;

public interface OnItemClickListener
{
    void onItemClick(View view, int position);
}
