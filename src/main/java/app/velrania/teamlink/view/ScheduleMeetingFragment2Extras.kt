/*
 * Supplies the CreationExtras for creating a view model. The caller's extras producer wins when it
 * gives a value; otherwise the owner's default extras are used, and CreationExtras.Empty when the
 * owner has none.
 */
package app.velrania.teamlink.view

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

internal class ScheduleMeetingFragment2Extras(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) :
    Lambda<CreationExtras>(0), Function0<CreationExtras> {
  override fun invoke(): CreationExtras {
    val extrasCreation = extrasProducer?.invoke()
    if (extrasCreation != null) return extrasCreation
    // The lazy owner is only resolved when the producer is absent or returns null.
    val owner = ownerDelegate.value
    return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
  }
}
