/*
 * Loads the company contact details through ContactUsRequest and shows them as labelled rows, with
 * taps to dial, send mail, or open the office on a map. onCreate starts the load before any view
 * exists. onRequestSuccess defers the result to onResume while the fragment is not resumed.
 * loadInfo then copies seven list items by position into the text views and looks up the map
 * coordinates by key. The coordinates it stores are what the address button later passes to
 * MoreContactUsMapActivity.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.more;

import android.content.Intent;
import android.os.Bundle;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyFragment;
import com.zx.chayejiaoyipingtai2016011200003.entity.MoreContactUsItem;

import java.util.List;

import unnamed.ContactUsRequest;
import unnamed.DebugConfig;
import unnamed.RequestCallback;
import unnamed.ToastUtil;
import unnamed.UiUtils;

/**
 * 联系我们
 */
public class MoreContactUsFragment extends MyFragment implements RequestCallback {
    private ContactUsRequest presenter;

    private TextView nameText, mobileText,phoneText,faxText,emailText,addressText,
            nameTitleText, mobileTitleText,phoneTitleText,faxTitleText,emailTitleText,addressTitleText,websiteText,websiteTitleText;
    private ImageView addressButton;

    private RelativeLayout serverLayout,businessLayout;

    /**
     * Both stay 0 until loadInfo parses mapx into longitude and mapy into latitude; a 0 in either
     * makes the address button show a no-location toast.
     */
    private double longitude;
    private double latitude;

    /** Source of a success that arrived while not resumed, or -1 if none is waiting. */
    private int pendingFrom = -1;

