/*
 * One page of text messages, plus a hasNext flag saying whether more remain.
 */
package com.velnonor.world.entitys.zara;

import java.util.Arrays;

public class TextMessageGetResponse {
	private TextMessageInfo[] textMessageInfos;
	private boolean hasNext;
	public TextMessageInfo[] getTextMessageInfos() {
		return textMessageInfos;
	}
	public boolean isHasNext() {
		return hasNext;
	}
	@Override
	public String toString() {
		// Arrays.toString prints each TextMessageInfo, or "null" for a null array.
		return "TextMessageGetResponse [textMessageInfos=" + Arrays.toString(textMessageInfos) + ", hasNext=" + hasNext
				+ "]";
	}
	
}
