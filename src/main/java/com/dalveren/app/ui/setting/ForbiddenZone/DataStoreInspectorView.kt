/*
 * Builds a debug panel where the user picks a store name, a key and a value type from three
 * spinners, asks the presenter to read that value, and shows the returned text, which a long press
 * copies. Dependencies are injected in the constructor, so the hosting Context must be a Provider2
 * whose get2() yields a SettingComponent. initialize() attaches the presenter before filling the
 * spinners, because the store spinner is loaded from mPresenter at once. Each spinner's listener
 * writes its choice into a matching nullable field. loadKeys() and fetchValue() read those fields,
 * and the presenter answers through setKeyListToSpinner() and showResult().
 */
package com.dalveren.app.ui.setting.ForbiddenZone

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import com.dalveren.app.ui.setting.SettingComponent
import com.dalveren.app.util.PresenterScope
import com.dalveren.app.util.Provider2

open class DataStoreInspectorView(context: Context) :
    LinearLayout(context) {

    /**
     * Lists the store names supplied by the presenter, and its selection feeds datastoreName.
     */
    protected lateinit var datastoreNamepinner: Spinner

    protected lateinit var keySpinner: Spinner

    protected lateinit var typeSpinner: Spinner

    protected lateinit var searchButton: AppCompatButton

    protected lateinit var resultTextView: TextView

    /**
     * Set by SettingComponent.inject in init, so it is ready before initialize() uses it.
     */
    lateinit var mPresenter: DataStoreInspectorPresenter

    lateinit var mActivity: Activity

    lateinit var mScope: PresenterScope

    /**
     * Stays null until the store spinner first reports a selection, and loadKeys() does nothing
     * while it is null.
     */
    var datastoreName: String? = null
    var key: String? = null
    var type: String? = null

    /**
     * The casts throw ClassCastException if the Context is not a Provider2 or its component is not
     * a SettingComponent.
     */
    init {
        ((context as Provider2<*>).get2() as SettingComponent).inject(this)
    }

    private fun initDatastoreSpinner() {
        // A null result from the presenter gives an empty spinner rather than a failure.
        val keys = mPresenter.getMigrationKeys()
        val adapter =
            ArrayAdapter(context, android.R.layout.simple_spinner_item, keys ?: emptyArray())
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        datastoreNamepinner.adapter = adapter

        datastoreNamepinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Stores the displayed string of the chosen row: picking position 2 of
                    // ["a","b","c"] sets datastoreName to "c".
                    parent?.let {
                        datastoreName = it.getItemAtPosition(position).toString()
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
    }

    /**
     * Only the listener is set here, because the adapter arrives later from setKeyListToSpinner(),
     * so key stays null until keys have been loaded.
     */
    private fun initKeySpinner() {
        keySpinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    parent?.let {
                        key = it.getItemAtPosition(position).toString()
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
    }

    /**
     * Long-pressing the result copies its current text as plain text, and returning true consumes
     * the press.
     */
    private fun initResultCopy() {
        resultTextView.setOnLongClickListener(object : OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                val clipboard: ClipboardManager? =
                    context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText(
                    "DataStoreInspectorTool Result",
                    resultTextView.text
                )
                clipboard?.setPrimaryClip(clip)
                Toast.makeText(context, "Copied to clipboard", Toast.LENGTH_SHORT).show()
                return true
            }
        })
    }

    private fun initTypeSpinner() {
        // These labels are passed unchanged as the type argument of readValue(), so the presenter
        // must recognise these exact strings.
        val typeList = arrayOf("String", "Boolean","Int", "Long", "Float", "Double", "Bytes")
        val adapter =
            ArrayAdapter(context, android.R.layout.simple_spinner_item, typeList)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        typeSpinner.adapter = adapter

        typeSpinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    parent?.let {
                        type = it.getItemAtPosition(position).toString()
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
    }

    fun loadKeys() {
        datastoreName?.let { mPresenter.populateKeys(it) }
    }

    fun fetchValue() {
        // All three selections are required, and if any is missing no read is issued and a toast
        // asks the user to choose.
        if (datastoreName != null && key != null && type != null) {
            mPresenter.readValue(datastoreName!!, key!!, type!!)
        } else {
            Toast.makeText(context, "Please select all the item", Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * Call this once after construction; attach comes before initDatastoreSpinner because that
     * step queries the presenter.
     */
    fun initialize() {
        mPresenter.attach(this)
        initResultCopy()
        initDatastoreSpinner()
        initKeySpinner()
        initTypeSpinner()
    }

    fun showResult(result: String) {
        resultTextView.text = result
    }

    fun setKeyListToSpinner(keys: Array<String>) {
        // On an empty list the key spinner keeps its previous adapter and key keeps its last
        // value, and only a toast is shown.
        if (keys.isEmpty()) {
            Toast.makeText(context, "No key and data found", Toast.LENGTH_SHORT).show()
            return
        }
        val adapter =
            ArrayAdapter(context, android.R.layout.simple_spinner_item, keys ?: emptyArray())
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        keySpinner.adapter = adapter
    }
}
