/*
 * Inflates the red-packet page layout and adds no behaviour of its own.
 */
package com.to.withdraw2.activity.main;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.to.tosdk.R;

/**
 * Holds the red-packet head and the red-packet list.
 */
public class RedPacketFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.to_fragment_withdraw2_red_packet, container, false);
    }
}
