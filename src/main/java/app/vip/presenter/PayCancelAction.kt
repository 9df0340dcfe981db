/*
 * Reports a payment cancellation to a string callback as localized text from resources.
 */
package app.vip.presenter

import android.content.Context
import com.mellaria.xthgptcts.R

internal class PayCancelAction(
    private val callback: (String) -> Unit,
    private val context: Context
) : () -> Unit {
    override operator fun invoke() = callback(context.getString(R.string.cm_vip_pay_cancel))
}
