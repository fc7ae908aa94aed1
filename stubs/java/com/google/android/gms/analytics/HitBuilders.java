// Stand-in for Google Analytics v4's HitBuilders (not served here): builds hit field maps.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Builders for the hits the app sends. Keys follow the Measurement Protocol ("&t" hit type,
 * "&ec" category, "&ea" action, "&el" label, "&ev" value).
 */
public class HitBuilders {

	protected static class HitBuilder<T extends HitBuilder> {

		private final Map<String, String> map = new HashMap<String, String>();

		@SuppressWarnings("unchecked")
		protected T set(String key, String value) {
			map.put(key, value);
			return (T) this;
		}

		public Map<String, String> build() {
			return new HashMap<String, String>(map);
		}
	}

	/**
	 * Builds a screen view hit.
	 */
	public static class AppViewBuilder extends HitBuilder<AppViewBuilder> {

		public AppViewBuilder() {
			set("&t", "screenview");
		}
	}

	public static class EventBuilder extends HitBuilder<EventBuilder> {

		public EventBuilder() {
			set("&t", "event");
		}

		public EventBuilder setCategory(String category) {
			return set("&ec", category);
		}

		public EventBuilder setAction(String action) {
			return set("&ea", action);
		}

		public EventBuilder setLabel(String label) {
			return set("&el", label);
		}

		public EventBuilder setValue(long value) {
			return set("&ev", Long.toString(value));
		}
	}
}
