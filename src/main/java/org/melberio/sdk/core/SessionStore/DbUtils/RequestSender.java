/*
 * Sends the SDK's account and session requests and hands each result back through a callback.
 * Every public method builds one request from RequestFactory, sets a URL and form body from
 * RequestBodyFactory, method code 17, the caller's Listener2 and a parser, adds interceptors and
 * executes it. None returns a value: success and failure reach the caller only through the
 * listener. The only shared state is the Context, which every builder, body, parser and
 * interceptor receives. The later login methods delegate to earlier methods or to the private
 * sendLogin overloads, and those overloads always add both a CookieInterceptor and a
 * ResponseCookieInterceptor.
 */
package org.melberio.sdk.core.SessionStore.DbUtils;

import android.content.Context;
import android.text.TextUtils;
import org.melberio.sdk.Callback2.HttpClientHolder;
import org.melberio.sdk.Callback2.RequestFactory;
import org.melberio.sdk.net.api.Listener2;
import org.melberio.sdk.net.api.RequestBuilder;
import org.melberio.sdk.SdkFacade;
import org.garrobex.account.sdk.model.Account2;
import org.melberio.sdk.core.model.SessionInfo;
import org.melberio.sdk.api.CookieAccountLoader;
import org.melberio.sdk.api.CookieInterceptor;
import org.melberio.sdk.api.RequestBodyFactory;
import org.melberio.sdk.api.JsonSerializer;
import org.melberio.sdk.api.ResponseCookieHandler;
import org.melberio.sdk.api.ResponseCookieInterceptor;
import org.melberio.sdk.api.SessionParser;
import org.melberio.sdk.core.api.Deserializer.CookieRepository;
import org.melberio.sdk.core.api.Deserializer.CookieResponseParser;

public class RequestSender {
    /**
     * Passed to every factory, parser and interceptor. It is set once in the constructor and never
     * reassigned inside this class.
     */
    Context context;

    public RequestSender(Context context) {
        this.context = context;
    }

    public void getAccount(Listener2<Account2> listener) {
        // Sends an empty body to the retrieve-cookie URL. CookieAccountLoader turns the reply into
        // the Account2 for the listener, and the two interceptors are added in this order,
        // CookieInterceptor then ResponseCookieHandler.
        RequestBuilder requestBuilder = RequestFactory.with(context)
                .newBuilder();
        requestBuilder.setUrl(RequestBodyFactory.getRetrieveCookieUrl(context));
        requestBuilder.setMethod(17);
        requestBuilder.setBody(RequestBodyFactory.buildEmptyRequest(context));
        requestBuilder.setCallback(listener);
        requestBuilder.setParser(new CookieAccountLoader(context));
        requestBuilder.addInterceptor(new CookieInterceptor(context));
        requestBuilder.addInterceptor(new ResponseCookieHandler(context));
        requestBuilder.build().execute();
    }

    public void getAccountByParams(String uid, int apiLevel, String deviceModel, String serialno, Listener2<Account2> listener) {
        RequestBuilder requestBuilder = RequestFactory.with(context)
                .newBuilder();
        requestBuilder.setUrl(RequestBodyFactory.getLoginUrl(context));
        requestBuilder.setMethod(17);
        requestBuilder.setBody(RequestBodyFactory.buildMobileRequest(context, apiLevel, uid, deviceModel, serialno));
        requestBuilder.setCallback(listener);
        requestBuilder.setParser(new CookieRepository(context));
        // The response cookie interceptor is left out only when deviceModel is exactly "0". The
        // literal is the receiver of equals, so a null deviceModel returns false and the
        // interceptor is still added.
        if (!"0".equals(deviceModel)) {
            requestBuilder.addInterceptor(new ResponseCookieInterceptor(context));
        }
        requestBuilder.build().execute();
    }

