package com.melronex.baseball.entities;

import org.json.JSONObject;

/**
 * A baseball knowledge level a user picks when signing up, as listed by the server.
 */
public class KnowledgeLevel {
	int id;
	String name;
	String description;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * Reads "Id", "Name" and "Description". A null obj leaves every field at its Java default;
	 * a missing Id becomes -1 and missing strings empty.
	 */
	public KnowledgeLevel(JSONObject obj) {
		if (obj != null) {
			try {
				id = obj.optInt("Id", -1);
				name = obj.optString("Name", "");
				description = obj.optString("Description", "");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
