/*
 * Adapter callback for typing in a row's label field. An empty field disables saving and hides the
 * add button. Otherwise the text is stored in labelMap and copied onto the row, and
 * updateViewState may then enable saving again.
 */
package elderly.commonaddress.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.briletia.passenger.baselib.view.button.PurpleLoadingButton;
import com.briletia.passenger.service.entity.AddressEntity;

import elderly.commonaddress.CommonAddressAdapter;

/**
 * 常用地址标签输入事件回调
 */
public class LabelInputCallback implements CommonAddressAdapter.AddressCallback {

    public final CommonAddressFragment2 fragment;

    public LabelInputCallback(CommonAddressFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLabelInput(EditText editText, AddressEntity bean, int position, String input) {
        // 当输入变化时，记录用户变更后的文本内容

        String orgin = editText.getText().toString();
        // The label is read from the EditText itself rather than from the input argument.
        orgin = editText.getText().toString();
        if (TextUtils.isEmpty(orgin)) {
            fragment.saveButton.setBtnState(PurpleLoadingButton.LoadingBtnState.UN_ENABLE);
            fragment.addLayout.setVisibility(View.GONE);
            return;
        }
        // Storing the label by position lets applyLabel restore it after the row's address is
        // replaced from the picker.
        fragment.labelMap.put(position, orgin);

        fragment.applyLabel(position);

        fragment.updateViewState();
    }
}
