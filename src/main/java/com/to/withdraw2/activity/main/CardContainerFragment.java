/*
 * Hosts the phone-credit card page. After layout, it pushes its two stacked content areas down so
 * both start 12 dp below the activity's top background image.
 */
package com.to.withdraw2.activity.main;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.util.AdConfig;

import com.to.tosdk.R;

public class CardContainerFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.to_fragment_withdraw2_card, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final View topBgView = getActivity().findViewById(R.id.iv_top_bg);
        // Posting waits until topBgView has been measured and laid out. Read earlier, its height
        // and this view's screen position could still be zero.
        topBgView.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                int y = location[1];
                // Takes the image's height as its bottom edge on screen and subtracts this view's
                // screen y. For example, a 600 px image, 12 dp = 36 px and a view top at y = 200
                // give a 436 px margin.
                int contentTopMargin = topBgView.getHeight() + AdConfig.dpToPx(12.0f) - y;
                ViewGroup contentGroup = view.findViewById(R.id.fragment_content);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentGroup.getLayoutParams();
                lp.topMargin = contentTopMargin;
                contentGroup.setLayoutParams(lp);

                // The after-week page sits in the same place and gets the same margin, so either
                // one can be shown in place of the other.
                ViewGroup afterWeek = view.findViewById(R.id.fragment_after_week);
                lp = (RelativeLayout.LayoutParams) afterWeek.getLayoutParams();
                lp.topMargin = contentTopMargin;
                afterWeek.setLayoutParams(lp);
            }
        });
    }
}
