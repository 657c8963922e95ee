/*
 * Response type whose data is the list of share scenes, with one ShareSceneBean for each scene.
 */
package com.jalsalia.purchase.shareagent.model.result;

import com.synerel.sdk.api.BaseResult;
import com.jalsalia.purchase.shareagent.model.entity.ShareSceneBean;

import java.util.List;

public class ShareSceneResult extends BaseResult<List<ShareSceneBean>> {

}
