/*
 * Binds the editable rows of the elderly common address screen. Each bind stamps the entity with
 * type 5 and the login token as creator, and fills the name field and the address line. It
 * attaches a text watcher, click listeners for the detail, name and delete controls, and a layout
 * listener that watches the soft keyboard. Edits and clicks reach the screen through
 * AddressCallback, which the listeners cast to LabelInputCallback.
 */
package elderly.commonaddress;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import com.briletia.elderly.R;
import com.briletia.passenger.service.entity.AddressEntity;

import app.adapter.ListAdapter2;
import app.adapter.holder.SimpleViewHolder;
import app.callback2.ServiceRouter;
import elderly.commonaddress.ui.LabelInputCallback;

import java.util.ArrayList;

/**
 * 长辈版-addr-添加或编辑常见地址填写地址name
 */
public class CommonAddressAdapter extends ListAdapter2<AddressEntity>{
    /**
     * The row click listeners check this for null before use; with no callback they only track the
     * click.
     */
    public AddressCallback callback;

    /**
     * Row index whose name field takes focus on the next bind, with the cursor at the end of its
     * text. It starts at 0, so the first row gets focus until it is set.
     */
    public int focusPosition;

    public CommonAddressAdapter(Context context, AddressCallback callback) {
        super(context, new ArrayList<>(), R.layout.item_elderlycar_common_address);
        this.callback = callback;
    }

    @Override
    public void convert(SimpleViewHolder simpleViewHolder, int position, int viewType, AddressEntity commonAddressEntity) {

        EditText et_address_name = (EditText) simpleViewHolder.findView(R.id.et_address_name);
        commonAddressEntity.setType(5);
        // A null or empty token is stored as an empty creator rather than null.
        commonAddressEntity.setCreator(TextUtils.isEmpty(ServiceRouter.getLoginToken()) ? "" : ServiceRouter.getLoginToken());
        et_address_name.setText(!TextUtils.isEmpty(commonAddressEntity.getLabel()) ? commonAddressEntity.getLabel() : "");
        // Rows are made non-recyclable, and each bind adds a new text watcher and replaces the
        // layout listener. Reused views would collect duplicate text watchers.
        simpleViewHolder.setIsRecyclable(false);
        et_address_name.addTextChangedListener(new AddressTextWatcher(position, et_address_name, commonAddressEntity.getLabel()));

        ((TextView) simpleViewHolder.findView(R.id.tv_address_detail)).setText(TextUtils.isEmpty(commonAddressEntity.getAddress()) ?"请输入地址":commonAddressEntity.getAddressTitle());

        // The placeholder 请输入地址 is shown when the address is empty, and the address title
        // otherwise. The colour is picked by comparing the shown text with the placeholder: grey
        // for the placeholder, dark for a title.
        if (TextUtils.equals(((TextView) simpleViewHolder.findView(R.id.tv_address_detail)).getText().toString(),"请输入地址")){
            ((TextView) simpleViewHolder.findView(R.id.tv_address_detail)).setTextColor(Color.parseColor("#777A84"));
        } else {
            ((TextView) simpleViewHolder.findView(R.id.tv_address_detail)).setTextColor(Color.parseColor("#1D2232"));
        }

        if (focusPosition == position) {
            et_address_name.requestFocus();
            et_address_name.setSelection(et_address_name.getText().toString().length());
        }

        simpleViewHolder.setOnClickListener2(R.id.rl_address_detail, new AddressDetailClickListener(this, commonAddressEntity, position));

        simpleViewHolder.setOnClickListener2(R.id.et_address_name, new AddressNameClickListener(this, et_address_name, commonAddressEntity, position));

        simpleViewHolder.setOnClickListener2(R.id.tv_del_address, new AddressDeleteClickListener(this, commonAddressEntity, position));

        //软键盘监控
        bindSoftKeyboardListener(et_address_name);
    }

    /**
     * Keeps one global layout listener per name field, stored in the field's tag under
     * R.id.et_address_name. When a tagged listener exists it is removed first. When the tag is
     * empty, an attach listener is added: it re-adds the tagged listener on attach (removing it
     * first so it is not registered twice) and removes it on detach. The new listener is then
     * tagged and registered.
     */
    private void bindSoftKeyboardListener(EditText editText) {
        ViewTreeObserver.OnGlobalLayoutListener old = (ViewTreeObserver.OnGlobalLayoutListener) editText.getTag(R.id.et_address_name);
        if (old != null) {
            editText.getViewTreeObserver().removeOnGlobalLayoutListener(old);
        } else {
            editText.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    ViewTreeObserver.OnGlobalLayoutListener l = (ViewTreeObserver.OnGlobalLayoutListener) v.getTag(R.id.et_address_name);
                    v.getViewTreeObserver().removeOnGlobalLayoutListener(l);
                    v.getViewTreeObserver().addOnGlobalLayoutListener(l);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    v.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) v.getTag(R.id.et_address_name));
                }
            });
        }
        ViewTreeObserver.OnGlobalLayoutListener listener = new SoftKeyboardListener(this, editText);
        editText.setTag(R.id.et_address_name, listener);
        editText.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    /**
     * Sends every change of a row's name text to the callback, with the row position, the new text
     * and a null entity.
     */
    public class AddressTextWatcher implements TextWatcher {

        public int position;

        public EditText editText;

        public AddressTextWatcher(int position, EditText editText, String label) {
            this.position = position;
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            ((LabelInputCallback) callback).onLabelInput(editText, null, position, editable.toString());
        }
    }

    /**
     * Receives an entity with a null input for a name click, or a null entity with the typed text
     * for a text change, plus the row's field and position.
     */
    public interface AddressCallback {
        void onLabelInput(EditText editText, AddressEntity bean, int position, String input);
    }
}
