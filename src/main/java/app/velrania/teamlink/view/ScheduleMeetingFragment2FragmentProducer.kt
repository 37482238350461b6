/*
 * A zero-argument function that returns the fragment it was built with on every call.
 */
package app.velrania.teamlink.view

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

internal class ScheduleMeetingFragment2FragmentProducer(private val fragment: Fragment) : Lambda<Fragment>(0),
    Function0<Fragment> {
  override fun invoke() = fragment
}
