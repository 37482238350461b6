/*
 * Adapts a one-argument function into a LiveData Observer. equals and hashCode compare only the
 * wrapped function, so two wrappers around the same function count as one observer when it is
 * added or removed.
 */
package app.velrania.teamlink.view

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ScheduleMeetingFragment2Observer(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {

  override fun getFunctionDelegate(): Function<*> = function

  override fun onChanged(value: Any?) {
    function(value)
  }

  override fun equals(other: Any?): Boolean {
    return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
  }

  override fun hashCode(): Int {
    return getFunctionDelegate().hashCode()
  }
}
