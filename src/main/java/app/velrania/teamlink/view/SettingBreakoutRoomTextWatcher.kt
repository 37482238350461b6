package app.velrania.teamlink.view

import android.text.Editable
import android.text.TextWatcher

import app.velrania.teamlink.middleware.model.ConfStatus

/**
 * Copies the "close after" minutes typed in SettingBreakoutRoom into the breakout-room model as
 * they change. An empty field leaves the model as it was.
 */
class SettingBreakoutRoomTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        s?.toString()?.toIntOrNull()?.let { ConfStatus.breakoutRoomModel?.autoCloseTime = it }
    }
}
