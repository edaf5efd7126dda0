/*
 * Describes one owned item: its id, its category, its quantity and its validity window.
 */
package com.velnonor.world.entitys.zara;

import java.util.Date;

public class InventoryItem {
	/**
	 * CATEGORY_ID_ constants match categoryId while ITEM_ID_GEM matches itemId; the gem category
	 * GEMS and the item ITEM_ID_GEM are different strings.
	 */
	public static final String CATEGORY_ID_GEM = "GEMS";// 物品分類 遊戲幣
	public static final String CATEGORY_ID_REGION_CHOICE = "REGION_CHOICE";// 物品分類
	public static final String ITEM_ID_GEM = "ITEM_ID_GEM";

	private String itemId;// 物品ID
	private String categoryId;// 物品分類
	/**
	 * Boxed Long, so a null quantity throws NullPointerException if unboxed.
	 */
	private Long quantity;
	private Date dateValidFrom;
	private Date dateValidUntil;

	public String getCategoryId() {
		return categoryId;
	}

	public Date getDateValidFrom() {
		return dateValidFrom;
	}

	public Date getDateValidUntil() {
		return dateValidUntil;
	}

	public String getItemId() {
		return itemId;
	}

	public Long getQuantity() {
		return quantity;
	}

	@Override
	public String toString() {
		return "InventoryItem [itemId=" + itemId + ", categoryId="
				+ categoryId + ", quantity=" + quantity + ", dateValidFrom="
				+ dateValidFrom + ", dateValidUntil=" + dateValidUntil + "]";
	}

}
