package app.velrania.teamlink.middleware.persistence.db;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.velrania.teamlink.middleware.model.Contact;
import app.velrania.teamlink.middleware.model.ContactChatDraft;
import app.velrania.teamlink.middleware.model.ContactChatMessage;
import app.velrania.teamlink.middleware.model.ContactConversation;
import app.velrania.teamlink.middleware.model.ContactMessageLastRead;
import app.velrania.teamlink.middleware.model.ContactMessageUnread;
import app.velrania.teamlink.middleware.model.ConversationProperty;
import app.velrania.teamlink.middleware.model.MeetingReport;
import app.velrania.teamlink.middleware.model.MeetingRoom;
import app.velrania.teamlink.middleware.model.Note;
import java.lang.Boolean;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Integer;
import java.lang.Long;
import java.lang.Override;
import java.lang.String;
import java.lang.StringBuilder;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import javax.annotation.processing.Generated;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class Dao_Impl implements Dao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ContactChatMessage> __insertionAdapterOfContactChatMessage;

  private final EntityInsertionAdapter<ContactMessageLastRead> __insertionAdapterOfContactMessageLastRead;

  private final EntityInsertionAdapter<Contact> __insertionAdapterOfContact;

  private final EntityInsertionAdapter<ContactConversation> __insertionAdapterOfContactConversation;

  private final Converters __converters = new Converters();

  private final EntityInsertionAdapter<Note> __insertionAdapterOfNote;

  private final EntityInsertionAdapter<MeetingRoom> __insertionAdapterOfMeetingRoom;

  private final EntityInsertionAdapter<ContactChatDraft> __insertionAdapterOfContactChatDraft;

  private final EntityInsertionAdapter<MeetingReport> __insertionAdapterOfMeetingReport;

  private final EntityDeletionOrUpdateAdapter<Note> __deletionAdapterOfNote;

  private final EntityDeletionOrUpdateAdapter<MeetingRoom> __deletionAdapterOfMeetingRoom;

  private final EntityDeletionOrUpdateAdapter<MeetingReport> __deletionAdapterOfMeetingReport;

  private final EntityDeletionOrUpdateAdapter<Note> __updateAdapterOfNote;

  private final EntityDeletionOrUpdateAdapter<MeetingReport> __updateAdapterOfMeetingReport;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllLastRead;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllMessage;

  private final SharedSQLiteStatement __preparedStmtOfDeleteContacts;

  private final SharedSQLiteStatement __preparedStmtOfDeleteContact;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMessageWithContact;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMessage;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMessageInConversation;

  private final SharedSQLiteStatement __preparedStmtOfDeleteConversation;

  private final SharedSQLiteStatement __preparedStmtOfDeleteConversationByContact;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllGroups;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMeetingRooms;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDraft;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDraft;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUnread;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUnreadByContact;

  public Dao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContactChatMessage = new EntityInsertionAdapter<ContactChatMessage>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `message` (`id`,`conversationId`,`content`,`messageType`,`fromId`,`sentTime`,`status`,`localAttrs`,`toId`,`readTime`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ContactChatMessage entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getConversationId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getConversationId());
        }
        if (entity.getContent() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getContent());
        }
        if (entity.getMessageType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getMessageType());
        }
        if (entity.getFromId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getFromId());
        }
        statement.bindLong(6, entity.getCreatedAt());
        statement.bindLong(7, entity.getStatus());
        if (entity.getLocalAttrs() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getLocalAttrs());
        }
        if (entity.getToId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getToId());
        }
        statement.bindLong(10, entity.getReadTime());
      }
    };
    this.__insertionAdapterOfContactMessageLastRead = new EntityInsertionAdapter<ContactMessageLastRead>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `readStatus` (`conversationId`,`lastReadTime`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ContactMessageLastRead entity) {
        if (entity.getConversationId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getConversationId());
        }
        statement.bindLong(2, entity.getLastReadTime());
      }
    };
    this.__insertionAdapterOfContact = new EntityInsertionAdapter<Contact>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `contact` (`id`,`name`,`avatarUrl`,`email`,`planCode`,`state`,`phoneNumber`,`createTime`,`lastChatTime`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Contact entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getAvatarUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAvatarUrl());
        }
        if (entity.getEmail() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getEmail());
        }
        if (entity.getPlanCode() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getPlanCode());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getStatus());
        }
        if (entity.getPhoneNumber() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getPhoneNumber());
        }
        if (entity.getAt() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getAt());
        }
        statement.bindLong(9, entity.getLastChatTime());
      }
    };
    this.__insertionAdapterOfContactConversation = new EntityInsertionAdapter<ContactConversation>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `conversation` (`id`,`type`,`participantIds`,`property`,`ownerId`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ContactConversation entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getType());
        }
        if (entity.getParticipantIds() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getParticipantIds());
        }
        final String _tmp = __converters.dataToProperty(entity.getProperty());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        if (entity.getOwnerId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getOwnerId());
        }
      }
    };
    this.__insertionAdapterOfNote = new EntityInsertionAdapter<Note>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `note` (`meetingName`,`filename`,`modifyTime`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Note entity) {
        if (entity.getMeetingName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMeetingName());
        }
        if (entity.getFilename() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getFilename());
        }
        statement.bindLong(3, entity.getLastModified());
      }
    };
    this.__insertionAdapterOfMeetingRoom = new EntityInsertionAdapter<MeetingRoom>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `MeetingRoom` (`allowMemberRecording`,`audioOnly`,`avatarUrl`,`creatorId`,`creatorName`,`creatorPlanCode`,`entitlement`,`extOption`,`hasPassword`,`meetingLock`,`name`,`onlyHostShareScreen`,`password`,`joinBeforeHost`,`sipPin`,`type`,`waterMark`,`id`,`createTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MeetingRoom entity) {
        final int _tmp = entity.getAllowMemberRecording() ? 1 : 0;
        statement.bindLong(1, _tmp);
        final int _tmp_1 = entity.getAudioOnly() ? 1 : 0;
        statement.bindLong(2, _tmp_1);
        if (entity.getAvatarUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAvatarUrl());
        }
        if (entity.getCreatorId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCreatorId());
        }
        if (entity.getCreatorName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCreatorName());
        }
        if (entity.getCreatorPlanCode() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getCreatorPlanCode());
        }
        if (entity.getEntitlement() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getEntitlement());
        }
        if (entity.getExtOption() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getExtOption());
        }
        final Integer _tmp_2 = entity.getHasPassword() == null ? null : (entity.getHasPassword() ? 1 : 0);
        if (_tmp_2 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_2);
        }
        final int _tmp_3 = entity.getMeetingLock() ? 1 : 0;
        statement.bindLong(10, _tmp_3);
        if (entity.getName() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getName());
        }
        final int _tmp_4 = entity.getOnlyHostShareScreen() ? 1 : 0;
        statement.bindLong(12, _tmp_4);
        if (entity.getPassword() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getPassword());
        }
        final int _tmp_5 = entity.getJoinBeforeHost() ? 1 : 0;
        statement.bindLong(14, _tmp_5);
        if (entity.getSipPin() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getSipPin());
        }
        if (entity.getType() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getType());
        }
        final int _tmp_6 = entity.getWaterMark() ? 1 : 0;
        statement.bindLong(17, _tmp_6);
        if (entity.getId() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getId());
        }
        statement.bindLong(19, entity.getCreateTime());
      }
    };
    this.__insertionAdapterOfContactChatDraft = new EntityInsertionAdapter<ContactChatDraft>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `draft` (`conversationId`,`content`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ContactChatDraft entity) {
        if (entity.getConversationId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getConversationId());
        }
        if (entity.getContent() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getContent());
        }
      }
    };
    this.__insertionAdapterOfMeetingReport = new EntityInsertionAdapter<MeetingReport>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `MeetingReport` (`id`,`roomId`,`roomName`,`fileName`,`createTime`,`sessionId`,`downloadUrl`,`fileNameWithoutExtension`,`jsonFilePath`,`htmlFilePath`,`type`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MeetingReport entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getRoomId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getRoomId());
        }
        if (entity.getRoomName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getRoomName());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getFileName());
        }
        statement.bindLong(5, entity.getCreateTime());
        if (entity.getSessionId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getSessionId());
        }
        if (entity.getDownloadUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getDownloadUrl());
        }
        if (entity.getFileNameWithoutExtension() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getFileNameWithoutExtension());
        }
        if (entity.getJsonFilePath() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getJsonFilePath());
        }
        if (entity.getHtmlFilePath() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getHtmlFilePath());
        }
        statement.bindLong(11, entity.getType());
      }
    };
    this.__deletionAdapterOfNote = new EntityDeletionOrUpdateAdapter<Note>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `note` WHERE `filename` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Note entity) {
        if (entity.getFilename() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getFilename());
        }
      }
    };
    this.__deletionAdapterOfMeetingRoom = new EntityDeletionOrUpdateAdapter<MeetingRoom>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `MeetingRoom` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MeetingRoom entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
      }
    };
    this.__deletionAdapterOfMeetingReport = new EntityDeletionOrUpdateAdapter<MeetingReport>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `MeetingReport` WHERE `fileName` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MeetingReport entity) {
        if (entity.getFileName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getFileName());
        }
      }
    };
    this.__updateAdapterOfNote = new EntityDeletionOrUpdateAdapter<Note>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR REPLACE `note` SET `meetingName` = ?,`filename` = ?,`modifyTime` = ? WHERE `filename` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Note entity) {
        if (entity.getMeetingName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMeetingName());
        }
        if (entity.getFilename() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getFilename());
        }
        statement.bindLong(3, entity.getLastModified());
        if (entity.getFilename() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getFilename());
        }
      }
    };
    this.__updateAdapterOfMeetingReport = new EntityDeletionOrUpdateAdapter<MeetingReport>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR REPLACE `MeetingReport` SET `id` = ?,`roomId` = ?,`roomName` = ?,`fileName` = ?,`createTime` = ?,`sessionId` = ?,`downloadUrl` = ?,`fileNameWithoutExtension` = ?,`jsonFilePath` = ?,`htmlFilePath` = ?,`type` = ? WHERE `fileName` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MeetingReport entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getRoomId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getRoomId());
        }
        if (entity.getRoomName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getRoomName());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getFileName());
        }
        statement.bindLong(5, entity.getCreateTime());
        if (entity.getSessionId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getSessionId());
        }
        if (entity.getDownloadUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getDownloadUrl());
        }
        if (entity.getFileNameWithoutExtension() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getFileNameWithoutExtension());
        }
        if (entity.getJsonFilePath() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getJsonFilePath());
        }
        if (entity.getHtmlFilePath() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getHtmlFilePath());
        }
        statement.bindLong(11, entity.getType());
        if (entity.getFileName() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getFileName());
        }
      }
    };
    this.__preparedStmtOfDeleteAllLastRead = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM readStatus";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllMessage = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM message";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteContacts = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM contact";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteContact = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM contact WHERE id = ? OR id = (select id from message where conversationId = ? LIMIT 1)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMessageWithContact = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM message WHERE fromId = ? OR toId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMessage = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM message WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMessageInConversation = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM message WHERE conversationId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteConversation = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM conversation WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteConversationByContact = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM message WHERE conversationId = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllGroups = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM conversation";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMeetingRooms = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM MeetingRoom";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllDraft = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM draft";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDraft = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM draft WHERE conversationId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUnread = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM readStatus WHERE conversationId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUnreadByContact = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM readStatus WHERE conversationId = (select conversationId from message where (fromId = ? or toId = ?) LIMIT 1)";
        return _query;
      }
    };
  }

  @Override
  public void insertMessage(final ContactChatMessage message) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfContactChatMessage.insert(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertMessages(final List<ContactChatMessage> messageList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfContactChatMessage.insert(messageList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertLastRead(final ContactMessageLastRead unread) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfContactMessageLastRead.insert(unread);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertLastReads(final List<ContactMessageLastRead> unreads) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfContactMessageLastRead.insert(unreads);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertContacts(final List<Contact> contacts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfContact.insert(contacts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertConversation(final ContactConversation conversation) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfContactConversation.insert(conversation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertConversations(final List<ContactConversation> conversationList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfContactConversation.insert(conversationList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertNotes(final Note... note) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNote.insert(note);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertMeetingRooms(final List<MeetingRoom> rooms) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMeetingRoom.insert(rooms);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertDraft(final ContactChatDraft draft) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfContactChatDraft.insert(draft);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertMeetingReport(final MeetingReport... report) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMeetingReport.insert(report);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteNotes(final Note... note) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfNote.handleMultiple(note);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteMeetingRoom(final MeetingRoom meetingRoom) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfMeetingRoom.handle(meetingRoom);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteMeetingReport(final MeetingReport... report) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfMeetingReport.handleMultiple(report);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateNotes(final Note... note) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfNote.handleMultiple(note);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateMeetingReport(final MeetingReport... report) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMeetingReport.handleMultiple(report);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllLastRead() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllLastRead.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllLastRead.release(_stmt);
    }
  }

  @Override
  public void deleteAllMessage() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllMessage.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllMessage.release(_stmt);
    }
  }

  @Override
  public void deleteContacts() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteContacts.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteContacts.release(_stmt);
    }
  }

  @Override
  public void deleteContact(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteContact.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteContact.release(_stmt);
    }
  }

  @Override
  public void deleteMessageWithContact(final String contactId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessageWithContact.acquire();
    int _argIndex = 1;
    if (contactId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, contactId);
    }
    _argIndex = 2;
    if (contactId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, contactId);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteMessageWithContact.release(_stmt);
    }
  }

  @Override
  public void deleteMessage(final String messageId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessage.acquire();
    int _argIndex = 1;
    if (messageId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, messageId);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteMessage.release(_stmt);
    }
  }

  @Override
  public void deleteMessageInConversation(final String conversationId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessageInConversation.acquire();
    int _argIndex = 1;
    if (conversationId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, conversationId);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteMessageInConversation.release(_stmt);
    }
  }

  @Override
  public void deleteConversation(final String conversationId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteConversation.acquire();
    int _argIndex = 1;
    if (conversationId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, conversationId);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteConversation.release(_stmt);
    }
  }

  @Override
  public void deleteConversationByContact(final String contactId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteConversationByContact.acquire();
    int _argIndex = 1;
    if (contactId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, contactId);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteConversationByContact.release(_stmt);
    }
  }

  @Override
  public void deleteAllGroups() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllGroups.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllGroups.release(_stmt);
    }
  }

  @Override
  public void deleteMeetingRooms() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMeetingRooms.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteMeetingRooms.release(_stmt);
    }
  }

  @Override
  public void deleteAllDraft() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllDraft.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllDraft.release(_stmt);
    }
  }

  @Override
  public void deleteDraft(final String conversationId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDraft.acquire();
    int _argIndex = 1;
    if (conversationId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, conversationId);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteDraft.release(_stmt);
    }
  }

  @Override
  public void deleteUnread(final String conversationId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUnread.acquire();
    int _argIndex = 1;
    if (conversationId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, conversationId);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteUnread.release(_stmt);
    }
  }

  @Override
  public void deleteUnreadByContact(final String contactId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUnreadByContact.acquire();
    int _argIndex = 1;
    if (contactId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, contactId);
    }
    _argIndex = 2;
    if (contactId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, contactId);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteUnreadByContact.release(_stmt);
    }
  }

  @Override
  public ContactChatMessage getMessage(final String id) {
    final String _sql = "SELECT * FROM message WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
      final int _cursorIndexOfFromId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromId");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "sentTime");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfLocalAttrs = CursorUtil.getColumnIndexOrThrow(_cursor, "localAttrs");
      final int _cursorIndexOfToId = CursorUtil.getColumnIndexOrThrow(_cursor, "toId");
      final int _cursorIndexOfReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "readTime");
      final ContactChatMessage _result;
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpConversationId;
        if (_cursor.isNull(_cursorIndexOfConversationId)) {
          _tmpConversationId = null;
        } else {
          _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
        }
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final String _tmpMessageType;
        if (_cursor.isNull(_cursorIndexOfMessageType)) {
          _tmpMessageType = null;
        } else {
          _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
        }
        final String _tmpFromId;
        if (_cursor.isNull(_cursorIndexOfFromId)) {
          _tmpFromId = null;
        } else {
          _tmpFromId = _cursor.getString(_cursorIndexOfFromId);
        }
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpLocalAttrs;
        if (_cursor.isNull(_cursorIndexOfLocalAttrs)) {
          _tmpLocalAttrs = null;
        } else {
          _tmpLocalAttrs = _cursor.getString(_cursorIndexOfLocalAttrs);
        }
        _result = new ContactChatMessage(_tmpId,_tmpConversationId,_tmpContent,_tmpMessageType,_tmpFromId,_tmpCreatedAt,_tmpStatus,_tmpLocalAttrs);
        final String _tmpToId;
        if (_cursor.isNull(_cursorIndexOfToId)) {
          _tmpToId = null;
        } else {
          _tmpToId = _cursor.getString(_cursorIndexOfToId);
        }
        _result.setToId(_tmpToId);
        final long _tmpReadTime;
        _tmpReadTime = _cursor.getLong(_cursorIndexOfReadTime);
        _result.setReadTime(_tmpReadTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ContactChatMessage getLatestMessageInConversation(final String conversationId) {
    final String _sql = "SELECT * FROM message WHERE conversationId = ? ORDER BY sentTime DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (conversationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conversationId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
      final int _cursorIndexOfFromId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromId");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "sentTime");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfLocalAttrs = CursorUtil.getColumnIndexOrThrow(_cursor, "localAttrs");
      final int _cursorIndexOfToId = CursorUtil.getColumnIndexOrThrow(_cursor, "toId");
      final int _cursorIndexOfReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "readTime");
      final ContactChatMessage _result;
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpConversationId;
        if (_cursor.isNull(_cursorIndexOfConversationId)) {
          _tmpConversationId = null;
        } else {
          _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
        }
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final String _tmpMessageType;
        if (_cursor.isNull(_cursorIndexOfMessageType)) {
          _tmpMessageType = null;
        } else {
          _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
        }
        final String _tmpFromId;
        if (_cursor.isNull(_cursorIndexOfFromId)) {
          _tmpFromId = null;
        } else {
          _tmpFromId = _cursor.getString(_cursorIndexOfFromId);
        }
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpLocalAttrs;
        if (_cursor.isNull(_cursorIndexOfLocalAttrs)) {
          _tmpLocalAttrs = null;
        } else {
          _tmpLocalAttrs = _cursor.getString(_cursorIndexOfLocalAttrs);
        }
        _result = new ContactChatMessage(_tmpId,_tmpConversationId,_tmpContent,_tmpMessageType,_tmpFromId,_tmpCreatedAt,_tmpStatus,_tmpLocalAttrs);
        final String _tmpToId;
        if (_cursor.isNull(_cursorIndexOfToId)) {
          _tmpToId = null;
        } else {
          _tmpToId = _cursor.getString(_cursorIndexOfToId);
        }
        _result.setToId(_tmpToId);
        final long _tmpReadTime;
        _tmpReadTime = _cursor.getLong(_cursorIndexOfReadTime);
        _result.setReadTime(_tmpReadTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ContactChatMessage getLatestMessageWithContact(final String contactId) {
    final String _sql = "SELECT * FROM message WHERE fromId = ? OR toId = ? ORDER BY sentTime DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (contactId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contactId);
    }
    _argIndex = 2;
    if (contactId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contactId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
      final int _cursorIndexOfFromId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromId");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "sentTime");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfLocalAttrs = CursorUtil.getColumnIndexOrThrow(_cursor, "localAttrs");
      final int _cursorIndexOfToId = CursorUtil.getColumnIndexOrThrow(_cursor, "toId");
      final int _cursorIndexOfReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "readTime");
      final ContactChatMessage _result;
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpConversationId;
        if (_cursor.isNull(_cursorIndexOfConversationId)) {
          _tmpConversationId = null;
        } else {
          _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
        }
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final String _tmpMessageType;
        if (_cursor.isNull(_cursorIndexOfMessageType)) {
          _tmpMessageType = null;
        } else {
          _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
        }
        final String _tmpFromId;
        if (_cursor.isNull(_cursorIndexOfFromId)) {
          _tmpFromId = null;
        } else {
          _tmpFromId = _cursor.getString(_cursorIndexOfFromId);
        }
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpLocalAttrs;
        if (_cursor.isNull(_cursorIndexOfLocalAttrs)) {
          _tmpLocalAttrs = null;
        } else {
          _tmpLocalAttrs = _cursor.getString(_cursorIndexOfLocalAttrs);
        }
        _result = new ContactChatMessage(_tmpId,_tmpConversationId,_tmpContent,_tmpMessageType,_tmpFromId,_tmpCreatedAt,_tmpStatus,_tmpLocalAttrs);
        final String _tmpToId;
        if (_cursor.isNull(_cursorIndexOfToId)) {
          _tmpToId = null;
        } else {
          _tmpToId = _cursor.getString(_cursorIndexOfToId);
        }
        _result.setToId(_tmpToId);
        final long _tmpReadTime;
        _tmpReadTime = _cursor.getLong(_cursorIndexOfReadTime);
        _result.setReadTime(_tmpReadTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ContactChatMessage> getAllMessage() {
    final String _sql = "SELECT * FROM message ORDER BY sentTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
      final int _cursorIndexOfFromId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromId");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "sentTime");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfLocalAttrs = CursorUtil.getColumnIndexOrThrow(_cursor, "localAttrs");
      final int _cursorIndexOfToId = CursorUtil.getColumnIndexOrThrow(_cursor, "toId");
      final int _cursorIndexOfReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "readTime");
      final List<ContactChatMessage> _result = new ArrayList<ContactChatMessage>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ContactChatMessage _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpConversationId;
        if (_cursor.isNull(_cursorIndexOfConversationId)) {
          _tmpConversationId = null;
        } else {
          _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
        }
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final String _tmpMessageType;
        if (_cursor.isNull(_cursorIndexOfMessageType)) {
          _tmpMessageType = null;
        } else {
          _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
        }
        final String _tmpFromId;
        if (_cursor.isNull(_cursorIndexOfFromId)) {
          _tmpFromId = null;
        } else {
          _tmpFromId = _cursor.getString(_cursorIndexOfFromId);
        }
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpLocalAttrs;
        if (_cursor.isNull(_cursorIndexOfLocalAttrs)) {
          _tmpLocalAttrs = null;
        } else {
          _tmpLocalAttrs = _cursor.getString(_cursorIndexOfLocalAttrs);
        }
        _item = new ContactChatMessage(_tmpId,_tmpConversationId,_tmpContent,_tmpMessageType,_tmpFromId,_tmpCreatedAt,_tmpStatus,_tmpLocalAttrs);
        final String _tmpToId;
        if (_cursor.isNull(_cursorIndexOfToId)) {
          _tmpToId = null;
        } else {
          _tmpToId = _cursor.getString(_cursorIndexOfToId);
        }
        _item.setToId(_tmpToId);
        final long _tmpReadTime;
        _tmpReadTime = _cursor.getLong(_cursorIndexOfReadTime);
        _item.setReadTime(_tmpReadTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<ContactChatMessage>> getConversationMessages(final String conversationId) {
    final String _sql = "SELECT * FROM message WHERE conversationId = ? ORDER BY sentTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (conversationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conversationId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {"message"}, false, new Callable<List<ContactChatMessage>>() {
      @Override
      @Nullable
      public List<ContactChatMessage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
          final int _cursorIndexOfFromId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromId");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "sentTime");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfLocalAttrs = CursorUtil.getColumnIndexOrThrow(_cursor, "localAttrs");
          final int _cursorIndexOfToId = CursorUtil.getColumnIndexOrThrow(_cursor, "toId");
          final int _cursorIndexOfReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "readTime");
          final List<ContactChatMessage> _result = new ArrayList<ContactChatMessage>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ContactChatMessage _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpConversationId;
            if (_cursor.isNull(_cursorIndexOfConversationId)) {
              _tmpConversationId = null;
            } else {
              _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
            }
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final String _tmpMessageType;
            if (_cursor.isNull(_cursorIndexOfMessageType)) {
              _tmpMessageType = null;
            } else {
              _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
            }
            final String _tmpFromId;
            if (_cursor.isNull(_cursorIndexOfFromId)) {
              _tmpFromId = null;
            } else {
              _tmpFromId = _cursor.getString(_cursorIndexOfFromId);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpLocalAttrs;
            if (_cursor.isNull(_cursorIndexOfLocalAttrs)) {
              _tmpLocalAttrs = null;
            } else {
              _tmpLocalAttrs = _cursor.getString(_cursorIndexOfLocalAttrs);
            }
            _item = new ContactChatMessage(_tmpId,_tmpConversationId,_tmpContent,_tmpMessageType,_tmpFromId,_tmpCreatedAt,_tmpStatus,_tmpLocalAttrs);
            final String _tmpToId;
            if (_cursor.isNull(_cursorIndexOfToId)) {
              _tmpToId = null;
            } else {
              _tmpToId = _cursor.getString(_cursorIndexOfToId);
            }
            _item.setToId(_tmpToId);
            final long _tmpReadTime;
            _tmpReadTime = _cursor.getLong(_cursorIndexOfReadTime);
            _item.setReadTime(_tmpReadTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<ContactChatMessage> getUnreadInConversation(final String conversationId) {
    final String _sql = "SELECT * FROM message WHERE conversationId = ? AND  readTime <= 0 ORDER BY sentTime ASC LIMIT 100";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (conversationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conversationId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
      final int _cursorIndexOfFromId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromId");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "sentTime");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfLocalAttrs = CursorUtil.getColumnIndexOrThrow(_cursor, "localAttrs");
      final int _cursorIndexOfToId = CursorUtil.getColumnIndexOrThrow(_cursor, "toId");
      final int _cursorIndexOfReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "readTime");
      final List<ContactChatMessage> _result = new ArrayList<ContactChatMessage>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ContactChatMessage _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpConversationId;
        if (_cursor.isNull(_cursorIndexOfConversationId)) {
          _tmpConversationId = null;
        } else {
          _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
        }
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final String _tmpMessageType;
        if (_cursor.isNull(_cursorIndexOfMessageType)) {
          _tmpMessageType = null;
        } else {
          _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
        }
        final String _tmpFromId;
        if (_cursor.isNull(_cursorIndexOfFromId)) {
          _tmpFromId = null;
        } else {
          _tmpFromId = _cursor.getString(_cursorIndexOfFromId);
        }
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpLocalAttrs;
        if (_cursor.isNull(_cursorIndexOfLocalAttrs)) {
          _tmpLocalAttrs = null;
        } else {
          _tmpLocalAttrs = _cursor.getString(_cursorIndexOfLocalAttrs);
        }
        _item = new ContactChatMessage(_tmpId,_tmpConversationId,_tmpContent,_tmpMessageType,_tmpFromId,_tmpCreatedAt,_tmpStatus,_tmpLocalAttrs);
        final String _tmpToId;
        if (_cursor.isNull(_cursorIndexOfToId)) {
          _tmpToId = null;
        } else {
          _tmpToId = _cursor.getString(_cursorIndexOfToId);
        }
        _item.setToId(_tmpToId);
        final long _tmpReadTime;
        _tmpReadTime = _cursor.getLong(_cursorIndexOfReadTime);
        _item.setReadTime(_tmpReadTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ContactMessageUnread> getUnreadAtList(final String profileId) {
    final String _sql = "SELECT * FROM message WHERE fromId = ? OR toId = ? ORDER BY sentTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profileId);
    }
    _argIndex = 2;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profileId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
      final List<ContactMessageUnread> _result = new ArrayList<ContactMessageUnread>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ContactMessageUnread _item;
        final String _tmpConversationId;
        if (_cursor.isNull(_cursorIndexOfConversationId)) {
          _tmpConversationId = null;
        } else {
          _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
        }
        _item = new ContactMessageUnread(_tmpConversationId,0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ContactMessageLastRead getLastRead(final String conversationId) {
    final String _sql = "SELECT * FROM readStatus WHERE conversationId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (conversationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conversationId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
      final int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastReadTime");
      final ContactMessageLastRead _result;
      if (_cursor.moveToFirst()) {
        final String _tmpConversationId;
        if (_cursor.isNull(_cursorIndexOfConversationId)) {
          _tmpConversationId = null;
        } else {
          _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
        }
        final long _tmpLastReadTime;
        _tmpLastReadTime = _cursor.getLong(_cursorIndexOfLastReadTime);
        _result = new ContactMessageLastRead(_tmpConversationId,_tmpLastReadTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Contact>> getContacts(final String status) {
    final String _sql = "SELECT * FROM contact WHERE state = ? ORDER BY (case when lastChatTime>0 then lastChatTime else createTime end) DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (status == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status);
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {"contact"}, false, new Callable<List<Contact>>() {
      @Override
      @Nullable
      public List<Contact> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfPlanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "planCode");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
          final int _cursorIndexOfAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfLastChatTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChatTime");
          final List<Contact> _result = new ArrayList<Contact>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Contact _item;
            _item = new Contact();
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final String _tmpAvatarUrl;
            if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
              _tmpAvatarUrl = null;
            } else {
              _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            }
            _item.setAvatarUrl(_tmpAvatarUrl);
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            _item.setEmail(_tmpEmail);
            final String _tmpPlanCode;
            if (_cursor.isNull(_cursorIndexOfPlanCode)) {
              _tmpPlanCode = null;
            } else {
              _tmpPlanCode = _cursor.getString(_cursorIndexOfPlanCode);
            }
            _item.setPlanCode(_tmpPlanCode);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            _item.setStatus(_tmpStatus);
            final String _tmpPhoneNumber;
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _tmpPhoneNumber = null;
            } else {
              _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            _item.setPhoneNumber(_tmpPhoneNumber);
            final Long _tmpAt;
            if (_cursor.isNull(_cursorIndexOfAt)) {
              _tmpAt = null;
            } else {
              _tmpAt = _cursor.getLong(_cursorIndexOfAt);
            }
            _item.setAt(_tmpAt);
            final long _tmpLastChatTime;
            _tmpLastChatTime = _cursor.getLong(_cursorIndexOfLastChatTime);
            _item.setLastChatTime(_tmpLastChatTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Contact>> getContactRequest() {
    final String _sql = "SELECT * FROM contact WHERE state = 'request' ORDER BY createTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"contact"}, false, new Callable<List<Contact>>() {
      @Override
      @Nullable
      public List<Contact> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfPlanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "planCode");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
          final int _cursorIndexOfAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfLastChatTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChatTime");
          final List<Contact> _result = new ArrayList<Contact>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Contact _item;
            _item = new Contact();
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final String _tmpAvatarUrl;
            if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
              _tmpAvatarUrl = null;
            } else {
              _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            }
            _item.setAvatarUrl(_tmpAvatarUrl);
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            _item.setEmail(_tmpEmail);
            final String _tmpPlanCode;
            if (_cursor.isNull(_cursorIndexOfPlanCode)) {
              _tmpPlanCode = null;
            } else {
              _tmpPlanCode = _cursor.getString(_cursorIndexOfPlanCode);
            }
            _item.setPlanCode(_tmpPlanCode);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            _item.setStatus(_tmpStatus);
            final String _tmpPhoneNumber;
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _tmpPhoneNumber = null;
            } else {
              _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            _item.setPhoneNumber(_tmpPhoneNumber);
            final Long _tmpAt;
            if (_cursor.isNull(_cursorIndexOfAt)) {
              _tmpAt = null;
            } else {
              _tmpAt = _cursor.getLong(_cursorIndexOfAt);
            }
            _item.setAt(_tmpAt);
            final long _tmpLastChatTime;
            _tmpLastChatTime = _cursor.getLong(_cursorIndexOfLastChatTime);
            _item.setLastChatTime(_tmpLastChatTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<Contact> getContactRequestNotLive() {
    final String _sql = "SELECT * FROM contact WHERE state = 'request' ORDER BY createTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfPlanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "planCode");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfLastChatTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChatTime");
      final List<Contact> _result = new ArrayList<Contact>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Contact _item;
        _item = new Contact();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpAvatarUrl;
        if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
          _tmpAvatarUrl = null;
        } else {
          _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
        }
        _item.setAvatarUrl(_tmpAvatarUrl);
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        _item.setEmail(_tmpEmail);
        final String _tmpPlanCode;
        if (_cursor.isNull(_cursorIndexOfPlanCode)) {
          _tmpPlanCode = null;
        } else {
          _tmpPlanCode = _cursor.getString(_cursorIndexOfPlanCode);
        }
        _item.setPlanCode(_tmpPlanCode);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final String _tmpPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        }
        _item.setPhoneNumber(_tmpPhoneNumber);
        final Long _tmpAt;
        if (_cursor.isNull(_cursorIndexOfAt)) {
          _tmpAt = null;
        } else {
          _tmpAt = _cursor.getLong(_cursorIndexOfAt);
        }
        _item.setAt(_tmpAt);
        final long _tmpLastChatTime;
        _tmpLastChatTime = _cursor.getLong(_cursorIndexOfLastChatTime);
        _item.setLastChatTime(_tmpLastChatTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Contact> getContactsNotLive(final String status) {
    final String _sql = "SELECT * FROM contact WHERE state = ? ORDER BY createTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (status == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfPlanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "planCode");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfLastChatTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChatTime");
      final List<Contact> _result = new ArrayList<Contact>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Contact _item;
        _item = new Contact();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpAvatarUrl;
        if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
          _tmpAvatarUrl = null;
        } else {
          _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
        }
        _item.setAvatarUrl(_tmpAvatarUrl);
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        _item.setEmail(_tmpEmail);
        final String _tmpPlanCode;
        if (_cursor.isNull(_cursorIndexOfPlanCode)) {
          _tmpPlanCode = null;
        } else {
          _tmpPlanCode = _cursor.getString(_cursorIndexOfPlanCode);
        }
        _item.setPlanCode(_tmpPlanCode);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final String _tmpPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        }
        _item.setPhoneNumber(_tmpPhoneNumber);
        final Long _tmpAt;
        if (_cursor.isNull(_cursorIndexOfAt)) {
          _tmpAt = null;
        } else {
          _tmpAt = _cursor.getLong(_cursorIndexOfAt);
        }
        _item.setAt(_tmpAt);
        final long _tmpLastChatTime;
        _tmpLastChatTime = _cursor.getLong(_cursorIndexOfLastChatTime);
        _item.setLastChatTime(_tmpLastChatTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Contact>> getAllContacts() {
    final String _sql = "SELECT * FROM contact WHERE state = 'accept' ORDER BY createTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"contact"}, false, new Callable<List<Contact>>() {
      @Override
      @Nullable
      public List<Contact> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfPlanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "planCode");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
          final int _cursorIndexOfAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfLastChatTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChatTime");
          final List<Contact> _result = new ArrayList<Contact>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Contact _item;
            _item = new Contact();
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final String _tmpAvatarUrl;
            if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
              _tmpAvatarUrl = null;
            } else {
              _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            }
            _item.setAvatarUrl(_tmpAvatarUrl);
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            _item.setEmail(_tmpEmail);
            final String _tmpPlanCode;
            if (_cursor.isNull(_cursorIndexOfPlanCode)) {
              _tmpPlanCode = null;
            } else {
              _tmpPlanCode = _cursor.getString(_cursorIndexOfPlanCode);
            }
            _item.setPlanCode(_tmpPlanCode);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            _item.setStatus(_tmpStatus);
            final String _tmpPhoneNumber;
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _tmpPhoneNumber = null;
            } else {
              _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            _item.setPhoneNumber(_tmpPhoneNumber);
            final Long _tmpAt;
            if (_cursor.isNull(_cursorIndexOfAt)) {
              _tmpAt = null;
            } else {
              _tmpAt = _cursor.getLong(_cursorIndexOfAt);
            }
            _item.setAt(_tmpAt);
            final long _tmpLastChatTime;
            _tmpLastChatTime = _cursor.getLong(_cursorIndexOfLastChatTime);
            _item.setLastChatTime(_tmpLastChatTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<Contact> getAllContactsNotLive() {
    final String _sql = "SELECT * FROM contact WHERE state = 'accept' ORDER BY createTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfPlanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "planCode");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfLastChatTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChatTime");
      final List<Contact> _result = new ArrayList<Contact>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Contact _item;
        _item = new Contact();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpAvatarUrl;
        if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
          _tmpAvatarUrl = null;
        } else {
          _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
        }
        _item.setAvatarUrl(_tmpAvatarUrl);
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        _item.setEmail(_tmpEmail);
        final String _tmpPlanCode;
        if (_cursor.isNull(_cursorIndexOfPlanCode)) {
          _tmpPlanCode = null;
        } else {
          _tmpPlanCode = _cursor.getString(_cursorIndexOfPlanCode);
        }
        _item.setPlanCode(_tmpPlanCode);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final String _tmpPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        }
        _item.setPhoneNumber(_tmpPhoneNumber);
        final Long _tmpAt;
        if (_cursor.isNull(_cursorIndexOfAt)) {
          _tmpAt = null;
        } else {
          _tmpAt = _cursor.getLong(_cursorIndexOfAt);
        }
        _item.setAt(_tmpAt);
        final long _tmpLastChatTime;
        _tmpLastChatTime = _cursor.getLong(_cursorIndexOfLastChatTime);
        _item.setLastChatTime(_tmpLastChatTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Contact getContact(final String id) {
    final String _sql = "SELECT * FROM contact WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfPlanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "planCode");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfLastChatTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChatTime");
      final Contact _result;
      if (_cursor.moveToFirst()) {
        _result = new Contact();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final String _tmpAvatarUrl;
        if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
          _tmpAvatarUrl = null;
        } else {
          _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
        }
        _result.setAvatarUrl(_tmpAvatarUrl);
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        _result.setEmail(_tmpEmail);
        final String _tmpPlanCode;
        if (_cursor.isNull(_cursorIndexOfPlanCode)) {
          _tmpPlanCode = null;
        } else {
          _tmpPlanCode = _cursor.getString(_cursorIndexOfPlanCode);
        }
        _result.setPlanCode(_tmpPlanCode);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _result.setStatus(_tmpStatus);
        final String _tmpPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        }
        _result.setPhoneNumber(_tmpPhoneNumber);
        final Long _tmpAt;
        if (_cursor.isNull(_cursorIndexOfAt)) {
          _tmpAt = null;
        } else {
          _tmpAt = _cursor.getLong(_cursorIndexOfAt);
        }
        _result.setAt(_tmpAt);
        final long _tmpLastChatTime;
        _tmpLastChatTime = _cursor.getLong(_cursorIndexOfLastChatTime);
        _result.setLastChatTime(_tmpLastChatTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Contact> getGroupContact(final List<String> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM contact WHERE id in (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfPlanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "planCode");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfLastChatTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChatTime");
      final List<Contact> _result = new ArrayList<Contact>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Contact _item_1;
        _item_1 = new Contact();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item_1.setId(_tmpId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item_1.setName(_tmpName);
        final String _tmpAvatarUrl;
        if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
          _tmpAvatarUrl = null;
        } else {
          _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
        }
        _item_1.setAvatarUrl(_tmpAvatarUrl);
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        _item_1.setEmail(_tmpEmail);
        final String _tmpPlanCode;
        if (_cursor.isNull(_cursorIndexOfPlanCode)) {
          _tmpPlanCode = null;
        } else {
          _tmpPlanCode = _cursor.getString(_cursorIndexOfPlanCode);
        }
        _item_1.setPlanCode(_tmpPlanCode);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item_1.setStatus(_tmpStatus);
        final String _tmpPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        }
        _item_1.setPhoneNumber(_tmpPhoneNumber);
        final Long _tmpAt;
        if (_cursor.isNull(_cursorIndexOfAt)) {
          _tmpAt = null;
        } else {
          _tmpAt = _cursor.getLong(_cursorIndexOfAt);
        }
        _item_1.setAt(_tmpAt);
        final long _tmpLastChatTime;
        _tmpLastChatTime = _cursor.getLong(_cursorIndexOfLastChatTime);
        _item_1.setLastChatTime(_tmpLastChatTime);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ContactConversation> getAllGroupsNotLive() {
    final String _sql = "SELECT * FROM conversation";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfParticipantIds = CursorUtil.getColumnIndexOrThrow(_cursor, "participantIds");
      final int _cursorIndexOfProperty = CursorUtil.getColumnIndexOrThrow(_cursor, "property");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
      final List<ContactConversation> _result = new ArrayList<ContactConversation>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ContactConversation _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpParticipantIds;
        if (_cursor.isNull(_cursorIndexOfParticipantIds)) {
          _tmpParticipantIds = null;
        } else {
          _tmpParticipantIds = _cursor.getString(_cursorIndexOfParticipantIds);
        }
        final ConversationProperty _tmpProperty;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfProperty)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfProperty);
        }
        _tmpProperty = __converters.fromProperty(_tmp);
        _item = new ContactConversation(_tmpId,_tmpType,_tmpParticipantIds,_tmpProperty);
        final String _tmpOwnerId;
        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
          _tmpOwnerId = null;
        } else {
          _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
        }
        _item.setOwnerId(_tmpOwnerId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<ContactConversation>> getAllGroups() {
    final String _sql = "SELECT * FROM conversation";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"conversation"}, false, new Callable<List<ContactConversation>>() {
      @Override
      @Nullable
      public List<ContactConversation> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfParticipantIds = CursorUtil.getColumnIndexOrThrow(_cursor, "participantIds");
          final int _cursorIndexOfProperty = CursorUtil.getColumnIndexOrThrow(_cursor, "property");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
          final List<ContactConversation> _result = new ArrayList<ContactConversation>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ContactConversation _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpParticipantIds;
            if (_cursor.isNull(_cursorIndexOfParticipantIds)) {
              _tmpParticipantIds = null;
            } else {
              _tmpParticipantIds = _cursor.getString(_cursorIndexOfParticipantIds);
            }
            final ConversationProperty _tmpProperty;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfProperty)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfProperty);
            }
            _tmpProperty = __converters.fromProperty(_tmp);
            _item = new ContactConversation(_tmpId,_tmpType,_tmpParticipantIds,_tmpProperty);
            final String _tmpOwnerId;
            if (_cursor.isNull(_cursorIndexOfOwnerId)) {
              _tmpOwnerId = null;
            } else {
              _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
            }
            _item.setOwnerId(_tmpOwnerId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<ContactConversation> getConversationLive(final String id) {
    final String _sql = "SELECT * FROM conversation WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {"conversation"}, false, new Callable<ContactConversation>() {
      @Override
      @Nullable
      public ContactConversation call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfParticipantIds = CursorUtil.getColumnIndexOrThrow(_cursor, "participantIds");
          final int _cursorIndexOfProperty = CursorUtil.getColumnIndexOrThrow(_cursor, "property");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
          final ContactConversation _result;
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpParticipantIds;
            if (_cursor.isNull(_cursorIndexOfParticipantIds)) {
              _tmpParticipantIds = null;
            } else {
              _tmpParticipantIds = _cursor.getString(_cursorIndexOfParticipantIds);
            }
            final ConversationProperty _tmpProperty;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfProperty)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfProperty);
            }
            _tmpProperty = __converters.fromProperty(_tmp);
            _result = new ContactConversation(_tmpId,_tmpType,_tmpParticipantIds,_tmpProperty);
            final String _tmpOwnerId;
            if (_cursor.isNull(_cursorIndexOfOwnerId)) {
              _tmpOwnerId = null;
            } else {
              _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
            }
            _result.setOwnerId(_tmpOwnerId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public ContactConversation getConversation(final String id) {
    final String _sql = "SELECT * FROM conversation WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfParticipantIds = CursorUtil.getColumnIndexOrThrow(_cursor, "participantIds");
      final int _cursorIndexOfProperty = CursorUtil.getColumnIndexOrThrow(_cursor, "property");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
      final ContactConversation _result;
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpParticipantIds;
        if (_cursor.isNull(_cursorIndexOfParticipantIds)) {
          _tmpParticipantIds = null;
        } else {
          _tmpParticipantIds = _cursor.getString(_cursorIndexOfParticipantIds);
        }
        final ConversationProperty _tmpProperty;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfProperty)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfProperty);
        }
        _tmpProperty = __converters.fromProperty(_tmp);
        _result = new ContactConversation(_tmpId,_tmpType,_tmpParticipantIds,_tmpProperty);
        final String _tmpOwnerId;
        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
          _tmpOwnerId = null;
        } else {
          _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
        }
        _result.setOwnerId(_tmpOwnerId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ContactConversation getConversationByContact(final String contactId) {
    final String _sql = "SELECT * FROM conversation WHERE ownerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (contactId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contactId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfParticipantIds = CursorUtil.getColumnIndexOrThrow(_cursor, "participantIds");
      final int _cursorIndexOfProperty = CursorUtil.getColumnIndexOrThrow(_cursor, "property");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
      final ContactConversation _result;
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpParticipantIds;
        if (_cursor.isNull(_cursorIndexOfParticipantIds)) {
          _tmpParticipantIds = null;
        } else {
          _tmpParticipantIds = _cursor.getString(_cursorIndexOfParticipantIds);
        }
        final ConversationProperty _tmpProperty;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfProperty)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfProperty);
        }
        _tmpProperty = __converters.fromProperty(_tmp);
        _result = new ContactConversation(_tmpId,_tmpType,_tmpParticipantIds,_tmpProperty);
        final String _tmpOwnerId;
        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
          _tmpOwnerId = null;
        } else {
          _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
        }
        _result.setOwnerId(_tmpOwnerId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Note>> getAllNotes() {
    final String _sql = "SELECT * FROM note ORDER BY modifyTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"note"}, false, new Callable<List<Note>>() {
      @Override
      @Nullable
      public List<Note> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMeetingName = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingName");
          final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTime");
          final List<Note> _result = new ArrayList<Note>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Note _item;
            final String _tmpMeetingName;
            if (_cursor.isNull(_cursorIndexOfMeetingName)) {
              _tmpMeetingName = null;
            } else {
              _tmpMeetingName = _cursor.getString(_cursorIndexOfMeetingName);
            }
            final String _tmpFilename;
            if (_cursor.isNull(_cursorIndexOfFilename)) {
              _tmpFilename = null;
            } else {
              _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
            }
            final long _tmpLastModified;
            _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
            _item = new Note(_tmpMeetingName,_tmpFilename,_tmpLastModified);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<ContactChatMessage>> getLastMessageInConversation() {
    final String _sql = "SELECT * FROM message ORDER BY sentTime DESC LIMIT 200";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"message"}, false, new Callable<List<ContactChatMessage>>() {
      @Override
      @Nullable
      public List<ContactChatMessage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
          final int _cursorIndexOfFromId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromId");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "sentTime");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfLocalAttrs = CursorUtil.getColumnIndexOrThrow(_cursor, "localAttrs");
          final int _cursorIndexOfToId = CursorUtil.getColumnIndexOrThrow(_cursor, "toId");
          final int _cursorIndexOfReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "readTime");
          final List<ContactChatMessage> _result = new ArrayList<ContactChatMessage>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ContactChatMessage _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpConversationId;
            if (_cursor.isNull(_cursorIndexOfConversationId)) {
              _tmpConversationId = null;
            } else {
              _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
            }
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final String _tmpMessageType;
            if (_cursor.isNull(_cursorIndexOfMessageType)) {
              _tmpMessageType = null;
            } else {
              _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
            }
            final String _tmpFromId;
            if (_cursor.isNull(_cursorIndexOfFromId)) {
              _tmpFromId = null;
            } else {
              _tmpFromId = _cursor.getString(_cursorIndexOfFromId);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpLocalAttrs;
            if (_cursor.isNull(_cursorIndexOfLocalAttrs)) {
              _tmpLocalAttrs = null;
            } else {
              _tmpLocalAttrs = _cursor.getString(_cursorIndexOfLocalAttrs);
            }
            _item = new ContactChatMessage(_tmpId,_tmpConversationId,_tmpContent,_tmpMessageType,_tmpFromId,_tmpCreatedAt,_tmpStatus,_tmpLocalAttrs);
            final String _tmpToId;
            if (_cursor.isNull(_cursorIndexOfToId)) {
              _tmpToId = null;
            } else {
              _tmpToId = _cursor.getString(_cursorIndexOfToId);
            }
            _item.setToId(_tmpToId);
            final long _tmpReadTime;
            _tmpReadTime = _cursor.getLong(_cursorIndexOfReadTime);
            _item.setReadTime(_tmpReadTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<ContactChatMessage>> getFileMessages(final String conversationId) {
    final String _sql = "SELECT * FROM message WHERE conversationId = ? AND messageType != 'text' ORDER BY sentTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (conversationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conversationId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {"message"}, false, new Callable<List<ContactChatMessage>>() {
      @Override
      @Nullable
      public List<ContactChatMessage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
          final int _cursorIndexOfFromId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromId");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "sentTime");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfLocalAttrs = CursorUtil.getColumnIndexOrThrow(_cursor, "localAttrs");
          final int _cursorIndexOfToId = CursorUtil.getColumnIndexOrThrow(_cursor, "toId");
          final int _cursorIndexOfReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "readTime");
          final List<ContactChatMessage> _result = new ArrayList<ContactChatMessage>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ContactChatMessage _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpConversationId;
            if (_cursor.isNull(_cursorIndexOfConversationId)) {
              _tmpConversationId = null;
            } else {
              _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
            }
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final String _tmpMessageType;
            if (_cursor.isNull(_cursorIndexOfMessageType)) {
              _tmpMessageType = null;
            } else {
              _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
            }
            final String _tmpFromId;
            if (_cursor.isNull(_cursorIndexOfFromId)) {
              _tmpFromId = null;
            } else {
              _tmpFromId = _cursor.getString(_cursorIndexOfFromId);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpLocalAttrs;
            if (_cursor.isNull(_cursorIndexOfLocalAttrs)) {
              _tmpLocalAttrs = null;
            } else {
              _tmpLocalAttrs = _cursor.getString(_cursorIndexOfLocalAttrs);
            }
            _item = new ContactChatMessage(_tmpId,_tmpConversationId,_tmpContent,_tmpMessageType,_tmpFromId,_tmpCreatedAt,_tmpStatus,_tmpLocalAttrs);
            final String _tmpToId;
            if (_cursor.isNull(_cursorIndexOfToId)) {
              _tmpToId = null;
            } else {
              _tmpToId = _cursor.getString(_cursorIndexOfToId);
            }
            _item.setToId(_tmpToId);
            final long _tmpReadTime;
            _tmpReadTime = _cursor.getLong(_cursorIndexOfReadTime);
            _item.setReadTime(_tmpReadTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<ContactMessageUnread>> getUnreadList() {
    final String _sql = "\n"
            + "        SELECT * FROM\n"
            + "        (SELECT fromId `from`, count(id) AS unread FROM message WHERE readTime<=0 GROUP BY `from`) un\n"
            + "        LEFT JOIN contact c ON un.`from` = c.id\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"message",
        "contact"}, false, new Callable<List<ContactMessageUnread>>() {
      @Override
      @Nullable
      public List<ContactMessageUnread> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
          final List<ContactMessageUnread> _result = new ArrayList<ContactMessageUnread>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ContactMessageUnread _item;
            final int _tmpUnreadCount;
            _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
            _item = new ContactMessageUnread(null,_tmpUnreadCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<MeetingRoom> getMeetingRoom(final String id) {
    final String _sql = "SELECT * FROM MeetingRoom WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {"MeetingRoom"}, false, new Callable<MeetingRoom>() {
      @Override
      @Nullable
      public MeetingRoom call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAllowMemberRecording = CursorUtil.getColumnIndexOrThrow(_cursor, "allowMemberRecording");
          final int _cursorIndexOfAudioOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "audioOnly");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
          final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorId");
          final int _cursorIndexOfCreatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorName");
          final int _cursorIndexOfCreatorPlanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorPlanCode");
          final int _cursorIndexOfEntitlement = CursorUtil.getColumnIndexOrThrow(_cursor, "entitlement");
          final int _cursorIndexOfExtOption = CursorUtil.getColumnIndexOrThrow(_cursor, "extOption");
          final int _cursorIndexOfHasPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPassword");
          final int _cursorIndexOfMeetingLock = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingLock");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOnlyHostShareScreen = CursorUtil.getColumnIndexOrThrow(_cursor, "onlyHostShareScreen");
          final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
          final int _cursorIndexOfJoinBeforeHost = CursorUtil.getColumnIndexOrThrow(_cursor, "joinBeforeHost");
          final int _cursorIndexOfSipPin = CursorUtil.getColumnIndexOrThrow(_cursor, "sipPin");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfWaterMark = CursorUtil.getColumnIndexOrThrow(_cursor, "waterMark");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final MeetingRoom _result;
          if (_cursor.moveToFirst()) {
            _result = new MeetingRoom();
            final boolean _tmpAllowMemberRecording;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAllowMemberRecording);
            _tmpAllowMemberRecording = _tmp != 0;
            _result.setAllowMemberRecording(_tmpAllowMemberRecording);
            final boolean _tmpAudioOnly;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfAudioOnly);
            _tmpAudioOnly = _tmp_1 != 0;
            _result.setAudioOnly(_tmpAudioOnly);
            final String _tmpAvatarUrl;
            if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
              _tmpAvatarUrl = null;
            } else {
              _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            }
            _result.setAvatarUrl(_tmpAvatarUrl);
            final String _tmpCreatorId;
            if (_cursor.isNull(_cursorIndexOfCreatorId)) {
              _tmpCreatorId = null;
            } else {
              _tmpCreatorId = _cursor.getString(_cursorIndexOfCreatorId);
            }
            _result.setCreatorId(_tmpCreatorId);
            final String _tmpCreatorName;
            if (_cursor.isNull(_cursorIndexOfCreatorName)) {
              _tmpCreatorName = null;
            } else {
              _tmpCreatorName = _cursor.getString(_cursorIndexOfCreatorName);
            }
            _result.setCreatorName(_tmpCreatorName);
            final String _tmpCreatorPlanCode;
            if (_cursor.isNull(_cursorIndexOfCreatorPlanCode)) {
              _tmpCreatorPlanCode = null;
            } else {
              _tmpCreatorPlanCode = _cursor.getString(_cursorIndexOfCreatorPlanCode);
            }
            _result.setCreatorPlanCode(_tmpCreatorPlanCode);
            final String _tmpEntitlement;
            if (_cursor.isNull(_cursorIndexOfEntitlement)) {
              _tmpEntitlement = null;
            } else {
              _tmpEntitlement = _cursor.getString(_cursorIndexOfEntitlement);
            }
            _result.setEntitlement(_tmpEntitlement);
            final String _tmpExtOption;
            if (_cursor.isNull(_cursorIndexOfExtOption)) {
              _tmpExtOption = null;
            } else {
              _tmpExtOption = _cursor.getString(_cursorIndexOfExtOption);
            }
            _result.setExtOption(_tmpExtOption);
            final Boolean _tmpHasPassword;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfHasPassword)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfHasPassword);
            }
            _tmpHasPassword = _tmp_2 == null ? null : _tmp_2 != 0;
            _result.setHasPassword(_tmpHasPassword);
            final boolean _tmpMeetingLock;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfMeetingLock);
            _tmpMeetingLock = _tmp_3 != 0;
            _result.setMeetingLock(_tmpMeetingLock);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _result.setName(_tmpName);
            final boolean _tmpOnlyHostShareScreen;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfOnlyHostShareScreen);
            _tmpOnlyHostShareScreen = _tmp_4 != 0;
            _result.setOnlyHostShareScreen(_tmpOnlyHostShareScreen);
            final String _tmpPassword;
            if (_cursor.isNull(_cursorIndexOfPassword)) {
              _tmpPassword = null;
            } else {
              _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
            }
            _result.setPassword(_tmpPassword);
            final boolean _tmpJoinBeforeHost;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfJoinBeforeHost);
            _tmpJoinBeforeHost = _tmp_5 != 0;
            _result.setJoinBeforeHost(_tmpJoinBeforeHost);
            final String _tmpSipPin;
            if (_cursor.isNull(_cursorIndexOfSipPin)) {
              _tmpSipPin = null;
            } else {
              _tmpSipPin = _cursor.getString(_cursorIndexOfSipPin);
            }
            _result.setSipPin(_tmpSipPin);
            final Integer _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getInt(_cursorIndexOfType);
            }
            _result.setType(_tmpType);
            final boolean _tmpWaterMark;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfWaterMark);
            _tmpWaterMark = _tmp_6 != 0;
            _result.setWaterMark(_tmpWaterMark);
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _result.setId(_tmpId);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            _result.setCreateTime(_tmpCreateTime);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<MeetingRoom>> getMeetingRooms() {
    final String _sql = "SELECT * FROM MeetingRoom ORDER BY createTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"MeetingRoom"}, false, new Callable<List<MeetingRoom>>() {
      @Override
      @Nullable
      public List<MeetingRoom> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAllowMemberRecording = CursorUtil.getColumnIndexOrThrow(_cursor, "allowMemberRecording");
          final int _cursorIndexOfAudioOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "audioOnly");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
          final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorId");
          final int _cursorIndexOfCreatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorName");
          final int _cursorIndexOfCreatorPlanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorPlanCode");
          final int _cursorIndexOfEntitlement = CursorUtil.getColumnIndexOrThrow(_cursor, "entitlement");
          final int _cursorIndexOfExtOption = CursorUtil.getColumnIndexOrThrow(_cursor, "extOption");
          final int _cursorIndexOfHasPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPassword");
          final int _cursorIndexOfMeetingLock = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingLock");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOnlyHostShareScreen = CursorUtil.getColumnIndexOrThrow(_cursor, "onlyHostShareScreen");
          final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
          final int _cursorIndexOfJoinBeforeHost = CursorUtil.getColumnIndexOrThrow(_cursor, "joinBeforeHost");
          final int _cursorIndexOfSipPin = CursorUtil.getColumnIndexOrThrow(_cursor, "sipPin");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfWaterMark = CursorUtil.getColumnIndexOrThrow(_cursor, "waterMark");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final List<MeetingRoom> _result = new ArrayList<MeetingRoom>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MeetingRoom _item;
            _item = new MeetingRoom();
            final boolean _tmpAllowMemberRecording;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAllowMemberRecording);
            _tmpAllowMemberRecording = _tmp != 0;
            _item.setAllowMemberRecording(_tmpAllowMemberRecording);
            final boolean _tmpAudioOnly;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfAudioOnly);
            _tmpAudioOnly = _tmp_1 != 0;
            _item.setAudioOnly(_tmpAudioOnly);
            final String _tmpAvatarUrl;
            if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
              _tmpAvatarUrl = null;
            } else {
              _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            }
            _item.setAvatarUrl(_tmpAvatarUrl);
            final String _tmpCreatorId;
            if (_cursor.isNull(_cursorIndexOfCreatorId)) {
              _tmpCreatorId = null;
            } else {
              _tmpCreatorId = _cursor.getString(_cursorIndexOfCreatorId);
            }
            _item.setCreatorId(_tmpCreatorId);
            final String _tmpCreatorName;
            if (_cursor.isNull(_cursorIndexOfCreatorName)) {
              _tmpCreatorName = null;
            } else {
              _tmpCreatorName = _cursor.getString(_cursorIndexOfCreatorName);
            }
            _item.setCreatorName(_tmpCreatorName);
            final String _tmpCreatorPlanCode;
            if (_cursor.isNull(_cursorIndexOfCreatorPlanCode)) {
              _tmpCreatorPlanCode = null;
            } else {
              _tmpCreatorPlanCode = _cursor.getString(_cursorIndexOfCreatorPlanCode);
            }
            _item.setCreatorPlanCode(_tmpCreatorPlanCode);
            final String _tmpEntitlement;
            if (_cursor.isNull(_cursorIndexOfEntitlement)) {
              _tmpEntitlement = null;
            } else {
              _tmpEntitlement = _cursor.getString(_cursorIndexOfEntitlement);
            }
            _item.setEntitlement(_tmpEntitlement);
            final String _tmpExtOption;
            if (_cursor.isNull(_cursorIndexOfExtOption)) {
              _tmpExtOption = null;
            } else {
              _tmpExtOption = _cursor.getString(_cursorIndexOfExtOption);
            }
            _item.setExtOption(_tmpExtOption);
            final Boolean _tmpHasPassword;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfHasPassword)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfHasPassword);
            }
            _tmpHasPassword = _tmp_2 == null ? null : _tmp_2 != 0;
            _item.setHasPassword(_tmpHasPassword);
            final boolean _tmpMeetingLock;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfMeetingLock);
            _tmpMeetingLock = _tmp_3 != 0;
            _item.setMeetingLock(_tmpMeetingLock);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final boolean _tmpOnlyHostShareScreen;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfOnlyHostShareScreen);
            _tmpOnlyHostShareScreen = _tmp_4 != 0;
            _item.setOnlyHostShareScreen(_tmpOnlyHostShareScreen);
            final String _tmpPassword;
            if (_cursor.isNull(_cursorIndexOfPassword)) {
              _tmpPassword = null;
            } else {
              _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
            }
            _item.setPassword(_tmpPassword);
            final boolean _tmpJoinBeforeHost;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfJoinBeforeHost);
            _tmpJoinBeforeHost = _tmp_5 != 0;
            _item.setJoinBeforeHost(_tmpJoinBeforeHost);
            final String _tmpSipPin;
            if (_cursor.isNull(_cursorIndexOfSipPin)) {
              _tmpSipPin = null;
            } else {
              _tmpSipPin = _cursor.getString(_cursorIndexOfSipPin);
            }
            _item.setSipPin(_tmpSipPin);
            final Integer _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getInt(_cursorIndexOfType);
            }
            _item.setType(_tmpType);
            final boolean _tmpWaterMark;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfWaterMark);
            _tmpWaterMark = _tmp_6 != 0;
            _item.setWaterMark(_tmpWaterMark);
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            _item.setCreateTime(_tmpCreateTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<MeetingRoom> getMeetingRoomsNotLive() {
    final String _sql = "SELECT * FROM MeetingRoom ORDER BY createTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAllowMemberRecording = CursorUtil.getColumnIndexOrThrow(_cursor, "allowMemberRecording");
      final int _cursorIndexOfAudioOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "audioOnly");
      final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
      final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorId");
      final int _cursorIndexOfCreatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorName");
      final int _cursorIndexOfCreatorPlanCode = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorPlanCode");
      final int _cursorIndexOfEntitlement = CursorUtil.getColumnIndexOrThrow(_cursor, "entitlement");
      final int _cursorIndexOfExtOption = CursorUtil.getColumnIndexOrThrow(_cursor, "extOption");
      final int _cursorIndexOfHasPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPassword");
      final int _cursorIndexOfMeetingLock = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingLock");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfOnlyHostShareScreen = CursorUtil.getColumnIndexOrThrow(_cursor, "onlyHostShareScreen");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfJoinBeforeHost = CursorUtil.getColumnIndexOrThrow(_cursor, "joinBeforeHost");
      final int _cursorIndexOfSipPin = CursorUtil.getColumnIndexOrThrow(_cursor, "sipPin");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfWaterMark = CursorUtil.getColumnIndexOrThrow(_cursor, "waterMark");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final List<MeetingRoom> _result = new ArrayList<MeetingRoom>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MeetingRoom _item;
        _item = new MeetingRoom();
        final boolean _tmpAllowMemberRecording;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAllowMemberRecording);
        _tmpAllowMemberRecording = _tmp != 0;
        _item.setAllowMemberRecording(_tmpAllowMemberRecording);
        final boolean _tmpAudioOnly;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAudioOnly);
        _tmpAudioOnly = _tmp_1 != 0;
        _item.setAudioOnly(_tmpAudioOnly);
        final String _tmpAvatarUrl;
        if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
          _tmpAvatarUrl = null;
        } else {
          _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
        }
        _item.setAvatarUrl(_tmpAvatarUrl);
        final String _tmpCreatorId;
        if (_cursor.isNull(_cursorIndexOfCreatorId)) {
          _tmpCreatorId = null;
        } else {
          _tmpCreatorId = _cursor.getString(_cursorIndexOfCreatorId);
        }
        _item.setCreatorId(_tmpCreatorId);
        final String _tmpCreatorName;
        if (_cursor.isNull(_cursorIndexOfCreatorName)) {
          _tmpCreatorName = null;
        } else {
          _tmpCreatorName = _cursor.getString(_cursorIndexOfCreatorName);
        }
        _item.setCreatorName(_tmpCreatorName);
        final String _tmpCreatorPlanCode;
        if (_cursor.isNull(_cursorIndexOfCreatorPlanCode)) {
          _tmpCreatorPlanCode = null;
        } else {
          _tmpCreatorPlanCode = _cursor.getString(_cursorIndexOfCreatorPlanCode);
        }
        _item.setCreatorPlanCode(_tmpCreatorPlanCode);
        final String _tmpEntitlement;
        if (_cursor.isNull(_cursorIndexOfEntitlement)) {
          _tmpEntitlement = null;
        } else {
          _tmpEntitlement = _cursor.getString(_cursorIndexOfEntitlement);
        }
        _item.setEntitlement(_tmpEntitlement);
        final String _tmpExtOption;
        if (_cursor.isNull(_cursorIndexOfExtOption)) {
          _tmpExtOption = null;
        } else {
          _tmpExtOption = _cursor.getString(_cursorIndexOfExtOption);
        }
        _item.setExtOption(_tmpExtOption);
        final Boolean _tmpHasPassword;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfHasPassword)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfHasPassword);
        }
        _tmpHasPassword = _tmp_2 == null ? null : _tmp_2 != 0;
        _item.setHasPassword(_tmpHasPassword);
        final boolean _tmpMeetingLock;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfMeetingLock);
        _tmpMeetingLock = _tmp_3 != 0;
        _item.setMeetingLock(_tmpMeetingLock);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final boolean _tmpOnlyHostShareScreen;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfOnlyHostShareScreen);
        _tmpOnlyHostShareScreen = _tmp_4 != 0;
        _item.setOnlyHostShareScreen(_tmpOnlyHostShareScreen);
        final String _tmpPassword;
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _tmpPassword = null;
        } else {
          _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        }
        _item.setPassword(_tmpPassword);
        final boolean _tmpJoinBeforeHost;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfJoinBeforeHost);
        _tmpJoinBeforeHost = _tmp_5 != 0;
        _item.setJoinBeforeHost(_tmpJoinBeforeHost);
        final String _tmpSipPin;
        if (_cursor.isNull(_cursorIndexOfSipPin)) {
          _tmpSipPin = null;
        } else {
          _tmpSipPin = _cursor.getString(_cursorIndexOfSipPin);
        }
        _item.setSipPin(_tmpSipPin);
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final boolean _tmpWaterMark;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfWaterMark);
        _tmpWaterMark = _tmp_6 != 0;
        _item.setWaterMark(_tmpWaterMark);
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<ContactChatDraft> getDraft(final String conversationId) {
    final String _sql = "SELECT * FROM draft WHERE conversationId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (conversationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conversationId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {"draft"}, false, new Callable<ContactChatDraft>() {
      @Override
      @Nullable
      public ContactChatDraft call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final ContactChatDraft _result;
          if (_cursor.moveToFirst()) {
            final String _tmpConversationId;
            if (_cursor.isNull(_cursorIndexOfConversationId)) {
              _tmpConversationId = null;
            } else {
              _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
            }
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            _result = new ContactChatDraft(_tmpConversationId,_tmpContent);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<ContactChatDraft> getAllDrafts() {
    final String _sql = "select * from draft";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final List<ContactChatDraft> _result = new ArrayList<ContactChatDraft>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ContactChatDraft _item;
        final String _tmpConversationId;
        if (_cursor.isNull(_cursorIndexOfConversationId)) {
          _tmpConversationId = null;
        } else {
          _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
        }
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        _item = new ContactChatDraft(_tmpConversationId,_tmpContent);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<MeetingReport>> getAllMeetingReports() {
    final String _sql = "SELECT * FROM MeetingReport ORDER BY createTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"MeetingReport"}, false, new Callable<List<MeetingReport>>() {
      @Override
      @Nullable
      public List<MeetingReport> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
          final int _cursorIndexOfRoomName = CursorUtil.getColumnIndexOrThrow(_cursor, "roomName");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
          final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
          final int _cursorIndexOfFileNameWithoutExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "fileNameWithoutExtension");
          final int _cursorIndexOfJsonFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonFilePath");
          final int _cursorIndexOfHtmlFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "htmlFilePath");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final List<MeetingReport> _result = new ArrayList<MeetingReport>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MeetingReport _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpRoomId;
            if (_cursor.isNull(_cursorIndexOfRoomId)) {
              _tmpRoomId = null;
            } else {
              _tmpRoomId = _cursor.getString(_cursorIndexOfRoomId);
            }
            final String _tmpRoomName;
            if (_cursor.isNull(_cursorIndexOfRoomName)) {
              _tmpRoomName = null;
            } else {
              _tmpRoomName = _cursor.getString(_cursorIndexOfRoomName);
            }
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final String _tmpSessionId;
            if (_cursor.isNull(_cursorIndexOfSessionId)) {
              _tmpSessionId = null;
            } else {
              _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
            }
            final String _tmpDownloadUrl;
            if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
              _tmpDownloadUrl = null;
            } else {
              _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
            }
            final String _tmpFileNameWithoutExtension;
            if (_cursor.isNull(_cursorIndexOfFileNameWithoutExtension)) {
              _tmpFileNameWithoutExtension = null;
            } else {
              _tmpFileNameWithoutExtension = _cursor.getString(_cursorIndexOfFileNameWithoutExtension);
            }
            final String _tmpJsonFilePath;
            if (_cursor.isNull(_cursorIndexOfJsonFilePath)) {
              _tmpJsonFilePath = null;
            } else {
              _tmpJsonFilePath = _cursor.getString(_cursorIndexOfJsonFilePath);
            }
            final String _tmpHtmlFilePath;
            if (_cursor.isNull(_cursorIndexOfHtmlFilePath)) {
              _tmpHtmlFilePath = null;
            } else {
              _tmpHtmlFilePath = _cursor.getString(_cursorIndexOfHtmlFilePath);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item = new MeetingReport(_tmpId,_tmpRoomId,_tmpRoomName,_tmpFileName,_tmpCreateTime,_tmpSessionId,_tmpDownloadUrl,_tmpFileNameWithoutExtension,_tmpJsonFilePath,_tmpHtmlFilePath,_tmpType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
