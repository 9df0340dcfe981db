package app.ai.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Only list holds state. The title, cursor, URL and total setters discard their arguments.
 */
public final class WallpaperList implements Serializable {
    private ArrayList<Wallpaper> list = new ArrayList<>();

    public final ArrayList<Wallpaper> getList() {
        return this.list;
    }

    public final void setTitle(String str) {
    }

    public final void setPrevCursor(String str) {
    }

    public final void setCursor(String str) {
    }

    public final void setNextUrl(String str) {
    }

    public final void setTotal(long j) {
    }
}
