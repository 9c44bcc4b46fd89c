package com.ralrora

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.ralrora.ui.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File

/** stubs/server.py, the admin's server stand-in, started once for the whole run; [log] is what it prints. */
object StubServer {
    val log = File("target/server.log")

    private val process: Process by lazy {
        val process = ProcessBuilder("python3", "-u", "stubs/server.py").redirectErrorStream(true).redirectOutput(log).start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        while (process.isAlive && "stand-in on" !in log.readText()) Thread.sleep(20)
        process
    }

    fun start() = check(process.isAlive) { "stubs/server.py stopped: ${log.readText()}" }

    fun lines(part: String) = log.readLines().count { part in it }
}

/** Runs the main looper, as the app's main thread would, until [done] holds: the server answers on other threads. */
fun waitUntil(what: String, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** Stores the admin whose apps the next MainActivity loads. */
fun useAdmin(adminId: Int) = RuntimeEnvironment.getApplication()
    .getSharedPreferences("ralrora", Context.MODE_PRIVATE).edit().putInt("admin_id", adminId).commit()

/** Starts MainActivity as the launcher does and waits until its list has loaded or failed. */
fun launchMain(intent: Intent? = null): MainActivity {
    val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    waitUntil("the load") { activity.findViewById<View>(R.id.progressBar).visibility == View.GONE }
    val grid = activity.findViewById<RecyclerView>(R.id.recyclerView)
    waitUntil("the grid") { grid.visibility != View.VISIBLE || !grid.isLayoutRequested }
    return activity
}

fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

/** What the grid shows, in order: each header and each app's name. */
fun gridTexts(activity: Activity) = activity.findViewById<RecyclerView>(R.id.recyclerView).children
    .map { (it.findViewById(R.id.tvAppName) ?: it as TextView).text.toString() }.toList()

fun cell(activity: Activity, appName: String): View = activity.findViewById<RecyclerView>(R.id.recyclerView).children
    .first { it.findViewById<TextView>(R.id.tvAppName)?.text == appName }

fun latestDialog(): AlertDialog = ShadowAlertDialog.getLatestAlertDialog()
