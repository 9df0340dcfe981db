package org.garrobex.account.sdk.model;

import android.content.ContentValues;
import android.content.Context;

import org.melberio.core.data.DbProvider;
import org.melberio.sdk.Callback2.RequestFactory;
import org.melberio.sdk.net.api.RequestBuilder;
import org.melberio.sdk.net.api.Listener2;
import org.melberio.sdk.api.CookieInterceptor;
import org.melberio.sdk.api.RequestBodyFactory;
import org.melberio.sdk.api.SessionParser;

/**
 * 连接登录的网络请求体
 */
public class LoginRequest {

    /**
     * Supplies the headers, body, parser and cookie interceptor for every request built here.
     */
    Context context;
    public LoginRequest(Context context) {
        this.context = context ;
    }

    /**
     *  清空数据库中存储的账号数据
     */
    public static void clearAccounts(Context context) {

        // A null selection deletes every row behind the user-info URI, not just one account.
        context.getContentResolver().delete(DbProvider.getUserInfoUri(context), null, null) ;

    }

    /**
     * 重置缓存中账号的状态
     */
    public static void resetStates(Context context) {
        final ContentValues values = new ContentValues() ; // 将状态为4的用户数据重置为0
        values.put("user_states", 0);

        // Zero matching rows is allowed, and the returned row count is ignored.
        context.getContentResolver().update(DbProvider.getUserInfoUri(context), values,
                "user_states=4", null) ;

    }


    /**
     * 第三方登录操作
     * @param userType       登录类型
     * @param accessToken    访问的token凭证
     * @param expires        过期时间戳
     * @param openId         授权登录的openID
     * @param unionId        第三方授权后的唯一识别码
     * @param appId          应用的开发者ID
     * @param bindToken      bindToken
     * @param listener       用户数据监听者
     */
    public void login(int userType, String accessToken, String expires, String openId,
                             String unionId, String appId, String bindToken, Listener2<UserInfo> listener) {


        // Plain login never forces binding; call doLogin directly to require it.
        doLogin(userType, accessToken, expires, openId, unionId, appId, bindToken,
                false, listener);

    }

    /**
     * @param userType       登录类型
     * @param accessToken    访问的token凭证
     * @param expires        过期时间戳
     * @param openId         授权登录的openID
     * @param unionId        第三方授权后的唯一识别码
     * @param appId          应用的开发者ID
     * @param bindToken      bindToken
     * @param mustBaseBind   必须绑定
     * @param listener       用户信息监听
     */
    public void doLogin(int userType, String accessToken, String expires, String openId,
                               String unionId, String appId, String bindToken, boolean mustBaseBind, Listener2<UserInfo> listener) {
        // 创建网络请求对象
        final RequestBuilder builder = RequestFactory.getInstance(context).newBuilder() ;

        builder.setUrl(RequestBodyFactory.getLoginUrl(context)); // 设置请求头
        // The request type is fixed at 17 for every login channel; userType only travels in the
        // body.
        builder.setMethod(17);   // 设置请求类型
        // 构建请求主体, 直接调用RequestBodyFactory进行创建
        builder.setBody(RequestBodyFactory.buildAccountRequest(context, userType, accessToken, expires, openId, unionId, appId, bindToken, mustBaseBind));

        // Listener, parser and interceptor must all be set before build(), because execute() runs
        // on the built request.
        builder.setCallback(listener);   // 设置响应的监听
        builder.setParser(new SessionParser(context));     // 解析响应数据
        builder.addInterceptor(new CookieInterceptor(context)) ;    // 处理cookies信息
        builder.build().execute();
    }


}
