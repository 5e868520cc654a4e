package com.dalveren.sz.mediasdk.editpage.panel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.dalveren.co.R
import com.dalveren.sz.mediasdk.bgm.trim.BGMVoiceCutView
import com.dalveren.sz.mediasdk.editpage.SSZEditPageViewModel
import com.dalveren.sz.mediasdk.editpage.panel.sticker.StickerEditController
import com.dalveren.sz.mediasdk.mediautils.utils.log.Logger2
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditInfo
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditView

/**
 * The edit page's panels over the video: the sticker layer (run by the sticker controller), the text
 * editor and the music cut panel. It follows the page view model's panel state: 4 opens the text
 * editor for a new text, 5 the sticker panel, 8 closes the panel showing. While a panel shows, the
 * menus are hidden and the page is told through the panel callback.
 */
class SSZEditPanelContainerView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    val stickerEditController: StickerEditController
    val textEditView: TextEditView?
    val bgmVoiceCutView: BGMVoiceCutView?

    private var pageViewModel: SSZEditPageViewModel? = null
    val viewModel: SSZEditPageViewModel?
        get() = pageViewModel

    private var panelCallback: PanelCallback? = null

    /** The panel code showing now, 0 for none. */
    private var showingPanel = 0

    /**
     * The voice effect type the page has chosen, for the voice effect panel (code 2) to start on; that
     * panel's list (`vioceeffect.VoiceEffectView`) is not in the build: no file gives its catalogue.
     */
    private var selectedVoiceEffect = 0

    /** The text sticker being edited; null while a new text is written. */
    private var editingText: TextEditInfo? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.media_sdk_edit_panel_container, this, true)
        stickerEditController = StickerEditController(requireViewById<FrameLayout>(R.id.fl_sticker_layer))
        textEditView = findViewById<TextEditView>(R.id.tev_edit_text)
        bgmVoiceCutView = findViewById<BGMVoiceCutView>(R.id.bgm_voice_cut_view)
        textEditView?.setTextEditViewCallback(TextCallback(this))
        // The sticker menu's edit entry on a text opens the editor on it.
        stickerEditController.onTextEditClick = { showTextPanel(it) }
    }

    /**
     * Hands the page view model to the sticker controller and follows its panel state. The context
     * must be the page (a LifecycleOwner), as for the menu container.
     */
    fun setViewModel(viewModel: SSZEditPageViewModel?) {
        pageViewModel = viewModel
        stickerEditController.setPageViewModel(viewModel)
        viewModel?.getVisibleState()?.observe(context as LifecycleOwner) { state ->
            when (state) {
                4 -> showTextPanel(null)
                5 -> showStickerPanel()
                8 -> hideShowingPanel()
            }
        }
    }

    fun setPanelCallback(panelCallback: PanelCallback?) {
        this.panelCallback = panelCallback
    }

    fun setSelectedVoiceEffect(selectedVoiceEffect: Int) {
        Logger2.log(TAG, "setSelectedVoiceEffect: $selectedVoiceEffect")
        this.selectedVoiceEffect = selectedVoiceEffect
    }

    /** Opens the text editor: on the given text sticker, or for a new text when null. */
    fun showTextPanel(textEditInfo: TextEditInfo?) {
        val editView = textEditView ?: return
        editingText = textEditInfo
        editView.setJobId(pageViewModel?.jobId)
        editView.show(textEditInfo, 0)
        onPanelShown(4)
    }

    private fun showStickerPanel() {
        stickerEditController.showStickerPanel()
        onPanelShown(5)
    }

    /** Closes the panel showing (the page's back key and the view model's code 8). */
    private fun hideShowingPanel() {
        Logger2.log(TAG, "hideShowingPanel: $showingPanel")
        when (showingPanel) {
            4 -> {
                textEditView?.visibility = View.GONE
                editingText?.getStickerView()?.visibility = View.VISIBLE
            }
            5 -> stickerEditController.hideStickerPanel()
        }
        onPanelHidden()
    }

    private fun onPanelShown(type: Int) {
        showingPanel = type
        pageViewModel?.hideMenuContainer()
        panelCallback?.onPanelShow(type)
    }

    private fun onPanelHidden() {
        val type = showingPanel
        if (type == 0) {
            return
        }
        showingPanel = 0
        editingText = null
        pageViewModel?.showMenuContainer()
        panelCallback?.onPanelHide(type)
    }

    /**
     * The text editor's results: a confirmed text becomes a sticker (new when the edited one had no
     * text yet), closing the editor closes the panel.
     */
    private class TextCallback(private val container: SSZEditPanelContainerView) : TextEditView.TextEditCallback {

        override fun onColorSelected(colorPagerPos: Int) {
        }

        override fun onPickerToggled() {
        }

        override fun onEmptyStateChanged(hasNoText: Boolean) {
            // The sticker being edited hides while the editor shows its text.
            if (!hasNoText) {
                container.editingText?.getStickerView()?.visibility = View.GONE
            }
        }

        override fun onEditConfirmed(info: TextEditInfo, newHide: Boolean, empty: Boolean) {
            container.stickerEditController.stickerViewModel.handleTextEdit(info, empty)
        }

        override fun onEditClosed(info: TextEditInfo, newHide: Boolean, empty: Boolean) {
            container.editingText?.getStickerView()?.visibility = View.VISIBLE
            container.onPanelHidden()
        }

        override fun getKey(): String = hashCode().toString()
    }

    companion object {
        private const val TAG = "SSZEditPanelContainerView"
    }
}
