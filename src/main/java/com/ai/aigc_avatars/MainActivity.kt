/*
 * Hosts the Flutter UI and links it to native code. configureFlutterEngine opens three method
 * channels on the engine's messenger and adds a set of plugins. It also registers a local
 * broadcast receiver that forwards account and purchase events over the user channel, and adds an
 * account listener to HttpClientHolder. Calls on the main channel go to handleMethodCall, which
 * answers constants, reads remote config through Strings, starts native screens and share intents,
 * and runs requests on the IO dispatcher before replying through reply. onDestroy undoes the
 * receiver and listener registrations, so those two methods must stay paired.
 */
package com.ai.aigc_avatars

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ai.account.AccountManager3
import com.ai.aigc_avatars.channel.AppRouter
import com.ai.aigc_avatars.channel.UserBroadcastReceiver
import com.ai.aigc_avatars.channel.UserMethodChannelCallHandler
import com.ai.aigc_avatars.app.AgreedPrivacyInit
import com.ai.aigc_avatars.attribution.PrivacyPrefs
import com.ai.aigc_avatars.aicreate.AiCreatePlugin
import com.ai.aigc_avatars.plugin.DownloadItem
import com.ai.aigc_avatars.flutter.ServerRequestPlugin
import com.ai.aigc_avatars.analytics.bridge.StatisticsPlugin
import com.ai.aigc_avatars.ui.PaintingActivity
import org.dorravio.privacy.Bridge
import com.mellaria.xthgptcts.R
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ai.api.request.RequestDispatcher
import com.ai.aigc_avatars.helper.AppConfig
import com.ai.aigc_avatars.aicreate.AiCreatePlugin2
import com.ai.aigc_avatars.flutter.UserStatePlugin
import org.dorravio.config.Strings
import org.corelab.fornax.Fornax
import org.detect.device.SdkFacade
import app.pay.sdk.Analytics
import sdk.base.service.HttpClientHolder
import sdk.share.core.ShareInfo
import app.pay.sdk.AppInfo

class MainActivity : FlutterActivity() {

    /**
     * Created in configureFlutterEngine and null until the engine is configured.
     */
    private var channelFlutter: MethodChannel? = null
    /**
     * Passed to AppRouter.INSTANCE.register once the route handler is set on it.
     */
    private var routeChannel: MethodChannel? = null

    /**
     * Set in configureFlutterEngine; onDestroy unregisters it only when non-null, so an activity
     * destroyed before configuration skips that step.
     */
    private var userReceiver: UserBroadcastReceiver? = null
    /**
     * Created once with the activity, so the object added to HttpClientHolder in
     * configureFlutterEngine is the same one removed in onDestroy.
     */
    private val accountListener: AccountListener = AccountListener()

    /**
     * Runs SdkFacade.init before SdkFacade.start; triggered when Dart sends "OnMainStart".
     */
    private fun notifyStartup() {
        SdkFacade.init()
        SdkFacade.start()
    }

