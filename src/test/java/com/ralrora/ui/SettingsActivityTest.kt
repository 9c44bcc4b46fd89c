/*
 * Checks the admin code screen. Opened from the main screen's settings dialog, it shows the stored
 * code, and saving a new code leads to a main screen for that admin. An empty code is refused with
 * an error, nothing is stored and the screen stays open.
 */
package com.ralrora.ui

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import com.ralrora.R
import com.ralrora.StubServer
import com.ralrora.gridTexts
import com.ralrora.latestDialog
import com.ralrora.launchMain
import com.ralrora.text
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    @Before
    fun startServer() = StubServer.start()

    @Test
    fun aSavedCodeMakesTheMainScreenLoadThatAdmin() {
        val main = launchMain()
        main.findViewById<View>(R.id.btnSettings).performClick()
        // The neutral button starts SettingsActivity. Robolectric does not start activities by
        // itself, so its intent is taken from the main activity and built here.
        latestDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val code = settings.findViewById<EditText>(R.id.etAdminCode)
        // 1 is what SettingsActivity shows when no admin_id is stored.
        assertEquals("1", code.text.toString())

        code.setText("2")
        settings.findViewById<View>(R.id.btnSave).performClick()
        // The new main activity is built from the intent SettingsActivity started, so it reads the
        // admin_id just saved.
        val fresh = launchMain(shadowOf(settings).nextStartedActivity)

        // Admin 2 has no label: the title falls back to the app's name
        assertEquals("RalroRa", fresh.text(R.id.tvTitle))
        assertEquals(listOf("Movies/TV", "Old Player", "Other Apps", "Broken Bundle"), gridTexts(fresh))
    }

    @Test
    fun anEmptyCodeIsRefusedAndNothingStored() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val code = settings.findViewById<EditText>(R.id.etAdminCode)
        // An empty string gives null from toIntOrNull, so the click takes the error branch.
        code.setText("")
        settings.findViewById<View>(R.id.btnSave).performClick()

        assertNotNull(code.error)
        // Checking contains also shows that no default was written.
        assertFalse(settings.getSharedPreferences("ralrora", Context.MODE_PRIVATE).contains("admin_id"))
        // The click returned before finish(), so the screen stays open.
        assertFalse(settings.isFinishing)
    }
}
