package com.melronex.baseball.fragments;

import android.support.v4.app.Fragment;
import android.view.View;

import com.melronex.baseball.resources.PelotaActivity;
import com.melronex.baseball.resources.PelotaApplication;

public class PelotaFragment extends Fragment {

	/**
	 * This searches the activity's whole hierarchy, not only this fragment's view, and returns
	 * null while the fragment is not attached.
	 */
	public View findViewById(int viewId){
		
		View result = null;
		
		if(getActivity() != null){
			result = getActivity().findViewById(viewId);
		}
		
		return result;
	}
	
	
	public PelotaActivity getPelotaActivity(){
		return (PelotaActivity)getActivity();
	}
	
	/** El nombre de la pantalla donde se encuentra usted, jovencito.
	 * @param GAScreenName
	 */
	public void registerView(String GAScreenName){
		
		try{
			// When detached, getActivity() is null; the exception is caught and only printed, so
			// nothing is sent.
			PelotaApplication pa = (PelotaApplication) getActivity().getApplication();
			pa.sendAnalyticsView(GAScreenName);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	
	/** Reportar a Google Analytics que se ha presentado un evento
	 * @param event categoria, accion y etiqueta del evento
	 * @param label
	 */
	public void registerEvent(String[] event, String label){
		
		try{
			PelotaApplication pa = (PelotaApplication) getActivity().getApplication();
			// The event array needs at least three entries; a shorter array throws, which is
			// caught and only printed.
			pa.sendAnalyticsEvent(event[0], event[1], event[2], label);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
}
