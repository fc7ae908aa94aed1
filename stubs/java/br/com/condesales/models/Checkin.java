// Stand-in for EasyFoursquare's Checkin model: one check-in made by the stand-in EasyFoursquareAsync.
package br.com.condesales.models;

public class Checkin {

	private final String id;
	private final String venueId;
	private final String shout;
	private final long createdAt;

	public Checkin(String id, String venueId, String shout, long createdAt) {
		this.id = id;
		this.venueId = venueId;
		this.shout = shout;
		this.createdAt = createdAt;
	}

	public String getId() {
		return id;
	}

	public String getVenueId() {
		return venueId;
	}

	public String getShout() {
		return shout;
	}

	/** Seconds since the epoch. */
	public long getCreatedAt() {
		return createdAt;
	}
}
