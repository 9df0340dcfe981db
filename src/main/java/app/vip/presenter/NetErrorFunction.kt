package app.vip.presenter

import android.content.Context
import com.mellaria.xthgptcts.R

/**
 * Lets a string-taking error hook feed the same callback the other handlers use.
 */
internal class NetErrorFunction(
    private val callback: (String) -> Unit,
    private val context: Context
) : (String) -> Unit {
    // The incoming message is ignored; a fixed network error text is reported instead.
    override operator fun invoke(value: String) = callback(context.getString(R.string.cm_vip_net_not_ok))
}
