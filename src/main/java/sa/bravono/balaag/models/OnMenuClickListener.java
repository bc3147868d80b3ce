/*
 * Callback that MenuAdapter invokes when its expand arrow or language button is clicked.
 */
package sa.bravono.balaag.models;

import android.view.View;

public interface OnMenuClickListener {
    void onMenuItemClick(View itemView, MenuItem2 menuItem, int position);
}
