/*
 * Hosts the message screen: a title bar with a back button, a three-tab strip, and a ViewPager
 * whose pages are the subscription and news-trend NewsContentFragment lists and a conversation
 * fragment fetched through ARouter. Red-dot type codes passed in the arguments light up the first
 * two tabs in initView2. The strip and the pager stay in step through TabSwitchListener (tab to
 * pager) and NewsPageChangeListener (pager to selectTab). selectTab restyles the tabs, clears the
 * chosen tab's dot and records a page view, and onResume repeats that page view for currentIndex.
 */
package app.chat.news.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.track.sdk.TrackDataAPI;
import com.briletia.aui.navigation.tab2.T3CommonTabLayout;
import com.briletia.chat.R;
import com.briletia.chat.view.activity.news.NewsTrendType;
import com.briletia.chat.view.activity.news.SubscribeType;
import com.briletia.passenger.base.sensoranalytics.SensorAnalyticsAPI;

import app.ui.loading.BaseLoadingFragment;
import app.mvp.lifecycle.SinglePresenterActivity;
import app.chat.newsmessage.NewsMessageFragment;
import app.tab.layout.SimpleTabItem;
import app.tab.layout.TabItem;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class NewsTabFragment extends BaseLoadingFragment {

    public View rootView;
    public T3CommonTabLayout tabLayout;
    public ViewPager viewPager;
    public TextView titleView;
    /**
     * Their count sets the adapter's page count and the number of tabs restyled in selectTab;
     * indexes 0, 1 and 2 match the pages built in getItem.
     */
    public String[] tabTitles = new String[]{"活动消息", "新闻动态", "服务会话"};
    /**
     * Type codes from the "RED_DOTS_LIST" argument; only the subscription and trend codes have an
     * effect in initView2.
     */
    public List<String> redDots = new ArrayList<>();
    public NewsPagerAdapter pagerAdapter;
    /**
     * Last tab passed to selectTab, used by onResume to name the page view.
     */
    public int currentIndex=0;

    @Override
    public int getLayoutId() {
        return R.layout.t3_fragment_news;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //读取红点信息
        if (getArguments() != null) {
            ArrayList<String> stringArrayList = getArguments().getStringArrayList("RED_DOTS_LIST");
            // A missing or empty list leaves redDots empty, so no tab shows a dot.
            if (stringArrayList != null && stringArrayList.size() > 0) {
                this.redDots.addAll(stringArrayList);
            }
        }
    }

    @Override
    public void initView2(@NotNull View rootView, Bundle savedInstanceState) {
        this.rootView = rootView;
        viewPager = rootView.findViewById(R.id.news_view_pager);
        tabLayout = rootView.findViewById(R.id.tab_new);
        titleView = rootView.findViewById(R.id.id_top_title);
        rootView.findViewById(R.id.id_top_back)
                .setOnClickListener(new FragmentBackClickListener(this));

        viewPager.addOnPageChangeListener(new NewsPageChangeListener(this));
        titleView.setText(getString(R.string.news_tab_message));
        titleView.setVisibility(View.VISIBLE);

        // With three pages and a limit of 2, every page stays alive once built instead of being
        // torn down when swiped away.
        viewPager.setOffscreenPageLimit(2);
        // Kept local until it is assigned to the field below; NewsPageChangeListener checks the
        // field for null meanwhile.
        NewsPagerAdapter pagerAdapter = new NewsPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        //tab数据
        ArrayList<TabItem> tabEntities = new ArrayList<>();
        for (String tabTitle : tabTitles) {
          tabEntities.add(new SimpleTabItem(tabTitle, 0,0));
        }

        // The tabs must exist before showRedDot and selectTab, which index into the strip's tab
        // views.
        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(new TabSwitchListener(this));

        //红点逻辑
        if (redDots.size()>0) {
            for (String type : this.redDots) {
                if ("msg_remind_type_subscribe".equals(type)){
                    tabLayout.showRedDot(0);
                }
                else if ("msg_remind_type_trend".equals(type)){
                    tabLayout.showRedDot(1);
                }
            }
        }
        pagerAdapter.getItem(0);
        this.pagerAdapter=pagerAdapter;
        // Page 0 is shown first without a page-change callback, so it is styled, cleared and
        // tracked here directly.
        selectTab(0);
        TrackDataAPI.instance().track("01", "0199.027.003.001", String.valueOf(0));
    }

    @Override
    public void onResume() {
        super.onResume();
        //页面浏览埋点
        String tabName = tabTitles[currentIndex];
        SensorAnalyticsAPI.getInstance();
        SensorAnalyticsAPI.SingletonHolder.instance.trackPage("C_MessagePageView", tabName);
    }

    /**
     * 子页面切换
     */
    public void selectTab(int position) {
        // Tab 0 hides its dot after 500 ms through TabSelectRunnable, while tab 1 hides it at
        // once; both also post the cleared state through NewsRemindManager. Tab 2 has no dot
        // handling.
        if (position == 0) {
            //点击订阅tab，延迟清除红点
            rootView.postDelayed(new TabSelectRunnable(this), 500);
            NewsRemindManager.getInstance().notifyRemindType(
                    "msg_remind_type_subscribe");
        } else if (position == 1) {
            tabLayout.hideRedDot(1);
            NewsRemindManager.getInstance().notifyRemindType(
                    "msg_remind_type_trend");
        }

        // reset all tabs
        for (int i = 0; i < tabTitles.length; i++) {
            TextView currentTab = tabLayout.tabsContainer.getChildAt(i)
                    .findViewById(com.briletia.aui.navigation.R.id.tv_tab_title);
            if (currentTab != null) {
                currentTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                currentTab.setBackground(null);
                currentTab.setTypeface(Typeface.DEFAULT);
                currentTab.setTextColor(
                    ContextCompat.getColor(getContext(), R.color.color_text_A5A7AD));
            }
        }
        // set current tab as bold
        TextView currentTab = tabLayout.tabsContainer.getChildAt(position)
                .findViewById(com.briletia.aui.navigation.R.id.tv_tab_title);
        currentTab.setTypeface(Typeface.DEFAULT_BOLD);
        currentTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        currentTab.setTextColor(ContextCompat.getColor(getContext(), R.color.color_main_FF8533));
        currentIndex=position;

        //页面浏览埋点
        String tableName = tabTitles[position];
        SensorAnalyticsAPI.getInstance();
        SensorAnalyticsAPI.SingletonHolder.instance.trackPage("C_MessagePageView", tableName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the page on screen reach the resumed state,
     * so NewsContentFragment's first-resume load and exposure tracking happen when that page is
     * shown.
     */
    public class NewsPagerAdapter extends FragmentPagerAdapter {

        public NewsPagerAdapter(FragmentManager fm) {
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @NotNull
        @Override
        public Fragment getItem(int i) {
            // Each call builds a new page: positions 0 and 1 are NewsContentFragment lists for
            // SubscribeType and NewsTrendType, and position 2 is the fragment registered at
            // "/chat/chat_conversation", which is handed this screen's tab strip; getCount keeps
            // positions within 0 to 2.
            SinglePresenterActivity fragment = null;
            if (i == 0) {
                fragment = NewsContentFragment.newInstance(new SubscribeType());
            } else if (1 == i) {
                fragment = NewsContentFragment.newInstance(new NewsTrendType());
            } else if (2 == i) {
                NewsMessageFragment f = null;
                f = (NewsMessageFragment) ARouter.getInstance()
                        .build("/chat/chat_conversation").navigation();
                fragment = f;
                f.tabLayout = tabLayout;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
