package com.dalveren.app.appuser;

import com.dalveren.app.domain.data.order.xfactory.OrderLogicProcessor;

/** The order rules of the user graph, as the order cards ask for them. */
public interface OrderLogicAPI {
    OrderLogicProcessor orderLogicProcessor();
}
