/*
 * Robolectric tests for the app's upload workers, run through the real WorkManager against the
 * AppHost test server. setUp makes ConnectivityManager report validated Wi-Fi before
 * AppHost.start, then signs in to store a token and tenant id in shared preferences. Each test
 * inserts media rows or profiles through the DAOs, enqueues a worker with run, and checks what the
 * server stored, how many requests each path received, and which rows are left. The media worker
 * (ListenableWorker) sends pending files one by one and deletes each row it sends.
 * ProfileUploadWorker pushes profiles that were created, edited or deleted offline, and moves
 * queued media onto the ids the server assigns.
 */
package com.sydario.grabi.capture

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.sydario.grabi.AppHost
import com.sydario.grabi.GrabiApp
import com.sydario.grabi.data.database.GrabiDatabase
import com.sydario.grabi.data.database.MediaFileEntry
import com.sydario.grabi.data.database.ProfileEntity
import com.sydario.grabi.data.database.RecordEntity
import com.sydario.grabi.data.network.AuthHelper
import com.sydario.grabi.data.network.AuthService
import com.sydario.grabi.utils.CommomUtils
import com.sydario.grabi.utils.ListenableWorker
import com.sydario.grabi.utils.ProfileUploadWorker
import com.sydario.grabi.utils.SharedPrefsManager
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UploadWorkersTest {
    private lateinit var app: GrabiApp
    private lateinit var prefs: SharedPrefsManager
    /**
     * Makes profile ids distinct for each test, so files and profiles the server has stored for
     * other tests never match them.
     */
    private val stamp = System.nanoTime().toString()
    /**
     * Builds a new GrabiDatabase on every access and returns its media DAO.
     */
    private val media get() = GrabiDatabase(app)._mediaDao()
    private val cm get() = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @Before fun setUp() {
        app = RuntimeEnvironment.getApplication() as GrabiApp
        // Online, as the device's validated Wi-Fi reports it to the app and to WorkManager.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        // Both the old NetworkInfo and the capabilities are faked; the comment above names them as
        // the online state the app and WorkManager read.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, NetworkCapabilities.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED).build())
        // Started after the network is faked, so the app and WorkManager come up already online.
        AppHost.start()
        prefs = SharedPrefsManager.newInstance(app)
        signIn()
    }

    /** The session a login and the dashboard's token refresh leave behind. */
    private fun signIn() {
        // Builds the JSON login body from the CommomUtils constants and posts it synchronously
        // with execute; body() is assumed non-null.
        val body = JSONObject().put("tenantId", CommomUtils.TENENT_ID_VAL).put("apiKey", CommomUtils.API_KEY_VAL)
            .put("app", CommomUtils.APP_VAL).toString().toRequestBody("application/json".toMediaTypeOrNull())
        val auth = AuthService.buildService(AuthHelper::class.java).generateAuthKey(body).execute().body()!!
        // Stored as "<token_type> <access_token>", the form the workers send.
        prefs.putString("token", "${auth.token_type} ${auth.access_token}")
        // The tenant id shows up as organizationId in the uploaded metadata, as the first test
        // asserts.
        prefs.putString("tenent_id", "tenant-sunrise")
    }

    /** Enqueued as the dashboard and the preview do; returns once the run has ended or asked to retry. */
    private fun run(request: OneTimeWorkRequest): WorkInfo {
        val wm = WorkManager.getInstance(app)
        // Waits until WorkManager has accepted the request, so the status lookup below finds it.
        wm.enqueue(request).result.get()
        lateinit var info: WorkInfo
        AppHost.waitFor(30) {
            info = wm.getWorkInfoById(request.id).get()!!
            // Because && binds tighter than ||, this stops on any finished state, or on ENQUEUED
            // after at least one attempt, which is how a run that returned retry shows up.
            info.state.isFinished || info.runAttemptCount > 0 && info.state == WorkInfo.State.ENQUEUED
        }
        return info
    }

    /**
     * The same network condition the app's requests use; tests can pass Constraints.NONE instead,
     * so that WorkManager starts a run while offline.
     */
    private val online = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
    private inline fun <reified W : androidx.work.ListenableWorker> request(constraints: Constraints = online) =
        OneTimeWorkRequestBuilder<W>().setConstraints(constraints).addTag(app.getString(com.sydario.grabi.R.string.app_name)).build()

    /**
     * Inserts one left-eye image row for the profile and returns it; status 0 marks it as pending
     * and 1 as already sent, as the second test treats them.
     */
    private fun queued(profileId: String, status: Int, file: File) = MediaFileEntry(
        eye = "Left", profileId = profileId, firstName = "Ravi", lastName = "Kumar", gender = "Male", age = "05/06/1985",
        filePath = file.absolutePath, fileType = CommomUtils.TYPE_IMAGE, status = status, model_name = "Pro",
        product_name = "Grabi", date_of_manufacture = "2023-07", version = "V2", designed_at = "Eye Lab", imageWidth = "16")
        .also { media.insertMedia(it) }

    /**
     * Writes 300 patterned bytes under a .jpg name; this is not a real image, and only its bytes
     * are compared after upload.
     */
    private fun picture(name: String) = File(app.filesDir, "$name.jpg").apply { writeBytes(ByteArray(300) { (it * 7).toByte() }) }

    @Test fun mediaUploadSendsMetadataAndFileWithTokenThenDropsRow() {
        val pid = "P-up-$stamp"
        val file = picture("${pid}_1")
        queued(pid, 0, file)
        assertEquals(WorkInfo.State.SUCCEEDED, run(request<ListenableWorker>()).state)
        val stored = File(AppHost.server.mediaDir(), "$pid/${file.name}")
        assertArrayEquals(file.readBytes(), stored.readBytes())
        val meta = JSONObject(File(stored.path + ".json").readText())
        assertEquals(listOf("Left", pid, "Pro", "Grabi", "2023-07", "V2", "Eye Lab", "tenant-sunrise", "16"),
            listOf("eye", "profileId", "model_name", "product_name", "date_of_manufacture", "version", "designed_at",
                "organizationId", "imageWidth").map { meta.getString(it) })
        // A row that uploads successfully is deleted from the media table.
        assertTrue(media.getAllMediaFiles().none { it.profileId == pid })
    }

    @Test fun mediaUploadRulesPerRowAndOffline() {
        val sent = "P-sent-$stamp"; val gone = "P-gone-$stamp"; val refused = "P-refused-$stamp"
        // Worked case: three rows go in, the server sees no request for the sent or missing ones
        // and one for the refused one, and only the refused row stays, now with status 1.
        queued(sent, 1, picture("${sent}_1"))                                    // sent by an earlier run
        queued(gone, 0, File(app.filesDir, "${gone}_1.jpg"))                     // file no longer there
        queued(refused, 0, picture("${refused}_1"))                              // server refuses the token
        prefs.putString("token", "Bearer expired")
        // Rows that are skipped or refused do not fail the run, which still ends SUCCEEDED.
        assertEquals(WorkInfo.State.SUCCEEDED, run(request<ListenableWorker>()).state)
        assertEquals(0, AppHost.server.requestCount("api/media/$sent") + AppHost.server.requestCount("api/media/$gone"))
        assertEquals(1, AppHost.server.requestCount("api/media/$refused"))
        assertEquals(listOf(refused to 1), media.getAllMediaFiles().map { it.profileId to it.status })

        // No network: the run asks to be retried and leaves the queue alone. (Without the network
        // constraint, so that WorkManager starts it at all.)
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED))
        // Offline, the run returns retry (ENQUEUED after one attempt) without touching the table
        // or calling the server, as the request count still at 1 shows.
        val offline = run(request<ListenableWorker>(Constraints.NONE))
        assertEquals(WorkInfo.State.ENQUEUED to 1, offline.state to offline.runAttemptCount)
        assertEquals(listOf(refused to 1), media.getAllMediaFiles().map { it.profileId to it.status })
        assertEquals(1, AppHost.server.requestCount("api/media/$refused"))
    }

    @Test fun mediaUploadWithTheServerDownRetriesAndKeepsTheRowThenSendsAFileOfNoKnownType() {
        val pid = "P-down-$stamp"
        // Has no extension, so its type is unknown; the worker still sends it under the same name.
        val file = File(app.filesDir, "${pid}_1").apply { writeBytes(byteArrayOf(4, 5, 6)) }
        queued(pid, 0, file)
        // While the server is down, the run asks to be retried and the row keeps status 0.
        AppHost.serverDown {
            val down = run(request<ListenableWorker>())
            assertEquals(WorkInfo.State.ENQUEUED to 1, down.state to down.runAttemptCount)
            assertEquals(listOf(pid to 0), media.getAllMediaFiles().map { it.profileId to it.status })
        }
        // Signs in again before the second run, the way the dashboard refreshes the token.
        signIn()
        assertEquals(WorkInfo.State.SUCCEEDED, run(request<ListenableWorker>()).state)
        assertArrayEquals(file.readBytes(), File(AppHost.server.mediaDir(), "$pid/${file.name}").readBytes())
        assertTrue(media.getAllMediaFiles().none { it.profileId == pid })
    }

    @Test fun profileUploadSendsOfflineChangesAndMovesMedia() {
        // Builds a ten-digit number from "70" and the last eight digits of the stamp, so these
        // profiles can be picked out by phone.
        val phone = "70" + stamp.takeLast(8)
        val profiles = GrabiDatabase(app)._profileDao()
        // Profiles created offline carry a temporary "tmp-" id and CREATE status until the worker
        // pushes them.
        fun offline(name: String) = ProfileEntity(profileId = "tmp-$name-$stamp", firstName = name, lastName = "Offline",
            phone = phone, dob = "03/04/1970", gender = "Male", country = "India", cityOrTown = "Pune", pinCode = "411001",
            status = CommomUtils.CREATE, organizationId = "tenant-sunrise").also { profiles.insertProfile(it) }
        offline("Kept"); offline("Dropped")
        queued("tmp-Kept-$stamp", 0, picture("kept")); queued("tmp-Dropped-$stamp", 0, picture("dropped"))

        assertEquals(WorkInfo.State.SUCCEEDED, run(request<ProfileUploadWorker>()).state)
        // After the push, the two profiles have ids from the server; they are found by the shared
        // phone number and keyed by first name.
        val created = profiles.getAllProfiles().filter { it.phone == phone }.associateBy { it.firstName }
        for (p in created.values) {
            assertEquals(CommomUtils.UPTODATE, p.status)
            val server = AppHost.server.profiles().single { it.get("profileId").asString == p.profileId }
            assertEquals(p.mrn, server.get("mrn").asString)
        }
        // The media rows queued under the temporary ids now carry the new ids.
        assertEquals(setOf(created["Kept"]!!.profileId, created["Dropped"]!!.profileId),
            media.getAllMediaFiles().map { it.profileId }.toSet())

        // Edited and deleted offline.
        profiles.updateProfile(created["Kept"]!!.copy(lastName = "Edited", status = CommomUtils.EDIT,
            linkedRecords = listOf(RecordEntity("PT-9", "LV-9"))))
        // Marks the second profile DELETE without removing it locally; the worker deletes it both
        // on the server and locally.
        profiles.updateProfile(created["Dropped"]!!.copy(status = CommomUtils.DELETE))
        assertEquals(WorkInfo.State.SUCCEEDED, run(request<ProfileUploadWorker>()).state)
        val kept = AppHost.server.profiles().single { it.get("profileId").asString == created["Kept"]!!.profileId }
        assertEquals("Edited", kept.get("lastName").asString)
        // The second RecordEntity argument reaches the server as the linked record's mrn.
        assertEquals("LV-9", kept.getAsJsonArray("linkedRecords")[0].asJsonObject.get("mrn").asString)
        assertNull(AppHost.server.profiles().find { it.get("profileId").asString == created["Dropped"]!!.profileId })
        assertEquals(listOf("Kept" to CommomUtils.UPTODATE), profiles.getAllProfiles().filter { it.phone == phone }.map { it.firstName to it.status })
        // Deleting the profile also drops its queued media, so only the kept profile's row is
        // left.
        assertEquals(listOf(created["Kept"]!!.profileId), media.getAllMediaFiles().map { it.profileId })
    }
}
