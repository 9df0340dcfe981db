package app.vip.presenter

internal class ShowMessageThenRun(
    private val showMessage: Boolean,
    private val presenter: VipCyclePayPresenter,
    private val message: String,
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        if (showMessage) {
            presenter.tracker.showToast(message)
        }
        // Runs whether or not the toast was shown; the toast always comes first.
        action()
    }
}
