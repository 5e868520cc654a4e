/*
 * One page of a paged list: its items, whether more follow, and the offset to request next.
 */
package com.dalveren.sz.szhttp.dto;

import java.util.List;

public class CursorDto<T> {

	public boolean has_more;
	public int next_offset;
	public List<T> items;

	@Override
	public String toString() {
		return "CursorDTO{" + "has_more=" + has_more + ", next_offset=" + next_offset + ", items=" + items + '}';
	}
}
