/*
 * Pairs an order's info with an optional maximum coin count, which is null when none is given.
 */
package com.dalveren.sz.sellersupport.chat.data.entity

data class OrderInfoWithCoinEntity(
    val orderInfoEntity: OrderInfoEntity,
    val maxCoins: Int?
)
