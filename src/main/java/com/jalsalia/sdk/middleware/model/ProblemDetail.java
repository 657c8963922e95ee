package com.jalsalia.sdk.middleware.model;

import com.syradex.jalsalia.customservice.model.entity.QuestionDetail;

/**
 * The help-centre question detail; the app's QuestionDetail holds the same qs_* fields.
 */
public class ProblemDetail extends QuestionDetail {
}
