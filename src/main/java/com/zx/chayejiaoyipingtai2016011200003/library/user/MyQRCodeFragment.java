/*
 * Shows the logged-in user's QR code image from AppData and shares a text made from the company
 * name and the trade number. The image loads only when the user has a non-empty matrix value;
 * icon_default is passed as the fallback image.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyFragment;

import unnamed.ShareUtil;
import unnamed.StringUtils;

public class MyQRCodeFragment extends MyFragment {

    public static MyQRCodeFragment newInstance() {
        MyQRCodeFragment fragment = new MyQRCodeFragment();
        return fragment;
    }

    private ImageView qrImageView;
    private TextView shareView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_information_matrix, container, false);
        qrImageView = (ImageView) view.findViewById(R.id.user_information_pic_matrix);
        shareView = (TextView) view.findViewById(R.id.usr_information_share);

        // When the matrix value is empty, nothing is loaded and the layout's own image stays in
        // place.
        if (!StringUtils.isEmpty(AppData.getInstance().user.getMatrix()))//添加二维码图标
            com.norrolio.arad.Arad.Images.load("" + AppData.getInstance().user.getMatrix(), qrImageView, R.drawable.icon_default);

        //分享二维码
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The company name is the share title. The body is the company name, a download
                // label and AppData's tradeNo.
                ShareUtil.share(getActivity(), AppData.getInstance().user.getCompany(), AppData.getInstance().user.getCompany() + " 客户端下载地址：" + AppData.getInstance().tradeNo);
            }
        });

        return view;
    }

}
