/*
 * Describes a match effect: its id, category, paired item id and item cost, and its display name,
 * description and icon link.
 */
package com.velnonor.world.entitys.zara;

public class MatchEffect {
	/**
	 * Compare category with CATEGORY_MOJO_UP and effectId with EFFECT_ID_MOJO_UP_2X, since each
	 * constant belongs to its own field.
	 */
	public static final String CATEGORY_MOJO_UP = "MOJO_UP";
	public static final String EFFECT_ID_MOJO_UP_2X = "MOJO_UP_2X";

	private String effectId;
	private String category;
	private String itemId;
	/**
	 * Boxed Integer, so a null cost throws NullPointerException if unboxed.
	 */
	private Integer itemCost;
	private String name;
	private String description;
	private String iconUrl;

	public String getCategory() {
		return category;
	}

	public String getDescription() {
		return description;
	}

	public String getEffectId() {
		return effectId;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public Integer getItemCost() {
		return itemCost;
	}

	public String getItemId() {
		return itemId;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return "MatchEffect [effectId=" + effectId + ", category=" + category
				+ ", itemId=" + itemId + ", itemCost=" + itemCost + ", name="
				+ name + ", description=" + description + ", iconUrl="
				+ iconUrl + "]";
	}

}
