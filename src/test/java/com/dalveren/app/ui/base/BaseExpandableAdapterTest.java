package com.dalveren.app.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The group list: header and footer placeholders at either end, their view types, the empty check. */
@RunWith(RobolectricTestRunner.class)
public class BaseExpandableAdapterTest {

    static class Group implements Parent<Group> {
        final long id;

        Group(long id) {
            this.id = id;
        }

        @Override
        public List<Group> getChildList() {
            return new ArrayList<>();
        }

        @Override
        public boolean isInitiallyExpanded() {
            return false;
        }
    }

    static class Adapter extends BaseExpandableAdapter<Group, Group> {
        @Override
        protected Group createPlaceholder(long id) {
            return new Group(id);
        }

        @Override
        protected ParentViewHolder createChildViewHolder(ViewGroup viewGroup, ExpandListener<Group> listener) {
            return new ParentViewHolder(new View(viewGroup.getContext()));
        }

        @Override
        protected void bindGroupViewHolder(ParentViewHolder holder, Group group) {
        }

        @Override
        protected View createPlaceholderView(ViewGroup viewGroup) {
            return new View(viewGroup.getContext());
        }
    }

    private static BaseRecyclerAdapter.ViewProvider provider() {
        return () -> new View(RuntimeEnvironment.getApplication());
    }

    @Test
    public void headerAndFooterWrapTheGroups() {
        Adapter adapter = new Adapter();
        adapter.setHeaderProvider(provider());
        adapter.onSelected(provider());
        adapter.setGroups(Arrays.asList(new Group(1), new Group(2), new Group(3)));

        assertEquals(5, adapter.getItemCount());
        assertEquals(-99, adapter.getItemViewType(0));
        assertEquals(-98, adapter.getItemViewType(4));
        assertEquals(1L, adapter.getListItem(1).getParent().id);
        assertTrue(adapter.isParentViewType(adapter.getItemViewType(2)));
        assertFalse(adapter.isContentEmpty());

        adapter.setGroups(Collections.<Group>emptyList());
        assertEquals(2, adapter.getItemCount());
        assertTrue(adapter.isContentEmpty());
    }

    @Test
    public void withoutHeaderOrFooterEveryGroupIsAParentRow() {
        Adapter adapter = new Adapter();
        adapter.setGroups(Arrays.asList(new Group(1), new Group(2)));

        assertEquals(2, adapter.getItemCount());
        assertTrue(adapter.isParentViewType(adapter.getItemViewType(1)));
        assertEquals(null, adapter.getListItem(2));
    }
}