    public void getKey(String uid, Listener2<Account2> listener) {
        // The body carries only uid. The parser type is fixed at 11 rather than taken from the
        // caller, and no CookieInterceptor is added here.
        RequestBuilder requestBuilder = RequestFactory.with(context)
                .newBuilder();
        requestBuilder.setUrl(RequestBodyFactory.getLoginUrl(context));
        requestBuilder.setMethod(17);
        requestBuilder.setBody(RequestBodyFactory.buildKeyRequest(context, uid));
        requestBuilder.setCallback(listener);
        requestBuilder.setParser(new JsonSerializer(context, 11));
        // The same "0" gate as in getAccountByParams, applied to uid: getKey("0", l) sends no
        // ResponseCookieInterceptor, and any other uid, null included, adds one.
        if (!"0".equals(uid)) {
            requestBuilder.addInterceptor(new ResponseCookieInterceptor(context));
        }
        requestBuilder.build().execute();
    }

    public void getSession(String uid, int apiLevel, Listener2<Account2> listener) {
        // An empty or null uid fails fast. The listener, if present, gets -4113 and no request is
        // built, and with a null listener the call returns silently.
        if (TextUtils.isEmpty(uid)) {
            if (listener != null) {
                listener.onError(-4113, "input params are invalid");
            }
            return;
        }
        RequestBuilder requestBuilder = RequestFactory.with(context)
                .newBuilder();
        requestBuilder.setUrl(RequestBodyFactory.getLoginUrl(context));
        requestBuilder.setMethod(17);
        requestBuilder.setBody(RequestBodyFactory.buildVerifyCodeRequest(context, uid, apiLevel));
        requestBuilder.setCallback(listener);

        // apiLevel feeds both the verify-code body and the parser type, so the two always agree
        // for a given call.
        requestBuilder.setParser(new JsonSerializer(context, apiLevel));
        requestBuilder.addInterceptor(new CookieInterceptor(context));
        requestBuilder.addInterceptor(new ResponseCookieInterceptor(context));
        requestBuilder.build().execute();
    }

    public void getInfo(Listener2<SessionInfo> listener) {
        RequestBuilder requestBuilder = RequestFactory.with(this.context)
                .newBuilder();
        requestBuilder.setUrl(RequestBodyFactory.getInfoUrl(this.context));
        requestBuilder.setMethod(17);
        requestBuilder.setBody(RequestBodyFactory.buildEmptyRequest(this.context));
        requestBuilder.setCallback(listener);
        requestBuilder.setParser(new SessionParser(this.context));
        requestBuilder.addInterceptor(new CookieInterceptor(this.context));
        requestBuilder.build().execute();
    }

    public void login(String uid, String deviceModel, Listener2<Account2> listener) {
        if (TextUtils.isEmpty(uid)) {
            if (listener != null) {
                listener.onError(-4113, "input params are invalid");
            }
            return;
        }
        // An empty or null deviceModel becomes "1", which makes useCookie true. For example,
        // login("abc", "", l) sends "1" in the body and adds the ResponseCookieInterceptor, while
        // "0" omits it.
        if (TextUtils.isEmpty(deviceModel)) {
            deviceModel = "1";
        }
        boolean useCookie = !"0".equals(deviceModel);
        RequestBuilder requestBuilder = RequestFactory.with(context)
                .newBuilder();
        requestBuilder.setUrl(RequestBodyFactory.getLoginUrl(context));
        requestBuilder.setMethod(17);
        requestBuilder.setBody(RequestBodyFactory.buildAccessTokenRequest(context, uid, deviceModel));
        requestBuilder.setCallback(listener);

        // The parser type is fixed at 3, unlike getSession, which passes the caller's apiLevel.
        requestBuilder.setParser(new JsonSerializer(context, 3));
        requestBuilder.addInterceptor(new CookieInterceptor(context));
        if (useCookie) {
            requestBuilder.addInterceptor(new ResponseCookieInterceptor(context));
        }
        requestBuilder.build().execute();
    }

