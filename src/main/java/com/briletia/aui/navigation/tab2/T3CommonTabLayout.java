package com.briletia.aui.navigation.tab2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briletia.aui.navigation.R;

import app.tab.layout.CommonTabClickListener;
import app.tab.layout.OnTabSelectListener;
import app.tab.layout.TabItem;

import java.util.ArrayList;

/**
 * A row of equally wide text tabs; each tab can show a dot. Clicks go to the select listener
 * through CommonTabClickListener.
 */
public class T3CommonTabLayout extends FrameLayout {

    /** One child per tab, in tab order; each child's tag is its position. */
    public LinearLayout tabsContainer;
    public ArrayList<TabItem> tabItems = new ArrayList<>();
    public int currentTab;
    public OnTabSelectListener tabSelectListener;

    public T3CommonTabLayout(Context context) {
        this(context, null);
    }

    public T3CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabData(ArrayList<TabItem> tabItems) {
        this.tabItems.clear();
        this.tabItems.addAll(tabItems);
        tabsContainer.removeAllViews();
        for (int i = 0; i < this.tabItems.size(); i++) {
            View tabView = LayoutInflater.from(getContext()).inflate(R.layout.aui_layout_tab, tabsContainer, false);
            tabView.setTag(i);
            TextView title = tabView.findViewById(R.id.tv_tab_title);
            title.setText(this.tabItems.get(i).getTitle());
            tabView.setOnClickListener(new CommonTabClickListener(this));
            tabsContainer.addView(tabView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        }
        updateTabSelection(currentTab);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.tabSelectListener = listener;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabSelection(currentTab);
    }

    public void updateTabSelection(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setSelected(i == position);
        }
    }

    public void showDot(int position) {
        setDotVisibility(position, View.VISIBLE);
    }

    public void hideMsg(int position) {
        setDotVisibility(position, View.GONE);
    }

    public void showRedDot(int position) {
        setDotVisibility(position, View.VISIBLE);
    }

    public void hideRedDot(int position) {
        setDotVisibility(position, View.GONE);
    }

    /** Positions without a tab are ignored. */
    public void setDotVisibility(int position, int visibility) {
        View tabView = tabsContainer.getChildAt(position);
        if (tabView != null) {
            tabView.findViewById(R.id.v_tab_dot).setVisibility(visibility);
        }
    }
}
