package app.contract

/**
 * Marks the application object that the app's parts reach as their context.
 */
interface ContextAware
