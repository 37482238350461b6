/*
 * Installs the process-wide default EventBus with the generated subscriber index and subscribes
 * itself between start and stop. It shows each posted ToastEvent as a long toast, resolving
 * strings through whichever context changeLanguage last set.
 */
package app.velrania.teamlink.eventbus

import android.content.Context
import android.view.Gravity
import android.widget.Toast

import app.velrania.teamlink.TeamLinkEventBusIndex
import app.velrania.teamlink.middleware.eventbus.event.ToastEvent
import app.velrania.teamlink.middleware.infrastructure.Component

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EventBusComponent(private var context: Context) : Component() {

    init {
        // installDefaultEventBus works only once per process and only before getDefault is first
        // used, so creating a second instance throws.
        EventBus.builder().addIndex(TeamLinkEventBusIndex()).installDefaultEventBus()
    }
    override fun start() {
        super.start()
        EventBus.getDefault().register(this)
    }

    override fun stop() {
        super.stop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN delivery means events posted from background threads still build the toast on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onToastEvent(event: ToastEvent) {
        // Without text, a nonzero argResId is a string resource formatted into resId; with text, a
        // zero resId shows text as the whole message.
        val toast = if (event.text.isNullOrEmpty()) {
            if (event.argResId != 0) {
                Toast.makeText(context, context.getString(event.resId, context.getString(event.argResId)), Toast.LENGTH_LONG)
            } else {
                Toast.makeText(context, event.resId, Toast.LENGTH_LONG)
            }
        } else {
            if (event.resId == 0) {
                Toast.makeText(context, event.text, Toast.LENGTH_LONG)
            } else {
                Toast.makeText(context, context.getString(event.resId, event.text), Toast.LENGTH_LONG)
            }
        }
        if (event.showInMiddle) {
            toast.setGravity(Gravity.CENTER, 0, 0)
        }
        toast.show()
    }

    /**
     * Replaces the context so toasts after this call read strings from the new one; the bus
     * registration is unaffected.
     */
    fun changeLanguage(context: Context) {
        this.context = context
    }
}
