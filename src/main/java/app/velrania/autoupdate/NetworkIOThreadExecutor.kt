/*
 * Runs every submitted task on one shared background thread, one at a time, in submission order.
 */
package app.velrania.autoupdate

import java.util.concurrent.Executor
import java.util.concurrent.Executors

internal object NetworkIOThreadExecutor: Executor {
    private val networkIO = Executors.newSingleThreadExecutor()

    override fun execute(command: Runnable) {
        networkIO.execute(command)
    }
}
