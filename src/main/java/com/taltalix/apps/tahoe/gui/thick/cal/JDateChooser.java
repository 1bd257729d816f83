package com.taltalix.apps.tahoe.gui.thick.cal;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Calendar for picking a date: a month of DayLabels under a bar that steps by month and by year.
 * showDialog shows it in a modal dialog; a click picks a day, a double click or OK accepts it.
 * After Cancel, or when the dialog is closed, the selected date is the one given to setDate.
 */
public class JDateChooser extends JPanel implements DaySelectionListener {

	/** Returned by showDialog when the dialog was closed from its window. */
	public static final int ERROR_OPTION = 0;
	/** Returned by showDialog when a date was accepted. */
	public static final int ACCEPT_OPTION = 1;
	/** Returned by showDialog when the selection was cancelled. */
	public static final int CANCEL_OPTION = 4;

	protected static final Color SELECTED_DAY_BACKGROUND = Color.white;

	/** date given to setDate */
	protected Calendar initialDate = null;
	/** date shown and picked in the calendar */
	protected Calendar calendar = Calendar.getInstance();
	/** date handed back by getSelectedDate */
	protected Calendar selectedDate = null;

	/**
	 * Reset to ERROR_OPTION at each showDialog, so only OK or Cancel during that showing can
	 * change it.
	 */
	protected int returnValue = ERROR_OPTION;
	protected JDialog dialog = null;
	protected JLabel monthLabel = new JLabel("", SwingConstants.CENTER);
	/**
	 * Zero rows means as many rows as needed; with seven columns, each row is one week.
	 */
	protected JPanel dayPanel = new JPanel(new GridLayout(0, 7, 1, 1));

