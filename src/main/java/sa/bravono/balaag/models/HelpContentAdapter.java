/*
 * RecyclerView adapter for a help screen. Each row shows a content item's type icon, date, title
 * and favorite star, plus one help hint picked by the row's position. onCreateViewHolder inflates
 * every row as a HelpContentViewHolder. onBindViewHolder fills that row from items, calls
 * bindHelpRow to show the checkbox, title or favorite hint, then sets the star from the item's
 * saved state. addItems appends pages, first dropping a trailing null placeholder, and tells the
 * RecyclerView which range changed.
 */
package sa.bravono.balaag.models;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import sa.bravono.balaag.R;
import sa.bravono.balaag.util.LocaleUtils;

public class HelpContentAdapter extends Adapter<ViewHolder> {

    /**
     * Built once from the context and reused for every row.
     */
    private final LayoutInflater inflater;
    private final Context context;
    /**
     * The rows in display order. addItems recreates the list if it is null, and treats a trailing
     * null entry as a placeholder.
     */
    private ArrayList<Content> items;
    private ArrayList<Content> pendingItems;
    private boolean loading;
    private final boolean selectable;

    /**
     * Starts empty, so getItemCount is 0 until addItems delivers rows.
     */
    public HelpContentAdapter(Context context, boolean selectable) {
        this.items = new ArrayList<>();
        this.pendingItems = new ArrayList<>();
        this.loading = false;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.selectable = selectable;
    }


