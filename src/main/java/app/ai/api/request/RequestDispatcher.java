/*
 * Forwards AI and wallpaper requests to AiApi and WallpaperRepository through one shared instance,
 * and turns their outcomes into plain values for callers. Four methods unwrap a Result: a Success
 * gives its response body, an Error gives its exception's toString, and any other subtype throws
 * NoWhenBranchMatchedException. getAiDrawResult and getFreeTimesCount catch DataException and fall
 * back to an empty string or zero, while loadPage lets it propagate. sendRequest and queryTask
 * pass every throwable up unchanged through rethrow, so callers can receive checked exceptions
 * that are not declared.
 */
package app.ai.api.request;

import android.util.Log;

import kotlin.NoWhenBranchMatchedException;

import app.net.upload.Result;
import app.net.upload.DataException;
import app.net.upload.ResourceConfig;

/**
 * AI API 请求调度器
 * 用于协调 AI 服务的请求发送与响应处理
 */
public final class RequestDispatcher {

    // 单例调度器，用于发送 AI 请求
    public static final RequestDispatcher INSTANCE = new RequestDispatcher();
    /**
     * The constructor is private, so INSTANCE is the only dispatcher.
     */
    private RequestDispatcher() {
    }

    /**
     * 发送 AI 请求
     *
     * @return 成功返回响应体；失败返回错误信息
     */
    public final String sendRequest(
            int type, int subType, String content) {
        try {
            // An Error comes back as text rather than as an exception, so the caller cannot tell
            // failure text from a response body by its type.
            Result result = AiApi.INSTANCE.getMyWallpapers(type, subType, content);
            if (result instanceof Result.Success) {
                return ((Result.Success) result).getResponse();
            } else if (result instanceof Result.Error) {
                return ((Result.Error) result)
                        .getException().toString();
            } else {
                // Any other Result subtype is treated as unexpected.
                throw new NoWhenBranchMatchedException();
            }
        } catch (Throwable throwable) {
            // rethrow never returns; the throw keyword only tells the compiler that this path
            // ends, and the original throwable leaves the method as it is.
            throw rethrow(throwable);
        }
    }

    /**
     * 获取 AI 绘图结果
     *
     * @return 结果的 JSON 字符串，失败时返回空字符串
     */
    public final String getAiDrawResult(String request) {
        try {
            // 提交到 AI 服务，并转为 JSON 字符串返回
            return AiApi.INSTANCE.getAiPaintResult(request)
                    .toJsonString();
        } catch (DataException error) {
            // 记录请求异常日志
            Log.e("RequestDispatcher", "getAiDrawResult: ", error);
            // An empty string marks failure; only DataException is caught, so other exceptions
            // still reach the caller.
            return "";
        }
    }

    /**
     * 查询任务状态
     *
     * @param taskId 任务 ID
     * @return 成功返回响应体；失败返回错误信息
     */
    public final String queryTask(int taskId, String extra) {
        try {
            // The task id and extra go straight to AiApi.deleteWallpaper, and the Result is
            // unwrapped the same way as in sendRequest.
            Result result = AiApi.INSTANCE.deleteWallpaper(taskId, extra);
            if (result instanceof Result.Success) {
                return ((Result.Success) result).getResponse();
            } else if (result instanceof Result.Error) {
                return ((Result.Error) result)
                        .getException().toString();
            } else {
                throw new NoWhenBranchMatchedException();
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Both a failed query and a real count of zero return 0, so callers cannot tell them apart.
     */
    public final int getFreeTimesCount(String type) {
        try {
            // 查询免费调用次数
            return AiApi.INSTANCE.getFreeTimes(type).getValue();
        } catch (DataException error) {
            // 查询失败时返回 0
            return 0;
        }
    }

    public final String getWallpapersJson() {
        // Mask 10 is binary 1010, so the second and fourth value arguments are taken from their
        // defaults; the 0L and false passed here are placeholders, and only the home feed id and
        // 99 are used.
        Result result = WallpaperRepository.getWallpapers$default(
                WallpaperRepository.INSTANCE,
                ResourceConfig.INSTANCE.getHomeFeedId(), // 语言参数
                0L,
                99,
                false,
                10, null
        );
        if (result instanceof Result.Success) {
            return ((Result.Success) result).getResponse();
        } else if (result instanceof Result.Error) {
            return ((Result.Error) result)
                    .getException().toString();
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * 加载壁纸列表页面
     *
     * @return 页面数据
     */
    public final Object loadPage() throws DataException {
        // Mask 1 defaults only the first argument (0L), so 1, the AI create id and 1 are passed
        // through; unlike the other methods, a DataException reaches the caller.
        return WallpaperRepository
                .getClassifyList$default(
                        WallpaperRepository.INSTANCE,
                        0L,
                        1,
                        ResourceConfig
                                .INSTANCE
                                .getAiCreateId(),
                        1,
                        null
                );
    }

    /**
     * 获取固定 ID 的壁纸列表
     *
     * @return 成功返回响应体；失败返回错误信息
     */
    public final String getFixedWallpapersJson() {
        // This call matches getWallpapersJson with the same mask 10, but it passes the fixed id
        // 10034190 instead of the home feed id.
        Result result = WallpaperRepository.getWallpapers$default(
                WallpaperRepository.INSTANCE,
                10034190,
                0L,
                99,
                false,
                10, null
        );
        if (result instanceof Result.Success) {
            return ((Result.Success) result).getResponse();
        } else if (result instanceof Result.Error) {
            return ((Result.Error) result)
                    .getException().toString();
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }

    // 原样抛出未声明的受检异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so a checked throwable passes
        // through without a throws clause.
        throw (T) thrown;
    }
}
