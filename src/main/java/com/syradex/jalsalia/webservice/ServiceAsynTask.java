/*
 * Wraps a blocking service call in an AsyncTask. callService runs on a background thread, and its
 * outcome goes to runWithResult or runWithError on the UI thread. doInBackground turns caught
 * exceptions into a code stored in errorCode and returns null. onPostExecute reads that field to
 * choose the callback.
 */
package com.syradex.jalsalia.webservice;

import android.os.AsyncTask;

import com.google.gson.JsonParseException;
import com.syradex.jalsalia.exception.BizException;
import com.jalsalia.sdk.exception.UserTokenErrorException;
import com.jalsalia.sdk.exception.JalsaLiaException;

import java.io.IOException;

/**
 * Error codes: -1 none, 0 IO, a failed assertion or a non-client BizException, 1 server error, 2 JSON parse error, 3
 * user token error, -100 runWithResult threw.
 */
public abstract class ServiceAsynTask<T> extends AsyncTask<Void, Void, T> {

    /**
     * Set in doInBackground and read in onPostExecute; AsyncTask makes the background write
     * visible on the UI thread.
     */
    private int errorCode = -1;

    @Override
    protected T doInBackground(Void... params) {
        try{
            return callService();
        }catch (IOException e){
            errorCode = 0;
            e.printStackTrace();
        }catch (AssertionError e){
            errorCode = 0;
            e.printStackTrace();
        }catch (JsonParseException e){
            errorCode = 2;
            e.printStackTrace();
        }catch (BizException e){
            // A client-error BizException matches neither branch, so errorCode stays -1, nothing
            // is printed, and runWithResult receives null.
            if(e.isServerError()){
                errorCode = 1;
            }else if(!e.isClientError()){
                errorCode = 0;
            }
        }catch (JalsaLiaException e){
            // Other JalsaLiaException types keep errorCode at -1 as well.
            if(e instanceof UserTokenErrorException){
                errorCode = 3;
            }
            e.printStackTrace();
        }
        return null;
    }


    @Override
    protected void onPostExecute(T result) {
        // This is the success path, but result can still be null, as in the BizException case
        // above.
        if(errorCode == -1){
            try {
                runWithResult(result);
            } catch (Exception e) {
                try {
                    // If the success callback throws, runWithError gets the same result with -100
                    // before the original exception is printed.
                    runWithError(result, -100);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                e.printStackTrace();
            }
        }else{
            try {
                runWithError(result,errorCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }



    protected abstract T callService() throws IOException, JsonParseException, AssertionError, BizException, JalsaLiaException;

    protected abstract void runWithResult(T result) throws Exception;

    protected abstract void runWithError(T result,int iErrorCode) throws Exception;
}
