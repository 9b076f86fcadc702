package app.draw.event

/**
 * Anything sent through EventBus.
 */
interface Event
