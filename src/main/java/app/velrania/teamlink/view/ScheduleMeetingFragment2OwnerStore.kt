/*
 * Returns the ViewModelStore of the lazily resolved owner. The first invoke triggers the Lazy, and
 * later calls reuse that same owner.
 */
package app.velrania.teamlink.view

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

internal class ScheduleMeetingFragment2OwnerStore(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
  override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
