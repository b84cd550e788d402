/*
 * Robolectric tests of the main activity's update flow against a local server process. Each test
 * writes version-named packages into a temporary folder, starts UpdateServer.java on port 8765 as
 * a child process, and polls the main looper until the update banner's visibility changes. A tap
 * on the banner must hand the served bytes to the package installer, or first open the
 * unknown-sources settings when install permission is missing. File provider roots are forgotten
 * before each test, and the server is stopped after it.
 */
package com.melrorio.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File

/** Runs against the update server stand-in in stubs/update-server, on the port the app's setting names. */
@RunWith(RobolectricTestRunner::class)
class UpdateTest {

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Only serve sets this, so tests that start no server leave it null and stopServer skips it.
     */
    private var server: Process? = null

    @Before
    fun forgetSharedFolders() = forgetFileProviderRoots()

    @After
    fun stopServer() {
        server?.destroy()
        // Waiting for exit means the process is gone before the next test starts a server on the
        // same port.
        server?.waitFor()
    }

    /** Serves [packages] (version code to bytes) as the app's update server does. */
    private fun serve(vararg packages: Pair<Int, ByteArray>) {
        // The file name carries the version code, so 132 becomes 132.apk.
        packages.forEach { (code, bytes) -> File(folder.root, "$code.apk").writeBytes(bytes) }
        val java = File(System.getProperty("java.home"), "bin/java").path
        val process = ProcessBuilder(java, "stubs/update-server/UpdateServer.java", "8765", folder.root.path)
            .redirectErrorStream(true).start()
        server = process
        // readLine blocks until the server prints its first line. Errors are redirected into the
        // same stream, so a startup failure shows up as the assertion message.
        val started = process.inputStream.bufferedReader().readLine()
        assertTrue(started, started.startsWith("Update server on port 8765"))
    }

    /** Waits until the banner leaves [from], as the answer of the check on resume reaches it. */
    private fun awaitBanner(app: MainActivity, from: Int): View {
        val banner = app.findViewById<View>(R.id.updateBanner)
        // After 20 seconds the loop returns the banner unchanged, so the caller's assertion fails
        // instead of hanging.
        val end = System.currentTimeMillis() + 20_000
        while (banner.visibility == from && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            // Robolectric holds main-looper tasks until they are idled. The sleep gives work off
            // the main thread time to run.
            shadowOf(Looper.getMainLooper()).idle()
        }
        return banner
    }

    /** Resumes the app again, which asks the server again, and waits for the answer. */
    private fun resumeAndAwaitCheck(controller: ActivityController<MainActivity>): View {
        // INVISIBLE matches neither outcome, so awaitBanner waits for any new answer, GONE
        // included.
        controller.get().findViewById<View>(R.id.updateBanner).visibility = View.INVISIBLE
        controller.pause().resume()
        return awaitBanner(controller.get(), View.INVISIBLE)
    }

    private fun startedPackage(app: MainActivity): ByteArray {
        // nextStartedActivity removes the intent it returns.
        val installer = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, installer.action)
        assertEquals("application/vnd.android.package-archive", installer.type)
        assertTrue(installer.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        return app.contentResolver.openInputStream(installer.data!!)!!.use { it.readBytes() }
    }

    @Test
    fun newerVersionShowsTheBannerAndATapInstallsWhereAllowed() {
        val newer = byteArrayOf(1, 2, 3, 4)
        // 132 is the highest code, so its bytes, not 131's, must reach the installer.
        serve(131 to byteArrayOf(9), 132 to newer)
        val app = launch().get()
        assertEquals(View.VISIBLE, awaitBanner(app, View.GONE).visibility)

        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        app.tap(R.id.updateBanner)
        assertArrayEquals(newer, startedPackage(app))
    }

    @Test
    fun withoutInstallPermissionATapOpensTheSettingsAndInstallsOnceAllowed() {
        serve(132 to byteArrayOf(5, 6))
        val app = launch().get()
        assertEquals(View.VISIBLE, awaitBanner(app, View.GONE).visibility)
        // Permission is revoked only after the banner shows, so it is checked at tap time.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(false)
        app.tap(R.id.updateBanner)
        val settings = shadowOf(app).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.action)
        assertEquals(Uri.parse("package:com.melrorio.app"), settings.data)

        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        // Even though the result is RESULT_CANCELED, installation must go ahead because permission
        // is now granted.
        shadowOf(app).receiveResult(settings, Activity.RESULT_CANCELED, null)
        assertArrayEquals(byteArrayOf(5, 6), startedPackage(app))
    }

    @Test
    fun sameVersionOrNoServerLeavesTheBannerHidden() {
        // No server runs yet, so the check gets no answer.
        val controller = launch()
        assertEquals(View.GONE, resumeAndAwaitCheck(controller).visibility)
        serve(131 to byteArrayOf(7))
        assertEquals(View.GONE, resumeAndAwaitCheck(controller).visibility)
    }
}
