package com.dalveren.app.network.processors.login

data class CheckTokenSuccessData(
        var userId: Int,
        var token: String?,
        var needUpdateToken: Boolean
)
