/*
 * Gives service subclasses two HTTP helpers that return the response body as a String.
 * getFromService hands a GET to BaseAPI and returns null if that call throws. postOnService sends
 * the data as a UTF-8 body and retries once on an unsuccessful response. If the retry also fails,
 * it throws BizException carrying the status code.
 */
package com.syradex.jalsalia.webservice;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.exception.BizException;
import com.synerel.sdk.download.HttpHelper;
import com.jalsalia.sdk.middleware.api.BaseAPI;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;

public abstract class BaseService {


    protected String getFromService(String url) throws MalformedURLException, IOException, BizException {
        String result = null;
        try {
            // Any exception is printed and swallowed, so on failure callers get null instead of an
            // exception.
            result = BaseAPI.doGet(AppContent.getInstance(), url,15000,1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    protected String postOnService(String url, String data) throws MalformedURLException, IOException, BizException {
        System.out.println("***************" + url + " : " + data);
        HttpHelper http = new HttpHelper(data.length());
        try {
            http.createMode().url(url);
            // A unique ID of zero is treated as unset, so the request then goes out without an
            // hwid header.
            if (AppContent.getInstance().getUniqueID() != 0){
                http.header("hwid", String.valueOf(AppContent.getInstance().getUniqueID()));
            }
            http.body(new ByteArrayInputStream(data.getBytes("utf-8"))).send();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = null;

        // A successful response without a body yields an empty String rather than null.
        if (http.isSuccessful()) {
            result = http.getBodyAsString();
            if (result != null) {
                System.out.println("***************" + result);
            } else {
                result = "";
            }
        } else {//try twice
            // The retry reuses the same HttpHelper instead of rebuilding the request.
            http.send();
            if (!http.isSuccessful()) {
                int statusCode = http.getResponseCode();
                throw new BizException(statusCode);
            }
            result = http.getBodyAsString();
            if (result == null) {
                result = "";
            }
        }

        return result;
    }
}
