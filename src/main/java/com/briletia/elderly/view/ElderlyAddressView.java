package com.briletia.elderly.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briletia.elderly.R;

import elderly.home.address2.DestinationClickListener;
import elderly.home.address2.OriginClickListener;

/**
 * Origin and destination rows of the exact-call page; a tap on either opens the address picker
 * through the listener set with setOnAddressListener.
 */
public class ElderlyAddressView extends LinearLayout {

    public TextView originText;
    public TextView destText;
    public AddressSelectionListener addressClickListener;

    public ElderlyAddressView(Context context) {
        this(context, null);
    }

    public ElderlyAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_elderly_address, this, true);
        originText = findViewById(R.id.tv_origin_address);
        destText = findViewById(R.id.tv_dest_address);
        findViewById(R.id.rl_origin_address).setOnClickListener(new OriginClickListener(this));
        findViewById(R.id.rl_dest_address).setOnClickListener(new DestinationClickListener(this));
    }

    public void setOnAddressListener(AddressSelectionListener listener) {
        addressClickListener = listener;
    }

    public void setOriginAddress(String address) {
        originText.setText(address);
    }

    /** Marks the host page that handles the picker results. */
    public interface AddressSelectionListener {
    }
}
