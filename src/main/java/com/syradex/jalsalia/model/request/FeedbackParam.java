/*
 * Feedback request fields: name, source, content and network type, on top of the inherited secret
 * parameters.
 */
package com.syradex.jalsalia.model.request;

import com.syradex.jalsalia.common.XapiBaseSecretParam;

public class FeedbackParam extends XapiBaseSecretParam {
    public String name;
    public String source;
    public String content;
    public String networkType;
}
