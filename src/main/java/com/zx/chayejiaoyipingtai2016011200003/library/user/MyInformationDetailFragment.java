/*
 * Edits the company profile. CompanyInfoRequest loads a CompanyInfo, fillForm copies it into the
 * form, and on submit collectForm writes the fields back into the same object before
 * updateCompanyInfo sends it. The introduction is edited on a separate MyMutiEditActivity screen,
 * and its raw text is kept in the intro view's tag while the view shows it rendered. The photo
 * comes from an ImageCropper that writes into the photo view. A success response of 0 means the
 * profile loaded; any other success code is treated as a finished update and closes the screen.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrolio.arad.widget.crop.ImageCropper;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyFragment;
import com.zx.chayejiaoyipingtai2016011200003.entity.CompanyInfo;

import unnamed.ActivityTransition;
import unnamed.CompanyInfoRequest;
import unnamed.RequestCallback;
import unnamed.StringUtils;
import unnamed.ToastUtil;

public class MyInformationDetailFragment extends MyFragment implements RequestCallback {

    private EditText companyNameEdit;
    private TextView introView;
    private EditText addressEdit;
    private EditText emailEdit;
    private EditText mobileEdit;
    private EditText telephoneEdit;
    private EditText linkManEdit;
    private EditText alipayEdit;

    private ImageView photoView;
    private Button submitButton;

    private CompanyInfoRequest infoPresenter;

    /**
     * Null until the first load response succeeds; fillForm and collectForm both use it, so both
     * rely on that response having arrived.
     */
    private CompanyInfo companyInfo;

    private ImageCropper photoCropper;


    public static MyInformationDetailFragment newInstance() {
        MyInformationDetailFragment fragment = new MyInformationDetailFragment();
        return fragment;
    }

    public MyInformationDetailFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        infoPresenter = new CompanyInfoRequest(this);
        photoCropper = new ImageCropper(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.company_information_details, container, false);

        companyNameEdit = (EditText) rootView.findViewById(R.id.index_user_information_detail_cname);
        introView = (TextView) rootView.findViewById(R.id.index_user_information_detail_summary);
        addressEdit = (EditText) rootView.findViewById(R.id.index_user_information_detail_address);
        emailEdit = (EditText) rootView.findViewById(R.id.index_user_information_detail_email);
        mobileEdit = (EditText) rootView.findViewById(R.id.index_user_information_detail_mobilephone);
        telephoneEdit = (EditText) rootView.findViewById(R.id.index_user_information_detail_telphone);
        linkManEdit = (EditText) rootView.findViewById(R.id.index_user_information_detail_linkman);
        alipayEdit = (EditText) rootView.findViewById(R.id.index_user_information_detail_alipay);

        photoView = (ImageView) rootView.findViewById(R.id.index_user_information_detail_img);
        // The cropper puts the chosen image into photoView, and collectForm later reads the bitmap
        // back from there.
        photoCropper.setTarget(photoView);

        submitButton = (Button) rootView.findViewById(R.id.index_user_information_submit);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // collectForm has to run before the update so the presenter sends the edited
                // values and the current photo.
                collectForm();
                showLoading(true);
                infoPresenter.updateCompanyInfo();
            }
        });

        introView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),MyMutiEditActivity.class);
                // The tag holds the raw intro text rather than the rendered version shown in the
                // view, so the editor receives the original markup.
                intent.putExtra("content", (String)introView.getTag());
                // Request code 10 is matched in onActivityResult. Because the request is started
                // on the activity, the result reaches this fragment only through
                // MyInformationActivity passing it on.
                getActivity().startActivityForResult(intent,10);
                ActivityTransition.animateEnter(getActivity());
            }
        });

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoCropper.choosePhoto();
            }
        });

        // A fresh start fetches the profile; otherwise the form is refilled from companyInfo.
        if (startState(savedInstanceState) == 0) {
            showLoading(true);
            infoPresenter.loadCompanyInfo();
        } else {
            fillForm();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the cropper first. After that, only RESULT_OK with request code 10
        // updates the intro, and the returned text is shown as plain text here, whereas fillForm
        // renders it as HTML.
        photoCropper.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 10:
                        String content = data.getStringExtra("content");
                        introView.setText(content);
                        introView.setTag(content);
                }
        }
    }

    private void fillForm() {
        companyNameEdit.setText(companyInfo.getCompany());
        // The view gets the rendered HTML and the tag keeps the source text, so a later submit
        // sends the original markup rather than the rendered text.
        introView.setText(Html.fromHtml(companyInfo.getCompanyIntro()));
        introView.setTag(companyInfo.getCompanyIntro());
        addressEdit.setText(companyInfo.getAddress());
        emailEdit.setText(companyInfo.getEmail());
        mobileEdit.setText(companyInfo.getPhone());
        telephoneEdit.setText(companyInfo.getTelphone());
        linkManEdit.setText(companyInfo.getLinkMan());
        alipayEdit.setText(companyInfo.getAlipay());
        // The photo is loaded only when the profile has a non-empty photo path.
        if (!StringUtils.isEmpty(companyInfo.getPhoto()))
            com.norrolio.arad.Arad.Images.load("" + companyInfo.getPhoto(), photoView,R.drawable.icon_default);
    }

    private void collectForm() {
        companyInfo.setCompany(companyNameEdit.getText().toString());
        // The intro is read from the tag, so it holds either the loaded source text or the last
        // text returned by the editor.
        companyInfo.setCompanyIntro((String)introView.getTag());
        companyInfo.setAddress(addressEdit.getText().toString());
        companyInfo.setEmail(emailEdit.getText().toString());
        companyInfo.setPhone(mobileEdit.getText().toString());
        companyInfo.setTelphone(telephoneEdit.getText().toString());
        companyInfo.setLinkMan(linkManEdit.getText().toString());
        companyInfo.setAlipay(alipayEdit.getText().toString());

        // Only a BitmapDrawable gives a bitmap to upload; with any other drawable, no photo is
        // passed to the presenter.
        if (photoView.getDrawable() instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
            infoPresenter.setPhoto(bitmap);
        }
    }

    @Override
    public void onRequestSuccess(int response) {
        // Responses that arrive after the fragment stops being resumed are ignored, and the
        // loading indicator is left as it is.
        if (!isResumed()) return;
        showLoading(false);
        if (response == 0) {
            companyInfo = infoPresenter.getCompanyInfo();
            fillForm();
        } else {
            ToastUtil.showToast(getActivity(), "");
            getActivity().finish();
            ActivityTransition.animateBack(getActivity());
        }
    }

    @Override
    public void onRequestFailure(String err, int errCode) {
        // A failure only hides the loading indicator, and the form keeps its values so the user
        // can submit again.
        showLoading(false);
    }
}
