/*
 * Checks MainActivity against the stub server: the stored admin's title and grid, the error view
 * and its two reload buttons, the timed cycle of notes, the notes switch and its persistence, and
 * icon loading. Time is driven through Robolectric's main looper. idleMainLooper advances the
 * clock for fades and delays, and waitUntil waits while a network answer comes back on another
 * thread.
 */
package com.ralrora.ui

import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.request.ErrorResult
import coil.request.SuccessResult
import coil.result
import com.ralrora.R
import com.ralrora.StubServer
import com.ralrora.cell
import com.ralrora.gridTexts
import com.ralrora.latestDialog
import com.ralrora.launchMain
import com.ralrora.text
import com.ralrora.useAdmin
import com.ralrora.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper.idleMainLooper
import java.util.concurrent.TimeUnit.MILLISECONDS

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Before
    fun startServer() = StubServer.start()

    @Test
    fun startShowsTheGridOfTheStoredAdmin() {
        val activity = launchMain()

        assertEquals("Lobby TV", activity.text(R.id.tvTitle))
        assertEquals(
            listOf("Movies/TV", "Cinema Box", "Series Hub", "Subscription", "Stream Pass",
                "Other Apps", "Weather Now", "Utilities", "File Keeper", "Clock Face"),
            gridTexts(activity)
        )
        val grid = activity.findViewById<RecyclerView>(R.id.recyclerView)
        val spans = (0 until grid.childCount).map { (grid.getChildAt(it).layoutParams as GridLayoutManager.LayoutParams).spanSize }
        // Headers take a span of 8 and app cells a span of 1, in the same order as gridTexts
        // above.
        assertEquals(listOf(8, 1, 1, 8, 1, 8, 1, 8, 1, 1), spans)
    }

    @Test
    fun anUnknownAdminShowsTheErrorAndRetryAndRefreshLoadAgain() {
        useAdmin(99)
        val activity = launchMain()
        val errorLayout = activity.findViewById<View>(R.id.errorLayout)

        assertEquals(View.VISIBLE, errorLayout.visibility)
        assertEquals("HTTP 404 Not Found", activity.text(R.id.tvError))
        for (button in listOf(R.id.btnRetry, R.id.btnRefresh)) {
            // The trailing space keeps admin_id=990 and similar out of the count. Each click must
            // add exactly one logged request.
            val requests = StubServer.lines("admin_id=99 ")
            activity.findViewById<View>(button).performClick()
            // The progress bar shows as soon as the click is handled, before the server answers.
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.progressBar).visibility)
            waitUntil("the reload") { StubServer.lines("admin_id=99 ") == requests + 1 && errorLayout.visibility == View.VISIBLE }
        }
    }

    @Test
    fun notesCycleInOrderEachForItsDisplaySeconds() {
        val note = launchMain().findViewById<TextView>(R.id.tvNote)

        // The main looper's clock at each change of note, from the first note on
        val changes = mutableListOf(note.text.toString() to 0L)
        while (changes.size < 4) {
            // Steps of 50 ms put each change's timestamp within 50 ms of the true time, inside the
            // 100 ms tolerance below.
            idleMainLooper(50, MILLISECONDS)
            if (note.text.toString() != changes.last().first) changes += note.text.toString() to SystemClock.uptimeMillis()
        }
        assertEquals(
            listOf("Welcome to the lobby", "Movie night on Friday at 8", "Welcome to the lobby", "Movie night on Friday at 8"),
            changes.map { it.first }
        )
        // Each note stays its displaySeconds after a 600 ms fade-in, then fades out for 600 ms
        assertEquals(3_000.0 + 1_200, (changes[2].second - changes[1].second).toDouble(), 100.0)
        // Here the first note is back on screen: 5 000 ms shown plus a 600 ms fade-in and a 600 ms
        // fade-out give about 6 200 ms.
        assertEquals(5_000.0 + 1_200, (changes[3].second - changes[2].second).toDouble(), 100.0)
    }

    @Test
    fun showAdminNotesSwitchesTheNotesOffAndOnAndIsRemembered() {
        fun toggleNotes(activity: MainActivity) {
            // Opens the settings dialog, whose row 0 is the notes switch this helper flips.
            activity.findViewById<View>(R.id.btnSettings).performClick()
            // The dialog's list lays out its checked row first
            shadowOf(Looper.getMainLooper()).idle()
            latestDialog().listView.performItemClick(null, 0, 0)
        }
        val first = launchMain()
        toggleNotes(first)
        // Seven seconds is longer than a full note cycle, so an alpha of 0 here means no note was
        // shown.
        idleMainLooper(7_000, MILLISECONDS)
        assertEquals(0f, first.findViewById<TextView>(R.id.tvNote).alpha)

        // A fresh activity reads the stored switch, so its note stays hidden without another
        // toggle.
        val next = launchMain()
        val note = next.findViewById<TextView>(R.id.tvNote)
        idleMainLooper(2_000, MILLISECONDS)
        assertEquals(0f, note.alpha)
        toggleNotes(next)
        // One second covers the 600 ms fade-in, so the first note is fully opaque.
        idleMainLooper(1_000, MILLISECONDS)
        assertEquals("Welcome to the lobby@1.0", "${note.text}@${note.alpha}")
    }

    @Test
    fun cellsShowTheIconFromItsUrlOrThePlaceholder() {
        val activity = launchMain()
        val icon = cell(activity, "Cinema Box").findViewById<ImageView>(R.id.ivIcon)
        val none = cell(activity, "File Keeper").findViewById<ImageView>(R.id.ivIcon)
        // Any result ends the wait for the second cell, since its load is expected to end in an
        // ErrorResult.
        waitUntil("the icons") { icon.result is SuccessResult && none.result != null }

        assertEquals("http://localhost:8000/icons/cinema.png", icon.result!!.request.data)
        assertSame(icon.result!!.drawable, icon.drawable)
        assertEquals(ErrorResult::class, none.result!!::class)
        // createdFromResId shows the drawable came from the placeholder resource, which the
        // adapter uses for placeholder, error and fallback alike.
        assertEquals(R.drawable.ic_app_placeholder, shadowOf(none.drawable).createdFromResId)
    }
}
