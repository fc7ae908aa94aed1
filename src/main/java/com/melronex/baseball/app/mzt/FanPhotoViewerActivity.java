package com.melronex.baseball.app.mzt;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ShareCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.ShareActionProvider;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import com.melronex.baseball.resources.PelotaApplication;
import com.melronex.baseball.resources.Utilities;

public class FanPhotoViewerActivity extends ActionBarActivity {

	String uri;
	ImageView fanPhoto;
	/**
	 * Looks up the view once and then returns the cached reference.
	 */
	public ImageView getFanPhoto() {
		if (fanPhoto == null)
			fanPhoto = (ImageView) findViewById(R.id.fan_photo_viewer_photo);
		
		return fanPhoto;
	}
	
	private ShareActionProvider mShareActionProvider;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fan_photo_viewer);
		
		try {
			
			Bundle parameters = getIntent().getExtras();
			// When the extra is absent, uri stays null and no image is set.
			if (parameters != null && parameters.containsKey(FanPhotoViewerActivity.EXTRAS_IMG_URI))
				uri = parameters.getString(FanPhotoViewerActivity.EXTRAS_IMG_URI);
			
			if (uri != null) {
				// decodeFile returns null for an unreadable file, which leaves the image view
				// empty.
				Bitmap bitmap = BitmapFactory.decodeFile(uri);
				getFanPhoto().setImageBitmap(bitmap);
			}
			
			registerView(Utilities.GAScreenNames.FanPhotoViewer);
		
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Sends the screen name through PelotaApplication. A failure, including a failed cast, is only
	 * printed.
	 */
	public void registerView(String GAScreenName) {
		try {
			PelotaApplication application = (PelotaApplication) getApplication();
			application.sendAnalyticsView(GAScreenName);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.fan_photo_viewer, menu);
		
		MenuItem item = menu.findItem(R.id.menu_item_share);
		
		// ShareCompat provides the base intent; its action and type are then set explicitly.
		Intent mShareIntent = ShareCompat.IntentBuilder.from(this).getIntent();
		mShareIntent.setAction(Intent.ACTION_SEND);
		mShareIntent.setType("image/*");
		mShareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + uri));
		
		mShareActionProvider = new ShareActionProvider(this);
		mShareActionProvider.setShareIntent(mShareIntent);
		// The provider's view becomes the share item's action view, so sharing appears inline in
		// the action bar.
		MenuItemCompat.setActionView(item, mShareActionProvider.onCreateActionView());
		
		if (mShareActionProvider != null)
			mShareActionProvider.setShareIntent(mShareIntent);
				
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		// The settings item is consumed without doing anything else.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Extra key that senders must use for the image path.
	 */
	public static String EXTRAS_IMG_URI = "FanPhotoViewerActivity.Extras.ImageURI";
}
