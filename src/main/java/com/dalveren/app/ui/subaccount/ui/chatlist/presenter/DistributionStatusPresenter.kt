package com.dalveren.app.ui.subaccount.ui.chatlist.presenter

import android.widget.Toast
import com.ixtefen.andriod.appkit.eventbus.EventHandler
import com.dalveren.app.ui.base.BasePresenter2
import com.dalveren.app.ui.subaccount.domain.interactor.CursorRequest
import com.dalveren.app.ui.subaccount.domain.interactor.FetchSAStatusInteractor
import com.dalveren.app.ui.subaccount.domain.interactor.GetDistributionStatusInteractor
import com.dalveren.app.ui.subaccount.domain.interactor.SAStatusResult
import com.dalveren.app.ui.subaccount.domain.interactor.SetDistributionStatusData
import com.dalveren.app.ui.subaccount.domain.interactor.SubAccountStatusInteractor
import com.dalveren.app.ui.subaccount.domain.interactor.base.LimitConfig
import com.dalveren.app.ui.subaccount.domain.interactor.base.ResultCode
import com.dalveren.app.ui.subaccount.ui.chatlist.SAChatListActivity
import com.dalveren.co.R

/**
 * Distribution Status Presenter
 *
 * Responsible for fetching, setting and reloading distribution status.
 *
 * Depends on [FetchSAStatusInteractor] and [SubAccountStatusInteractor].
 */
class DistributionStatusPresenter(
    private val getDistributionStatusInteractor: FetchSAStatusInteractor,
    private val setDistributionStatusInteractor: SubAccountStatusInteractor
) :
    BasePresenter2<SAChatListActivity>() {

    private val eventHandler = EventHandler.get(this)

    fun showResultError(result: ResultCode) {
        if (result.code == LimitConfig.instance.code) {
            Toast.makeText(view, R.string.sp_network_error, Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(view, R.string.sp_system_error, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroy() {
        eventHandler.unregister()
    }

    override fun onInit() {
        eventHandler.register()
    }

    override fun onStart() {
        super.onStart()
        eventHandler.unregisterUI()
    }

    override fun onStop() {
        super.onStop()
        eventHandler.registerUI()
    }

    fun fetchDistributionStatus() {
        getDistributionStatusInteractor.execute(GetDistributionStatusInteractor())
    }

    fun handleGetStatusResult(result: SAStatusResult) {
        val status = result.status
        if (status != null) {
            view.setAgentStatus(status)
        }
    }

    fun reloadDistributionStatus() {
        fetchDistributionStatus()
    }

    fun handleSetStatusResult(result: CursorRequest) {
        view.hideProgress()

        val status = result.status
        if (status != null) {
            view.setAgentStatus(status)
        }

        if (!result.isSuccess) {
            showResultError(result)
        }
    }

    fun setDistributionStatus(distributionStatus: String) {
        view.showProgress()
        setDistributionStatusInteractor.execute(SetDistributionStatusData(distributionStatus))
    }
}
