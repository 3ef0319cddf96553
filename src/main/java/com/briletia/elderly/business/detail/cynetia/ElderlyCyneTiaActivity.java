/*
 * Shows up to three of the user's saved contacts as selectable rows, lets the user pick some or
 * all of them, and sends the trip's order id with the picked contacts' mobile numbers to the
 * route-share endpoint. onCreate fixes the order id, wires the rows and buttons, then requests the
 * contact list. getContact fills the rows and applies each contact's preselected state. Selection
 * lives in two places kept in step: the three row booleans with their icons, and the share flag on
 * each list entry, which the share click reads. refreshSelectState then derives the select-all
 * mark and the share button's background from them.
 */
package com.briletia.elderly.business.detail.cynetia;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.t3.network.common.ModelNetMap;
import com.briletia.elderly.R;
import com.briletia.passenger.base.entity.T3ContactEntity;
import com.briletia.passenger.base.mvp.BaseMvpActivity;

import app.util.CommonHelper;
import app.common.ScreenUtils2;
import app.net.client.NetRequestHandler;
import elderly.detail.cynetia.CyneTiaCloseListener;
import elderly.detail.cynetia.ContactCallback;
import elderly.detail.cynetia.ShareCallback;
import app.util2.PassengerUtils;
import app.util2.PassengerUtilsKt;

import java.util.ArrayList;
import java.util.List;

public class ElderlyCyneTiaActivity extends BaseMvpActivity<ElderlyCyneTiaPresenter> implements View.OnClickListener {

    /**
     * Static, so startAction can hand the trip id to the new activity without intent extras; a
     * later startAction call overwrites it, so each instance keeps its own copy from onCreate.
     */
    public static String tripUuid;
    /**
     * Trip id this instance shares. onCreate reads it from saved state or from tripUuid, and
     * onSaveInstanceState writes it back under the "tripUuid" key so it survives recreation.
     */
    private String orderUuid;
    public TextView titleView;
    public RelativeLayout layoutContact1;
    public RelativeLayout layoutContact2;
    public RelativeLayout layoutContact3;
    public TextView contactText1;
    public TextView contactText2;
    public TextView contactText3;
    public TextView shareButton;
    public ImageView backButton;
    public TextView allSelectView;

    public ImageView selectIcon1;
    public ImageView selectIcon2;
    public ImageView selectIcon3;

    /**
     * Selection of the first, second and third rows. They drive the row icons and the select-all
     * check, while the share click reads the flag on each contact entry, so both must be updated
     * together.
     */
    public boolean selected1 =false;
    public boolean selected2 =false;
    public boolean selected3 =false;

    /**
     * Whether the select-all mark is on. Each row click clears it, and refreshSelectState turns it
     * back on when every shown row is selected.
     */
    public boolean allSelected = false;

    /**
     * True when at least one contact entry carries the share flag. refreshSelectState only ever
     * sets it to true, so code that deselects clears it first and lets the refresh recompute it.
     */
    public boolean hasSelection = false;


    /**
     * Contact list from the last getContact call, and null until then. It can hold more than three
     * entries, though only the first three get rows.
     */
    public List<T3ContactEntity.ListBean> contacts ;


