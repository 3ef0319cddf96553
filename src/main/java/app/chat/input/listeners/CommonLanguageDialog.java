/*
 * Shows a dialog for typing a short phrase of at most 30 UTF-16 characters, with a live count
 * against the fixed "/30" total and a confirm button that looks and acts enabled only while the
 * text is non-empty. The dialog registers itself as the edit text's TextWatcher: onTextChanged
 * stores the text and restyles the button, then afterTextChanged uses that stored text for the
 * count. Button presses go through the listener's ChatInputPanel.CommonLanguageDialogListener
 * methods, so listener must be set before the user taps.
 */
package app.chat.input.listeners;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.briletia.chat.R;
import com.briletia.chat.view.ChatInputPanel;

public class CommonLanguageDialog extends Dialog implements TextWatcher {

    public interface DialogActionListener extends ChatInputPanel.CommonLanguageDialogListener {
        void onOKClicked(String content);

        void onCancelClicked();
    }

    /**
     * While listener is null, both buttons only record the analytics click.
     */
    public DialogActionListener listener;

    public Context context;
    public EditText editText;
    public TextView confirmButton;
    public TextView countView;
    public TextView totalView;
    /**
     * Set in onTextChanged and read in afterTextChanged, which the framework calls in that order
     * for each edit.
     */
    public CharSequence currentText;


    public CommonLanguageDialog(Context context) {
        super(context, R.style.chat_alert_dialog);
        this.context = context;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        currentText = s;
        // Empty covers both null and zero length; the grey regular style marks the button inactive
        // and the orange bold style marks it active.
        if(TextUtils.isEmpty(s)) {
            confirmButton.setClickable(false);
            confirmButton.setTextColor(context.getResources().getColor(R.color.color_text_D2D3D6));
            confirmButton.setTypeface(Typeface.DEFAULT);
        } else {
            confirmButton.setClickable(true);
            confirmButton.setTextColor(context.getResources().getColor(R.color.color_main_FF8533));
            confirmButton.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Length counts UTF-16 units, so an emoji made of a surrogate pair adds 2; for example
        // "hi" shows 2.
        countView.setText(TextUtils.isEmpty(currentText) ? "0" : (new StringBuilder("").append(currentText.length()).toString()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_language, null);
        setContentView(view);
        TextView confirmButton = view.findViewById(R.id.dialog_common_language_confirm_button);
        this.confirmButton = confirmButton;
        TextView cancelButton = view.findViewById(R.id.dialog_common_language_cancel_button);
        editText = view.findViewById(R.id.dialog_common_language_edit);
        countView = view.findViewById(R.id.dialog_common_language_count);
        totalView = view.findViewById(R.id.dialog_common_language_total);
        totalView.setText("/30");
        confirmButton.setOnClickListener(new ButtonClickListener());
        cancelButton.setOnClickListener(new ButtonClickListener());
        editText.addTextChangedListener(this);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 屏幕宽度
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // The dialog window takes 80% of the screen width, for example 864 px on a 1080 px wide
        // screen.
        lp.width = (int) (screenWidth * 0.8);
        dialogWindow.setAttributes(lp);
        editText.setFilters(new InputFilter[]{new LengthLimitFilter(30)});
        // setOnClickListener above makes the button clickable, so it is made unclickable here,
        // after the listeners are attached, to start in the empty state.
        confirmButton.setClickable(false);
        confirmButton.setTextColor(context.getResources().getColor(R.color.color_text_D2D3D6));
        confirmButton.setTypeface(Typeface.DEFAULT);
        editText.requestFocus();
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
    }


    /**
     * Truncates inserted text so the field never exceeds the limit, without splitting a surrogate
     * pair at the cut.
     */
    public class LengthLimitFilter implements InputFilter {

        private final int maxLength;

        public LengthLimitFilter(int maxLength) {
            this.maxLength = 30;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Room left after the edit is the limit minus the text that survives the replacement.
            // Example: 28 chars in the field and an insert at the caret (dstart == dend) gives 30
            // - 28 = 2.
            final int allowLen = maxLength - (dest.length() - (dend - dstart));
            if (allowLen <= 0) {
                // An empty result rejects the whole insertion.
                return "";
            }
            int sourceLen = end - start;
            if (allowLen >= sourceLen) {
                // Null tells the framework to accept the source unchanged.
                return null;
            } else {
                int keepEnd = start + allowLen;
                //如果当前截取的前一个字符是高池代理块就截取到该字符前
                if (Character.isHighSurrogate(source.charAt(keepEnd - 1))) {
                    // If the only kept char is a high surrogate, nothing can be kept; for example
                    // allowLen 1 with an emoji as the first char.
                    if (keepEnd - 1 == start) {
                        return "";
                    }
                    keepEnd = keepEnd - 1;
                }
                return source.subSequence(start, keepEnd);
            }
        }
    }

    public class ButtonClickListener implements View.OnClickListener {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            int id = v.getId();
            if (R.id.dialog_common_language_confirm_button == id) {
                // Confirm passes the raw text and leaves the dialog open; closing it is up to the
                // listener.
                if(listener != null && editText != null) {
                    String language = editText.getText().toString();
                    ((ChatInputPanel.CommonLanguageDialogListener)listener).onClick(language);
                }

            } else if (R.id.dialog_common_language_cancel_button == id) {
                if(listener != null && editText != null) {
                    // Cancel clears the text first, so a reused dialog reopens empty, then asks
                    // the listener to dismiss.
                    editText.setText("");
                    ((ChatInputPanel.CommonLanguageDialogListener)listener).dismiss();
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

}
