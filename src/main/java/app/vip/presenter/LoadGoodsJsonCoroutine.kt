/*
 * Delivers the goods JSON through callbacks and uses the presenter's repository array as a cache
 * shared across calls. On success it also stores the first parsed group's goods in that same
 * repository.
 */
package app.vip.presenter

import android.content.Context
import com.mellaria.xthgptcts.R
import app.net.upload.DataException as ApiException
import app.vip.core.presenter.VipCyclePayPresenter
import app.pay.json.OrderParser
import com.ai.vip.util.StreamUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray

/**
 * 加载商品列表 JSON。
 *
 * 流程：
 *   - 无网 → onError(cm_vip_no_network) + return
 *   - cachedData 先取 repository 缓存
 *   - cachedData == null → 在 [Dispatchers.IO] 跑 [requestGoods]，
 *     ApiException / Exception catch 并 e.printStackTrace()
 *   - logFile(false)
 *   - cachedData == null 仍然 → onError("获取商品列表格式错误") + return
 *   - 写缓存 + onSuccess(json)
 *   - resultList.get(0).goods 非空 → setGoods(goods)
 */
suspend fun loadGoodsJsonCoroutine(
    context: Context,
    requestGoods: () -> Any?,
    presenter: VipCyclePayPresenter,
    onError: (String) -> Unit,
    onSuccess: (String) -> Unit,
) {
    // This check runs before the cache is read, so cached goods are not delivered while offline.
    if (!StreamUtils.isNetworkAvailable(context)) {
        onError(context.getString(R.string.cm_vip_no_network))
        return
    }

    var cachedData: org.json.JSONArray? = presenter.repository.array

    if (cachedData == null) {
        try {
            cachedData = withContext(Dispatchers.IO) {
                // A non-null result that is not a JSONArray throws ClassCastException, which is
                // caught below and leaves cachedData null.
                requestGoods() as org.json.JSONArray?
            }
        } catch (e: ApiException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    presenter.logFile(false)

    // The return inside run exits the whole function, so onError is the only callback that fires.
    val goodsJson: JSONArray = cachedData ?: run {
        onError("获取商品列表格式错误")
        return
    }

    // Stored back so the next call reuses it without calling requestGoods.
    presenter.repository.array = goodsJson
    onSuccess(goodsJson.toString())

    val resultList = OrderParser.INSTANCE.parseGoodsGroups(goodsJson)
    // If there are no groups, or the first group has no goods, the stored goods list stays as it
    // was.
    if (resultList.isNotEmpty() && resultList[0].goods.isNotEmpty()) {
        presenter.repository.setGoodsList(resultList[0].goods)
    }
}
