/*
 * Lists the bullpen pitchers for a game and lets the user suggest one. onCreate resolves the game
 * id and starts AsyncTaskBullpenForGame with the activity as its handler: onPreExecute shows the
 * spinner, and onPostExecute binds the returned pitchers to the list through BullpenAdapter.
 * Tapping a row stores that pitcher in suggestedPitcher and sends AsyncTaskSuggestPitcher, whose
 * handler then shows a PitcherSuggestionDialog for the stored pitcher. Both steps record analytics
 * events.
 */
package com.melronex.baseball.app.mzt;

import android.app.ActionBar;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melronex.baseball.adapters.BullpenAdapter;
import com.melronex.baseball.async.AsyncTaskBullpenForGame;
import com.melronex.baseball.async.AsyncTaskSuggestPitcher;
import com.melronex.baseball.entities.Pitcher;
import com.melronex.baseball.fragments.PitcherSuggestionDialog;
import com.melronex.baseball.mappers.BullpenPitcherMapper;
import com.melronex.baseball.resources.LocalSessionManager;
import com.melronex.baseball.resources.PelotaActivity;
import com.melronex.baseball.resources.Utilities;
import com.melronex.baseball.supertypes.IAsyncTaskHandler;

public class PitcherSuggestActivity extends PelotaActivity implements IAsyncTaskHandler<Pitcher[]>{
	
	// Constantes
	public static String EXTRAS_GAMEID = "SuggestPitcher.Extras.GameId";
	
	private String eventCategory = "Interaction";
	private String eventName = "Suggest pitcher";
	private String viewPitcher = "View Pitchers";
	private String suggestPitcher = "Suggest Pitcher";
	
	// Controles
	ListView pitchersList = null;
	ProgressBar spinner;
	
	/**
	 * Set on each tap and read later by pitcherSuggestHandler, so the dialog shows the pitcher
	 * from the most recent tap.
	 */
	private Pitcher suggestedPitcher;
	
	public ProgressBar getSpinner() {
		if(spinner == null)
			spinner = (ProgressBar) findViewById(R.id.pitcher_suggest_spinner);
		return spinner;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pitcher_suggest);
		try{
			Bundle extra = getIntent().getExtras();
			
			initializeDrawer(this.getClass());
			
			pitchersList = (ListView) findViewById(R.id.pitcher_suggest_list);
			// itemClickListener is a field initializer, so it is already assigned by the time
			// onCreate runs.
			pitchersList.setOnItemClickListener(itemClickListener);
			
			// Esconder el titulo del actionbar
			ActionBar actionBar = getActionBar();
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setDisplayShowCustomEnabled(false);
			
			// Asignar la fuente
			Typeface customFont = Typeface.createFromAsset(getAssets(), Utilities.teamFontName);
			TextView txtMessage = (TextView) findViewById(R.id.pitcher_suggest_message);
			txtMessage.setTypeface(customFont);
			
			// A game id already held by the base activity is kept; only when it is zero or less is
			// it read from the launching extras.
			if(currentGameId <= 0)
				currentGameId = extra.getInt(EXTRAS_GAMEID);
			
			AsyncTaskBullpenForGame bullpenAsync = new AsyncTaskBullpenForGame(this, this);
			bullpenAsync.execute(currentGameId);
			
			// Registrar la vista de este Activity en GA
			registerView(Utilities.GAScreenNames.PicherSuggest);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	
	
	@Override
	public void onPreExecute() {
		// Mostrar el control de espera
		getSpinner().setVisibility(View.VISIBLE);
	}

	@Override
	public void onPostExecute(Pitcher[] result) {

		try{
			// Crear el adaptador para los items en la lista
			BullpenAdapter ba = new BullpenAdapter(
					this, 
					R.layout.layout_pitcher_suggest, 
					result, 
					new BullpenPitcherMapper());
		
			// Asignar el adaptador a la lista
			pitchersList.setAdapter(ba);
			
			// Ocultar el control de espera
			getSpinner().setVisibility(View.GONE);
			
			// Registrar el evento en la aplicacion
			registerEvent(Utilities.GAEvents.ViewPitchers, null);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	} 
	
	
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			try{
				// The item at the tapped position is cast to Pitcher; if the cast fails, the catch
				// below only prints the error.
				Pitcher pitcher = (Pitcher) parent.getAdapter().getItem(position);
				if(pitcher != null)
				{
					suggestedPitcher = pitcher;
					int userId = new LocalSessionManager(PitcherSuggestActivity.this).getIntSetting(LocalSessionManager.USER_ID);
					AsyncTaskSuggestPitcher suggest = 
							new AsyncTaskSuggestPitcher(pitcherSuggestHandler);
					// Arguments in order: the stored user id, the current game's id, the chosen
					// pitcher's roster id, and the lineup id of the pitcher currently set on the
					// game.
					suggest.execute(
							userId, 
							currentGame.getGameId(),						
							pitcher.getRosterId(), 
							currentGame.getPitcher().getLineupId());

					registerEvent(Utilities.GAEvents.SuggestPitchers, null);
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
    }; 
    
    IAsyncTaskHandler<Boolean> pitcherSuggestHandler = new IAsyncTaskHandler<Boolean>(){

		@Override
		public void onPreExecute() {
			
		}

		@Override
		public void onPostExecute(Boolean result) {
			Log.i(
					"PTCHER SUGGEST", 
					String.format("Pitcher suggest: %s", result ? "OK" : "NOT OK"));
			try{
				// The dialog is shown whatever the result; the OK or NOT OK outcome only goes to
				// the log.
				PitcherSuggestionDialog dialog = new PitcherSuggestionDialog();
				dialog.setSuggestion(suggestedPitcher);
				dialog.show(getSupportFragmentManager(), "PitcherSuggestion.Dialog");
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}

		
	};
}
