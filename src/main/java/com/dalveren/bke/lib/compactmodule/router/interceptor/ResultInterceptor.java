package com.dalveren.bke.lib.compactmodule.router.interceptor;

import android.content.Intent;

import com.dalveren.bke.lib.compactmodule.router.chain.Chain;
import com.dalveren.bke.lib.compactmodule.router.core.Request;
import com.dalveren.bke.lib.compactmodule.router.core.Response;

/**
 * The last step of a route that no interceptor took: the answer is an Intent carrying the
 * request's Uri and extras, which LiteRouter pushes to the request's path.
 */
public class ResultInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) {
        Request request = chain.getRequest();
        Intent intent = new Intent();
        if (request.getUri() != null) {
            intent.setData(request.getUri());
        }
        if (request.getExtras() != null) {
            intent.putExtras(request.getExtras());
        }
        Response response = Response.assemble(200, "success");
        response.setResult(intent);
        return response;
    }
}
