/*
 * Builds the URL-encoded form bodies and endpoint URLs for the user account API. Each builder
 * starts with an account_type field and adds the fields for one login or verification style. It
 * then appends the shared parameters from RequestParams. Most builders also create a fresh
 * 16-character cr value and store it in AppSession as the client cert, overwriting the value from
 * any earlier call; buildAccountRequest, buildEmptyRequest and buildCodeRequest leave it
 * unchanged. Each URL getter joins the configured host with a fixed path.
 */
package org.melberio.sdk.api;

import android.content.Context;
import android.text.TextUtils;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.melberio.sdk.SdkFacade;
import org.melberio.sdk.util.GlobalConfig;
import org.melberio.sdk.util.RequestParams;

public class RequestBodyFactory {

    public static RequestBody buildKeyRequest(Context context, String id) {
        // The same cr string goes into the body and into AppSession, so both hold one value for
        // this request.
        String cr = RequestParams.randomString(16);
        FormBody.Builder builder = new FormBody.Builder()
                .add("account_type", String.valueOf(11))
                .add("key_need", id)
                .add("cr", cr);

        // A later builder call replaces this stored value, so only the most recent cr is kept.
        AppSession.getInstance().setClientCert(cr);
        // Common parameters are appended after the specific fields, so they follow them in the
        // encoded body.
        RequestParams.addCommonParams(context, builder);
        return builder.build();
    }

    /**
     * build access token request body
     */
    public static RequestBody buildAccessTokenRequest(Context appContext, String tokenValue, String additional) {
        String cr = RequestParams.randomString(16);
        // A null token is sent as an empty access_token field; key_need and the other values are
        // added as given.
        FormBody.Builder builder = new FormBody.Builder()
                .add("account_type", String.valueOf(3))
                .add("access_token", tokenValue==null? "": tokenValue)
                .add("key_need", additional)
                .add("timestamp", String.valueOf(System.currentTimeMillis()))
                .add("cr", cr)
                //启用web webview的标识
                .add("web", String.valueOf(SdkFacade.getWebFlag()));
        AppSession.getInstance().setClientCert(cr);
        RequestParams.addCommonParams(appContext, builder);
        return builder.build();
    }

    public static RequestBody buildMobileRequest(Context context, int accountType, String num, String id, String nationcode) {
        String cr = RequestParams.randomString(16);
        FormBody.Builder builder = new FormBody.Builder()
                .add("account_type", String.valueOf(accountType))
                .add("key_need", id)
                .add("cr", cr);
        // Mobile and nationcode are added unconditionally here, unlike buildAccountRequest, which
        // adds them only when both are non-empty.
        builder.add("mobile", num);
        builder.add("nationcode", nationcode);
        AppSession.getInstance().setClientCert(cr);
        RequestParams.addCommonParams(context, builder);
        return builder.build();
    }

    public static RequestBody buildAccountRequest(
            Context context, int type, String token, String authCode, String mobile, String nationcode, String usr, String pwd, boolean autoRegister) {
        // No cr is generated here, so the client cert in AppSession stays whatever the last
        // builder set.
        FormBody.Builder builder = new FormBody.Builder()
                .add("account_type", String.valueOf(type))
                .add("timestamp", String.valueOf(System.currentTimeMillis()));
        // Each optional credential is added only when non-empty; for example, a call with only
        // mobile and nationcode set sends account_type, timestamp, mobile, nationcode and the
        // common parameters.
        if (!TextUtils.isEmpty(token)) {
            builder.add("access_token", token);
        }
        if(!TextUtils.isEmpty(authCode)){
            //build normal code request
            builder.add("auth_code",authCode);
            // The same auth code is sent under both the auth_code and code names.
            builder.add("code",authCode);
        }
        // Mobile is sent only together with nationcode; if either is empty, neither is added.
        if(!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(nationcode)){
            builder.add("mobile",mobile);
            builder.add("nationcode",nationcode);
        }
        // Email and password also travel as a pair, and auto_register=1 is added only inside this
        // pair, so it is dropped when either is empty even if autoRegister is true.
        if(!TextUtils.isEmpty(usr) && !TextUtils.isEmpty(pwd)){
            builder.add("email", usr);
            builder.add("password", pwd);
            if(autoRegister){
                builder.add("auto_register","1");
            }
        }
        RequestParams.addCommonParams(context, builder);
        return builder.build();
    }


    public static RequestBody buildEmptyRequest(Context context) {
        FormBody.Builder builder = new FormBody.Builder();
        // Produces a body holding only the common parameters.
        builder = RequestParams.addCommonParams(context, builder);
        return builder.build();
    }

    public static final String getLogoutUrl(Context context) {
        // The path is appended with no separator, so if getHost() returns "H/" the result is
        // "H/user/logout"; the same holds for every URL getter here.
        return GlobalConfig.getInstance(context).getHost() + "user/logout";
    }

