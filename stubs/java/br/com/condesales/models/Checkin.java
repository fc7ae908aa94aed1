// Stand-in for EasyFoursquare's Checkin model: one check-in made by the stand-in EasyFoursquareAsync.
package br.com.condesales.models;

public class Checkin {

	private final String id;
	private final String venueId;
	private final String shout;

	public Checkin(String id, String venueId, String shout) {
		this.id = id;
		this.venueId = venueId;
		this.shout = shout;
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
}
