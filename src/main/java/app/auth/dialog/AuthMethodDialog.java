/*
 * Bottom-sheet dialog that lists authentication methods fetched from the server and reacts to a
 * tap on one. onCreateView styles the dialog window and inflates the layout once, returning the
 * cached root on later calls. onViewCreated shows loading, sends the certification-types request
 * with an AuthMethodCallback bound to the presenter, then builds the list and wires the close and
 * row handlers. methodList is shared by reference with the adapter and refilled by the callback,
 * while fromNewRealName and listener are read by the adapter's click handler to decide what a tap
 * does.
 */
package app.auth.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.t3.network.common.ModelNetMap;
import com.t3.passenger.webview.R;
import com.t3.passenger.webview.WebViewActivity;
import com.t3.passenger.webview.dialog.AuthenticationMethodDialogPresenter;
import com.t3.passenger.webview.entity.AuthenticationMethodEntity;

import app.auth.support.AuthMethodAdapter;
import app.callback2.BaseBottomSheetFragment;
import app.net.client.NetRequestHandler;

import java.util.ArrayList;
import java.util.List;

public class AuthMethodDialog extends BaseBottomSheetFragment<AuthenticationMethodDialogPresenter> {

    public ImageView cancelView;
    public boolean fromNewRealName;
    public RecyclerView recyclerView;
    public AuthMethodAdapter adapter;
    /**
     * Must stay the instance the adapter receives in initView; the callback clears and refills it
     * instead of assigning a new list.
     */
    public List<AuthenticationMethodEntity.DataDTO> methodList = new ArrayList<>();
    public View rootView2;
    public OnMethodSelectedListener listener;



    @Override
    public int getLayoutId() {
        return com.t3.passenger.webview.R.layout.dialog_fragment_authentivation_layout;
    }

    @Override
    public void initView() {
        // The host activity is cast to WebViewActivity, so showing this dialog from any other
        // activity throws a ClassCastException.
        fromNewRealName=((WebViewActivity)getActivity()).returnIsFromNewRealName();
        cancelView=getView().findViewById(R.id.iv_Cancel_ChooseDialog_Id);
        recyclerView=getView().findViewById(R.id.recycler_View_AuMethod_Dialog_Id);
        adapter=new AuthMethodAdapter(getContext(),methodList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The inflated root is cached in rootView2, so a second onCreateView returns the same view
        // instead of inflating again.
        if (rootView2 == null) {
            //Obtain the View object through LayoutInflater
            rootView2 = inflater.inflate(R.layout.dialog_fragment_authentivation_layout, null);
        }
        return rootView2;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showLoading();
        AuthenticationMethodDialogPresenter presenter = this.presenter;
        ModelNetMap map = new ModelNetMap("common/v1/getCertificationTypes", presenter.getNetGroup());
        // The reply handler uses the adapter that initView creates just below, and it is what
        // dismisses the loading shown above.
        NetRequestHandler.getInstance(null).request(map, new AuthMethodCallback(presenter));
        initView();
        //cancel operation
        cancelView.setOnClickListener(new DialogCancelClickListener(this));


        // The adapter's click handler casts this listener back to AuthMethodSelectListener to
        // reach this dialog's list and flags.
        adapter.listener=new AuthMethodSelectListener(this);

    }

    /**
     * Has no methods; the adapter casts a set listener to WebResponseWrapper to send back the
     * chosen method.
     */
    public interface OnMethodSelectedListener{

    }


}
