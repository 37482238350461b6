/*
 * Shows the time elapsed since a given start time as mm:ss, or with an hour field once an hour has
 * passed, refreshed once a second. start creates a Timer whose task formats the text on the timer
 * thread and posts it to the UI thread; stop cancels it so start can create a new one.
 */
package app.velrania.teamlink.view.usercontrol

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.util.Timer
import java.util.TimerTask

class TimeTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    private var REFRESH_DELAY: Long = 1000
    private var timer: Timer? = null
    private var startTime: Long = 0

    /**
     * A second call while a timer is running only updates the field; the running task keeps the
     * start time it captured, because it reads the parameter.
     */
    fun start(startTime: Long) {
        this.startTime = startTime
        if (timer == null) {
            timer = Timer()
            val task: TimerTask = object : TimerTask() {
                override fun run() {
                    // Example: 3725 seconds elapsed formats as 01:02:05, while 125 seconds gives
                    // 02:05.
                    val timeInSeconds = (System.currentTimeMillis() - startTime) / 1000
                    val text =
                        StringBuilder().apply {
                            if (timeInSeconds >= 3600) {
                                append(
                                    String.format("%02d", timeInSeconds / 60 / 60 % 60)
                                )
                                append(":")
                            }
                            append(String.format("%02d", timeInSeconds / 60 % 60))
                            append(":")
                            append(String.format("%02d", timeInSeconds % 60))
                        }
                    // setText runs through post because the Timer thread must not touch the view.
                    post {
                        setText(text.toString())
                    }
                }
            }
            // First tick runs immediately, then every REFRESH_DELAY milliseconds.
            timer!!.schedule(task, 0, REFRESH_DELAY)
        }
    }

    fun stop() {
        timer?.let {
            // Nulling the timer after cancel is what lets a later start schedule again.
            it.purge()
            it.cancel()
            timer = null
        }

    }
}
