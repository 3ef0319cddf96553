/*
 * Shows the chat conversation list. At start it loads the IM conversations and a page of service
 * notices, then fills the shared conversations list through a chain of callbacks.
 * UsersProfileCallback attaches sender profiles and filters the list, FriendListCallback marks
 * friends through refreshFriendship, MessageCallback sets each last message, and
 * ServiceRemindCallback appends a service entry. The profile, message and service callbacks each
 * end in refreshConversation, which sorts and binds the list, toggles the empty view and sets the
 * tab dot. initView must run before initData, because initData reads refreshLayout.
 */
package app.chat.newsmessage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.t3.network.common.ModelNetMap;
import com.briletia.aui.navigation.tab2.T3CommonTabLayout;
import com.briletia.chat.R;
import com.briletia.chat.entity.NormalConversationEntity;
import com.briletia.chat.entity.ServiceConversationEntity;
import com.briletia.chat.entity.T3ConversationEntity;
import com.briletia.chat.view.activity.conversation.NewsMessagePresenter;
import com.briletia.passenger.base.view.T3EmptyView;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.friendship.TIMFriend;

import app.chat.listener.NewsMessageAdapter;
import app.log.CommonUtilsKt;
import app.mvp.lifecycle.SinglePresenterActivity;
import app.net.client.NetRequestHandler;
import f.b.d.track.identity.PageTrackable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

