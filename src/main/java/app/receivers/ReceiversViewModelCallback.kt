/*
 * Every kind, 0 included, goes to handleError, because the when has only an else branch.
 */
package app.receivers

// kind 0: a receivers page failed to load
class ReceiversViewModelCallback(
    private val viewModel: ReceiversViewModel,
    private val kind: Int
) : (Exception) -> Unit {

    override fun invoke(e: Exception) {
        when (kind) {
            else -> viewModel.handleError(e)
        }
    }
}
