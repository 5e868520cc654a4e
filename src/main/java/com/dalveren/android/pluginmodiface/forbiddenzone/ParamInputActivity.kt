/*
 * Shows a makeup frame view full-screen and lets the user type a look as JSON, which is parsed and
 * passed to the view through a look applier. onCreate builds and attaches the view, creates the
 * applier, starts rendering and then applies the built-in default look. The button opens a dialog
 * filled with the last accepted JSON, or the default if none has been accepted. Pressing OK parses
 * that text, stores it and applies it again. The pause, resume and destroy callbacks are forwarded
 * to the view.
 */
package com.dalveren.android.pluginmodiface.forbiddenzone

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.text.InputType
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.dalveren.android.pluginmodiface.R
import com.dalveren.android.pluginmodiface.feature.MakeupFrameView
import com.dalveren.android.pluginmodiface.feature.MakeupLookApplier

/**
 * Screen that applies a makeup look, entered as JSON, to a SelveRel view.
 */
class ParamInputActivity : Activity() {
    /**
     * Holds the last JSON accepted from the dialog and stays empty until the first OK, so the
     * dialog shows defaultJson until then. Applying the default in onCreate does not set it.
     */
    private var currentJson: String = ""
    private val defaultJson: String =
        """{"lipLayer":{"a":255,"r":0,"g":255,"b":255,"amount":100,"glitter":0,"gloss":0,"wetness":100,"glossDetail":0},"lipColor":{"hexColor":"#f4bba2","intensity":100,"gloss":0,"glossDetail":0,"sparkle":83,"lipWetness":0},"lipliner":{"hexColor":"#f4bba2","intensity":100,"gloss":0,"glossDetail":0,"sparkle":83,"sparkleHex":"#f4bba2"},"eyeliner":[{"hexColor":"#f4bba2","intensity":100,"gloss":0,"sparkle":83,"sparkleHex":"#f4bba2","eyelinerType":"natural"}],"foundation":{"hexColor":"#f4bba2","intensity":100,"foundationGlow":84,"foundationSmoothing":48,"foundationMatteness":20},"mascara":[{"hexColor":"#f4bba2","intensity":100,"mascaraType":"natural"}],"brow":{"hexColor":"#f4bba2","intensity":100},"blush":[{"hexColor":"#f4bba2","intensity":100,"gloss":0,"sparkle":83,"sparkleHex":"#f4bba2","blushType":"blush"},{"hexColor":"#f4bba2","intensity":100,"gloss":0,"sparkle":83,"sparkleHex":"#f4bba2","blushType":"highlight"},{"hexColor":"#f4bba2","intensity":100,"gloss":0,"sparkle":83,"sparkleHex":"#f4bba2","blushType":"contour"}],"concealer":{"hexColor":"#f4bba2","intensity":100,"gloss":0,"sparkle":83,"sparkleHex":"#f4bba2"},"eyeshadow":[{"hexColor":"#f4bba2","intensity":100,"gloss":0,"sparkle":83,"sparkleHex":"#f4bba2"}],"skinClearingAmount":0.5,"skinGlowAmount":0.5}"""
    lateinit var selveRelView: MakeupFrameView

    private lateinit var delegate: MakeupLookApplier

    private fun showJsonDialog() {

        val builder = AlertDialog.Builder(this)
        builder.setTitle("Input Make Up Look Param in JSON")

        // Set up the input
        val input = EditText(this)

        val showText = if (currentJson.isNotEmpty()) currentJson else defaultJson
        // Multi-line text input for the JSON
        input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        input.setText(indentJson(showText))
        input.setSingleLine(false)
        input.isVerticalScrollBarEnabled = true
        builder.setView(input)

        // Set up the buttons
        builder.setPositiveButton("OK") { dialog, _ ->
            val newJson = try {
                // If parsing fails here, currentJson and the applied look stay unchanged and the
                // explicit dismiss is skipped.
                getPlainJsonString(input.text.toString())
            } catch (e: JsonParseException) {
                return@setPositiveButton
            }
            currentJson = newJson
            applyJson(currentJson)
            dialog.dismiss()
        }
        builder.setNegativeButton("Cancel") { dialog, _ -> dialog.cancel() }

        builder.show()
    }

    /**
     * Gson reads the object into a HashMap of nested maps, lists, strings, booleans and doubles,
     * so a JSON number such as amount 100 comes back as 100.0. toJavaOnlyMap then converts that
     * map for the applier. Invalid JSON or a null parse result returns without touching the view.
     */
    fun applyJson(jsonString: String) {
        val map = try {
            Gson().fromJson(jsonString, HashMap::class.java) as HashMap<String, Any?>?
        } catch (e: JsonParseException) {
            null
        } ?: return
        val rnParam = toJavaOnlyMap(map)
        delegate.applyLook(selveRelView, rnParam)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.plugin_selverel_activity_forbiddenzone_forbiddenzone)
        selveRelView = MakeupFrameView(this)
        val lp = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // requireViewById throws if the layout has no view with this id, so the frame view is
        // always attached to a real container.
        val root: LinearLayout = requireViewById(R.id.plugin_selverel_fl_second)
        root.addView(selveRelView, lp)
        // The applier must be created before applyJson runs below, because delegate is lateinit
        // and reading it earlier throws.
        delegate = MakeupLookApplier(selveRelView)

        requireViewById<Button>(R.id.plugin_selverel_btn_first).setOnClickListener {
            showJsonDialog()
        }
        // Start rendering, then apply the default look.
        selveRelView.render()
        applyJson(defaultJson)
    }

    /**
     * Each lifecycle callback calls the superclass first and then passes the matching host event
     * to the view.
     */
    override fun onDestroy() {
        super.onDestroy()
        selveRelView.onHostDestroy()
    }

    override fun onPause() {
        super.onPause()

        // Should call onHostPause()
        selveRelView.onHostPause()
    }

    override fun onResume() {
        super.onResume()

        // Should call onHostResume()
        selveRelView.onHostResume()
    }
}
