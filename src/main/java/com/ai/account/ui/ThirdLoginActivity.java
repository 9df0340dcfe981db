/*
 * Shows a login screen that offers phone login and WeChat login. Both are gated on the user
 * accepting the agreement, either through a checkbox row or through a confirmation dialog that
 * accepts and then retries the chosen login. Callers open it through the Launcher singleton,
 * passing a source and a flag; these are read from the intent and attached to every analytics
 * event here. Phone login hands off to PhoneLoginActivity and closes this screen. WeChat login
 * runs through a lazily created WeChatLogin whose callbacks drive a loading dialog, notify the
 * LoginUiHolder listener and close the screen on success.
 */
package com.ai.account.ui;

import com.mellaria.xthgptcts.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.ai.account.LoginUiHolder;
import com.ai.account.ToastUtils;
import com.ai.aigc_avatars.ui.dialog.LoadingDialog;
import com.gyf.immersionbar.ImmersionBar;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.melberio.sdk.sdk.helper.AccountUtils;
import org.garrobex.account.sdk.login.LoginCallback;
import org.garrobex.account.sdk.login.LoginHandler;
import org.garrobex.account.sdk.model.Account2;
import org.melberio.sdk.core.util.DialogUtils;
import org.melberio.sdk.wechat.WeChatLogin;

import app.analytics.events.AnalyticsEvents;
import app.util.ToastHelper;

public final class ThirdLoginActivity extends AppCompatActivity {
   
   /**
    * Single shared instance, because the Launcher constructor is private; the static
    * startActivityForResult below also goes through it.
    */
   public static final Launcher launcher = new Launcher();
   /**
    * Read from the "form_source" extra in onCreate and sent with each analytics event. It is also
    * forwarded to PhoneLoginActivity.
    */
   private String formSource = "";
   private String formFlag = "";
   /**
    * True once the user accepts the agreement by tapping the row, confirming the dialog, or
    * arriving with source "phone_login". checkAgreed reads it before any login starts.
    */
   private boolean agreed;
   /**
    * Created on the first WeChat attempt and reused for later attempts; onDestroy releases it.
    */
   private WeChatLogin wechatLogin;
   /**
    * Created by showLoading when absent and set back to null by dismissLoading, so each show after
    * a dismiss builds a fresh dialog.
    */
   private LoadingDialog loadingDialog;
   /**
    * Maps view ids to views already found by findCachedView; misses that return null are not
    * stored.
    */
   public Map<Integer, View> viewCache = new LinkedHashMap<>();
   /**
    * 启动器单例
    */
   public static final class Launcher {
      /**
       * Private so that the static launcher field is the only instance.
       */
      private Launcher() {}

      /**
       * Passes source and flag as extras and uses the fade transition for the opening, matching
       * the one finish() uses for closing.
       */
      public final void startActivityForResult(
         Activity activity, String formSource,String formFlag, int requestCode) {
         Intent intent = new Intent((Context)activity, ThirdLoginActivity.class);
         intent.putExtra("form_source", formSource);
               intent.putExtra("form_flag", formFlag);
         activity.startActivityForResult(intent, requestCode);
         activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
      }

      public final void startActivity(Context context, String formSource,String formFlag) {
         Intent intent = new Intent(context, ThirdLoginActivity.class);
         intent.putExtra("form_source", formSource);
         intent.putExtra("form_flag", formFlag);
         // A context that is not an Activity gets an extra intent flag before starting. Only an
         // Activity receives the transition override afterwards.
         if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
         }

         context.startActivity(intent);
         if (context instanceof Activity) {
            ((Activity)context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
         }
      }

   }

   /**
    * Static shortcut that delegates to the shared launcher.
    */
   public static final void startActivityForResult(Activity activity, String formSource, String formFlag, int requestCode) {
      launcher.startActivityForResult(activity, formSource, formFlag, requestCode);
   }

   /**
    * Wires the agreement row to toggle the checkbox and the back icon to finish(). Both views come
    * through findCachedView, so this must run after setContentView.
    */
   private void initViews() {
      LinearLayout agreeTipLl=(LinearLayout)this.findCachedView(R.id.agree_tip_ll);
      agreeTipLl.setOnClickListener((view) -> toggleAgreed(ThirdLoginActivity.this, view));
      ImageView backView = (ImageView)this.findCachedView(R.id.iv_back);
      backView.setOnClickListener((view) -> onBackClick(ThirdLoginActivity.this, view));
   }

