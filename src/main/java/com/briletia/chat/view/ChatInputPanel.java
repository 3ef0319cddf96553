/*
 * Builds the chat input bar: a text box, a hold-to-talk voice panel, a voice/keyboard toggle and a
 * saved-phrase list ending in an add entry, plus a can-not-chat layout that can replace them. The
 * constructor inflates the layout, looks up the child views and routes clicks, focus, editor
 * actions and touches to this panel or to helper listeners that receive it. Mode changes go
 * through switchInputMode, which undoes the old mode's views before applying the new one. User
 * actions go out through ChatInputPanelListener, and window-mode requests through the
 * VoiceSendCallback given to setChatView.
 */
package com.briletia.chat.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.briletia.chat.R;
import com.briletia.chat.entity.T3CommonLanguageEntity;
import com.briletia.chat.view.activity.chat.T3ChatActivity;
import com.briletia.passenger.base.utils.CarType;

import app.common.DeviceInfo;
import app.chat.listener.CommonLanguageAdapter;
import app.chat.input.listeners.CommonLanguageDialog;
import app.chat.input.listeners.ShowKeyboardClickListener;
import app.chat.input.listeners.ViewChangeClickListener;
import app.chat.input.listeners.SendEditorActionListener;
import app.chat.input.listeners.VoiceTouchListener;
import app.chat.popup.action.VoiceSendCallback;

import java.util.ArrayList;
import java.util.List;

public class ChatInputPanel extends RelativeLayout implements View.OnClickListener, CommonLanguageAdapter.CommonLanguageListener, View.OnFocusChangeListener {
    public EditText inputEditText;
    /**
     * Dereferenced without a null check when the add-phrase dialog opens or is cancelled, so
     * setChatView must run first.
     */
    public VoiceSendCallback chatView;
    public LinearLayout commonLanguageLayout;
    public LinearLayout inputLayout;
    public ImageView voiceButton;
    public ImageView keyboardButton;
    public TextView addCommonLanguageButton;
    /**
     * May be null; every call site in this class checks it before use.
     */
    public ChatInputPanelListener listener;
    public TextView voicePanel;
    public RecyclerView commonLanguageRecyclerView;
    public CommonLanguageAdapter commonLanguageAdapter;
    public LinearLayout canChatLayout;
    public RelativeLayout canNotChatLayout;
    public TextView canNotChatText;
    public RelativeLayout commonLanguageContainer;
    public ImageView chatMsgButton;
    public TextView limitChatHint;
    public Context context;
    /**
     * Phrases shown by the adapter, followed by the add entry unless the caller passed 10 or more
     * phrases.
     */
    public List<T3CommonLanguageEntity> commonLanguageList = new ArrayList<>();
    /**
     * Starts as TEXT; switchInputMode compares against it and does nothing when asked for the
     * current mode.
     */
    public InputMode inputMode = InputMode.TEXT;
    public float downY;
    public boolean startDown;

    /**
     * switchInputMode branches on ordinals, so TEXT must stay first (0) and VOICE second (1); NONE
     * (2) changes no views.
     */
    public enum InputMode {
        TEXT,
        VOICE,
        NONE
    }

    /** What the add-phrase dialog's buttons ask of its listener. */
    public interface CommonLanguageDialogListener {
        void onClick(String content);

        void dismiss();
    }

    /**
     * Host callbacks; onViewChanged fires after the phrase list is replaced or shown or hidden
     * through the chat button.
     */
    public interface ChatInputPanelListener {
        void onAddCommonLanguage(String content);

        void onDeletedCommonLanguage(int position, T3CommonLanguageEntity entity);

        void onSendClicked(String content);

        void onViewChanged();
    }

