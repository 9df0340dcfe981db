package com.ai.account.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.ai.account.LoginUiHolder;
import com.ai.account.ToastUtils;
import com.mellaria.xthgptcts.R;

import org.garrobex.account.sdk.exception.ErrorCodeException;
import org.garrobex.account.sdk.login.BaseLoginHandler;
import org.garrobex.account.sdk.login.LoginCallback;
import org.garrobex.account.sdk.login.LoginHandler;
import org.garrobex.account.sdk.model.Account2;

/**
 * Phone sign-in with the mobile login handler (type 8): the number first, then the texted code.
 * The handler stays in loginHandler so the sign-in screen can pass it activity results.
 */
public class PhoneLoginActivity extends AppCompatActivity {
    public static LoginHandler loginHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);
        findViewById(R.id.tv_get_code).setOnClickListener(v -> requestCode());
        findViewById(R.id.tv_phone_login).setOnClickListener(v -> login());
    }

    /**
     * Step one: the number goes to the server, which texts a code to it.
     */
    private void requestCode() {
        String phone = ((EditText) findViewById(R.id.et_phone)).getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(this, getString(R.string.phone_empty), 0);
            return;
        }
        Bundle params = new Bundle();
        params.putString("user_name", phone);
        params.putString("nation_code", "86");
        try {
            loginHandler = LoginHandler.Factory.create(this, 8);
        } catch (ErrorCodeException e) {
            ToastUtils.show(this, getString(R.string.phone_login_fail), 0);
            return;
        }
        loginHandler.login(params, new Callback() {
            @Override
            public void onLoginSuccess(Account2 account) {
                ToastUtils.show(PhoneLoginActivity.this, getString(R.string.phone_code_sent), 0);
            }
        });
    }

    /**
     * Step two: the texted code signs the number in.
     */
    private void login() {
        String code = ((EditText) findViewById(R.id.et_code)).getText().toString().trim();
        if (loginHandler == null || TextUtils.isEmpty(code)) {
            ToastUtils.show(this, getString(R.string.phone_empty), 0);
            return;
        }
        ((BaseLoginHandler) loginHandler).login(code, new Callback() {
            @Override
            public void onLoginSuccess(Account2 account) {
                if (LoginUiHolder.getListener() != null) {
                    LoginUiHolder.getListener().onResult(2);
                }
                finish();
            }
        });
    }

    private abstract class Callback implements LoginCallback {
        @Override
        public void onPrePrepare(int loginType) {
        }

        @Override
        public void onPrepareFinish() {
        }

        @Override
        public void onPreLogin(int loginType) {
        }

        @Override
        public void onLoginFailed(int errorCode, String msg) {
            ToastUtils.show(PhoneLoginActivity.this, getString(R.string.phone_login_fail), 0);
        }
    }
}
