package app.telemetry;

import android.content.Context;

import java.io.InputStream;

/** TEMPORARY, vip worktree only: stands in for the config part's PatchFiles so Bridge compiles. */
public final class PatchFiles {
    private PatchFiles() {}

    public static InputStream openStream(Context context, String name) {
        try {
            return context.getAssets().open(name);
        } catch (Exception e) {
            return null;
        }
    }
}