	public JDateChooser() {
		super(new BorderLayout(0, 4));

		JPanel navigationPanel = new JPanel(new BorderLayout());
		JPanel previousPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 1, 0));
		// "<<" and ">>" step by a year and "<" and ">" by a month. All of them move only calendar,
		// never selectedDate.
		previousPanel.add(createStepButton("<<", Calendar.YEAR, -1));
		previousPanel.add(createStepButton("<", Calendar.MONTH, -1));
		JPanel nextPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 1, 0));
		nextPanel.add(createStepButton(">", Calendar.MONTH, 1));
		nextPanel.add(createStepButton(">>", Calendar.YEAR, 1));
		monthLabel.setFont(monthLabel.getFont().deriveFont(Font.BOLD));
		navigationPanel.add(previousPanel, BorderLayout.WEST);
		navigationPanel.add(monthLabel, BorderLayout.CENTER);
		navigationPanel.add(nextPanel, BorderLayout.EAST);

		add(navigationPanel, BorderLayout.NORTH);
		add(dayPanel, BorderLayout.CENTER);
		updateDays();
	}

	/**
	 * Shows the month of the given date with its day selected. The calendar is copied, so the
	 * caller's calendar is not changed.
	 */
	public void setDate(Calendar date) {
		// Three separate copies: navigation moves only calendar, Cancel can restore initialDate,
		// and selectedDate stays put until OK. A null date throws NullPointerException.
		calendar = (Calendar) date.clone();
		initialDate = (Calendar) date.clone();
		selectedDate = (Calendar) date.clone();
		updateDays();
	}

	public Calendar getSelectedDate() {
		return selectedDate;
	}

	/**
	 * Goes back to the date given to setDate and closes the dialog if it is showing.
	 */
	public void cancelSelection() {
		// If setDate was never called, Cancel leaves the selection null.
		selectedDate = (initialDate == null) ? null : (Calendar) initialDate.clone();
		returnValue = CANCEL_OPTION;
		closeDialog();
	}

	/**
	 * Takes the date picked in the calendar and closes the dialog if it is showing.
	 */
	public void approveSelection() {
		// Copied so that later navigation does not move the accepted date.
		selectedDate = (Calendar) calendar.clone();
		returnValue = ACCEPT_OPTION;
		closeDialog();
	}

	/**
	 * Shows the chooser in a modal dialog and waits until it is closed.
	 *
	 * @return ACCEPT_OPTION, CANCEL_OPTION, or ERROR_OPTION when the window was closed.
	 */
	public int showDialog(Component parent, String title) {
		returnValue = ERROR_OPTION;
		Window owner = null;
		// A Window parent owns the dialog directly, any other parent through its window ancestor,
		// and a null parent leaves the dialog without an owner.
		if (parent instanceof Window) {
			owner = (Window) parent;
		} else if (parent != null) {
			owner = SwingUtilities.getWindowAncestor(parent);
		}
		// Application modal, so setVisible(true) below blocks until the dialog is hidden, and
		// returnValue is read only after that.
		dialog = new JDialog(owner, title, Dialog.ModalityType.APPLICATION_MODAL);

		JButton okButton = new JButton("OK");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				approveSelection();
			}
		});
		JButton cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelSelection();
			}
		});
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);

		JPanel contentPanel = new JPanel(new BorderLayout(0, 4));
		contentPanel.add(this, BorderLayout.CENTER);
		contentPanel.add(buttonPanel, BorderLayout.SOUTH);
		// WHEN_IN_FOCUSED_WINDOW lets Escape cancel whichever component inside the dialog has
		// focus.
		contentPanel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
				.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel");
		contentPanel.getActionMap().put("cancel", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				cancelSelection();
			}
		});

		dialog.setContentPane(contentPanel);
		// Enter presses OK through the root pane's default button.
		dialog.getRootPane().setDefaultButton(okButton);
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dialog.pack();
		dialog.setResizable(false);
		dialog.setLocationRelativeTo(parent);
		dialog.setVisible(true);

		// Closed from the window: returnValue stays ERROR_OPTION and the selection stays as it was.
		dialog.getContentPane().remove(this);
		dialog.dispose();
		dialog = null;
		return returnValue;
	}

	/**
	 * Picks the given day of the month shown.
	 */
	public void daySelected(int day) {
		// Calendar is lenient by default, so a day past the month's end would roll into the next
		// month. The grid only passes days from 1 up to the month's length.
		calendar.set(Calendar.DAY_OF_MONTH, day);
		updateDays();
	}

	protected void closeDialog() {
		if (dialog != null) {
			dialog.setVisible(false);
		}
	}

	protected JButton createStepButton(String text, final int field, final int amount) {
		JButton button = new JButton(text);
		button.setMargin(new Insets(1, 3, 1, 3));
		button.setFocusable(false);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Calendar.add keeps the day within the new month, e.g. 31 March - 1 month = 28/29 February.
				calendar.add(field, amount);
				updateDays();
			}
		});
		return button;
	}

	/**
	 * Rebuilds the day grid for the month shown: weekday names, blanks up to the first day, then
	 * one DayLabel per day with the picked day marked, then blanks.
	 */
	protected void updateDays() {
		// Month names follow the default locale.
		SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM yyyy");
		monthLabel.setText(monthFormat.format(calendar.getTime()));

		dayPanel.removeAll();
		String[] weekdays = new DateFormatSymbols().getShortWeekdays();
		int firstDayOfWeek = calendar.getFirstDayOfWeek();
		for (int i = 0; i < 7; i++) {
			// getShortWeekdays is indexed from Calendar.SUNDAY (1) to SATURDAY (7), and index 0 is
			// not used. With Monday (2) as the first day, i=0 gives index 2 (Monday) and i=6 gives
			// (1+6)%7+1 = 1 (Sunday).
			JLabel weekday = new JLabel(weekdays[(firstDayOfWeek - 1 + i) % 7 + 1], SwingConstants.CENTER);
			dayPanel.add(weekday);
		}

		Calendar first = (Calendar) calendar.clone();
		first.set(Calendar.DAY_OF_MONTH, 1);
		// Cells to skip before day 1. A month starting on Wednesday (4) with Monday (2) first
		// gives (4-2+7)%7 = 2 blanks; the +7 keeps the result from going negative.
		int blanks = (first.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
		for (int i = 0; i < blanks; i++) {
			dayPanel.add(new JLabel());
		}

		int selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
		// Between 28 and 31, depending on the month and on leap years.
		int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int day = 1; day <= days; day++) {
			DayLabel label = new DayLabel(String.valueOf(day));
			if (day == selectedDay) {
				label.setBackground(SELECTED_DAY_BACKGROUND);
				label.setFont(label.getFont().deriveFont(Font.BOLD));
			}
			// Copied into a final local so that the anonymous listener can capture it.
			final int thisDay = day;
			label.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					// The first click picks the day, and the second click of a double click also
					// accepts it.
					daySelected(thisDay);
					if (e.getClickCount() == 2) {
						approveSelection();
					}
				}
			});
			dayPanel.add(label);
		}
		// Always six weeks, so the dialog keeps its size from month to month.
		while (dayPanel.getComponentCount() < 7 * 7) {
			// 49 cells: 7 weekday names plus 42 day cells. The largest month layout, 6 blanks and
			// 31 days, needs only 37 cells, so six rows always fit.
			dayPanel.add(new JLabel());
		}
		// Needed after removeAll and add, or the grid keeps its old layout.
		dayPanel.revalidate();
		dayPanel.repaint();
	}
}
