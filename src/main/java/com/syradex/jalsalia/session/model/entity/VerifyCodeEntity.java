/*
 * Read-only holder for the verify_token value inside a reply's data object.
 */
package com.syradex.jalsalia.session.model.entity;

/**
 * "data": {
 * "verify_token": "<verify_token>"
 * }
 */

public class VerifyCodeEntity {
    private String verify_token;

    public String getVerify_token() {
        return verify_token;
    }
}
