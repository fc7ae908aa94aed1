/*
 * Shows the current user's badges. onCreate sets up the title and the drawer, then calls
 * getJSONBadges, which requests the badge JSON for getCurrentUserId() through Ion. ionHandler
 * stores the reported point total, builds one UserBadge per array element with
 * GsonUserBadgeCreator, and binds the array to the badges list.
 */
package com.melronex.baseball.app.mzt;

import android.os.Bundle;
import android.view.Menu;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.melronex.baseball.adapters.UserBadgeAdapter;
import com.melronex.baseball.entities.UserBadge;
import com.melronex.baseball.factories.GsonUserBadgeCreator;
import com.melronex.baseball.mappers.BadgeMapper;
import com.melronex.baseball.resources.PelotaActivity;
import com.melronex.baseball.resources.Utilities;

public class UserBadgesActivity extends PelotaActivity {

	FutureCallback<JsonObject> ionHandler = new FutureCallback<JsonObject>(){
		
		@Override
		public void onCompleted(Exception error, JsonObject jResponse) {
			// Request failed: there is no response to read
			if(error != null || jResponse == null)
				return;
			JsonArray jBadges = jResponse.getAsJsonArray("Badges");
			// Points are stored before the badge array is checked, so they update even when
			// "Badges" is absent.
			int currentPoints = jResponse.get("CurrentPoints").getAsInt();
			setCurrentUserPoints(currentPoints);
			if(jBadges != null){
				int length = jBadges.size();
				UserBadge[] result = new UserBadge[length];
				// The array order is kept, so rows appear in the order the service returns them.
				for (int i = 0; i < length; i++) {
					JsonObject jsonObj = jBadges.get(i).getAsJsonObject();
					result[i] = new GsonUserBadgeCreator(jsonObj).factoryMethod();
				}
				ListView li = (ListView) findViewById(R.id.badges_list);
				li.setAdapter(new UserBadgeAdapter(
						UserBadgesActivity.this, 
						R.layout.layout_badge, 
						result, 
						new BadgeMapper()));
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_badges);
		// Inflar el titulo
		inflateCustomTitle(getTitle().toString(), Utilities.teamFontName);
        // Habilitar y lanzar el menu lateral
        initializeDrawer(getClass());
        getJSONBadges();
        
		// Registrar la vista en GA
		registerView(Utilities.GAScreenNames.UserBadges);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false means this screen shows no options menu.
		return false;
	}

	private void getJSONBadges(){
		try{
			// If building or sending the request throws, the error is only printed and the list
			// stays empty.
			String url = String.format("http://service.example/api/Gamification/GetUserBadges/%d", getCurrentUserId());
			Ion.with(getApplicationContext())
     			.load(url)
     			.asJsonObject()
     			.setCallback(ionHandler);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
}
