package app.velrania.teamlink.middleware.misc

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import app.velrania.teamlink.middleware.log.CLog

import java.util.concurrent.atomic.AtomicBoolean

/*
 * A [LiveData] event that must only be sent to observers once after each new value.
 *
 *
 * **Note:** Only use this class if you have a **single** observer for a LiveData object.
 * Its intent is **not meant to replace a true event bus**. Note that
 * only one observer is notified.
 */

class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {

        // Registering still happens; every wrapper shares one pending flag, so only the first to
        // run gets each value.
        if (hasActiveObservers()) {
            CLog.w(" $TAG Multiple observers registered but only one will be notified of changes.")
        }

        // Observe the internal MutableLiveData
        super.observe(owner, { o ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(o)
            }
        })
    }

    @MainThread
    override fun setValue(t: T?) {
        // Must be set before super.setValue, which notifies active observers right away.
        pending.set(true)
        super.setValue(t)
    }

    /**
     * Used for cases where T is Void, to make calls cleaner.
     */
    @MainThread
    fun call() {
        // Even a null value is delivered, since setValue marks it pending.
        value = null
    }

    companion object {
        private const val TAG = "SingleLiveEvent"
    }
}
