/*
 * Base activity that creates its presenter by reflection and attaches itself as the view before
 * super.onCreate. In onDestroy it detaches the presenter and drops it.
 */
package com.dalveren.bke.biz.base.mvp

import android.os.Bundle
import com.dalveren.bke.biz.base.BaseActivity
import java.lang.reflect.ParameterizedType

abstract class BaseMvpActivity<V, P : BasePresenter<V>> : BaseActivity() {

    @JvmField
    var mPresenter: P? = null

    /**
     * Throws before onCreate or after onDestroy, while the field is null.
     */
    fun getPresenter(): P = mPresenter ?: throw RuntimeException("Presenter is Null, You can't get it at this time!")

    private fun createPresenter(): P {
        // Reads the second type argument of the direct superclass. A subclass must therefore
        // extend this class directly, naming a concrete presenter class that has a public
        // no-argument constructor.
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<*>
        val mPresenter = type.newInstance() as BasePresenter<V>
        mPresenter.onCreate(this)
        return mPresenter as P
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        mPresenter = createPresenter()
        mPresenter?.attach(this as V)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        mPresenter?.detach()
        mPresenter = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }

}
