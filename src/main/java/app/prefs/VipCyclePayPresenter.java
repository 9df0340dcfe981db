package app.prefs;

/**
 * 标识这个{@link Thread.UncaughtExceptionHandler}已经包装过了
 */
interface VipCyclePayPresenter extends Thread.UncaughtExceptionHandler {
}
