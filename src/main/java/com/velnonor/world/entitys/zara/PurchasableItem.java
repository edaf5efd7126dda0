/*
 * Read-only catalogue entry for an item bought with gems: item and category ids, gem price,
 * quantity and a number of use days.
 */
package com.velnonor.world.entitys.zara;

public class PurchasableItem {
	private String itemId;
	
	private String categoryId;
	
	/**
	 * Price, quantity and use days are boxed, so each can be null when absent. Unboxing a null one
	 * throws NullPointerException.
	 */
	private Long gemPrice;
	
	private Integer quantity;
	
	private Integer useDays;

	public String getCategoryId() {
		return categoryId;
	}

	public Long getGemPrice() {
		return gemPrice;
	}

	public String getItemId() {
		return itemId;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public Integer getUseDays() {
		return useDays;
	}

	@Override
	public String toString() {
		return "PurchasableItem [itemId=" + itemId + ", categoryId=" + categoryId + ", gemPrice=" + gemPrice
				+ ", quantity=" + quantity + ", useDays=" + useDays + "]";
	}
	
	
}
