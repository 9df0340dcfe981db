/*
 * Runs CrashUploader.upload() on a background thread and shows the result on the main thread
 * through CrashDialogFragment, using code 3 for success and 4 for failure. A successful upload
 * also resets ConfigHelper. If the activity is already finishing, or if showing the result throws,
 * the task kills its own process instead.
 */
package app.crash.bean;

import android.app.Activity;
import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Process;

import app.crash2.ConfigHelper;

class UploadTask extends AsyncTask<Void, Void, Boolean> {
    private Activity activity;
    private UploadParams params;

    UploadTask(Activity activity, UploadParams params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        return upload(voids);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        finish(success);
    }

    /**
     * The activity serves as the Context for the uploader, so the task holds it until the upload
     * ends.
     */
    protected Boolean upload(Void... voids) {
        CrashUploader uploader = new CrashUploader(activity, params);
        return uploader.upload();
    }

    protected void finish(Boolean success) {
        super.onPostExecute(success);
        try {
            int code = 4;
            if (success) {
                code = 3;
                ConfigHelper.reset(activity);
            }
            // A finishing activity cannot host the dialog, so the process is killed and the dialog
            // steps are skipped.
            if (activity.isFinishing()) {
                Process.killProcess(Process.myPid());
                return;
            }
            // Any earlier dialog with this tag is dismissed first, so only the result dialog stays
            // on screen.
            Fragment fragment = activity.getFragmentManager().findFragmentByTag("uploadDialog_2");
            if (fragment != null && fragment instanceof CrashDialogFragment) {
                ((CrashDialogFragment) fragment).dismiss();
            }
            // show result
            CrashDialogFragment.showDialog(activity, code, params);
        } catch (Exception e) {
            // Any failure while showing the result ends the activity before killing the process.
            activity.finish();
            Process.killProcess(Process.myPid());
        }
    }
}
