/*
 * Runs every submitted task in order on one shared background thread.
 */
package app.velrania.logger

import java.util.concurrent.Executor
import java.util.concurrent.Executors

object DiskIOThreadExecutor : Executor {
    private val diskIO: Executor = Executors.newSingleThreadExecutor()

    override fun execute(command: Runnable) {
        diskIO.execute(command)
    }
}
