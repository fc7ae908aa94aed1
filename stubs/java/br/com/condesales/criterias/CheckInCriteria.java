// Stand-in for EasyFoursquare's CheckInCriteria: what one check-in is for.
package br.com.condesales.criterias;

public class CheckInCriteria {

	private String venueId;
	private String accessToken;
	private String shout;

	public String getVenueId() {
		return venueId;
	}

	public void setVenueId(String venueId) {
		this.venueId = venueId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getShout() {
		return shout;
	}

	public void setShout(String shout) {
		this.shout = shout;
	}
}
