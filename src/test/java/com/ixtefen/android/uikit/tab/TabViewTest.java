package com.ixtefen.android.uikit.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ixtefen.android.uikit.tab.cell.TabCell;
import com.ixtefen.android.uikit.tab.cell.TabHeaderCell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabViewTest {

    private static class Page extends TabCell {
        final List<String> events = new ArrayList<>();

        Page(Context context) {
            super(context);
        }

        @Override public void onShow() { events.add("show"); }

        @Override public void onHide() { events.add("hide"); }

        @Override public void onDestroy() { events.add("destroy"); }
    }

    /** A header click moves to its page: the old page is hidden, the new one shown, the listener told. */
    @Test
    public void headerClickSwitchesPages() {
        Context context = RuntimeEnvironment.getApplication();
        Page[] pages = {new Page(context), new Page(context)};
        TabHeaderCell[] headers = {new TabHeaderCell(context), new TabHeaderCell(context)};
        TabView tabView = new TabView(context);
        List<String> changes = new ArrayList<>();
        tabView.setTabChangeListener(new TabView.OnTabChangeListener() {
            @Override public void onTabChanged(int oldTab, int newTab) { changes.add(oldTab + ">" + newTab); }

            @Override public void onPageScrollStateChanged(int state) { }
        });
        tabView.setAdapter(new TabAdapter() {
            @Override public int getCount() { return 2; }

            @Override public TabCell getContentView(Context c, int position) { return pages[position]; }

            @Override public TabHeaderCell getHeaderView(Context c, int position) { return headers[position]; }
        });
        assertEquals(List.of("show"), pages[0].events);
        assertTrue(headers[0].isSelected());

        headers[1].performClick();

        assertEquals(1, tabView.getSelectedIndex());
        assertEquals(List.of("show", "hide"), pages[0].events);
        assertEquals(List.of("show"), pages[1].events);
        assertEquals(List.of("0>1"), changes);
        assertTrue(headers[1].isSelected());
        assertFalse(headers[0].isSelected());

        tabView.onDestroy();
        assertEquals(List.of("show", "hide", "destroy"), pages[1].events);
    }

    /** A refresh whose adapter hands out new pages takes the dropped pages out of the pager. */
    @Test
    public void refreshTakesDroppedPagesOutOfThePager() {
        Context context = RuntimeEnvironment.getApplication();
        List<Page> made = new ArrayList<>();
        TabView tabView = new TabView(context);
        Robolectric.setupActivity(Activity.class).setContentView(tabView);
        tabView.setAdapter(new TabAdapter() {
            @Override public int getCount() { return 2; }

            @Override public TabCell getContentView(Context c, int position) {
                made.add(new Page(c));
                return made.get(made.size() - 1);
            }
        });
        tabView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        tabView.layout(0, 0, 480, 800);
        assertEquals(tabView.viewPager, made.get(0).getParent());

        tabView.refresh();

        assertNull(made.get(0).getParent());
        assertNull(made.get(1).getParent());
        assertEquals(tabView.viewPager, made.get(2).getParent());
        assertEquals(List.of("show", "hide", "destroy"), made.get(0).events);
    }

    /** Choosing a tab that does not exist keeps the shown page, so the next tab change hides it. */
    @Test
    public void selectingAMissingTabKeepsTheShownPage() {
        Context context = RuntimeEnvironment.getApplication();
        Page[] pages = {new Page(context), new Page(context)};
        TabHeaderCell[] headers = {new TabHeaderCell(context), new TabHeaderCell(context)};
        TabView tabView = new TabView(context);
        tabView.setAdapter(new TabAdapter() {
            @Override public int getCount() { return 2; }

            @Override public TabCell getContentView(Context c, int position) { return pages[position]; }

            @Override public TabHeaderCell getHeaderView(Context c, int position) { return headers[position]; }
        });

        tabView.setSelectedIndex(5);
        assertEquals(0, tabView.getSelectedIndex());
        headers[1].performClick();

        assertEquals(List.of("show", "hide"), pages[0].events);
        assertEquals(List.of("show"), pages[1].events);
    }
}
