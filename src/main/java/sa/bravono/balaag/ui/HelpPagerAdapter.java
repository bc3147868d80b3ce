/*
 * Supplies one pager page per drawable id in the fragment's backgroundImages array, each an
 * inflated view_pager_item showing that image. The inflated view itself is returned as the page
 * key, so isViewFromObject is an identity check and destroyItem removes that same view from the
 * pager.
 */
package sa.bravono.balaag.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import sa.bravono.balaag.R;

class HelpPagerAdapter extends PagerAdapter {
    private LayoutInflater inflater;
    final HelpFragment fragment;
    HelpPagerAdapter(HelpFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public int getCount() {
        // The page count follows the array length, so an empty array gives no pages.
        return this.fragment.backgroundImages.length;
    }
    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The cast assumes the root of view_pager_item is a RelativeLayout.
        return view == ((RelativeLayout) o);
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The inflater is looked up through the fragment's activity on every call, so the fragment
        // must be attached when a page is built.
        inflater =(LayoutInflater)this.fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.view_pager_item, container, false);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);
        imageView.setImageResource(this.fragment.backgroundImages[position]);
        ((ViewPager) container).addView(itemView);
        return itemView;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);
    }
}
