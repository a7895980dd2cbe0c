/*
 * Gate for the actions that need a signed-in user (posting and replying in the forum, forum
 * favourites, the forum user centre): a user counts as signed in when AppData holds one with a
 * user id. Otherwise the user is sent to the login screen and the action does not go ahead.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.User;
import com.zx.chayejiaoyipingtai2016011200003.library.user.LoginActivity;

public class LoginChecker {

	/**
	 * True when a user is signed in; otherwise opens LoginActivity and answers false.
	 */
	public static boolean isLoggedIn(Activity activity) {
		User user = AppData.getInstance().user;
		if (user != null && !StringUtils.isEmpty(user.getUserId())) {
			return true;
		}
		activity.startActivity(new Intent(activity, LoginActivity.class));
		ActivityTransition.animateLogin(activity);
		return false;
	}
}
