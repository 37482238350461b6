package app.velrania.teamlink.middleware.misc

/**
 * An [Action] represents **a single performable task**. It is essentially a [Runnable] that
 * can accept arguments.
 */
abstract class Action<T> {

    /**
     * Performs the task with the given item.
     */
    abstract fun call(item: T)
}
