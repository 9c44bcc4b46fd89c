package com.ralrora.ui

import com.ralrora.data.model.AppItem

/** A row of the grid: a category header, or an app's cell. */
sealed class AppListItem {
    data class Header(val category: String) : AppListItem()
    data class App(val app: AppItem) : AppListItem()
}
