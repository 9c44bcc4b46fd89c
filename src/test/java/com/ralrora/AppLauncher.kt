package com.ralrora

import android.view.View
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Starts the app in Robolectric, the host here, against the admin's server at localhost:8000
 * (python3 stubs/server.py), and prints what the screen shows. Not part of the test run:
 * mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {
    @Test
    fun run() {
        val activity = launchMain()
        println("Title: " + activity.text(R.id.tvTitle))
        if (activity.findViewById<View>(R.id.errorLayout).visibility == View.VISIBLE) println("Error: " + activity.text(R.id.tvError))
        gridTexts(activity).forEach { println(it) }
        println("Note: " + activity.text(R.id.tvNote))
    }
}
