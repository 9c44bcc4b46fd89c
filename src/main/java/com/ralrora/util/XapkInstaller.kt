/*
 * Installs a split bundle. install opens the .xapk as a zip, streams each .apk entry into a single
 * PackageInstaller session and commits it, with InstallStatusReceiver as the target of the
 * session's status broadcast. Committing only starts the install, and the outcome arrives later in
 * onReceive. Only an IOException becomes a returned message, so other exceptions reach the caller.
 */
package com.ralrora.util

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import java.io.IOException
import java.util.zip.ZipFile

object XapkInstaller {

    /**
     * Writes every .apk of the .xapk (a zip) into one PackageInstaller session and commits it.
     * Gives null on success, else the message to show.
     */
    fun install(context: Context, filePath: String): String? = try {
        ZipFile(filePath).use { zip ->
            val apks = zip.entries().toList().filter { !it.isDirectory && it.name.endsWith(".apk", ignoreCase = true) }
            // This return leaves install itself, and use still closes the zip on the way out.
            if (apks.isEmpty()) return "No APK found in ${filePath.substringAfterLast('/')}"
            val installer = context.packageManager.packageInstaller
            val sessionId = installer.createSession(
                PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
            )
            installer.openSession(sessionId).use { session ->
                for (apk in apks) {
                    // Each split is named by its file name without folders, and its length comes
                    // from the zip entry.
                    zip.getInputStream(apk).use { input ->
                        session.openWrite(apk.name.substringAfterLast('/'), 0, apk.size).use { output ->
                            input.copyTo(output)
                            // Flushes the split to disk before the next one is written and before
                            // the commit.
                            session.fsync(output)
                        }
                    }
                }
                // Using the session id as the request code gives each session its own
                // PendingIntent. FLAG_MUTABLE lets the installer add its status extras.
                val status = PendingIntent.getBroadcast(
                    context, sessionId, Intent(context, InstallStatusReceiver::class.java),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                )
                session.commit(status.intentSender)
            }
            // null means the session was committed, not that the install finished.
            null
        }
    } catch (e: IOException) {
        e.message ?: e.toString()
    }
}

/** Gets the session's status, and starts the confirmation that Android asks the user for. */
class InstallStatusReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)
        if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
            @Suppress("DEPRECATION")
            val confirm = intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: return
            // NEW_TASK is needed because a receiver's context is not an activity.
            context.startActivity(confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
