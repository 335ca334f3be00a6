package viewbinding

// A screen's view binding.
typealias ViewBinding = androidx.viewbinding.ViewBinding
