package app.scroll

/**
 * What a scrollable pager layout is given to pause and resume its automatic scrolling while it is
 * touched; ScrollHandler is the one kind there is.
 */
interface ScrollController
