package com.ralrora.data.repository

import com.ralrora.data.model.AppListResponse
import com.ralrora.data.model.DownloadResponse
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface AppApi {
    @GET("api/apps")
    suspend fun getApps(@Query("admin_id") adminId: Int): AppListResponse

    @POST("api/apps/{id}/download")
    suspend fun logDownload(@Path("id") appId: Int): DownloadResponse
}

class AppRepository {

    private val api = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(AppApi::class.java)

    /** A failed Result carries the HTTP error or the connection failure. */
    suspend fun getApps(adminId: Int): Result<AppListResponse> = runCatching { api.getApps(adminId) }

    /** Has the server count the download; gives the URL of the app's file. */
    suspend fun logDownload(appId: Int): Result<String> = runCatching { api.logDownload(appId).downloadUrl }

    companion object {
        /** The admin's server. */
        const val BASE_URL = "http://localhost:8000/"
    }
}
