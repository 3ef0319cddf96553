/*
 * Bottom-aligned, full-width dialog with one multi-line text field, a remaining-character counter
 * and a confirm button. The constructor stores the hint, initial text, length limit and result
 * callback and sets the window layout. onCreate builds the view, caps the input length, fills in
 * the initial text and keeps the counter and the confirm color in step with each edit. The text
 * reaches the callback through DialogCompleteClickListener on confirm or
 * DialogEditorActionListener on send, done or enter, each of which then dismisses the dialog. The
 * keyboard is requested after creation and again whenever the window regains focus.
 */
package app.auth.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.t3.passenger.webview.R;

import app.util2.Action1;

public class InputDialog extends Dialog {
    /**
     * Only the value "number" selects numeric decimal input in onCreate; any other value gives
     * plain text, and it must be set before onCreate runs.
     */
    public String inputType = "text";
    public int maxLength;
    public String hint;
    public String initialText;

    public Action1<String> callback;

    public InputDialog(@NonNull Context context,String hint,String initialText,int maxLength, Action1<String> callback) {
        super(context, R.style.DialogTheme);
        this.callback=callback;
        this.maxLength=maxLength;
        this.hint=hint;
        this.initialText=initialText;
        // A zero or negative limit falls back to 70 characters, so the length filter and the
        // counter start from a positive cap.
        if(maxLength<=0){
            this.maxLength=70;
        }
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
         window.setAttributes(lp);
    }

    public final void showKeyboard(EditText editText){
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.RESULT_UNCHANGED_SHOWN);
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_dialog);

        EditText editText = findViewById(R.id.edit_query);
        TextView completeView = findViewById(R.id.input_complete);
        if(!TextUtils.isEmpty(null)){
            completeView.setText(null);
        }

        // The filter also applies to the initial text set below; e.g. a 100-character initial text
        // with the default limit of 70 is cut to 70 characters.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE); /* 多行文本 */
        // Initial text is set before the counter watcher is attached, so the counter and confirm
        // color are set from the prefilled length below.
        if(!TextUtils.isEmpty(initialText)){
            editText.setText(initialText);
        }

        TextView numView = findViewById(R.id.num);
        // The counter shows the characters left, e.g. limit 70 with a 12-character initial text
        // shows 58; confirm turns orange only if text is already present.
        numView.setText((maxLength - editText.getText().length()) + "");
        if(editText.getText().length()>0){
            completeView.setTextColor(Color.parseColor("#ff8533"));
        }


        completeView.setOnClickListener(new DialogCompleteClickListener(this, editText));

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed on every edit; once the field is emptied the confirm label goes back
                // to grey.
                numView.setText((maxLength - s.length()) + "");
                if(s.length()>0){
                    completeView.setTextColor(Color.parseColor("#ff8533"));
                }else{
                    completeView.setTextColor(Color.parseColor("#d2d2d6"));
                }
            }
        });
        editText.setOnEditorActionListener(new DialogEditorActionListener(this, editText));


        if(!TextUtils.isEmpty(null)){
            editText.setText(null);
        }

        // This replaces the input type set earlier, so inputType decides the final keyboard mode.
        if("number".equals(this.inputType)){
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        }
        // Places the cursor after any initial text.
        editText.setSelection(editText.getText().length());
        editText.setHint(hint);
        // The keyboard is requested 500 ms after creation through a handler on the current
        // thread's looper; onWindowFocusChanged asks again each time focus returns.
        new Handler().postDelayed(() -> showKeyboard(editText), 500);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        EditText editText = findViewById(R.id.edit_query);
        if(hasFocus){
            showKeyboard(editText);
        }
    }

}
