/*
 * Builds a single-line text input as a ConstraintLayout with optional trailing controls: a forgot
 * link with a divider, a password eye toggle and a clear button. The constructor reads every
 * styled attribute into fields, then initViews builds the children in a fixed order so each one
 * can constrain itself to views that already exist. Edits and focus changes on the inner EditText
 * drive clear-button visibility and validation. Validation runs the registered Validator list and
 * passes the result to setError, which swaps the underline color and height and shows or hides the
 * error text.
 */
package com.dalveren.design.edittext

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.text.method.SingleLineTransformationMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.dalveren.design.common.DimenRes
import com.dalveren.design.common.IdRes
import com.dalveren.design.common.StyleableAttrs
import com.dalveren.design.util.TypefaceUtils

/**
 * The container swallows click and focus listeners and forwards them from the inner EditText. All
 * styling is fixed when the children are built, because the fields are read only during
 * construction.
 */
class CustomRobotoEditText
@JvmOverloads
constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0,
) : ConstraintLayout(context, attributeSet, defStyle) {
    // Fallback colors used when the matching XML attribute is absent.
    companion object {
        private val DEFAULT_HINT_COLOR =
            Color.parseColor("#42000000") // Black 26%
        private val DEFAULT_TEXT_COLOR =
            Color.parseColor("#DE000000") // Black 87%
        private val DEFAULT_FORGOT_COLOR_STATE =
            ColorStateList.valueOf(0xFF508BE3.toInt())
        private val DEFAULT_UNDERLINE_COLOR =
            Color.parseColor("#42000000") // Black 26%
        private val DEFAULT_ERROR_UNDERLINE_COLOR =
            Color.parseColor(
                "#EE2C4A",
            ) // Red
        private val DEFAULT_ERROR_TEXT_COLOR =
            Color.parseColor(
                "#EE2C4A",
            ) // Red
        private val DEFAULT_DIVIDER_COLOR =
            Color.parseColor("#33000000") // Black 20%
    }

    // Hidden until setError receives a non-empty message.
    private var errorText: TextView? = null
    // When true, every edit runs validate(). When false, every edit clears any shown error through
    // setError(null).
    var autoValidate = false
    // When true, validate() runs each time the inner EditText loses focus.
    var validateOnFocusLost = false
    // Stays null when the view is created without an attribute set, because initViews runs only in
    // that case.
    var editText: EditText? = null
    private var underlineView: View? = null
    private var dividerView: View? = null
    private var clearButton: ImageView? = null
    private var eyeButton: ImageView? = null
    private var forgotView: TextView? = null
    // Invoked only by clicks on the inner EditText, not by clicks on the container (see
    // setOnClickListener).
    private var clickListener: OnClickListener? = null
    private var clearClickListener: OnClickListener? = null
    private var focusChangeListener: OnFocusChangeListener? = null
    private var eyeClickListener: OnEyeClickListener? = null
    // One set reused by every init step. Each step adds its view, re-clones the layout so the new
    // child has an entry, connects it, then applies.
    private val constraintSet: ConstraintSet = ConstraintSet()
    private var hint = ""
    // A value of -1 means no font was given, and initEditText falls back to a sans-serif typeface
    // chosen by fontFamily and fontStyle.
    private var fontResId = -1
    private var forgotText = ""
    // Checked in insertion order, and validate() stops at the first failure.
    private val validators: MutableList<Validator> = ArrayList()

    private var underlineHeight: Int = 0
    private var errorUnderlineHeight: Int = 0
    private var underlineColor: Int = 0
    private var errorUnderlineColor: Int = 0
    private var errorTextSize: Float = 0f
    private var errorTextColor: Int = 0
    private var errorTopMargin: Float = 0f
    // The EditText height in pixels, converted to Int when its layout params are built.
    private var height: Float = 0f
    private var paddingStart: Float = 0f
    private var textSize: Float = 0f
    private var textColor: Int = 0
    private var inputType: Int = 0
    private var hintColor: Int = 0
    // Defaults to Int.MAX_VALUE, so the LengthFilter places no practical limit on length.
    private var maxLength: Int = 0
    private var textAlignment: Int = 0
    private var textDirection: Int = 0
    // A value of 0 means no start drawable is set on the EditText.
    private var startIconRes: Int = 0
    private var compoundDrawablePadding: Float = 0f
    private var fontStyle: Int = 0
    private var fontFamily: Int = 0
    private var clearIconRes: Int = 0
    private var eyeHideIconRes: Int = 0
    private var eyeShowIconRes: Int = 0
    private var iconHeight: Int = 0
    private var iconWidth: Int = 0
    private var iconMargin: Int = 0
    // Gates both the forgot TextView and the divider next to it.
    private var forgotVisible: Boolean = false
    private var dividerColor: Int = 0
    private var dividerWidth: Int = 0
    private var dividerMarginTop: Float = 0f
    private var forgotTextColor: ColorStateList? = null
    private var forgotTextSize: Float = 0f
    // Starts false to match the hide icon and the password transformation that the eye button
    // begins with.
    private var passwordVisible = false

    // Applies the error or normal underline color and thickness. Only setError calls this.
    private fun handleUnderlineColor(isError: Boolean) {
        val drawable =
            if (isError) {
                ColorDrawable(errorUnderlineColor)
            } else {
                ColorDrawable(underlineColor)
            }

        underlineView?.setBackground(drawable)
        // Changes the height in the existing layout params in place, so errorUnderlineHeight and
        // underlineHeight switch the line thickness without new params.
        underlineView
            ?.getLayoutParams()
            ?.apply {
                this.height =
                    if (isError) {
                        errorUnderlineHeight
                    } else {
                        underlineHeight
                    }
            }
    }

    // Receives the new visibility after each eye toggle, with true meaning the text is shown in
    // plain form.
    fun interface OnEyeClickListener {
        fun onPasswordVisibilityChanged(isVisible: Boolean)
    }

    // Flips the shared passwordVisible field and the EditText transformation, then notifies
    // eyeClickListener.
    private inner class EyeToggleClickListener(
        private val eyeButton: ImageView,
        private val robotoEditText: CustomRobotoEditText,
        private val layoutParams: LayoutParams,
    ) : OnClickListener {
        override fun onClick(p0: View?) {
            // Visible to hidden: the hide icon goes back and the password transformation masks the
            // text again.
            if (passwordVisible) {
                eyeButton.setImageResource(eyeHideIconRes)
                editText?.apply {
                    transformationMethod = PasswordTransformationMethod.getInstance()
                    // lastIndex + 1 equals the text length, so the cursor lands after the last
                    // character. For "abc", lastIndex 2 gives selection 3.
                    setSelection(editableText.lastIndex + 1)
                }
                passwordVisible = false
            } else {
                eyeButton.setImageResource(eyeShowIconRes)
                editText?.apply {
                    // The single-line transformation shows the plain characters while keeping the
                    // field on one line.
                    transformationMethod = SingleLineTransformationMethod.getInstance()
                    setSelection(editableText.lastIndex + 1)
                }
                passwordVisible = true
            }
            // Fires after the state flip, so it receives the new value.
            eyeClickListener?.onPasswordVisibilityChanged(passwordVisible)
        }
    }

    // Styled attributes are read only when an attribute set exists, and child views are built only
    // in that same branch.
    init {
        if (attributeSet != null) {
            // The TypedArray is recycled right after the also block, so all reads must stay inside
            // it.
            context
                .obtainStyledAttributes(
                    attributeSet,
                    StyleableAttrs.CustomRobotoEditText,
                    0,
                    0,
                ).also { typedArray ->
                    underlineHeight =
                        typedArray.getDimensionPixelSize(
                            StyleableAttrs.underlineHeight,
                            resources.getDimensionPixelSize(DimenRes.underlineHeight),
                        )
                    errorUnderlineHeight =
                        typedArray.getDimensionPixelSize(
                            StyleableAttrs.errorUnderlineHeight,
                            resources.getDimensionPixelSize(DimenRes.errorUnderlineHeight),
                        )
                    underlineColor = typedArray.getColor(StyleableAttrs.underlineColor, DEFAULT_UNDERLINE_COLOR)
                    errorUnderlineColor =
                        typedArray.getColor(StyleableAttrs.errorUnderlineColor, DEFAULT_ERROR_UNDERLINE_COLOR)
                    errorTextSize =
                        typedArray.getDimension(StyleableAttrs.errorTextSize, resources.getDimension(DimenRes.errorTextSize))

                    errorTopMargin =
                        (
                            typedArray.getDimension(
                                StyleableAttrs.errorTopMargin,
                                resources.getDimension(DimenRes.errorTopMargin),
                            )
                        )
                    errorTextColor =
                        typedArray.getColor(StyleableAttrs.errorTextColor, DEFAULT_ERROR_TEXT_COLOR)

                    textSize = typedArray.getDimension(StyleableAttrs.textSize, resources.getDimension(DimenRes.textSize))
                    textColor = typedArray.getColor(StyleableAttrs.textColor, DEFAULT_TEXT_COLOR)
                    startIconRes = typedArray.getResourceId(StyleableAttrs.startIcon, 0)
                    compoundDrawablePadding =
                        typedArray.getDimension(StyleableAttrs.drawablePadding, resources.getDimension(DimenRes.drawablePadding))
                    hint = typedArray.getString(StyleableAttrs.hint) ?: ""
                    hintColor = typedArray.getColor(StyleableAttrs.hintColor, DEFAULT_HINT_COLOR)
                    inputType = typedArray.getInt(StyleableAttrs.inputType, InputType.TYPE_CLASS_TEXT)
                    height = typedArray.getDimension(StyleableAttrs.height, resources.getDimension(DimenRes.height))
                    paddingStart =
                        (typedArray.getDimension(StyleableAttrs.paddingStart, resources.getDimension(DimenRes.paddingStart)))

                    // With no maxLength attribute the value stays Int.MAX_VALUE.
                    maxLength = typedArray.getInt(StyleableAttrs.maxLength, Int.MAX_VALUE)
                    // Below API 17 both fields stay 0, and initEditText skips applying them under
                    // the same check.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        textAlignment =
                            typedArray.getInt(
                                StyleableAttrs.textAlignment,
                                View.TEXT_ALIGNMENT_VIEW_START,
                            )

                        textDirection =
                            typedArray.getInt(
                                StyleableAttrs.textDirection,
                                View.TEXT_DIRECTION_LOCALE,
                            )
                    }

                    fontStyle =
                        typedArray.getInt(
                            StyleableAttrs.fontStyle,
                            Typeface.NORMAL,
                        )

                    fontFamily =
                        typedArray.getInt(
                            StyleableAttrs.fontFamily,
                            0,
                        )

                    // Read as a plain int, and -1 means not set.
                    fontResId =
                        typedArray.getInt(
                            StyleableAttrs.font,
                            -1,
                        )

                    clearIconRes =
                        typedArray.getResourceId(
                            StyleableAttrs.clearIcon,
                            0,
                        )

                    eyeHideIconRes =
                        typedArray.getResourceId(
                            StyleableAttrs.eyeHideIcon,
                            0,
                        )

                    eyeShowIconRes =
                        typedArray.getResourceId(
                            StyleableAttrs.eyeShowIcon,
                            0,
                        )

                    // WRAP_CONTENT is the fallback, so icons take their drawable size unless a
                    // size is given. The same width and height serve both the eye and clear
                    // buttons.
                    iconHeight =
                        typedArray.getDimensionPixelSize(StyleableAttrs.iconHeight, LayoutParams.WRAP_CONTENT)

                    iconWidth =
                        typedArray.getDimensionPixelSize(StyleableAttrs.iconWidth, LayoutParams.WRAP_CONTENT)

                    iconMargin = typedArray.getDimensionPixelSize(StyleableAttrs.iconMargin, 0)

                    forgotVisible =
                        typedArray.getBoolean(StyleableAttrs.showForgot, false)

                    dividerColor = typedArray.getColor(StyleableAttrs.dividerColor, DEFAULT_DIVIDER_COLOR)

                    dividerWidth =
                        typedArray.getDimensionPixelSize(
                            StyleableAttrs.dividerWidth,
                            resources.getDimensionPixelSize(DimenRes.dividerWidth),
                        )

                    dividerMarginTop =
                        typedArray.getDimension(StyleableAttrs.dividerMarginTop, resources.getDimension(DimenRes.dividerMarginTop))

                    val dividerMarginHorizontal =
                        typedArray.getDimension(StyleableAttrs.dividerMarginHorizontal, 0f)

                    // Used only when forgotVisible is true.
                    forgotText =
                        typedArray.getString(StyleableAttrs.forgotText) ?: "Forgot?"

                    forgotTextColor =
                        typedArray.getColorStateList(StyleableAttrs.forgotTextColor) ?: DEFAULT_FORGOT_COLOR_STATE

                    forgotTextSize =
                        typedArray.getDimension(StyleableAttrs.forgotTextSize, resources.getDimension(DimenRes.forgotTextSize))
                }.recycle()
            // Building the views after the fields are filled lets every child use the resolved
            // values.
            initViews()
        }
    }

    // Creates the input and ends its row at the nearest trailing control, so initOptionalViews
    // must already have run.
    private fun initEditText() {
        editText =
            EditText(context).apply {
                // A width of 0 means match constraints, so the EditText stretches between the
                // parent start and whatever its END connects to below.
                val layoutParams =
                    LayoutParams(
                        0,
                        this@CustomRobotoEditText.height.toInt(),
                    )

                id = IdRes.editText
                hint = this@CustomRobotoEditText.hint
                inputType = this@CustomRobotoEditText.inputType
                setLayoutParams(layoutParams)
                // Removes the platform background, so underlineView alone draws the line under the
                // text.
                background = null
                // Only start padding is applied. Top, end and bottom padding are zero.
                setPadding(this@CustomRobotoEditText.paddingStart.toInt(), 0, 0, 0)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, this@CustomRobotoEditText.textSize)
                setTextColor(textColor)
                // startIconRes 0 leaves the start slot empty. The other three slots are always
                // empty.
                setCompoundDrawablesWithIntrinsicBounds(startIconRes, 0, 0, 0)
                compoundDrawablePadding = this@CustomRobotoEditText.compoundDrawablePadding.toInt()
                // Replaces any existing filters with only the length filter.
                filters = arrayOf(InputFilter.LengthFilter(maxLength))

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    this.textAlignment = this@CustomRobotoEditText.textAlignment
                    textDirection = this@CustomRobotoEditText.textDirection
                }

                setHintTextColor(hintColor)
                // An explicit font id takes priority, and fontFamily and fontStyle apply only when
                // fontResId is -1.
                typeface =
                    if (fontResId != -1) {
                        TypefaceUtils.getCachedTypeface(fontResId)
                    } else {
                        TypefaceUtils.getSansSerifTypeface(fontFamily, fontStyle)
                    }
            }
        editText?.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    // The error state is recomputed or cleared on every change, so a stale message
                    // never outlives an edit.
                    if (autoValidate) {
                        validate()
                    } else {
                        setError(null)
                    }
                    // The clear button appears only when text is non-empty and the field has
                    // focus. Clearing the text therefore hides it through this same path.
                    editable?.let {
                        if (it.isNotEmpty() && editText?.isFocused == true) {
                            clearButton?.visibility = View.VISIBLE
                        } else {
                            clearButton?.visibility = View.GONE
                        }
                    }
                }

                override fun beforeTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int,
                ) {
                }

                override fun onTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int,
                ) {
                }
            },
        )
        // Mirrors the watcher rule for the clear button, optionally validates on blur, and then
        // forwards the event.
        editText?.onFocusChangeListener =
            OnFocusChangeListener { v: View?, hasFocus: Boolean ->
                if (!hasFocus && validateOnFocusLost) {
                    validate()
                }
                editText?.text?.let {
                    if (it.isNotEmpty() && hasFocus) {
                        clearButton?.visibility = View.VISIBLE
                    } else {
                        clearButton?.visibility = View.GONE
                    }
                }
                // The caller's listener receives the container, not the inner EditText, as the
                // view.
                focusChangeListener?.onFocusChange(this@CustomRobotoEditText, hasFocus)
            }
        // This forwards to the listener stored by the overridden setOnClickListener, passing the
        // EditText as the view.
        editText?.setOnClickListener {
            clickListener?.onClick(it)
        }
        addView(editText)
        // The clone picks up the constraints already applied to the optional views, so the next
        // applyTo keeps them.
        constraintSet.clone(this)
        editText?.let {
            // Priority is clear, then eye, then divider, then parent. The first existing control
            // sits immediately after the text, with iconMargin as the gap.
            when {
                clearButton != null ->
                    constraintSet.connect(
                        it.id,
                        ConstraintSet.END,
                        clearButton?.id ?: ConstraintSet.PARENT_ID,
                        ConstraintSet.START,
                        iconMargin,
                    )
                eyeButton != null ->
                    constraintSet.connect(
                        it.id,
                        ConstraintSet.END,
                        eyeButton?.id ?: ConstraintSet.PARENT_ID,
                        ConstraintSet.START,
                        iconMargin,
                    )
                dividerView != null ->
                    constraintSet.connect(
                        it.id,
                        ConstraintSet.END,
                        dividerView?.id ?: ConstraintSet.PARENT_ID,
                        ConstraintSet.START,
                        iconMargin,
                    )
                else ->
                    constraintSet.connect(
                        it.id,
                        ConstraintSet.END,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.END,
                    )
            }

            // The bottom edge is connected later in initUnderline, which pins the text above the
            // underline.
            constraintSet.connect(
                it.id,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP,
            )
            constraintSet.connect(
                it.id,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START,
            )
        }
        // Applying here writes the new connections onto the current children.
        constraintSet.applyTo(this)
    }

    // Builds trailing controls from right to left: forgot, then divider, then eye, then clear.
    // Each new control attaches to the closest one already present.
    private fun initOptionalViews() {
        // The forgot link and the divider are created together, and both are skipped unless
        // showForgot is set.
        if (forgotVisible) {
            forgotView =
                TextView(context).apply {
                    val layoutParams =
                        LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT,
                        )

                    text = forgotText
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, forgotTextSize)
                    id = IdRes.forgotText
                    setLayoutParams(layoutParams)
                    gravity = Gravity.CENTER
                    setTextColor(forgotTextColor)
                    // Passes Typeface.NORMAL as the key to the cached typeface lookup, the same
                    // call the error text uses.
                    typeface = TypefaceUtils.getCachedTypeface(Typeface.NORMAL)
                }
            addView(forgotView)
            // Cloning again after addView registers the forgot view in the set before it is
            // connected.
            constraintSet.clone(this)
            forgotView?.let {
                // The forgot link is pinned to the top-right corner. Its bottom edge is connected
                // in initUnderline.
                constraintSet.connect(
                    it.id,
                    ConstraintSet.END,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.END,
                )
                constraintSet.connect(
                    it.id,
                    ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP,
                )
            }
            constraintSet.applyTo(this)

            dividerView =
                View(context).apply {
                    // A height of 0 lets the top and bottom constraints set the height. The
                    // divider spans from dividerMarginTop below the top down to dividerMarginTop
                    // above the underline.
                    val layoutParams =
                        LayoutParams(
                            dividerWidth,
                            0,
                        )
                    id = IdRes.divider
                    background = ColorDrawable(dividerColor)
                    setLayoutParams(layoutParams)
                }
            addView(dividerView)
            constraintSet.clone(this)
            dividerView?.let {
                // The divider always has forgotView to its right here, because both are created
                // under the same flag.
                forgotView?.let { fv ->
                    constraintSet.connect(
                        it.id,
                        ConstraintSet.END,
                        fv.id,
                        ConstraintSet.START,
                        iconMargin,
                    )
                }
                constraintSet.connect(
                    it.id,
                    ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP,
                    dividerMarginTop.toInt(),
                )
            }
            constraintSet.applyTo(this)
        }
        // The eye button exists only when both icons are set. A missing one leaves no eye toggle.
        if (eyeHideIconRes != 0 && eyeShowIconRes != 0) {
            val layoutParams =
                LayoutParams(
                    iconWidth,
                    iconHeight,
                )
            eyeButton =
                ImageView(context).apply {
                    setImageResource(eyeHideIconRes)
                    setBackgroundResource(getRippleBackgroundResourceId())
                    id = IdRes.eyeButton
                    setLayoutParams(layoutParams)
                    setOnClickListener(EyeToggleClickListener(this, this@CustomRobotoEditText, layoutParams))
                }
            addView(eyeButton)
            constraintSet.clone(this)
            eyeButton?.let {
                // Without a divider, the eye button becomes the rightmost control at the parent
                // end.
                dividerView?.let { dv ->
                    constraintSet.connect(
                        it.id,
                        ConstraintSet.END,
                        dv.id,
                        ConstraintSet.START,
                        iconMargin,
                    )
                } ?: run {
                    constraintSet.connect(
                        it.id,
                        ConstraintSet.END,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.END,
                    )
                }
                constraintSet.connect(
                    it.id,
                    ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP,
                )
            }
            constraintSet.applyTo(this)
        }

        // The clear button is built last, so it can sit left of the eye button or divider when
        // those exist.
        if (clearIconRes != 0) {
            val layoutParams =
                LayoutParams(
                    iconWidth,
                    iconHeight,
                )
            clearButton =
                ImageView(context).apply {
                    id = IdRes.clearButton
                    setImageResource(clearIconRes)
                    setBackgroundResource(getRippleBackgroundResourceId())
                    setLayoutParams(layoutParams)
                    // Starts hidden. The text watcher and focus listener show it only when the
                    // field is focused and non-empty.
                    visibility = View.GONE
                    setOnClickListener {
                        // Setting empty text triggers afterTextChanged, which hides this button
                        // and revalidates or clears the error before the caller is notified.
                        editText?.setText("", TextView.BufferType.EDITABLE)
                        clearClickListener?.onClick(it)
                    }
                }
            addView(clearButton)
            constraintSet.clone(this)
            clearButton?.let {
                // The fallback order is eye button, then divider, then the parent end.
                eyeButton?.let { ev ->
                    constraintSet.connect(
                        it.id,
                        ConstraintSet.END,
                        ev.id,
                        ConstraintSet.START,
                        iconMargin,
                    )
                } ?: run {
                    dividerView?.let { dv ->
                        constraintSet.connect(
                            it.id,
                            ConstraintSet.END,
                            dv.id,
                            ConstraintSet.START,
                            iconMargin,
                        )
                    } ?: run {
                        constraintSet.connect(
                            it.id,
                            ConstraintSet.END,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.END,
                        )
                    }
                }
                constraintSet.connect(
                    it.id,
                    ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP,
                )
            }
            constraintSet.applyTo(this)
        }
    }

    // Runs last because it ties the bottom of every existing view to the underline top. Views
    // created after it would stay unconstrained at the bottom.
    private fun initUnderline() {
        underlineView =
            View(context).apply {
                // A width of 0 with start and end tied to the parent makes the underline span the
                // full width.
                val layoutParams =
                    LayoutParams(
                        0,
                        underlineHeight,
                    )

                id = IdRes.underline
                background = ColorDrawable(underlineColor)
                setLayoutParams(layoutParams)
            }
        addView(underlineView)
        constraintSet.clone(this)
        underlineView?.let {
            constraintSet.connect(
                it.id,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END,
            )
            constraintSet.connect(
                it.id,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START,
            )
            // The underline top and the EditText bottom are tied to each other, forming a two-way
            // link that stacks the text directly above the line.
            editText?.let { edit ->
                constraintSet.connect(
                    it.id,
                    ConstraintSet.TOP,
                    edit.id,
                    ConstraintSet.BOTTOM,
                )
            }

            editText?.let { edit ->
                constraintSet.connect(
                    edit.id,
                    ConstraintSet.BOTTOM,
                    it.id,
                    ConstraintSet.TOP,
                )
            }

            // Icons and the forgot link get only a top-to-parent and bottom-to-underline pair,
            // which centers them vertically in the text row.
            clearButton?.let { clear ->
                constraintSet.connect(
                    clear.id,
                    ConstraintSet.BOTTOM,
                    it.id,
                    ConstraintSet.TOP,
                )
            }

            eyeButton?.let { eye ->
                constraintSet.connect(
                    eye.id,
                    ConstraintSet.BOTTOM,
                    it.id,
                    ConstraintSet.TOP,
                )
            }

            // Applies the same dividerMarginTop gap as the divider's top, so the divider is inset
            // equally at both ends.
            dividerView?.let { divider ->
                constraintSet.connect(
                    divider.id,
                    ConstraintSet.BOTTOM,
                    it.id,
                    ConstraintSet.TOP,
                    dividerMarginTop.toInt(),
                )
            }

            forgotView?.let { forgot ->
                constraintSet.connect(
                    forgot.id,
                    ConstraintSet.BOTTOM,
                    it.id,
                    ConstraintSet.TOP,
                )
            }
        }
        constraintSet.applyTo(this)

        // The error label sits under the underline, offset by errorTopMargin, and stays hidden
        // until setError shows a message.
        errorText =
            TextView(context).apply {
                val layoutParams =
                    LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT,
                    )
                // The margin is set on the params before they are attached, and clone later reads
                // it back as the constraint margin.
                layoutParams.topMargin = this@CustomRobotoEditText.errorTopMargin.toInt()

                id = IdRes.errorText
                setTextSize(TypedValue.COMPLEX_UNIT_PX, errorTextSize)
                setLayoutParams(layoutParams)
                setTextColor(errorTextColor)
                visibility = View.GONE
                typeface = TypefaceUtils.getCachedTypeface(Typeface.NORMAL)
            }
        addView(errorText)
        constraintSet.clone(this)
        errorText?.let {
            constraintSet.connect(
                it.id,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START,
            )

            underlineView?.let { underline ->
                constraintSet.connect(
                    it.id,
                    ConstraintSet.TOP,
                    underline.id,
                    ConstraintSet.BOTTOM,
                )
            }
        }
        constraintSet.applyTo(this)
    }

    // This order is required: optional controls first so the EditText can anchor to them, then the
    // underline, which needs every other view to exist.
    private fun initViews() {
        initOptionalViews()
        initEditText()
        initUnderline()
    }

    // Resolves the theme's selectable-item background: borderless on API 21 and above, the bounded
    // variant below.
    private fun getRippleBackgroundResourceId(): Int {
        var backgroundResource = 0
        try {
            val ignored = TypedValue()
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> {
                    context.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, ignored, true)
                }
                else -> {
                    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, ignored, true)
                }
            }
            // If the attribute did not resolve, the resource id remains 0.
            backgroundResource = ignored.resourceId
        } catch (e: Exception) {
            // no action needed
        }
        // Returns 0 on failure. setBackgroundResource(0) then leaves the button with no
        // background.
        return backgroundResource
    }

    // Does nothing when showForgot was false, because forgotView is then null.
    fun setForgotClickListener(clickListener: OnClickListener) {
        forgotView?.setOnClickListener(clickListener)
    }

    // Validators cannot be removed, and adding the same one twice makes it run twice.
    fun addValidator(validator: Validator) {
        validators.add(validator)
    }

    // The text is read from the EditText, and null becomes "". Each validator is asked in order
    // until one fails, that validator's message is shown, and the result is returned. With no
    // validators the result is true and any error is cleared.
    fun validate(): Boolean {
        val sequence = editText?.text?.toString().orEmpty()
        val isEmpty = sequence.isEmpty()
        var valid = true
        for (validator in validators) {
            // Example: with validators A and B, if A accepts "ab" and B rejects it, the loop sets
            // B's message, breaks, and returns false.
            if (valid && validator.isValid(sequence, isEmpty)) {
                valid = true
            } else {
                valid = false
                setError(validator.getErrorMessage())
                break
            }
        }
        // The error is cleared only when every validator passed.
        if (valid) {
            setError(null)
        }
        return valid
    }

    // A null or empty message clears the error. A validator with an empty message can therefore
    // fail without any visible error.
    fun setError(message: String?) {
        if (message.isNullOrEmpty()) {
            handleUnderlineColor(false)
            errorText?.visibility = View.GONE
        } else {
            handleUnderlineColor(true)
            errorText?.text = message
            // Only the error label visibility changes. The EditText's own error state is not used.
            errorText?.visibility = View.VISIBLE
        }
    }

    // Called after the clear button has already emptied the text.
    fun setOnClearButtonClickListener(clearClickListener: OnClickListener) {
        this.clearClickListener = clearClickListener
    }

    // Holds one listener at a time, and a new call replaces the previous one.
    fun setOnEyeButtonClickListener(eyeClickListener: OnEyeClickListener) {
        this.eyeClickListener = eyeClickListener
    }

    // Overridden to store the listener instead of attaching it to the container. Only clicks on
    // the inner EditText reach it.
    override fun setOnClickListener(l: OnClickListener?) {
        this.clickListener = l
    }

    // Stored rather than set on the container itself. The inner EditText's focus listener calls it
    // with this container as the view.
    override fun setOnFocusChangeListener(l: OnFocusChangeListener) {
        this.focusChangeListener = l
    }
}
