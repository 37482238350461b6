/*
 * Supplies the chat container's pager with its tabs: chat at position 0, files at 1, and a
 * transcript tab at 2 only when hasTranscript is true.
 */
package app.velrania.teamlink.view.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import app.velrania.teamlink.view.ChatContainerFragment
import app.velrania.teamlink.view.ChatFragment
import app.velrania.teamlink.view.FileFragment
import app.velrania.teamlink.view.TranscriptFragment

class ChatFragmentAdapter(
    fa: ChatContainerFragment,
    var hasTranscript: Boolean,
) : FragmentStateAdapter(fa) {
    override fun getItemCount(): Int {
        return if (hasTranscript) 3 else 2
    }

    /**
     * Any position other than 0 or 1 falls through to a transcript page.
     */
    override fun createFragment(position: Int): Fragment {
        when (position) {
            0 -> {
                return ChatFragment.newInstance()
            }
            1 -> {
                return FileFragment.newInstance()
            }
        }
        return TranscriptFragment.newInstance()
    }
}
