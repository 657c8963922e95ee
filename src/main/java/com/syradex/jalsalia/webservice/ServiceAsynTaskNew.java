/*
 * Variant of ServiceAsynTask whose execute() arguments are passed to callService. It keeps the
 * same split between the background and UI threads and the same errorCode dispatch. Here an
 * AssertionError is printed but leaves errorCode at -1, so, like a client-side BizException, it
 * reaches runWithResult with a null result.
 */
package com.syradex.jalsalia.webservice;

import android.os.AsyncTask;

import com.google.gson.JsonParseException;
import com.syradex.jalsalia.exception.BizException;

import java.io.IOException;

/**
 * Same error codes as ServiceAsynTask, except 3, which cannot occur because JalsaLiaException is
 * not caught. The arguments given to execute() are passed on to callService.
 */
public abstract class ServiceAsynTaskNew<T> extends AsyncTask<Object, Void, T> {

    /**
     * Starts at -1, which onPostExecute reads as success, so any failure path that does not assign
     * this field is dispatched to runWithResult.
     */
    private int errorCode = -1;

    @Override
    protected T doInBackground(Object... params) {
        try{
            return callService(params);
        }catch (IOException e){
            errorCode = 0;
            e.printStackTrace();
        }catch (AssertionError e){
            e.printStackTrace();
        }catch (JsonParseException e){
            errorCode = 2;
            e.printStackTrace();
        }catch (BizException e){
            if(e.isServerError()){
                errorCode = 1;
            }else if(!e.isClientError()){
                errorCode = 0;
            }
        }
        return null;
    }


    @Override
    protected void onPostExecute(T result) {
        if(errorCode == -1){
            try {
                runWithResult(result);
            } catch (Exception e) {
                try {
                    // A throwing runWithResult is followed by runWithError with -100 and the same
                    // result.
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



    /**
     * params are the objects passed to execute(); their number and types are left to the subclass.
     */
    protected abstract T callService(Object... params) throws IOException, JsonParseException, AssertionError, BizException;

    protected abstract void runWithResult(T result) throws Exception;

    protected abstract void runWithError(T result,int iErrorCode) throws Exception;
}
