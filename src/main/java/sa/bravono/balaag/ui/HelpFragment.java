/*
 * Help fragment that shows a ViewPager of help pages and, while started, overlays the host's
 * toolbar with an empty title. Every lifecycle callback casts getActivity() to HomeActivity, so
 * this fragment must be hosted there.
 */
package sa.bravono.balaag.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import sa.bravono.balaag.R;

public class HelpFragment extends Fragment {

    private HelpPagerAdapter pagerAdapter;

    /**
     * One-entry array of background images; the trailing comma adds no element.
     */
    int[] backgroundImages = {R.mipmap.background,};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_help, container, false);
    }

    /**
     * Restores the toolbar before the fragment stops, undoing the overlay applied in onStart.
     */
    @Override
    public void onStop() {
        ((HomeActivity) getActivity()).resetToolbarLayout();
        super.onStop();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((HomeActivity)getActivity()).setTitle("");

        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        // The adapter is given the fragment itself rather than the activity.
        pagerAdapter = new HelpPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);

    }

    @Override
    public void onStart() {
        super.onStart();
        // onStop undoes the overlay, so it is applied on every start, as after HelpScreen.
        ((HomeActivity)getActivity()).overlayToolbar();
    }
}
