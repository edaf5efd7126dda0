/*
 * Stand-in for the WebRTC library's media constraints (see README): mandatory and optional key/value pairs.
 */
package org.webrtc;

import java.util.LinkedList;
import java.util.List;

public class MediaConstraints {

	public static class KeyValuePair {
		private final String key;
		private final String value;

		public KeyValuePair(String key, String value) {
			this.key = key;
			this.value = value;
		}

		public String getKey() {
			return key;
		}

		public String getValue() {
			return value;
		}
	}

	public final List<KeyValuePair> mandatory = new LinkedList<>();
	public final List<KeyValuePair> optional = new LinkedList<>();

	/** The value of key among the mandatory, then the optional pairs; null when absent. */
	String get(String key) {
		for (List<KeyValuePair> pairs : List.of(mandatory, optional)) {
			for (KeyValuePair pair : pairs) {
				if (pair.key.equals(key)) {
					return pair.value;
				}
			}
		}
		return null;
	}
}
