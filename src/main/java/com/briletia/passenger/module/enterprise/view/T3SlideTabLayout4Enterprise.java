package com.briletia.passenger.module.enterprise.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.enterprise.view.SlideTabClickListener;
import app.tab.layout.OnTabSelectListener;
import app.tab.layout.TabItem;

/**
 * The department tabs of the enterprise rule panel: a horizontally scrolling row of text tabs.
 * Each tab's tag is its position; clicks go to the select listener through SlideTabClickListener.
 */
public class T3SlideTabLayout4Enterprise extends HorizontalScrollView {

    public LinearLayout tabsContainer;
    public ArrayList<TabItem> tabItems = new ArrayList<>();
    public int currentTabIndex;
    public OnTabSelectListener tabSelectListener;

    public T3SlideTabLayout4Enterprise(Context context) {
        this(context, null);
    }

    public T3SlideTabLayout4Enterprise(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public int getCurrentTabIndex() {
        return currentTabIndex;
    }

    public void setTabData(ArrayList<TabItem> tabItems) {
        this.tabItems.clear();
        this.tabItems.addAll(tabItems);
        tabsContainer.removeAllViews();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < this.tabItems.size(); i++) {
            TextView tabView = new TextView(getContext());
            tabView.setTag(i);
            tabView.setGravity(Gravity.CENTER);
            tabView.setPadding(padding, 0, padding, 0);
            tabView.setText(this.tabItems.get(i).getTitle());
            tabView.setOnClickListener(new SlideTabClickListener(this));
            tabsContainer.addView(tabView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // New data starts again at the first tab.
        setCurrentTab(0);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.tabSelectListener = listener;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTabIndex = currentTab;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tabView = (TextView) tabsContainer.getChildAt(i);
            tabView.setSelected(i == currentTab);
            tabView.setTypeface(i == currentTab ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        if (currentTab >= 0 && currentTab < tabsContainer.getChildCount()) {
            smoothScrollTo(tabsContainer.getChildAt(currentTab).getLeft(), 0);
        }
    }
}
