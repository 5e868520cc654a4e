package com.dalveren.app.helper;

/**
 * What an {@link ItemGroup} holds: any row a grouped list shows under the group's label. It names
 * no member of its own; each row type keeps its own data.
 */
public interface GroupItem {
}
