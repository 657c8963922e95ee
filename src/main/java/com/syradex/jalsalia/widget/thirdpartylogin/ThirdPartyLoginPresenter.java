/*
 * Drives WeChat login for a view through TaskPresenter: wxLogin resets the shared WXLoginHandler
 * and asks it for an authorization code. On success it stores the code and starts the
 * WX_LOGIN_TYPE task, whose onConnection calls the handler's doLogin. onProcessData turns the
 * returned WXLoginResult into a UserTokenResult and hands it, or any failure, to the
 * ThirdPartyLoginCallback set by setThirdpartyLoginListener. Sina and QQ start tasks too, but
 * onConnection returns null for them.
 */
package com.syradex.jalsalia.widget.thirdpartylogin;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.jalsalia.sdk.middleware.model.UserTokenResult;
import com.jalsalia.sdk.presenter.IView;
import com.jalsalia.sdk.presenter.TaskPresenter;
import com.jalsalia.vipmmlogin.WXLoginHandler;

public class ThirdPartyLoginPresenter extends TaskPresenter{

    private Context mContext;
    IWXAPI api;

    /**
     * Action codes given to asyncTask and matched in onConnection and onProcessData; WX_LOGIN_TYPE
     * is also the mCode the callback receives.
     */
    private static final int WX_LOGIN_TYPE = 5;
    private static final int SINA_LOGIN_TYPE = 6;
    private static final int QQ_LOGIN_TYPE = 7;

    private IView wxLogin_view = null;
    private WXLoginHandler wxLoginHandler;
    private ThirdPartyLoginCallback mCallback;

    public ThirdPartyLoginPresenter(Context context,IView view) {

        mContext = context;
        this.wxLogin_view = view;
        api=WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
    }

    @Override
    public Object onConnection(int action, Object... params) throws Exception {
        Object obj = null;


        switch (action) {

            case WX_LOGIN_TYPE:
                // wxLoginHandler is set only in wxLogin, so this action must follow a wxLogin
                // whose code listener reached doWXLogin.
                obj = wxLoginHandler.doLogin(1);
                break;
        }

        return obj;
    }

    public interface IThirdPartyLosinView extends IView {

    }

    @Override
    public void onProcessData(int action, Object data, Object... params) throws Exception{

        // A null result, which onConnection returns for any action other than WX_LOGIN_TYPE, is
        // reported through onException and skips super.onProcessData.
        if (data == null) {
            onException(action, new Exception("无数据"), params);
            return;
        }

        switch (action) {

            case WX_LOGIN_TYPE:

                // Copies the token id, secret and user id into a UserTokenResult; the shared
                // handler is cleared after the callback so the next wxLogin starts fresh.
                WXLoginHandler.WXLoginResult result1 = (WXLoginHandler.WXLoginResult) data;
                UserTokenResult result2 = new UserTokenResult();
                result2.setTokenId(result1.tokenId);
                result2.setTokenSecret(result1.tokenSecret);
                result2.setUserId(result1.userId);

                if (mCallback != null) {

                    mCallback.onBack(WX_LOGIN_TYPE, result2, null);
                }

                WXLoginHandler.clear();
                break;
        }

        super.onProcessData(action, data, params);

    }



    @Override
    public void onException(int action, Exception exception, Object... params) {

        // Failures go only to the callback, with a null result; when no listener is set they are
        // dropped.
        if (mCallback != null){

            mCallback.onBack(action, null, exception);
        }
    }

    @Override
    public IView getView() {
        return wxLogin_view;
    }


    /***
     * 微信登录
     */
    public void wxLogin(){

        // Clears the shared handler before creating one with the code listener, then requests the
        // code; a null code goes to getCodeFail instead of starting the login task.
        WXLoginHandler.clear();
        wxLoginHandler = WXLoginHandler.getInstance(mContext,"YOUR_WX_APP_ID",null,
                new WXLoginHandler.WXGetCodeLisener() {
                    @Override
                    public void onResult(String code) {
                        System.out.println("getcode完成" + code);
                        if (code!=null){
                            WXLoginHandler.getInstance().setCode(code);
                            doWXLogin();}
                        else{
                            getCodeFail();
                        }

                    }
                });
        wxLoginHandler.getCode();
    }

    /***
     * 发送微信登录请求
     */
    private void doWXLogin(){

        asyncTask(WX_LOGIN_TYPE);
    }

    /***
     * 新浪登录
     */
    public void sinaLogin(){

        asyncTask(SINA_LOGIN_TYPE);
    }

    /***
     * qq登录
     */
    public void qqLogin(){

        asyncTask(QQ_LOGIN_TYPE);
    }



    /***
     * 获取微信code失败
     */
    protected void getCodeFail(){

        // Reports the failed code request under WX_LOGIN_TYPE with a null result.
        if (mCallback != null){

            Exception exception = new Exception("获取微信CODE失败");

            mCallback.onBack(WX_LOGIN_TYPE, null, exception);
        }
    }


    public interface ThirdPartyLoginCallback {

        public void onBack(int mCode, UserTokenResult result, Exception exception);
    }


    public void setThirdpartyLoginListener(ThirdPartyLoginCallback callback) {

        // Set this before wxLogin; results that arrive while it is null are discarded.
        this.mCallback = callback;
    }

    /***
     * 判断是否有安装微信
     */
    public static boolean isWXExist(Context context) {

        // Returns true only when the package manager finds com.tencent.mm; a null context or any
        // lookup exception yields false.
        if (context == null) {

            return false;
        }

        boolean temp = false;

        try {
            context.getPackageManager().getPackageInfo(
                    "com.tencent.mm", PackageManager.GET_SHARED_LIBRARY_FILES);
            temp = true;

        } catch (PackageManager.NameNotFoundException e) {

            temp = false;
        } catch (Exception te) {
            // 逻辑出错
            temp = false;
        }

        return temp;
    }

}
