/*
 * Holds two observable state machines for a screen: one for loading an admin's app list and one
 * for fetching a chosen app for installation. Each public call launches a coroutine in
 * viewModelScope, asks AppRepository for data, and writes the outcome into a private
 * MutableStateFlow that callers read through a read-only StateFlow. A download first obtains its
 * URL from logDownload, then hands it to DownloadHelper, whose callbacks move the state through
 * Progress to ReadyToInstall or Failed. Only resetDownloadState returns the download state to
 * Idle.
 */
package com.ralrora.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralrora.data.model.AppItem
import com.ralrora.data.model.NoteItem
import com.ralrora.data.repository.AppRepository
import com.ralrora.util.DownloadHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AppViewModel : ViewModel() {

    sealed class AppListState {
        object Loading : AppListState()
        data class Success(
            val apps: List<AppItem>,
            val appLabel: String?,
            val notes: List<NoteItem>
        ) : AppListState()
        data class Error(val message: String) : AppListState()
    }

    sealed class DownloadState {
        object Idle : DownloadState()
        data class Progress(val percent: Int) : DownloadState()
        data class ReadyToInstall(val filePath: String) : DownloadState()
        data class Failed(val message: String) : DownloadState()
    }

    private val repository = AppRepository()

    private val _appListState = MutableStateFlow<AppListState>(AppListState.Loading)
    val appListState: StateFlow<AppListState> = _appListState.asStateFlow()

    private val _downloadState = MutableStateFlow<DownloadState>(DownloadState.Idle)
    val downloadState: StateFlow<DownloadState> = _downloadState.asStateFlow()

    /**
     * Sets Loading before the request, so a repeated call replaces an earlier Success or Error; a
     * failure without a message becomes "Unknown error".
     */
    fun loadApps(adminId: Int) {
        viewModelScope.launch {
            _appListState.value = AppListState.Loading
            repository.getApps(adminId).fold(
                onSuccess = { data ->
                    _appListState.value = AppListState.Success(
                        apps = data.apps,
                        appLabel = data.appLabel,
                        notes = data.notes
                    )
                },
                onFailure = { e ->
                    _appListState.value = AppListState.Error(e.message ?: "Unknown error")
                }
            )
        }
    }

    /**
     * The download state is not changed before logDownload returns, so it keeps its previous value
     * until a failure or the first progress callback.
     */
    fun downloadAndInstall(context: Context, app: AppItem) {
        viewModelScope.launch {
            // Phase 1: Get download URL
            val urlResult = repository.logDownload(app.id)
            if (urlResult.isFailure) {
                _downloadState.value = DownloadState.Failed(
                    urlResult.exceptionOrNull()?.message ?: "Failed to get download URL"
                )
                return@launch
            }

            val downloadUrl = urlResult.getOrThrow()
            // An id of 7 with a URL ending in ".XAPK" gives "app_7.xapk"; any other ending,
            // including a query string after the extension, gives "app_7.apk".
            val fileName = "app_${app.id}.${if (downloadUrl.endsWith(".xapk", ignoreCase = true)) "xapk" else "apk"}"

            // Phase 2: Download with progress
            DownloadHelper.download(
                context = context,
                url = downloadUrl,
                fileName = fileName,
                onProgress = { percent ->
                    _downloadState.value = DownloadState.Progress(percent)
                },
                onComplete = { filePath ->
                    _downloadState.value = DownloadState.ReadyToInstall(filePath)
                },
                onError = { message ->
                    _downloadState.value = DownloadState.Failed(message)
                }
            )
        }
    }

    fun resetDownloadState() {
        _downloadState.value = DownloadState.Idle
    }
}
