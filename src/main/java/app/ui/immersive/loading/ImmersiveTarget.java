package app.ui.immersive.loading;

/**
 * 沉浸目标：空标记接口。
 */
public interface ImmersiveTarget {
}
