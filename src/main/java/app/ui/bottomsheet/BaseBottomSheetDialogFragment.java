/*
 * Base for bottom-sheet dialogs whose subclasses supply a layout id and fill it in initView and
 * then initData, both called from onCreateView right after inflation. show sets DialogFragment's
 * private shown flags by reflection and commits its own transaction allowing state loss, and
 * dismiss also allows state loss, so neither throws after the host's state is saved. onStart then
 * sizes the Material sheet container from fullScreen and posts PeekHeightRunnable, which runs
 * after layout, to open the sheet at the content's measured height.
 */
package app.ui.bottomsheet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.briletia.aui.display.R;

import java.lang.reflect.Field;

public abstract class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {
    public static final int DEFAULT_STATE = 0;
    public Activity activity;
    /**
     * Must be set before onStart: true makes the sheet container MATCH_PARENT, false makes it
     * WRAP_CONTENT.
     */
    public boolean fullScreen;
    public View rootView;

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // A missing field or denied access is only printed, and the transaction below is still
        // committed.
        try {
            // Mark the DialogFragment as shown before committing the transaction manually
            Field mDismissed = DialogFragment.class.getDeclaredField("mDismissed");
            mDismissed.setAccessible(true);
            mDismissed.set(this, false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            Field mShownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // A null manager returns only after both flags have already been set.
        if (null == fragmentManager) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(this, tag);
        // Allowing state loss lets show run after onSaveInstanceState without an
        // IllegalStateException, but the add can be lost if the state is later restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context is not an Activity; the reference is
        // cleared again in onDetach.
        this.activity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        // requestWindowFeature works only before the dialog's content view is set, which
        // DialogFragment does after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setDimAmount(0.35f);
        // initView runs before initData, and both can already use rootView because it is assigned
        // above.
        initView();
        initData();
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (this.activity != null) {
            this.activity = null;
        }
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (null != dialog) {
            // design_bottom_sheet is the Material sheet container, and its height decides whether
            // the sheet can cover the screen.
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            bottomSheet.getLayoutParams().height = fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        View view = getView();
        // Posting defers the peek height until after layout, when the content's measured height is
        // known; read earlier it would still be 0.
        view.post(new PeekHeightRunnable(view));
    }
}
