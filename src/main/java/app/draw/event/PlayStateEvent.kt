package app.draw.event

/**
 * The short-video player started (isPlaying true) or stopped playing.
 */
class PlayStateEvent(val isPlaying: Boolean) : Event
