package com.sydario.grabi

import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.BitmapFactory
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import org.robolectric.RuntimeEnvironment
import androidx.startup.AppInitializer
import androidx.work.impl.WorkManagerImpl
import com.google.firebase.FirebaseApp
import com.sydario.grabi.data.database.GrabiDatabase
import com.sydario.grabi.mediastore.MediaStoreStandIn
import com.sydario.grabi.server.GrabiServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import java.io.File
import java.net.URI

/**
 * Starts each test as a new process would (no startup, WorkManager, Firebase or database
 * instance left from the last test; the app in its own default process) and does the part of
 * the app's host that Robolectric leaves out: the backend stand-in on the port
 * BuildConfig.SERVER_URL names, the manifest's content providers (WorkManager's and Firebase's
 * initialisers), created as Android creates them at process start, the device's media provider
 * (stubs/mediastore), the signing certificate every installed package has, and a first picture
 * decode on the main thread for the native graphics.
 */
object AppHost {
    private var running: GrabiServer? = null
    val server: GrabiServer
        get() = running ?: GrabiServer.start(URI(BuildConfig.SERVER_URL).port, File("target/server-data")).also { running = it }

    /** Runs [block] while the server can't be reached; a new stand-in (seed data only) answers after. */
    fun serverDown(block: () -> Unit) {
        server.stop()
        running = null
        try { block() } finally { server }
    }

    /**
     * Robolectric's native graphics look up their JNI class references on the first decode from a
     * file descriptor; from another thread than the main one (Glide decodes on its own) that goes
     * through the main thread's JNIEnv (-Xcheck:jni: "Using JNIEnv in the wrong thread") and now
     * and then aborts the JVM ("JniConstants: Class not found"). A first decode here avoids that.
     */
    private val nativeGraphics by lazy {
        val empty = File.createTempFile("grabi", ".bin").apply { deleteOnExit() }
        ParcelFileDescriptor.open(empty, ParcelFileDescriptor.MODE_READ_ONLY).use { BitmapFactory.decodeFileDescriptor(it.fileDescriptor) }
    }

    fun start(): GrabiApp {
        server
        nativeGraphics
        val app = RuntimeEnvironment.getApplication() as GrabiApp
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        ShadowApplication.setProcessName(app.applicationInfo.processName)
        for (field in listOf("sDefaultInstance", "sDelegatedInstance"))
            WorkManagerImpl::class.java.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        FirebaseApp.clearInstancesForTest()
        GrabiDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures =
            arrayOf(Signature("30820122300d06092a864886f70d0101"))
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        for (provider in info.providers.orEmpty()) {
            if (provider.name == "androidx.core.content.FileProvider") continue
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(
                Class.forName(provider.name) as Class<android.content.ContentProvider>, provider.authority)
        }
        Robolectric.setupContentProvider(MediaStoreStandIn::class.java, MediaStore.AUTHORITY)
        return app
    }

    /** Runs the main looper until [done] holds: network answers arrive on other threads. */
    fun waitFor(seconds: Int = 10, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
