/*
 * Carries the upload settings and the current CrashBundle between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor read and write the same fields in the same
 * order, with bundle last. CrashUploader uses the package-private copy constructor to send the
 * same settings under an appId adjusted for each library kind.
 */
package app.crash.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import app.crash2.CrashBundle;
import app.fileutil.core.FileUtils;

public final class UploadParams implements Parcelable {

    /**
     * transient only affects Java serialization, and the bundle is still written to the Parcel.
     */
    @Nullable
    public transient CrashBundle bundle;
    public String host;
    public String token;
    public String appId;

    public String channel;

    public String version;

    public String installId;

    public String extra;

    public String label;

    public UploadParams() {
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match the Parcel constructor exactly, because Parcel fields have no
     * names and a swapped pair would load into the wrong fields.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.host);
        dest.writeString(this.token);
        dest.writeString(this.appId);
        dest.writeString(this.channel);
        dest.writeString(this.version);
        dest.writeString(this.installId);
        dest.writeString(this.extra);
        dest.writeString(this.label);
        dest.writeParcelable(this.bundle, flags);
    }

    /**
     * Every field is copied except appId, which FileUtils.withKind rewrites for the kind. The same
     * bundle reference is shared, not duplicated.
     */
    UploadParams(UploadParams origin, FileUtils.LibraryKind kind) {
        this.host = origin.host;
        this.token = origin.token;
        this.appId = FileUtils.withKind(origin.appId, kind);
        this.channel = origin.channel;
        this.version = origin.version;
        this.installId = origin.installId;
        this.extra = origin.extra;
        this.label = origin.label;
        this.bundle = origin.bundle;
    }

    protected UploadParams(Parcel in) {
        this.host = in.readString();
        this.token = in.readString();
        this.appId = in.readString();
        this.channel = in.readString();
        this.version = in.readString();
        this.installId = in.readString();
        this.extra = in.readString();
        this.label = in.readString();
        // The CrashBundle class loader lets readParcelable find that class when the data is
        // unparceled.
        this.bundle = in.readParcelable(CrashBundle.class.getClassLoader());
    }

    public static final Creator<UploadParams> CREATOR = new Creator<UploadParams>() {
        public UploadParams createFromParcel(Parcel source) {
            return new UploadParams(source);
        }

        public UploadParams[] newArray(int size) {
            return new UploadParams[size];
        }
    };

    @Override
    public String toString() {
        return "";
    }

}
