/*
 * Builds the company user's home page from the shared AppData user: a profile header, four
 * order-count tiles, a menu grid and action bar buttons, all filled in by refreshUserInfo. Login
 * state decides the buttons. With a non-empty user id, the action bar shows a chat button and the
 * right button logs out; otherwise both lead to LoginActivity, whose result for request 0 triggers
 * another refresh. Incoming RongIM messages are posted to a static Handler that shows an unread
 * notice beside the chat button. Head image upload results return through the RequestCallback
 * methods, which ignore them while the fragment is not resumed.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.sociallogin.BaiduSocialLogin;
import com.norrolio.arad.widget.crop.ImageCropper;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyFragment;
import com.zx.chayejiaoyipingtai2016011200003.base.widget.LineGridView;
import com.zx.chayejiaoyipingtai2016011200003.chat.RongChatListActivity;
import com.zx.chayejiaoyipingtai2016011200003.entity.User;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import unnamed.ActivityTransition;
import unnamed.CompanyMenuAdapter;
import unnamed.HeadImageUpload;
import unnamed.RequestCallback;
import unnamed.ToastUtil;
import unnamed.UiUtils;

public class IndexCompanyFragment extends MyFragment implements
		View.OnClickListener, RequestCallback {
	/**
	 * Used only by logout, to drop third-party access tokens.
	 */
	private BaiduSocialLogin socialLogin;
	/**
	 * Uploads the header bitmap in onActivityResult for request 2, and its results come to
	 * onRequestSuccess and onRequestFailure.
	 */
	private HeadImageUpload photoPresenter;
	private ImageCropper cropHelper;

	private ImageView headerIcon;
	private TextView companyNameText;
	private TextView userIdText;
	private TextView creditRatingText;// 信用等级

	private TextView paymentSumText;// 待付款数量
	private TextView sendSumText;// 待发货数量
	private TextView takeSumText;// 待收货数量
	private TextView evalSumText;// 待评价数量
	private RelativeLayout unpaidOrderLayout;
	private RelativeLayout paidOrderLayout;
	private RelativeLayout shippedOrderLayout;
	private RelativeLayout receivingOrderLayout;
	/**
	 * These action bar views belong to the host activity, so they are looked up in
	 * onActivityCreated rather than onViewCreated.
	 */
	private Button rightButton2;
	private ImageButton favorButton3;

	private TextView noticeText;
	private CompanyMenuAdapter gridAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		photoPresenter = new HeadImageUpload(this);
		socialLogin = BaiduSocialLogin.getInstance(getActivity(), "");
		gridAdapter = new CompanyMenuAdapter(getActivity());

		// Created in onCreate, which runs before onViewCreated registers the RongIM listener that
		// posts to this handler.
		messageHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// what 0 is the code the RongIM listener uses. The notice shows only while the
				// chat button is visible, and refreshUserInfo makes that button visible only for a
				// logged-in user.
				if (msg.what == 0) {
					if (favorButton3.isShown()) {
						noticeText.setVisibility(View.VISIBLE);
					} else {
						noticeText.setVisibility(View.GONE);
					}

				}
			}

		};
	}

	/**
	 * Static, so each new fragment instance replaces the handler that the listener posts to.
	 */
	private static Handler messageHandler = null;

	private void registerMessageListener() {
		// When RongIM.getInstance() is null, no listener is set and the unread notice never
		// appears.
		if (RongIM.getInstance() != null) {
			RongIM.getInstance().setReceiveMessageListener(
					new RongIM.OnReceiveMessageListener() {

						@Override
						public void onReceived(RongIMClient.Message message, int count) {
							Message msg = new Message();
							msg.arg1 = count;
							msg.what = 0;
							messageHandler.sendMessage(msg);
						}
					});
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.index_company_activity, container,
				false);
	}

	/**
	 * Indexed by grid position: entries 0 to 7 open these screens in this order, so for example
	 * position 7 opens ChangePasswordActivity.
	 */
	private final static Class<?>[] menuClicks = new Class[] {
			MyProductListActivity.class, MyWantListActivity.class,
			SaleStatisticActivity.class, MyProduct_CommentListActivity.class,
			MyInformationActivity.class, MyQRCodeActivity.class,
			MyFavoriteActivity.class, ChangePasswordActivity.class };

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		headerIcon = (ImageView) view.findViewById(R.id.header_icon);
		companyNameText = (TextView) view.findViewById(R.id.index_user_name);
		userIdText = (TextView) view.findViewById(R.id.index_user_userid);
		creditRatingText = (TextView) view.findViewById(R.id.index_user_level);

		paymentSumText = (TextView) view
				.findViewById(R.id.company_order_payment_sum);
		sendSumText = (TextView) view.findViewById(R.id.company_order_send_sum);
		takeSumText = (TextView) view.findViewById(R.id.company_order_take_sum);
		evalSumText = (TextView) view.findViewById(R.id.company_order_eval_sum);

		unpaidOrderLayout = (RelativeLayout) view
				.findViewById(R.id.company_order_1);
		paidOrderLayout = (RelativeLayout) view
				.findViewById(R.id.company_order_2);
		shippedOrderLayout = (RelativeLayout) view
				.findViewById(R.id.company_order_3);
		receivingOrderLayout = (RelativeLayout) view
				.findViewById(R.id.company_order_4);
		unpaidOrderLayout.setOnClickListener(this);
		paidOrderLayout.setOnClickListener(this);
		shippedOrderLayout.setOnClickListener(this);
		receivingOrderLayout.setOnClickListener(this);
		registerMessageListener();

		LineGridView menuGridView = (LineGridView) view
				.findViewById(R.id.GridView);
		menuGridView.setAdapter(gridAdapter);
		menuGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions 0 to 7 map to menuClicks; any higher position is the logout entry,
				// after which the adapter is told to redraw.
				if (position < 8) {
					// A null or empty user id counts as logged out and sends the user to login
					// instead.
					if (AppData.getInstance().user.getUserId() == null
							|| AppData.getInstance().user.getUserId().equals(
									"")) {
						try {
							Intent intent = new Intent(getActivity(),
									Class.forName(LoginActivity.class.getName()));
							startActivity(intent);
							ActivityTransition.openModal(getActivity());
						} catch (ClassNotFoundException e) {
							e.printStackTrace();
						}
					} else {
						// The first two entries also require the audit flag to equal "1";
						// otherwise the user_disable_audit string is shown as a toast and nothing
						// opens.
						if ((position == 0 || position == 1)
								&& !AppData.getInstance().user.getAudit()
										.equals("1")) {
							ToastUtil.showToast(getActivity(),
									getString(R.string.user_disable_audit));
						} else {
							Intent intent = new Intent(getActivity(),
									menuClicks[position]);
							startActivity(intent);
							ActivityTransition.openForward(getActivity());
						}
					}
				} else {
					logout();
					gridAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	@SuppressLint("InlinedApi")
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		rightButton2 = (Button) getActivity().findViewById(
				R.id.actionbar_rightbtn);
		favorButton3 = (ImageButton) getActivity().findViewById(
				R.id.actionbar_favorbtn);
		noticeText = (TextView) getActivity().findViewById(
				R.id.actionbar_notice);
		// Runs after the action bar views are found, because refreshUserInfo writes to them.
		refreshUserInfo();
	}

	/**
	 * 注销
	 */
	private void logout() {
		// Replacing the shared user is what logs out, because every login check reads
		// AppData.getInstance().user.
		AppData.getInstance().user = new User();

		// Clears the two stored preference values, and commit writes both changes.
		com.norrolio.arad.Arad.Preferences.put("_mm", "");
		com.norrolio.arad.Arad.Preferences.put("_pp", "");
		com.norrolio.arad.Arad.Preferences.commit();

		// 第三方登录退出
		socialLogin.cleanAllAccessToken();
		// Refreshes afterwards so the header and buttons switch to the logged-out layout.
		refreshUserInfo();

		ToastUtil.showMessage(getActivity(), "帐号已经退出");
	}

	/**
	 * 根据登录信息(AppData.getInstance().user)刷新用户信息
	 */
	private void refreshUserInfo() {
		User mUser = AppData.getInstance().user;
		// A null company, login name or rating is replaced before display, while the four order
		// counts are passed straight through.
		companyNameText.setText(mUser.getCompany() == null ? "" : mUser
				.getCompany());
		userIdText.setText(mUser.getLoginName() == null ? "" : mUser
				.getLoginName());
		creditRatingText
				.setText("             "
						+ (mUser.getCreditRating() == null ? ""
								: mUser.getCreditRating()));

		paymentSumText.setText(mUser.getUnpaid());
		sendSumText.setText(mUser.getPaid());
		takeSumText.setText(mUser.getShipped());
		evalSumText.setText(mUser.getReceiving());

		// Without a photo, the default header icon is set directly. With a photo, the image is
		// loaded from the photo value with icon_header passed as the default.
		if (AppData.getInstance().user.getPhoto() != null) {
			com.norrolio.arad.Arad.Images.load(""
					+ AppData.getInstance().user.getPhoto(),
					headerIcon, R.drawable.icon_header);
		} else {
			headerIcon.setImageResource(R.drawable.icon_header);
		}
		// Logged in: hide the login button, show the credit rating and turn the favor button into
		// the chat entry.
		if (AppData.getInstance().user.getUserId() != null
				&& !AppData.getInstance().user.getUserId().equals("")) {
			rightButton2.setVisibility(View.GONE);
			creditRatingText.setVisibility(View.VISIBLE);

			favorButton3.setVisibility(View.VISIBLE);
			favorButton3.setImageResource(R.drawable.action_bar_chat);

			favorButton3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The notice is cleared on every tap, even when chat then cannot open.
					noticeText.setVisibility(View.GONE);
					User user;
					// The user is checked again at tap time because logout can replace it after
					// this listener was set.
					if ((user = AppData.getInstance().user) == null
							|| user.getUserId() == null
							|| user.getUserId().equals("")) {
						ToastUtil.showToast(getActivity(), "");
						return;
					}
					if (RongIM.getInstance() != null) {
						startActivity(new Intent(getActivity(),
								RongChatListActivity.class));
						ActivityTransition.openModal(getActivity());
					} else {
						ToastUtil
								.showToast(getActivity().getApplicationContext(),
										getResources()
												.getString(
														R.string.codeChatNetException));
						return;
					}
				}
			});
		} else {
			// Logged out: show the login button, which starts LoginActivity for request 0 so that
			// onActivityResult refreshes this page.
			favorButton3.setVisibility(View.GONE);
			rightButton2.setVisibility(View.VISIBLE);

			creditRatingText.setVisibility(View.GONE);
			rightButton2.setText("");
			rightButton2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							LoginActivity.class);
					intent.putExtra("tag_form", "login");
					startActivityForResult(intent, 0);
					ActivityTransition.openModal(getActivity());
				}
			});
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The crop helper, when set, sees every result before the request codes below are checked.
		if (cropHelper != null) {
			cropHelper.onActivityResult(requestCode, resultCode, data);
		}

		if (resultCode == Activity.RESULT_OK) {
			// 上传头像
			if (requestCode == 2) {
				// Request 2 uploads whatever bitmap the header view holds at this point, and the
				// cast requires it to be a BitmapDrawable.
				Bitmap bmp = ((BitmapDrawable) headerIcon.getDrawable())
						.getBitmap();
				photoPresenter.setImage(bmp);
				showLoading(true);
				photoPresenter.upload();
			}

			// Request 0 is the login started from the right buttons, and a successful login
			// redraws the page.
			if (requestCode == 0) {
				refreshUserInfo();
			}
		}
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.nav_indexD);
	}

	/**
	 * Always returns true so the button shows, and its action is chosen by the login state at the
	 * moment this is called.
	 */
	@Override
	protected boolean shouldShowRightButton(final Button rightButton) {
		if (AppData.getInstance().user.getUserId() != null
				&& !AppData.getInstance().user.getUserId().equals("")) {
			rightButton.setText("");
			rightButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					logout();
				}
			});
		} else {
			rightButton.setText("");
			rightButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							LoginActivity.class);
					intent.putExtra("tag_form", "login");
					startActivityForResult(intent, 0);
					ActivityTransition.openModal(getActivity());
				}
			});
		}

		return true;
	}

	@Override
	public void onRequestSuccess(int code) {
		// Results that arrive after the fragment is paused are dropped, so no toast or loading
		// change reaches a hidden page.
		if (!isResumed()) {
			return;
		}
		showLoading(false);
		switch (code) {
		case 0:
			ToastUtil.showMessage(getActivity(), "");
			break;
		}
	}

	@Override
	public void onRequestFailure(String msg, int code) {
		if (!isResumed()) {
			return;
		}
		showLoading(false);
	}

	@Override
	protected boolean shouldShowLeftButton(ImageButton leftButton) {
		// The back button is shown only in the special main style, where it forwards to the
		// activity's back handling.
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

	/**
	 * Handles the four order tiles: each puts its status in the orderStatus extra for
	 * CompanyOrderActivity, which hands it to the seller order list.
	 */
	@Override
	public void onClick(View v) {
		User user = AppData.getInstance().user;
		// Uses the same login test as the grid: a null or empty id opens LoginActivity instead.
		if (user.getUserId() != null && !user.getUserId().equals("")) {
			Intent intent = new Intent(getActivity(),
					CompanyOrderActivity.class);
			if (v == unpaidOrderLayout) {
				intent.putExtra("orderStatus", "order_unpaid");
			} else if (v == paidOrderLayout) {
				intent.putExtra("orderStatus", "order_paid");
			} else if (v == shippedOrderLayout) {
				intent.putExtra("orderStatus", "order_shipped");
			} else if (v == receivingOrderLayout) {
				intent.putExtra("orderStatus", "order_receiving");
			}
			startActivity(intent);
			ActivityTransition.openForward(getActivity());
		} else {
			try {
				Intent intent = new Intent(getActivity(),
						Class.forName(LoginActivity.class.getName()));
				startActivity(intent);
				ActivityTransition.openModal(getActivity());
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
	}
}
