package listeners

/**
 * Marks the screen that handles the goods control buttons; the button actions read it back as
 * that screen.
 */
interface GoodsControlListener
