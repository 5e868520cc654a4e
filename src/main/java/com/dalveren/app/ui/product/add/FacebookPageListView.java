/*
 * Page picker that shows the user's Facebook pages in a list under a header, marks the earlier
 * choice and returns the tapped page to the calling activity. The constructor asks the activity's
 * component to fill the injected fields. setUp runs once the list view is bound: it registers and
 * attaches the presenter, starts a refresh and shows the loading overlay. bindPages later hides
 * the overlay and fills the adapter.
 */
package com.dalveren.app.ui.product.add;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.dalveren.app.ui.base.BaseAdapter2;
import com.dalveren.app.ui.base.DataConsumer;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.web.WebRegister;

import java.util.List;

public class FacebookPageListView extends FrameLayout {

    ListView pageList;
    PageItemFactory adapter;
    FacebookPagePresenter presenter;
    PresenterScope helper;
    LoadingOverlay navigator;
    Activity activity;
    /**
     * Empty or null means there was no earlier choice, so bindPages selects the header's no-page
     * option.
     */
    private String selectedPageId = "";
    private FacebookHeaderBase headerView;

    public FacebookPageListView(final Context context, String pageId) {
        super(context);
        selectedPageId = pageId;
        headerView = FacebookHeaderView.build(getContext());
        ((BaseFacebookPageActivity) context).get2().injectProductPresenter(this);
    }

    public void bindPages(final List<PageInfo> pages) {
        navigator.hide();
        // Mark the previously chosen page; otherwise the header's option is selected
        boolean selectedPageExists = false;
        if (!TextUtils.isEmpty(selectedPageId)) {
            // Only the first page whose id matches is marked.
            for (PageInfo p : pages) {
                if (selectedPageId.equals(p.getPageId())) {
                    selectedPageExists = true;
                    p.setSelected(true);
                    break;
                }
            }
        }
        if(!selectedPageExists)
            headerView.selectNoPage();
        // An empty list also leaves selectedPageExists false, so the header both selects no page
        // and shows its empty state.
        if(pages.isEmpty())
            headerView.showEmpty();
        adapter.setData(pages);
        adapter.notifyDataSetChanged();
    }

    void setUp() {
        helper.register(presenter);
        presenter.attach(this);

        // The header is added before setAdapter because older Android versions only accept list
        // headers before an adapter is set.
        pageList.addHeaderView(headerView);
        pageList.setAdapter(adapter);
        presenter.refresh();
        navigator.show();
    }

    public void returnResult(PageInfo pageInfo) {
        Intent intent = new Intent();
        // The page is sent back as JSON under the "pageInfo" extra, with all its fields, including
        // the access token and the selected flag.
        intent.putExtra("pageInfo", WebRegister.GSON.toJson(pageInfo,PageInfo.class));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }


    public static class PageItemFactory extends BaseAdapter2<PageInfo> {
        @Override
        protected DataConsumer<PageInfo> createItemView(Context context, int viewType) {
            return PageItemViewImpl.build(context);
        }
    }
}
