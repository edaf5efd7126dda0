/*
 * Read-only product entry holding product ids, an old and a new description, and a selected flag.
 */
package com.velnonor.world.entitys.zara;

public class ProductInfo {
	/**
	 * Held as one String, not an array or list.
	 */
	private String productIds;
	private String oldDescription;
	private String newDescription;
	private boolean selected;
	
	public String getNewDescription() {
		return newDescription;
	}

	public String getOldDescription() {
		return oldDescription;
	}

	public String getProductIds() {
		return productIds;
	}

	public boolean isSelected() {
		return selected;
	}

	@Override
	public String toString() {
		return "ProductInfo [productIds=" + productIds + ", oldDescription=" + oldDescription + ", newDescription="
				+ newDescription + ", selected=" + selected + "]";
	}
	
	
}
