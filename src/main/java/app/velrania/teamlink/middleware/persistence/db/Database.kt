/*
 * Room database holding the eight entity tables, with PlanData and ConversationProperty columns
 * converted through Converters. getInstance opens a database file named after the signed-in
 * account's id, so each account keeps its data in a separate file. Files at schema version 19 or
 * later are upgraded through the chained migrations, one step at a time, up to 24. A version with
 * no migration path is instead dropped and recreated. Callers reach the tables through dao().
 */
package app.velrania.teamlink.middleware.persistence.db

import android.content.Context

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.model.Contact
import app.velrania.teamlink.middleware.model.ContactChatDraft
import app.velrania.teamlink.middleware.model.ContactChatMessage
import app.velrania.teamlink.middleware.model.ContactConversation
import app.velrania.teamlink.middleware.model.ContactMessageLastRead
import app.velrania.teamlink.middleware.model.MeetingReport
import app.velrania.teamlink.middleware.model.MeetingRoom
import app.velrania.teamlink.middleware.model.Note

@androidx.room.Database(
    entities = [
        ContactChatMessage::class,
        ContactConversation::class,
        Contact::class,
        MeetingRoom::class,
        Note::class,
        ContactMessageLastRead::class,
        ContactChatDraft::class,
        MeetingReport::class,
    ], version = 24, exportSchema = false
)
@TypeConverters(Converters::class)
abstract class Database:RoomDatabase() {
    companion object {
        fun getInstance(context: Context, authenticator: Authenticator): Database {
            val account = authenticator.getAccount()
            // The lock only serialises building the database; each call still returns a new
            // Database object, not a shared one.
            return synchronized(this) {
                // Files at version 19 to 23 run each migration in turn until they reach 24. A file
                // with no path is wiped and rebuilt by fallbackToDestructiveMigration, and its
                // rows are lost.
                Room.databaseBuilder(context, Database::class.java, "TeamLink_${account?.id ?: ""}.db")
                    .addMigrations(MIGRATION_19_20).addMigrations(MIGRATION_20_21).addMigrations(
                        MIGRATION_21_22
                    ).addMigrations(MIGRATION_22_23).addMigrations(
                        MIGRATION_23_24).fallbackToDestructiveMigration().build()

            }
        }
        val MIGRATION_19_20: Migration = object : Migration(19, 20) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite needs a DEFAULT to add a NOT NULL column, so existing rooms get 0.
                database.execSQL("ALTER TABLE MeetingRoom ADD COLUMN allowMemberRecording INTEGER NOT NULL DEFAULT 0")
            }
        }
        val MIGRATION_20_21: Migration = object : Migration(20, 21) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The new column is nullable, so existing conversations read back with no
                // property.
                database.execSQL("ALTER TABLE conversation ADD COLUMN property text DEFAULT NULL")
            }
        }
        val MIGRATION_21_22: Migration = object : Migration(21, 22) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE MeetingRoom ADD COLUMN extOption TEXT")
            }
        }

        val MIGRATION_22_23:Migration = object : Migration(22,23){
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE MeetingRoom ADD COLUMN audioOnly INTEGER NOT NULL DEFAULT 0")
            }

        }

        val MIGRATION_23_24:Migration=object :Migration(23,24){
            override fun migrate(database: SupportSQLiteDatabase) {
                // The column types, nullability and primary key must match what Room expects for
                // MeetingReport at version 24, or Room rejects the schema when it opens the file.
                // The key here is fileName, not id.
                database.execSQL("CREATE TABLE IF NOT EXISTS `MeetingReport` (`id` INTEGER NOT NULL, `roomId` TEXT, `roomName` TEXT, `fileName` TEXT NOT NULL, `createTime` INTEGER NOT NULL," +
                        "`sessionId` TEXT, `downloadUrl` TEXT, `fileNameWithoutExtension` TEXT, `jsonFilePath` TEXT, `htmlFilePath` TEXT, `type` INTEGER NOT NULL,  PRIMARY KEY(`fileName`))")
            }

        }

    }

    abstract fun dao(): Dao
}
