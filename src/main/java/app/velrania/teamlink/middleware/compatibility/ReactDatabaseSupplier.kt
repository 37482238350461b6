package app.velrania.teamlink.middleware.compatibility

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * Opens the "RKStorage" database in which the earlier React Native app kept its local storage, so
 * ReactStorageHandler can carry a stored sign-in over.
 */
class ReactDatabaseSupplier(context: Context) : SQLiteOpenHelper(context, "RKStorage", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE catalystLocalStorage (key TEXT PRIMARY KEY, value TEXT NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}
