/*
 * Shows one news item, taken either from a JSON copy passed in the launching intent or fetched by
 * its id, and separately requests a news-reading reward for the signed-in user. onCreate picks the
 * source: parsed data goes straight to fillNew, while an id above zero starts
 * AsyncTaskGetNewForTeamById, whose handler stores the result in data and then calls fillNew. The
 * view getters look each widget up once and cache it, so fillNew works from either path. The
 * activity itself handles the reward task and only logs its outcome.
 */
package com.melronex.baseball.app.mzt;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.koushikdutta.ion.Ion;
import com.melronex.baseball.async.AsyncTaskGetNewForTeamById;
import com.melronex.baseball.async.AsyncTaskGiveNewsReward;
import com.melronex.baseball.entities.New;
import com.melronex.baseball.resources.LocalSessionManager;
import com.melronex.baseball.resources.PelotaActivity;
import com.melronex.baseball.resources.Utilities;
import com.melronex.baseball.supertypes.IAsyncTaskHandler;

public class NewsDetailActivity extends PelotaActivity implements IAsyncTaskHandler<Boolean>{

	
	/**
	 * Intent extra keys: EXTRA_NEW_DATA carries the item as JSON for Gson, and EXTRA_NEW_ID
	 * carries its numeric id.
	 */
	public static String EXTRA_NEW_DATA = "NewsDetailActivity.Extras.NewData";
	public static String EXTRA_NEW_ID = "NewsDetailActivity.Extras.NewId";
	
	TextView newTitle, newContent;
	ImageView newImage;
	ProgressBar progressBar;
	View divider;
	
	/**
	 * Set either in onCreate from the JSON extra or by newQueryHanlder; fillNew reads it, so it
	 * must be non-null before that call.
	 */
	New data = null;

	/**
	 * Handler for the fetch-by-id task: it shows the spinner while loading, then stores the result
	 * and fills the views, and fillNew hides the spinner again.
	 */
	IAsyncTaskHandler<New> newQueryHanlder = new IAsyncTaskHandler<New>() {
		
		@Override
		public void onPreExecute() {
			getProgressBar().setVisibility(View.VISIBLE);
		}
		
		@Override
		public void onPostExecute(New result) {
			data = result;
			fillNew();
		}
	};

	public TextView getNewTitle(){
		if(newTitle == null)
			newTitle = (TextView) findViewById(R.id.news_detail_title);
		return newTitle;
	}
	
	public TextView getNewContent(){
		if(newContent == null)
			newContent = (TextView) findViewById(R.id.news_detail_content);
		return newContent;
	}
	
	public ImageView getNewImage(){
		if(newImage == null)
			newImage = (ImageView) findViewById(R.id.news_detail_image);
		return newImage;
	}
	
	public ProgressBar getProgressBar(){
		if(progressBar == null)
			progressBar = (ProgressBar) findViewById(R.id.news_detail_spinner);
		return progressBar;
	}
	
	public View getDivider() {
		if(divider == null)
			divider = findViewById(R.id.news_detail_divider);
		return divider;
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail);
		try{
			// With no extras the id stays -1, and a missing key makes getInt return 0; both fail
			// the later > 0 test, so nothing is fetched.
			int newId = -1;
			Bundle extra = getIntent().getExtras();
			
			if(extra != null){
				if(extra.getString(EXTRA_NEW_DATA) != null){
					Gson gson = new Gson();
					this.data = gson.fromJson(extra.getString(EXTRA_NEW_DATA), New.class);
				}
				newId = extra.getInt(EXTRA_NEW_ID);
			}
			// Parsed JSON takes precedence over the id; with neither present the screen stays
			// empty.
			if(data != null)
				fillNew();
			else if (newId > 0) {
				AsyncTaskGetNewForTeamById asyncGetNew = new AsyncTaskGetNewForTeamById(newQueryHanlder);
				asyncGetNew.execute(3, newId);
			}
			
			// Dar las recompensas
			int idUser = new LocalSessionManager(this).getIntSetting(LocalSessionManager.USER_ID);
			// A reward is requested only for a stored user id above zero, whether or not the item
			// itself loaded.
			if(idUser > 0){
				AsyncTaskGiveNewsReward asyncNewsReward = new AsyncTaskGiveNewsReward(this);
				asyncNewsReward.execute(idUser);
			}
			
			// Registrar la vista en GA
			registerView(Utilities.GAScreenNames.NewsDetail);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.news_detail, menu);
		return true;
	}



	@Override
	public void onPreExecute() {

	}

	@Override
	public void onPostExecute(Boolean result) {
		// The reward outcome only reaches the log; the screen does not change.
		Log.i("REWARDS", String.format("Reward de noticias: %s", result ? "OK" : "NOT OK"));		
	}
	
	private void fillNew(){
		setTitle(data.getTitle());
		getNewTitle().setText(data.getTitle());
		// The content is treated as HTML markup and shown as styled text.
		getNewContent().setText(Html.fromHtml(data.getContent()));

        // Ion loads the photo asynchronously into the image view and shows the system gallery icon
        // until it arrives.
        Ion.with(getNewImage())
        	.placeholder(android.R.drawable.ic_menu_gallery)
        	.load(data.getPhotoUrl());
        
        getDivider().setVisibility(View.VISIBLE);
        // Ocultar el spinner
        getProgressBar().setVisibility(View.GONE);
	}
}
