/*
 * Searches items by keyword within one shop through the extended search channel. A
 * SearchItemRequestBuilder collects keyword, paging, country and shop id, build() copies them into
 * the request, and buildMessage turns them into a RequestSearchItem with the shared header and a
 * single shop match condition. ExtendedRequest then prefixes the encoded message with commandId
 * 101 and search type 1, so the payload starts with bytes 101 and 1 and travels as packet 255.
 */
package com.dalveren.app.network.request.extended.search;

import com.dalveren.protocol.search.action.MatchType;
import com.dalveren.protocol.search.action.MatchTypeIndex;
import com.dalveren.protocol.search.action.RequestSearchItem;
import com.dalveren.protocol.search.action.SearchCondition;
import com.squareup.wire.Message;

import java.util.Collections;

public class SearchItemRequest extends BaseSearchRequest {
    private String keyword;
    private Integer offset;
    private Integer limit;
    private Integer sortType;
    private int shopId;

    private String country;

    @Override
    public Message buildMessage() {
        // register() runs when the message is built, which ExtendedRequest.send() does right
        // before sending.
        register();
        RequestSearchItem.Builder requestSearchItemBuilder = new RequestSearchItem.Builder();
        // The condition holds exactly one MATCH_SHOP entry with the shop id widened to long; a
        // shopId never set on the builder sends id 0.
        requestSearchItemBuilder.header(buildHeader())
                .keyword(keyword)
                .offset(offset)
                .limit(limit)
                .sorttype(sortType)
                .condition(
                        new SearchCondition.Builder()
                                .country(country)
                                .matches(Collections.singletonList(
                                        new MatchType.Builder()
                                                .match_type(MatchTypeIndex.MATCH_SHOP)
                                                .id(Collections.singletonList((long)shopId))
                                                .build()))
                                .build());

        return requestSearchItemBuilder.build();
    }

    @Override
    public int getSearchType() {
        return 1;
    }

    @Override
    protected int commandId() {
        return 101;
    }

    /**
     * Unboxes offset, so it throws NullPointerException if the builder never set one.
     */
    public int getOffset() {
        return offset;
    }

    /**
     * Private: instances come only from SearchItemRequestBuilder.build(), which copies every
     * builder field once.
     */
    private SearchItemRequest(SearchItemRequestBuilder builder) {
        keyword = builder.keyword;
        offset = builder.offset;
        limit = builder.limit;
        sortType = builder.sortType;
        shopId = builder.shopId;
        country = builder.country;
    }


    public static final class SearchItemRequestBuilder {
        private String keyword;
        private Integer offset;
        private Integer limit;
        /**
         * sortType has no setter, so every request sends 2. country stays "CO" unless country()
         * overrides it.
         */
        private Integer sortType = 2;
        /**
         * Primitive, so it defaults to 0 when shopId() is not called.
         */
        private int shopId;
        private String country = "CO";

        public SearchItemRequestBuilder() {
        }

        public SearchItemRequest build() {
            return new SearchItemRequest(this);
        }

        public SearchItemRequestBuilder keyword(String val) {
            keyword = val;
            return this;
        }

        public SearchItemRequestBuilder limit(Integer val) {
            limit = val;
            return this;
        }

        public SearchItemRequestBuilder offset(Integer val) {
            offset = val;
            return this;
        }

        public SearchItemRequestBuilder country(String val) {
            country = val;
            return this;
        }

        public SearchItemRequestBuilder shopId(int val) {
            shopId = val;
            return this;
        }
    }
}
