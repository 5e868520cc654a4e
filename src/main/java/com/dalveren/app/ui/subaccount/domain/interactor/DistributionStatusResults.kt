package com.dalveren.app.ui.subaccount.domain.interactor

import com.dalveren.app.domain.interactor.base.BaseMultiResultInteractor
import com.dalveren.app.ui.subaccount.domain.interactor.base.ResultCode

/** Request of SubAccountStatusInteractor: the agent's new distribution status ("working", …). */
class SetDistributionStatusData(val distributionStatus: String) :
    BaseMultiResultInteractor.MultiRequest("SubAccountStatusInteractor", "SA_DISTRIBUTION_STATUS", 0, false)

/** Request of FetchSAStatusInteractor: the agent's distribution status as the server has it. */
class GetDistributionStatusInteractor :
    BaseMultiResultInteractor.MultiRequest("FetchSAStatusInteractor", "SA_DISTRIBUTION_STATUS", 0, false)

/** Result of setting the status: the status the server accepted, or a failure code. */
class CursorRequest @JvmOverloads constructor(val status: String? = null, code: Int = 0) : ResultCode(code)

/** Result of fetching the status: the stored or fetched status, or a failure code. */
class SAStatusResult @JvmOverloads constructor(val status: String? = null, code: Int = 0) : ResultCode(code)
