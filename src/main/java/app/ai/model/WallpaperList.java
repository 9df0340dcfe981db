/*
 * Groups Wallpaper items with the id, name, description and banner of a category, all filled
 * through setters.
 */
package app.ai.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The list and the classify's id, name, description and banner hold state. The title, cursor, URL and total setters discard their arguments.
 */
public final class WallpaperList implements Serializable {
    /**
     * Created empty and never replaced, since there is no setter. getList returns this same list,
     * so callers add items to it directly and see one another's changes.
     */
    private ArrayList<Wallpaper> list = new ArrayList<>();
    /**
     * Defaults to 0 until setClassifyId is called; the string fields stay null until set.
     */
    private long classifyId;
    private String classifyName;
    private String describe;
    private String banner;

    public final long getClassifyId() {
        return this.classifyId;
    }

    public final void setClassifyId(long classifyId) {
        this.classifyId = classifyId;
    }

    public final String getClassifyName() {
        return this.classifyName;
    }

    public final void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public final String getDescribe() {
        return this.describe;
    }

    public final void setDescribe(String describe) {
        this.describe = describe;
    }

    public final String getBanner() {
        return this.banner;
    }

    public final void setBanner(String banner) {
        this.banner = banner;
    }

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
