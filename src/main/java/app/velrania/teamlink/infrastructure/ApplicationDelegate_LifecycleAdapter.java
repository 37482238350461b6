/*
 * Forwards events from an observed lifecycle to ApplicationDelegate: ON_START calls onForeground
 * and ON_STOP calls onBackground. The onAny pass and every other event do nothing.
 */
package app.velrania.teamlink.infrastructure;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Adapter for calling the lifecycle methods on {@link ApplicationDelegate}.
 */
public class ApplicationDelegate_LifecycleAdapter implements GeneratedAdapter {

    final ApplicationDelegate receiver;

    ApplicationDelegate_LifecycleAdapter(ApplicationDelegate receiver) {
        this.receiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
                            boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // No method is mapped to the any-event pass, so that pass returns at once.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // With a logger present, approveCall lets a given method name and type through only
            // once per dispatch, which skips repeat calls. Without a logger, the delegate is
            // called directly.
            if (!hasLogger || logger.approveCall("onForeground", 1)) {
                receiver.onForeground();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onBackground", 1)) {
                receiver.onBackground();
            }
            return;
        }
    }
}
