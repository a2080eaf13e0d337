/*
 * Uploads media rows queued in the local database to a server from a WorkManager job, one row at a
 * time. startWork runs on a coroutine, checks the network, loads every row and hands the list to
 * uploadImageVideoToServer. That method walks the list by index, recursing directly for skipped
 * rows and from Retrofit callbacks for sent rows. It settles the worker's future with success
 * after the last row, or with retry when a send fails. The top-level _mediaReq, db and mediaList
 * are shared between the worker and its callbacks.
 */
package com.sydario.grabi.utils

import android.content.Context
import android.util.Log
import android.webkit.MimeTypeMap
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.Data
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.ListenableFuture
import com.sydario.grabi.data.database.GrabiDatabase
import com.sydario.grabi.data.database.MediaFileEntry
import com.sydario.grabi.data.network.ApiHelper
import com.sydario.grabi.data.network.ApiService
import java.io.File
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds whichever row is about to be updated or deleted; it is reassigned from mediaList before
 * each use, including inside callbacks, because earlier steps leave it pointing at another row.
 */
lateinit var _mediaReq: MediaFileEntry

/**
 * Assigned in startWork before any upload step runs; the upload method dereferences it with !!, so
 * it must not be called before that assignment.
 */
var db: GrabiDatabase? = null

/**
 * Replaced by the query result on each networked run; uploadImageVideoToServer takes its own
 * parameter of the same name, which shadows this one.
 */
var mediaList: List<MediaFileEntry> = listOf()

/**
 * The result is delivered through the future from CallbackToFutureAdapter, so the job counts as
 * running until a callback or the end of the list sets the completer.
 */
class ListenableWorker(appContext: Context, workerParams: WorkerParameters) : androidx.work.ListenableWorker(appContext, workerParams) {

    override fun startWork(): ListenableFuture<Result> {

        return CallbackToFutureAdapter.getFuture { completer ->
            val coroutineScope = CoroutineScope(Dispatchers.Default)
            coroutineScope.launch {
                Log.e("info", ">>>>>ListenableWorker>>>>>")
                val context = applicationContext
                // With no network nothing is read from the database and WorkManager is asked to
                // try again later.
                if (isNetworkAvailableCheck(context)) {
                    _mediaReq = MediaFileEntry()
                    db = GrabiDatabase(applicationContext)
                    mediaList = db!!._mediaDao().getAllMediaFiles()
                    // An empty table ends the run at once with success and no output data.
                    if (mediaList.size > 0) {
                        uploadImageVideoToServer(mediaList, applicationContext, 0, completer)
                    } else {
                        completer.set(Result.success(Data.EMPTY))
                    }
                } else {
                    completer.set(Result.retry())
                }
            }
        }

    }

