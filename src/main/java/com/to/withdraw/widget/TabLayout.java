/*
 * Shows two tabs from an inflated layout, keeps them in step with a ViewPager, and slides an
 * indicator under them. A tab click moves the pager and tells the listener. The pager's scroll and
 * selection callbacks move the indicator and mark the selected tab, so setupViewPager must be
 * called before any tab is clicked.
 */
package com.to.withdraw.widget;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.to.tosdk.R;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends FrameLayout implements View.OnClickListener {

	private List<View> tabs;
	private View indicator;
	private OnTabClickListener tabClickListener;
	private ViewPager viewPager;

	public TabLayout(Context context) {
		this(context, null);
	}

	public TabLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		tabs = new ArrayList<>();
		LayoutInflater.from(context).inflate(R.layout.to_layout_withdraw_tab, this);
		initViews();
	}

	private void initViews() {
		indicator = findViewById(R.id.v_indicator);
		tabs.add(findViewById(R.id.ll_mine_coins));
		tabs.add(findViewById(R.id.ll_mine_cash));

		for (View tab : tabs) {
			tab.setOnClickListener(this);
		}
	}

	private void selectTab(int pos) {
		for (View v : tabs) {
			// Only the tab whose list position equals pos is marked selected; any other pos clears
			// them all.
			boolean selected = tabs.indexOf(v) == pos;
			v.setSelected(selected);
		}
	}

	/**
	 * 点击Tab
	 */
	@Override
	public void onClick(View v) {
		int index = tabs.indexOf(v);
		viewPager.setCurrentItem(index);
		if (tabClickListener != null) {
			tabClickListener.onTabSelected(index);
		}
	}

	/**
	 * 设置Tab点击监听器
	 */
	public void setOnTabClickListener(OnTabClickListener listener) {
		this.tabClickListener = listener;
	}

	/**
	 * 设置TabLayout关联的ViewPager
	 */
	public void setupViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		this.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Each tab gets an equal share of the width. With a width of 720 and two tabs,
				// position 0 at offset 0.5 moves the indicator 180 px.
				float x = (position + positionOffset) * TabLayout.this.getMeasuredWidth() / tabs.size();
				indicator.setTranslationX(x);
			}

			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		// Marks the first tab selected before any page change is reported.
		selectTab(0);
	}

	public interface OnTabClickListener {

		void onTabSelected(int pos);

	}

}
