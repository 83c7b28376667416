/*
 * Base for the list pages. It inflates a shared layout holding a title, a grid list and a check-in
 * button, stores those three views, then lets the subclass set them up and load its data.
 */
package com.to.withdraw2.activity.main;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.to.tosdk.R;

public abstract class ContentBaseFragment extends Fragment {
    /**
     * These three views are assigned in onViewCreated and are null before it runs.
     */
    protected TextView titleText;
    protected RecyclerView recyclerView;
    protected ImageView checkInButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.to_fragment_withdraw2_content, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText = view.findViewById(R.id.tv_title);
        recyclerView = view.findViewById(R.id.recycler_view);
        checkInButton = view.findViewById(R.id.btn_check_in);
        // initView must run before loadData, because subclasses create their adapter there and
        // their load responses write into it.
        initView();
        loadData();
    }

    public abstract void initView();

    public abstract void loadData();
}