    // Handles the row at index count, then continues with count + 1, so at most one request is in
    // flight. Example with three rows where row 1 has status 1: row 0 is sent and onResponse calls
    // index 1, row 1 is deleted and calls index 2, row 2 is sent, and index 3 equals the size, so
    // the run succeeds.
    private fun uploadImageVideoToServer(
        mediaList: List<MediaFileEntry>,
        context: Context,
        count: Int,
        completer: CallbackToFutureAdapter.Completer<Result>,
    ) {
        // The lazy delegate is created on every call, but preferences are only read when a row is
        // actually sent.
        val pref: SharedPrefsManager by lazy { SharedPrefsManager.newInstance(context) }

        var pos = count
        if (pos < mediaList.size) {
            val filePath = mediaList.get(pos).filePath

            Log.e("info", ">>>>>status>>>>>" + mediaList.get(pos).model_name + ">>>>>>" + filePath+">>>"+mediaList.get(pos).date_of_manufacture)
            Log.e("info", ">>>>profileId>>>>>" + mediaList.get(pos).profileId)
            //new entry
            if (mediaList.get(pos).status == 0) {
                // A status-0 row with a null filePath throws here.
                val file = File(filePath!!)
                if (file.exists()) {
                    // Null when the extension is unknown; the file part is then sent without a
                    // content type.
                    val mimeType = getMimeType(file)
                    Log.e("info", "mimeType:" + mimeType)
                    Log.e("info", "name:" + file.name)
                    // Row fields are packed into one JSON string, sent as the "metadata" form
                    // part.
                    val contentBuilder = JSONObject()

                    contentBuilder.put("eye", mediaList.get(pos).eye)
                    contentBuilder.put("profileId", mediaList.get(pos).profileId)
                    contentBuilder.put("model_name", mediaList.get(pos).model_name)
                    contentBuilder.put("product_name", mediaList.get(pos).product_name)
                    contentBuilder.put("date_of_manufacture", mediaList.get(pos).date_of_manufacture)
                    contentBuilder.put("version", mediaList.get(pos).version)
                    contentBuilder.put("designed_at", mediaList.get(pos).designed_at)

                    val tenent_id = pref.getString("tenent_id", "")
                    contentBuilder.put("organizationId", tenent_id.toString())

                    // Camera fields are added only for image rows; any other fileType sends just
                    // the common fields.
                    if (mediaList.get(pos).fileType.equals("image"))
                    {
                        contentBuilder.put("focalLength", mediaList.get(pos).focalLength)
                        contentBuilder.put("imageLength", mediaList.get(pos).imageLength)
                        contentBuilder.put("imageWidth", mediaList.get(pos).imageWidth)
                        contentBuilder.put("flash", mediaList.get(pos).flash)
                        contentBuilder.put("cameraMake", mediaList.get(pos).cameraMake)
                        contentBuilder.put("cameraModel", mediaList.get(pos).cameraModel)
                        contentBuilder.put("dateTime", mediaList.get(pos).dateTime)
                        contentBuilder.put("orientation", mediaList.get(pos).orientation)
                    }

                    // The form has two parts, the metadata JSON and the file itself, read from
                    // disk when the request body is written.
                    var data: MultipartBody = MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("metadata", contentBuilder.toString())
                        .addFormDataPart("file", file.name, file.asRequestBody(mimeType?.toMediaTypeOrNull()))
                        .build()

                    var headers = HashMap<String, String>()
                    // The stored token is sent as the Authorization value exactly as saved, or
                    // empty if none is saved.
                    headers.put("Authorization", "" + pref.getString("token", ""))
                    _mediaReq = mediaList.get(pos)
                    run {
                        // The row is saved with status 1 before the request goes out. A later run
                        // therefore deletes it instead of sending it again, whatever the response
                        // was; only a request that got no response puts it back to 0.
                        _mediaReq.status = 1
                        db!!._mediaDao().updateMediaFile(_mediaReq)
                        val request = ApiService.buildService(ApiHelper::class.java)
                        // toString on a nullable profileId gives a non-null String, so let always
                        // runs and call is built.
                        val call: Call<ResponseBody?>? = mediaList.get(pos).profileId.toString()?.let {
                            request.sendMediaFile(
                                it, headers, data
                            )
                        }

                        try {
                            // enqueue returns at once; the walk resumes in one of the callbacks
                            // below, so this invocation ends here.
                            call?.enqueue(object : Callback<ResponseBody?> {
                                override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {

                                    Log.e("info", "responce code.." + response.code())
                                    if (response.isSuccessful) {
                                        // isSuccessful also accepts codes 206 to 299. Those rows
                                        // keep status 1 and are deleted by a later run without
                                        // being resent.
                                        if (response.code() in 200..205) {
                                            _mediaReq = mediaList.get(pos)
                                            run {
                                                db!!._mediaDao().deleteMedia(_mediaReq)
                                            }
                                        }
                                    }
                                    // The walk moves on after any response, including error codes.
                                    // This is why the row stays at status 1 rather than going back
                                    // to 0.
                                    pos++
                                    uploadImageVideoToServer(mediaList, context, pos, completer)
                                }

                                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                                    Log.d("response...", "code.." + t)
                                    // Not sent: the row goes back to status 0 and the whole run is
                                    // retried later.
                                    _mediaReq = mediaList.get(pos)
                                    _mediaReq.status = 0
                                    db!!._mediaDao().updateMediaFile(_mediaReq)
                                    // The walk stops here. Rows already deleted in this run stay
                                    // deleted, and the rest are tried again on the next attempt.
                                    completer.set(Result.retry())
                                }
                            })

                        } catch (e: Exception) {
                            e.printStackTrace()
                            println("error:" + Unit)
                        }
                    }
                } else {
                    // A row whose file is gone is removed rather than retried, and the walk
                    // continues.
                    Log.e("info", ">>>>>non exist>>>>>" + filePath)
                    _mediaReq = mediaList.get(pos)
                    db!!._mediaDao().deleteMedia(_mediaReq)
                    pos++
                    uploadImageVideoToServer(mediaList, context, pos, completer)
                }
            } else { //already posted, skip next steps
                // Any status other than 0, such as the 1 set just before a send, leads to deletion
                // with no request.
                _mediaReq = mediaList.get(pos)
                db!!._mediaDao().deleteMedia(_mediaReq)
                pos++
                uploadImageVideoToServer(mediaList, context, pos, completer)
            }
        } else { //success:
            Log.e("info", ">>>>>Done>>>>>")
            // Reached when count equals the list size, which after a send happens from inside the
            // last onResponse.
            completer.set(Result.success(Data.EMPTY))
        }
    }

    // Takes the extension from the path and looks it up in MimeTypeMap; returns null if the lookup
    // finds nothing. For example, "clip.mp4" looks up "mp4".
    fun getMimeType(file: File): String? {
        var type: String? = null
        val extension = MimeTypeMap.getFileExtensionFromUrl(file.path)
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        }
        return type
    }

}
