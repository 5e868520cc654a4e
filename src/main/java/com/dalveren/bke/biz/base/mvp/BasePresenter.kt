/*
 * Presenter base that holds a view, a context, and models cached by class name. attach sets the
 * view, onCreate sets the context, and detach destroys every cached model and clears all three.
 */
package com.dalveren.bke.biz.base.mvp

import android.content.Context
import androidx.collection.ArrayMap

abstract class BasePresenter<V> {

    @JvmField
    var mModelMap: ArrayMap<String, BaseModel>? = null
    @JvmField
    var mContext: Context? = null
    @JvmField
    var mView: V? = null

    constructor() {
        mModelMap = ArrayMap()
    }

    private fun cleanAllModel() {
        val iterator: Iterator<String>? = mModelMap?.keys?.iterator()
        if (iterator != null) {
            while (iterator.hasNext()) {
                val model = mModelMap?.get(iterator.next()) as BaseModel
                model.onDestroy()
            }
        }
        mModelMap?.clear()
        mModelMap = null
    }

    fun attach(view: V) {
        mView = view
    }

    fun detach() {
        cleanAllModel()
        mView = null
        mContext = null
    }

    fun getContext(): Context? = mContext

    @Throws(IllegalAccessException::class, InstantiationException::class)
    fun <M : BaseModel> getModel(modelClass: Class<M>): M {
        // Models are created lazily through a public no-argument constructor, given the current
        // context, then cached. After detach the map is null, so each call builds a fresh model
        // that is not cached.
        var m: BaseModel? = mModelMap?.get(modelClass.name)
        if (m == null) {
            m = modelClass.newInstance()
            m!!.onCreate(getContext())
            mModelMap?.put(modelClass.name, m)
        }
        return m as M
    }

    fun getView(): V? = mView

    fun onCreate(context: Context?) {
        mContext = context
    }
}
