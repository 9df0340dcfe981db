package app.ui.immersive.loading;

/**
 * 沉浸上下文绑定器。
 */
public interface ImmersiveBinder {

    /**
     * 将 binder 绑定到一个沉浸目标。
     * @param target 沉浸目标
     */
    void bind(ImmersiveTarget target);

    /**
     * 释放持有的资源。
     */
    void release();
}
