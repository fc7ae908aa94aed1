// Stand-in for the Facebook SDK 3.x GraphObject: a Graph API answer backed by its JSON.
package com.facebook.model;

import org.json.JSONObject;

public interface GraphObject {

	JSONObject getInnerJSONObject();

	Object getProperty(String propertyName);

	final class Factory {

		private Factory() {
		}

		/**
		 * Wraps the JSON; the result can also be read as a user.
		 */
		public static GraphUser create(JSONObject json) {
			return new JsonGraphObject(json);
		}
	}

	/**
	 * Reads every property straight from the wrapped JSON; absent properties read as null.
	 */
	final class JsonGraphObject implements GraphUser {

		private final JSONObject json;

		JsonGraphObject(JSONObject json) {
			this.json = json;
		}

		@Override
		public JSONObject getInnerJSONObject() {
			return json;
		}

		@Override
		public Object getProperty(String propertyName) {
			return json.opt(propertyName);
		}

		private String getString(String propertyName) {
			return json.optString(propertyName, null);
		}

		@Override
		public String getId() {
			return getString("id");
		}

		@Override
		public String getName() {
			return getString("name");
		}

		@Override
		public String getFirstName() {
			return getString("first_name");
		}

		@Override
		public String getLastName() {
			return getString("last_name");
		}

		@Override
		public String getBirthday() {
			return getString("birthday");
		}

		@Override
		public String getLink() {
			return getString("link");
		}

		@Override
		public String toString() {
			return json.toString();
		}
	}
}
