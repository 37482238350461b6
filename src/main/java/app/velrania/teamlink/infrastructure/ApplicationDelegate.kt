/*
 * Keeps a registry of app-wide components and drives their lifecycle from one place: create starts
 * them all, destroy stops them, and the lifecycle events it observes pass foreground and
 * background changes to each one along with the last started or resumed activity. Components are
 * held only through weak references keyed by concrete class, and every broadcast goes through
 * loopComponents, which also prunes entries whose component was collected. Preference changes feed
 * in as well: a new account server reinitializes the API delegate, and a new local account
 * reinitializes the database and notifies every component.
 */
package app.velrania.teamlink.infrastructure

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import app.velrania.teamlink.ads.AdsComponent
import app.velrania.teamlink.eventbus.EventBusComponent
import app.velrania.teamlink.firebase.FirebaseComponent
import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.conference.XMPPInitiator
import app.velrania.teamlink.middleware.infrastructure.BillingClientComponent
import app.velrania.teamlink.middleware.infrastructure.Component
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.misc.Action
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate
import app.velrania.teamlink.middleware.persistence.sharedprefs.SharedPrefs

import java.lang.ref.WeakReference

class ApplicationDelegate(
    context: Context,
    eventBusComponent: EventBusComponent,
    adsComponent: AdsComponent,
    firebaseComponent: FirebaseComponent,
    notificationComponent: NotificationComponent,
    desktopAnnotationComponent: DesktopAnnotationComponent,
    billingClientComponent: BillingClientComponent,
    mqttComponent: MqttComponent,
    authenticator: Authenticator,
    private val sharedPrefs: SharedPrefs,
    private val apiDelegate: ApiDelegate,
    private val databaseDelegate: DatabaseDelegate
) : LifecycleObserver, Application.ActivityLifecycleCallbacks,
    SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Insertion-ordered, since mutableMapOf is a LinkedHashMap, so components start and stop in
     * the order added: event bus, ads, Firebase, notification, desktop annotation, billing, MQTT.
     * There is one entry per concrete class, and a later component of the same class replaces the
     * earlier one.
     */
    private val components = mutableMapOf<Class<out Component>, WeakReference<out Component>>()
    /**
     * Replaced on every activity start or resume and never cleared; the weak reference alone is
     * what lets a finished activity be collected.
     */
    private var currentActivity: WeakReference<Activity>? = null

    init {
        components[eventBusComponent.javaClass] = WeakReference(eventBusComponent)
        components[adsComponent.javaClass] = WeakReference(adsComponent)
        components[firebaseComponent.javaClass] = WeakReference(firebaseComponent)
        components[notificationComponent.javaClass] = WeakReference(notificationComponent)
        components[desktopAnnotationComponent.javaClass] =
            WeakReference(desktopAnnotationComponent)
        components[billingClientComponent.javaClass] = WeakReference(billingClientComponent)
        components[mqttComponent.javaClass] = WeakReference(mqttComponent)
        // Runs once, when the delegate is constructed, before create starts any component.
        XMPPInitiator.init(context)
    }

    fun create() {
        loopComponents(object : Action<Component>() {
            override fun call(item: Component) {
                item.start()
            }
        })
        // The listener is registered only after the components have started, so an account change
        // always reaches components that are already running.
        sharedPrefs.registerOnSharedPreferenceChangeListener(this)
    }

    fun destroy() {
        loopComponents(object : Action<Component>() {
            override fun call(item: Component) {
                item.stop()
            }
        })
        sharedPrefs.unregisterOnSharedPreferenceChangeListener(this)
    }

    fun <T : Component> registerComponent(component: T) {
        components[component.javaClass] = WeakReference(component)
        // Starts at once, even if create has not run yet; a component already registered under the
        // same class leaves the map without being stopped.
        component.start()
    }

    fun <T : Component> unregisterComponent(component: T) {
        // Removal is by class, so the entry for that class goes even if it holds a different
        // instance from the one stopped here.
        components.remove(component.javaClass)
        component.stop()
    }

    private fun loopComponents(action: Action<Component>) {
        // Components that were garbage collected are dropped after the loop
        val removeKeys = hashSetOf<Class<out Component>>()
        // Removing entries while iterating the key set would throw
        // ConcurrentModificationException, so the keys to drop are collected in a separate set.
        components.keys.forEach { key ->
            val component = components[key]?.get()
            if (component == null) {
                removeKeys.add(key)
            } else {
                action.call(component)
            }
        }
        if (removeKeys.size != 0) {
            removeKeys.forEach { key ->
                components.remove(key)
            }
        }
    }

    fun getCurrentActivity(): Activity? {
        return currentActivity?.get()
    }

    /**
     * Both callbacks pass the last started or resumed activity. Components are not told while
     * there is none (none has started yet, or it was collected).
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onForeground() {
        CLog.i("App goes to foreground")
        loopComponents(object : Action<Component>() {
            override fun call(item: Component) {
                currentActivity?.get()?.let { item.appBroughtToForeground(it) }
            }
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onBackground() {
        CLog.i("App goes to background")
        loopComponents(object : Action<Component>() {
            override fun call(item: Component) {
                currentActivity?.get()?.let { item.appEnteringBackground(it) }
            }
        })
    }

    private fun onAuthenticationChanged() {
        loopComponents(object : Action<Component>() {
            override fun call(item: Component) {
                item.onAuthenticationChanged()
            }
        })
    }


    override fun onActivityStarted(activity: Activity) {
        CLog.d("onActivityStarted: set current activity - ${activity.javaClass.simpleName}")
        currentActivity = WeakReference(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        CLog.d("onActivityResumed: set current activity - ${activity.javaClass.simpleName}")
        currentActivity = WeakReference(activity)
    }

    /**
     * Only these two keys have any effect; any other key, or a null one, is ignored.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if (key == "PREF_USER_ACCOUNT_SERVER") {
            apiDelegate.reinit()
        } else if (key == "PREF_LOCAL_ACCOUNT") {
            // The database is reinitialized before components hear of the account change, so a
            // component that reads it in onAuthenticationChanged gets the reinitialized one.
            databaseDelegate.reinit()
            onAuthenticationChanged()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
