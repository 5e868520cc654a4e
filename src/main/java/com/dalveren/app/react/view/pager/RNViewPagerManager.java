package com.dalveren.app.react.view.pager;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A React page's pager ("RNViewPager"): its children (the {@link RNViewPagerItemViewManager}
 * pages) side by side, one shown at a time and swiped between (unless "scrollEnabled" is false).
 * "selectedPage" and the "setPage" command turn to a page; each page reached is sent to the page
 * as "onPageSelected" {position}.
 */
public class RNViewPagerManager extends ViewGroupManager<RNViewPagerManager.PagerView> {

    static final int COMMAND_SET_PAGE = 1;

    @Override
    public String getName() {
        return "RNViewPager";
    }

    @Override
    protected PagerView createViewInstance(ThemedReactContext context) {
        return new PagerView(context);
    }

    @Override
    public void addView(PagerView parent, View child, int index) {
        parent.pages.add(index, child);
        parent.adapter.notifyDataSetChanged();
        if (parent.pendingPage >= 0 && parent.pendingPage < parent.pages.size()) {
            parent.setCurrentItem(parent.pendingPage, false);
            parent.pendingPage = -1;
        }
    }

    @Override
    public int getChildCount(PagerView parent) {
        return parent.pages.size();
    }

    @Override
    public View getChildAt(PagerView parent, int index) {
        return parent.pages.get(index);
    }

    @Override
    public void removeViewAt(PagerView parent, int index) {
        parent.pages.remove(index);
        parent.adapter.notifyDataSetChanged();
    }

    @Override
    public boolean needsCustomLayoutForChildren() {
        return true;
    }

    @ReactProp(name = "selectedPage")
    public void setSelectedPage(PagerView view, int page) {
        view.pendingPage = page < view.pages.size() ? -1 : page;
        view.setCurrentItem(page, false);
    }

    @ReactProp(name = "scrollEnabled", defaultBoolean = true)
    public void setScrollEnabled(PagerView view, boolean enabled) {
        view.scrollEnabled = enabled;
    }

    @Override
    public Map<String, Integer> getCommandsMap() {
        return MapBuilder.of("setPage", COMMAND_SET_PAGE);
    }

    @Override
    public void receiveCommand(PagerView view, String commandId, ReadableArray args) {
        if ("setPage".equals(commandId) || String.valueOf(COMMAND_SET_PAGE).equals(commandId)) {
            view.setCurrentItem(args.getInt(0), true);
        }
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return MapBuilder.of("topPageSelected", MapBuilder.of("registrationName", "onPageSelected"));
    }

    public static class PagerView extends ViewPager {

        final List<View> pages = new ArrayList<>();
        final PagerAdapter adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = pages.get(position);
                container.addView(page, 0, new LayoutParams());
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                int index = pages.indexOf(object);
                return index < 0 ? POSITION_NONE : index;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        };
        boolean scrollEnabled = true;
        int pendingPage = -1;

        public PagerView(ReactContext context) {
            super(context);
            setAdapter(adapter);
            addOnPageChangeListener(new SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    WritableMap event = Arguments.createMap();
                    event.putInt("position", position);
                    context.getJSModule(RCTEventEmitter.class).receiveEvent(getId(), "topPageSelected", event);
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return scrollEnabled && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return scrollEnabled && super.onTouchEvent(ev);
        }
    }
}
