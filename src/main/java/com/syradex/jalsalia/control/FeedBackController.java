/*
 * Sends feedback text for the current user: each call reads the token and secret from Session and
 * hands them, with the callback, to FeedBackCreator's manager.
 */
package com.syradex.jalsalia.control;

import com.syradex.jalsalia.custom.FeedBackCreator;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.session.Session;

public class FeedBackController {
	/**
	 * Sends the text as the logged-in user's feedback.
	 */
	public void commitFeedBack(String content, VipAPICallback callback) {
		FeedBackCreator.getFeedBackManager().commitFeedBack(content, Session.getUserEntity().getUserToken(),
				Session.getUserEntity().getUserSecret(), callback);
	}
}
