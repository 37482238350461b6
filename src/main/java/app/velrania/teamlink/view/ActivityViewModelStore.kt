/*
 * Resolves the hosting activity's ViewModelStore, so ViewModels stored there outlive the
 * individual fragment.
 */
package app.velrania.teamlink.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

private class ActivityViewModelStore(
    private val fragment: Fragment
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
