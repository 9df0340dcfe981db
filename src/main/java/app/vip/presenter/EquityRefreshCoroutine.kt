/*
 * Calls onDone right away and does no other work before it.
 */
package app.vip.presenter

fun refreshEquityCoroutine(onDone: () -> Unit) {
    onDone()
}
