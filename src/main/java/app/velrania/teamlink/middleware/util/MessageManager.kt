/*
 * Sends private and group chat messages and moves image and file attachments between app storage
 * and a remote file service, keeping the local message table in step. Each send first writes a
 * local message in status 1 and posts it. On the server's reply the local row is swapped for the
 * server's copy; on failure it is marked status 2. Images and files are first copied into the
 * app's files directory. They are then registered with createFile to get an upload URL and a
 * download URL, sent to the upload URL on one of two five-thread pools, and only then posted as a
 * message. Status updates are written on the disk executor and only while the message's row still
 * exists. File transfers are tracked in a shared list, so cancel calls can flag the instance a
 * worker thread is polling.
 */
package app.velrania.teamlink.middleware.util

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.api.ProgressListener
import app.velrania.teamlink.middleware.api.interceptor.ProgressInterceptor
import app.velrania.teamlink.middleware.api.request.CreateConversationRequest
import app.velrania.teamlink.middleware.api.request.CreateFileRequest
import app.velrania.teamlink.middleware.api.request.ProgressRequestBody
import app.velrania.teamlink.middleware.api.request.SendGroupMessageRequest
import app.velrania.teamlink.middleware.api.request.SendPrivateMessageRequest
import app.velrania.teamlink.middleware.api.response.Conversation
import app.velrania.teamlink.middleware.api.response.ErrorResponse
import app.velrania.teamlink.middleware.api.response.MessageResponse
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.infrastructure.AppExecutors
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.ContactChatMessage
import app.velrania.teamlink.middleware.model.ContactMessageFile
import app.velrania.teamlink.middleware.model.ContactMessageFileAttachment
import app.velrania.teamlink.middleware.model.ContactMessageImage
import app.velrania.teamlink.middleware.model.ContactMessageLastRead
import app.velrania.teamlink.middleware.model.GroupMessageAtContent
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate
import app.velrania.teamlink.middleware.persistence.sharedprefs.MessageSharedPrefs
import com.google.gson.Gson
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * Apart from its two thread pools and the transfer list, the class keeps no state of its own.
 * messageSharedPrefs is public and receives the id of the latest message before a chat is cleared.
 */