    /**
     * The uuid must be stored before the activity starts, because onCreate copies tripUuid for the
     * share request.
     */
    public static void startAction(Context context, String uuid){
        tripUuid = uuid;
        CommonHelper.startActivityByClass(context,ElderlyCyneTiaActivity.class);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the static field, which a later startAction may have overwritten
        // by the time the activity is recreated.
        orderUuid = savedInstanceState != null ? savedInstanceState.getString("tripUuid") : tripUuid;
        setContentView(R.layout.activity_elderly_share_trip);
        ScreenUtils2.setStatusBar(this,true,true);
        addNetTipViewAfterSetContentView();
        titleView = findViewById(R.id.id_top_title);
        layoutContact1 = findViewById(R.id.rl_contact_1);
        layoutContact2 = findViewById(R.id.rl_contact_2);
        layoutContact3 = findViewById(R.id.rl_contact_3);

        contactText1 = findViewById(R.id.tv_contact_1);
        contactText2 = findViewById(R.id.tv_contact_2);
        contactText3 = findViewById(R.id.tv_contact_3);

        shareButton = findViewById(R.id.tv_toShare);

        allSelectView = findViewById(R.id.tv_allselect);

        selectIcon1 = findViewById(R.id.iv_select_1);
        selectIcon2 = findViewById(R.id.iv_select_2);
        selectIcon3 = findViewById(R.id.iv_select_3);

        backButton = findViewById(R.id.id_top_back);

        layoutContact1.setOnClickListener(this);
        layoutContact2.setOnClickListener(this);
        layoutContact3.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        allSelectView.setOnClickListener(this);
        backButton.setOnClickListener(new CyneTiaCloseListener(this));
        titleView.setText(R.string.ongoing_share_order);
        titleView.setVisibility(View.VISIBLE);
        // Until a response arrives, contacts stays null, so refreshSelectState does nothing and a
        // share click returns early because hasSelection is false.
        NetRequestHandler.getInstance(null).request(new ModelNetMap("passenger/v1/user/contact", presenter.getNetGroup()), new ContactCallback(presenter));

    }

    /**
     * Hides all three rows, then shows one row per contact up to three, each labelled with the
     * name, two spaces and the mobile number. It copies each contact's preselected state into the
     * row flag, the icon and the share flag. Example: with three contacts and the first two
     * preselected, it sets selected1 and selected2. refreshSelectState then sets hasSelection,
     * leaves select-all off because selected3 is false, and gives the share button the full
     * background.
     */
    public void getContact(T3ContactEntity data) {
        contacts = data.getList();
        layoutContact1.setVisibility(View.GONE);
        layoutContact2.setVisibility(View.GONE);
        layoutContact3.setVisibility(View.GONE);
        if(contacts!=null&&contacts.size()>0){
            // With a single contact, refreshSelectState runs only when that contact is
            // preselected, so an unselected single contact leaves the select-all mark and the
            // share button as they were.
            if(contacts.size()>0&&contacts.size()==1){
                contactText1.setText(contacts.get(0).getContactName()+"  "+contacts.get(0).getContactMobile());
                layoutContact1.setVisibility(View.VISIBLE);
                if(contacts.get(0).isSelected()){
                    selected1 = true;
                    selectIcon1.setImageResource(R.drawable.common_icon_choose);
                    contacts.get(0).setCyneTiaSelected(true);
                    refreshSelectState();
                }
            }
            if(contacts.size()>0&&contacts.size()==2){
                contactText1.setText(contacts.get(0).getContactName()+"  "+contacts.get(0).getContactMobile());
                contactText2.setText(contacts.get(1).getContactName()+"  "+contacts.get(1).getContactMobile());
                layoutContact1.setVisibility(View.VISIBLE);
                layoutContact2.setVisibility(View.VISIBLE);
                if(contacts.get(0).isSelected()){
                    selected1 = true;
                    selectIcon1.setImageResource(R.drawable.common_icon_choose);
                    contacts.get(0).setCyneTiaSelected(true);
                }
                if(contacts.get(1).isSelected()){
                    selected2 = true;
                    selectIcon2.setImageResource(R.drawable.common_icon_choose);
                    contacts.get(1).setCyneTiaSelected(true);
                }
                refreshSelectState();
            }
            // With three or more contacts, only the first three are shown and preselection is
            // copied for those three. Entries beyond the third keep whatever share flag they
            // already carry.
            if(contacts.size()>0&&(contacts.size()==3||contacts.size()>3)){
                contactText1.setText(contacts.get(0).getContactName()+"  "+contacts.get(0).getContactMobile());
                contactText2.setText(contacts.get(1).getContactName()+"  "+contacts.get(1).getContactMobile());
                contactText3.setText(contacts.get(2).getContactName()+"  "+contacts.get(2).getContactMobile());
                layoutContact1.setVisibility(View.VISIBLE);
                layoutContact2.setVisibility(View.VISIBLE);
                layoutContact3.setVisibility(View.VISIBLE);
                if(contacts.get(0).isSelected()){
                    selected1 = true;
                    selectIcon1.setImageResource(R.drawable.common_icon_choose);
                    contacts.get(0).setCyneTiaSelected(true);
                }
                if(contacts.get(1).isSelected()){
                    selected2 = true;
                    selectIcon2.setImageResource(R.drawable.common_icon_choose);
                    contacts.get(1).setCyneTiaSelected(true);
                }
                if(contacts.get(2).isSelected()){
                    selected3 = true;
                    selectIcon3.setImageResource(R.drawable.common_icon_choose);
                    contacts.get(2).setCyneTiaSelected(true);
                }
                refreshSelectState();
            }
        }
    }

