/*
 * RecyclerView adapter that shows one row per authentication method, bound to the same list that
 * the dialog and its callback fill. Each row shows the method name. A tap, when a listener is set,
 * looks up the row's entry in the dialog's methodList through AuthMethodSelectListener and acts on
 * its type. Type 1 either goes back in the host activity, when the dialog came from the new
 * real-name flow, or opens the face identification route for a result; any other type sends the
 * type and name as JSON to the web page's callback. The dialog is then cancelled.
 */
package app.auth.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.t3.passenger.webview.R;
import com.t3.passenger.webview.entity.AuthenticationMethodEntity;

import app.webview.WebResponseWrapper;
import app.auth.dialog.AuthMethodDialog;
import app.auth.dialog.AuthMethodSelectListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthMethodAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * The same list object as AuthMethodDialog.methodList, so changes made there show here after
     * notifyDataSetChanged.
     */
    public List<AuthenticationMethodEntity.DataDTO> methods;

    /**
     * Must be an AuthMethodSelectListener when set, since the row click handler casts it to that
     * type.
     */
    public MethodListener listener;

    public AuthMethodAdapter(Context context, List<AuthenticationMethodEntity.DataDTO> methods) {
        this.context = context;
        this.methods = methods;
    }


    @Override
    public int getItemCount() {
        return methods.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder below, so the cast to MethodViewHolder holds.
        MethodViewHolder holder1 = (MethodViewHolder) holder;
        holder1.nameView.setText(methods.get(position).getName());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_aumethod_dialog_layout, parent, false);
        return new MethodViewHolder(root);
    }

    public class MethodViewHolder extends  RecyclerView.ViewHolder{

        public TextView nameView;

        public View lineView;

        public MethodViewHolder(@NonNull View itemView) {
            super(itemView);

            nameView=itemView.findViewById(R.id.tv_Method_Name_Dialog);
            lineView=itemView.findViewById(R.id.vv_Line_Id);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    MethodListener methodListener = listener;
                    if(methodListener!=null){
                        // The position is read at click time, so the entry matches where the row
                        // sits in the list now.
                        int position = getAdapterPosition();
                        AuthMethodSelectListener selectListener = (AuthMethodSelectListener) methodListener;
                        //judge the method item
                        if (selectListener.dialog.methodList.get(position).getType()==1){
                            AuthMethodDialog dialog = selectListener.dialog;
                            //newRealName
                            if(dialog.fromNewRealName){
                                dialog.getActivity().onBackPressed();
                            }else{
                                //face identification
                                ARouter.getInstance().build("/identification/home").navigation(selectListener.dialog.getActivity(),10091);
                            }
                        }else{
                            AuthMethodDialog dialog = selectListener.dialog;
                            AuthMethodDialog.OnMethodSelectedListener selectedListener = dialog.listener;
                            if(selectedListener!=null){
                                Integer type = dialog.methodList.get(position).getType();
                                String name = selectListener.dialog.methodList.get(position).getName();
                                // The dialog listener must be a WebResponseWrapper; its response
                                // callback receives an object with the row's type and name, e.g.
                                // type 2 and that row's name.
                                WebResponseWrapper wrapper = (WebResponseWrapper) selectedListener;
                                JSONObject result = new JSONObject();
                                try {
                                    result.put("type",type);
                                    result.put("name",name);
                                    wrapper.response.getCallback().complete(result);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                        // Runs after either branch, even when the dialog has no listener set.
                        selectListener.dialog.getDialog().cancel();
                    }
                    // The click is tracked whether or not a listener handled it.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }
    }

    public interface MethodListener {



    }

}
