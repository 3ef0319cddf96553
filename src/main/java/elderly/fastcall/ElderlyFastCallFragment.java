/*
 * Screen built on SinglePresenterActivity that wires click listeners to the back, menu, origin,
 * reminder, care-call, call and exactly-call views. It loads and shows the origin address through
 * ElderlyHomePresenterV2 and plays a voice clip. The presenter and its consumers reach back
 * through public fields such as originAddressView and callRequested, so initView2 binds these
 * fields before asking the presenter to load anything. Results from the address picker (10005) and
 * the exactly-call screen (10006) come back in onActivityResult. The voice player is paused and
 * restarted with the lifecycle and released when the view is destroyed.
 */
package elderly.fastcall;

import com.briletia.elderly.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briletia.elderly.business.homev2.ElderlyHomePresenterV2;
import com.briletia.elderly.view.ElderlyOriginAddressView;
import com.briletia.elderly.view.WaveLayout;
import com.briletia.passenger.base.entity.AddressSelectedEntity;
import com.briletia.passenger.base.entity.vo.AddressVO;
import com.briletia.passenger.service.entity.AddressEntity;

import app.media.MediaPlayerManager;
import app.mvp.lifecycle.SinglePresenterActivity;
import elderly.home.address2.WaveLayoutRunnable;

/**
 * 功能介绍： 老年人
 */
public class ElderlyFastCallFragment extends SinglePresenterActivity<ElderlyHomePresenterV2> {

    /**
     * 默认是0
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * The presenter's consumers write into this view, showing either the resolved origin or the
     * location-failure text.
     */
    public ElderlyOriginAddressView originAddressView;
    public WaveLayout waveLayout;
    /*关怀呼*/
    public View careCallLayout;
    /**
     * Shared with AudioCompletionListener and ReminderClickListener, which release it after
     * playback or on a reminder tap.
     */
    public MediaPlayerManager voicePlayer;
    public View reminderLayout;
    /**
     * 已发起呼叫，防止重复呼叫
     */
    public boolean callRequested;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_elderly_fast_call;
    }

    @Override
    public void initView2(@NonNull View view, @Nullable Bundle savedInstanceState) {
        view.findViewById(R.id.id_top_back).setOnClickListener(new BackClickListener(this));
        view.findViewById(R.id.id_top_menu).setOnClickListener(new MapWebClickListener(this));
        originAddressView = (ElderlyOriginAddressView) view.findViewById(R.id.view_origin_address);
        reminderLayout = view.findViewById(R.id.layout_reminder);
        waveLayout = (WaveLayout) view.findViewById(R.id.layout_wave);
        // The wave is started in a runnable posted to the view, so it runs later on the UI
        // thread's queue rather than inside initView2.
        waveLayout.post(new WaveLayoutRunnable(waveLayout));
        originAddressView.setOnClickListener(new OriginAddressClickListener(this));
        reminderLayout.setOnClickListener(new ReminderClickListener(this));
        careCallLayout = view.findViewById(R.id.layout_care_call);
        careCallLayout.setOnClickListener(new ContactCallClickListener(this));
        View callLayout = view.findViewById(R.id.layout_call);
        callLayout.setOnClickListener(new CallClickListener(this));
        View exactlyCallLayout = view.findViewById(R.id.layout_exactly_call);
        exactlyCallLayout.setOnClickListener(new ExactlyCallClickListener(this));
        voicePlayer = new MediaPlayerManager();
        // The completion listener is attached before init loads R.raw.elderly_fast_call.
        voicePlayer.completionListener = new AudioCompletionListener(this);
        voicePlayer.init(getContext(), R.raw.elderly_fast_call);
        TextView reminderTextView = (TextView) reminderLayout.findViewById(R.id.text_reminder);
        reminderTextView.setText(R.string.elderly_call_reminder);
        presenter.checkLoginAndShow();
        // loadOriginAddress runs after originAddressView is bound, because the address consumers
        // write into that field.
        presenter.loadOriginAddress();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10005 is the request code that OriginAddressClickListener passes to the smart address
        // picker.
        if (requestCode == 10005) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                AddressSelectedEntity addressSelectedEntity = (AddressSelectedEntity) data.getSerializableExtra("ADDRESS_INFO");
                if (addressSelectedEntity != null) {
                    AddressEntity addressEntity = addressSelectedEntity.getAddressEntity();
                    if (addressEntity != null) {
                        // The picked address replaces the origin, is shown through
                        // getDisplayAddress, and is also stored in callState as an AddressVO.
                        presenter.originEntity = addressEntity;
                        if (presenter.getView() != null) {
                            ElderlyFastCallFragment view = presenter.getView();
                            String displayAddress = presenter.getDisplayAddress(addressEntity);
                            view.originAddressView.setAddress(displayAddress);
                        }
                        presenter.callState.originAddressVO = AddressVO.createFrom(addressEntity);
                    }
                }
            }
        } else if (requestCode == 10006) {
            presenter.loadOriginAddress();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the player and stopping the wave here keeps neither running after the view is
        // gone.
        voicePlayer.release();
        waveLayout.stopWave();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with restart in onResume, so the clip pauses while the screen is hidden.
        voicePlayer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        voicePlayer.restart();
    }


}
