package com.jalsalia.sdk.viplog.param;

/**
 * An error log record; its public fields are what is stored and sent.
 */
public class LExceptionParam {
    public String exception_type;
    public String stack_trace;
    public String event_time;
    public String mid;
    public String vipruid;
    public String user_group;
    public String session_id;
}