    public void getSessionToken(String refreshToken, String deviceModel, Listener2<Account2> listener) {
        if (TextUtils.isEmpty(refreshToken)) {
            if (listener != null) {
                listener.onError(-4113, "input params are invalid");
            }
            return;
        }
        // Same defaulting as login: an empty deviceModel becomes "1" before both the body and the
        // cookie gate read it.
        if (TextUtils.isEmpty(deviceModel)) {
            deviceModel = "1";
        }
        boolean useCookie = !"0".equals(deviceModel);
        RequestBuilder requestBuilder = RequestFactory.with(context)
                .newBuilder();
        requestBuilder.setUrl(RequestBodyFactory.getLoginUrl(context));
        requestBuilder.setMethod(17);
        requestBuilder.setBody(RequestBodyFactory.buildAuthCodeRequest(context, refreshToken, deviceModel));
        requestBuilder.setCallback(listener);

        // The parser type is fixed at 14 for the auth-code response.
        requestBuilder.setParser(new JsonSerializer(context, 14));
        requestBuilder.addInterceptor(new CookieInterceptor(context));
        if (useCookie) {
            requestBuilder.addInterceptor(new ResponseCookieInterceptor(context));
        }
        requestBuilder.build().execute();
    }

    public void sendWithAccount(Account2 account, Listener2<String> listener) {
        // Returns a String result parsed by HttpClientHolder instead of an Account2.
        RequestBuilder requestBuilder = RequestFactory.with(context)
                .newBuilder();
        requestBuilder.setUrl(RequestBodyFactory.getLogoutUrl(context));
        requestBuilder.setMethod(17);
        requestBuilder.setBody(RequestBodyFactory.buildEmptyRequest(context));
        requestBuilder.setCallback(listener);
        requestBuilder.setParser(new HttpClientHolder(context));
        // Unlike the context-only CookieInterceptor used elsewhere, this one is built with the
        // supplied account.
        requestBuilder.addInterceptor(new CookieInterceptor(context, account));
        requestBuilder.build().execute();
    }

    public void sendCookieRequest(Account2 account, String deviceId, boolean appInfo, int password, Listener2<Account2> accountListener) {
        RequestBuilder requestBuilder = RequestFactory.with(context)
                .newBuilder();
        requestBuilder.setUrl(RequestBodyFactory.getLoginUrl(context));
        requestBuilder.setMethod(17);
        // The int password goes to both the body builder and CookieResponseParser, so the request
        // and the parsing of its reply use the same value.
        requestBuilder.setBody(RequestBodyFactory.buildCodeRequest(context, password, deviceId, appInfo));
        requestBuilder.setCallback(accountListener);

        requestBuilder.setParser(new CookieResponseParser(context, password));
        // Fully qualified because the imported org.melberio.sdk.api.CookieInterceptor has the same
        // simple name.
        requestBuilder.addInterceptor(new org.melberio.sdk.core.api.Deserializer.CookieInterceptor(context, account));
        requestBuilder.addInterceptor(new ResponseCookieInterceptor(context));
        requestBuilder.build().execute();
    }

    public void loadAccount(String uid, int apiLevel, String password, String appInfo, Listener2<Account2> listener) {
        // isDebug is read once, so the body flag and the parser choice cannot disagree. In debug
        // builds JsonSerializer with apiLevel parses the reply, otherwise CookieRepository does.
        boolean isDebug = SdkFacade.isDebug();
        RequestBuilder requestBuilder = RequestFactory.with(context)
                .newBuilder();
        requestBuilder.setUrl(RequestBodyFactory.getLoginUrl(context));
        requestBuilder.setMethod(17);
        requestBuilder.setBody(RequestBodyFactory.buildEmailRequest(context, apiLevel, uid, password, appInfo, isDebug));
        requestBuilder.setCallback(listener);
        requestBuilder.setParser(
                isDebug ?
                    new JsonSerializer(context, apiLevel)
                    : new CookieRepository(context)
        );
        // Here the "0" gate checks the password argument, so loadAccount(u, 1, "0", a, l) sends no
        // ResponseCookieInterceptor.
        if (!"0".equals(password)) {
            requestBuilder.addInterceptor(new ResponseCookieInterceptor(context));
        }
        requestBuilder.build().execute();
    }

