/*
 * Compound input field: a FrameLayout that inflates a layout holding a left icon, an EditText and
 * a right icon, then applies styled attributes to them. The constructor first reads every
 * attribute into public fields. Only then does it inflate the layout and push those values to the
 * child views, so the child lookups must follow the inflate call. Each setter updates its field
 * and the matching child view. The outer left and right padding come from the icons' outer
 * paddings. The gaps between the icons and the text are kept as margins on the icon views and
 * applied only when that icon exists.
 */
package com.briletia.aui.form.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briletia.aui.form.R;

/**
 * 带左右图标的输入框
 */
public class T3FieldText extends FrameLayout {
    public String text;
    public int textSize;
    public String hint;
    public int textColor;
    public int textHintColor;
    public Drawable leftIcon;
    public Drawable rightIcon;
    public int leftIconLeftPadding;
    public int leftIconRightPadding;
    public int rightIconLeftPadding;
    public int rightIconRightPadding;

    public ImageView leftIconView;
    public ImageView rightIconView;
    public EditText editText;

    public T3FieldText(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public T3FieldText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // defStyleAttr is passed on so themed default styles apply; no default style resource is
        // given.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.T3FieldText, defStyleAttr, 0);
        leftIcon = typedArray.getDrawable(R.styleable.T3FieldText_leftIcon);
        rightIcon = typedArray.getDrawable(R.styleable.T3FieldText_rightIcon);
        leftIconLeftPadding = typedArray.getDimensionPixelSize(R.styleable.T3FieldText_leftIconLeftPadding, 0);
        leftIconRightPadding = typedArray.getDimensionPixelSize(R.styleable.T3FieldText_leftIconRightPadding, 0);
        rightIconLeftPadding = typedArray.getDimensionPixelSize(R.styleable.T3FieldText_rightIconLeftPadding, 0);
        rightIconRightPadding = typedArray.getDimensionPixelSize(R.styleable.T3FieldText_rightIconRightPadding, 0);
        text = typedArray.getString(R.styleable.T3FieldText_android_text);
        hint = typedArray.getString(R.styleable.T3FieldText_android_hint);
        textColor = typedArray.getColor(R.styleable.T3FieldText_android_textColor, Color.BLACK);
        textHintColor = typedArray.getColor(R.styleable.T3FieldText_android_textColorHint, Color.GRAY);
        // The size is read in pixels, so the fallback 16 means 16 px, not 16 sp, and it is applied
        // below as a raw pixel size.
        textSize = typedArray.getDimensionPixelOffset(R.styleable.T3FieldText_android_textSize, 16);
        typedArray.recycle();

        // Inflating attaches the layout to this view; the findViewById calls below find nothing
        // before it.
        inflate(getContext(), R.layout.layout_aui_filed_text, this);
        leftIconView = findViewById(R.id.iv_left);
        rightIconView = findViewById(R.id.iv_right);
        editText = findViewById(R.id.et_input);
        editText.setHint(hint);
        editText.setText(text);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        editText.setTextColor(textColor);
        editText.setHintTextColor(textHintColor);
        // Only left and right padding are replaced; top and bottom keep whatever the view already
        // had.
        setPadding(leftIconLeftPadding, getPaddingTop(), rightIconRightPadding, getPaddingBottom());
        if (leftIcon != null) {
            // The cast needs the icon view's layout params to support margins. Here the params are
            // edited in place, while the setters below also call setLayoutParams so a view that is
            // already laid out picks up the change.
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) leftIconView.getLayoutParams();
            marginLayoutParams.rightMargin = leftIconRightPadding;
        }
        if (rightIcon != null) {
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) rightIconView.getLayoutParams();
            marginLayoutParams.leftMargin = rightIconLeftPadding;
        }
        // A drawable missing from the attributes is null, which leaves that view with no image.
        leftIconView.setImageDrawable(leftIcon);
        rightIconView.setImageDrawable(rightIcon);
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Only the reference changes. The inflated EditText stays in the layout, and from then on the
     * text, hint, color and size setters act on the new one.
     */
    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
        editText.setHint(hint);
    }

    public Drawable getLeftIcon() {
        return leftIcon;
    }

    public void setLeftIcon(Drawable leftIcon) {
        this.leftIcon = leftIcon;
        leftIconView.setImageDrawable(leftIcon);
    }

    public int getLeftIconLeftPadding() {
        return leftIconLeftPadding;
    }

    public void setLeftIconLeftPadding(int leftIconLeftPadding) {
        this.leftIconLeftPadding = leftIconLeftPadding;
        // This is the left padding of the whole field, the space before the left icon; top and
        // bottom padding are kept.
        setPadding(leftIconLeftPadding, getPaddingTop(), rightIconRightPadding, getPaddingBottom());
    }

    public int getLeftIconRightPadding() {
        return leftIconRightPadding;
    }

    public void setLeftIconRightPadding(int leftIconRightPadding) {
        this.leftIconRightPadding = leftIconRightPadding;
        // Without a left icon the value is only stored; setLeftIcon does not apply it later.
        if (leftIcon != null) {
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) leftIconView.getLayoutParams();
            marginLayoutParams.rightMargin = leftIconRightPadding;
            leftIconView.setLayoutParams(marginLayoutParams);
        }
    }

    public Drawable getRightIcon() {
        return rightIcon;
    }

    public void setRightIcon(Drawable rightIcon) {
        this.rightIcon = rightIcon;
        rightIconView.setImageDrawable(rightIcon);
    }

    public int getRightIconLeftPadding() {
        return rightIconLeftPadding;
    }

    public void setRightIconLeftPadding(int rightIconLeftPadding) {
        this.rightIconLeftPadding = rightIconLeftPadding;
        // As with the left gap, the margin changes only while a right icon is set.
        if (rightIcon != null) {
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) rightIconView.getLayoutParams();
            marginLayoutParams.leftMargin = rightIconLeftPadding;
            rightIconView.setLayoutParams(marginLayoutParams);
        }
    }

    public int getRightIconRightPadding() {
        return rightIconRightPadding;
    }

    public void setRightIconRightPadding(int rightIconRightPadding) {
        this.rightIconRightPadding = rightIconRightPadding;
        setPadding(leftIconLeftPadding, getPaddingTop(), rightIconRightPadding, getPaddingBottom());
    }

    public String getText() {
        // Reads the live EditText, so it returns what the user typed; the text field holds only
        // the last value passed in.
        return editText.getText().toString();
    }

    public void setText(String text) {
        this.text = text;
        editText.setText(text);
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        editText.setTextColor(textColor);
    }

    public int getTextHintColor() {
        return textHintColor;
    }

    public void setTextHintColor(int textHintColor) {
        this.textHintColor = textHintColor;
        editText.setHintTextColor(textHintColor);
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        // The value is in pixels, matching how the constructor applies the attribute.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }
}
