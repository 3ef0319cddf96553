package com.briletia.elderly.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Origin line of the elderly home page; shows the located or chosen origin.
 */
public class ElderlyOriginAddressView extends AppCompatTextView {

    public ElderlyOriginAddressView(Context context) {
        super(context);
    }

    public ElderlyOriginAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAddress(String address) {
        setText(address);
    }
}
