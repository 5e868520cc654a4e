/*
 * Handles the reply carrying a category list, which is parsed in one of two ways. parseResponse
 * reads the whole buffer and pairs the result with its request id for ResponseParser callers.
 * onResponse reads the first length bytes, completes the request and hands off to
 * SubCategoryHandler. The handler turns a non-zero error code into an error callback. Otherwise it
 * decides from the cached request whether to clear CategoryStore first, then saves each mapped
 * category and posts success.
 */
package com.dalveren.app.network.processors;

import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.CategoryStore;
import com.dalveren.app.database.orm.bean.DBCategory;
import com.dalveren.app.domain.data.DataMapper;
import com.dalveren.app.manager.TransientCache;
import com.dalveren.app.network.WireProvider;
import com.dalveren.app.network.compat.ResponseParser;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.app.network.request.SubCategoryRequest;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.protocol.action.ResponseCategoryList;
import com.dalveren.protocol.shop.Category;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GetSubCategoryProcessor extends BaseProcessor
        implements ResponseParser<ResponseCategoryList> {

    private SubCategoryHandler subCategoryProcessor() {
        return ShopeeApplication.getComponentHolder().getAppComponent().newGetSubCategoryProcessor();
    }

    @Override
    public Pair<String, ResponseCategoryList> parseResponse(byte[] buff) throws IOException {
        // Uses buff.length rather than a separate length, so the array must hold exactly one
        // encoded response with no trailing bytes.
        ResponseCategoryList res = WireProvider.WIRE.parseFrom(buff, 0, buff.length, ResponseCategoryList.class);
        return new Pair<>(res.requestid, res);
    }

    @Override
    public void onResponse(byte[] buff, int length) throws IOException {
        ResponseCategoryList response = WireProvider.WIRE.parseFrom(buff, 0, length, ResponseCategoryList.class);

        completeRequest(response.requestid);

        subCategoryProcessor().handleResponse(response);
    }

    @Override
    public void onRequestFailed(String errorMessage) {
        subCategoryProcessor().handleError();
    }

    @Override
    public int getCommandId() {
        return 219;
    }

    public static class SubCategoryHandler {
        private NetworkEventBus eventBus;
        private CategoryStore categoryStore;

        public SubCategoryHandler(NetworkEventBus eventBus, CategoryStore categoryStore) {
            this.eventBus = eventBus;
            this.categoryStore = categoryStore;
        }

        private boolean validate(ResponseCategoryList response) {
            if (response.errcode != 0) {
                eventBus.registerNetworkCallback("CMD_GET_SUBCATEGORY_ERROR", new EventBusEvent(response.errcode));
                return false;
            }

            return true;
        }

        public void handleResponse(ResponseCategoryList response) {
            if (!validate(response)) {
                return;
            }

            // The request is removed from TransientCache here and is consulted only for the wipe
            // flag.
            NetworkRequest request = TransientCache.getInstance().removeRequest(response.requestid);

            // Defaults to true, so a reply whose request is missing or of another type replaces
            // the stored categories.
            boolean isWipeData = true;

            if (request instanceof SubCategoryRequest) {
                SubCategoryRequest categoryRequest = (SubCategoryRequest) request;
                // false skips the clear below, so saveCategories runs against the existing store
                // contents.
                isWipeData = categoryRequest.isEnabled();
            }

            // Example: with wiping on and an empty category list, the store is cleared and nothing
            // is saved, leaving no categories.
            if (isWipeData) {
                categoryStore.clear();
            }

            List<DBCategory> modelList = new ArrayList<>();
            for (Category category : response.category) {
                DBCategory dictionary = new DBCategory();
                DataMapper.fillDbCategory(category, dictionary);

                modelList.add(dictionary);
            }

            categoryStore.saveCategories(modelList);
            eventBus.registerNetworkCallback("CMD_GET_SUBCATEGORY_SUCCESS", new EventBusEvent());
        }

        public void handleError() {
            eventBus.registerNetworkCallback("CMD_GET_SUBCATEGORY_ERROR", new EventBusEvent(-100));
        }
    }
}
