/*
 * Profile form for nickname, sex, phone, birthday and photo, loaded and saved through a
 * UserProfileUpdate presenter. When startState reports 0 it requests the user and shows it on
 * request id 0; for any other status it shows the user field straight away. Submit copies the
 * fields into that same User object and hands the current photo bitmap to the presenter before
 * asking for the update. On request id 1 the values are copied into the global AppData user and
 * the screen closes. Sex is picked in a single-choice dialog, the birthday in a date picker, and
 * the photo through an ImageCropper fed by onActivityResult.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.user;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrolio.arad.Arad.Images;
import com.norrolio.arad.widget.crop.ImageCropper;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyFragment;
import com.zx.chayejiaoyipingtai2016011200003.entity.User;

import unnamed.ActivityTransition;
import unnamed.RequestCallback;
import unnamed.ToastUtil;
import unnamed.UserProfileUpdate;

/**
 * 个人资料填写、修改页面
 */
public class User_InformationDetailFragment extends MyFragment implements RequestCallback {

    private EditText nicknameEdit;
    private EditText sexEdit;
    private EditText phoneEdit;
    private TextView birthdayText;
    private Button submitButton;
    private ImageCropper photoCropper;
    private ImageView photoView;
    private UserProfileUpdate presenter;
    /**
     * Set only from presenter.getUser() when request id 0 succeeds; it stays null until then,
     * which is why submit returns early.
     */
    private User user;

    public static User_InformationDetailFragment newInstance() {
        return new User_InformationDetailFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new UserProfileUpdate(this);
        // The cropper is built with the activity here, and its target view is attached in
        // onCreateView once photoView exists.
        photoCropper = new ImageCropper(getActivity());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.user_information_details, container, false);
        nicknameEdit = (EditText) v.findViewById(R.id.index_user_information_detail_nickname);
        photoView = (ImageView) v.findViewById(R.id.index_user_information_detail_photo);
        sexEdit = (EditText) v.findViewById(R.id.index_user_information_detail_sex);
        birthdayText = (TextView) v.findViewById(R.id.index_user_information_detail_birthday);
        phoneEdit = (EditText) v.findViewById(R.id.index_user_information_detail_phone);
        photoCropper.setTarget(photoView);
        submitButton = (Button) v.findViewById(R.id.index_user_information_submit);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //提交按钮实现，提交数据给后台
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent until the profile has been loaded.
                if (user == null) return;
                collectUserInfo();
                showLoading(true);
                presenter.updateUser();
            }
        });

        //性别选择对话框
        sexEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new listener is made for each dialog, so its selection starts at index 0,
                // matching the item preselected below.
                final SexSelectionListener listener = new SexSelectionListener();
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("");
                builder.setSingleChoiceItems(new String[] {"",""}, 0, listener);
                //确定键监听器
                builder.setPositiveButton("", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which)
                    {
                        // If the user confirms without tapping an item, selectedIndex is still 0,
                        // the first item.
                        if(listener.getSelectedIndex() == 0){
                            sexEdit.setText("");
                        }else {
                            sexEdit.setText("");
                        }
                    }
                });
                //取消键监听器
                builder.setNegativeButton("", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which)
                    {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoCropper.choosePhoto();
            }
        });
        birthdayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // DatePickerDialog gives months from zero, hence the +1; for example,
                        // March arrives as 2 and is shown as 3.
                        birthdayText.setText(year + "" + (monthOfYear + 1) + "" + dayOfMonth);
                    }
                }, 1988, 1, 1).show();
            }
        });

        //加载用户个人信息
        int status = startState(savedInstanceState);
        // Status 0 loads from the server; any other status fills the fields directly from the user
        // field.
        if (status == 0) {
            showLoading(true);
            presenter.preloadUser();

        } else {
            showUserInfo();
        }
    }

    /**
     * 显示用户个人信息
     */
    private void showUserInfo() {
        nicknameEdit.setText(user.getNickname());

        if (user.getSex()!=null) {
            if (user.getSex().equals("")) {
                sexEdit.setText("");
            } else if (user.getSex().equals("")) {
                sexEdit.setText("");
            }
        }else sexEdit.setText("");

        phoneEdit.setText(user.getPhone());

        birthdayText.setText(user.getBirthday());
        Images.load(""+user.getPhoto(), photoView, R.drawable.icon_default);
    }

    /**
     * 更新个人信息
     */
    private void collectUserInfo() {
        user.setNickname(nicknameEdit.getText().toString());
        if (sexEdit.getText().toString().equals("")) {
            user.setSex("");
        } else if (sexEdit.getText().toString().equals("")) {
            user.setSex("");
        }
        user.setBirthday(birthdayText.getText().toString());
        user.setTelphone(phoneEdit.getText().toString());

        // A bitmap can be read only from a BitmapDrawable; with any other drawable, no photo is
        // handed to the presenter.
        if (photoView.getDrawable() instanceof BitmapDrawable) {
            Bitmap bm = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
            presenter.setPhoto(bm);

        }

    }

    @Override
    public void onRequestSuccess(int requestId) {
        // Results are applied only while the fragment is resumed.
        if (isResumed()) {
            showLoading(false);

            if (requestId == 0) {
                user = presenter.getUser();
                showUserInfo();
            } else if (requestId == 1) {
                // The global user copy is updated only after the server accepts the change, and
                // only when a user is stored there; the values come from this fragment's user
                // object.
                if (AppData.getInstance().user != null) {
                    //把用户的信息保存到 AppData.getInstance().user中
                    AppData.getInstance().user.setPhoto(user.getPhoto());
                    AppData.getInstance().user.setSex(user.getSex());
                    AppData.getInstance().user.setTelphone(user.getTelphone());
                    AppData.getInstance().user.setBirthday(user.getBirthday());
                    AppData.getInstance().user.setNickname(user.getNickname());
                }
                ToastUtil.show(getActivity(), "");
                getActivity().finish();
                ActivityTransition.animateExit(getActivity());
            }
        }
    }

    @Override
    public void onRequestFailure(String description, int requestId) {
        // A failure only clears the loading state, and the form stays editable.
        showLoading(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is handed to the cropper; results reach this method through the host
        // activity's forwarding.
        photoCropper.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Records the index of the last tapped item in the single-choice list; being a static nested
     * class, it keeps no reference to the fragment.
     */
    public static class SexSelectionListener implements  DialogInterface.OnClickListener{

        private int selectedIndex = 0;
        @Override
        public void onClick(DialogInterface dialog, int which) {
            selectedIndex = which;
        }
        public int getSelectedIndex() {
            return selectedIndex;
        }

    }

}
