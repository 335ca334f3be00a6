package databinding

// The profile tab's binding, under the name its callbacks use.
typealias FragmentSettingsBinding = SettingsBinding
