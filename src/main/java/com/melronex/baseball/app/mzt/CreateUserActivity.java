/*
 * Registration screen. onCreate binds the username, password, confirmation, knowledge-level
 * spinner and create button into a CreateUserViewHolder and loads the knowledge levels. The click
 * listener checks that the three fields are non-empty and the passwords match, then blocks on
 * AsyncTaskValidateUserName to learn whether the name is taken. When every check passes it builds
 * an AppUser with the chosen level and fixed gender and notification defaults, and stores it
 * through LocalSessionManager with the Pelota login type.
 */
package com.melronex.baseball.app.mzt;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.melronex.baseball.async.AsyncTaskKnowledgeLevel;
import com.melronex.baseball.async.AsyncTaskValidateUserName;
import com.melronex.baseball.entities.AppUser;
import com.melronex.baseball.entities.KnowledgeLevel;
import com.melronex.baseball.resources.LocalSessionManager;
import com.melronex.baseball.resources.PelotaActivity;
import com.melronex.baseball.resources.Utilities;
import com.melronex.baseball.viewholders.CreateUserViewHolder;

public class CreateUserActivity extends PelotaActivity {

	CreateUserViewHolder views;
	/**
	 * Filled once in onCreate; it stays null if that load throws.
	 */
	KnowledgeLevel[] knowledgeLevels;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_user);
		
		try{
			inflateCustomTitle(getTitle().toString(),Utilities.teamFontName);
			
			initializeControls();
			
			// Set before the levels load, so an interrupted load still leaves the button answering taps.
			views.getButtonCreateUser().setOnClickListener(createUserButtonListener);
			
			// get() blocks the main thread until the levels load. knowledgeLevels must be filled before a
			// click indexes it with the spinner position.
			AsyncTaskKnowledgeLevel atKnowledge =new AsyncTaskKnowledgeLevel(this);
			atKnowledge.execute();
			knowledgeLevels=atKnowledge.get();
			
			registerView(Utilities.GAScreenNames.CreateUser);
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.create_user, menu);
		return true;
	}

	public void initializeControls(){
		try{
			views=new CreateUserViewHolder();
			views.setEditUsername((EditText)findViewById(R.id.create_user_username));
			views.setEditPassword((EditText)findViewById(R.id.create_user_password));
			views.setEditPasswordConfirm((EditText)findViewById(R.id.create_user_password_verify));
			views.setSpinnerKnowledgeLevel((Spinner)findViewById(R.id.create_user_knowledge_level));
			views.setButtonCreateUser((Button)findViewById(R.id.create_user_button_create));
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	View.OnClickListener createUserButtonListener = new View.OnClickListener() {
		
		public void onClick(View arg0) {
			
			// Each failed check clears this, but checking goes on, so every invalid field gets its
			// error and focus ends on the last one that failed. For example, an empty password and
			// confirmation mark both fields and leave focus on the confirmation; the match test
			// passes because both are empty.
			boolean goToCreate=true;
			
			try{
				String username = views.getEditUsername().getText().toString();
				String password = views.getEditPassword().getText().toString();
				String passwordConfirm = views.getEditPasswordConfirm().getText().toString();
				
				if(username.equals("")||username==null){
					views.getEditUsername().setError("Introduzca un nombre de usuario");
					views.getEditUsername().requestFocus();
					goToCreate=false;
				}
				
				if(password.equals("")||password==null){
					views.getEditPassword().setError("Introduzca una contraseña");
					views.getEditPassword().requestFocus();
					goToCreate=false;
				}
				
				if(passwordConfirm.equals("")||passwordConfirm==null){
					views.getEditPasswordConfirm().setError("Confirme la contraseña");
					views.getEditPasswordConfirm().requestFocus();
					goToCreate=false;
				}
				
				// Runs even when a field is empty: password "abc" with an empty confirmation shows
				// "Confirme la contraseña" and then replaces it with "El password no coincide".
				if(!password.equals(passwordConfirm)){	
					views.getEditPasswordConfirm().setError("El password no coincide");
					views.getEditPasswordConfirm().requestFocus();
					goToCreate=false;
				}
				
				// The name is checked even when earlier checks failed; get() blocks the UI thread
				// until the answer arrives, and an exception there ends in the catch with its
				// toast.
				AsyncTaskValidateUserName valUser = new AsyncTaskValidateUserName();
				valUser.execute(new String[]{username});
				
				// A true result means the name already exists.
				if(valUser.get()){
					views.getEditUsername().setError("El nombre de usuario ya existe");
					views.getEditUsername().requestFocus();
					goToCreate=false;
				}
					
				if(goToCreate){
					AppUser user = new AppUser();
					// The fields are read again; they still hold the values that were just
					// checked.
					user.setUsername(views.getEditUsername().getText().toString());
					user.setPassword(views.getEditPassword().getText().toString());
					// The spinner position indexes knowledgeLevels directly, so the spinner order must match
					// the array loaded by AsyncTaskKnowledgeLevel.
					KnowledgeLevel selectedKnw = knowledgeLevels[views.getSpinnerKnowledgeLevel().getSelectedItemPosition()];
					user.setIdKnowledgeLevel(selectedKnw.getId());
					// Gender and every game notification get fixed defaults, as the form asks for
					// neither.
					user.setGender("1");
					user.setNotifyGameStarted(true);
					user.setNotifyGameEnded(true);
					user.setNotifyGameRun(true);
					user.setNotifyGamePicherChange(true);
					// The session is saved and refreshed before the login type is recorded, so the
					// login type is written last.
					LocalSessionManager localSession = new LocalSessionManager(CreateUserActivity.this,user);
					localSession.saveUserSession();
					localSession.updateSession();
					localSession.addStringSetting(LocalSessionManager.USER_LOGIN_TYPE, LocalSessionManager.LoginTypes.PelotaLogin);
				}
			}catch(Exception ex){
				// Any exception from validation or saving reaches the user as this generic retry
				// toast.
				ex.printStackTrace();
				Toast.makeText(CreateUserActivity.this, "Ocurrió un problema, intente en unos momentos", Toast.LENGTH_LONG).show();
			}
			
		}
	};

}
