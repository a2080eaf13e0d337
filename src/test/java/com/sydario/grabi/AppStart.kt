package com.sydario.grabi

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sydario.grabi.ui.SplashScreen
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command (mvn test -Dtest=AppStart): starts the server stand-in and, as the
 * app's host, the launcher activity; follows it to the first screen that stays, prints what that
 * screen shows and writes a screenshot of it to target/screenshot.png. Left out of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test fun start() {
        val app = AppHost.start()
        println("Server stand-in on ${BuildConfig.SERVER_URL}, media folder ${AppHost.server.mediaDir()}")
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashScreen::class.java, launcher).setup().get()
        var next: android.content.Intent? = null
        // Robolectric's nextStartedActivity removes the intent it returns, so the intent is
        // captured the one time it is non-null.
        AppHost.waitFor(10) { shadowOf(splash).nextStartedActivity?.also { next = it } != null }
        @Suppress("UNCHECKED_CAST")
        val screenClass = Class.forName(next!!.component!!.className) as Class<Activity>
        // visible() attaches and lays out the window; without it the decor view has zero size and
        // createBitmap below throws.
        val screen = Robolectric.buildActivity(screenClass, next).setup().visible().get()
        // The organization placeholder is treated as the sign that the screen has finished
        // loading.
        AppHost.waitFor(10) { texts(screen.window.decorView).any { it.contains("Select Organization") } }
        println("First screen: ${screenClass.simpleName}")
        texts(screen.window.decorView).forEach { println("  | $it") }
        val root = screen.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screenshot.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/screenshot.png")
        println("QR scanner camera: add -Dgrabi.scanner.image=/path/to/qr.png (or set GRABI_SCANNER_IMAGE)")
    }

    private fun texts(view: View): List<String> = when {
        // An invisible or gone view hides its whole subtree.
        view.visibility != View.VISIBLE -> emptyList()
        // A TextView with empty text contributes its hint instead, and blank strings are dropped.
        view is TextView -> listOf(view.text.toString().ifEmpty { view.hint?.toString() ?: "" }).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