@Route(path = "/chat/chat_conversation")
@SensorsDataFragmentTitle(title = "消息中心页面")
public class NewsMessageFragment extends SinglePresenterActivity<NewsMessagePresenter>
        implements NewsMessageAdapter.NewsMessageListener, PageTrackable {
    public View rootView;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public NewsMessageAdapter conversationAdapter;
    public T3CommonTabLayout tabLayout;
    public T3EmptyView emptyView;

    /**
     * Shared list that the callbacks clear, fill and append to; refreshConversation sorts it in
     * place before binding it.
     */
    public List<T3ConversationEntity> conversations = new ArrayList<>();
    /**
     * Created in initData and added to conversations only when the notice request returns at least
     * one item.
     */
    public ServiceConversationEntity serviceConversation;

    /**
     * Passed to the profile and service-notice callbacks, and supplies the network group for the
     * notice request.
     */
    @Inject
    public NewsMessagePresenter presenter2;

    /** Badge shown while unread messages wait; the presenter only touches it when set. */
    public View badgeView;

    public void showBadge(boolean show) {
        badgeView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.t3_fragment_news_message;
    }

    /**
     * Entry point once the layout is inflated; the root view is stored before initView, which
     * looks up every child view through it.
     */
    @Override
    public void initView2(View view, Bundle savedInstanceState) {
        rootView = view;

        initView();
        initData();
    }

    private void initData() {
        serviceConversation = new ServiceConversationEntity();

        CommonUtilsKt.logDefault("chat_module_NewsMessagePresenter", "getConversationList");
        List<TIMConversation> timConversations = TIMManager.getInstance().getConversationList();
        List<T3ConversationEntity> conversationEntities = new ArrayList<>();
        ArrayList<String> identifiers = new ArrayList<>();
        // Skips null entries, system conversations and those without a peer, so every wrapped
        // entity has an identifier to look up profiles by.
        for (TIMConversation timConversation : timConversations) {
            if (timConversation != null && timConversation.getType() != TIMConversationType.System
                    && !TextUtils.isEmpty(timConversation.getPeer())) {
                T3ConversationEntity conversationEntity = new NormalConversationEntity(timConversation);
                conversationEntities.add(conversationEntity);
                identifiers.add(conversationEntity.getIdentify());
            }
        }
        // Profiles are requested for all collected identifiers at once; the conversations reach
        // the shared list only inside the callback, which also filters them by type.
        TIMFriendshipManager.getInstance().getUsersProfile(identifiers, true,
                new UsersProfileCallback(presenter2, conversationEntities));

        CommonUtilsKt.logDefault("chat_module_NewsMessagePresenter", "getServiceRemindList");
        // First page of at most 10 service notices; the callback uses only the first item's
        // subtitle and time.
        ModelNetMap map = new ModelNetMap("passenger/v1/crossAccountNotice/list", presenter2.getNetGroup());
        map.put("currPage", 1);
        map.put("pageSize", 10);
        NetRequestHandler.getInstance(null).request(map, new ServiceRemindCallback(presenter2));

        // Pull-to-refresh and load-more are both turned off; updates arrive only through the
        // callbacks and onResume.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
    }

    private void initView() {
        recyclerView = rootView.findViewById(R.id.news_message_recycler_view);
        emptyView = rootView.findViewById(R.id.msg_ll_empty);
        refreshLayout = rootView.findViewById(R.id.news_message_refresh_layout);

        conversationAdapter = new NewsMessageAdapter(getContext(), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(conversationAdapter);

        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.displayComponent(T3EmptyView.EmptyState.DATA_LOADING);
    }

    /**
     * Tab刷新对话数据
     */
    @Override
    public void onResume() {
        // Redraws from the current list on every resume without refetching any data.
        super.onResume();
        refreshConversation();
    }

    @Override
    @NotNull
    public String unique() {
        // Fixed identifier required by PageTrackable.
        return "0199.027.000.000";
    }

    /**
     * 刷新会话列表
     */
    public void refreshConversation() {
        CommonUtilsKt.logDefault("chat_module_NewsMessageFragment", "refreshConversation");
        // Collections.sort uses the entities' own ordering, so the displayed order comes from
        // T3ConversationEntity.
        if (conversations != null && conversations.size() > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            Collections.sort(conversations);
            conversationAdapter.replaceData(conversations);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.displayComponent(T3EmptyView.EmptyState.NORMAL);
        }

        if (tabLayout == null) {
            return;
        }
        if (conversations != null && conversations.size() > 0) {
            // Unread counts are summed across all entries; for example 0, 3 and 0 give 3, which
            // shows the dot on tab index 2, while a sum of 0 hides it.
            long num = 0;
            for (T3ConversationEntity itemConversation : conversations) {
                num += itemConversation.getUnreadNum();
            }
            updateTabBadge(num > 0);
        } else {
            tabLayout.hideMsg(2);
        }
    }

    /****
     * 好友资料查询
     */
    public void refreshFriendship(List<TIMFriend> friends) {
        CommonUtilsKt.logDefault("chat_module_NewsMessageFragment", "refreshFriendship");
        // With null or no friends, marking is skipped, but the message fetch below still runs.
        if (friends != null && friends.size() > 0) {
            int i = 0;
            // For each conversation, scans the friends until the first identifier match, sets now
            // to true and stops. For example, identify "b" against friends a, b checks a and then
            // marks on b. Unmatched conversations keep their previous flag.
            while (i < conversations.size()) {
                T3ConversationEntity item = conversations.get(i);
                int j = 0;
                while (j < friends.size()) {
                    TIMFriend timFriendResult = friends.get(j);
                    if (item != null && timFriendResult != null
                            && !TextUtils.isEmpty(item.getIdentify())
                            && item.getIdentify().equals(timFriendResult.getIdentifier())) {
                        item.setNow(true);
                    } else {
                        j++;
                        continue;
                    }
                    break;
                }
                i++;
            }
        }

        for (T3ConversationEntity item : conversations) {
            CommonUtilsKt.logDefault("chat_module_NewsMessagePresenter", "getMessage");
            // Only normal conversations hold an SDK conversation to query; the service entry is
            // skipped.
            if (item instanceof NormalConversationEntity) {
                NormalConversationEntity normalConversation = (NormalConversationEntity) item;
                if (normalConversation.getConversation() != null) {
                    // Requests one message per conversation; each reply updates its own entity and
                    // triggers a full redraw.
                    normalConversation.getConversation().getMessage(1, null,
                            new MessageCallback(presenter, normalConversation));
                }
            }
        }
    }

    /**
     * 设置tab消息提示
     *
     * @param isNews 是否有最新消息
     */
    public void updateTabBadge(boolean isNews) {
        // showDot and hideMsg both target tab index 2, matching the empty-list branch in
        // refreshConversation.
        if (isNews) {
            tabLayout.showDot(2);
        } else {
            tabLayout.hideMsg(2);
        }
    }
}
