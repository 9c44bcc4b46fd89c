/*
 * Drives MainActivity's install flows against the stub server. Each test taps a cell, confirms the
 * dialog, and then checks what reached the system: an installer intent with the downloaded bytes,
 * a committed session holding every split, a failure dialog, or a launched app. RecordingSession
 * replaces Robolectric's session shadow so the written bytes can be compared with the files under
 * stubs. Tests that need admin 2's apps store that admin with useAdmin before launching.
 */
package com.ralrora.ui

import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import android.content.pm.PackageInstaller
import com.ralrora.StubServer
import com.ralrora.cell
import com.ralrora.latestDialog
import com.ralrora.launchMain
import com.ralrora.useAdmin
import com.ralrora.waitUntil
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowPackageInstaller
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FilterOutputStream
import java.io.OutputStream
import java.util.zip.ZipFile

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [InstallTest.RecordingSession::class])
class InstallTest {

    /** Keeps what the app writes into a PackageInstaller session, which Robolectric's own session drops. */
    @Implements(PackageInstaller.Session::class)
    class RecordingSession : ShadowPackageInstaller.ShadowSession() {
        @Implementation
        override fun openWrite(name: String, offsetBytes: Long, lengthBytes: Long): OutputStream {
            // The copy is registered under the split's name before any byte arrives, so a second
            // write with the same name replaces the first record.
            val copy = ByteArrayOutputStream().also { written[name] = it }
            // Only the single-byte write is overridden, because FilterOutputStream routes its
            // array writes through it, so every byte reaches both the copy and the real stream.
            return object : FilterOutputStream(super.openWrite(name, offsetBytes, lengthBytes)) {
                override fun write(b: Int) {
                    copy.write(b)
                    out.write(b)
                }
            }
        }

        @Implementation
        override fun commit(statusReceiver: IntentSender) {
            super.commit(statusReceiver)
            // Set only after super.commit returns. Volatile lets the polling test thread see it
            // when the commit happens on another thread.
            committed = true
        }

        companion object {
            /**
             * Shared across all session shadows, so the test can read it without holding the
             * session.
             */
            val written = mutableMapOf<String, ByteArrayOutputStream>()
            @Volatile var committed = false
        }
    }

    @Before
    fun startServer() = StubServer.start()

    /**
     * Fails unless the tap opens a dialog titled with the app's name whose positive button reads
     * Install.
     */
    private fun confirmInstall(activity: MainActivity, appName: String) {
        cell(activity, appName).performClick()
        val dialog = latestDialog()
        assertEquals(appName, shadowOf(dialog).title)
        val install = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals("Install", install.text)
        install.performClick()
    }

    @Test
    fun anApkGoesToAndroidsInstallerThroughTheFileProvider() {
        val activity = launchMain()
        // Counted before the tap, so the check below needs exactly one more logged download
        // whatever earlier tests did.
        val downloads = StubServer.lines("download of app 1 (")
        confirmInstall(activity, "Cinema Box")

        var installer: Intent? = null
        // nextStartedActivity removes the intent as it reads it, so the intent is kept in
        // installer when it first appears.
        waitUntil("the installer") { shadowOf(activity).nextStartedActivity?.also { installer = it } != null }
        assertEquals(Intent.ACTION_VIEW, installer!!.action)
        assertEquals("application/vnd.android.package-archive", installer!!.type)
        // The file saved as app_1.apk in filesDir is exposed under the provider's downloads path.
        assertEquals("content://com.ralrora.fileprovider/downloads/app_1.apk", installer!!.data.toString())
        assertArrayEquals(File("stubs/files/cinemabox.apk").readBytes(), File(activity.filesDir, "app_1.apk").readBytes())
        assertEquals(downloads + 1, StubServer.lines("download of app 1 ("))
    }

    @Test
    fun anXapkIsWrittenIntoOneCommittedSession() {
        val activity = launchMain()
        confirmInstall(activity, "Series Hub")

        waitUntil("the commit") { RecordingSession.committed }
        ZipFile("stubs/files/serieshub.xapk").use { zip ->
            val apks = zip.entries().toList().filter { it.name.endsWith(".apk") }
            assertEquals(apks.map { it.name }.toSet(), RecordingSession.written.keys)
            apks.forEach { assertArrayEquals(zip.getInputStream(it).readBytes(), RecordingSession.written[it.name]!!.toByteArray()) }
        }
        // A single session proves every split went into one session rather than one session per
        // file.
        assertEquals(1, activity.packageManager.packageInstaller.allSessions.size)
    }

    @Test
    fun aBrokenXapkShowsInstallationFailed() {
        useAdmin(2)
        confirmInstall(launchMain(), "Broken Bundle")
        // Polls the newest dialog, because the failure shows up as a new dialog after the
        // confirmation.
        waitUntil("the failure") { shadowOf(latestDialog()).title == "Installation Failed" }
    }

    @Test
    fun aFailedDownloadShowsDownloadFailedWithTheReason() {
        useAdmin(2)
        confirmInstall(launchMain(), "Old Player")
        waitUntil("the failure") { shadowOf(latestDialog()).title == "Download Failed" }
        assertEquals("HTTP 404 Not Found", shadowOf(latestDialog()).message)
    }

    @Test
    fun tappingAnInstalledAppLaunchesIt() {
        val launcher = ComponentName("org.demo.weather", "org.demo.weather.Main")
        // Registering a launcher activity for the package lets isInstalled find it and lets
        // getLaunchIntentForPackage resolve to that activity.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).apply {
            addActivityIfNotPresent(launcher)
            addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        val activity = launchMain()
        cell(activity, "Weather Now").performClick()
        assertEquals(launcher, shadowOf(activity).nextStartedActivity.component)
    }
}
