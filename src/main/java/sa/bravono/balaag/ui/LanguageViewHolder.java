/*
 * Holds the language name TextView (languageTV) of one inflated row, together with the activity
 * that LanguageAdapter passes in.
 */
package sa.bravono.balaag.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import sa.bravono.balaag.R;

class LanguageViewHolder extends RecyclerView.ViewHolder {
    final LanguageActivity activity;
    TextView languageText;

    public LanguageViewHolder(LanguageActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        this.languageText = (TextView) itemView.findViewById(R.id.languageTV);
    }
}
