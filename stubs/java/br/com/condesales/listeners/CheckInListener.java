// Stand-in for EasyFoursquare's CheckInListener: told how a check-in went.
package br.com.condesales.listeners;

import br.com.condesales.models.Checkin;

public interface CheckInListener {

	void onCheckInDone(Checkin checkin);

	void onError(String errorMsg);
}
