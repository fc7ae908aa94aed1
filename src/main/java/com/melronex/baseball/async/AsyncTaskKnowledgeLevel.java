/*
 * Downloads the knowledge levels and, on the UI thread, fills the create_user_knowledge_level
 * spinner of the given activity with their names. It then sets the spinner's prompt from
 * prompt_knowledgelevel. No handler is involved; the activity passed in must contain that spinner.
 */
package com.melronex.baseball.async;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.melronex.baseball.app.mzt.R;
import com.melronex.baseball.entities.KnowledgeLevel;
import com.melronex.baseball.rest.RESTUtils;

/**
 * Performs the request for the enumeration of Knowledge Levels for a PELOTA user profile.
 *
 */
public class AsyncTaskKnowledgeLevel extends AsyncTask<Object, Integer, KnowledgeLevel[]> {

	Activity currentActivity;
	
	public AsyncTaskKnowledgeLevel(Activity a) {
		super();
		currentActivity = a;
	}

	@Override
	protected KnowledgeLevel[] doInBackground(Object... params) {
		
		KnowledgeLevel[] result = null;
		
		try{
			
			RESTUtils restUtils = new RESTUtils();
			result = restUtils.getKnowledgeLevels();
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		return result;
	}

	@Override
	protected void onPostExecute(KnowledgeLevel[] result) {
		super.onPostExecute(result);
		
		// A null result fails at result.length and a missing spinner fails at setAdapter; both are
		// logged and leave the spinner as it was.
		try{
			
			// Names keep the server's order: levels named "A" and "B" become options {"A","B"} at
			// spinner positions 0 and 1.
			String[] options = new String[result.length];
			for (int i = 0; i < result.length; i++) {
				options[i] = result[i].getName();
			}
			
			ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(currentActivity, android.R.layout.simple_spinner_item, options);
			arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			Spinner sp = (Spinner)currentActivity.findViewById(R.id.create_user_knowledge_level);
			sp.setAdapter(arrayAdapter);
			sp.setPrompt(currentActivity.getResources().getString(R.string.prompt_knowledgelevel));
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
	}
}
