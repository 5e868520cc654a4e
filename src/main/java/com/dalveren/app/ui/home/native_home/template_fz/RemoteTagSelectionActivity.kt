/*
 * Shows a searchable, refreshable list of remote home templates and lets the user select one.
 * onCreate wires the views, listeners and RemoteTagAdapter, then starts loadTemplates in the
 * activity's own coroutine scope. That scope defaults to the IO dispatcher, and UI work is
 * launched explicitly on Main.immediate. The current template is held in the companion's
 * cachedTemplate, which is read from settings and shared by every instance; tagSelectedHandler
 * compares each tap against it. onDestroy cancels the scope, so pending loads and the delayed
 * finish end with the activity.
 */
package com.dalveren.app.ui.home.native_home.template_fz

import android.animation.ValueAnimator
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.databinding.ActivityRemoteTagSelectionBinding
import com.dalveren.app.dre.PanelClickListener
import com.dalveren.app.location.RefreshListener
import com.dalveren.app.manager.ToastManager
import com.dalveren.app.safemode.data.api.serialize.GsonProvider
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.ui.home.native_home.template_fz.data.RemoteTag
import com.dalveren.app.ui.home.native_home.template_fz.util.TextAnimatorUpdateListener
import com.dalveren.app.util.GsonUtils2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class RemoteTagSelectionActivity : AppCompatActivity(), CoroutineScope {

    lateinit var binding: ActivityRemoteTagSelectionBinding
    val job = SupervisorJob()
    /**
     * Launches that name no dispatcher run on IO. The SupervisorJob keeps one failing child from
     * cancelling its siblings.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO + job
    val activityHelper = LoadingOverlay(this)
    val apiService = ShopeeApplication.get().component.nativeHomePageApi()
    var adapter: RemoteTagAdapter? = null
    var hasLoaded = false
    /**
     * Tapping the current template only shows a toast, and the name falls back to the key. Any
     * other tag is selected on the main thread.
     */
    val tagSelectedHandler: (RemoteTag) -> Unit = { tag: RemoteTag ->
        if (cachedTemplate == tag) {
            val name = tag.name ?: tag.key
            ToastManager.show("$name has been selected", null)
        } else {
            this.launch(Dispatchers.Main.immediate) {
                selectTag(this@RemoteTagSelectionActivity, tag)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRemoteTagSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val settingsStore = ShopeeApplication.get().component.settingsStore()
        // The setting is read while holding the store's lock, as in the companion initializer.
        val disableOnlineTemplate = synchronized(settingsStore) {
            settingsStore.preferences.getBoolean("disable_native_home_online_templates", false)
        }
        if (disableOnlineTemplate) {
            ToastManager.show("Please Enable Online Templates", null)
            // Finishing waits 2 s so the toast stays visible. The rest of the setup still runs in
            // the meantime.
            this.launch(Dispatchers.Main.immediate) {
                delay(2000)
                finish()
            }
        }
        activityHelper.showWithMessage(null)
        binding.searchView.searchEdit.addTextChangedListener(
            SearchTextWatcher(
                this
            )
        )
        binding.searchView.crossBtn.setOnClickListener(
            PanelClickListener(this, 3)
        )
        // The hint shows the cached name, otherwise its key, otherwise empty text, which becomes
        // "Search".
        animateSearchHint(cachedTemplate?.name ?: cachedTemplate?.key ?: "")
        val clickListener = RemoteTagClickListener(this)
        val removeListener = RemoteTagRemoveListener(this)
        adapter = RemoteTagAdapter(tagSelectedHandler, clickListener, removeListener)
        binding.remoteTagRv.apply {
            // The qualifier is needed because, inside apply, a bare adapter would refer to the
            // RecyclerView's own property.
            adapter = this@RemoteTagSelectionActivity.adapter
            layoutManager = LinearLayoutManager(this@RemoteTagSelectionActivity)
            addItemDecoration(
                RemoteTagItemDecoration(
                    this@RemoteTagSelectionActivity
                )
            )
        }
        // No dispatcher is given, so loading runs on IO.
        this.launch {
            loadTemplates(this@RemoteTagSelectionActivity)
        }
        binding.refreshLayout.setOnRefreshListener(
            RefreshListener(this, 3)
        )
        binding.backButton.setOnClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the job, which stops every coroutine still running in this scope.
        cancel()
    }

    fun animateSearchHint(text: String?) {
        // Example: "Tops" becomes "Selected : Tops", 15 characters, so the animator counts from 0
        // to 15.
        val finalText = if (TextUtils.isEmpty(text)) "Search" else "Selected : $text"
        val searchEdit = binding.searchView.searchEdit
        // Types the hint text out over 300 ms
        ValueAnimator.ofInt(0, finalText.length)
            .apply {
                duration = 300
                addUpdateListener(
                    TextAnimatorUpdateListener(
                        finalText,
                        searchEdit
                    )
                )
            }.start()
    }

    companion object {
        @Volatile
        var cachedTemplate: RemoteTag? = run {
            val settingsStore = ShopeeApplication.get().component.settingsStore()
            val json = synchronized(settingsStore) {
                settingsStore.preferences.getString("homepage_online_template", "")
            }
            GsonUtils2.fromJson(GsonProvider.gson, json, RemoteTag::class.java)
        }
    }
}
