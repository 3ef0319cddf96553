/*
 * Runs a one-to-one chat screen: it wires the message list, input panel and voice-recording
 * overlay, turns SDK messages into display entities and hands every send to T3ChatPresenter.
 * History and live messages arrive through the two onShowMessage overloads, which fill the shared
 * messages list behind the adapter and then rebuild recentMessages, the newest own messages passed
 * with each send alongside chatLimit. chatLimit is built with defaults in onCreate and replaced by
 * onGetChatLogicSuccess, so every send path finds a non-null limit. Voice input runs
 * startSendVoice, then endSendVoice or cancelSendVoice, around one shared AudioRecorder. Common
 * phrases are loaded, added and deleted through presenter calls and requests whose success
 * handlers reload the list.
 */
package com.briletia.chat.view.activity.chat;

import static app.log.CommonUtilsKt.logDefault;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.track.sdk.TrackDataAPI;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.t3.network.common.ModelNetMap;
import com.briletia.chat.R;
import com.briletia.chat.entity.ChatLimitEntity;
import com.briletia.chat.entity.ChatListEntity;
import com.briletia.chat.entity.T3ChatMessageEntity;
import com.briletia.chat.entity.T3CommonLanguageEntity;
import com.briletia.chat.entity.T3CustomMessageEntity;
import com.briletia.chat.entity.T3TextMessageEntity;
import com.briletia.chat.entity.T3VoiceMessageEntity;
import com.briletia.chat.event.T3MessageEvent;
import com.briletia.chat.event.T3MessageFactory;
import com.briletia.chat.event.T3RefreshEvent;
import com.briletia.chat.view.ChatInputPanel;
import com.briletia.chat.view.VoiceSendingView;
import com.briletia.passenger.base.mvp.BaseMvpActivity;
import com.briletia.passenger.base.permission.PermissionType;
import com.briletia.passenger.base.view.ExSweetAlertDialog;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;

