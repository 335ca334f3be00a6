package app.pudo.callback

// The list-to-details navigation under the name ChoosePudoUiCallback gives it.
typealias ActionPudoListToPudoDetails = ActionPudoListFragmentToPudoDetailsFragment
