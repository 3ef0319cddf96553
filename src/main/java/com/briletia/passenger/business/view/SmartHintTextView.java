/*
 * Text view that hides its hint while it shows text and brings the hint back once the text is
 * empty again. Each setText call checks the new text against the current hint and moves the hint
 * into savedHint or out of it.
 */
package com.briletia.passenger.business.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SmartHintTextView extends AppCompatTextView {

    /**
     * hint kept aside while text is shown, restored when the text is cleared
     */
    public CharSequence savedHint;

    public SmartHintTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartHintTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Example: with hint "Search" set, setting text "A" moves "Search" into savedHint and
        // clears the hint. Setting empty text afterwards puts "Search" back.
        if (TextUtils.isEmpty(text) && TextUtils.isEmpty(getHint()) && !TextUtils.isEmpty(savedHint)) {
            setHint(savedHint);
        } else if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(getHint())) {
            savedHint = getHint();
            setHint(null);
        }
    }
}