import f.b.d.track.identity.PageTrackable;
import app.common.ScreenUtils2;
import app.chat.listener.ChatMessageAdapter;
import app.chat.media.AudioPlayer;
import app.chat.media.AudioRecorder;
import app.chat.popup.action.BackClickListener;
import app.chat.popup.action.ChatLimitCallback;
import app.chat.popup.action.ChatListScrollListener;
import app.chat.popup.action.DeferredRefreshTask;
import app.chat.popup.action.DeleteLanguageCallback;
import app.chat.popup.action.DialogTextListener;
import app.chat.popup.action.ExpressServiceDialogListener;
import app.chat.popup.action.SweetAlertDismissListener;
import app.chat.popup.action.VoiceInputPermissionListener;
import app.chat.popup.action.VoiceSendCallback;
import app.common.listener.TwoButtonAlertDialog;
import app.net.client.NetRequestHandler;
import app.permission.PermissionManager;
import app.permission.PermissionMarker;
import app.util2.PassengerUtils;
import app.util2.PassengerUtilsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/chat/chat_input")
public class T3ChatActivity extends BaseMvpActivity<T3ChatPresenter> implements ChatInputPanel.ChatInputPanelListener, ChatMessageAdapter.OnSendFailedListener,
        T3ChatMessageEntity.ChatMessageListener, VoiceSendCallback, PageTrackable, ScreenAutoTracker {
    public static final String TAG = "chat_module_T3ChatActivity";

    /**
     * View references are assigned in onCreate after setContentView, so they are null until then.
     */
    public ListView listView;
    public ImageView backButton;
    public ChatMessageAdapter adapter;
    public TextView titleView;
    public ChatInputPanel chatInputPanel;
    public VoiceSendingView voiceSendingView;
    public String selfFace, senderFace;

    /**
     * One recorder is shared by the start, end and cancel voice paths; its recording flag blocks a
     * second start while audio is being captured.
     */
    public AudioRecorder mRecorder = new AudioRecorder();
    /**
     * Backing list of the adapter, oldest first: history is prepended at index 0 and live messages
     * are appended, so the last element is the newest.
     */
    public List<T3ChatMessageEntity> messages = new ArrayList<>();

    /**
     * Peer id used to open the conversation; it is overwritten from the intent, whose extra may be
     * absent.
     */
    public String identify = "";
    //标题
    public String chatName;
    /**
     * True for a live chat; false shows the history only, without event hooks or common phrases.
     */
    public boolean isChat;
    public TIMConversationType conversationType = TIMConversationType.C2C;
    /**
     * Main-thread handler that schedules typingTimeoutTask.
     */
    public Handler handler = new Handler();
    /**
     * Send limit passed to every presenter send; replaced by server data and given a default by
     * createDefaultLimit.
     */
    public ChatLimitEntity chatLimit;

    public String messagesSelfFaceUnused = "";
    public String passengerUuid;
    // 首次拉取，按时间倒序，找最近的intervalNum个消息内容，
    // 每次添加消息后，重新过滤intervalNum条消息发
    public List<TIMMessage> recentMessages = new ArrayList<>();
    /**
     * Posted 3 s after a typing signal and removed again before each repost and in onDestroy.
     */
    public Runnable typingTimeoutTask = new DeferredRefreshTask(this);

    @Override
    @NotNull
    public String unique() {
        return "0199.019.000.000";
    }

    @Override
    public String getScreenUrl() {
        return null;
    }

    public final void showTitle(String value) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(value);
    }

    /**
     * Shows a two-button dialog whose confirm button opens the express service flow and whose
     * cancel button only dismisses, then records a tracking event.
     */
    public void moreThanThreeTimesTips() {
        ExSweetAlertDialog dialog = new TwoButtonAlertDialog(this,
                getResources().getString(R.string.dialog_tips),
                getResources().getString(R.string.chat_msg_more_than),
                getResources().getString(R.string.chat_msg_do_not_dial),
                getResources().getString(R.string.chat_msg_dial));
        dialog.setVisibility(com.briletia.passenger.base.R.id.dialog_content, View.VISIBLE);
        dialog.setListener(com.briletia.passenger.base.R.id.dialog_cancel_button, SweetAlertDismissListener.INSTANCE);
        dialog.setListener(com.briletia.passenger.base.R.id.dialog_confirm_button, new ExpressServiceDialogListener(this));
        dialog.show();
        //打点
        TrackDataAPI.instance().track("01", "0199.019.002.000");
    }

    /**
     * 语音录制
     */
    @Override
    public void startSendVoice(boolean isStart) {
        logDefault(TAG, "startSendVoice isStart:" + isStart);
        if (!PermissionManager.isPermissionGranted(PermissionType.SDCARD)
                || !PermissionManager.isPermissionGranted(PermissionType.AUDIO)) {
            return;
        }
        // The overlay is shown in its pressed state even when isStart is false or a recording is
        // already running; only the recorder start is skipped.
        voiceSendingView.setVisibility(View.VISIBLE);
        voiceSendingView.recordPressLayout.setVisibility(View.VISIBLE);
        voiceSendingView.recordReleaseLayout.setVisibility(View.GONE);
        if (!isStart || mRecorder.recording) {
            return;
        }
        // Message code 1 is queued one second ahead, which drives the overlay's timer.
        Handler timerHandler = voiceSendingView.timerHandler;
        if (timerHandler != null) {
            Message message = timerHandler.obtainMessage(1);
            voiceSendingView.timerHandler.sendMessageDelayed(message, 1000L);
        }
        ImageView loadingImage = voiceSendingView.recordProgress;
        if (loadingImage != null) {
            // Spins the progress icon around its centre, one turn every 5 s, repeating with a
            // constant speed.
            voiceSendingView.animation = new RotateAnimation(0.0F, 360.0F,
                    Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            voiceSendingView.animation.setDuration(5000L);
            voiceSendingView.animation.setRepeatCount(Integer.MAX_VALUE);
            voiceSendingView.animation.setInterpolator(new LinearInterpolator());
            voiceSendingView.animation.setFillAfter(true);
            loadingImage.startAnimation(voiceSendingView.animation);
        }
        // Recording starts only when the recorder has an output path; AAC audio is written into an
        // MPEG-4 container at that path.
        if (mRecorder.filePath != null) {
            if (mRecorder.recording) {
                mRecorder.recorder.release();
                mRecorder.recorder = null;
            }
            mRecorder.recorder = new MediaRecorder();
            mRecorder.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.recorder.setOutputFile(mRecorder.filePath);
            mRecorder.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // The start time is taken before prepare so that getDurationSeconds later measures
            // from this point.
            mRecorder.startTime = System.currentTimeMillis();
            try {
                mRecorder.recorder.prepare();
                mRecorder.recorder.start();
                mRecorder.recording = true;
            } catch (Exception e) {
                logDefault("chat_module_RecorderUtil", "prepare() failed");
            }
        }
    }

    @Override
    public void endSendVoice() {
        logDefault(TAG, "endSendVoice");
        chatInputPanel.setStartDown(true);
        voiceSendingView.showReleaseHint();
        voiceSendingView.setVisibility(View.GONE);
        voiceSendingView.resetTimer();
        mRecorder.stopRecording();
        if (mRecorder.getDurationSeconds() < 1) {
            PassengerUtilsKt.showShortText(PassengerUtils.INSTANCE, getResources().getString(R.string.chat_audio_too_short));
        } else if (mRecorder.getDurationSeconds() > 60) {
            PassengerUtilsKt.showShortText(PassengerUtils.INSTANCE, getResources().getString(R.string.chat_audio_too_long));
        } else {
            T3ChatMessageEntity message = new T3VoiceMessageEntity(mRecorder.getDurationSeconds(), mRecorder.filePath);
            // The voice entity is not added to messages here; only its TIMMessage is handed to the
            // presenter with the limit and recentMessages.
            presenter.sendMessageWithLimit(message.getMessage(), chatLimit == null ? createDefaultLimit() : chatLimit, recentMessages);
        }
    }

    @Override
    public void cancelSendVoice(boolean isCancel) {
        logDefault(TAG, "cancelSendVoice:" + isCancel);
        voiceSendingView.showReleaseHint();
        if (isCancel) {
            refreshCancelSendVoice();
            voiceSendingView.resetTimer();
            mRecorder.stopRecording();
            File file = new File(mRecorder.filePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public void refreshCancelSendVoice() {
        voiceSendingView.showReleaseHint();
        voiceSendingView.setVisibility(View.GONE);
    }

    /**
     * Stores the server limit and, when device and server clocks differ by at least one second,
     * the offset in whole seconds.
     */
    public void onGetChatLogicSuccess(ChatLimitEntity data) {
        logDefault(TAG, "onGetChatLogicSuccess");
        if (data == null) return;
        // 本地时间与服务器时间相差不少于1s时，记录时间差（秒）
        long currentTime = data.getCurrentTime();
        long deviceTime = presenter.getDeviceTimeMillis();
        // Example: device 1,000,005,500 ms and server 1,000,000,000 ms give 5500 ms, so diffTime
        // is 5; a gap of 800 ms leaves diffTime unset, and integer division turns -1500 into -1.
        long time = deviceTime - currentTime;
        if (Math.abs(time) >= 1000) {
            data.setDiffTime((deviceTime - currentTime) / 1000);
        }
        chatLimit = data;
    }

    /**
     * Finds the displayed entity by the failed message's unique id; only error code 80001 attaches
     * the bad-content description, and the list is refreshed in every case.
     */
    public void onSendMessageFail(int errorCode, String errorDesc, TIMMessage message) {
        logDefault(TAG, "onSendMessageFail code:" + errorCode + ", desc:" + errorDesc);
        long id = message.getMsgUniqueId();
        for (T3ChatMessageEntity msg: messages) {
            if (msg.getMessage().getMsgUniqueId() == id) {
                if (errorCode == 80001) {
                    msg.setDesc(getString(R.string.chat_content_bad));
                    adapter.notifyDataSetChanged();
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 重新发送失败的消息。
     *
     * @param position       当前消息序列号
     * @param messageEntity
     */
    @Override
    public void onSendFailedMsg(int position, T3ChatMessageEntity messageEntity) {
        logDefault(TAG, "onSendFailedMsg msg:" + messageEntity);
        if (position >= messages.size()) {
            return;
        }
        messageEntity = messages.get(position);
        // The failed entry is removed from the list and its underlying TIMMessage is handed to the
        // presenter again with the current limit.
        messages.remove(messageEntity);
        adapter.notifyDataSetChanged();
        presenter.sendMessageWithLimit(messageEntity.getMessage(), chatLimit == null ? createDefaultLimit() : chatLimit, recentMessages);
    }

    /**
     * 显示一条新消息，对方正在输入时更新标题
     *
     * @param message
     */
    public void onShowMessage(TIMMessage message) {
        logDefault(TAG, "onShowMessage:" + message);
        if (message == null) {
            adapter.notifyDataSetChanged();
        } else {
            T3ChatMessageEntity messageEntity = T3MessageFactory.getMessage(message);
            if (messageEntity == null) return;
            messageEntity.setListener(this);
            if (messageEntity instanceof T3CustomMessageEntity) {
                // 对方正在输入
                if (((T3CustomMessageEntity) messageEntity).getType().ordinal() == 0) {
                    showTitle(getString(R.string.chat_typing));
                    handler.removeCallbacks(typingTimeoutTask);
                    handler.postDelayed(typingTimeoutTask, 3000);
                }
            } else {
                // The time divider is decided against the current last message; the first message
                // in an empty list is compared with null.
                if (messages.size() == 0) {
                    messageEntity.setHasTime(null);
                } else {
                    messageEntity.setHasTime(messages.get(messages.size() - 1).getMessage());
                }
                messageEntity.setSelfFace(selfFace);
                messageEntity.setSenderFace(senderFace);
                messages.add(messageEntity);
                adapter.notifyDataSetChanged();
                // Scrolls to the newly appended entry, the last adapter row.
                listView.setSelection(adapter.getCount() - 1);
                // 更新倒计时
                filterLimitMessages();
            }
        }
    }

    /**
     * Lazily builds a default limit from the device clock and keeps it, so later calls return the
     * same object until server data replaces it.
     */
    public ChatLimitEntity createDefaultLimit() {
        if (chatLimit == null) {
            chatLimit = new ChatLimitEntity(0, presenter.getDeviceTimeMillis(),
                    1);
        }
        return chatLimit;
    }


    @Override
    public void onViewChanged() {
    }

    @Override
    public void onSendClicked(final String msg) {
        logDefault(TAG, "onSendClicked msg:" + msg);
        // The text entity is only used to build the TIMMessage for the presenter; the input box is
        // cleared right after the send is requested.
        T3ChatMessageEntity T3ChatMessageEntity = new T3TextMessageEntity(msg);
        presenter.sendMessageWithLimit(T3ChatMessageEntity.getMessage(), chatLimit == null ? createDefaultLimit() : chatLimit, recentMessages);
        chatInputPanel.getInputTextComponent().setText("");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logDefault(TAG, "onCreate");
        // The layout must be inflated before the findViewById calls below.
        setContentView(R.layout.t3_activity_chat);
        ScreenUtils2.applyScreenStyle(this, true, true);
        addNetTipViewAfterSetContentView();
        listView = findViewById(R.id.chat_msg_list_view);
        voiceSendingView = findViewById(R.id.voice_sending);
        chatInputPanel = findViewById(R.id.chat_input_panel);
        // Both child views get a back reference to this activity so they can call its voice and
        // panel methods.
        chatInputPanel.setChatView(this);
        voiceSendingView.setChatView(this);
        titleView = findViewById(R.id.id_top_title);
        backButton = findViewById(R.id.id_top_back);
        backButton.setOnClickListener(new BackClickListener(this));

        Intent intent = getIntent();
        if (intent != null) {
            identify = intent.getStringExtra("identify");
            isChat = intent.getBooleanExtra("isChat", true);
            selfFace = intent.getStringExtra("selfFace");
            senderFace = intent.getStringExtra("senderFace");
            passengerUuid = intent.getStringExtra("passengerUuid");
            chatName = intent.getStringExtra("chatName");
            // An empty or missing chat name falls back to the default driver nickname string.
            if (TextUtils.isEmpty(chatName)) {
                chatName = getString(R.string.driver_nick_name);
            }

        }
        logDefault(TAG, "initData identify:" + identify
                + ", isChat:" + isChat
                + ", selfFace:" + selfFace
                + ", senderFace:, selfUUid:" + passengerUuid
                + "， chatTitle:" + chatName);

        chatInputPanel.setCurrentLayout(isChat);
        // 获取会话
        presenter.conversation = TIMManager.getInstance().getConversation(conversationType, identify);
        // Ensures chatLimit is non-null before any send path can run.
        createDefaultLimit();
        // Normal transcript mode keeps the list pinned to the bottom only when it is already
        // scrolled there.
        listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
        adapter = new ChatMessageAdapter(this, R.layout.item_chat_message, messages, this);
        listView.setAdapter(adapter);

        // 标题
        showTitle(chatName);

        // Both modes load history from the start; only a live chat touches the message and refresh
        // event singletons and loads common phrases.
        if (isChat) {
            // 消息通知;
            T3MessageEvent.getInstance();
            T3RefreshEvent.getInstance();
            // 初始拉取消息
            presenter.loadHistoryMessages(null);
            // 获取常用语
            presenter.loadCommonLanguages();
        } else {
            // 仅展示聊天记录
            presenter.loadHistoryMessages(null);
        }
        // Listeners are attached after the adapter and data loads are set up.
        chatInputPanel.setChatInputPanelListener(this);
        listView.setOnScrollListener(new ChatListScrollListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        logDefault(TAG, "onPause");
        AudioPlayer player = AudioPlayer.instance;
        MediaPlayer mediaPlayer = player.player;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            player.player.stop();
        }
        presenter.markConversationRead();
    }

    @Override
    public void onResume() {
        super.onResume();
        logDefault(TAG, "onResume");
        onModifyWindow(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        NetRequestHandler.getInstance(null)
                .request(new ModelNetMap("common/v1/passengerLimit/query", presenter.getNetGroup()), new ChatLimitCallback(presenter));
    }

    public void requestAudioPermission() {
        // The generic request is cast to PermissionRequest to set tips; audio and storage are
        // requested together and the result goes to VoiceInputPermissionListener.
        PermissionMarker request = PermissionManager.createRequest(this);
        PermissionManager.PermissionRequest builder = (PermissionManager.PermissionRequest) request;
        builder.setTips(PermissionType.AUDIO, getString(R.string.permission_chat_audio), getString(R.string.permission_chat_audio_guide));
        builder.setTips(PermissionType.SDCARD, getString(R.string.permission_chat_sdcard), getString(R.string.permission_chat_sdcard_guide));
        builder.requestPermissions(Arrays.asList(new PermissionType[]{PermissionType.AUDIO, PermissionType.SDCARD}), new VoiceInputPermissionListener(this));
    }

    /**
     * Updates the reference time on the current limit; does nothing when no limit exists yet.
     */
    public void setMsgTime(long msgTime) {
        logDefault(TAG, "setMsgTime msgTime:" + msgTime);
        if (chatLimit != null) {
            chatLimit.setCurrentTime(msgTime);
        }
    }

    public void onGetCommonLanguageFailed() {
        logDefault(TAG, "onGetCommonLanguageFailed");
        chatInputPanel.setCommonLanguageList(null);
    }

    /**
     * A null response clears the phrase list, the same as a failed load.
     */
    public void onGetCommonLanguageSuccess(ChatListEntity<T3CommonLanguageEntity> data) {
        logDefault(TAG, "onGetCommonLanguageSuccess");
        if (data == null) {
            chatInputPanel.setCommonLanguageList(null);
            return;
        }
        List<T3CommonLanguageEntity> list = data.list;
        chatInputPanel.setCommonLanguageList(list);
    }

    @Override
    public void addChatMessageCommonLanguage(String position) {
        logDefault(TAG, "addChatMessageCommonLanguage");
        presenter.addCommonLanguage(position);
    }

    /**
     * A successful add reloads the whole phrase list from the presenter.
     */
    public void onAddCommonLanguageSuccess() {
        logDefault(TAG, "onAddCommonLanguageSuccess");
        presenter.loadCommonLanguages();
    }

    public void onAddCommonLanguageFailed(String msg) {
        logDefault(TAG, "onAddCommonLanguageFailed");
        PassengerUtilsKt.showShortText(PassengerUtils.INSTANCE, msg);
    }

    @Override
    public void onDeletedCommonLanguage(int position, T3CommonLanguageEntity ml) {
        logDefault(TAG, "onDeletedCommonLanguage item:" + ml);
        if (1 != ml.getIsDelete()) {
            PassengerUtilsKt.showShortText(PassengerUtils.INSTANCE, getString(R.string.common_language_not_support_modify));
            return;
        }
        String uuid = ml.getUuid();
        // The phrase uuid is posted to the delete endpoint; the callback reports back through the
        // presenter.
        ModelNetMap map = new ModelNetMap("im/v1/delete", presenter.getNetGroup());
        map.put("uuid", uuid);
        NetRequestHandler.getInstance(null).request(map, new DeleteLanguageCallback(presenter));
    }

    /**
     * Like a successful add, a successful delete reloads the full list.
     */
    public void onDeleteCommonLanguageSuccess() {
        logDefault(TAG, "onDeleteCommonLanguageSuccess");
        presenter.loadCommonLanguages();
    }

    @Override
    public void onAddCommonLanguage(String text) {
        logDefault(TAG, "onAddCommonLanguage" + text);
        presenter.addCommonLanguage(text);
    }

    @Override
    public void onDestroy() {
        logDefault(TAG, "onDestroy");
        handler.removeCallbacks(typingTimeoutTask);
        super.onDestroy();
    }

    @Override
    public void copyChatMessageCommonLanguage(String text) {
        logDefault(TAG, "copyChatMessageCommonLanguage");
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", text);
        cmb.setPrimaryClip(clipData);
        PassengerUtilsKt.showShortText(PassengerUtils.INSTANCE, "复制成功");
    }

    /**
     * A null or empty number is ignored; otherwise a dialog shows the number as its title with the
     * body hidden, and confirm hands the number to DialogTextListener.
     */
    public void dialerDriver(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }

        ExSweetAlertDialog dialog = new TwoButtonAlertDialog(this, phone, null, getString(R.string.cancel), getString(R.string.chat_call));
        dialog.setVisibility(com.briletia.passenger.base.R.id.dialog_content, View.GONE);
        dialog.setListener(com.briletia.passenger.base.R.id.dialog_cancel_button, ExSweetAlertDialog::dismissWithAnimation);
        dialog.setListener(com.briletia.passenger.base.R.id.dialog_confirm_button, new DialogTextListener(this, phone));
        dialog.show();
    }

    @Override
    public void onModifyWindow(int mode) {
        getWindow().setSoftInputMode(mode);
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Supplies the page properties sent with automatic screen tracking.
        return PassengerUtilsKt.createScreenProperties(PassengerUtils.INSTANCE, "IM聊天页面");
    }

    /**
     * Rebuilds recentMessages from the newest end of messages, keeping only the user's own
     * messages, up to intervalNum of them or 1 when no limit exists.
     */
    public final void filterLimitMessages() {
        logDefault(TAG, "filterLimitMsg");
        if (messages != null) {
            recentMessages.clear();
            // 过滤
            for (int i = messages.size() - 1; i >= 0; i--) {
                if (messages.get(i) != null && messages.get(i).getMessage() != null) {
                    if (!messages.get(i).getMessage().isSelf()) {
                        continue;
                    }
                } else {
                    continue;
                }
                // Example: messages [A self, B peer, C self, D self] with intervalNum 2 give
                // recentMessages [D, C], newest first; B is skipped, and the loop stops before A.
                if (recentMessages.size() >= (chatLimit == null ? 1 : chatLimit.getIntervalNum())) {
                    break;
                }
                recentMessages.add(messages.get(i).getMessage());
            }
        }
    }

    /**
     * 首次拉取消息
     * 发的时间戳，过滤限制条件
     * @param messageList
     */
    public void onShowMessage(List<TIMMessage> messageList) {
        logDefault(TAG, "onShowMessage:" + messageList);
        if (messageList == null || messageList.size() == 0){
            return;
        }
        int unreadCount = 0;
        for (int i = 0; i < messageList.size(); ++i) {
            T3ChatMessageEntity chatMessageEntity = T3MessageFactory.getMessage(messageList.get(i));
            if (chatMessageEntity != null) {
                chatMessageEntity.setListener(this);
                // Deleted messages and typing or invalid custom messages are skipped and not
                // counted.
                if (messageList.get(i).status() != TIMMessageStatus.HasDeleted) {

                    // 自定义消息
                    if (chatMessageEntity instanceof T3CustomMessageEntity) {
                        T3CustomMessageEntity msgTip = (T3CustomMessageEntity) chatMessageEntity;
                        if (msgTip.getType() == T3CustomMessageEntity.Type.TYPING
                                || msgTip.getType() == T3CustomMessageEntity.Type.INVALID) {
                            continue;
                        }
                    }

                    chatMessageEntity.setSelfFace(selfFace);
                    chatMessageEntity.setSenderFace(senderFace);
                    // Counts only the entries actually prepended, so it can serve as the scroll
                    // position below.
                    unreadCount++;
                    //如果不是最后一条，则判断是否要显示分割时间
                    if (i != messageList.size() - 1) {
                        chatMessageEntity.setHasTime(messageList.get(i + 1));
                        messages.add(0, chatMessageEntity);
                    } else {
                        chatMessageEntity.setHasTime(null);
                        messages.add(0, chatMessageEntity);
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
        //定位到新加载的消息之后
        listView.setSelection(unreadCount);
        // 更新倒计时
        filterLimitMessages();
        // Recent own messages are recomputed from the merged list, then the conversation is marked
        // read.
        presenter.markConversationRead();
    }

}
