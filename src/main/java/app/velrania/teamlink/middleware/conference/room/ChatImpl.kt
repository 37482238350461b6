/*
 * Holds a conference room's chat state: text, poll, note and file messages, plus a live transcript
 * list. It also moves chat files between local storage and a remote file service. Incoming traffic
 * arrives through onCommand, onTextMessage, onCbSysMessage and onJsonMessage. These handlers
 * return early while inDeviceShareMode() is true; otherwise each builds a model, adds it to
 * chatMessages (files also go to chatFiles) and reports it to the observer from
 * requireConferenceObserver(). Uploads and downloads run one at a time on a single worker thread,
 * which records progress and a ChatFile.Status. Another thread can set that status to cancelled,
 * and the worker checks it between steps and on every progress callback.
 */
package app.velrania.teamlink.middleware.conference.room

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ProgressListener
import app.velrania.teamlink.middleware.api.interceptor.ProgressInterceptor
import app.velrania.teamlink.middleware.api.request.CreateFileRequest
import app.velrania.teamlink.middleware.api.request.ProgressRequestBody
import app.velrania.teamlink.middleware.conference.ConferenceComponent
import app.velrania.teamlink.middleware.conference.ConferenceObserver
import app.velrania.teamlink.middleware.conference.command.MeetingFileCommand
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.ChatFile
import app.velrania.teamlink.middleware.model.ChatMessage
import app.velrania.teamlink.middleware.model.IChatMessage
import app.velrania.teamlink.middleware.model.LiveTranscript
import app.velrania.teamlink.middleware.model.MeetingEvent
import app.velrania.teamlink.middleware.model.NoteMessage
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.middleware.model.PollMessage
import app.velrania.teamlink.middleware.model.TranscriptModel
import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension
import com.google.gson.Gson
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call

/**
 * Implements the room's command, message and meeting callbacks. A subclass must supply the six
 * abstract members, which provide the room id, local id, share-mode flag and observer, and which
 * send text and file messages.
 */
