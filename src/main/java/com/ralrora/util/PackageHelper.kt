/*
 * Wraps PackageManager lookups and intents for one package: checking whether it is installed,
 * opening it, and passing a downloaded .apk to the system installer.
 */
package com.ralrora.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.FileProvider
import java.io.File

object PackageHelper {

    fun isInstalled(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /**
     * Does nothing when the package has no launcher activity.
     */
    fun launch(context: Context, packageName: String) {
        context.packageManager.getLaunchIntentForPackage(packageName)?.let { context.startActivity(it) }
    }

    /** Hands the .apk to Android's installer through the app's FileProvider. */
    fun install(context: Context, filePath: String) {
        // The authority must match the app's FileProvider declaration, and the file must lie under
        // a path it shares, or getUriForFile throws.
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", File(filePath))
        context.startActivity(
            Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        )
    }
}
