/*
 * Response type whose data is a single ShareBean that describes what to share.
 */
package com.jalsalia.purchase.shareagent.model.result;

import com.synerel.sdk.api.BaseResult;
import com.jalsalia.purchase.shareagent.model.entity.ShareBean;

public class ShareContentResult extends BaseResult<ShareBean> {
}
