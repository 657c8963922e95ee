/*
 * Category entry with an id, parent id, name and sort order. Only categoryId and name can be read
 * back; id, parent_id and sort have setters but no getters.
 */
package com.syradex.jalsalia.newmodel.object;

/** A category of the sort menu. */
public class SortObj {

	private long id;
	private long categoryId;
	private long parent_id;
	private String name;
	private int sort;

	public long getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(long categoryId) {
		this.categoryId = categoryId;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setParent_id(long parent_id) {
		this.parent_id = parent_id;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}
}
