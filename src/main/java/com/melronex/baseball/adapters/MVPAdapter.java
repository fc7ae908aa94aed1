/*
 * Binds an array of MVPPerformance entries to rows inflated from layout_mvp_b. getView reads the
 * entry straight from the adapter's own array, reuses or builds an MVPViewHolder, and records the
 * row position and candidate id in that holder. It then starts an Ion photo load and an
 * asynchronous fetch of the team logo. When the logo bitmap arrives, it is scaled and placed into
 * a layer-list drawable that becomes the row's background. The shared mapper gets the row position
 * through setPosition and then binds the remaining fields with mapView.
 */
package com.melronex.baseball.adapters;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.melronex.baseball.app.mzt.R;
import com.melronex.baseball.entities.MVPPerformance;
import com.melronex.baseball.mappers.IMVPMapper;
import com.melronex.baseball.resources.BitmapScaler;
import com.melronex.baseball.resources.PelotaActivity;
import com.melronex.baseball.viewholders.MVPViewHolder;

public class MVPAdapter extends ArrayAdapter<MVPPerformance> {
	
	PelotaActivity currentActivity;
	IMVPMapper mapper;
	MVPPerformance[] data;
	
	/**
	 * The logo callback in loadLayerBackground uses this to reach the activity's resources.
	 */
	public PelotaActivity getCurrentActivity() {
		return currentActivity;
	}
	
	public MVPAdapter(PelotaActivity context, int resource,
			MVPPerformance[] data, IMVPMapper map) {
		super(context, resource, data);

		this.data = data;
		this.mapper = map;
		this.currentActivity = context;
	}

	@Override
	public View getView(int position, View item, ViewGroup parent) {
		MVPViewHolder controls;
		
		// This lookup sits outside the try, so a position past the array's end throws out of
		// getView instead of being printed; for example, position 5 with 5 entries throws.
		MVPPerformance mvp = data[position];
		
		try {
			
			// A row is inflated only when none is given to recycle. The photo, the logo background,
			// the list position and the candidate id are set on every bind, so a recycled row shows
			// its new item.
			if(item == null) {
				item = this.currentActivity.getLayoutInflater().inflate(R.layout.layout_mvp_b,null);
				controls = initializeControls(item);
				
				item.setTag(controls);
				
			} else {
				controls = (MVPViewHolder)item.getTag();
			}
			controls.setListPosition(position);
			controls.setCandidateId(mvp.getId());
			
			Ion.with(controls.getPlayerPhoto())
				.animateGif(true)
				.load(mvp.getPhotoUrl());
			
			this.loadLayerBackground(controls, mvp.getTeamLogoUrl());
			
			// One mapper serves every row, so its position is set just before each mapView call
			// and holds the value for the row being bound.
			this.mapper.setPosition(position);
			this.mapper.mapView(controls, mvp);
		
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		
		return item;
	}

	private MVPViewHolder initializeControls(View item) {
		MVPViewHolder holder = new MVPViewHolder();

		holder.setPlayerName((TextView)item.findViewById(R.id.mvp_name));
		holder.setPlayerPosition((TextView)item.findViewById(R.id.mvp_position));

		holder.setPlayerPhoto((ImageView)item.findViewById(R.id.mvp_photo));
		
		holder.setPerformanceSummary((TextView)item.findViewById(R.id.mvp_performance));
		holder.setPerformanceSummaryLabel((TextView)item.findViewById(R.id.mvp_performance_lbl));
		
		holder.setDivider(item.findViewById(R.id.mvp_divider));
		
		holder.setBackground((RelativeLayout)item.findViewById(R.id.mvp_layout));
		
		return holder;
	}
	
	/**
	 * Ion loads the logo against the activity and delivers the result in onCompleted. When e is
	 * non-null, the background is left unchanged, and an exception thrown while starting the
	 * request is swallowed.
	 */
	private void loadLayerBackground(final MVPViewHolder views, String teamLogoUrl) {
		try {
			
			Ion.with(this.currentActivity)
				.load(teamLogoUrl)
				.asBitmap()
				.setCallback(new FutureCallback<Bitmap>() {
				    @Override
				    public void onCompleted(Exception e, Bitmap bmp) {
				    	if(e == null) {
				    		// The target width for the scaled logo comes from the
				    		// mvp_team_logo_height dimension, which getDimension gives in pixels.
				    		int rszTargetWidthPx = (int) getCurrentActivity().getResources().getDimension(R.dimen.mvp_team_logo_height);
					    	
				    		RelativeLayout rLayout = views.getBackground();
					    	if(rLayout != null) {						
								// On each completion the layer list is fetched from resources, and
								// the layer with id layerlist_mvp_logo is replaced by the scaled
								// logo before the drawable is set as the row layout's background.
								LayerDrawable ldb = (LayerDrawable)currentActivity.getResources().getDrawable(R.drawable.layerlist_mvp_background);
																
						    	// The downloaded bitmap is passed through BitmapScaler together
						    	// with the pixel target before it is wrapped in a drawable.
						    	Bitmap rszBmp = new BitmapScaler(bmp, rszTargetWidthPx).getScaled();
						    	
								BitmapDrawable bdb = new BitmapDrawable(rszBmp);
								bdb.setAlpha(255);
								// An alpha of 255 makes the logo fully opaque. TOP|RIGHT draws it
								// at its own size in the layer's top-right corner, and
								// CLIP_VERTICAL clips whatever extends past the layer's top or
								// bottom edge.
								bdb.setGravity(Gravity.TOP | Gravity.RIGHT | Gravity.CLIP_VERTICAL);
								
								ldb.setDrawableByLayerId(R.id.layerlist_mvp_logo, bdb);
								
								rLayout.setBackgroundDrawable(ldb);
					    	}
				    	}
				    }
				});
		} catch(Exception ex) {
		}
	}


}
