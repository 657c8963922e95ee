/*
 * A result that pairs a code string with a ProblemDetail; both are read-only through getters.
 */
package com.jalsalia.sdk.middleware.model;

public class ProblemDetailResult extends BaseResult {
    private String code;
    private ProblemDetail result;

    public String getCode() {
        return code;
    }

    public ProblemDetail getResult() {
        return result;
    }
}
