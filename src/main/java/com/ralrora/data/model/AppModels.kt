package com.ralrora.data.model

import com.google.gson.annotations.SerializedName

data class AppItem(
    val id: Int,
    @SerializedName("app_name") val appName: String,
    @SerializedName("package_name") val packageName: String?,
    @SerializedName("app_category") val appCategory: String?,
    @SerializedName("icon_url") val iconUrl: String?
)

data class NoteItem(
    @SerializedName("note_text") val noteText: String,
    @SerializedName("display_seconds") val displaySeconds: Int
)

/** The server's answer for one admin: its apps, its label (null when it has none) and its notes. */
data class AppListResponse(
    val apps: List<AppItem>,
    @SerializedName("app_label") val appLabel: String?,
    val notes: List<NoteItem>
)

data class DownloadResponse(@SerializedName("download_url") val downloadUrl: String)
