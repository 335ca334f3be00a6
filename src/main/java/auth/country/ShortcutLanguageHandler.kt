/*
 * Resolves a language for a shortcut before routing it: stage 0 wires onSuccess to stage 1, and
 * stage 1 passes the received language with the shortcut's action to handleShortcut.
 */
package auth.country

import usecase.ResultBuilder
import com.elmelix.meestauth.domain.model.shortcuts.ShortcutDataModel

internal class ShortcutLanguageHandler(
    private val viewModel: CountryViewModel,
    private val shortcut: ShortcutDataModel,
    private val stage: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (stage) {
            0 -> {
                val builder = value as ResultBuilder<Any?>
                builder.onSuccess = ShortcutLanguageHandler(viewModel, shortcut, 1)
                builder.onFailure = DeferredAction(viewModel, 15)
            }
            else -> {
                // The value must be a non-null String, or the cast throws.
                val lang = value as String
                val action = shortcut.action
                viewModel.handleShortcut(action, lang)
            }
        }
    }
}
