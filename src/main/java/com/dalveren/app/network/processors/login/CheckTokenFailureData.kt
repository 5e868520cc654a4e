package com.dalveren.app.network.processors.login

data class CheckTokenFailureData(
        val userId: Int,
        val errorCode: Int,
        val errorMessage: String?
)
