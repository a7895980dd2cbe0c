/*
 * Shows the consumer's personal centre: a profile header, a six-cell menu grid and action-bar
 * buttons that change with whether AppData's current user has a non-empty user id. onViewCreated
 * binds the fragment's own views and registers the chat receive listener. onActivityCreated then
 * fetches the action-bar views from the host activity before the first refreshUserInfo, which each
 * later login result or logout runs again. Incoming chat messages reach the UI through the static
 * refreshHandler, which lights the action-bar red dot only while the chat button is visible.
 * Avatar upload results come back through the RequestCallback methods, which hide the loading
 * indicator.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.baidu.sociallogin.BaiduSocialLogin;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyFragment;
import com.zx.chayejiaoyipingtai2016011200003.base.widget.LineGridView;
import com.zx.chayejiaoyipingtai2016011200003.chat.RongChatListActivity;
import com.zx.chayejiaoyipingtai2016011200003.entity.User;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ActivityTransition;
import unnamed.HeadImageUpload;
import unnamed.LogUtil;
import unnamed.RequestCallback;
import unnamed.ToastUtil;
import unnamed.UiUtils;

public class IndexConsumerFragment extends MyFragment implements RequestCallback {

    /**
     * Red-dot badge in the host activity's action bar, not in this fragment's layout;
     * refreshHandler shows it and tapping the chat button hides it.
     */
    private TextView noticeView;

    private ImageView headerIcon;
    private TextView scoreView;
    private TextView userIdView;
    private TextView userNameView;
    /**
     * This button and favorButton4 are looked up in the activity in onActivityCreated, so they
     * stay null until then, and refreshUserInfo dereferences both.
     */
    private Button rightActionButton;
    private ImageButton favorButton4;
    /**
     * When set, it receives every onActivityResult call before this fragment handles it.
     */
    private com.norrolio.arad.widget.crop.ImageCropper cropHelper;

    //用于刷新用户的未读消息数量
    static private Handler refreshHandler = null;

    /**
     * Built in onCreate with this fragment as its callback, so upload results arrive in
     * onRequestSuccess and onRequestFailure.
     */
    private HeadImageUpload photoUploader;

    private BaiduSocialLogin socialLogin;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        photoUploader = new HeadImageUpload(this);

        socialLogin = BaiduSocialLogin.getInstance(getActivity(), "");

        LogUtil.log("onCreate");

        // Recreated on every onCreate; because the field is static, it always points at the latest
        // instance, whose favorButton4 and noticeView it reads.
        refreshHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // what 0 is the new-message signal from registerMessageListener; the red dot is
                // shown only while the chat button is visible, which refreshUserInfo allows only
                // when logged in.
                if (msg.what == 0) {
                    if (favorButton4.isShown()) {
                        noticeView.setVisibility(View.VISIBLE);
                    } else {
                        noticeView.setVisibility(View.GONE);
                    }
                }
            }
        };
    }


    // 消息接收
    private void registerMessageListener() {
        // When the chat SDK has no instance, no listener is set and the red dot never updates.
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().setReceiveMessageListener(new RongIM.OnReceiveMessageListener() {

                @Override
                public void onReceived(RongIMClient.Message message, int left) {

                    // Hands the event to refreshHandler instead of touching views directly; arg1
                    // carries the remaining count, but the handler only checks what.
                    Message msg = new Message();
                    msg.arg1 = left;
                    msg.what = 0;
                    refreshHandler.sendMessage(msg);
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.log("onCreateView");
        return inflater.inflate(R.layout.index_user_activity, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        headerIcon = (ImageView) view.findViewById(R.id.header_icon);
        userNameView = (TextView) view.findViewById(R.id.index_user_name);
        userIdView = (TextView) view.findViewById(R.id.index_user_userid);
        scoreView = (TextView) view.findViewById(R.id.index_user_score);
        // Taken from the activity rather than from view, because the badge lives in the action
        // bar.
        noticeView = (TextView) getActivity().findViewById(R.id.actionbar_notice);

        registerMessageListener();

        // 后面六个元素
        LineGridView gv = (LineGridView) view.findViewById(R.id.GridView);

        // Six labels and six images give six cells, while classes holds five targets: cells 0 to 4
        // open those screens and cell 5 (user_exit) logs out.
        String[] imgText = {"", "", "", "", "", ""};
        int[] imgRes = {R.drawable.userbmyorder, R.drawable.user_favorite,
                R.drawable.user_address, R.drawable.user_aboutme,
                R.drawable.user_password, R.drawable.user_exit};
        final Class<?>[] classes = new Class<?>[]{MyOrderActivity.class,
                MyFavoriteActivity.class, User_AddressListActivity.class,
                User_InformationActivity.class, ChangePasswordActivity.class,};


        // Each map supplies the two keys that the SimpleAdapter binds to the image and text views
        // of user_griditem.
        ArrayList<HashMap<String, Object>> meumList = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < imgText.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("ItemImage", imgRes[i]);
            map.put("ItemText", imgText[i]);
            meumList.add(map);
        }
        SimpleAdapter saItem = new SimpleAdapter(getActivity(),
                meumList,// 数据来源
                R.layout.user_griditem,

                // 动态数组与ImageItem对应的子项
                new String[]{"ItemImage", "ItemText"},

                // 子项布局中一个ImageView和一个TextView的ID
                new int[]{R.id.grid_item_image, R.id.grid_item_text});

        gv.setAdapter(saItem);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // SimpleAdapter reports a row's position as its id, so id runs from 0 to 5; for
                // example, tapping the third cell gives id 2, which opens User_AddressListActivity
                // when the user is logged in.
                if (id < 5) {
                    // A null or empty user id counts as logged out; the tap then opens the login
                    // screen instead of the chosen page.
                    if (AppData.getInstance().user.getUserId() != null
                            && !AppData.getInstance().user.getUserId().equals("")) {
                        Intent i = new Intent(getActivity(),
                                classes[(int) id]);
                        startActivity(i);
                        ActivityTransition.open(getActivity());
                    } else {
                        try {
                            Class<?> clazz = Class
                                    .forName(LoginActivity.class.getName());
                            Intent i = new Intent(getActivity(), clazz);
                            startActivity(i);
                            ActivityTransition.present(getActivity());
                        } catch (ClassNotFoundException e) {
                            // The class is resolved from its own name, so this branch only prints
                            // the trace.
                            e.printStackTrace();
                        }
                    }
                } else {
                    logout();
                }
            }
        });
    }

    @SuppressLint("InlinedApi")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must come before refreshUserInfo, which sets visibility and listeners on these two
        // buttons and would otherwise hit null fields.
        rightActionButton = (Button) getActivity().findViewById(R.id.actionbar_rightbtn);
        favorButton4 = (ImageButton) getActivity().findViewById(R.id.actionbar_favorbtn);
        refreshUserInfo();
    }

    private void logout() {
        // Replacing the user with a blank User makes every later user-id check read as logged out.
        AppData.getInstance().user = new User();

        // The two stored preference values are blanked and committed, so they do not survive a
        // restart.
        com.norrolio.arad.Arad.Preferences.put("_mm", "");
        com.norrolio.arad.Arad.Preferences.put("_pp", "");
        com.norrolio.arad.Arad.Preferences.commit();

        // Also drops the social-login access tokens.
        socialLogin.cleanAllAccessToken();

        // Redraws the header and action bar in the logged-out state before the tip is shown.
        refreshUserInfo();
        ToastUtil.showTip(getActivity(), "帐号已经退出");
    }

    /**
     * 更新用户数据
     */
    private void refreshUserInfo() {
        // Reads everything from AppData's current user; a null nickname or login name shows as
        // empty text, and the point value is turned into a string by concatenation.
        User user = AppData.getInstance().user;
        userNameView.setText(user.getNickname() == null ? "" : user.getNickname());
        userIdView.setText(user.getLoginName() == null ? "":user.getLoginName());
        scoreView.setText(AppData.getInstance().user.getPoint()+ "");

        if(AppData.getInstance().user.getPhoto()!=null){
            // Loads the photo with icon_header as the placeholder; when there is no photo, the
            // placeholder is set directly.
            com.norrolio.arad.Arad.Images.load(""+AppData.getInstance().user.getPhoto(), headerIcon, R.drawable.icon_header);
        }else {
            headerIcon.setImageResource(R.drawable.icon_header);
        }

        // Same non-empty user-id test as the grid click; both branches set the same three views to
        // opposite visibility, so each call fully replaces the previous state.
        if (AppData.getInstance().user.getUserId() != null
                && !AppData.getInstance().user.getUserId().equals("")) { // 说明已经登陆

            rightActionButton.setVisibility(View.GONE);

            scoreView.setVisibility(View.VISIBLE);
            scoreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(),
                            MyScoreActivity.class);
                    startActivity(i);
                    ActivityTransition.open(getActivity());
                }
            });

            // Becomes the chat entry; its visibility is what refreshHandler checks before showing
            // the red dot.
            favorButton4.setVisibility(View.VISIBLE);
            favorButton4.setImageResource(R.drawable.action_bar_chat);
            favorButton4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击时隐藏红点
                    noticeView.setVisibility(View.GONE);

                    User user = AppData.getInstance().user;
                    // Login is checked again at tap time, because AppData's user may have changed
                    // since this listener was attached.
                    if (user != null && user.getUserId() != null
                            && !user.getUserId().equals("")) {


                        // Without a chat SDK instance, a network-error toast is shown instead of
                        // opening the chat list.
                        if (RongIM.getInstance() != null) {
                            startActivity(new Intent(getActivity(),
                                    RongChatListActivity.class));
                            ActivityTransition.present(getActivity());

                        } else {
                            ToastUtil.showToast(getActivity().getApplicationContext(),
                                    getResources().getString(R.string.codeChatNetException));
                        }

                    } else {
                        ToastUtil.showToast(getActivity(), "");
                    }
                }
            });

        } else {
            //显示登录按钮
            favorButton4.setVisibility(View.GONE);
            // Logged out: the right button opens LoginActivity with request code 0, and
            // onActivityResult answers that code by calling refreshUserInfo again.
            rightActionButton.setVisibility(View.VISIBLE);
            scoreView.setVisibility(View.GONE);
            rightActionButton.setText("");
            rightActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(),
                            LoginActivity.class);
                    intent.putExtra("tag_form", "login");
                    // Started from the fragment, so the result comes back to this fragment's
                    // onActivityResult.
                    IndexConsumerFragment.this.startActivityForResult(intent, 0);
                    ActivityTransition.present(getActivity());
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Forwarded before the result-code check, so the cropper also sees cancelled results.
        if (cropHelper != null) cropHelper.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK goes on: request 2 uploads the bitmap currently shown in headerIcon with
        // the loading indicator on, and request 0 (login) redraws the user info.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == 2) {
                Bitmap image = ((BitmapDrawable) headerIcon.getDrawable()).getBitmap();

                photoUploader.setImage(image);
                showLoading(true);
                photoUploader.upload();
            }

            if (requestCode == 0) {
                refreshUserInfo();
            }
        }
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.nav_indexD);
    }

    @Override
    protected boolean shouldShowRightButton(Button button2) {

        // Picks the button's action with the same login test: logout when logged in, otherwise
        // LoginActivity with request code 0; returning true keeps the button shown in both cases.
        if (AppData.getInstance().user.getUserId() != null
                && !AppData.getInstance().user.getUserId().equals("")) { // 说明已经登陆
            button2.setText("");
            button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    logout();
                }
            });
        } else {
            button2.setText("");
            button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(),
                            LoginActivity.class);
                    intent.putExtra("tag_form", "login");
                    startActivityForResult(intent, 0);
                    ActivityTransition.present(getActivity());
                }
            });
        }

        return true;
    }

    @Override
    public void onRequestSuccess(int tag) {
        // Results that arrive while the fragment is not resumed are dropped, and the loading
        // indicator is left as it is.
        if (!isResumed()) return;

        showLoading(false);

        if (tag == 0) { //头像上传
            ToastUtil.showTip(getActivity(), "");
        }
    }

    @Override
    public void onRequestFailure(String msg, int tag) {
        if (!isResumed()) return;
        // A failure only hides the loading indicator; no message is shown.
        showLoading(false);
    }

    @Override
    protected boolean shouldShowLeftButton(ImageButton leftButton) {
        // The left button is shown only in the special main style, where it acts as Back.
        if (UiUtils.isSpecialMainStyle()) {
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
            return true;
        }

        return false;
    }
}
