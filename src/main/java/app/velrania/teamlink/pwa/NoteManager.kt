/*
 * Resolves a notes folder under the app's internal files directory; each read of notesDirectory
 * hands that path to FileUtils.mkdir and returns the File it gives back.
 */
package app.velrania.teamlink.pwa

import android.content.Context
import app.velrania.teamlink.middleware.util.FileUtils
import java.io.File

class NoteManager(private val context: Context) {

    private val rootDir: String = context.filesDir.toString()

    private val notesDirectoryName
        get() = "${rootDir}${File.separator}${NOTES_DIR}${File.separator}"

    val notesDirectory: File
        get() = FileUtils.mkdir(notesDirectoryName)

    companion object {
        private const val NOTES_DIR = "notes"
    }
}
