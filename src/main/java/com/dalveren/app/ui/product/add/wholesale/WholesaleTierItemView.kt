/*
 * Shows one wholesale price tier as a row with start and end number fields, an amount field and a
 * remove button. The constructor inflates the row and attaches its listeners once. bindData then
 * points the row at a WholesaleTierModel, and from then on edits are written straight into that
 * model. Focus changes on the end field and clicks on remove go to the presenter given through
 * setPresenter.
 */
package com.dalveren.app.ui.product.add.wholesale

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.dalveren.app.helper.PermissionUtils
import com.dalveren.co.R
import java.util.HashMap

class WholesaleTierItemView : LinearLayout {
    private var presenter: WholesaleHelper? = null
    private var model: WholesaleTierModel? = null

    /**
     * Created lazily by findChildView, and maps view ids to the views found under this row.
     */
    private var viewCache: HashMap<Int, View?>? = null

    // Looks up child views once and caches them by id
    fun findChildView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A null result is stored too, but get returns null either way, so an id with no view is
        // searched again on every call.
        var view = viewCache?.get(viewId)
        if (view == null) {
            view = findViewById(viewId)
            viewCache?.put(viewId, view)
        }
        return view
    }

    /**
     * Passes null attributes and style 0 to the three-argument constructor, which does all of the
     * setup.
     */
    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        View.inflate(context, R.layout.wholesale_item_view, this)
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        orientation = HORIZONTAL
        setPadding(
            0,
            resources.getDimension(R.dimen.spacing_small).toInt(),
            0,
            resources.getDimension(R.dimen.spacing_small).toInt()
        )
        // Listeners are attached before any model is bound. Until bindData runs, the watchers see
        // a null model and change nothing.
        setupListeners()
    }

    private fun setupListeners() {
        PermissionUtils.setupCurrencyInput(findChildView(R.id.PriceCurrencyEditText) as EditText)

        (findChildView(R.id.MinEditText) as EditText).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Writes through the model field as it is at the moment of the edit, so after a
                // rebind the edits go to the new model.
                model?.startNumber = s?.toString() ?: ""
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        (findChildView(R.id.MaxEditText) as EditText).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                model?.endNumber = s?.toString() ?: ""
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        (findChildView(R.id.PriceCurrencyEditText) as EditText).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                model?.amount = s?.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        (findChildView(R.id.MaxEditText) as EditText).setOnFocusChangeListener { view, hasFocus ->
            presenter?.onMaxFocusChanged(model, view, hasFocus)
        }

        (findChildView(R.id.MinEditText) as EditText).onFocusChangeListener =
            InputFormatHelper.createFocusListener()

    }

    /**
     * The model is assigned before the fields are filled, so the setText calls below fire the
     * watchers and write each shown value back into the same model. A null amount, for example,
     * comes back as an empty string.
     */
    fun bindData(_data: WholesaleTierModel) {
        model = _data

        val minView = findChildView(R.id.MinEditText) as EditText
        minView.isEnabled = _data.isMinEditable()
        minView.setText(_data.startNumber)

        val maxViewChild = findChildView(R.id.MaxEditText)
        val maxView = maxViewChild as EditText
        maxView.isEnabled = _data.isMaxEditable()
        maxView.setText(_data.endNumber)

        val priceView = findChildView(R.id.PriceCurrencyEditText)
        val pView = priceView as EditText
        pView.isEnabled = _data.isMaxEditable()
        val minprice = _data.minPrice().toString()
        // While the price field is empty, its hint shows the model's minPrice as text.
        pView.hint = minprice
        pView.setText(_data.amount)

        val removeButton = findChildView(R.id.RemoveButton) as ImageView
        // Replaces any earlier click listener. It reads model only when clicked, so the presenter
        // gets the model bound at click time together with this row.
        removeButton.setOnClickListener {
            presenter?.onDeleteClicked(model, this@WholesaleTierItemView)
        }
    }

    /**
     * Gives callers outside the row the cached start field.
     */
    fun getMinView(): EditText {
        return findChildView(R.id.MinEditText) as EditText
    }

    fun setPresenter(presenter: WholesaleHelper) {
        this.presenter = presenter
    }
}
