/*
 * Parses cart-count responses from the extended core server and passes them to a notifier that
 * updates the cart counter and signals web content. parseResponse decodes the bytes into the
 * protocol message and pairs it with its request id. For a non-null response, handleResponse hands
 * it to the notifier taken from the application component. The notifier stores the unboxed unique
 * cart item count and then fires a CartCountUpdate app event.
 */
package com.dalveren.app.network.processors.extended

import android.util.Pair
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.viewmodel.MeCounter
import com.dalveren.app.domain.data.DataMapper
import com.dalveren.app.network.NetworkRegister
import com.dalveren.app.web.WebRegister
import com.dalveren.protocol.action.CommandExt
import com.dalveren.protocol.action.ResponseCartCount
import com.dalveren.protocol.action.ServerID
import java.io.IOException

class CartCountProcessor : ExtendedProcessor<ResponseCartCount> {
    override fun getServerId(): Int = ServerID.CORE_SERVER_EXT.value

    override fun getCommandId(): Int = CommandExt.CMD_CART_GET_COUNT.value

    @Throws(IOException::class)
    override fun parseResponse(data: ByteArray?): Pair<String, ResponseCartCount> {
        val response: ResponseCartCount =
            NetworkRegister.protoMessageParser
                .parseFrom(data, 0, data?.size ?: 0, ResponseCartCount::class.java)
        return Pair<String, ResponseCartCount>(response.requestid, response)
    }

    override fun handleResponse(requestId: String?, response: ResponseCartCount?) {
        // A null response is ignored, so the counter keeps its previous value.
        response?.let {
            ShopeeApplication.get().component.cartGetCountProcessor().updateCartCount(it)
        }
    }

    class CartCountNotifier constructor(private val meCounter: MeCounter) {

        fun updateCartCount(response: ResponseCartCount) {
            meCounter.setCartCount(
                    DataMapper.unboxInt(response.unique_cart_item_count))
            // Fired with an empty payload, and only after the counter has been set.
            WebRegister.notifyRNAppEvent("CartCountUpdate", "")
        }
    }
}
