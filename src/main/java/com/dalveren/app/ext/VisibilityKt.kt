package com.dalveren.app.ext

import android.view.View

/** The cells' form of [View.show]; a null view is left alone. */
fun show(view: View?) {
    view?.show()
}

/** The cells' form of [View.hide]; a null view is left alone. */
fun hide(view: View?) {
    view?.hide()
}