    public void getAccessToken(String uid, String deviceModel, Listener2<Account2> listener) {
        if (TextUtils.isEmpty(uid)) {
            if (listener != null) {
                listener.onError(-4113, "input params are invalid");
            }
            return;
        }
        // Same defaulting as login: an empty deviceModel becomes "1". It then goes into the web
        // access-token body.
        if (TextUtils.isEmpty(deviceModel)) {
            deviceModel = "1";
        }
        boolean useCookie = !"0".equals(deviceModel);
        RequestBuilder requestBuilder = RequestFactory.with(context)
                .newBuilder();
        requestBuilder.setUrl(RequestBodyFactory.getLoginUrl(context));
        requestBuilder.setMethod(17);
        requestBuilder.setBody(RequestBodyFactory.buildAccessTokenWebRequest(context, uid, deviceModel));
        requestBuilder.setCallback(listener);

        // The parser type is fixed at 15. Apart from the body builder and this type, the request
        // matches login.
        requestBuilder.setParser(new JsonSerializer(context, 15));
        requestBuilder.addInterceptor(new CookieInterceptor(context));
        if (useCookie) {
            requestBuilder.addInterceptor(new ResponseCookieInterceptor(context));
        }
        requestBuilder.build().execute();
    }

    public void getSessionWithCookie(String uid, boolean isGoogle, int apiLevel, String deviceModel, Listener2<Account2> listener) {
        // Unlike getSession and login, there is no emptiness check on uid here, so the request is
        // sent whatever uid holds.
        RequestBuilder requestBuilder = RequestFactory.with(context)
                .newBuilder();
        requestBuilder.setUrl(RequestBodyFactory.getLoginUrl(context));
        requestBuilder.setMethod(17);
        requestBuilder.setBody(RequestBodyFactory.buildTokenRequest(context, apiLevel, uid, isGoogle, deviceModel));
        requestBuilder.setCallback(listener);
        requestBuilder.setParser(new JsonSerializer(context, apiLevel));
        requestBuilder.addInterceptor(new CookieInterceptor(context));
        if (!"0".equals(deviceModel)) {
            requestBuilder.addInterceptor(new ResponseCookieInterceptor(context));
        }
        requestBuilder.build().execute();
    }

    /**
     * The login calls of the handlers: each posts its form to user/login (user/bind when binding)
     * and parses the account of the given type, keeping the login cookies.
     */
    private void sendLogin(String url, okhttp3.RequestBody body, int type, Listener2<Account2> listener) {
        // Passes a null account, so the five-argument overload picks the context-only
        // CookieInterceptor.
        sendLogin(url, body, type, null, listener);
    }

    /**
     * With an account, the request carries that account's cookie (the session of a first step).
     */
    private void sendLogin(String url, okhttp3.RequestBody body, int type, Account2 account, Listener2<Account2> listener) {
        RequestBuilder requestBuilder = RequestFactory.with(context)
                .newBuilder();
        requestBuilder.setUrl(url);
        requestBuilder.setMethod(17);
        requestBuilder.setBody(body);
        requestBuilder.setCallback(listener);
        requestBuilder.setParser(new JsonSerializer(context, type));
        // The account decides which CookieInterceptor constructor is used. The
        // ResponseCookieInterceptor below is added unconditionally, with no "0" gate.
        requestBuilder.addInterceptor(account == null ? new CookieInterceptor(context) : new CookieInterceptor(context, account));
        requestBuilder.addInterceptor(new ResponseCookieInterceptor(context));
        requestBuilder.build().execute();
    }

