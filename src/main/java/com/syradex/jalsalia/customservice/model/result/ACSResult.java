/*
 * Response type for both list requests; its data is a Question list.
 */
package com.syradex.jalsalia.customservice.model.result;

import com.syradex.jalsalia.customservice.model.entity.Question;
import com.synerel.sdk.api.BaseResult;

import java.util.ArrayList;

public class ACSResult extends BaseResult<ArrayList<Question>> {}
