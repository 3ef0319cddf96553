/*
 * View binding for the share_dialog_fragment layout that keeps a non-null field for the root
 * ConstraintLayout and for each of its five required children. Both inflate overloads go through
 * one method. It inflates the layout, optionally attaches it to a parent, then looks up each child
 * by id in a fixed order. It builds the binding only once every lookup succeeds, and getRoot hands
 * back the root for a dialog or fragment to display.
 */
package share.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.briletia.passenger.share.R;

/**
 * Methods and attributes mapping of the layout xml file
 */
public final class ShareDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final LinearLayout llBottom;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RelativeLayout rlPoster;

    @NonNull
    public final RecyclerView rvShare;

    @NonNull
    public final TextView tvCancel;

    public ShareDialogBinding(@NonNull ConstraintLayout rootView,
                              @NonNull LinearLayout llBottom, @NonNull ProgressBar progressBar,
                              @NonNull RelativeLayout rlPoster, @NonNull RecyclerView rvShare,
                              @NonNull TextView tvCancel) {
        this.root = rootView;
        this.llBottom = llBottom;
        this.progressBar = progressBar;
        this.rlPoster = rlPoster;
        this.rvShare = rvShare;
        this.tvCancel = tvCancel;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }

    @NonNull
    public static ShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the XML root's layout parameters have no
        // parent to be resolved against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShareDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here; the step below decides attachment, while a non-null
        // parent still supplies layout parameters.
        View rootView = inflater.inflate(R.layout.share_dialog_fragment, parent, false);
        // Passing true requires a non-null parent, because the view is added to it directly.
        if (attachToParent) {
            parent.addView(rootView);
        }

        // rootId always holds the id being looked up, so after a failure it names the first
        // missing view: if ll_bottom and progress_bar are found but rl_poster is not, it holds
        // rl_poster.
        int rootId = R.id.ll_bottom;
        LinearLayout llBottom = (LinearLayout)rootView.findViewById(rootId);
        if (llBottom != null) {
            rootId = R.id.progress_bar;
            ProgressBar progressBar = (ProgressBar)rootView.findViewById(rootId);
            if (progressBar != null) {
                rootId = R.id.rl_poster;
                RelativeLayout rlPoster = (RelativeLayout)rootView.findViewById(rootId);
                if (rlPoster != null) {
                    rootId = R.id.rv_share;
                    RecyclerView rvShare = (RecyclerView)rootView.findViewById(rootId);
                    if (rvShare != null) {
                        rootId = R.id.tv_cancel;
                        TextView tvCancel = (TextView)rootView.findViewById(rootId);
                        if (tvCancel != null) {
                            // The cast assumes the layout's root element is a ConstraintLayout.
                            return new ShareDialogBinding((ConstraintLayout)rootView, llBottom, progressBar, rlPoster, rvShare, tvCancel);
                        }
                    }
                }
            }
        }

        // getResourceName gives the full package:type/entry name, so the exception message shows
        // exactly which view id was absent from the inflated layout.
        String missingId = rootView.getResources().getResourceName(rootId);
        throw new NullPointerException("Missing required view with ID: "
                .concat(missingId));
    }
}
