/*
 * Records a Throwable as an LExceptionParam. build prints the full stack trace into an in-memory
 * buffer and stores it as text. It then adds the exception's toString, an event time shifted by
 * the configured deviation, and the device, user and session fields from LogConfig before
 * DataStrategy.Record receives it.
 */
package com.jalsalia.sdk.viplog;

import com.jalsalia.sdk.viplog.mechanism.DataStrategy;
import com.jalsalia.sdk.viplog.param.LExceptionParam;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class CpError
{

    public static void summit(Throwable throwable)
    {
        LExceptionParam param = build(throwable);
        DataStrategy.Record(param);
    }

    private static LExceptionParam build(Throwable throwable)
    {
        LExceptionParam param = new LExceptionParam();
        ByteArrayOutputStream baos = null;
        PrintStream ps = null;
        try
        {
            baos = new ByteArrayOutputStream();
            ps = new PrintStream(baos);
            throwable.printStackTrace(ps);
            byte[] data = baos.toByteArray();
            // The bytes are decoded with the platform default charset.
            param.stack_trace = new String(data);
            // toString gives the class name, followed by the message when there is one.
            param.exception_type = throwable.toString();
        } catch (Exception e)
        {
            // If capturing fails, the streams are closed here, and the record is still sent
            // without the stack trace or type.
            try
            {
                if (ps != null)
                {
                    ps.close();
                }
                if (baos != null)
                {
                    baos.close();
                }
            } catch (Exception e1)
            {
            }
        }
        param.event_time = Long.toString(System.currentTimeMillis() + LogConfig.self().getTime_deviation());
        param.mid = LogConfig.self().getMid();
        param.vipruid = formalValue(LogConfig.self().getUserID());
        param.user_group = formalValue(LogConfig.self().user_group);
        param.session_id = LogConfig.self().session_id;
        return param;

    }

    private static String formalValue(String value)
    {
        if (value == null || value.length() <= 0) return null;
        return value;
    }

}
