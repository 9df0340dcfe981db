package app.context;

import android.content.Context;

import java.io.File;

import org.zenvenix.core.SdkFacade;

/**
 * App全局变量信息
 */
public final class AppContext { private static Context appContext;

    /**
     * 获取App包名称信息
     *
     * @return 包名称，没有上下文时返回空字符串
     */
    public static final String getAppPackageName() {
        if (getContext() == null) {
            return "";
        } else {
            return getContext().getPackageName();
        }
    }

    /**
     * 获取App全局上下文，如果没有赋值返回SdkFacade的上下文
     *
     * @return App全局上下文，如果没有赋值返回SdkFacade的上下文
     */
    public static final Context getContext() {
        // Without a context of its own this falls back to the one App hands SdkFacade as it
        // attaches. The methods below check for null, except getFile.
        return appContext == null ? SdkFacade.getContext() : appContext;
    }

    /**
     * 通过{@link StreamUtils}获取默认的File。
     *
     * @return File
     */
    public static final File getDefaultFile() {
        // The null name is passed on to StreamUtils.getFile, which chooses the default.
        return getFile(null);
    }

    /**
     * 通过{@link StreamUtils}获取一个File。
     *
     * @param fileName 文件的名字。
     * @return File
     */
    public static final File getFile(final String fileName) {
        // The context may be null here and is passed on unchecked.
        return StreamUtils.getFile(getContext(), fileName);
    }

    /**
     * 获取App的内部存储目录。
     *
     * @return 内部存储目录，没有上下文时返回null。
     */
    public static final File getFilesDirectory() {
        if (getContext() == null) {
            return null;
        } else {
            return getContext().getFilesDir();
        }
    }
}