abstract class ChatImpl(
    private val apiDelegate: ApiDelegate,
    private val conferenceComponent: ConferenceComponent
) : AbstractRoom.CommandHandler,
    AbstractRoom.MessageHandler,
    AbstractRoom.MeetingListener {

    /**
     * A single worker means transfers queued by uploadFile and downloadFile run strictly in
     * submission order and never overlap. A second file waits until the first one finishes or
     * returns early.
     */
    private val transferThreadPool = Executors.newSingleThreadExecutor()

    /**
     * Holds join/leave notices and live transcription lines in arrival order. Copy-on-write lets a
     * reader iterate while callbacks add and remove entries.
     */
    val transcriptMessages = CopyOnWriteArrayList<TranscriptModel>()
    /**
     * Only this command name is routed to onCommand, which handles it as a MeetingFileCommand.
     */
    override val commandNames = arrayListOf("send-meeting-file")
    /**
     * System message types routed to onCbSysMessage; each one has its own branch in that method's
     * when.
     */
    override val cbSysMessageTypes = arrayListOf(
        "private-file",
        "launch-poll",
        "share-result",
        "launch-notes"
    )
    /**
     * Mixed list of text, poll, note and file messages, in the order they were added.
     */
    val chatMessages = CopyOnWriteArrayList<IChatMessage>()
    /**
     * Files only. Every file added here is also added to chatMessages, so both lists hold the same
     * ChatFile objects.
     */
    val chatFiles = CopyOnWriteArrayList<ChatFile>()
    private val gson = Gson() //序列化和反序列化
    private fun getLocalParticipantDisplayName(): String? {
        return conferenceComponent.displayName
    }

    private fun getParticipantDisplayNameById(id: String?): String? {
        // A null id is looked up as the empty string. The result is null when no participant is
        // found.
        val participant = conferenceComponent.getAllParticipantById(id ?: "")
        return participant?.displayName
    }

    override fun onCommand(participant: Participant, packetExtension: AbstractPacketExtension) {
        // Commands sent by the local participant are skipped; local files enter the lists through
        // createChatFile instead.
        if (participant.local)
            return
        if (inDeviceShareMode()) // 在共享模式下不接受chat，tts，文件等信息
            return
        when (packetExtension) {

            is MeetingFileCommand -> {
                val builder = ChatFile.Builder()
                // The command carries the size in KB and the timestamp as a string. For example,
                // fileSize "2.5" becomes 2560 bytes, and "12.0" is parsed through Double into 12.
                // A missing field throws at its !! and is not caught in this method.
                builder.setId(packetExtension.fileId!!)
                    .setName(packetExtension.fileName!!)
                    .setTimestamp(packetExtension.timestamp!!.toDouble().toLong())
                    .setSize((packetExtension.fileSize!!.toFloat() * 1024).toInt())//KB转换为字节
                    .setRemoteUri(packetExtension.fileURL!!)
                    .setSender(participant.id)
                    .setToPanelists(packetExtension.toPanelists ?: false)
                val msg = builder.build()
                // Same path as a private file from onCbSysMessage: appended to both lists and
                // reported as added.
                checkFilemsg(msg)

            }
        }
    }


    /**
     * Incoming text is always marked as not from self. Besides the chat entry, a "message" meeting
     * event is logged with the sender's display name as author and the local display name as the
     * other party.
     */
    override fun onTextMessage(userId: String, isPrivate: Boolean, message: String, isPanelists: Boolean) {
        if (inDeviceShareMode())
            return
        val builder = ChatMessage.Builder()
        builder.setMessage(message)
            .setSender(userId)
            .setFromSelf(false)
            .setPrivate(isPrivate)
            .setPanelists(isPanelists)
        checkChatmsg(builder.build())
        // Here add a meeting event
        conferenceComponent.addMeetingEvent(
            MeetingEvent(
                System.currentTimeMillis(),
                userId,
                getParticipantDisplayNameById(userId),
                "message",
                isPrivate,
                message,
                getLocalParticipantDisplayName()
            )
        )

    }


    override fun onCbSysMessage(type: String, userId: String, jsonObject: JSONObject) {
        if (inDeviceShareMode())
            return
        // "share-result" maps to poll type 1 and "launch-poll" to type 0. Types not listed here
        // are ignored without logging.
        when (type) {
            "share-result" -> {
                onPollMessage(userId, jsonObject, 1)
            }

            "launch-poll" -> {
                onPollMessage(userId, jsonObject, 0)
            }

            "launch-notes" -> {
                onNoteMessage(userId, 0)
            }

            "private-file" -> {
                // Private files come as JSON with a nested "file" object. A JSONException from
                // parsing propagates to the caller because nothing here catches it.
                val chatFile = parseJsonToChatFile(userId, jsonObject)
                checkFilemsg(chatFile)
            }

        }
    }


    /// 处理"transcription-result"，实时转录
    override fun onJsonMessage(id: String?, jsonObject: JSONObject) {
        if (inDeviceShareMode()) // 在共享模式下不处理消息
            return
        // Any failure is logged and the message is dropped. This includes a Gson parse error and
        // an empty transcript list reaching get(0).
        try {
            if (jsonObject.optString("type") == "transcription-result") {
                // Gson maps the whole JSON onto LiveTranscript; only the first transcript entry is
                // used.
                val liveTranscript = gson.fromJson(jsonObject.toString(), LiveTranscript::class.java)
                val text = liveTranscript?.transcript?.get(0)?.text
                // Results with empty text are dropped before the list is touched.
                if (TextUtils.isEmpty(text))
                    return
                val transcript = TranscriptModel(
                    liveTranscript?.transcript?.get(0)?.text,
                    liveTranscript?.isInterim == true,
                    null,
                    liveTranscript?.timestamp,
                    liveTranscript?.participant?.id,
                    true
                )
                // 获取之前的同一个人实时数据, 删除
                val matched = arrayListOf<TranscriptModel>()
                // Dropping the speaker's interim entries first keeps at most one interim line per
                // participant. For example, interim "hel" is replaced by interim "hello", which a
                // final "hello there" then replaces; final lines already in the list stay.
                transcriptMessages.forEach {
                    if (it.pid == transcript.pid && it.isInterim && it.isTranscript) {
                        matched.add(it)
                    }
                }
                transcriptMessages.removeAll(matched.toSet()) // remove之后再add
                transcriptMessages.add(transcript)
                requireConferenceObserver()?.onTranscriptAdded(transcript)
            }
        } catch (e: Exception) {
            CLog.e(e.stackTraceToString())
        }

    }


    /**
     * Type 0 is a launched poll and 1 a shared result, as chosen in onCbSysMessage. fromSelf
     * compares against the local id, so a null local id makes every poll look remote. A missing
     * "attributes" object throws JSONException.
     */
    fun onPollMessage(userId: String, json: JSONObject, type: Int) {

        if (inDeviceShareMode()) // 在共享模式下不接受chat，tts，文件等信息
            return

        val builder = PollMessage.Builder()
        builder.setType(type)
            .setSender(userId)
            .setFromSelf(userId == getLocalParticipantId())
            .setPollId(json.getJSONObject("attributes").optString("id"))
        val msg = builder.build()
        chatMessages.add(msg)
        requireConferenceObserver()?.onMessageAdded(msg)
    }

    /**
     * Notes carry only sender and type; onCbSysMessage always passes type 0.
     */
    fun onNoteMessage(userId: String, type: Int) {

        if (inDeviceShareMode()) // 在共享模式下不接受chat，tts，文件等信息
            return

        val builder = NoteMessage.Builder()
        builder.setType(type)
            .setSender(userId)
            .setFromSelf(userId == getLocalParticipantId())
        val msg = builder.build()
        chatMessages.add(msg)
        requireConferenceObserver()?.onMessageAdded(msg)
    }

    /**
     * While this returns true, the incoming chat, file, poll, note and transcription handlers in
     * this class return without changing any list. Join and leave notices are still added.
     */
    abstract fun inDeviceShareMode(): Boolean

    /**
     * uploadFile needs this id to register the file; a null or empty value fails the upload.
     */
    abstract fun getRoomId(): String?

    abstract fun getLocalParticipantId(): String?

    abstract fun requireConferenceObserver(): ConferenceObserver?
    abstract  fun sendTextFileMsg(id: String?, message: String, isPanelists: Boolean)
    /**
     * uploadFile calls this only after the PUT succeeded and remoteUri holds the download URL,
     * just before the status becomes UPLOADED.
     */
    abstract  fun sendChatFileMsg(chatFile: ChatFile)

    /**
     * A non-empty id makes the message private to that participant; null or "" sends it to
     * everyone. The network send runs before the local copy is added. The meeting event records
     * the local user as author and the receiver's display name as the other party.
     */
    fun sendMessage(id: String?, message: String, isPanelists: Boolean) {
        val isPrivate = !id.isNullOrEmpty()
        sendTextFileMsg(id, message, isPanelists)
        val builder = ChatMessage.Builder()
        builder.setMessage(message)
            .setSender(getLocalParticipantId() ?: "")
            .setReceiver(id)
            .setFromSelf(true)
            .setPrivate(isPrivate)
            .setPanelists(isPanelists)
        val msg = builder.build()
        chatMessages.add(msg)
        requireConferenceObserver()?.onMessageAdded(msg)

        conferenceComponent.addMeetingEvent(
            MeetingEvent(
                System.currentTimeMillis(),
                getLocalParticipantId(),
                getLocalParticipantDisplayName(),
                "message",
                isPrivate,
                message,
                getParticipantDisplayNameById(id)
            )
        )
    }

    //将对等端的聊天消息添加到列表中
    fun addChatMessage(message: IChatMessage) {
        chatMessages.add(message)
        requireConferenceObserver()?.onMessageAdded(message)
    }

    /**
     * Forwards to addChatMessage without filtering.
     */
    fun checkChatmsg(message: IChatMessage) {
        addChatMessage(message)
    }



    /**
     * Appends to both lists without a duplicate check, so a file announced twice appears twice.
     */
    fun checkFilemsg(chatFile: ChatFile) {
        chatMessages.add(chatFile)
        chatFiles.add(chatFile)
        requireConferenceObserver()?.onMessageAdded(chatFile)
    }

    /**
     * Builds the outgoing entry before any upload, holding only a local uri; uploadFile later
     * fills remoteUri. If the local id is unknown, it returns null and leaves the lists untouched.
     * The caller then has no ChatFile to pass to uploadFile.
     */
    fun createChatFile(
        uri: String,
        name: String,
        size: Int,
        to: String?,
        isPanelists: Boolean
    ): ChatFile? {
        val localId = getLocalParticipantId()
        if (!localId.isNullOrEmpty()) {
            val newFile = ChatFile.Builder()
                .setName(name)
                .setSize(size)
                .setLocalUri(uri)
                .setSender(localId)
                .setReceiver(to)
                .setFromSelf(true)
                .setPrivate(!to.isNullOrEmpty())
                .setToPanelists(isPanelists)
                .build()
            chatMessages.add(newFile)
            chatFiles.add(newFile)
            requireConferenceObserver()?.onMessageAdded(newFile)
            return newFile
        }
        return null
    }

    /**
     * Runs in this order: copy the source into the app cache, ask the file service for put/get
     * URLs, PUT the cached copy with progress, then announce the file. Any failure sets
     * UPLOAD_FAILED and stops the job. UPLOAD_PENDING is set on the caller's thread, so the
     * observer sees it before the worker starts.
     */
    fun uploadFile(context: Context, chatFile: ChatFile) {
        setChatFileStatusAndPostUpdate(chatFile, ChatFile.Status.UPLOAD_PENDING)
        transferThreadPool.execute {
            val fileName = chatFile.name
            val fileId = chatFile.id
            CLog.i("Uploading File $fileId")
            if (isChaFileStatusCancelled(chatFile)) {
                CLog.i("Upload File Cancelled($fileId)")
                return@execute
            }

            val localUri = chatFile.localUri
            if (localUri.isNullOrEmpty()) {
                CLog.e("Upload File Failed($fileId): localUri is null or empty")
                setChatFileStatusAndPostUpdate(chatFile, ChatFile.Status.UPLOAD_FAILED)
                return@execute
            }

            // The cache name is the file id, a dash and the name shortened by getSplitName, which
            // keeps the combined name within that method's length budget.
            val cacheFilePath = "${context.cacheDir.path}/$fileId-${getSplitName(fileId, chatFile.name)}"
            try {
                // Copying gives ProgressRequestBody a plain File to read instead of the source
                // uri. Stream open failures land in the catch below.
                getInputStream(context, localUri).use { inputStream ->
                    getOutputStream(context, cacheFilePath).use { outputStream ->
                        val buffer = ByteArray(1024)
                        var bytesRead: Int
                        // A read of 0 ends the loop as well as -1.
                        while (inputStream.read(buffer).also { bytesRead = it } > 0) {
                            outputStream.write(buffer, 0, bytesRead)
                        }
                    }
                }
                CLog.i("Upload File($fileId): copied $localUri to $cacheFilePath}")
            } catch (e: Exception) {
                CLog.e("Upload File Failed($fileId): copy $localUri to $cacheFilePath failed, ${e.message}")
                setChatFileStatusAndPostUpdate(chatFile, ChatFile.Status.UPLOAD_FAILED)
                return@execute
            }

            // If the user cancelled during the copy, setChatFileStatus keeps UPLOAD_CANCELLED and
            // ignores this UPLOADING.
            setChatFileStatusAndPostUpdate(chatFile, ChatFile.Status.UPLOADING)

            if (isChaFileStatusCancelled(chatFile)) {
                CLog.i("Upload File Cancelled($fileId)")
                return@execute
            }

            var putUrl: String
            val apiService = apiDelegate.createFileService()
            // The create request takes KB, e.g. 2560 bytes gives 2.5.
            val fileSizeInKb = chatFile.size.toFloat() / 1024

            val roomId = getRoomId()
            if (roomId.isNullOrEmpty()) {
                CLog.e("Upload File Failed($fileId): create file info failed, roomId is $roomId")
                setChatFileStatusAndPostUpdate(chatFile, ChatFile.Status.UPLOAD_FAILED)
                return@execute
            }

            val reqCreateFile = CreateFileRequest()
            reqCreateFile.initMeetingFile(roomId, fileName, fileSizeInKb)
            try {
                // execute blocks this worker thread until the response arrives. putUrl is where
                // the bytes are sent; getUrl becomes remoteUri for receivers. A non-2xx response
                // and an IOException both fail the upload.
                val response = apiService.createFile(reqCreateFile).execute()
                if (response.isSuccessful) {
                    putUrl = response.body()!!.putUrl
                    chatFile.remoteUri = response.body()!!.getUrl
                    CLog.i("Upload File($fileId): created file info")
                } else {
                    CLog.e("Upload File Failed($fileId): create file info failed, ${response.message()}")
                    setChatFileStatusAndPostUpdate(chatFile, ChatFile.Status.UPLOAD_FAILED)
                    return@execute
                }
            } catch (e: IOException) {
                CLog.e("Upload File Failed($fileId): create file info failed, ${e.message}")
                setChatFileStatusAndPostUpdate(chatFile, ChatFile.Status.UPLOAD_FAILED)
                return@execute
            }

            if (isChaFileStatusCancelled(chatFile)) {
                CLog.i("Upload File Cancelled($fileId)")
                return@execute
            }

            // Assigned just before execute so the progress callback can cancel the request that is
            // in flight.
            var call: Call<ResponseBody>? = null
            val body = ProgressRequestBody(File(cacheFilePath), object : ProgressListener {
                var lastPercent = 0
                override fun update(bytesRead: Long, contentLength: Long, done: Boolean) {
                    if (isChaFileStatusCancelled(chatFile)) {
                        call!!.cancel()
                        CLog.i("Upload File Cancelled($fileId), current percent: $lastPercent")
                        return
                    }
                    // Progress is reported in whole percent and only when it rises. For example,
                    // 5120 of 20480 bytes gives 25, and a repeat of 25 sends no update, which
                    // limits observer calls.
                    val percent = (bytesRead * 100.0F / contentLength).toInt()
                    if (percent > lastPercent) {
                        lastPercent = percent
                        chatFile.progress = percent
                        requireConferenceObserver()?.onMessageUpdated(chatFile)
                    }
                }
            })

            try {
                call = apiService.uploadFile(putUrl, body)
                val response = call.execute()
                if (response.isSuccessful) {
                    CLog.i("Upload File($fileId): uploaded file")
                } else {
                    CLog.e("Upload File Failed($fileId): upload file failed, ${response.message()}")
                    setChatFileStatusAndPostUpdate(chatFile, ChatFile.Status.UPLOAD_FAILED)
                    return@execute
                }

            } catch (e: IOException) {
                CLog.e("Upload File Failed($fileId): upload file failed, ${e.message}")
                setChatFileStatusAndPostUpdate(chatFile, ChatFile.Status.UPLOAD_FAILED)
                return@execute
            }

            CLog.i("Upload File($fileId): notify remote participants")
            // Remote participants learn of the file only after the PUT succeeded.
            sendChatFileMsg(chatFile)
            setChatFileStatusAndPostUpdate(chatFile, ChatFile.Status.UPLOADED)
            CLog.i("Uploaded File($fileId)")
        }
    }

    /**
     * GETs remoteUri through a file service whose interceptor reports progress, then streams the
     * body into the app cache. DOWNLOAD_PENDING is set on the caller's thread and DOWNLOADING once
     * the worker starts. Cancellation is checked before the request and on each progress callback.
     */
    fun downloadFile(context: Context, chatFile: ChatFile) {
        setChatFileStatusAndPostUpdate(chatFile, ChatFile.Status.DOWNLOAD_PENDING)
        transferThreadPool.execute {
            val fileId = chatFile.id
            // Set before the cancel check; a cancel already recorded survives because the status
            // rule keeps DOWNLOAD_CANCELLED over DOWNLOADING.
            setChatFileStatusAndPostUpdate(chatFile, ChatFile.Status.DOWNLOADING)
            if (isChaFileStatusCancelled(chatFile)) {
                CLog.i("Download File Cancelled($fileId)")
                return@execute
            }
            CLog.i("Downloading File $fileId")
            val remoteUri = chatFile.remoteUri
            if (remoteUri.isNullOrEmpty()) {
                CLog.e("Download File Failed($fileId): remoteUri is null or empty")
                setChatFileStatusAndPostUpdate(chatFile, ChatFile.Status.DOWNLOAD_FAILED)
                return@execute
            }
            var call: Call<ResponseBody>? = null
            val progressInterceptor = ProgressInterceptor(object : ProgressListener {
                var lastPercent = 0
                override fun update(bytesRead: Long, contentLength: Long, done: Boolean) {
                    if (isChaFileStatusCancelled(chatFile)) {
                        call!!.cancel()
                        CLog.i("Download File Cancelled($fileId), current percent: $lastPercent")
                        return
                    }
                    // Integer math multiplies before dividing, e.g. 300 of 1200 bytes gives 25.
                    val percent = (100 * bytesRead / contentLength).toInt()
                    if (percent > lastPercent) {
                        lastPercent = percent
                        chatFile.progress = percent
                        requireConferenceObserver()?.onMessageUpdated(chatFile)
                    }
                }
            })
            val apiService = apiDelegate.createFileService(progressInterceptor)

            try {
                call = apiService.downloadFile(remoteUri)
                val response = call.execute()
                val cacheFilePath: String
                val inputStream: InputStream
                if (response.isSuccessful) {
                    inputStream = response.body()!!.byteStream()
                    // Throws IOException when the name would resolve outside the cache directory;
                    // the outer catch marks the download failed.
                    cacheFilePath = getDownloadCacheFilePath(context, fileId, chatFile.name)
                    // The cache path is built from the original name first; only after that is the
                    // ChatFile's name replaced with the shortened form.
                    chatFile.name = getSplitName(fileId, chatFile.name)
                } else {
                    CLog.e("Download File Failed($fileId): download file failed, ${response.message()}")
                    setChatFileStatusAndPostUpdate(chatFile, ChatFile.Status.DOWNLOAD_FAILED)
                    return@execute
                }
                try {
                    inputStream.use {
                        FileOutputStream(cacheFilePath).use { outputStream ->
                            val data = ByteArray(2048)
                            var count: Int
                            // Copies in 2 KB chunks until read returns -1.
                            while (inputStream.read(data).also { count = it } != -1) {
                                outputStream.write(data, 0, count)
                            }
                        }
                    }
                } catch (e: Exception) {
                    CLog.e("Download File Failed($fileId): download file failed, ${e.message}")
                    setChatFileStatusAndPostUpdate(chatFile, ChatFile.Status.DOWNLOAD_FAILED)
                    return@execute
                }
                CLog.i("Downloaded File($fileId)")
                setChatFileStatusAndPostUpdate(chatFile, ChatFile.Status.DOWNLOADED)
            } catch (e: IOException) {
                CLog.e("Download File Failed($fileId): download file failed, ${e.message}")
                setChatFileStatusAndPostUpdate(chatFile, ChatFile.Status.DOWNLOAD_FAILED)
                return@execute
            }
        }
    }

    /**
     * Limits the id plus name to a budget of 126 units, counting ASCII chars as 1 and others as 2,
     * and keeps the extension. The quick check passes short names: with a 36-char id, any name up
     * to 45 chars (36+90=126). Otherwise, with a ".pdf" extension the limit is 126-36-4=86. A
     * 100-char ASCII name first exceeds it at index 86 and becomes its first 85 chars plus ".pdf".
     * If the count never exceeds the limit, the name is returned whole.
     */
    fun getSplitName(id: String, name: String): String {
        if (id.length + name.length * 2 < 127)
            return name
        var extLastIndex = -1
        // Scans from the end for the last dot; the extension includes that dot.
        run {
            var i = name.length - 1
            while (i >= 0) {
                if (name[i] == '.') {
                    extLastIndex = i
                    break
                }
                --i
            }
        }
        // 没有扩展名时使用空字符串
        val nameExt = if (extLastIndex >= 0) name.substring(extLastIndex, name.length) else ""
        val validLen = 126 - id.length - nameExt.length
        var cur = 0
        for (i in name.indices) {
            cur += if (name[i].code < 128) 1 else 2
            // Cuts only once past index 1, and drops the char before the one that crossed the
            // limit.
            if (cur > validLen && i > 1) {
                return name.substring(0, i - 1) + nameExt
            }
        }
        return name
    }

    /**
     * Compares canonical paths and rejects any name whose parent is not exactly the cache
     * directory, such as one containing "/" or "../". The download therefore lands directly in
     * cacheDir.
     */
    private fun getDownloadCacheFilePath(context: Context, fileId: String, name: String): String {
        val fileName = "$fileId-${getSplitName(fileId, name)}"
        val cacheDir = context.cacheDir
        val target = File(cacheDir, fileName)
        if (target.canonicalFile.parentFile?.canonicalPath != cacheDir.canonicalPath) {
            throw IOException("file name resolves outside the cache directory")
        }
        return "${cacheDir.path}/$fileName"
    }

    /**
     * Only sets the flag; the worker acts on it at its next check or progress callback. Once the
     * status is UPLOADED, this has no effect because that status is final.
     */
    fun cancelUploadFile(chatFile: ChatFile) {
        setChatFileStatusAndPostUpdate(chatFile, ChatFile.Status.UPLOAD_CANCELLED)
    }

    /**
     * Same as cancelUploadFile; DOWNLOADED is final, so cancelling a finished download changes
     * nothing.
     */
    fun cancelDownloadFile(chatFile: ChatFile) {
        setChatFileStatusAndPostUpdate(chatFile, ChatFile.Status.DOWNLOAD_CANCELLED)
    }

    private fun getFileUri(path: String?): Uri {
        var uri = Uri.parse(path)
        if (uri.scheme == null) {
            val file = File(path)
            if (file.isDirectory) {
                throw IllegalArgumentException("illegal operation on a directory")
            }
            uri = Uri.parse("file://$path")
        }
        return uri
    }

    private fun getInputStream(context: Context, path: String?): InputStream {
        val uri = getFileUri(path)
        // A null stream from the resolver becomes IllegalAccessException, which uploadFile's copy
        // catch turns into UPLOAD_FAILED.
        return context.contentResolver.openInputStream(uri)
            ?: throw IllegalAccessException("could not open an input stream for $path")
    }

    private fun getOutputStream(context: Context, path: String?): OutputStream {
        val uri = getFileUri(path)
        // Opens the cache target for writing through the same resolver used for the source.
        return context.contentResolver.openOutputStream(uri, "w")
            ?: throw IllegalAccessException("could not open an output stream for $path")
    }

    /**
     * Every status change goes through here, so the observer gets onMessageUpdated even when the
     * rule below keeps the old status.
     */
    private fun setChatFileStatusAndPostUpdate(chatFile: ChatFile, status: ChatFile.Status) {
        setChatFileStatus(chatFile, status)
        requireConferenceObserver()?.onMessageUpdated(chatFile)
    }

    /**
     * Status rules: UPLOADED and DOWNLOADED are final and never change again. A cancelled state is
     * not replaced by the matching FAILED or in-progress state, so the IOException raised by
     * cancelling a call still leaves the file shown as cancelled.
     */
    private fun setChatFileStatus(chatFile: ChatFile, status: ChatFile.Status) {
        // Locking on the ChatFile makes the check-then-set atomic against a cancel from another
        // thread; isChaFileStatusCancelled locks the same object.
        synchronized(chatFile) {
            when (chatFile.status) {
                ChatFile.Status.UPLOADED, ChatFile.Status.DOWNLOADED -> return
                ChatFile.Status.UPLOAD_CANCELLED -> if (status == ChatFile.Status.UPLOAD_FAILED || status == ChatFile.Status.UPLOADING) {
                    return
                }

                ChatFile.Status.DOWNLOAD_CANCELLED -> if (status == ChatFile.Status.DOWNLOAD_FAILED || status == ChatFile.Status.DOWNLOADING) {
                    return
                }

                else -> {}
            }
            chatFile.status = status
        }
    }

    /**
     * Either cancel state counts, whatever the transfer direction.
     */
    fun isChaFileStatusCancelled(chatFile: ChatFile): Boolean {
        synchronized(chatFile) {
            return (chatFile.status == ChatFile.Status.UPLOAD_CANCELLED ||
                    chatFile.status == ChatFile.Status.DOWNLOAD_CANCELLED)
        }
    }

    override fun onUserLeft(userId: String, sideStream: Boolean) {
        // Side streams get no join or leave notice.
        if (!sideStream) {
            addTranscriptMessage(userId, false)
        }
    }

    override fun onUserJoined(userId: String, sideStream: Boolean) {
        if (!sideStream) {
            addTranscriptMessage(userId, true)
        }
    }

    /**
     * The local join notice has a null user id and isLocal set to true.
     */
    override fun onConferenceJoined() {
        addTranscriptMessage(null, true, true)
    }

    private fun addTranscriptMessage(
        userId: String?,
        isJoin: Boolean,
        isLocal: Boolean = false
    ) {
        // Notices are non-transcript entries with a timestamp and no text. Because isTranscript is
        // false, onJsonMessage's interim cleanup never removes them.
        val transcript = TranscriptModel(null, false, System.currentTimeMillis(), null, userId, false, isJoin, isLocal)
        transcriptMessages.add(transcript)
        requireConferenceObserver()?.onTranscriptAdded(transcript)
    }

    /**
     * Removes the non-transcript messages of the given participant id.
     */
    fun removeSideStreamTranscriptMessages(id: String) {
        // Transcription lines from the same participant stay in the list. The observer gets
        // onTranscriptChanged even when nothing matched.
        val matched = arrayListOf<TranscriptModel>()
        transcriptMessages.forEach {
            if (it.pid == id && !it.isTranscript) {
                matched.add(it)
            }
        }
        transcriptMessages.removeAll(matched.toSet())
        requireConferenceObserver()?.onTranscriptChanged()
    }

    /**
     * Always marked private, because only the "private-file" branch calls this. toPanelists keeps
     * the builder default when the key is absent. fileSize is a KB string multiplied by 1024, and
     * a missing required key throws JSONException.
     */
    fun parseJsonToChatFile(id: String, jsonObject: JSONObject): ChatFile {
        val fileObj = jsonObject.getJSONObject("file")
        val builder = ChatFile.Builder()
        builder.setId(fileObj.getString("fileId"))
            .setName(fileObj.getString("fileName"))
            .setTimestamp(fileObj.getLong("timestamp"))
            .setSize((fileObj.getString("fileSize").toFloat() * 1024).toInt())
            .setRemoteUri(fileObj.getString("fileURL"))
            .setSender(id)
            .setPrivate(true)
        if (fileObj.has("toPanelists")) {
            builder.setToPanelists(fileObj.getBoolean("toPanelists"))
        }
        return builder.build()
    }

    /**
     * The inverse of parseJsonToChatFile; the size goes in KB, as the receiver multiplies it by 1024.
     */
    fun chatFileToJson(chatFile: ChatFile): JSONObject = JSONObject().put("fileId", chatFile.id)
        .put("fileName", chatFile.name)
        .put("timestamp", chatFile.timestamp)
        .put("fileSize", (chatFile.size / 1024f).toString())
        .put("fileURL", chatFile.remoteUri)
        .put("toPanelists", chatFile.isToPanelists)

    /**
     * Only chatMessages is cleared; chatFiles and transcriptMessages keep their entries.
     */
    fun clearMessages() {
        chatMessages.clear()
    }
}
