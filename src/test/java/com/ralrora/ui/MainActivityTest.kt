package com.ralrora.ui

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.ralrora.R
import com.ralrora.StubServer
import com.ralrora.gridTexts
import com.ralrora.launchMain
import com.ralrora.text
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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
        val grid = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        val spans = (0 until grid.childCount).map { (grid.getChildAt(it).layoutParams as GridLayoutManager.LayoutParams).spanSize }
        assertEquals(listOf(8, 1, 1, 8, 1, 8, 1, 8, 1, 1), spans)
    }
}