    public static RequestBody buildTokenRequest(Context context, int accountType, String tokenData, boolean bind, String additionalData) {
        String cr = RequestParams.randomString(16);
        FormBody.Builder builder = new FormBody.Builder()
                .add("account_type", String.valueOf(accountType))
                .add("key_need", additionalData)
                .add("cr", cr)
                .add("token", tokenData);
        // bind=1 is sent only when bind is true; false sends no bind field at all rather than
        // bind=0.
        if (bind) {
            builder.add("bind", "1");
        }
        AppSession.getInstance().setClientCert(cr);
        RequestParams.addCommonParams(context, builder);
        return builder.build();
    }

    public static RequestBody buildCodeRequest(Context context, int accountType, String code, boolean bind) {
        // Neither key_need nor cr is sent, and the session client cert is not touched.
        FormBody.Builder builder = new FormBody.Builder()
                .add("account_type", String.valueOf(accountType))
                .add("code", code);
        if (bind) {
            builder.add("bind", "1");
        }
        RequestParams.addCommonParams(context, builder);
        return builder.build();
    }

    public static final String getLoginUrl(Context context) {
        return GlobalConfig.getInstance(context).getHost() + "user/login";
    }

    public static final String getInfoUrl(Context context) {
        return GlobalConfig.getInstance(context).getHost() + "user/info";
    }

    public static final String getBindUrl(Context context) {
        return GlobalConfig.getInstance(context).getHost() + "user/bind";
    }

    public static final String getRegisterUrl(Context context) {
        return GlobalConfig.getInstance(context).getHost() + "user/register";
    }

    public static final String getVerifyCodeUrl(Context context) {
        return GlobalConfig.getInstance(context).getHost() + "user/verifycode";
    }

    public static final String getDeregisterUrl(Context context){
        return GlobalConfig.getInstance(context).getHost() + "user/deregister";
    }

    /**
     * build auth code request body
     */
    public static RequestBody buildAuthCodeRequest(Context appContext, String code, String additional) {
        String cr = RequestParams.randomString(16);
        // Same field set as buildAccessTokenRequest, but with its own fixed account type and the
        // code sent as auth_code.
        FormBody.Builder builder = new FormBody.Builder()
                .add("account_type", String.valueOf(14))
                .add("auth_code", code)
                .add("key_need", additional)
                .add("timestamp", String.valueOf(System.currentTimeMillis()))
                .add("cr", cr)
                //启用web webview的标识
                .add("web", String.valueOf(SdkFacade.getWebFlag()));;
        AppSession.getInstance().setClientCert(cr);
        RequestParams.addCommonParams(appContext, builder);
        return builder.build();
    }

    /**
     * build access token request body with account type 15
     */
    public static RequestBody buildAccessTokenWebRequest(Context appContext, String tokenValue, String additional) {
        String cr = RequestParams.randomString(16);
        // Identical to buildAccessTokenRequest apart from the fixed account_type value.
        FormBody.Builder builder = new FormBody.Builder()
                .add("account_type", String.valueOf(15))
                .add("access_token", tokenValue==null? "": tokenValue)
                .add("key_need", additional)
                .add("timestamp", String.valueOf(System.currentTimeMillis()))
                .add("cr", cr)
                //启用web webview的标识
                .add("web", String.valueOf(SdkFacade.getWebFlag()));;
        AppSession.getInstance().setClientCert(cr);
        RequestParams.addCommonParams(appContext, builder);
        return builder.build();
    }

    public static final String getRetrieveCookieUrl(Context appContext){
        return GlobalConfig.getInstance(appContext).getHost()+"user/retrive_cookie";
    }

    public static RequestBody buildEmailRequest(Context appContext, int accountType, String username
            , String additional, String password, boolean autoRegister) {
        String cr = RequestParams.randomString(16);
        FormBody.Builder builder = new FormBody.Builder()
                .add("account_type", String.valueOf(accountType))
                .add("key_need", additional)
                .add("cr", cr);
        builder.add("email",username);
        builder.add("password",password);
        // Email and password are always added as given; auto_register=1 is added only when
        // autoRegister is true.
        if(autoRegister){
            builder.add("auto_register","1");
        }
        AppSession.getInstance().setClientCert(cr);
        RequestParams.addCommonParams(appContext, builder);
        return builder.build();
    }

    public static RequestBody buildVerifyCodeRequest(
            Context appContext, String code, int accountType) {
        String cr = RequestParams.randomString(16);
        // Sends the code with a fresh cr but no key_need or timestamp.
        FormBody.Builder builder = new FormBody.Builder()
                .add("account_type", String.valueOf(accountType))
                .add("code", code)
                .add("cr", cr);
        AppSession.getInstance().setClientCert(cr);
        RequestParams.addCommonParams(appContext, builder);
        return builder.build();
    }
}
