package app.velrania.teamlink.view

import androidx.fragment.app.Fragment

private class FragmentSourceAlt(
    private val thisViewModels: Fragment
) : () -> Fragment {

    /**
     * Always returns the same fragment it was built with.
     */
    override fun invoke(): Fragment {
        return thisViewModels
    }
}
