/*
 * View holder for one help row. Its constructor finds the title, date, type flipper, favorite
 * icon, checkbox and container views by id once. HelpContentAdapter then reads these fields on
 * every bind instead of searching the row again. The holder also keeps the adapter that created
 * it.
 */
package sa.bravono.balaag.models;

import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import sa.bravono.balaag.R;

/**
 * Looks up its views once per inflated row. The layout must give these ids the cast types, or the
 * constructor throws ClassCastException.
 */
class HelpContentViewHolder extends ViewHolder {
    final HelpContentAdapter adapter;
    ImageView favoriteIcon;
    ViewFlipper typeFlipper;
    TextView titleView;
    TextView dateView;
    RelativeLayout container;
    ImageView checkBox;

    public HelpContentViewHolder(HelpContentAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        titleView = (TextView) itemView.findViewById(R.id.titleTV);
        dateView = (TextView) itemView.findViewById(R.id.dateTV);
        // The typeIV id is a ViewFlipper; the adapter picks its displayed child by the item's type
        // index.
        typeFlipper = (ViewFlipper) itemView.findViewById(R.id.typeIV);
        // The same view that bindHelpRow finds as favoriteIV.
        favoriteIcon = (ImageView) itemView.findViewById(R.id.favoriteIV);
        checkBox = (ImageView) itemView.findViewById(R.id.checkBox);
        container = (RelativeLayout) itemView.findViewById(R.id.container);

    }

}