    @Override
    public void onResume() {
        super.onResume();
        // Clears the pending code before replaying it, so one success is handled once.
        if (pendingFrom != -1) {
            int from = pendingFrom;
            pendingFrom = -1;
            onRequestSuccess(from);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ContactUsRequest(this);
        // Loading starts in onCreate, before the views exist. A success that arrives while the
        // fragment is not resumed is handled in onResume; a failure then only skips its toast.
        showLoading(true);
        presenter.loadContactUs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent, so the XML root's layout parameters are not resolved against
        // the container.
        View v = inflater.inflate(R.layout.more_contactus_fragment, null);
        nameText = (TextView) v.findViewById(R.id.index_home_aboutus_name);
        nameTitleText = (TextView) v.findViewById(R.id.index_home_aboutus_name_title);
        mobileText = (TextView) v.findViewById(R.id.index_home_aboutus_mobile);
        mobileTitleText = (TextView) v.findViewById(R.id.index_home_aboutus_mobile_title);
        phoneText = (TextView) v.findViewById(R.id.index_home_aboutus_phone);
        phoneTitleText = (TextView) v.findViewById(R.id.index_home_aboutus_phone_title);
        websiteText = (TextView) v.findViewById(R.id.index_home_about_website);
        websiteTitleText = (TextView) v.findViewById(R.id.index_home_about_website_title);
        emailText = (TextView) v.findViewById(R.id.index_home_aboutus_email);
        Linkify.addLinks(emailText, Linkify.EMAIL_ADDRESSES);//邮箱，点击自动发送email

        emailTitleText = (TextView) v.findViewById(R.id.index_home_aboutus_email_title);
        faxText = (TextView) v.findViewById(R.id.index_home_aboutus_fax);
        faxTitleText = (TextView) v.findViewById(R.id.index_home_aboutus_fax_title);
        addressText = (TextView) v.findViewById(R.id.index_home_aboutus_address);
        addressTitleText = (TextView) v.findViewById(R.id.index_home_aboutus_address_title);
        addressButton = (ImageView) v.findViewById(R.id.index_home_aboutus_address_btn);
        serverLayout = (RelativeLayout) v.findViewById(R.id.index_home_aboutus_toserver);
        businessLayout = (RelativeLayout) v.findViewById(R.id.index_home_aboutus_tobusness);

        // One listener serves all five clickable views and branches on the view id; the email
        // branch does nothing itself.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.index_home_aboutus_address_btn) {
                    // Example: if loadInfo stopped before the coordinates were parsed, both values
                    // are still 0, so the toast is shown instead of the map.
                    if (longitude != 0 && latitude != 0){
                        Intent intent = new Intent(getActivity(),MoreContactUsMapActivity.class);
                        intent.putExtra("latitude",latitude);
                        intent.putExtra("longitude",longitude);
                        intent.putExtra("company",nameText.getText().toString());
                        startActivity(intent);
                    }else {
                        ToastUtil.showErrorToast(getActivity(),"没有位置信息");
                    }
                } else if (id == R.id.index_home_aboutus_toserver) {
                    // The service row dials the mobile number from item 1; the business row below
                    // dials the phone number from item 2.
                    if (mobileText.getText() != null){
                        UiUtils.dial(getActivity(),mobileText.getText().toString());
                    }
                } else if (id == R.id.index_home_aboutus_tobusness) {
                    if (phoneText.getText() != null){
                        UiUtils.dial(getActivity(),phoneText.getText().toString());
                    }
                } else if (id == R.id.index_home_aboutus_email) {
                }
            }
        };


        addressButton.setOnClickListener(clickListener);
        mobileText.setOnClickListener(clickListener);
        serverLayout.setOnClickListener(clickListener);
        businessLayout.setOnClickListener(clickListener);
        emailText.setOnClickListener(clickListener);

        return v;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.nav_indexAA);
    }

    /**
     * Linear search by item name that returns the first match's value, or an empty string when no
     * item has that name.
     */
    private String findValue(List<MoreContactUsItem> items,String key){
        for (MoreContactUsItem item : items) {
            if (item.getName().equals(key)){
                return item.getValue();
            }
        }
        return "";
    }

    /**
     * Fills rows by fixed position: 0 name, 1 mobile, 2 phone, 3 email, 4 fax, 5 website, 6
     * address; the coordinates are then read by key. The catch stops at the first missing item or
     * bad number, and rows already set stay filled. For example, with five items rows 0 to 4 show,
     * while website, address and coordinates stay unset.
     */
    private void loadInfo() {
        List<MoreContactUsItem> items = presenter.getContactUsItems();
        if (items != null) {
            try{
                nameTitleText.setText(items.get(0).getName() + ":");
                nameText.setText(items.get(0).getValue());

                mobileTitleText.setText(items.get(1).getName() + ":");
                mobileText.setText(items.get(1).getValue());

                phoneTitleText.setText(items.get(2).getName() + ":");
                phoneText.setText(items.get(2).getValue());

                emailTitleText.setText(items.get(3).getName() + ":");
                emailText.setText(items.get(3).getValue());
                // Linkify runs again because the text was just replaced, and links are only found
                // in the text present at the time of the call.
                Linkify.addLinks(emailText, Linkify.EMAIL_ADDRESSES);

                faxTitleText.setText(items.get(4).getName() + ":");
                faxText.setText(items.get(4).getValue());

                websiteTitleText.setText(items.get(5).getName() + ":");
                websiteText.setText(items.get(5).getValue());

                addressTitleText.setText(items.get(6).getName() + ":");
                addressText.setText(items.get(6).getValue());

                // A missing mapx or mapy gives an empty string, which parseDouble rejects, so the
                // catch below takes it. If mapx parses and mapy fails, longitude is set and
                // latitude keeps its old value.
                longitude = Double.parseDouble(findValue(items,"mapx"));
                latitude = Double.parseDouble(findValue(items,"mapy"));
            }catch (Exception e){
                // The error is logged only when debug output is enabled; otherwise incomplete data
                // is dropped without notice.
                if (DebugConfig.enabled) {
                    Log.e("error", "服务端，联系我们 信息不全");
                }
            }
        }
    }

    @Override
    public void onRequestSuccess(int from) {
        // When the fragment is not resumed, the result is kept and handled in onResume.
        if (!isResumed()) {
            pendingFrom = from;
            return;
        }
        // This line is also reached from onResume with the saved code, so the indicator is hidden
        // only once the fragment can show the result.
        showLoading(false);
        switch (from) {
            case 0:
                loadInfo();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFailure(String errorMsg, int errorCode) {
        showLoading(false);
        if (!isResumed()) {
            return;
        }
        ToastUtil.showErrorToast(getActivity(), errorMsg);
    }
}
