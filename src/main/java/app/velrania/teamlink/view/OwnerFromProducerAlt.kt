/*
 * Identical to OwnerFromProducer: each invoke calls ownerProducer and returns its owner unchanged.
 */
package app.velrania.teamlink.view

import androidx.lifecycle.ViewModelStoreOwner

private class OwnerFromProducerAlt(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
