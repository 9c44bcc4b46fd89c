/*
 * Shows a grid of apps loaded for an admin id, grouped into fixed category sections, and reacts to
 * two view model state streams while the activity is started. The list state switches between
 * spinner, grid and error views and starts or stops a fading banner that cycles through admin
 * notes. The download state drives a non-cancelable progress dialog and, when a file is ready,
 * hands it to an installer chosen by file extension. Tapping a tile launches the app if its
 * package is installed, otherwise asks before downloading. Shared preferences hold the admin id
 * and a show_notes flag that the settings dialog and the note cycler both read.
 */
package com.ralrora.ui

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import com.ralrora.R
import com.ralrora.data.model.AppItem
import com.ralrora.data.model.NoteItem
import com.ralrora.databinding.ActivityMainBinding
import com.ralrora.util.PackageHelper
import com.ralrora.util.XapkInstaller
import com.ralrora.viewmodel.AppViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivity : AppCompatActivity() {

    private val viewModel: AppViewModel by viewModels()
    private lateinit var binding: ActivityMainBinding
    private lateinit var adapter: AppGridAdapter
    private lateinit var prefs: SharedPreferences

    /**
     * At most one note-cycling coroutine is kept here, because every start cancels the previous
     * one first.
     */
    private var noteJob: Job? = null
    private var currentNotes: List<NoteItem> = emptyList()

    /**
     * Zero means no admin is set; onResume skips loading in that case.
     */
    private var adminId = 0

    /**
     * The dialog and its two inner views are created together on the first progress update and
     * cleared together on dismiss, so the bar and text are non-null only while the dialog exists.
     */
    private var progressDialog: AlertDialog? = null
    private var dlProgressBar: ProgressBar? = null
    private var dlProgressText: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        prefs = getSharedPreferences("ralrora", Context.MODE_PRIVATE)
        // Falls back to 1 when no id is stored, so loading happens unless 0 was saved explicitly.
        adminId = prefs.getInt("admin_id", 1)

        adapter = AppGridAdapter { app -> onAppClicked(app) }

        // With the span lookup below, a header fills all 8 columns and each app takes one, so a
        // category of 10 apps renders as a header row, a full row of 8 and a row of 2.
        val spanCount = 8
        val layoutManager = GridLayoutManager(this, spanCount).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // View type 0 is a section header spanning the full row
                override fun getSpanSize(position: Int) =
                    if (adapter.getItemViewType(position) == 0) spanCount else 1
            }
        }
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter

        binding.btnRefresh.setOnClickListener { viewModel.loadApps(adminId) }
        binding.btnRetry.setOnClickListener { viewModel.loadApps(adminId) }
        binding.btnSettings.setOnClickListener { showSettingsDialog() }

        // The collector is cancelled when the activity drops below STARTED and relaunched when it
        // starts again, so UI updates only run while the views are visible.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.appListState.collect { state ->
                    when (state) {
                        is AppViewModel.AppListState.Loading -> {
                            binding.progressBar.visibility  = View.VISIBLE
                            binding.recyclerView.visibility = View.GONE
                            binding.errorLayout.visibility  = View.GONE
                            binding.btnRefresh.isEnabled    = false
                            // Notes from a previous list stop cycling while a new list is loading.
                            stopNoteCycler()
                        }
                        is AppViewModel.AppListState.Success -> {
                            binding.progressBar.visibility  = View.GONE
                            binding.recyclerView.visibility = View.VISIBLE
                            binding.errorLayout.visibility  = View.GONE
                            binding.btnRefresh.isEnabled    = true
                            binding.tvTitle.text            = state.appLabel ?: getString(R.string.app_name)
                            adapter.submitList(buildSectionedList(state.apps))
                            currentNotes = state.notes
                            // Because startNoteCycler cancels the running job, every Success
                            // restarts the banner from the first note.
                            startNoteCycler(currentNotes)
                        }
                        is AppViewModel.AppListState.Error -> {
                            binding.progressBar.visibility  = View.GONE
                            binding.recyclerView.visibility = View.GONE
                            binding.errorLayout.visibility  = View.VISIBLE
                            binding.tvError.text            = state.message
                            binding.btnRefresh.isEnabled    = true
                            stopNoteCycler()
                        }
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.downloadState.collect { state ->
                    when (state) {
                        is AppViewModel.DownloadState.Idle -> {
                            dismissProgressDialog()
                        }
                        is AppViewModel.DownloadState.Progress -> {
                            showProgressDialog(state.percent)
                        }
                        is AppViewModel.DownloadState.ReadyToInstall -> {
                            dismissProgressDialog()
                            // The check ignores case, so both ".xapk" and ".XAPK" go to
                            // XapkInstaller; every other path goes to PackageHelper.
                            if (state.filePath.endsWith(".xapk", ignoreCase = true)) {
                                // XAPK install runs on the IO dispatcher in its own coroutine;
                                // an error message is shown once it finishes
                                lifecycleScope.launch {
                                    val errorMsg = withContext(Dispatchers.IO) {
                                        XapkInstaller.install(this@MainActivity, state.filePath)
                                    }
                                    if (errorMsg != null) {
                                        AlertDialog.Builder(this@MainActivity)
                                            .setTitle("Installation Failed")
                                            .setMessage(errorMsg)
                                            .setPositiveButton("OK", null)
                                            .show()
                                    }
                                }
                            } else {
                                PackageHelper.install(this@MainActivity, state.filePath)
                            }
                            // The reset is requested right after the XAPK coroutine is launched,
                            // not after it finishes, so the install result only appears through
                            // the error dialog.
                            viewModel.resetDownloadState()
                        }
                        is AppViewModel.DownloadState.Failed -> {
                            dismissProgressDialog()
                            AlertDialog.Builder(this@MainActivity)
                                .setTitle("Download Failed")
                                .setMessage(state.message)
                                .setPositiveButton("OK", null)
                                .show()
                            viewModel.resetDownloadState()
                        }
                    }
                }
            }
        }
    }

    // Reload apps every time this Activity returns to the foreground.
    override fun onResume() {
        super.onResume()
        // onResume also runs right after the first onCreate, so this is where the first load
        // happens as well as every reload.
        if (adminId != 0) viewModel.loadApps(adminId)
    }

    // ── Settings dialog ───────────────────────────────────────────────────

    private fun showSettingsDialog() {
        // Defaults to true, matching the default startNoteCycler reads, so notes show until the
        // user turns them off.
        val showNotes = prefs.getBoolean("show_notes", true)
        val options   = arrayOf("Show admin notes")
        val checked   = booleanArrayOf(showNotes)

        AlertDialog.Builder(this)
            .setTitle("Settings")
            .setMultiChoiceItems(options, checked) { _, _, isChecked ->
                prefs.edit().putBoolean("show_notes", isChecked).apply()
                // The change applies at once, using the notes kept from the last Success state.
                if (isChecked) startNoteCycler(currentNotes) else stopNoteCycler()
            }
            .setPositiveButton("Done", null)
            .setNeutralButton("Admin code") { _, _ ->
                startActivity(Intent(this, SettingsActivity::class.java))
            }
            .show()
    }

    // ── Note cycler ───────────────────────────────────────────────────────

    private fun startNoteCycler(notes: List<NoteItem>) {
        noteJob?.cancel()
        // An empty note list or a disabled setting leaves the banner transparent instead of
        // showing stale text.
        if (notes.isEmpty() || !prefs.getBoolean("show_notes", true)) {
            binding.tvNote.animate().cancel()
            binding.tvNote.alpha = 0f
            return
        }
        noteJob = lifecycleScope.launch {
            var i = 0
            while (true) {
                // The modulo wraps the index, e.g. with 3 notes the fifth pass (i = 4) shows
                // notes[1].
                val note = notes[i % notes.size]
                // Fade in
                binding.tvNote.alpha = 0f
                binding.tvNote.text  = note.noteText
                binding.tvNote.animate().alpha(1f).setDuration(600L).start()
                // The wait covers the 600 ms fade-in plus the display time, so a note with
                // displaySeconds 5 waits 5600 ms, then fades out for 600 ms, for a 6200 ms cycle.
                delay(note.displaySeconds * 1000L + 600L)
                // Fade out
                binding.tvNote.animate().alpha(0f).setDuration(600L).start()
                delay(600L)
                i++
            }
        }
    }

    /**
     * Unlike the empty case in startNoteCycler, this also drops the job reference so nothing stays
     * cancellable.
     */
    private fun stopNoteCycler() {
        noteJob?.cancel()
        noteJob = null
        binding.tvNote.animate().cancel()
        binding.tvNote.alpha = 0f
    }

    // ── Click handler ─────────────────────────────────────────────────────

    private fun onAppClicked(app: AppItem) {
        // A null or blank package name counts as not installed, so the non-null assertion below is
        // reached only with a real name.
        val installed = !app.packageName.isNullOrBlank() &&
                PackageHelper.isInstalled(this, app.packageName)

        if (installed) {
            PackageHelper.launch(this, app.packageName!!)
        } else {
            AlertDialog.Builder(this)
                .setTitle(app.appName)
                .setMessage("Would you like to install ${app.appName}?")
                .setPositiveButton("Install") { _, _ ->
                    viewModel.downloadAndInstall(this, app)
                }
                .setNegativeButton("Cancel", null)
                .show()
        }
    }

    // ── Download progress dialog ──────────────────────────────────────────

    private fun showProgressDialog(percent: Int) {
        // The dialog is built only on the first Progress state; later updates just move the bar
        // and text. It cannot be cancelled by the user, so it closes only through
        // dismissProgressDialog.
        if (progressDialog == null) {
            val layout = LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(60, 40, 60, 20)
            }
            val pb = ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal).apply {
                max = 100; isIndeterminate = false
            }
            layout.addView(pb, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT))
            dlProgressBar = pb

            val tv = TextView(this).apply {
                text = "0%"; textAlignment = View.TEXT_ALIGNMENT_CENTER
                setPadding(0, 16, 0, 0)
            }
            layout.addView(tv)
            dlProgressText = tv

            progressDialog = AlertDialog.Builder(this)
                .setTitle("Downloading…")
                .setView(layout)
                .setCancelable(false)
                .create()
            progressDialog?.show()
        }
        // The bar's max is 100, so percent is shown directly, e.g. 42 sets the bar to 42 and the
        // text to "42%".
        dlProgressBar?.progress = percent
        dlProgressText?.text    = "$percent%"
    }

    /**
     * Clearing all three references makes the next download build a fresh dialog instead of
     * updating views of a dismissed one.
     */
    private fun dismissProgressDialog() {
        progressDialog?.dismiss()
        progressDialog  = null
        dlProgressBar   = null
        dlProgressText  = null
    }

    // ── List builder ──────────────────────────────────────────────────────

    private fun buildSectionedList(apps: List<AppItem>): List<AppListItem> {
        // Sections follow this fixed order. Categories missing from it are dropped, and categories
        // with no apps get no header; e.g. apps in "Utilities" and "Games" yield only a Utilities
        // header with its apps.
        val order   = listOf("Movies/TV", "Subscription", "Other Apps", "Utilities")
        val grouped = apps.groupBy { it.appCategory }
        return buildList {
            for (category in order) {
                val items = grouped[category] ?: continue
                add(AppListItem.Header(category))
                // Within a section, apps keep the order they had in the input list, since groupBy
                // preserves it.
                items.forEach { add(AppListItem.App(it)) }
            }
        }
    }
}