    /**
     * Returns an empty string for an empty time. Otherwise time must be epoch milliseconds as
     * decimal text: null throws NullPointerException and non-numeric text throws
     * NumberFormatException.
     */
    public static String formatDate(String time) {
        if (time.equalsIgnoreCase(""))
            return "";
        Calendar cal = Calendar.getInstance();
        // Epoch milliseconds parsed from the text. For example, "86400000" is one day after the
        // epoch, shown in the device's time zone.
        cal.setTimeInMillis(Long.parseLong(time));
        // Day/month/year by default. Urdu, Arabic and Farsi locales get year/month/day instead,
        // chosen from the default locale at each call.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ur") ||
                Locale.getDefault().getLanguage().equalsIgnoreCase("ar") ||
                Locale.getDefault().getLanguage().equalsIgnoreCase("fa"))
            sdf = new SimpleDateFormat("yyyy/MM/dd");
        // The pattern follows Locale.getDefault at this call, so after
        // SettingsStore.setLanguage("ar", ...) later calls put the year first.
        return sdf.format(cal.getTime());
    }

    @Override
    public int getItemCount() {
        // A null or empty list both report 0.
        return (items != null && !items.isEmpty()) ? items.size() : 0;
    }


    @Override
    public int getItemViewType(int position) {
        // Every position reports type 1, the only type the next method inflates.
        return 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any viewType other than 1 yields null.
        ViewHolder viewHolder = null;
        View view;
        if (viewType == 1) {
            // attachToRoot is false because the RecyclerView adds the row itself; parent supplies
            // only the layout params.
            view = inflater.inflate(R.layout.help_items_row, parent, false);
            viewHolder = new HelpContentViewHolder(this, view);
        }
        return viewHolder;
    }

    /**
     * Shows one help hint per row: the checkbox, title or favorite hint. View.VISIBLE also
     * switches that control to its help artwork. Context must be an Activity
     * because of the casts below.
     */
    private void bindHelpRow(HelpContentViewHolder holder, int checkBoxHintVisibility, int titleHintVisibility, int favoriteHintVisibility) {
        // The checkbox hint text, cast to TextView below, takes the first visibility.
        holder.container.findViewById(R.id.helpcheckBox).setVisibility(checkBoxHintVisibility);
        if (checkBoxHintVisibility == View.VISIBLE)
            holder.container.findViewById(R.id.checkBox).setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.help_check_box));
        else
            holder.container.findViewById(R.id.checkBox).setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.checkbox_unselected));
        // The title arrow and the title hint text share the second visibility.
        holder.container.findViewById(R.id.titleArrow).setVisibility(titleHintVisibility);
        holder.container.findViewById(R.id.helptitleTV).setVisibility(titleHintVisibility);
        if (titleHintVisibility == View.VISIBLE)
            holder.container.findViewById(R.id.titleTV).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.help_border));
        else
            holder.container.findViewById(R.id.titleTV).setBackgroundDrawable(null);
        // The favorite arrow and the favorite hint text share the third visibility.
        holder.container.findViewById(R.id.favoriteArrow).setVisibility(favoriteHintVisibility);
        holder.container.findViewById(R.id.helpfavoriteTV).setVisibility(favoriteHintVisibility);
        // No else here: favoriteIV is the same view as favoriteIcon, whose background is set again
        // after this call.
        if (favoriteHintVisibility == View.VISIBLE)
            holder.container.findViewById(R.id.favoriteIV).setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.help_fav));
        // Fonts are set on all three hint views, whatever their visibility.
        LocaleUtils.setTextViewFont((Activity) context, ((TextView) holder.container.findViewById(R.id.helpcheckBox)), false, false, Typeface.NORMAL);
        LocaleUtils.setTextViewFont((Activity) context, ((TextView) holder.container.findViewById(R.id.helptitleTV)), false, false, Typeface.NORMAL);
        LocaleUtils.setTextViewFont((Activity) context, ((TextView) holder.container.findViewById(R.id.helpfavoriteTV)), false, false, Typeface.NORMAL);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Any holder that is not a HelpContentViewHolder is cast to LoadingViewHolder; another type
        // throws ClassCastException.
        if (holder instanceof HelpContentViewHolder) {

            // Nothing to bind, so the holder keeps whatever it showed last.
            if (items == null || items.isEmpty())
                return;

            // Always true after the check above.
            if (items.size() > 0) {

                ((HelpContentViewHolder) holder).container.setVisibility(View.VISIBLE);
                // Fonts are set on each bind, before the texts are filled.
                LocaleUtils.setTextViewFont((Activity) context, ((HelpContentViewHolder) holder).titleView, false, false, Typeface.NORMAL);
                LocaleUtils.setTextViewFont((Activity) context, ((HelpContentViewHolder) holder).dateView, false, false, Typeface.NORMAL);

                // position must be below items.size(). A null entry at that position makes the
                // item calls below throw NullPointerException.
                Content item = items.get(position);
                ((HelpContentViewHolder) holder).checkBox.setVisibility(View.VISIBLE);

                // Hints cycle every four rows. For example, position 6 gives 6 % 4 = 2, the
                // checkbox hint; position 3 shows no hint.
                if (position % 4 == 0)
                    bindHelpRow((HelpContentViewHolder) holder, View.GONE, View.VISIBLE, View.GONE);
                else if (position % 4 == 1)
                    bindHelpRow((HelpContentViewHolder) holder, View.GONE, View.GONE, View.VISIBLE);
                else if (position % 4 == 2)
                    bindHelpRow((HelpContentViewHolder) holder, View.VISIBLE, View.GONE, View.GONE);
                else
                    bindHelpRow((HelpContentViewHolder) holder, View.GONE, View.GONE, View.GONE);

                // The type index picks which typeFlipper child is displayed.
                int index = items.get(position).getTypeIndex();
                ((HelpContentViewHolder) holder).typeFlipper.setDisplayedChild(index);

                ((HelpContentViewHolder) holder).dateView.setText(context.getString(R.string.date) + formatDate(items.get(position).getDate()));
                // Runs after bindHelpRow, so the saved favorite state always decides this icon. A
                // null favorite value throws.
                if (items.get(position).getFavorite().equalsIgnoreCase("true"))
                    ((HelpContentViewHolder) holder).favoriteIcon.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.help_fav));
                else
                    ((HelpContentViewHolder) holder).favoriteIcon.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.favorite_unselected));
                ((HelpContentViewHolder) holder).titleView.setText(items.get(position).getTitle());
                ((HelpContentViewHolder) holder).container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
            }

        } else {
            ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * A trailing null entry is removed and notifyItemRemoved is called with its index, even when
     * the incoming list is null or empty.
     */
    public void addItems(ArrayList<Content> items) {
        // drop a trailing null placeholder before appending
        if (this.items != null && this.items.size() > 0)
            if (this.items.get(this.items.size() - 1) == null) {
                // The placeholder is removed before counting, so posStart below excludes it.
                this.items.remove(this.items.size() - 1);
                // After the removal, size equals the placeholder's old index. For example, 6
                // entries with a null at 5: size becomes 5 and row 5 is reported removed.
                notifyItemRemoved(this.items.size());
            }
        // For a null or empty page, only the placeholder is removed.
        if (items == null || items.size() == 0)
            return;
        // Recreated here if null; the constructor itself never leaves it null.
        if (this.items == null)
            this.items = new ArrayList<>();
        // Read before addAll, so it is the index of the first new item. For example, 5 items plus
        // a null: the null goes, row 5 is removed, then 3 rows are inserted from 5.
        int posStart = getItemCount();
        this.items.addAll(items);
        // Uses the incoming list's size, since all of it was appended.
        notifyItemRangeInserted(posStart, items.size());
    }

}
