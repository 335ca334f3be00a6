package accountsettings.callbacks

import com.elmelix.meestcore.domain.model.SelectableDataUi

// A plain name as a picker item.
internal fun String.toSelectableDataUi(): SelectableDataUi = SelectableDataUi(this)
