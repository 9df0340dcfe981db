/*
 * Optionally shows a short toast with the given message, then runs an optional follow-up action.
 */
package app.vip.presenter

import android.widget.Toast
import app.vip.core.presenter.VipCyclePayPresenter
import org.zenvenix.core.SdkFacade

internal class ShowMessageThenRun(
    private val showMessage: Boolean,
    private val presenter: VipCyclePayPresenter,
    private val message: String?,
    private val action: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        if (showMessage) {
            Toast.makeText(SdkFacade.getContext(), message, Toast.LENGTH_SHORT).show()
        }
        // The action runs whether or not a toast was shown, and a null action is skipped.
        action?.invoke()
    }
}
