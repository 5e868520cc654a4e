/*
 * Stand-in for @react-native-community/viewpager's package (npm only): the "RNCViewPager" view,
 * an androidx ViewPager whose pages are its React children; the shown page is set by the
 * "setPage" command (or the initialPage prop), swiping can be switched off, and each page
 * reached is sent as "onPageSelected" {position}.
 */
package com.reactnativecommunity.viewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class RNCViewPagerPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.singletonList(new RNCViewPagerManager());
    }

    public static class RNCViewPagerManager extends ViewGroupManager<PagerView> {

        @Override
        public String getName() {
            return "RNCViewPager";
        }

        @Override
        protected PagerView createViewInstance(ThemedReactContext context) {
            return new PagerView(context);
        }

        @Override
        public void addView(PagerView parent, View child, int index) {
            parent.adapter.addPage(child, index);
        }

        @Override
        public int getChildCount(PagerView parent) {
            return parent.adapter.pages.size();
        }

        @Override
        public View getChildAt(PagerView parent, int index) {
            return parent.adapter.pages.get(index);
        }

        @Override
        public void removeViewAt(PagerView parent, int index) {
            parent.adapter.removePage(index);
        }

        @Override
        public boolean needsCustomLayoutForChildren() {
            return true;
        }

        @ReactProp(name = "scrollEnabled", defaultBoolean = true)
        public void setScrollEnabled(PagerView view, boolean enabled) {
            view.scrollEnabled = enabled;
        }

        @ReactProp(name = "initialPage")
        public void setInitialPage(PagerView view, int page) {
            view.setCurrentItem(page, false);
        }

        @Override
        public Map<String, Integer> getCommandsMap() {
            return MapBuilder.of("setPage", 1, "setPageWithoutAnimation", 2);
        }

        @Override
        public void receiveCommand(PagerView view, String commandId, ReadableArray args) {
            view.setCurrentItem(args.getInt(0), !"setPageWithoutAnimation".equals(commandId) && !"2".equals(commandId));
        }

        @Override
        public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
            return MapBuilder.of("topPageSelected", MapBuilder.of("registrationName", "onPageSelected"));
        }
    }

    public static class PagerView extends ViewPager {

        final PageAdapter adapter = new PageAdapter();
        boolean scrollEnabled = true;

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
        public boolean onInterceptTouchEvent(android.view.MotionEvent ev) {
            return scrollEnabled && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(android.view.MotionEvent ev) {
            return scrollEnabled && super.onTouchEvent(ev);
        }
    }

    static class PageAdapter extends PagerAdapter {

        final List<View> pages = new ArrayList<>();

        void addPage(View page, int index) {
            pages.add(index, page);
            notifyDataSetChanged();
        }

        void removePage(int index) {
            pages.remove(index);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = pages.get(position);
            container.addView(page, 0, new ViewPager.LayoutParams());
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
    }
}