class MessageManager(
        private val apiDelegate: ApiDelegate,
        private val apiHandler: ApiHandler,
        private val databaseDelegate: DatabaseDelegate,
        private val appExecutors: AppExecutors,
        private val authenticator: Authenticator,
        val messageSharedPrefs: MessageSharedPrefs
) {

    /**
     * Five-thread pool for file attachment uploads and downloads. It is separate from the image
     * pool, so up to five file transfers and five image transfers can run at once without queuing
     * behind each other.
     */
    private val transferFileThreadPool: ExecutorService = Executors.newFixedThreadPool(5)
    private val transferImageThreadPool: ExecutorService = Executors.newFixedThreadPool(5)

    /**
     * Serializes the image, file, @ content and attachment objects into the JSON strings stored on
     * messages, and renders server results for log lines.
     */
    private val gson: Gson = Gson()

    /**
     * File messages with a transfer in progress. An entry is added when a file message is created
     * or a download starts, and removed on every ending path of that transfer. All access is
     * inside synchronized(fileMessageList). The cancel calls look entries up by id so they can
     * flag the same object a worker checks.
     */
    private val fileMessageList: MutableList<ContactChatMessage> = ArrayList()

    /**
     * On the disk executor, the latest message with the contact is read before anything is
     * deleted, because after the deletes nothing would be left to read. Its id is stored in
     * messageSharedPrefs.lastMessageId only when non-empty, so a contact with no messages leaves
     * the stored id as it was. Unread records, messages and the conversation for the contact are
     * then removed.
     */
    fun clearMessageWithContact(contactId: String) {
        CLog.i("ContactChat clearMessageWithContact: $contactId")
        appExecutors.diskIO().execute {
            val message = databaseDelegate.dao.getLatestMessageWithContact(contactId)
            if (!message?.id.isNullOrEmpty())
                messageSharedPrefs.lastMessageId = message?.id
            databaseDelegate.dao.deleteUnreadByContact(contactId)
            databaseDelegate.dao.deleteMessageWithContact(contactId)
            databaseDelegate.dao.deleteConversationByContact(contactId)
        }
    }

    /**
     * Same pattern keyed by conversation id. Only the messages and unread records are removed; no
     * conversation row is deleted here.
     */
    fun clearMessageInConversation(conversationId: String) {
        appExecutors.diskIO().execute {
            val message = databaseDelegate.dao.getLatestMessageInConversation(conversationId)
            if (!message?.id.isNullOrEmpty())
                messageSharedPrefs.lastMessageId = message?.id
            databaseDelegate.dao.deleteMessageInConversation(conversationId)
            databaseDelegate.dao.deleteUnread(conversationId)
        }
    }

    /**
     * Creates a conversation whose participants are the signed-in profile and the contact, then
     * sends a fixed text into the conversation id the server returns. The !! on account and
     * profileId throws if nobody is signed in. Only a success callback is given, so a failed
     * create sends nothing from here.
     */
    fun sendHiMessage(contactId: String) {
        val profileIds = listOf(authenticator.account!!.profileId!!, contactId)
        val request = CreateConversationRequest("p", profileIds)
        apiHandler.handle(apiDelegate.accountService.createConversation(request),
                object : ApiHandler.SuccessCallback<Conversation> {
                    override fun onSuccess(data: Conversation) {
                        sendTextMessage(contactId, data.id, "\uD83D\uDC4B")
                    }
                }
        )
    }

    /**
     * Builds a local text message and hands it to sendMessage, which stores it before posting it
     * to the contact.
     */
    fun sendTextMessage(contactId: String, conversationId: String, content: String) {
        CLog.i("ContactChat sendTextMessage to $contactId")
        sendMessage(contactId, createLocalTextMessage(conversationId, content))
    }

    fun sendGroupTextMessage(conversationId: String, content: String) {
        CLog.i("ContactChat sendGroupTextMessage to $conversationId")
        sendGroupMessage(conversationId, createLocalTextMessage(conversationId, content))
    }

    /**
     * The mention ids and the text travel together as JSON in the message content, built by
     * createLocalAtMessage.
     */
    fun sendGroupAtMessage(conversationId: String, content: String, atIds: List<String>) {
        CLog.i("ContactChat sendGroupAtMessage to $conversationId")
        sendGroupMessage(conversationId, createLocalAtMessage(conversationId, content, atIds))
    }

    /**
     * Reloads the message by local id on the disk executor and returns quietly if it is gone. Any
     * message whose type is not "p", and any image whose fileURL is already set, is posted again
     * from the main thread. An image with no fileURL never finished uploading, so it goes through
     * uploadImage first and is posted only from the upload's success callback.
     */
    fun resendGroupMessage(context: Context, conversationId: String, localMessageId: String) {
        appExecutors.diskIO().execute {
            val message = databaseDelegate.dao.getMessage(localMessageId) ?: return@execute
            if (message.messageType != "p")
                appExecutors.mainThread().execute {
                    sendGroupMessage(conversationId, message)
                }
            else if (message.image.fileURL.isNullOrEmpty())
                uploadImage(context, message) {
                    sendGroupFileOrImageMessage(conversationId, it)
                }
            else
                appExecutors.mainThread().execute {
                    sendGroupMessage(conversationId, message)
                }
        }
    }

    /**
     * Private-chat counterpart of resendGroupMessage: same three cases, with the contact as the
     * target.
     */
    fun resendMessage(context: Context, contactId: String, localMessageId: String) {
        appExecutors.diskIO().execute {
            val message = databaseDelegate.dao.getMessage(localMessageId) ?: return@execute
            if (message.messageType != "p")
                appExecutors.mainThread().execute {
                    sendMessage(contactId, message)
                }
            else if (message.image.fileURL.isNullOrEmpty())
                uploadImage(context, message) {
                    sendFileOrImageMessage(contactId, it)
                }
            else
                appExecutors.mainThread().execute {
                    sendMessage(contactId, message)
                }
        }
    }

    /**
     * Marks the message as sending (status 1) and queues its write before the network call, so the
     * chat can show it at once. The request carries only the contact, type and content. On success
     * the local row is replaced by the server's copy; on an error response or an IOException it is
     * marked failed. apiHandler decides which thread the callbacks run on.
     */
    private fun sendMessage(contactId: String, localMessage: ContactChatMessage) {
        localMessage.status = 1
        appExecutors.diskIO().execute {
            databaseDelegate.dao.insertMessage(localMessage)
        }

        val request = SendPrivateMessageRequest(contactId, localMessage.messageType, localMessage.content)
        apiHandler.handle(
                apiDelegate.accountService.sendPrivateMessage(request),
                object : ApiHandler.SuccessCallback<MessageResponse> {
                    override fun onSuccess(data: MessageResponse) {
                        CLog.i("ContactChat sendMessage success: ${gson.toJson(data)}")
                        onMessageSendSuccess(localMessage, data.toContactChatMessage())
                    }
                },
                object : ApiHandler.ErrorCallback {
                    override fun onError(error: ErrorResponse) {
                        CLog.i("ContactChat sendMessage error: ${gson.toJson(error)}")
                        onMessageSendFailed(localMessage)
                    }
                },
                object : ApiHandler.IOExceptionCallback {
                    override fun onIOException(e: IOException) {
                        CLog.i("ContactChat sendMessage IOException: ${e.message}")
                        onMessageSendFailed(localMessage)
                    }
                }
        )
    }

    /**
     * Group variant of sendMessage. The conversation id goes to sendGroupMessage instead of a
     * recipient in the request body; success and failure handling are the same.
     */
    private fun sendGroupMessage(conversationId: String, localMessage: ContactChatMessage) {
        localMessage.status = 1
        appExecutors.diskIO().execute {
            databaseDelegate.dao.insertMessage(localMessage)
        }

        val request = SendGroupMessageRequest(localMessage.messageType, localMessage.content)
        apiHandler.handle(
                apiDelegate.accountService.sendGroupMessage(conversationId, request),
                object : ApiHandler.SuccessCallback<MessageResponse> {
                    override fun onSuccess(data: MessageResponse) {
                        CLog.i("ContactChat sendGroupMessage success: ${gson.toJson(data)}")
                        onMessageSendSuccess(localMessage, data.toContactChatMessage())
                    }
                },
                object : ApiHandler.ErrorCallback {
                    override fun onError(error: ErrorResponse) {
                        CLog.i("ContactChat sendGroupMessage error: ${gson.toJson(error)}")
                        onMessageSendFailed(localMessage)
                    }
                },
                object : ApiHandler.IOExceptionCallback {
                    override fun onIOException(e: IOException) {
                        CLog.i("ContactChat sendGroupMessage IOException: ${e.message}")
                        onMessageSendFailed(localMessage)
                    }
                }
        )
    }

    /**
     * Called by upload workers once the attachment is on the server. The row check and the
     * following sendMessage both run on the disk executor thread.
     */
    private fun sendFileOrImageMessage(contactId: String, localMessage: ContactChatMessage) {
        appExecutors.diskIO().execute {
            // Skip sending if the local message was deleted meanwhile
            databaseDelegate.dao.getMessage(localMessage.id) ?: return@execute
            sendMessage(contactId, localMessage)
        }
    }

    /**
     * Group counterpart of sendFileOrImageMessage, with the same existence check before posting.
     */
    private fun sendGroupFileOrImageMessage(conversationId: String, localMessage: ContactChatMessage) {
        appExecutors.diskIO().execute {
            databaseDelegate.dao.getMessage(localMessage.id) ?: return@execute
            sendGroupMessage(conversationId, localMessage)
        }
    }

    /**
     * A local message gets a random UUID as id, the signed-in profile as sender and the device
     * clock as creation time. The server's copy replaces this row once the send succeeds.
     */
    private fun createLocalTextMessage(conversationId: String, content: String): ContactChatMessage {

        return ContactChatMessage(
                id = UUID.randomUUID().toString(),
                conversationId = conversationId,
                content = content,
                messageType = "t",
                fromId = authenticator.account!!.profileId!!,
                createdAt = System.currentTimeMillis(),
                status = 1
        )
    }

    /**
     * For example, atIds [a, b] and content "hi" are stored as the JSON of a GroupMessageAtContent
     * built from them, with type "@". The server receives this JSON string as the message content.
     */
    private fun createLocalAtMessage(conversationId: String, content: String, atIds: List<String>): ContactChatMessage {
        val atContent = GroupMessageAtContent(atIds, content)
        return ContactChatMessage(
                id = UUID.randomUUID().toString(),
                conversationId = conversationId,
                content = gson.toJson(atContent),
                messageType = "@",
                fromId = authenticator.account!!.profileId!!,
                createdAt = System.currentTimeMillis(),
                status = 1
        )
    }

    /**
     * Creates an image message with no remote URL yet and queues its insert. It then starts the
     * upload; the message is posted to the contact only from the upload's success callback.
     * uploadImage copies the file on this calling thread before handing off to the image pool.
     */
    fun sendImageMessage(context: Context, contactId: String, conversationId: String, localUri: String, fileName: String, fileSize: Float) {
        CLog.i("ContactChat sendImageMessage to $contactId")
        CLog.i("ContactChat image name: $fileName, size: $fileSize")
        val message = createLocalImageMessage(conversationId, localUri, fileName, fileSize)
        appExecutors.diskIO().execute {
            databaseDelegate.dao.insertMessage(message)
        }
        uploadImage(context, message) {
            sendFileOrImageMessage(contactId, it)
        }
    }

    /**
     * Group counterpart of sendImageMessage; after upload the message is posted into the
     * conversation.
     */
    fun sendGroupImageMessage(context: Context, conversationId: String, localUri: String, fileName: String, fileSize: Float) {
        CLog.i("ContactChat sendGroupImageMessage to $conversationId")
        val message = createLocalImageMessage(conversationId, localUri, fileName, fileSize)
        appExecutors.diskIO().execute {
            databaseDelegate.dao.insertMessage(message)
        }
        uploadImage(context, message) {
            sendGroupFileOrImageMessage(conversationId, it)
        }
    }

    /**
     * Splits the name at its last dot: "photo.final.jpg" gives name "photo.final" and format
     * "jpg", while ".nomedia" (dot at index 0) or "photo" keep the whole name with an empty
     * format. fileURL and thumbnail start empty and the thumbnail size at zero; copyImage and
     * uploadImage fill them in. The attachment gets its own UUID, which later prefixes the copied
     * file's name in app storage.
     */
    private fun createLocalImageMessage(conversationId: String, localUri: String, fileName: String, fileSize: Float): ContactChatMessage {
        var nameWithoutExt = fileName
        var format = ""
        val indexOfDot = fileName.lastIndexOf('.')
        if (indexOfDot > 0) {
            nameWithoutExt = fileName.substring(0, indexOfDot)
            format = fileName.substring(indexOfDot + 1)
        }

        val image = ContactMessageImage(
                fileName = nameWithoutExt,
                fileURL = "",
                fileSize = fileSize,
                format = format,
                thumbnail = "",
                thumbnailWidth = 0,
                thumbnailHeight = 0
        )

        val attachment = ContactMessageFileAttachment(
                id = UUID.randomUUID().toString(),
                localUri = localUri,
                status = AttachmentStatus.NONE
        )

        // Type "p" is what the resend methods test to decide whether an upload may still be
        // needed. localAttrs keeps the attachment JSON apart from the content that is sent.
        return ContactChatMessage(
                id = UUID.randomUUID().toString(),
                conversationId = conversationId,
                content = gson.toJson(image),
                messageType = "p",
                fromId = authenticator.account!!.profileId!!,
                createdAt = System.currentTimeMillis(),
                status = 1,
                localAttrs = gson.toJson(attachment)
        )
    }

    /**
     * Unlike images, a file's progress is tracked through AttachmentStatus values by
     * uploadAttachment. That method copies on the calling thread and does the network work on the
     * file pool.
     */
    fun sendFileMessage(context: Context, contactId: String, conversationId: String, localUri: String, fileName: String, fileSize: Float) {
        CLog.i("ContactChat sendFileMessage to $contactId")
        val message = createLocalFileMessage(conversationId, localUri, fileName, fileSize)
        appExecutors.diskIO().execute {
            databaseDelegate.dao.insertMessage(message)
        }
        uploadChatAttachment(context, contactId, message)
    }

    /**
     * Group counterpart of sendFileMessage; the file is posted into the conversation after its
     * upload succeeds.
     */
    fun sendGroupFileMessage(context: Context, conversationId: String, localUri: String, fileName: String, fileSize: Float) {
        CLog.i("ContactChat sendGroupFileMessage to $conversationId")
        val message = createLocalFileMessage(conversationId, localUri, fileName, fileSize)
        appExecutors.diskIO().execute {
            databaseDelegate.dao.insertMessage(message)
        }
        uploadGroupAttachment(context, conversationId, message)
    }

    /**
     * Splits the name the same way as createLocalImageMessage. The extension also picks the type:
     * "v" for formats isTypeVideo accepts, "f" otherwise, so "clip.MOV" becomes "v". The message
     * is registered in fileMessageList before it is returned, so cancelUpload can find it from the
     * moment the caller has it.
     */
    private fun createLocalFileMessage(conversationId: String, localUri: String, fileName: String, fileSize: Float): ContactChatMessage {
        var nameWithoutExt = fileName
        var format = ""
        val indexOfDot = fileName.lastIndexOf('.')
        if (indexOfDot > 0) {
            format = fileName.substring(indexOfDot + 1)
            nameWithoutExt = fileName.substring(0, indexOfDot)
        }

        val file = ContactMessageFile(
                fileName = nameWithoutExt,
                fileURL = "",
                fileSize = fileSize,
                format = format
        )
        val attachment = ContactMessageFileAttachment(
                id = UUID.randomUUID().toString(),
                localUri = localUri,
                status = AttachmentStatus.NONE
        )

        val chatMessage = ContactChatMessage(
                id = UUID.randomUUID().toString(),
                conversationId = conversationId,
                content = gson.toJson(file),
                messageType = if (isTypeVideo(format)) "v" else "f",
                fromId = authenticator.account!!.profileId!!,
                createdAt = System.currentTimeMillis(),
                status = 1,
                localAttrs = gson.toJson(attachment)
        )
        addToFileMessage(chatMessage)
        return chatMessage
    }

    /**
     * Lower-cases with Locale.ROOT, so "MP4" and "mp4" both match whatever the device language is.
     */
    private fun isTypeVideo(format: String): Boolean {
        return when (format.lowercase(Locale.ROOT)) {
            "rm", "avi", "mp4", "mov", "mpg", "wmv", "mpeg", "rmvb" -> true
            else -> false
        }
    }

    /**
     * On the disk executor, stops if the local row was deleted meanwhile. Otherwise it copies the
     * local attachment JSON onto the server's message, deletes the local row by its UUID and
     * inserts the converted server response. setLastRead sits outside that block, so the last-read
     * mark is queued even when the row was gone.
     */
    private fun onMessageSendSuccess(localMessage: ContactChatMessage, successMessage: ContactChatMessage) {
        appExecutors.diskIO().execute {
            databaseDelegate.dao.getMessage(localMessage.id) ?: return@execute
            successMessage.localAttrs = localMessage.localAttrs
            databaseDelegate.dao.deleteMessage(localMessage.id)
            databaseDelegate.dao.insertMessage(successMessage)
        }
        setLastRead(successMessage)
    }

    /**
     * Sets status 2 only while the row still exists, so a message deleted during the send is not
     * written back. The resend methods can later reload it by its local id.
     */
    private fun onMessageSendFailed(localMessage: ContactChatMessage) {
        appExecutors.diskIO().execute {
            databaseDelegate.dao.getMessage(localMessage.id) ?: return@execute
            localMessage.status = 2
            databaseDelegate.dao.insertMessage(localMessage)
        }
    }

    /**
     * Public entry for starting an image upload for a private chat; the message is posted to the
     * contact after the upload succeeds.
     */
    fun uploadChatImage(context: Context, contactId: String, message: ContactChatMessage) {
        uploadImage(context, message) {
            sendFileOrImageMessage(contactId, it)
        }
    }

    /**
     * Group counterpart of uploadChatImage.
     */
    fun uploadGroupImage(context: Context, conversationId: String, message: ContactChatMessage) {
        uploadImage(context, message) {
            sendGroupFileOrImageMessage(conversationId, it)
        }
    }

    /**
     * Runs the image upload in steps on the image pool. First createFile asks for upload and
     * download URLs. Then the local file is sent to the upload URL. Finally the download URL is
     * stored as both fileURL and thumbnail and successCallback is called. A non-success response
     * or an IOException in either network step sets status 2 and stops, so successCallback runs
     * only after both steps succeed.
     */
    private fun uploadImage(context: Context, message: ContactChatMessage, successCallback: (ContactChatMessage) -> Unit) {
        // Images still in the sending state are copied into app storage before uploading
        if (message.status == 1) {
            val isSuccess = copyImage(context, message)
            // copyImage has already set status 2 when it returns false, so nothing else is left to
            // do.
            if (!isSuccess) return
        }

        transferImageThreadPool.execute {
            val image = message.image
            val attachment = message.attachment
            // A retried message arrives with another status; it is set back to 1 and saved so the
            // chat shows it as sending again.
            if (message.status != 1) {
                message.status = 1
                updateMessage(message)
            }

            val service = apiDelegate.createFileService()
            val request = CreateFileRequest()
            request.initChatFile(
                    profileId = authenticator.account!!.profileId!!,
                    fileName = "${image.fileName}.${image.format}",
                    fileSize = image.fileSize
            )

            // putUrl receives the bytes; getUrl is what the message will reference once the upload
            // is done.
            val putUrl: String
            val getUrl: String
            try {
                val response = service.createFile(request).execute()
                if (!response.isSuccessful) {
                    CLog.e("ContactChat Upload Image Failed(${attachment.id}): create file info failed, ${response.message()}")
                    message.status = 2
                    updateMessage(message)
                    return@execute
                }
                val responseBody = response.body()!!
                putUrl = responseBody.putUrl
                getUrl = responseBody.getUrl
                CLog.i("ContactChat Upload Image(${attachment.id}): created file info")
            } catch (e: IOException) {
                CLog.e("ContactChat Upload Image Failed(${attachment.id}): create file info failed, ${e.message}")
                message.status = 2
                updateMessage(message)
                return@execute
            }

            // Image uploads report no progress, so the listener does nothing.
            val body = ProgressRequestBody(File(attachment.localUri), object : ProgressListener {
                override fun update(bytesRead: Long, contentLength: Long, done: Boolean) {}
            })
            try {
                val response = service.uploadFile(putUrl, body).execute()
                if (!response.isSuccessful) {
                    CLog.e("ContactChat Upload Image Failed(${attachment.id}): upload file failed, ${response.message()}")
                    message.status = 2
                    updateMessage(message)
                    return@execute
                }
                CLog.i("ContactChat Upload Image(${attachment.id}): uploaded file")
            } catch (e: IOException) {
                CLog.e("ContactChat Upload Image Failed(${attachment.id}): upload file failed, ${e.message}")
                message.status = 2
                updateMessage(message)
                return@execute
            }

            // The download URL is written onto the image only after the upload succeeded, and it
            // also serves as the thumbnail. The image is assigned back through the message's image
            // property before the message is handed on.
            image.fileURL = getUrl
            image.thumbnail = getUrl
            message.image = image
            successCallback(message)
        }
    }

    /**
     * Copies the picked image into filesDir as "<attachmentId>-<name>.<format>", for example
     * filesDir/a1-photo.jpg for attachment a1 and photo.jpg. The UUID prefix keeps same-named
     * files of different messages apart. Only the bitmap bounds are read, to fill the thumbnail
     * width and height. The attachment is then pointed at the copy and the message saved. Any
     * exception, including a target outside filesDir, sets status 2 and returns false.
     */
    private fun copyImage(context: Context, message: ContactChatMessage): Boolean {
        val image = message.image
        val attachment = message.attachment
        val oldPath = attachment.localUri
        val newPath = "${context.filesDir.path}/${attachment.id}-${image.fileName}.${image.format}"
        try {
            // use closes both streams even when copying throws; the target path is checked against
            // filesDir before its stream is opened.
            getInputStream(context, oldPath).use { inputStream ->
                getOutputStream(context, requireInFilesDir(context, newPath)).use { outputStream ->
                    val buff = ByteArray(1024.times(1))
                    var len: Int
                    // Copying stops at the first read that returns 0 or less; read returns -1 at
                    // end of stream.
                    while (inputStream.read(buff).also { len = it } > 0) {
                        outputStream.write(buff, 0, len)
                    }
                }
            }
            CLog.i("ContactChat Upload Image(${attachment.id}): copied $oldPath to $newPath}")

            // With inJustDecodeBounds only the header is decoded, so outWidth and outHeight are
            // filled without allocating the bitmap; if decoding fails they are left at -1.
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(newPath, options)
            val height = options.outHeight
            val width = options.outWidth
            CLog.i("ContactChat image width: $width, height: $height")
            image.thumbnailWidth = width
            image.thumbnailHeight = height

            message.image = image
            attachment.localUri = newPath
            message.attachment = attachment
            updateMessage(message)
        } catch (e: Exception) {
            CLog.e("ContactChat Upload Image Failed(${attachment.id}): copy $oldPath to $newPath failed, ${e.message}")
            message.status = 2
            updateMessage(message)
            return false
        }

        return true
    }

    /**
     * Fetches fileURL on the image pool and saves it in filesDir as
     * "<attachmentId>-<name>.<format>". It then points the attachment at that file and saves the
     * message. It returns at once when fileURL is null or empty. Only a failure while writing the
     * file sets DOWNLOAD_FAILED; a non-success response or an IOException from the call is only
     * logged.
     */
    fun downloadImage(context: Context, message: ContactChatMessage) {
        val attachment = message.attachment
        val image = message.image
        transferImageThreadPool.execute {
            val id = attachment.id
            val remoteUri = image.fileURL
            if (remoteUri.isNullOrEmpty())
                return@execute

            // The interceptor gets a listener that does nothing, so image downloads report no
            // progress.
            val progressInterceptor = ProgressInterceptor(object : ProgressListener {
                override fun update(bytesRead: Long, contentLength: Long, done: Boolean) {}
            })

            val service = apiDelegate.createFileService(progressInterceptor)

            try {
                val response = service.downloadFile(remoteUri).execute()
                if (!response.isSuccessful) {
                    CLog.e("ContactChat Download Image Failed(${id}): download file failed, ${response.message()}")
                    return@execute
                }

                val inputStream = response.body()!!.byteStream()
                val localUri = context.filesDir.path + "/" + id + "-" + image.fileName + "." + image.format
                try {
                    inputStream.use {
                        FileOutputStream(requireInFilesDir(context, localUri)).use { fos ->
                            val buffer = ByteArray(2048)
                            var len: Int
                            while (inputStream.read(buffer).also { len = it } != -1) {
                                fos.write(buffer, 0, len)
                            }
                        }
                    }
                } catch (e: Exception) {
                    CLog.e("ContactChat Download Image Failed(${id}): download file failed, ${e.message}")
                    setAttachmentStatus(AttachmentStatus.DOWNLOAD_FAILED, message)
                    return@execute
                }
                attachment.localUri = localUri
                message.attachment = attachment
                CLog.i("ContactChat Downloaded Image(${id})")
                updateMessage(message)
            } catch (e: IOException) {
                CLog.e("ContactChat Download Image Failed(${id}): download file failed, ${e.message}")
            }
        }
    }

    /**
     * Starts or retries a file upload for a private chat; the file is posted to the contact only
     * after uploadAttachment reports success.
     */
    fun uploadChatAttachment(context: Context, contactId: String, message: ContactChatMessage) {
        uploadAttachment(context, message) {
            sendFileOrImageMessage(contactId, it)
        }
    }

    /**
     * Group counterpart of uploadChatAttachment.
     */
    fun uploadGroupAttachment(context: Context, conversationId: String, message: ContactChatMessage) {
        uploadAttachment(context, message) {
            sendGroupFileOrImageMessage(conversationId, it)
        }
    }

    /**
     * Moves the attachment through UPLOAD_PENDING and UPLOADING, then to UPLOADED or
     * UPLOAD_FAILED, saving each change. The copy into filesDir runs on the calling thread;
     * createFile and the upload run on the file pool. Cancellation is checked before createFile,
     * after it, and on every progress update. Every ending path removes the message from
     * fileMessageList.
     */
    private fun uploadAttachment(context: Context, message: ContactChatMessage, successCallback: (ContactChatMessage) -> Unit) {
        setAttachmentStatus(AttachmentStatus.UPLOAD_PENDING, message)
        val file = message.file
        val attachment = message.attachment
        val oldPath = attachment.localUri
        // Same "<attachmentId>-<name>.<format>" scheme as images; attachment a1 with report.pdf
        // gives filesDir/a1-report.pdf.
        val newPath = context.filesDir.path + "/" + attachment.id + "-" + file.fileName + "." + file.format
        try {
            getInputStream(context, oldPath).use { inputStream ->
                getOutputStream(context, requireInFilesDir(context, newPath)).use { outputStream ->
                    val buff = ByteArray(1024.times(1))
                    var len: Int
                    while (inputStream.read(buff).also { len = it } > 0) {
                        outputStream.write(buff, 0, len)
                    }
                }
            }
            CLog.i("ContactChat Upload File(${attachment.id}): copied $oldPath to $newPath}")
            attachment.localUri = newPath
            message.attachment = attachment
        } catch (e: Exception) {
            CLog.e("ContactChat Upload File Failed(${attachment.id}): copy $oldPath to $newPath failed, ${e.message}")
            setAttachmentStatus(AttachmentStatus.UPLOAD_FAILED, message)
            removeFromFileMessage(message.id)
            return
        }

        // The copy succeeded, so the status moves on before the worker is queued; the task may
        // wait while five other file transfers run.
        setAttachmentStatus(AttachmentStatus.UPLOADING, message)
        transferFileThreadPool.execute {

            // A cancel that arrived while the task was queued ends it before any network call. The
            // status that cancelUpload set is left as it is.
            if (isAttachmentCancelled(message)) {
                CLog.i("ContactChat Upload File Cancelled(${attachment.id})")
                removeFromFileMessage(message.id)
                return@execute
            }

            val service = apiDelegate.createFileService()
            val request = CreateFileRequest()
            request.initChatFile(
                    profileId = authenticator.account!!.profileId!!,
                    fileName = file.fileName + "." + file.format,
                    fileSize = file.fileSize
            )

            val putUrl: String
            try {
                val response = service.createFile(request).execute()
                if (!response.isSuccessful) {
                    CLog.e("ContactChat Upload File Failed(${attachment.id}): create file info failed, ${response.message()}")
                    setAttachmentStatus(AttachmentStatus.UPLOAD_FAILED, message)
                    removeFromFileMessage(message.id)
                    return@execute
                }
                val responseBody = response.body()!!
                putUrl = responseBody.putUrl
                // The download URL is put on the file before the bytes are sent, so the message
                // handed to successCallback carries it.
                file.fileURL = responseBody.getUrl
                message.file = file
                CLog.i("ContactChat Upload File(${attachment.id}): created file info")
            } catch (e: IOException) {
                CLog.e("ContactChat Upload File Failed(${attachment.id}): create file info failed, ${e.message}")
                setAttachmentStatus(AttachmentStatus.UPLOAD_FAILED, message)
                removeFromFileMessage(message.id)
                return@execute
            }

            // Checked again because createFile is a blocking call during which the user may
            // cancel.
            if (isAttachmentCancelled(message)) {
                CLog.i("ContactChat Upload File Cancelled(${attachment.id})")
                removeFromFileMessage(message.id)
                return@execute
            }

            // lateinit works here because the listener is only called during call.execute(), which
            // runs after call is assigned below.
            lateinit var call: Call<ResponseBody>

            val body = ProgressRequestBody(File(newPath), object : ProgressListener {
                var lastPercent = 0
                override fun update(bytesRead: Long, contentLength: Long, done: Boolean) {
                    // Cancelling the call makes execute() throw an IOException. The catch below
                    // leaves the cancelled status in place instead of marking a failure.
                    if (isAttachmentCancelled(message)) {
                        call.cancel()
                        CLog.i("ContactChat Upload File Cancelled(${attachment.id}), current percent: $lastPercent")
                        removeFromFileMessage(message.id)
                        return
                    }
                    // Float math turns bytes into a whole percent; 512 of 2048 bytes gives 25. A
                    // save happens only when the percent rises, so there are at most 100 progress
                    // writes per upload.
                    val progress = (bytesRead.times(100.0f) / contentLength).toInt()
                    if (progress > lastPercent) {
                        lastPercent = progress
                        setAttachmentProgress(progress, message)
                    }
                }
            })
            try {
                call = service.uploadFile(putUrl, body)
                val response = call.execute()
                if (!response.isSuccessful) {
                    CLog.e("ContactChat Upload File Failed(${attachment.id}): upload file failed, ${response.message()}")
                    setAttachmentStatus(AttachmentStatus.UPLOAD_FAILED, message)
                    removeFromFileMessage(message.id)
                    return@execute
                }
                CLog.i("ContactChat Upload File(${attachment.id}): uploaded file")
                // UPLOADED is saved and tracking ends before successCallback posts the message.
                setAttachmentStatus(AttachmentStatus.UPLOADED, message)
                removeFromFileMessage(message.id)
                successCallback(message)
            } catch (e: IOException) {
                CLog.e("ContactChat Upload File Failed(${attachment.id}): upload file failed, ${e.message}")
                // A cancel during the upload surfaces here as an IOException; the status then
                // stays cancelled instead of becoming a failure.
                if (!isAttachmentCancelled(message)) setAttachmentStatus(AttachmentStatus.UPLOAD_FAILED, message)
                removeFromFileMessage(message.id)
            }
        }
    }

    /**
     * Registers the message in fileMessageList so cancelDownload can reach it. It then downloads
     * fileURL on the file pool into filesDir as "<attachmentId>-<name>.<format>". Statuses go
     * DOWNLOAD_PENDING, DOWNLOADING, then DOWNLOADED or DOWNLOAD_FAILED, and every ending path
     * removes the message from the list.
     */
    fun downloadAttachment(context: Context, message: ContactChatMessage) {
        addToFileMessage(message)
        val attachment = message.attachment
        val file = message.file
        setAttachmentStatus(AttachmentStatus.DOWNLOAD_PENDING, message)
        transferFileThreadPool.execute {
            val id = attachment.id
            setAttachmentStatus(AttachmentStatus.DOWNLOADING, message)
            CLog.i("ContactChat Downloading File $id")
            val remoteUri = file.fileURL
            if (remoteUri.isNullOrEmpty()) {
                CLog.e("ContactChat Download File Failed($id): remoteUri is null or empty")
                setAttachmentStatus(AttachmentStatus.DOWNLOAD_FAILED, message)
                removeFromFileMessage(message.id)
                return@execute
            }

            lateinit var call: Call<ResponseBody>
            val progressInterceptor = ProgressInterceptor(object : ProgressListener {
                var lastPercent = 0
                override fun update(bytesRead: Long, contentLength: Long, done: Boolean) {
                    // A zero length would make the Long division below throw ArithmeticException,
                    // so such updates are skipped.
                    if (contentLength == 0L) return
                    if (isAttachmentCancelled(message)) {
                        // Cancelling the call makes the transfer fail with an exception. Both
                        // catch blocks below leave the cancelled status in place.
                        call.cancel()
                        CLog.i("ContactChat Download File Cancelled($id), current percent: $lastPercent")
                        return
                    }
                    // Integer percent: 1000 of 3000 bytes gives 100000 / 3000 = 33. It is saved
                    // only when it rises above the last saved value.
                    val progress = (bytesRead.times(100) / contentLength).toInt()
                    if (progress > lastPercent) {
                        lastPercent = progress
                        setAttachmentProgress(progress, message)
                    }
                }
            })
            val service = apiDelegate.createFileService(progressInterceptor)
            try {
                call = service.downloadFile(remoteUri)
                val response = call.execute()
                if (!response.isSuccessful) {
                    CLog.e("ContactChat Download File Failed($id): download file failed 2, ${response.message()}")
                    setAttachmentStatus(AttachmentStatus.DOWNLOAD_FAILED, message)
                    removeFromFileMessage(message.id)
                    return@execute
                }

                val inputStream = response.body()!!.byteStream()
                val localUri = context.filesDir.path + "/" + id + "-" + file.fileName + "." + file.format
                try {
                    inputStream.use {
                        FileOutputStream(requireInFilesDir(context, localUri)).use { fos ->
                            val buffer = ByteArray(2048)
                            var len: Int
                            while (inputStream.read(buffer).also { len = it } != -1) {
                                fos.write(buffer, 0, len)
                            }
                        }
                    }
                } catch (e: Exception) {
                    CLog.e("ContactChat Download File Failed($id): download file failed 3, ${e.message}")
                    if (!isAttachmentCancelled(message)) setAttachmentStatus(AttachmentStatus.DOWNLOAD_FAILED, message)
                    removeFromFileMessage(message.id)
                    return@execute
                }
                // The attachment points at the new file only after the whole body has been
                // written.
                attachment.localUri = localUri
                message.attachment = attachment
                CLog.i("ContactChat Downloaded File($id)")
                setAttachmentStatus(AttachmentStatus.DOWNLOADED, message)
                removeFromFileMessage(message.id)
            } catch (e: IOException) {
                CLog.e("ContactChat Download File Failed($id): download file failed 4, ${e.message}")
                if (!isAttachmentCancelled(message)) setAttachmentStatus(AttachmentStatus.DOWNLOAD_FAILED, message)
                removeFromFileMessage(message.id)
            }
        }
    }

    /**
     * Sets UPLOAD_CANCELLED on the passed message and saves it. Under its lock, it also sets that
     * status and progress 0 on the tracked instance with the same id, which may be the object an
     * upload worker polls with isAttachmentCancelled. That instance is changed in memory only, and
     * the worker stops at its next check.
     */
    fun cancelUpload(message: ContactChatMessage) {
        setAttachmentStatus(AttachmentStatus.UPLOAD_CANCELLED, message)
        getFileMessage(message.id)?.apply {
            synchronized(this) {
                val attachment = this.attachment
                attachment.status = AttachmentStatus.UPLOAD_CANCELLED
                attachment.progress = 0
                this.attachment = attachment
            }
        }
    }

    /**
     * Download counterpart of cancelUpload. A download worker sees the flag at its next progress
     * update and cancels its call.
     */
    fun cancelDownload(message: ContactChatMessage) {
        setAttachmentStatus(AttachmentStatus.DOWNLOAD_CANCELLED, message)
        getFileMessage(message.id)?.apply {
            synchronized(this) {
                val attachment = this.attachment
                attachment.status = AttachmentStatus.DOWNLOAD_CANCELLED
                attachment.progress = 0
                this.attachment = attachment
            }
        }
    }

    private fun getFileUri(path: String): Uri {
        var fileUri = Uri.parse(path)
        // Plain paths without a scheme are treated as local files
        if (fileUri.scheme == null) {
            val file = File(path)
            if (file.isDirectory) {
                throw IllegalArgumentException("ContactChat illegal operation on a directory")
            } else {
                fileUri = Uri.parse("file://${path}")
            }
        }
        return fileUri
    }

    /**
     * Resolves both paths canonically, following ".." parts and symbolic links, and requires the
     * target to lie strictly under filesDir. With filesDir /data/x/files, /data/x/files/a1-b.jpg
     * passes, but /data/x/files/../b.jpg resolves to /data/x/b.jpg and throws IOException. The
     * unchanged path is returned so the check can wrap the argument where a stream is opened.
     */
    private fun requireInFilesDir(context: Context, path: String): String {
        val baseDir = context.filesDir.canonicalFile
        val target = File(path).canonicalFile
        if (!target.path.startsWith(baseDir.path + File.separator)) {
            throw IOException("ContactChat path is outside of the files directory: $path")
        }
        return path
    }

    /**
     * openInputStream can return null; that case is turned into IllegalAccessException, which the
     * copy steps catch with their Exception handlers.
     */
    private fun getInputStream(context: Context, path: String): InputStream {
        val fileUri = getFileUri(path)
        return context.contentResolver.openInputStream(fileUri)
                ?: throw IllegalAccessException("ContactChat could not open an input stream for $path")
    }

    /**
     * Opens the target for writing in mode "w"; a null stream becomes IllegalAccessException, as
     * with input.
     */
    private fun getOutputStream(context: Context, path: String): OutputStream {
        val fileUri = getFileUri(path)
        return context.contentResolver.openOutputStream(fileUri, "w")
                ?: throw IllegalAccessException("ContactChat could not open an output stream for $path")
    }

    /**
     * Changes the status on the message's attachment and saves the message. The write is queued on
     * the disk executor and skipped if the row is gone.
     */
    private fun setAttachmentStatus(status: AttachmentStatus, message: ContactChatMessage) {
        val attachment = message.attachment
        attachment.status = status
        updateMessage(attachment, message)
    }

    /**
     * Same as setAttachmentStatus but for the percent; the transfer listeners call it only when
     * the value rises.
     */
    internal fun setAttachmentProgress(percent: Int, message: ContactChatMessage) {
        val attachment = message.attachment
        attachment.progress = percent
        updateMessage(attachment, message)
    }

    /**
     * Logs the calling thread with the status and progress, assigns the attachment back through
     * the message's attachment property, then saves.
     */
    private fun updateMessage(attachment: ContactMessageFileAttachment, message: ContactChatMessage) {
        CLog.w("${Thread.currentThread().name} ContactChat updateMessage : ${attachment.status}, ${attachment.progress}")
        message.attachment = attachment
        updateMessage(message)
    }

    /**
     * Rewrites the row with insertMessage only if a row with this id exists at the time of the
     * check. This way a message the user deleted is not brought back by a late status update.
     */
    private fun updateMessage(message: ContactChatMessage) {
        appExecutors.diskIO().execute {
            databaseDelegate.dao.getMessage(message.id) ?: return@execute
            databaseDelegate.dao.insertMessage(message)
        }
    }

    /**
     * Reads the status under the message's own lock, the same lock cancelUpload and cancelDownload
     * hold on the tracked instance. Either cancelled value counts, whatever the direction of the
     * transfer.
     */
    internal fun isAttachmentCancelled(message: ContactChatMessage): Boolean {
        synchronized(message) {
            val attachment = message.attachment
            return attachment.status == AttachmentStatus.UPLOAD_CANCELLED
                    || attachment.status == AttachmentStatus.DOWNLOAD_CANCELLED
        }
    }

    /**
     * Adds without checking for an existing entry, so a message downloaded twice is listed twice;
     * each removeFromFileMessage call drops one entry.
     */
    private fun addToFileMessage(message: ContactChatMessage) {
        synchronized(fileMessageList) {
            fileMessageList.add(message)
        }
    }

    /**
     * Linear search returning the first entry with the id, or null when none matches.
     */
    private fun getFileMessage(messageId: String): ContactChatMessage? {
        synchronized(fileMessageList) {
            for (m in fileMessageList) {
                if (m.id == messageId) {
                    return m
                }
            }
            return null
        }
    }

    /**
     * getFileMessage takes the same lock again, which a Java monitor allows for the owning thread.
     * List.remove then drops the first element equal to the one found.
     */
    internal fun removeFromFileMessage(messageId: String) {
        synchronized(fileMessageList) {
            val message = getFileMessage(messageId)
            if (message != null) fileMessageList.remove(message)
        }
    }

    /**
     * Stores the message's conversation and creation time as the last-read point, on the disk
     * executor. onMessageSendSuccess calls it with the server's message after each successful
     * send.
     */
    fun setLastRead(message: ContactChatMessage) {
        appExecutors.diskIO().execute {
            val mr = ContactMessageLastRead(message.conversationId, message.createdAt)
            databaseDelegate.dao.insertLastRead(mr)
        }
    }
}
