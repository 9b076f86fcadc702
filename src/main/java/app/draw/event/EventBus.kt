/*
 * There is one shared instance. register skips a listener that is already present, judged by
 * lambda equality. post copies the list under the lock before calling any listener, so a listener
 * may register or unregister during delivery. A post from another thread queues delivery and
 * returns without waiting.
 */
package app.draw.event

import android.os.Handler
import android.os.Looper

/**
 * In-process event bus: post delivers an event to every registered listener on the main thread.
 */
class EventBus private constructor() {

    private val listeners = ArrayList<(Event) -> Unit>()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun register(listener: (Event) -> Unit) {
        synchronized(listeners) {
            if (!listeners.contains(listener)) listeners.add(listener)
        }
    }

    fun unregister(listener: (Event) -> Unit) {
        synchronized(listeners) {
            listeners.remove(listener)
        }
    }

    fun post(event: Event) {
        val deliver = Runnable {
            val current = synchronized(listeners) { ArrayList(listeners) }
            current.forEach { it(event) }
        }
        if (Looper.myLooper() == Looper.getMainLooper()) deliver.run() else mainHandler.post(deliver)
    }

    companion object {
        @JvmStatic
        val instance = EventBus()
    }
}
