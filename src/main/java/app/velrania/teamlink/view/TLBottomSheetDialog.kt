package app.velrania.teamlink.view

import android.content.Context

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Bottom sheet of the meeting screens. It opens fully expanded and never stops half way, because
 * in landscape the default peek height would hide most of a menu's rows.
 */
class TLBottomSheetDialog(context: Context) : BottomSheetDialog(context) {

    override fun onStart() {
        super.onStart()
        behavior.skipCollapsed = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
