/*
 * Shows a date picker dialog that opens on a chosen date, or on today, and can hide its day, month
 * or year column. onCreateDialog reads the hide flags and the initial date, so they must be set
 * before the dialog is shown. Hiding works by reflection on the platform DatePicker's private
 * child views. When the user confirms, onDateSet calls the listener's PreAction and then its
 * PostAction with the picked date.
 */
package com.melronex.baseball.resources;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.DatePicker;

import com.melronex.baseball.supertypes.IDateSetListener;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener{
	
	/**
	 * Null means the dialog opens on today's date.
	 */
	Date initialDate;
	IDateSetListener listener;
	
	boolean dayHidden = false;
	boolean monthHidden = false;
	boolean yearHidden = false;
	
	DatePickerDialog datePickerDialog;
	
	
	public Date getInitialDate() {
		return initialDate;
	}

	public void setInitialDate(Date initialDate) {
		this.initialDate = initialDate;
	}

	public IDateSetListener getListener() {
		return listener;
	}

	public void setListener(IDateSetListener listener) {
		this.listener = listener;
		// A fragment listener is kept as the target, which the system restores with the dialog
		if(listener instanceof Fragment) setTargetFragment((Fragment)listener, 0);
	}

	public boolean isDayHidden() {
		return dayHidden;
	}

	public void setDayHidden(boolean dayHidden) {
		this.dayHidden = dayHidden;
	}

	public boolean isMonthHidden() {
		return monthHidden;
	}

	public void setMonthHidden(boolean monthHidden) {
		this.monthHidden = monthHidden;
	}

	public boolean isYearHidden() {
		return yearHidden;
	}

	public void setYearHidden(boolean yearHidden) {
		this.yearHidden = yearHidden;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState){
		final Calendar c = Calendar.getInstance();
		
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		
		boolean useOldHide = false;
		
		// Date stores the year as an offset from 1900 and the month from zero, which is the form
		// DatePickerDialog takes. For 2014-03-05, getYear gives 114, so the year is 114 + 1900 =
		// 2014, the month is 2 and the day is 5.
		if(initialDate != null){
			year = initialDate.getYear() + 1900;
			month = initialDate.getMonth();
			day = initialDate.getDate();
		}
		
		// Before Honeycomb the DatePicker's column views are named mDayPicker, mMonthPicker and
		// mYearPicker. From Honeycomb on they are the matching mDaySpinner, mMonthSpinner and
		// mYearSpinner, so the field name is chosen by platform version.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
			useOldHide = true;
		}
		
		datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
		
		if(isDayHidden()){
			if(useOldHide){
				findAndHideField(datePickerDialog, "mDayPicker");	
			}else{
				findAndHideField(datePickerDialog, "mDaySpinner");
			}
		}

		if(isMonthHidden()){
			if(useOldHide){
				findAndHideField(datePickerDialog, "mMonthPicker");
			}else{
				findAndHideField(datePickerDialog, "mMonthSpinner");	
			}
			
		}
		
		if(isYearHidden()){
			if(useOldHide){
				findAndHideField(datePickerDialog, "mYearPicker");
			}else{
				findAndHideField(datePickerDialog, "mYearSpinner");	
			}
		}
		
		return datePickerDialog;
	}
	
	@Override
	public void onDateSet(DatePicker view, int year, int month, int day){
		// The month arrives zero-based. After the system recreated the dialog (a rotation) the
		// listener field is gone: it is the target fragment, or else the activity.
		if(listener == null) listener = (IDateSetListener)(getTargetFragment() != null ? getTargetFragment() : getActivity());
		listener.PreAction(year, month, day);
		listener.PostAction(year, month, day);
	}
	
	/**
	 * Reads the dialog's private mDatePicker, then the DatePicker's private view field with the
	 * given name, and sets that view GONE. If either field is missing on the running platform, or
	 * the value is null or not a View, the exception is printed and the column stays visible.
	 */
	private void findAndHideField(DatePickerDialog dialog, String name){
		
		try{
			//Find the desired field from within the DatePickerDialog
			Field fDatePicker = dialog.getClass().getDeclaredField("mDatePicker");
			fDatePicker.setAccessible(true);
			DatePicker datepicker = (DatePicker)fDatePicker.get(dialog);
			
			//Extract the field from the general datepicker
			Field field = DatePicker.class.getDeclaredField(name);
			field.setAccessible(true);
			View properView = (View)field.get(datepicker);
			properView.setVisibility(View.GONE);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
	}
	
	
}
