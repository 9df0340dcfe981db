package presenter.base;

import android.content.Context;

/**
 * 上下文提供接口
 */
public interface ContextProvider {
    /**
     * 获取上下文引用
     *
     * @return Context 实例
     */
    Context getContext();

    /** The same context under the name PresenterFragment overrides. */
    default Context provideContext() {
        return getContext();
    }
}
