package app.homebinding

// The tutorial screen's binding (its pager is `pager`), as the next-button handler names it.
typealias TutorialPagerBinding = databinding.ActivityTutorialSBinding
