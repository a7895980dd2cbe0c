/*
 * Sets the defaults for the app's fragments: every action bar hook returns false and the title is
 * null. It adds two services. One switches the host's view pager touch mode by reflection when the
 * app uses the slide main style. The other routes activity results to a nested child fragment
 * through its MyFragment parent. It also holds a loading dialog in the same way as the activity
 * base class.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.core;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.widget.ProgressHud;
import com.zx.chayejiaoyipingtai2016011200003.entity.AppConfig;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MyFragment extends _MyFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected boolean shouldShowLeftButton(ImageButton leftButton) {
		return false;
	}

	@Override
	protected boolean shouldShowRightButton(Button rightButton) {
		return false;
	}

	@Override
	protected boolean shouldShowFavorButton(ImageButton favorButton) {
		return false;
	}

	@Override
	protected boolean shouldShowShareButton(ImageButton shareButton) {
		return false;
	}

	@Override
	protected boolean shouldShowReviewButton(ImageButton reviewButton) {
		return false;
	}

	@Override
	protected boolean shouldShowSearch(TextView searchEditText) {
		return false;
	}

	@Override
	protected String getTitleText() {
		return null;
	}


	/**
	 * Nothing happens unless the configured main style equals the STYLE_SLIDE name. The host
	 * activity is then searched for a public method changTouchModeForViewPager(int); if it has
	 * none, the exception is printed and nothing else changes.
	 */
	protected void setViewPagerTouchMode(int mode) {
		if (AppData.getInstance().appConfig.getMain_style().equals(
				AppConfig.MainStyle.STYLE_SLIDE.getName()))
		{
			Method method;
			try {
				method = getActivity().getClass().getMethod(
						"changTouchModeForViewPager",
						new Class[] { int.class });
				if (method != null) {
					method.invoke(getActivity(),
							new Object[] { Integer.valueOf(mode) });
				}
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}

	}

	/** The child fragment whose request this fragment started for it. */
	private Fragment resultChild;

	/**
	 * The support library hands a child fragment's result to the top-level fragment that holds
	 * the child's index, so a child starts its request through its parent, which hands it back.
	 */
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		if (getParentFragment() instanceof MyFragment) {
			((MyFragment) getParentFragment()).resultChild = this;
			getParentFragment().startActivityForResult(intent, requestCode);
		} else {
			super.startActivityForResult(intent, requestCode);
		}
	}

	/**
	 * The field is cleared before the child is called, so a new request the child starts from its
	 * callback can record itself again. Nested levels chain: a grandchild records itself in its
	 * parent, whose own startActivityForResult records the parent in the grandparent, and the
	 * result walks back down the same way. Results of the fragment's own requests leave the field
	 * null, so nothing happens here.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultChild != null) {
			Fragment child = resultChild;
			resultChild = null;
			child.onActivityResult(requestCode, resultCode, data);
		}
	}

	ProgressHud loadingDialog;

	public void showLoading(boolean isShow) {

		if (isShow) {
			// 加载中。。。
			loadingDialog = ProgressHud.showProgress(getActivity(), "加载中...",
					true, true, null);

		} else {
			if (loadingDialog != null)
				loadingDialog.dismiss();
		}

	}

}
