/*
 * Standalone help screen built to look like the main list. It sets text and fonts on the header
 * views, fills a RecyclerView with five hard-coded sample items, and places two arrow views
 * according to the share icons' intrinsic widths. All of this happens once, from onCreate through
 * setupViews, after the layout is set.
 */
package sa.bravono.balaag.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import sa.bravono.balaag.R;
import sa.bravono.balaag.models.Content;
import sa.bravono.balaag.models.HelpContentAdapter;
import sa.bravono.balaag.util.LocaleUtils;

public class HelpScreen extends ActionBarActivity {

    private RecyclerView listView;
    private LinearLayoutManager layoutManager;
    private HelpContentAdapter adapter;
    
    /**
     * The layout must contain every id looked up here, and the categories array needs at least one
     * entry, since index 0 supplies both the title and the button text.
     */
    private void setupViews() {
    	final String[] categories = getResources().getStringArray(
    			R.array.categories);

    	((TextView) findViewById(R.id.title)).setText(categories[0]);
		final Button type_btn = (Button) findViewById(R.id.types_button);
		type_btn.setText(categories[0]);

		LocaleUtils.setTextViewFont(this,
				(TextView) findViewById(R.id.mMenuItemTV), false, false,
				Typeface.NORMAL);

		LocaleUtils.setTextViewFont(this,
				(TextView) findViewById(R.id.helpsharebtn), false, false,
				Typeface.NORMAL);

		LocaleUtils.setTextViewFont(this,
				(TextView) findViewById(R.id.title), false, false,
				Typeface.NORMAL);

		LocaleUtils.setTextViewFont(this,
				(TextView) findViewById(R.id.mHelpMenuItemTV), false, false,
				Typeface.NORMAL);

		LocaleUtils.setButtonFont(this,
				(Button) findViewById(R.id.types_button), false, false,
				Typeface.BOLD);

		LocaleUtils.setButtonFont(this,
				(Button) findViewById(R.id.language_button), false, false,
				Typeface.BOLD);

		LocaleUtils.setButtonFont(this,
				(Button) findViewById(R.id.sharebtn), false, false,
				Typeface.BOLD);
		
		listView = (RecyclerView) findViewById(R.id.listView);
		
		layoutManager = new LinearLayoutManager(this);
	    // Items are added before the adapter is attached, so the list shows them on its first
	    // layout.
	    adapter = new HelpContentAdapter(this, false);
	    adapter.addItems(this.buildHelpItems());
	    listView.setAdapter(adapter);
	    listView.setLayoutManager(layoutManager);
	    
	    final int sidePadding = (int) (this.getResources().getDrawable(R.mipmap.share_button).getIntrinsicWidth() + this.getResources().getDimension(R.dimen.view_padding));
	    View lastArrow = this.findViewById(R.id.lastArrow);
        // These casts assume lastArrow sits in a RelativeLayout and firstArrow in a LinearLayout;
        // any other parent throws ClassCastException.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) lastArrow.getLayoutParams();
        // Puts the last arrow at half the share icon's width, but never under 20 px. A 60 px icon
        // gives 30; a 30 px icon gives 20.
        lp.leftMargin = Math.max(this.getResources().getDrawable(R.mipmap.share_button).getIntrinsicWidth() / 2, 20);
        lastArrow.setLayoutParams(lp);
        
        final int sidePaddingPlus = (int) this.getResources().getDimension(R.dimen.view_paddingPlus);
	    View firstArrow = this.findViewById(R.id.firstArrow);
        LinearLayout.LayoutParams firstLP = (LinearLayout.LayoutParams) firstArrow.getLayoutParams();
        // Uses half the title icon's width, capped at twice view_paddingPlus. Width 80 with
        // paddingPlus 16 gives min(40, 32) = 32.
        firstLP.rightMargin = Math.min(this.getResources().getDrawable(R.mipmap.help_title_share).getIntrinsicWidth() / 2, sidePaddingPlus * 2);
        firstArrow.setLayoutParams(firstLP);
    }
    
    /**
     * Builds fixed demo items, each with a title from resources, a date string, a type and a
     * favourite flag given as the text true or false. Only the second item is marked favourite.
     */
    private ArrayList<Content> buildHelpItems() {
    	ArrayList<Content> list = new ArrayList<Content>();
    	
    	Content item = new Content();
        item.setTitle( this.getResources().getString(R.string.title1) );
        item.setDate( "1362105209000" );
        item.setType( "apps" );
        item.setFavorite("false");
        list.add(item);
        
        item = new Content();
        item.setTitle( this.getResources().getString(R.string.title2) );
        item.setDate( "1359988983000" );
        item.setType( "videos" );
        item.setFavorite("true");
        list.add(item);
        
        item = new Content();
        item.setTitle( this.getResources().getString(R.string.title3) );
        item.setDate( "1359840967000" );
        item.setType( "audios" );
        item.setFavorite("false");
        list.add(item);
        
        item = new Content();
        item.setTitle( this.getResources().getString(R.string.title4) );
        item.setDate( "1359195616000" );
        item.setType( "videos" );
        item.setFavorite("false");
        list.add(item);
        
        item = new Content();
        item.setTitle( this.getResources().getString(R.string.title5) );
        item.setDate( "1420200107000" );
        item.setType( "videos" );
        item.setFavorite("false");
        list.add(item);
        
        return list;
    }
    
    /**
     * Takes a View so it can be bound from a layout onClick attribute, and just delegates to
     * onBackPressed.
     */
    public void onBackClicked(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupViews must run after setContentView, since every findViewById in it needs the
        // inflated layout.
        setContentView(R.layout.help_activity_home);
        
        this.setupViews();
    }
    
}