    // Dispatches the calls arriving on the Flutter main channel.
    private fun handleMethodCall(activity: MainActivity, call: MethodCall, result: MethodChannel.Result) {
        // Each method name maps to one branch; unlisted names fall to notImplemented, which Dart
        // receives as a MissingPluginException.
        when (call.method) {
            "VERSION_FULL" -> result.success("1.0.2.101.1004")
            "APP_NAME" -> result.success(activity.getString(R.string.app_name))

            "getCloud" -> try {
                // A non-map arguments value throws ClassCastException here, which the catch below
                // reports as error "-2".
                val arguments = call.arguments as Map<*, *>
                val key = arguments["key"] as? String
                if (key == null) {
                    result.error("-2", "key is null", "please pass key for cloud")
                    return
                }
                // The type string picks which Strings getter reads the key, and a missing type
                // throws on the cast into the catch. For example, with type "long" and defValue 5,
                // Dart sends the small number as an Int, so it is read as a Number and widened to
                // 5L.
                when(arguments["type"] as String) {
                    "int" -> result.success(Strings.intValue(key, (arguments["defValue"] as? Int) ?: 0))
                    "long" -> result.success(Strings.longValue(key, (arguments["defValue"] as? Number)?.toLong() ?: 0L))
                    "string" -> result.success(Strings.stringValue(key, arguments["defValue"] as? String))
                    "double" -> result.success(Strings.doubleValue(key, (arguments["defValue"] as? Number)?.toDouble() ?: 0.0))
                    "boolean" -> {
                        // Booleans are read as strings. The default becomes "true" or "false", and
                        // only those exact stored strings become true or false; for example, a
                        // stored "1" with defValue false replies false.
                        val defValue = ((arguments["defValue"] as? Boolean) ?: false).toString()
                        val value = Strings.stringValue(key, defValue)
                        if ("true" == value) result.success(true)
                        else if ("false" == value) result.success(false)
                        else result.success(defValue.toBoolean())
                    }
                    else -> result.error("-1", "type not found", "please pass type for cloud")
                }

            } catch (e: Exception) {
                // Any cast or lookup failure in this branch replies with code "-2" and the
                // exception message.
                result.error("-2", e.message, null)
            }

            "getCloudFile" -> try {
                val arguments = call.arguments as Map<*, *>
                val key = arguments["key"] as? String
                val fileName = arguments["fileName"] as? String
                if (key == null || fileName == null) {
                    result.error("-2", "fileName/key is null", "please pass key for cloud")
                    return
                }
                // Works like getCloud but reads the key from the named fileName, and supports only
                // the int and string types.
                when(arguments["type"] as String) {
                    "int" -> result.success(Strings.intValue(fileName, key, (arguments["defValue"] as? Int) ?: 0))
                    "string" -> result.success(Strings.stringValue(fileName, key, arguments["defValue"] as? String))
                    else -> result.error("-1", "type not found", "please pass type for cloud")
                }

            } catch (e: Exception) {
                result.error("-2", e.message, null)
            }


            "OnMainStart"-> {
                notifyStartup();
                result.success(true);
            }

            "IsTamperedEnv" ->result.success(Fornax.isTampered);

            "HomeBanner"-> MainScope().launch {
                // The request runs on IO inside runCatching, so a thrown exception becomes a
                // failed Result rather than escaping the coroutine. reply then runs on the main
                // thread, where Flutter results are delivered.
                val value = withContext(Dispatchers.IO) { runCatching { RequestDispatcher.INSTANCE.getFixedWallpapersJson() } }
                launch(Dispatchers.Main) {
                    reply(result, value)
                }
            }

            "StartGraffitiActivity" -> {
                // Each argument is read in its own try, so a missing or mistyped value only leaves
                // that one at its default. For example, an absent hideTools makes the cast of null
                // to Boolean throw, and it stays false.
                var hideTools = false
                try {
                    hideTools = (call.arguments as Map<*, *>)["hideTools"] as Boolean
                } catch (e: Exception) {
                }
                var imageUrl: String? = null
                try {
                    imageUrl = (call.arguments as Map<*, *>)["imageUrl"] as String?
                } catch (e: Exception) {
                }
                var description: String? = null
                try {
                    description = (call.arguments as Map<*, *>)["description"] as String?
                } catch (e: Exception) {
                }
                var createId: String? = null
                createId = try {
                    (call.arguments as Map<*, *>)["createId"] as String?
                } catch (e: Exception) {
                    null
                }
                openPainting(hideTools, imageUrl as String?, description as String?, createId as String?)
                result.success(true)
            }


            "getLoggedUserInfo" -> {
                val user = AccountManager3.INSTANCE.getUserInfo()
                // Replies with a three-field map when a user is logged in and with null otherwise,
                // so the Dart side receives null when no one is signed in.
                val value = if (user != null) mapOf(
                    ("userSupa" to user.userSupa),
                    ("userName" to user.userName),
                    ("avatarUrl" to user.avatarUrl)
                ) else null
                result.success(value);
            }

            "OnUserAgreementAccepted"->{
                acceptAgreement();
                result.success(true);
            }

            "HomeFeed"-> MainScope().launch {
                val value = withContext(Dispatchers.IO) { runCatching { RequestDispatcher.INSTANCE.getWallpapersJson() } }
                launch(Dispatchers.Main) {
                    reply(result, value)
                }
            }

            "getFreeTimes"-> MainScope().launch {
                // When AppConfig has no user id, an empty string is sent in its place.
                val value = withContext(Dispatchers.IO) { runCatching { RequestDispatcher.INSTANCE.getFreeTimesCount(AppConfig.INSTANCE.getUserId() ?: "") } }
                launch(Dispatchers.Main) {
                    reply(result, value)
                }
            }

            "AiDrawResult"-> MainScope().launch {
                // The id is passed as read from the arguments and is null when Dart omits it.
                val value = withContext(Dispatchers.IO) { runCatching { RequestDispatcher.INSTANCE.getAiDrawResult(call.argument<String>("id")) } }
                launch(Dispatchers.Main) {
                    reply(result, value)
                }
            }

            "queryHistoryList"->MainScope().launch {
                // startFromTask receives result and sends the reply itself; this coroutine sends
                // nothing back.
                withContext(Dispatchers.IO) { startFromTask(call, result) }
                launch(Dispatchers.Main) {
                }
            }

            "deleteHistoryList"->MainScope().launch {
                // creationId defaults to 0 when Dart omits it.
                val value = withContext(Dispatchers.IO) { runCatching { RequestDispatcher.INSTANCE.queryTask(call.argument<Int>("creationId") ?: 0, AppConfig.INSTANCE.getUserId()) } }
                launch(Dispatchers.Main) {
                    reply(result, value)
                }
            }

            "share2MoreApp" -> {
                // A missing imgPath becomes an empty string, which still goes into the one-element
                // list given to Bridge.share.
                val imgPath = call.argument<String>("imgPath") ?: ""

                val uris: MutableList<String> = ArrayList<String>()
                uris.add(imgPath)

                val intent = Intent();
                // Bridge.share fills the empty intent, which is then wrapped in a chooser titled
                // with the share string.
                Bridge.share(activity, uris, intent);
                startActivity(
                    Intent.createChooser(
                        intent,
                        activity.resources.getString(R.string.share)
                    )
                );
                result.success(true)
            }

            "share2Wechat" -> {
                val imgPath = call.argument<String>("imgPath")
                // getFileUri returns null for a file that does not exist, and that null goes on
                // into ShareInfo.create.
                val uri: String? = getFileUri(context, File(imgPath))
                // The two share branches differ only in the first ShareInfo.create argument: false
                // here, true in the moment branch. The reply is whatever AppInfo.instance.start
                // returns.
                val info = ShareInfo.create(false, null, uri);
                result.success(AppInfo.instance.start(activity, info));
            }

            "share2WechatMoment" -> {
                val imgPath = call.argument<String>("imgPath")
                val uri: String? = getFileUri(context, File(imgPath))
                val info = ShareInfo.create(true, null, uri);
                result.success(AppInfo.instance.start(activity, info));
            }

            "StartVipPage" -> {
                // Safe casts leave fromSource null when arguments are not a map or lack the key,
                // and do not throw.
                val fromSource =  (call.arguments as? Map<*, *>)?.get("fromSource") as? String;
                Analytics.INSTANCE.openVipBuy(activity, fromSource);
                result.success(true);
            }

            "THIRD_PARTY_URL" -> result.success("https://policy.example/policy/com_mellaria_xthgptcts/Third-party-information-sharing-list.html")
            "PRIVACY_URL" -> result.success("https://policy.example/policy/com_mellaria_xthgptcts/privacy.html")
            "TERMS_URL" -> result.success("https://policy.example/policy/com_mellaria_xthgptcts/user_privacy.html")
            "PERSONAL_URL" -> result.success(
                "https://policy.example/policy/com_mellaria_xthgptcts/Personal-information-description-list.html"
            )

            "MEMBER_SERVICE_URL" -> result.success("https://policy.example/policy/com_mellaria_xthgptcts/custom_options.html")
            else -> result.notImplemented()
        }
    }

