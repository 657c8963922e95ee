/*
 * Starts a normal login and, once its callback sees a logged-in session, opens YouCodeActivity
 * with the origin id.
 */
package com.syradex.jalsalia.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syradex.jalsalia.ui.activity.YouCodeActivity;
import com.synerel.sdk.session.Session;
import com.synerel.sdk.session.control.callback.SessionCallback;
import com.synerel.sdk.session.model.entity.UserEntity;

public class YouCodeFlow {
	public static void enterYouCodeActivity(final Context flag, final String originId) {
		Session.startNormalLogin(flag, new SessionCallback() {
			@Override
			public void callback(UserEntity userEntity) {
				// If login did not end in a session, nothing is opened.
				if (Session.isLogin()) {
					Intent intent = new Intent(flag, YouCodeActivity.class);
					intent.putExtra("origin_id", originId);
					// A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity; an
					// Activity adds no flag.
					intent.addFlags((flag instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK));
					flag.startActivity(intent);
				}
			}
		});
	}

}