    /**
     * Recomputes the derived UI from the share flags and row booleans, and does nothing when there
     * are no contacts. It can only switch hasSelection and allSelected on; the click handlers that
     * call it switch them off. The select-all mark is set only when the list size is exactly one,
     * two or three and that many leading rows are selected.
     */
    public final void refreshSelectState(){
        if(contacts!=null&&contacts.size()>0){

            for (int i=0;i<contacts.size();i++){
                if(contacts.get(i).getCyneTiaSelected()){
                    hasSelection = true;
                }
            }
            if(contacts.size()==1&&(selected1)){
                allSelected = true;
                Drawable drawable1 =  getResources().getDrawable(R.drawable.common_icon_choose);
                allSelectView.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
            }

            if(contacts.size()==2&&(selected1&&selected2)){
                allSelected = true;
                Drawable drawable1 =  getResources().getDrawable(R.drawable.common_icon_choose);
                allSelectView.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
            }

            if(contacts.size()==3&&(selected1&&selected2&&selected3)){
                allSelected = true;
                Drawable drawable1 =  getResources().getDrawable(R.drawable.common_icon_choose);
                allSelectView.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
            }

            // The full background shows when something is picked and the light one otherwise,
            // matching the early return in the share click.
            if(hasSelection){
                shareButton.setBackground(getResources().getDrawable(R.drawable.shape_circle_purple_50));
            }else{
                shareButton.setBackground(getResources().getDrawable(R.drawable.shape_circle_purple_light_50));
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Any row toggle first clears the select-all mark, since it may no longer hold, and the
        // refresh at the end restores it if every row is now selected. Example: with two contacts
        // and only the second selected, tapping the first sets selected1; the refresh then sees
        // size two with both set and turns the mark back on.
        if(view.getId() == R.id.rl_contact_1){
            allSelected = false;
            Drawable drawable1 =  getResources().getDrawable(R.drawable.common_icon_unchoose);
            allSelectView.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
            if(selected1){
                selected1= false;
                // Cleared here because the refresh cannot clear it. The refresh sets it again if
                // another contact is still flagged.
                hasSelection = false;
                selectIcon1.setImageResource(R.drawable.common_icon_unchoose);
                contacts.get(0).setCyneTiaSelected(false);
            }else{
                selected1= true;
                selectIcon1.setImageResource(R.drawable.common_icon_choose);
                contacts.get(0).setCyneTiaSelected(true);
            }
            refreshSelectState();

        }
        if(view.getId() == R.id.rl_contact_2){
            allSelected = false;
            Drawable drawable1 =  getResources().getDrawable(R.drawable.common_icon_unchoose);
            allSelectView.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
            if(selected2){
                selected2= false;
                hasSelection = false;
                selectIcon2.setImageResource(R.drawable.common_icon_unchoose);
                contacts.get(1).setCyneTiaSelected(false);
            }else{
                selected2= true;
                selectIcon2.setImageResource(R.drawable.common_icon_choose);
                contacts.get(1).setCyneTiaSelected(true);
            }
            refreshSelectState();
        }
        if(view.getId() == R.id.rl_contact_3){
            allSelected = false;
            Drawable drawable1 =  getResources().getDrawable(R.drawable.common_icon_unchoose);
            allSelectView.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
            if(selected3){
                selected3= false;
                hasSelection = false;
                selectIcon3.setImageResource(R.drawable.common_icon_unchoose);
                contacts.get(2).setCyneTiaSelected(false);
            }else{
                selected3= true;
                selectIcon3.setImageResource(R.drawable.common_icon_choose);
                contacts.get(2).setCyneTiaSelected(true);
            }
            refreshSelectState();
        }
        if(view.getId() == R.id.tv_toShare){
           // When nothing is picked, the early return skips the tracking call at the end of
           // onClick, so the click is tracked here first.
           if(!hasSelection){
               SensorsDataAutoTrackHelper.trackViewOnClick(view);
               return;
           }
            if(contacts!=null&&contacts.size()>0){
                List<String> contactIds = new ArrayList<>();
                // Walks the whole list, not just the three rows, so after select-all every
                // contact's mobile number is sent. The collected values are mobile numbers, not
                // ids.
                for (int i=0;i<contacts.size();i++){
                    if(contacts.get(i).getCyneTiaSelected()){
                        contactIds.add(contacts.get(i).getContactMobile());
                    }
                }
                if(contactIds.size() > 0){
                    ModelNetMap map = new ModelNetMap("passenger/v1/route/share", presenter.getNetGroup());
                    map.put("orderUuid", orderUuid);
                    map.put("mobileList", contactIds);
                    NetRequestHandler.getInstance(null).request(map, new ShareCallback(presenter));
                }else{
                    // Reached only if no entry is flagged although hasSelection is true. It shows
                    // a prompt asking the user to pick a contact first.
                    PassengerUtilsKt.showShortText(PassengerUtils.INSTANCE, "请先选择联系人");
                }
            }
        }
        if(view.getId() == R.id.tv_allselect){
            // Toggles everything at once. It sets all three row flags and icons whether or not
            // each row is shown, sets the share flag on every list entry, and then lets the
            // refresh recompute the share button.
            if(allSelected){
                allSelected = false;
                selected1 = false;
                hasSelection = false;
                selectIcon1.setImageResource(R.drawable.common_icon_unchoose);
                selected2 = false;
                selectIcon2.setImageResource(R.drawable.common_icon_unchoose);
                selected3 = false;
                selectIcon3.setImageResource(R.drawable.common_icon_unchoose);
                Drawable drawable1 =  getResources().getDrawable(R.drawable.common_icon_unchoose);
                allSelectView.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
                // contacts is null until the contact request has returned, so the loop is
                // skipped then.
                for (int i=0;contacts!=null&&i<contacts.size();i++){
                    contacts.get(i).setCyneTiaSelected(false);
                }

            }else{
                allSelected = true;
                selected1 = true;
                selectIcon1.setImageResource(R.drawable.common_icon_choose);
                selected2 = true;
                selectIcon2.setImageResource(R.drawable.common_icon_choose);
                selected3 = true;
                selectIcon3.setImageResource(R.drawable.common_icon_choose);
                Drawable drawable1 =  getResources().getDrawable(R.drawable.common_icon_choose);
                allSelectView.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
                for (int i=0;contacts!=null&&i<contacts.size();i++){
                    contacts.get(i).setCyneTiaSelected(true);
                }

            }
            refreshSelectState();
        }
        // Every click except the empty-share case reaches this tracking call exactly once.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Shows a share-success message and closes this screen.
     */
    public void shareSuccess() {

        PassengerUtilsKt.showShortText(PassengerUtils.INSTANCE, "分享成功");
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tripUuid", orderUuid);
    }
}