    // Answers Dart with the value, or with error "-1" when the work threw.
    private fun reply(result: MethodChannel.Result, value: Result<Any?>) {
        // Success passes the value straight through; failure replies with the throwable's message,
        // which may be null.
        value.fold({ result.success(it) }, { result.error("-1", it.message, null) })
    }

    /**
     * Saves acceptance in PrivacyPrefs first, then calls initSdks with the application rather than
     * the activity.
     */
    private fun acceptAgreement() {
        PrivacyPrefs.INSTANCE.setAccepted(this)
        AgreedPrivacyInit.initSdks(application);
    }

    /**
     * The four values go into intent extras under the same names; null strings are stored as null
     * extras.
     */
    private fun openPainting(hideTools: Boolean, imageUrl: String?, description: String?, createId: String?) {
        val intent = Intent(this, PaintingActivity::class.java)
        intent.putExtra("hideTools", hideTools)
        intent.putExtra("imageUrl", imageUrl)
        intent.putExtra("description", description)
        intent.putExtra("createId", createId)
        startActivity(intent)
    }

    /**
     * Undoes the receiver and listener registrations made in configureFlutterEngine.
     */
    override fun onDestroy() {
        super.onDestroy()
        userReceiver?.let {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(it);
        }
        HttpClientHolder.instance.removeListener(accountListener)
    }

