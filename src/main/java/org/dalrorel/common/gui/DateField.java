/*
 * A date spinner showing dd-MMM-yyyy, limited to a window from 100 years before to 100 years after
 * its creation time.
 */
package org.dalrorel.common.gui;

import java.util.Calendar;
import java.util.Date;

import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/**
 * Provide a date field that defaults to a year range window of 100 years past to 100 future.
 */
public class DateField extends JSpinner {
    /**
     * Shared with getCalendar; the constructor moves it down 100 years and then up 200, so a field
     * made in year Y leaves it at Y+100.
     */
    Calendar calendar = Calendar.getInstance();
    
	public DateField() {
		Date initDate = calendar.getTime();
		calendar.add(Calendar.YEAR, -100);
		Date earliestDate = calendar.getTime();
		calendar.add(Calendar.YEAR, 200);
		Date latestDate = calendar.getTime();

		SpinnerDateModel model = new SpinnerDateModel(initDate, earliestDate, latestDate, Calendar.YEAR);
		setModel(model);
		setEditor(new JSpinner.DateEditor(this, "dd-MMM-yyyy"));
		setSize(30, 10);
	}
	public void setDate(java.sql.Date date) {
		// A java.sql.Date is a java.util.Date, so the date model takes it as its value.
		getModel().setValue(date);
	}
	public Calendar getCalendar() {
		return calendar;
	}
}