    public void loginByOneKey(String keyNeed, Listener2<Account2> listener) {
        // keyNeed becomes the uid of getKey, so a keyNeed of "0" drops the response cookie
        // interceptor there.
        getKey(keyNeed, listener);
    }

    public void verifyCode(String code, int type, Listener2<Account2> listener) {
        // code becomes getSession's uid and type its apiLevel, so an empty code ends in the -4113
        // error without a request.
        getSession(code, type, listener);
    }

    public void loginByCode(String code, String keyNeed, Listener2<Account2> listener) {
        // code is passed as the refresh token and keyNeed as the deviceModel, so an empty keyNeed
        // defaults to "1".
        getSessionToken(code, keyNeed, listener);
    }

    public void loginByAccount(Account2 account, String authCode, boolean bind, int type, Listener2<Account2> listener) {
        // bind selects the bind URL over the login URL and is also written into the body. Passing
        // account makes sendLogin build the account-bound CookieInterceptor.
        sendLogin(bind ? RequestBodyFactory.getBindUrl(context) : RequestBodyFactory.getLoginUrl(context),
                RequestBodyFactory.buildCodeRequest(context, type, authCode, bind), type, account, listener);
    }

    public void loginByUserName(String userName, int type, String keyNeed, String nationCode, Listener2<Account2> listener) {
        // type is used twice: in the mobile body and as the parser type in sendLogin.
        sendLogin(RequestBodyFactory.getLoginUrl(context),
                RequestBodyFactory.buildMobileRequest(context, type, userName, keyNeed, nationCode), type, listener);
    }

    public void loginByToken(String token, boolean bind, int type, String keyNeed, Listener2<Account2> listener) {
        // As in loginByAccount, bind chooses the URL and is also part of the token body. Here no
        // account is passed, so the context-only interceptor is used.
        sendLogin(bind ? RequestBodyFactory.getBindUrl(context) : RequestBodyFactory.getLoginUrl(context),
                RequestBodyFactory.buildTokenRequest(context, type, token, bind, keyNeed), type, listener);
    }

    public void loginByPassword(String loginId, int type, String keyNeed, String password, Listener2<Account2> listener) {
        // Passes false as the last argument of buildEmailRequest, where loadAccount passes
        // SdkFacade.isDebug(). The parser is always JsonSerializer with type.
        sendLogin(RequestBodyFactory.getLoginUrl(context),
                RequestBodyFactory.buildEmailRequest(context, type, loginId, keyNeed, password, false), type, listener);
    }

    public void login(Account2 account, String loginId, boolean remember, int type, Listener2<Account2> listener) {
        // A null account gives a null access token rather than a NullPointerException. The other
        // unused slots of buildAccountRequest are left null, and remember is passed through as
        // given.
        sendLogin(RequestBodyFactory.getLoginUrl(context),
                RequestBodyFactory.buildAccountRequest(context, type, account == null ? null : account.accessToken,
                        null, null, null, loginId, null, remember), type, listener);
    }

    /**
     * Deregisters the logged-in account on the server (user/deregister), sending its cookie.
     */
    public void request(Listener2<String> listener) {
        // Same shape as sendWithAccount, with a String result parsed by HttpClientHolder, but it
        // uses the context-only CookieInterceptor instead of one built from a given account.
        RequestBuilder requestBuilder = RequestFactory.with(context)
                .newBuilder();
        requestBuilder.setUrl(RequestBodyFactory.getDeregisterUrl(context));
        requestBuilder.setMethod(17);
        requestBuilder.setBody(RequestBodyFactory.buildEmptyRequest(context));
        requestBuilder.setCallback(listener);
        requestBuilder.setParser(new HttpClientHolder(context));
        requestBuilder.addInterceptor(new CookieInterceptor(context));
        requestBuilder.build().execute();
    }
}
