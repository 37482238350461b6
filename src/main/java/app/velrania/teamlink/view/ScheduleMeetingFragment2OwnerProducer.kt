/*
 * Wraps an owner-producing function as a zero-argument function object, calling the wrapped
 * producer again on each invoke without caching.
 */
package app.velrania.teamlink.view

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

internal class ScheduleMeetingFragment2OwnerProducer(private val ownerProducer: Function0<ViewModelStoreOwner>) : Lambda<ViewModelStoreOwner>(0),
    Function0<ViewModelStoreOwner> {
  override fun invoke() = ownerProducer()
}
