/*
 * Same as FragmentSource: a producer that returns the fragment it was built with.
 */
package app.velrania.teamlink.view

import androidx.fragment.app.Fragment

private class FragmentSourceAlt(
    private val fragment: Fragment
) : () -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }
}
