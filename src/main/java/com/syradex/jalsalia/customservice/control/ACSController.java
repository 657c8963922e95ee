/*
 * Thin pass-through layer that the activities call; each method forwards its arguments and
 * callback unchanged to the shared ACSManager from ACSCreator, which builds and sends the request.
 */
package com.syradex.jalsalia.customservice.control;

import com.syradex.jalsalia.customservice.ACSCreator;
import com.synerel.sdk.api.VipAPICallback;

public class ACSController {

	public void getACSOrderByLevel(VipAPICallback callback) {
		ACSCreator.getACSManager().getACSOrderByLevel(callback);
	}

	public void getSecondLevelQuestion(String qsPid, VipAPICallback callback) {
		ACSCreator.getACSManager().getSecondLevelQuestion(qsPid, callback);
	}

	public void getQuestionDetail(String qsId, VipAPICallback callback) {
		ACSCreator.getACSManager().getQuestionDetail(qsId, callback);
	}
}
