package app.settingsbinding

// The sender address section of the profile details screen (ScrollFormBinding.tabs).
typealias MyAddressBinding = ui.binding.AccountFormSectionBinding
