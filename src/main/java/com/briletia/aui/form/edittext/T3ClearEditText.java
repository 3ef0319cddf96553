/*
 * Single-line edit text that shows a clear icon at its right end while it has focus and text, and
 * can reformat input as a mobile number in 3-4-4 groups. One TextWatcher does the work. Its
 * onTextChanged rebuilds the number with spaces and resets the text and cursor. Its
 * afterTextChanged refreshes the icon and forwards the change to the outside listener. setDrawable
 * keeps the shown drawable and the showClearIcon flag in step, and onTouchEvent reads that flag to
 * decide whether a release on the right edge clears the text. Focus changes also show or hide the
 * soft keyboard.
 */
package com.briletia.aui.form.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

import com.briletia.aui.form.R;

/**
 * 带清除按钮的输入框.
 */
public class T3ClearEditText extends AppCompatEditText {

    /**
     * Set by the constructors before init runs, because init reads styled attributes and resources
     * through it.
     */
    public Context context;
    public Drawable clearIcon;
    public InputMethodManager inputMethodManager;

    public static final int DEFAULT_STATE = 0;
    /**
     * 是否展示清除按钮
     */
    public boolean showClearIcon;

    /**
     * 是否是手机号类型
     */
    public boolean isMobile;

    public AfterTextChangedListener textChangeListener; // 内容变化事件

    public T3ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    public T3ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(attrs);
    }

    public final void init(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.T3ClearEditText);
        // The is_mobile attribute turns on the 3-4-4 spacing; it is false when the attribute is
        // absent.
        isMobile = typedArray.getBoolean(R.styleable.T3ClearEditText_is_mobile, false);
        typedArray.recycle();

        setSingleLine();

        // Looked up once here and reused by onFocusChanged on every focus change.
        inputMethodManager = ((InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE));

        // 获取清除文本内容的图标
        clearIcon = context.getResources().getDrawable
                (R.mipmap.aui_common_icon_input_delect);

        addTextChangedListener(new TextWatcher() {

            // 文本变化之前会被调用
            @Override
            public void beforeTextChanged(CharSequence s, int start, int
                    count, int after) {

            }

            // 手机号类型时按 3-4-4 插入空格
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text, as after a tap on the clear icon, needs no formatting.
                if (s == null || s.length() == 0) {
                    return;
                }
                if (isMobile) {

                    StringBuilder strBuild = new StringBuilder();
                    for (int i = 0; i < s.length(); i++) {
                        // Spaces are dropped except at indices 3 and 8, where the grouped form
                        // puts them, so stray spaces from editing or pasting are removed.
                        if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                            continue;
                        } else {
                            strBuild.append(s.charAt(i));
                            int len = strBuild.length();
                            // When the rebuilt text reaches length 4 or 9 without a space at its
                            // end, a space is put before the last char. Typing 1381 builds 138,
                            // then 1381 at length 4, which becomes 138 1; eleven digits end as 138
                            // 1234 5678.
                            if ((len == 4 || len == 9) && strBuild.charAt(len - 1) != ' ') {
                                strBuild.insert(len - 1, ' ');
                            }
                        }
                    }
                    // setText below runs this watcher again with the formatted text. That pass
                    // builds the same string, so this check ends the recursion.
                    if (!strBuild.toString().equals(s.toString())) {
                        // The cursor is placed after the edited char. It shifts one further when a
                        // space was inserted on typing (before == 0), and one back on deletion. A
                        // dropped space can leave the new text shorter than start, so the cursor
                        // stays within it.
                        int index = start + 1;
                        // Example: typing 1 after 138 gives start 3 and text 138 1. Char 3 is a
                        // space and before is 0, so index goes from 4 to 5, just after the new
                        // digit.
                        if (start < strBuild.length() && strBuild.charAt(start) == ' ') {
                            if (before == 0) {
                                index++;
                            } else {
                                index--;
                            }
                        } else {
                            if (before == 1) {
                                index--;
                            }
                        }
                        setText(strBuild.toString());
                        setSelection(Math.min(index, strBuild.length()));
                    }
                }
            }

            // 文本变化后会被调用, 负责控制清除图标的显示和隐藏
            @Override
            public void afterTextChanged(Editable s) {
                setDrawable();

                if (textChangeListener != null) {
                    textChangeListener.afterTextChanged(s);
                }
            }
        });

        // 设置editText绑定的图片
        setDrawable();
    }

    /**
     * 当状态改变(获取/失去焦点)时会被调用
     */
    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // The icon depends on focus, so setDrawable is called at the end of this method as well as
        // on text changes.
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // 显示或隐藏软键盘
        if (focused) {
            // Focus gain shows the keyboard and focus loss hides it, so focus changes made in
            // code also move the keyboard.
            inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        } else {
            inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        setDrawable();
    }

    /**
     * 点击事件处理：如果清除图标可见时,
     * 抬起时清除editText所有文本内容
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (clearIcon != null) {
            //当手指抬起的位置在clean的图标上
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // The touch is taken to window coordinates, because getGlobalVisibleRect below
                // gives window-based bounds, and both must be in the same space.
                int[] location = new int[2];
                getLocationInWindow(location);
                int x = location[0] + (int) event.getX();
                int y = location[1] + (int) event.getY();

                Rect rect = new Rect();
                getGlobalVisibleRect(rect);

                // The hit area is the rightmost 150 pixels of the visible bounds, a fixed pixel
                // width that does not follow the icon size or screen density.
                rect.left = rect.right - 150;

                // showClearIcon is checked so that a tap on that area while the icon is hidden
                // leaves the text alone.
                if (showClearIcon && rect.contains(x, y)) {
                    // Clearing runs the watcher, whose afterTextChanged hides the icon again.
                    setText("");
                }
            }
        }

        // The event is passed on in every case, so the normal edit text touch handling still runs
        // after a clear.
        return super.onTouchEvent(event);
    }

    /**
     * 根据输入框是否有内容确定清除图标是否可见
     */
    public final void setDrawable() {
        // Both conditions are needed: an unfocused field with text shows no icon. The flag is set
        // together with the drawable because onTouchEvent reads only the flag.
        if (length() >= 1 && isFocused()) {
            setCompoundDrawablesWithIntrinsicBounds(null, null,
                    clearIcon, null);
            showClearIcon = true;
        } else {
            showClearIcon = false;
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * 内容变化回调事件
     */
    public interface AfterTextChangedListener {

        /**
         * 内容变化后回调。
         *
         * @param s 变化后的内容
         */
        void afterTextChanged(Editable s);
    }


    /**
     * 设置内容变化回调事件
     *
     * @param listener 内容变化回调事件
     */
    public void setITextContentChangeListener(AfterTextChangedListener listener) {
        // Only one listener is held. A new call replaces it, and null stops the forwarding.
        this.textChangeListener = listener;
    }

}