   /**
    * Turns the two link phrases inside agree_tip into clickable spans that open policy pages in
    * WebViewActivity. Each phrase is located by indexOf on the full text.
    */
   private void setupAgreement() {
      TextView tvAgreeTip = (TextView)this.findViewById(R.id.agree_tv);
      String fullText = this.getString(R.string.agree_tip);
      SpannableString spannableString = new SpannableString(fullText);

      final int startIndex;
      int color;
      startIndex = fullText.indexOf(this.getString(R.string.user_agreement));
      String serviceAgreement = this.getString(R.string.user_agreement);
      // The end index is exclusive. For example, a phrase found at index 10 with a length of 14
      // gives a span from 10 to 24.
      int endIndex = startIndex + serviceAgreement.length();
      color = Color.GREEN;
      spannableString.setSpan(new ForegroundColorSpan(color), startIndex, endIndex, 33);
      // The ForegroundColorSpan above sets green, but updateDrawState then replaces the paint
      // colour with color_21D358 and adds an underline.
      spannableString.setSpan(new ClickableSpan() {
         @Override
         public void onClick(View widget) {
            WebViewActivity.Companion.startActivity(ThirdLoginActivity.this, "https://company.example/policy/app/user_privacy.html");
         }

         @Override
         public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ContextCompat.getColor(ThirdLoginActivity.this, R.color.color_21D358));
            ds.setUnderlineText(true);
         }
      }, startIndex, endIndex, 33);

      // Same procedure as above, applied to the second phrase.
      final int privacyIndex = fullText.indexOf(this.getString(R.string.privacy_text));
      String privacyText = this.getString(R.string.privacy_text);
      int privacyEnd = privacyIndex + privacyText.length();
      color = Color.GREEN;
      spannableString.setSpan(new ForegroundColorSpan(color), privacyIndex, privacyEnd, 33);
      spannableString.setSpan(new ClickableSpan() {
         @Override
         public void onClick(View widget) {
            WebViewActivity.Companion.startActivity(ThirdLoginActivity.this, "https://company.example/policy/app/privacy.html");
         }

         @Override
         public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ContextCompat.getColor(ThirdLoginActivity.this, R.color.color_21D358));
            ds.setUnderlineText(true);
         }
      }, privacyIndex, privacyEnd, 33);
      tvAgreeTip.setText((CharSequence)spannableString);
      // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpans.
      tvAgreeTip.setMovementMethod(LinkMovementMethod.getInstance());
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Must come before initViews and any findCachedView call; otherwise findViewById returns
      // null and nothing is cached.
      this.setContentView(R.layout.activity_third_login);
      ImmersionBar immersionBar = ImmersionBar.with(this);
      immersionBar.fitsSystemWindows(false);
      immersionBar.init();
      initViews();
      // The listener is optional. setupAgreement later sets the text of this same agree_tv view.
      if (LoginUiHolder.getListener()!= null) {
         LoginUiHolder.getListener().bindView(this, (TextView)this.findCachedView(R.id.agree_tv));
      }
      this.formSource = this.getIntent().getStringExtra("form_source");
      // Arriving from phone login counts as already agreed, so the checkbox starts checked. equals
      // on the literal also tolerates a missing extra.
      if ("phone_login".equals(this.formSource)) {
         ImageView selectStatus = (ImageView)this.findCachedView(R.id.iv_select_status);
         selectStatus.setImageResource(R.drawable.common_icon_checkbox_s_green);
         this.agreed = true;
      }
       String formFlag = this.getIntent().getStringExtra("form_flag");
       this.formFlag=formFlag;
      AnalyticsEvents.logMediaPlayWithDefaults("Login", formSource, null,
              null, null, null, null,
              null, formFlag,  null, null,
              1788, null);
      TextView phoneLogin = (TextView)this.findCachedView(R.id.phone_login);
      phoneLogin.setOnClickListener((view) -> onPhoneClick(ThirdLoginActivity.this, view));
      TextView wechatLoginView = (TextView)this.findCachedView(R.id.wechat_login);
      wechatLoginView.setOnClickListener((view) -> onWechatClick(ThirdLoginActivity.this, view));
      // 添加协议设置
      setupAgreement();
   }

   @Override
   public void finish() {
      super.finish();
      this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
   }

   /**
    * Flips agreed and swaps the checkbox icon to match: checked green when true, unchecked when
    * false.
    */
   private static final void toggleAgreed(ThirdLoginActivity activity, View view) {
      activity.agreed = !activity.agreed;
      if (activity.agreed) {
         ImageView selectStatus = (ImageView)activity.findCachedView(R.id.iv_select_status);
         selectStatus.setImageResource(R.drawable.common_icon_checkbox_s_green);
      } else {
         ImageView selectStatus = (ImageView)activity.findCachedView(R.id.iv_select_status);
         selectStatus.setImageResource(R.drawable.common_icon_checkbox_n);
      }

   }

   private static final void onPhoneClick(ThirdLoginActivity activity, View it) {
      activity.startPhoneLogin();
   }

   private static final void onWechatClick(ThirdLoginActivity activity, View it) {
      activity.startWechatLogin();
   }

   private static final void onBackClick(ThirdLoginActivity activity, View it) {
      activity.finish();
   }

   /**
    * Returns false for a null or empty name, and also when the package manager reports the package
    * as not found.
    */
   private final boolean isAppInstalled(String packageName) {
      boolean installed = false;
      if (!TextUtils.isEmpty(packageName)) {
         try {
            installed = this.getPackageManager().getPackageInfo(packageName, 0) != null;
         } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
         }
      }
      return installed;
   }

   /**
    * Runs only after checkAgreed passes. If the target app is missing, it shows a toast and stops;
    * otherwise it logs the click and starts the login.
    */
   private final void startWechatLogin() {
      if (checkAgreed(false)) {
         boolean isWxInstalled = this.isAppInstalled("com.tencent.mm");
         if (!isWxInstalled) {
            ToastHelper.showToast(this, getString(R.string.not_install_app), 0);
         } else {
            AnalyticsEvents.logNavigationWithDefaults("LoginClick",
                    formSource, null, null, null,
                    null, null, null, null,
                     formFlag, null, null,
                    null, null, null, null, null, 130556, null);
            // Reused across attempts so that onDestroy has a single instance to release.
            if (this.wechatLogin == null) {
               this.wechatLogin = new WeChatLogin(this);
            }
            this.wechatLogin.login( new LoginCallback() {
               // On success the stored account is re-read. The listener gets result 2 only when
               // that account exists, has a non-empty supaNo and a listener is registered. The
               // screen is closed in every success case.
               @Override
               public void onLoginSuccess(Account2 wechatAuthorInfo) {
                  Account2 userInfo = AccountUtils.getAccount(ThirdLoginActivity.this);
                  if (userInfo !=null && !TextUtils.isEmpty(userInfo.supaNo) && LoginUiHolder.getListener() != null){
                     LoginUiHolder.getListener().onResult(2);
                  }
                  AnalyticsEvents.logResultWithDefaults("LoginResult",
                          ThirdLoginActivity.this.formSource, null, null, null,
                          null, null, null, "Succeed",
                          null, null, null, null, null, null,
                          ThirdLoginActivity.this.formFlag, null, 98044, null);
                  ThirdLoginActivity.this.dismissLoading();
                  ThirdLoginActivity.this.finish();
               }
               @Override
               public void onLoginFailed(int errorCode, String errorMsg) {
                  ThirdLoginActivity.this.dismissLoading();
                  ToastUtils.show(ThirdLoginActivity.this,
                          ThirdLoginActivity.this.getString(R.string.wx_login_fail),0);
                  AnalyticsEvents.logResultWithDefaults("LoginResult",
                          ThirdLoginActivity.this.formSource, null, null, null,
                          errorMsg, null, null, errorCode+"",
                          null, null, null, null, null, null,
                          ThirdLoginActivity.this.formFlag, null, 98012, null);

               }
               @Override
               public void onPrePrepare(int stage) {
                  ThirdLoginActivity.this.showLoading(ThirdLoginActivity.this,"");
               }


               @Override
               public void onPreLogin(int stage) {
               }

               @Override
               public void onPrepareFinish() {
               }

            });
         }
      }
   }

   /**
    * Forwards only the source to PhoneLoginActivity and then closes this screen, so going back
    * does not return here.
    */
   private final void startPhoneLogin() {
      if (this.checkAgreed(true)) {
         Intent intent = new Intent((Context)this, PhoneLoginActivity.class);
         intent.putExtra("form_source", this.formSource);
         this.startActivity(intent);
         this.finish();
      }
   }

   /**
    * Returns true at once when agreed is set. Otherwise it shows the dialog and returns false, so
    * the caller stops; a confirmed dialog later restarts the same login itself.
    */
   private final boolean checkAgreed(boolean isPhoneLogin) {
      boolean result = false;
      if (!this.agreed) {
         TipDialog dialog = new TipDialog((Context)this);
         dialog.setTitleText(this.getString(R.string.tip));
         dialog.setContentText(this.getString(R.string.tip_privacy_read));
         dialog.setLeftText(this.getString(R.string.cancel));
         dialog.setRightText(this.getString(R.string.agree_and_continue));
         dialog.setLeftCallback((Function0)(new Function0() {
            public Object invoke() {
               this.doInvoke();
               return Unit.INSTANCE;
            }

            public final void doInvoke() {
               dialog.dismiss();
            }
         }));
         dialog.setRightCallback((Function0)(new Function0() {
            public Object invoke() {
               this.doInvoke();
               return Unit.INSTANCE;
            }

            // Sets agreed before calling the login method again; that second call therefore passes
            // checkAgreed instead of opening another dialog.
            public final void doInvoke() {
               agreed = true;
               ImageView selectStatus = (ImageView)findCachedView(R.id.iv_select_status);
               selectStatus.setImageResource(R.drawable.common_icon_checkbox_s_green);
               if (isPhoneLogin) {
                  startPhoneLogin();
               } else {
                  startWechatLogin();
               }

               dialog.dismiss();
            }
         }));
         dialog.show();
      } else {
         result = true;
      }

      return result;
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      if (this.wechatLogin != null) {
         this.wechatLogin.release();
      }

      VideoView videoView = (VideoView)this.findCachedView(R.id.video_view);
      if (videoView != null) {
         videoView.stopPlayback();
      }

      videoView = (VideoView)this.findCachedView(R.id.video_view);
      if (videoView != null) {
         videoView.setOnPreparedListener((MediaPlayer.OnPreparedListener)null);
      }

      videoView = (VideoView)this.findCachedView(R.id.video_view);
      if (videoView != null) {
         videoView.setOnCompletionListener((MediaPlayer.OnCompletionListener)null);
      }

      this.dismissLoading();
   }

   @Override
   protected void onResume() {
      super.onResume();
      VideoView videoView = (VideoView)this.findCachedView(R.id.video_view);
      if (videoView != null) {
         videoView.start();
      }
   }

   @Override
   protected void onStop() {
      super.onStop();
      VideoView videoView = (VideoView)this.findCachedView(R.id.video_view);
      if (videoView != null) {
         videoView.pause();
      }
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      LoginHandler loginHandler = PhoneLoginActivity.loginHandler;
      if (loginHandler != null) {
         loginHandler.onActivityResult(requestCode, resultCode, data);
      }
      super.onActivityResult(requestCode, resultCode, data);
   }

   /**
    * The msg argument does not reach the dialog. DialogUtils shows the existing or newly created
    * LoadingDialog.
    */
   protected final void showLoading(Activity context, String msg) {
      if (loadingDialog == null) {
         loadingDialog = new  LoadingDialog(context);
      }
      DialogUtils.show(loadingDialog);
   }

   protected final void dismissLoading() {
      DialogUtils.dismiss(this.loadingDialog);
      // Clearing the field makes the next showLoading create a new dialog instead of reusing a
      // dismissed one.
      this.loadingDialog = null;
   }

   // Looks up a view by id once and keeps it for later calls.
   public View findCachedView(int id) {
      Map<Integer, View> cache = viewCache;
      View view = cache.get(id);
      // A null result is not stored, so a view missing from the layout is searched for again on
      // every call.
      if (view == null) {
         view = findViewById(id);
         if (view != null) {
            cache.put(id, view);
         }
      }
      return view;
   }
}
