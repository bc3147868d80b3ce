/*
 * Lists the activity's languages, one row per entry, and reacts to a tap by saving the choice and
 * closing the activity. The activity's isUiLanguage flag picks the mode: interface language or
 * source language. In both modes a result is set only when the choice changes something; otherwise
 * the activity's default result stands. Binding also reports a row height back to the activity
 * through adjustHeight.
 */
package sa.bravono.balaag.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.prefs.SettingsStore;

import sa.bravono.balaag.R;
import sa.bravono.balaag.util.LanguageSettings;
import sa.bravono.balaag.util.LocaleUtils;

class LanguageAdapter extends RecyclerView.Adapter<LanguageViewHolder> {
    private LayoutInflater inflater;
    final LanguageActivity activity;

    public LanguageAdapter(LanguageActivity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(this.activity);
    }

    @Override
    public int getItemCount() {
        return this.activity.languages.size();
    }

    @Override
    public void onBindViewHolder(LanguageViewHolder holder, final int position) {
        holder.languageText.setText(this.activity.languages.get(position).getName());
        LocaleUtils.setTextViewFont(this.activity, holder.languageText, false, false, Typeface.NORMAL);
        // itemHeight caches the first non-zero measured row height; zero or less means no row has
        // been measured yet.
        if (this.activity.itemHeight <= 0) {
            this.activity.itemHeight = holder.itemView.getMeasuredHeight();
        }
        // Heights of 10 or less are treated as not yet laid out, and the row_height dimension is
        // used instead, applied only when the last row binds. For example, with a cached height of
        // 0 and five rows, adjustHeight runs only while binding position 4.
        if (this.activity.itemHeight > 10) {
            this.activity.adjustHeight(this.activity.itemHeight);
        } else {
            if (position == getItemCount() - 1) {
                this.activity.adjustHeight((int) this.activity.getResources().getDimension(R.dimen.row_height));
            }
        }
        holder.languageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity.isUiLanguage) {
                    //if language is changed
                    if (!activity.languages.get(position).getCode().equalsIgnoreCase(LocaleUtils.getDeviceLanguage())) {
                        // The chosen code is compared, ignoring case, with
                        // LocaleUtils.getDeviceLanguage(). Picking a matching language saves
                        // nothing and sets no result.
                        SharedPreferences pref = activity.getSharedPreferences(
                                activity.getPackageName(), Context.MODE_PRIVATE);
                        // The row position is stored as a string, so it stays meaningful only
                        // while the languages list keeps the same order.
                        pref.edit().putString("user interface language", "" + position).apply();
                        SettingsStore.setLanguage(activity.languages.get(position).getCode(), activity.getBaseContext());

                        // The chosen code is also written under the source language name
                        // preference.
                        pref.edit().putString("PREF_SOURCE_LANGUAGE_NAME",
                                "" + activity.languages.get(position).getCode()).apply();
                        //if from splash
                        if(activity.getIntent().getBooleanExtra("PREF_IS_UI_FROM_SPLASH",false))
                        {
                            // Only a launch flagged PREF_IS_UI_FROM_SPLASH gets the index back
                            // under "Index". Other callers receive RESULT_OK with an empty Intent.
                            Intent i = new Intent();
                            i.putExtra("Index", position);
                            activity.setResult(Activity.RESULT_OK, i);
                        }
                        else {
                            Intent i = new Intent();
                            activity.setResult(Activity.RESULT_OK, i);
                        }
                    }
                } else {
                    //source language
                    String sourceLang = LanguageSettings.getSourceLanguage(activity).getCode();
                    // The previous source code is read before saving so it can be compared
                    // afterwards. The save happens even when the same language is picked again.
                    LanguageSettings.saveSourceLanguage(activity,
                            activity.languages.get(position).getCode(),
                            activity.languages.get(position).getName(),
                            activity.languages.get(position).getDescription()
                    );
                    if(!sourceLang.equalsIgnoreCase(activity.languages.get(position).getCode())){
                        //if source language changed
                        Intent i = new Intent();
                        i.putExtra("Index", position);
                        activity.setResult(Activity.RESULT_OK, i);
                    }

                }
                // The activity finishes on every tap, whether or not a result was set.
                activity.finish();
            }
        });
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LanguageViewHolder(activity, this.inflater.inflate(R.layout.langauge_row, parent, false));
    }
}
