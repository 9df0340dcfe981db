/*
 * Shows the crash-report dialogs in one DialogFragment, picking one by an int id in its arguments:
 * 1 asks whether to upload, 2 shows upload progress, 3 reports success and any other id reports
 * failure. showDialog packs the UploadParams and id into the arguments; onCreate reads them back,
 * falling back to the copy onSaveInstanceState stores, and onCreateDialog builds the matching
 * dialog. Choosing upload sets the uploading flag through ConfigHelper, shows the progress dialog
 * and starts an UploadTask; cancelling clears crash files on a background thread and then kills
 * the process.
 */
package app.crash.bean;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.view.View;

import org.crashrecovery.service.CrashDetailsActivity;

import app.crash2.ConfigHelper;
import app.crash2.CrashBundle;
import app.crash2.CrashFiles;

import static com.mellaria.xthgptcts.R.string.cr_btn_cancel;
import static com.mellaria.xthgptcts.R.string.cr_btn_detail;
import static com.mellaria.xthgptcts.R.string.cr_btn_nostart;
import static com.mellaria.xthgptcts.R.string.cr_btn_start;
import static com.mellaria.xthgptcts.R.string.cr_btn_upload;
import static com.mellaria.xthgptcts.R.string.cr_title;
import static com.mellaria.xthgptcts.R.string.cr_upload_description;
import static com.mellaria.xthgptcts.R.string.cr_upload_error;
import static com.mellaria.xthgptcts.R.string.cr_upload_ok;
import static com.mellaria.xthgptcts.R.string.cr_upload_progress;
import static com.mellaria.xthgptcts.R.string.crash_button_hide;

public class CrashDialogFragment extends DialogFragment {
    /**
     * Comes from the arguments or saved state; if it stays null, onCreate finishes the activity or
     * exits.
     */
    private UploadParams params;
    /**
     * Read by onCreateDialog: 1 upload, 2 progress, 3 success, anything else failure.
     */
    private int dialogId;

    /**
     * Shows the progress dialog (id 2), whose only button dismisses it and finishes the activity.
     */
    public static void showHideDialog(final Activity activity, UploadParams bean) {
        showDialog(activity, 2, bean);
    }


    /**
     * Returns null when detached from an activity; onCreateDialog then exits the process.
     */
    private Dialog createHideDialog() {
        final Activity activity = getActivity();
        if (activity == null) {
            return null;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(cr_title);
        builder.setMessage(cr_upload_progress);
        builder.setNegativeButton(crash_button_hide, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
                getActivity().finish();

            }
        });
        return builder.create();
    }

    /**
     * Returns null without an activity or params. The neutral button gets a null listener here and
     * its real handler in onShow, so tapping Details opens CrashDetailsActivity with the label
     * while this dialog stays open, instead of the builder's default dismiss on click.
     */
    private Dialog createUploadDialog() {
        final Activity activity = getActivity();
        if (activity == null || params == null) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(cr_title);
        builder.setMessage(getString(cr_upload_description,params.label));
        builder.setPositiveButton(cr_btn_upload, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
                ConfigHelper.setUploading(getActivity(), true);
                // The progress dialog replaces this one before the upload starts, using the same
                // params.
                showHideDialog(activity, params);
                final UploadTask task = new UploadTask(activity, params);
                task.execute();
            }
        });

        builder.setNeutralButton(getString(cr_btn_detail), null);

        builder.setNegativeButton(cr_btn_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
                // cleanupAndKill returns at once; its thread does the cleanup and later kills the
                // process.
                cleanupAndKill(activity, params.bundle);
                getActivity().finish();
            }
        });
        final AlertDialog alert = builder.create();
        alert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                alert.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), CrashDetailsActivity.class);
                        intent.putExtra("label", params.label);
                        startActivity(intent);
                    }
                });
            }
        });
        return alert;
    }

    public static void showUploadDialog(final Activity activity, UploadParams bean) {
        showDialog(activity, 1, bean);
    }


    /**
     * Works off the calling thread: deletes the bundle's directory if a bundle is given, clears
     * non-zip crash files, calls ConfigHelper.release, then waits 2000 ms and kills this process.
     * An interrupt only cuts the wait short.
     */
    public static void cleanupAndKill(final Context context, final CrashBundle bundle) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CrashBundle b = bundle;
                if (b != null) b.clearDir();
                CrashFiles.clearNonZipFiles(context);
                ConfigHelper.release(context);
                // give the cleanup a moment before the process is killed
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException ignore) {
                }
                Process.killProcess(Process.myPid());
            }
        }).start();
    }

    /**
     * The message is cr_upload_ok with the label for success, else cr_upload_error. Both buttons
     * end in exitApp.
     */
    private Dialog createResultDialog(boolean success) {
        final Activity activity = getActivity();
        if (activity == null || params == null) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(cr_title);
        builder.setMessage(getString(success ? cr_upload_ok : cr_upload_error, params.label));
        builder.setPositiveButton(cr_btn_start, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
                Context c = activity;
                try {
                    // Relaunches this app as a new task; any failure here, including a null launch
                    // intent, is swallowed so exitApp still runs.
                    Intent i = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    c.startActivity(i);
                } catch (Exception e) {
                }
                exitApp();
            }
        });
        builder.setNegativeButton(cr_btn_nostart, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
                exitApp();
            }
        });
        return builder.create();

    }

    /**
     * Does nothing for a null or finishing activity. The tag carries the id, e.g. "uploadDialog_2"
     * for the progress dialog.
     */
    public static void showDialog(Activity activity, int id, UploadParams bean) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        final CrashDialogFragment dialog = new CrashDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean", bean);
        bundle.putInt("dialogID", id);
        dialog.setArguments(bundle);
        dialog.show(activity.getFragmentManager(), "uploadDialog_" + id);
    }

    private void exitApp() {
        getActivity().finish();
        Process.killProcess(Process.myPid());

    }

    /**
     * Every dismiss in this class goes through dismissAllowingStateLoss, so a click handled after
     * the activity saved its state does not throw.
     */
    @Override
    public void dismiss() {
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            params = bundle.getParcelable("bean");
            dialogId = bundle.getInt("dialogID");
        }
        // fall back to the copy saved in onSaveInstanceState
        if (params == null && savedInstanceState != null) {
            bundle = savedInstanceState.getBundle("fragment_arguments");
            if (bundle != null) {
                params = bundle.getParcelable("bean");
                dialogId = bundle.getInt("dialogID");
            }

        }
        // Without params the fragment gives up: the host activity is finished, or the whole
        // process exits if there is none.
        if (params == null) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            } else {
                System.exit(0);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog;
        if (1 == dialogId) {
            dialog = createUploadDialog();
        } else if (2 == dialogId) {
            dialog = createHideDialog();
        } else {
            dialog = createResultDialog(3 == dialogId);
        }
        // Back presses and outside touches cannot close any of these dialogs; only their buttons
        // can.
        setCancelable(false);
        // A null dialog means a missing activity or params; the process exits rather than show
        // nothing.
        if (dialog == null) {
            System.exit(0);
        }
        return dialog;
    }

    /**
     * Stores params and id under "fragment_arguments", the key onCreate reads when its arguments
     * hold no params.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean", params);
        bundle.putInt("dialogID", dialogId);
        outState.putBundle("fragment_arguments", bundle);
    }

}
