package com.syradex.jalsalia.control;

import com.syradex.jalsalia.custom.RevokeTokenCreator;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.session.Session;

public class RevokeTokenController {
	/**
	 * Revokes the token held now, so a logout right after the call does not change what is sent.
	 */
	public void revokeToken(VipAPICallback callback) {
		RevokeTokenCreator.getRevokeTokenManager().revokeToken(Session.getUserEntity().getUserToken(), callback);
	}
}