    /**
     * Views are looked up before listeners are attached and before resetCommonLanguageList, which
     * needs both addCommonLanguageButton and the adapter.
     */
    public ChatInputPanel(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        CarType carType = CarType.EXPRESS;
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.t3_chat_input_panel, this);
        this.commonLanguageLayout = (LinearLayout) findViewById(R.id.ll_common_language);
        this.canChatLayout = (LinearLayout) findViewById(R.id.ll_can_chat);
        this.canNotChatLayout = (RelativeLayout) findViewById(R.id.rl_can_not_chat);
        this.canNotChatText = (TextView) findViewById(R.id.tv_can_not_chat);
        this.inputLayout = (LinearLayout) findViewById(R.id.ll_input);
        this.voiceButton = (ImageView) findViewById(R.id.btn_voice);
        this.keyboardButton = (ImageView) findViewById(R.id.btn_keyboard);
        this.chatMsgButton = (ImageView) findViewById(R.id.btn_chat_msg);
        this.inputEditText = (EditText) findViewById(R.id.et_chat_input);
        this.voicePanel = (TextView) findViewById(R.id.tv_voice_panel);
        this.addCommonLanguageButton = (TextView) findViewById(R.id.btn_add_common_language);
        this.commonLanguageContainer = (RelativeLayout) findViewById(R.id.rl_chat_common_language_recycler_view);
        this.commonLanguageRecyclerView = (RecyclerView) findViewById(R.id.chat_common_language_recycler_view);
        this.limitChatHint = (TextView) findViewById(R.id.tv_limit_chat_hint);
        // The phrase list starts visible, and the text box starts unfocused.
        this.commonLanguageLayout.setVisibility(View.VISIBLE);
        this.voiceButton.setOnClickListener(this);
        this.keyboardButton.setOnClickListener(this);
        this.addCommonLanguageButton.setOnClickListener(this);
        this.chatMsgButton.setOnClickListener(this);
        // Touches on the voice panel go to VoiceTouchListener, which receives this panel.
        this.voicePanel.setOnTouchListener(new VoiceTouchListener(this));
        this.commonLanguageAdapter = new CommonLanguageAdapter(this.context, this);
        this.commonLanguageRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.commonLanguageRecyclerView.setAdapter(this.commonLanguageAdapter);
        // Runs after the adapter is attached, so the list starts with only the add entry.
        resetCommonLanguageList();
        this.inputEditText.setOnFocusChangeListener(this);
        this.inputEditText.setOnEditorActionListener(new SendEditorActionListener(this));
        this.inputEditText.setOnClickListener(new ShowKeyboardClickListener(this));
    }

    /**
     * Builds the placeholder entry that serves as the add button at the end of the phrase list;
     * each call returns a new object.
     */
    private T3CommonLanguageEntity getLastCommonLanguageBtn() {
        T3CommonLanguageEntity entity = new T3CommonLanguageEntity();
        entity.setContent("添加常用语");
        return entity;
    }

    /**
     * Asks chatView for window mode 32 before showing the dialog; only the cancel path asks for
     * 16. The OK path passes the text to the host listener and then dismisses the dialog.
     */
    public void showAddCommonLanguageDialog() {
        this.chatView.onModifyWindow(32);
        CommonLanguageDialog commonLanguageDialog = new CommonLanguageDialog(this.context);
        commonLanguageDialog.show();
        // Assigned after show(), so the dialog's buttons reach this listener only once show has
        // returned.
        commonLanguageDialog.listener = new CommonLanguageDialog.DialogActionListener() {

            @Override
            public void onOKClicked(String content) {
                if (ChatInputPanel.this.listener != null) {
                    ChatInputPanel.this.listener.onAddCommonLanguage(content);
                }
            }

            @Override
            public void onCancelClicked() {
                ChatInputPanel.this.chatView.onModifyWindow(16);
            }

            @Override
            public void onClick(String content) {
                onOKClicked(content);
                commonLanguageDialog.dismiss();
            }

            @Override
            public void dismiss() {
                onCancelClicked();
                commonLanguageDialog.dismiss();
            }
        };
    }

    /**
     * If the phrase list is visible, it is hidden and the keyboard is raised on the text box.
     * Otherwise the panel switches to text mode, hides the keyboard and shows the list.
     */
    public final void toggleCommonLanguageLayout() {
        if (this.commonLanguageLayout.getVisibility() == View.VISIBLE) {
            this.commonLanguageLayout.setVisibility(View.GONE);
            this.inputEditText.requestFocus();
            this.inputEditText.setFocusable(true);
            this.inputEditText.setFocusableInTouchMode(true);
            ((InputMethodManager) this.context.getSystemService("input_method")).showSoftInput(this.inputEditText, 0);
            return;
        }
        // Coming from VOICE, this restores the text box and requests the keyboard; the next line
        // then hides it again, so the list appears in the keyboard's place.
        setInputMode(InputMode.TEXT);
        DeviceInfo.hideSoftInput(this.inputEditText);
        // Shown last: the focus gained in setInputMode would otherwise let onFocusChange hide the
        // list again.
        this.commonLanguageLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Empties the list in place, or creates it if null, and leaves only the add entry, so an empty
     * phrase set still offers a way to add one. The standalone add button is hidden because that
     * entry takes its place.
     */
    public final void resetCommonLanguageList() {
        List<T3CommonLanguageEntity> languages = this.commonLanguageList;
        if (languages != null) {
            languages.clear();
        } else {
            this.commonLanguageList = new ArrayList<>();
        }
        this.commonLanguageList.add(getLastCommonLanguageBtn());
        this.addCommonLanguageButton.setVisibility(View.GONE);
        this.commonLanguageAdapter.replaceData(this.commonLanguageList);
    }

    public void setCommonLanguageLayout(boolean show) {
        if (show) {
            this.commonLanguageLayout.setVisibility(View.VISIBLE);
        } else {
            this.commonLanguageLayout.setVisibility(View.GONE);
        }
    }

    public void setChatInputPanelListener(ChatInputPanelListener chatInputPanelListener) {
        this.listener = chatInputPanelListener;
    }

    public void setChatView(VoiceSendCallback voiceSendCallback) {
        this.chatView = voiceSendCallback;
    }

    public void setStartDown(boolean startDown) {
    }

    public void setCarType(CarType carType) {
    }

    /**
     * Example TEXT to VOICE: the old mode (0) hides the keyboard from the focused view and clears
     * focus; the new mode (1) swaps the voice and keyboard buttons, shows the voice panel and
     * hides the text box and phrase list. VOICE to TEXT: the old mode (1) restores the text box
     * and the voice button; the new mode (0) focuses the box and asks for the keyboard.
     * getContext() is cast to Activity, so the panel must sit in an Activity.
     */
    public void switchInputMode(InputMode mode) {
        View currentFocus;
        if (mode != this.inputMode) {
            int previous = this.inputMode.ordinal();
            if (previous != 0) {
                if (previous == 1) {
                    this.voicePanel.setVisibility(View.GONE);
                    this.inputEditText.setVisibility(View.VISIBLE);
                    this.voiceButton.setVisibility(View.VISIBLE);
                    this.keyboardButton.setVisibility(View.GONE);
                }
            } else if ((currentFocus = ((Activity) getContext()).getCurrentFocus()) != null) {
                ((InputMethodManager) getContext().getSystemService("input_method")).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                this.inputEditText.clearFocus();
            }
            // Stored before the second branch, which reads the new mode's ordinal.
            this.inputMode = mode;
            int current = this.inputMode.ordinal();
            if (current == 0) {
                if (this.inputEditText.requestFocus()) {
                    ((InputMethodManager) getContext().getSystemService("input_method")).showSoftInput(this.inputEditText, InputMethodManager.SHOW_IMPLICIT);
                }
            } else if (current == 1) {
                this.voiceButton.setVisibility(View.GONE);
                this.keyboardButton.setVisibility(View.VISIBLE);
                this.voicePanel.setVisibility(View.VISIBLE);
                this.inputEditText.setVisibility(View.GONE);
                this.commonLanguageLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Focusing the text box hides the phrase list, so the list and the keyboard are not both open.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus && this.commonLanguageLayout.getVisibility() == View.VISIBLE) {
            this.commonLanguageLayout.setVisibility(View.GONE);
        }
    }

    public EditText getInputTextComponent() {
        return this.inputEditText;
    }

    public void setInputMode(InputMode mode) {
        switchInputMode(mode);
    }

    /**
     * INVISIBLE rather than GONE keeps the row's space when hidden.
     */
    public void setInputLayout(boolean show) {
        if (show) {
            this.inputLayout.setVisibility(View.VISIBLE);
        } else {
            this.inputLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * In both cases the keyboard button and voice panel are hidden. Over the limit, the text box
     * and voice button become INVISIBLE, keeping the row's size, and the hint appears; taps on the
     * hint go to ViewChangeClickListener.
     */
    public void setOverThreeLimit(boolean overLimit) {
        this.keyboardButton.setVisibility(View.GONE);
        this.voicePanel.setVisibility(View.GONE);
        if (overLimit) {
            this.voiceButton.setVisibility(View.INVISIBLE);
            this.inputEditText.setVisibility(View.INVISIBLE);
            this.limitChatHint.setVisibility(View.VISIBLE);
            this.limitChatHint.setOnClickListener(new ViewChangeClickListener(this));
            return;
        }
        this.voiceButton.setVisibility(View.VISIBLE);
        this.inputEditText.setVisibility(View.VISIBLE);
        this.limitChatHint.setVisibility(View.GONE);
    }

    /**
     * Acts only while commonLanguageList is non-null. A null or empty input falls back to
     * resetCommonLanguageList.
     */
    public void setCommonLanguageList(List<T3CommonLanguageEntity> list) {
        List<T3CommonLanguageEntity> languages = this.commonLanguageList;
        if (languages != null) {
            languages.clear();
            if (list == null || list.size() == 0) {
                resetCommonLanguageList();
                return;
            }
            // The add entry is appended to the caller's own list. For example, 4 phrases become 5
            // entries ending in the add entry, while exactly 10 phrases stay 10 with no add entry.
            if (list.size() < 10) {
                list.add(getLastCommonLanguageBtn());
            }
            this.commonLanguageList.addAll(list);
            this.addCommonLanguageButton.setVisibility(View.GONE);
            this.commonLanguageAdapter.replaceData(this.commonLanguageList);
            // Counts include the add entry, so 5 phrases plus the entry (6) fix the container
            // height at 810 pixels. Smaller lists keep the current height, and this method never
            // sets it back.
            if (this.commonLanguageList.size() >= 6) {
                ViewGroup.LayoutParams layoutParams = this.commonLanguageContainer.getLayoutParams();
                layoutParams.height = 810;
                this.commonLanguageContainer.setLayoutParams(layoutParams);
            }
            ChatInputPanelListener chatInputPanelListener = this.listener;
            if (chatInputPanelListener != null) {
                chatInputPanelListener.onViewChanged();
            }
        }
    }

    /**
     * Shows the given text as the can-not-chat message.
     */
    public void setCanNotChatTextFromNet(String text) {
        this.canNotChatText.setText(text);
    }

    /**
     * true picks the refusal string; false picks the generic cannot-send string.
     */
    public void setCanNotChatText(boolean refused) {
        if (refused) {
            this.canNotChatText.setText(R.string.chat_msg_refuse_send);
        } else {
            this.canNotChatText.setText(R.string.chat_msg_without_send);
        }
    }

    /**
     * Always resets the message to the non-refusal string first, so text set earlier by
     * setCanNotChatText(true) or setCanNotChatTextFromNet is overwritten on every call.
     */
    public void setCurrentLayout(boolean canChat) {
        setCanNotChatText(false);
        if (canChat) {
            this.canChatLayout.setVisibility(View.VISIBLE);
            this.canNotChatLayout.setVisibility(View.GONE);
            return;
        }
        this.canChatLayout.setVisibility(View.GONE);
        this.canNotChatLayout.setVisibility(View.VISIBLE);
    }

    public Editable getText() {
        throw null;
    }

    public void setText(String text) {
        throw null;
    }

    /**
     * Dispatches by view id. The voice button does not change mode here: it asks a hosting
     * T3ChatActivity for audio permission, and other hosts get nothing.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        Activity activity = (Activity) getContext();
        int id = view.getId();
        if (R.id.btn_voice == id) {
            if (activity != null && (activity instanceof T3ChatActivity)) {
                ((T3ChatActivity) activity).requestAudioPermission();
            }
        } else if (R.id.btn_keyboard == id) {
            switchInputMode(InputMode.TEXT);
        } else if (R.id.btn_add_common_language == id) {
            showAddCommonLanguageDialog();
        } else if (R.id.btn_chat_msg == id) {
            // The listener's onViewChanged fires after the list's visibility flips.
            toggleCommonLanguageLayout();
            ChatInputPanelListener chatInputPanelListener = this.listener;
            if (chatInputPanelListener != null) {
                chatInputPanelListener.onViewChanged();
            }
        }
        // Analytics tracking runs for every click, including ids that match no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
