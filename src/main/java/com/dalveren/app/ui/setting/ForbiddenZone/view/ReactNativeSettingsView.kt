/*
 * A scroll view that inflates a React Native settings layout into itself and offers typed
 * accessors for the server text field, the set-server button and the use-localhost cell. Each
 * accessor looks the child up by id with requireViewById on every call, and that throws rather
 * than returning null if the id is absent.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatButton
import com.rengwuxian.materialedittext.MaterialEditText
import com.dalveren.app.ui.setting.cell.SettingCell
import com.dalveren.app.ui.setting.cell.SettingTwoLineItemView_
import com.dalveren.co.R

/**
 * JvmOverloads generates the one-, two- and three-argument constructors that Android uses when
 * inflating from XML.
 */
class ReactNativeSettingsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): ScrollView(context, attrs, defStyleAttr) {

  init {
    // Inflates into this ScrollView. The id lookups below only resolve after this has run.
    inflate(context, R.layout.layout_more_react_native_settings_activity, this)
  }

  fun getEditRNServerText(): String {
    return requireViewById<MaterialEditText>(R.id.rnServerEdit).text.toString()
  }

  fun setBtnSetServerClickListener(listener: View.OnClickListener?) {
    requireViewById<AppCompatButton>(R.id.btnSetServer).setOnClickListener(listener)
  }

  fun setEditRNServerText(text: CharSequence) {
    requireViewById<MaterialEditText>(R.id.rnServerEdit).setText(text)
  }

  fun setUseLocalhostChecked(value: Boolean) {
    // The cell is looked up as SettingTwoLineItemView_ and held as a SettingCell, so setChecked is
    // called through that type.
    val rn: SettingCell = requireViewById<SettingTwoLineItemView_>(R.id.useLocalhost)
    rn.setChecked(value)
  }

  fun setUseLocalhostClickListener(listener: OnClickListener?) {
    val rn = requireViewById<SettingTwoLineItemView_>(R.id.useLocalhost)
    rn.setOnClickListener(listener)
  }
}
