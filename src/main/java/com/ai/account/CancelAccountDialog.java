package com.ai.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.mellaria.xthgptcts.R;

/**
 * Asks before the account is deleted: confirm runs the listener, cancel closes the dialog.
 */
public class CancelAccountDialog extends DialogFragment {
    public static final Companion Companion = new Companion();
    private View.OnClickListener confirmListener;

    public static final class Companion {
        private Companion() {
        }

        public CancelAccountDialog newInstance() {
            return new CancelAccountDialog();
        }
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_cancel_account, container, false);
        view.findViewById(R.id.tv_cancel_account_confirm).setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
        });
        view.findViewById(R.id.tv_cancel_account_cancel).setOnClickListener(v -> dismiss());
        return view;
    }
}