    /**
     * Returns a content URI string made through this app's FileProvider, whose authority is the
     * package name plus ".fileprovider", or null when the file is missing. Read permission on that
     * URI is granted to one fixed external package. FileProvider throws IllegalArgumentException
     * for files outside its configured paths.
     */
    fun getFileUri(context: Context, file: File): String? {
        if (!file.exists()) {
            return null
        }
        // 使用FileProvider获取URI
        val stringUri: Uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        // 授予URI权限
        context.grantUriPermission("com.tencent.mm", stringUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return stringUri.toString()
    }



    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine);

        // The channel name has to match the name used on the Dart side, or calls never arrive.
        channelFlutter =
            MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "com.ai.simple_drawing/main")
        channelFlutter?.setMethodCallHandler { call, result ->
            handleMethodCall(
                this, call, result
            )
        }

        // An exception from any add stops the later adds in this block and is swallowed, so the
        // channel setup below still runs.
        try {
            flutterEngine.plugins.add(ServerRequestPlugin());
            flutterEngine.plugins.add(AiCreatePlugin(this));
            flutterEngine.plugins.add(StatisticsPlugin());
            flutterEngine.plugins.add(AiCreatePlugin2.getInstance());
            flutterEngine.plugins.add(UserStatePlugin.getInstance());
            flutterEngine.plugins.add(DownloadItem.instance);
        }catch (e : Exception){

        }

        val methodChannel = MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            "com.mellaria.xthgptcts/user"
        )

        // Calls from Dart on the user channel go to UserMethodChannelCallHandler, while the
        // receiver below uses the same channel to push events to Dart.
        methodChannel.setMethodCallHandler(UserMethodChannelCallHandler());

        userReceiver = UserBroadcastReceiver(methodChannel);

        // Only these three actions reach the receiver, and through LocalBroadcastManager only
        // broadcasts sent inside this process are delivered.
        LocalBroadcastManager.getInstance(this).registerReceiver(userReceiver!!, IntentFilter().also {
            it.addAction("com.ai.vip.ACTION_VIP_PURCHASE_SUCCESS")
            it.addAction("com.ai.account.ACTION_LOGIN_SUCCESS")
            it.addAction("com.ai.account.ACTION_UPDATE_USER_INFO")
        });

        routeChannel =
            MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "com.mellaria.xthgptcts/route")
        // ActionListener receives this activity as its context for route calls from Dart.
        routeChannel?.setMethodCallHandler(AppRouter.ActionListener(this));
        AppRouter.INSTANCE.register(routeChannel)

        // Paired with removeListener in onDestroy.
        HttpClientHolder.instance.addListener(accountListener)
    }


}
