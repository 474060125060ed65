/*
 * Bean for the floating ball settings: an integer bid, three icon strings and a list of FloatItem
 * entries; InitInfo exposes it as ball.
 */
package com.android.suileyoo.opensdk.moudle;

import com.stnts.dl.bridge.floatwindow.FloatItem;

import java.util.List;

public class FloatConfig {

	private int bid;
	private String icon;
	private String left_icon;
	private String right_icon;

	private List<FloatItem> items;

	public int getBid() {
		return bid;
	}

	public void setBid(int bid) {
		this.bid = bid;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getLeft_icon() {
		return left_icon;
	}

	public void setLeft_icon(String left_icon) {
		this.left_icon = left_icon;
	}

	public String getRight_icon() {
		return right_icon;
	}

	public void setRight_icon(String right_icon) {
		this.right_icon = right_icon;
	}

	public List<FloatItem> getItems() {
		return items;
	}

	/**
	 * Stores the caller's list reference as is, so later changes to that list show through
	 * getItems.
	 */
	public void setItems(List<FloatItem> items) {
		this.items = items;
	}


}
