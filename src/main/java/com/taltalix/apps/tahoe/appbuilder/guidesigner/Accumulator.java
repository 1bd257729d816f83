/*
 * Implements a two-list picker: validators for a component type appear in an "available" list and
 * can be moved to a "selected" list, reordered, and saved into an attribute of the edited
 * component. The no-arg constructor reads every XML file under config/validators into
 * validatorContext. populateValidatorData then builds the available pairs for one component type
 * and calls createAccumulator, which chooses the starting selection and lays out the lists and
 * buttons through setActionForAccumulator. Button clicks reach actionPerformed, and
 * saveComponentValidator writes the selection back as a "key~value," string. setAccumulatorEvent
 * must be called before populateValidatorData, because createAndShowGUI reads that event's name
 * and validators.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner;

import com.taltalix.apps.tahoe.appbuilder.manager.IProgram;
import com.taltalix.apps.tahoe.gui.Event;
import com.taltalix.apps.tahoe.gui.IComponent;
import com.taltalix.apps.tahoe.gui.TComponent;
import com.taltalix.apps.tahoe.gui.Validation;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.dalrorel.common.application.ApplicationContext;
import org.xml.sax.SAXException;

public class Accumulator extends JPanel implements ActionListener {

	/**
	 * Full list of id/description pairs built by populateValidatorData; createAndShowGUI and
	 * createAndShowActionGUI assign this same Vector object to listContents, so edits to the
	 * available list change it too.
	 */
	Vector listContents1 = null;
	/**
	 * Attribute name that saveComponentValidator writes under; set by populateValidatorData.
	 */
	String currentActionCommand;
	/**
	 * Entries in the left (available) list; myList1 reads this Vector directly.
	 */
	Vector<KeyValuePair> listContents = null;
	Vector<KeyValuePair> actionValues = null;
	/**
	 * Entries in the right (selected) list; myList2 reads this Vector directly and
	 * saveComponentValidator reads it on save.
	 */
	Vector<KeyValuePair> selectedContents = null;// selected list
	ValidatorSet validatorSet = null;

	/**
	 * Maps a validator file's base name, such as "TextField", to its ValidatorSet; only the no-arg
	 * constructor creates it.
	 */
	Hashtable validatorContext = null;

	ApplicationContext applicationContext = null;

	IProgram businessComponent = null;

	/**
	 * Event whose name is looked up on the edited component and whose validators pre-fill the
	 * selected list.
	 */
	private Event accumulatorEvent;

	public Event getAccumulatorEvent() {
		return accumulatorEvent;
	}

	public void setAccumulatorEvent(Event accumulatorEvent) {
		this.accumulatorEvent = accumulatorEvent;
	}
	
	/**
	 * Stores nothing and creates no collections, so validatorContext stays null with this
	 * constructor.
	 */
	public Accumulator(String actionAccumulator){
	}
	
	/**
	 * Builds the table of validator sets straight away, so a config/validators directory must
	 * exist whenever this constructor is used.
	 */
	public Accumulator() {
		System.out.println("<<<<<<< Accumulator() >>>>>>>>>>>>");

		// The table must exist before instantiateAccumulator puts entries into it.
		validatorContext = new Hashtable();

		instantiateAccumulator();
	}

	/**
	 * Each file config/validators/X.xml becomes a ValidatorSet stored under the key X. For
	 * example, a file named TextField.xml is stored under "TextField".
	 */
	public void instantiateAccumulator() {
		// Relative path, so it is resolved against the process working directory.
		File validatorFile = new File("config/validators");

		String validatorComponentList[] = validatorFile.list();

		for (int i = 0; i < validatorComponentList.length; i++) {
			System.out.println("List of Validators : "
					+ validatorComponentList[i].toString());
		}

		for (int k = 0; k < validatorComponentList.length; k++) {

			// Other entries in the directory are skipped; each ValidatorSet is loaded here without
			// a component.
			if (validatorComponentList[k].endsWith(".xml")) {
				validatorContext
						.put(validatorComponentList[k].substring(0,
								validatorComponentList[k].lastIndexOf(".")),
								new ValidatorSet("config/validators/"
										+ validatorComponentList[k], null));
				// This runs only for .xml names, so lastIndexOf always finds a dot.
				System.out.println("Context Values : "
						+ validatorComponentList[k].substring(0,
								validatorComponentList[k].lastIndexOf(".")));
			}
		}
	}

	/**
	 * compName must be a key that instantiateAccumulator loaded. Each Validator becomes a pair of
	 * its id and its description, using the default description when the description is null or
	 * empty; for example, id "req" with an empty description and default "Required" becomes
	 * req/Required. The panel is then rebuilt for fco.
	 */
	public void populateValidatorData(String compName, IComponent fco,
			String actionCommand) throws IOException, SAXException {
		// A fresh Vector on each call, so moves made in an earlier session do not carry over.
		listContents1 = new Vector();
		currentActionCommand = actionCommand;
		validatorSet = (ValidatorSet) validatorContext.get(compName);

		System.out.println("<<<<Populate Validator component>>>>>"
				+ fco.hashCode());

		Vector<KeyValuePair> kv = new Vector<KeyValuePair>();

		validatorSet.printVector();

		// Drops the previous lists and buttons; setActionForAccumulator adds new ones, which would
		// otherwise stack on top of the old.
		this.removeAll();

		int i = 0;
		Enumeration enumObj = validatorSet.getPropertyElements();
		while (enumObj.hasMoreElements()) {

			Validator prop = (Validator) enumObj.nextElement();

			System.out.println("fco in Accumulator >>>" + fco);
			System.out.println("actionCommad in Accumulator >>>" + actionCommand);
						
			String key = prop.getId();
			String value = prop.getDescription();

			if (value == null || "".equals(value)) {
				value = prop.getDefaultDescription();
			}

			System.out.println("\n <<<<<<<< value of Key:  " + key
					+ "   value of Description :" + value);

			KeyValuePair kvProperty = new KeyValuePair();
			kvProperty.setKey(key);
			kvProperty.setValue(value);

			kv.add(kvProperty);
			listContents1.add(kvProperty);
			i += 1;
		}

		System.out.println("length of list to be set in Accumulator: "
				+ kv.size());

		createAccumulator(fco, actionCommand);
		// Children were replaced, so layout and painting must be refreshed.
		validate();
		repaint();
	}

	/**
	 * Writes the selected pairs to fco under currentActionCommand. An empty selection writes "",
	 * and pairs (a, A) and (b, B) write "a~A,b~B,". selectedContents must already have been set by
	 * createAndShowGUI or createAndShowActionGUI.
	 */
	public void saveComponentValidator(IComponent fco) {
		actionValues = new Vector();

		System.out.println("<<<<Save validator component>>>>> : "
				+ fco.getTypeName());

		if (selectedContents.size() == 0) {
			fco.setAttribute(currentActionCommand, "");
		} else {

			for (int i = 0; i < selectedContents.size(); i++) {
				KeyValuePair action = new KeyValuePair();
				String id = (selectedContents.get(i)).getKey();
				String value = (selectedContents.get(i)).getValue();

				action.setKey(id);
				action.setValue(value);

				actionValues.add(action);

				System.out.println("selected List key: " + id
						+ " description : " + value);

			}

			String setValidators = toStringAttribute(actionValues);

			System.out.println("Converted set Vector " + setValidators);

			fco.setAttribute(currentActionCommand, setValidators);

		}

	}

	/**
	 * Converts Validation objects into pairs that use the validation name as both key and value,
	 * skipping any whose "type" attribute is "client". createAndShowGUI compares this value
	 * against the descriptions in listContents1.
	 */
	public Vector enumToVector(Enumeration vec) {
		Vector vector = new Vector();
		Enumeration en = vec;

		while (en.hasMoreElements()) {
			Validation validation = (Validation) en.nextElement();
			
				if (validation.getAttribute("type") != null) {
					String type = (String) validation.getAttribute("type");
					if (type.equals("client"))
						continue;
				}
			
				System.out.println("Validation NAME : >>" + validation.getName());
				KeyValuePair kv = new KeyValuePair();
				kv.setKey(validation.getName());
				kv.setValue(validation.getName());
				vector.add(kv);
		}
		return vector;
	}

	/**
	 * Joins pairs as key~value, each followed by a comma, so an empty Vector gives "".
	 * toVectorAttribute splits on these characters, so a key or value containing ~ or , does not
	 * round-trip.
	 */
	public String toStringAttribute(Vector vect) {
		StringBuilder stringAttribute = new StringBuilder();

		System.out.println("<<In toStringAttribute Method>>");
		for (int i = 0; i < vect.size(); i++) {
			String key = ((KeyValuePair) vect.get(i)).getKey();
			String value = ((KeyValuePair) vect.get(i)).getValue();

			stringAttribute.append(key + "~" + value + ",");
		}

		String result = new String(stringAttribute);

		return result;
	}

	/**
	 * Reverses toStringAttribute; an empty string returns null rather than an empty Vector. split
	 * drops trailing empty strings, so "a~A,b~B," yields two pairs. Each piece needs a non-empty
	 * part after the ~, because "a~" splits into a single element.
	 */
	public Vector toVectorAttribute(String stringAttrb) {
		Vector vect = new Vector();

		System.out.println("<<In toVectorAttribute Method>>");
		System.out.println("stringAttribute : " + stringAttrb + " "
				+ stringAttrb.length() + "null or not :"
				+ stringAttrb.isEmpty());

		if (stringAttrb.length() == 0) {
			return null;
		} else {

			String keyValues[] = stringAttrb.split("[,]");

			for (int i = 0; i < keyValues.length; i++) {
				System.out.println("Key Value String : " + keyValues[i]);
				String keyAndValue[] = keyValues[i].split("[~]");

				KeyValuePair keyValue = new KeyValuePair();
				keyValue.setKey(keyAndValue[0]);
				keyValue.setValue(keyAndValue[1]);
				vect.add(keyValue);
			}

		}

		return vect;
	}

	/**
	 * Loads the validator file for compName again, this time bound to fc, rather than using
	 * validatorContext. It sets each validator id as an attribute of fc with its default
	 * description and replaces validatorSet, which AccumulatorEvent later reads. fc must be a
	 * TComponent because of the cast below.
	 */
	public ValidatorSet setDefaultValidatorData(String compName, IComponent fc) {

		System.out.println("Validator Set");
		validatorSet = new ValidatorSet("config//validators//" + compName
				+ ".xml", fc);
		Enumeration enumObj = validatorSet.getPropertyElements();
		while (enumObj.hasMoreElements()) {
			Validator prop = (Validator) enumObj.nextElement();

			System.out.println("<<<<<  setDefaultValidatorData :>>>>>  Name "
					+ prop.getId() + "  Value :>>" + prop.getDescription());

			fc.setAttribute(prop.getId(), prop.getDefaultDescription());
		}

		((TComponent) fc).prepareDesignTimeComponent();

		return validatorSet;
	}

	public ValidatorSet getValidatorSet() {
		return validatorSet;
	}

	/**
	 * Appends to listContents rather than replacing it; listContents must already be set, and
	 * since it may be the same object as listContents1, that list grows too.
	 */
	public void setAvailableList(Vector<KeyValuePair> selectedLst) {

		for (int i = 0; i < selectedLst.size(); i++) {
			listContents.add(selectedLst.get(i));
			System.out.println("!!!!!!!!!  Key :>> "
					+ selectedLst.get(i).getKey());
		}

	}

	public void setSelectedList(Vector<KeyValuePair> selectedLst) {

	}

	/**
	 * Returns a new Vector, so the caller can change it without touching the list model; the pair
	 * objects themselves are shared.
	 */
	public Vector<KeyValuePair> getAvailableList() {

		Vector<KeyValuePair> available = new Vector<KeyValuePair>();

		for (int i = 0; i < listContents.size(); i++) {
			available.add(listContents.elementAt(i));
		}

		return available;
	}

	public Vector<KeyValuePair> getSelectedList() {
		Vector<KeyValuePair> selected = new Vector<KeyValuePair>();

		for (int i = 0; i < selectedContents.size(); i++) {
			selected.add(selectedContents.elementAt(i));
		}

		return selected;
	}

	/******* Accumulator Code ********************/

	JList myList1, myList2;

	JTextField addText;

	JButton addButton, delButton, upButton, downButton, rupButton,
			rdownButton, copyButton, removeButton;

	/**
	 * Starts with nothing selected and every entry from listContents1 available, without checking
	 * any event; populateValidatorData must have filled listContents1 first.
	 */
	public void createAndShowActionGUI() {

		selectedContents = new Vector();
		listContents = listContents1;
		setActionForAccumulator();

	}

	/**
	 * If fc has no event with the accumulator event's name, every entry starts available.
	 * Otherwise the event's validators become the selection, and any available entry whose
	 * description equals a selected name is removed from the available side.
	 */
	private void createAndShowGUI(IComponent fc, String actionCommand) {
		System.out.println("<<<<length of available Validators>>>>"
				+ listContents1.size());

		
		if (fc.findEventByName(this.getAccumulatorEvent().getName()) == null) {
			selectedContents = new Vector();
			listContents = listContents1;
		} else {

			selectedContents = new Vector();
			Vector setList = enumToVector(this.getAccumulatorEvent().getValidatorsName());

			
			if (setList != null) {
				// Same object as listContents1, so the removals below change listContents1 itself.
				Vector newListContent = listContents1;

				selectedContents = setList;

				for (int i = 0; i < setList.size(); i++) {
					KeyValuePair kvSet = (KeyValuePair) setList.get(i);
					String keySet = kvSet.getKey();
					String valueSet = kvSet.getValue();

					System.out.println("key and Value to be removed : "
							+ keySet + "-" + valueSet);

					for (int j = 0; j < newListContent.size(); j++) {
						KeyValuePair kvAll = (KeyValuePair) newListContent
								.get(j);
						kvAll.getKey();
						String valueAll = kvAll.getValue();

						if (valueSet.equals(valueAll))

							newListContent.remove(kvAll);

					}

				}

				System.out.println("new list to be shown in JList1"
						+ newListContent);

				listContents = (newListContent);
			}

		}

		System.out.println("length of available list: " + listContents.size());
		setActionForAccumulator();

	}

	/**
	 * Uses a null layout with absolute bounds inside a 525x275 preferred size. The available list
	 * and its up/down buttons are on the left, the selected list and its up/down buttons are on
	 * the right, and the four transfer buttons sit between them: ">" moves the chosen entries, "<"
	 * moves them back, ">>" moves all and "<<" moves all back.
	 */
	public void setActionForAccumulator() {

		for (int i = 0; i < listContents.size(); i++) {
			System.out.println("Key : >>>" + listContents.get(i).getKey()
					+ "Value : >>>" + listContents.get(i).getValue());
		}

		setPreferredSize(new Dimension(525, 275)); // specific size
		setLayout(null);

		// JList(Vector) reads the Vector itself, so later changes to listContents show through
		// this model.
		myList1 = new JList(listContents);
		myList1.setBounds(50, 30, 10, 400);
		JScrollPane myScrollPane1 = new JScrollPane(myList1);
		myScrollPane1.setBounds(10, 10, 170, 120);
		add(myScrollPane1);

		myList2 = new JList(selectedContents);
		myList2.setBounds(400, 0, 100, 400);
		JScrollPane myScrollPane2 = new JScrollPane(myList2);
		myScrollPane2.setBounds(300, 10, 170, 120);
		add(myScrollPane2);

		copyButton = new JButton(">");
		copyButton.setBounds(210, 20, 60, 20);
		add(copyButton);
		copyButton.addActionListener(this);

		removeButton = new JButton("<");
		removeButton.setBounds(210, 50, 60, 20);
		add(removeButton);
		removeButton.addActionListener(this);

		addButton = new JButton(">>");
		addButton.setBounds(210, 80, 60, 20);
		add(addButton);
		addButton.addActionListener(this);

		delButton = new JButton("<<");
		delButton.setBounds(210, 110, 60, 20);
		add(delButton);
		delButton.addActionListener(this);

		upButton = new JButton("^");
		upButton.setBounds(25, 180, 60, 20);
		add(upButton);
		upButton.addActionListener(this);

		downButton = new JButton("v");
		downButton.setBounds(105, 180, 60, 20);
		add(downButton);
		downButton.addActionListener(this);

		rupButton = new JButton("^");
		rupButton.setBounds(315, 180, 60, 20);
		add(rupButton);
		rupButton.addActionListener(this);

		rdownButton = new JButton("v");
		rdownButton.setBounds(395, 180, 60, 20);
		add(rdownButton);
		rdownButton.addActionListener(this);

		setVisible(true);
	}

	/**
	 * One handler serves all eight buttons and tells them apart by event source. Each branch edits
	 * the backing Vectors and then calls setListData on both lists so the views match.
	 */
	public void actionPerformed(ActionEvent e) {

		if (e.getSource() == copyButton) {

			int[] select = myList1.getSelectedIndices();

			// collect first: the list model is backed by listContents
			Vector<KeyValuePair> moved = new Vector<KeyValuePair>();
			for (int i = 0; i < select.length; i++) {
				moved.add((KeyValuePair) myList1.getModel()
						.getElementAt(select[i]));
			}
			for (int i = 0; i < moved.size(); i++) {
				selectedContents.add(moved.get(i));
				listContents.remove(moved.get(i));
			}
			myList2.setListData(selectedContents);
			myList1.setListData(listContents);
		}

		if (e.getSource() == removeButton) {

			int[] select = myList2.getSelectedIndices();

			// collect first: the list model is backed by selectedContents
			Vector<KeyValuePair> moved = new Vector<KeyValuePair>();
			for (int i = 0; i < select.length; i++) {
				moved.add((KeyValuePair) myList2.getModel()
						.getElementAt(select[i]));
			}
			for (int i = 0; i < moved.size(); i++) {
				listContents.add(moved.get(i));
				selectedContents.remove(moved.get(i));
			}
			myList2.setListData(selectedContents);
			myList1.setListData(listContents);
		}

		// Appends every available entry to the selected list, then leaves the available list
		// empty.
		if (e.getSource() == addButton) {
			for (int i = 0; i < listContents.size(); i++) {
				selectedContents.add((KeyValuePair) myList1.getModel()
						.getElementAt(i));
			}

			for (int i = 0; i < listContents.size(); i++) {
				listContents.remove((KeyValuePair) myList1.getModel()
						.getElementAt(i));
				listContents.clear();
			}

			myList2.setListData(selectedContents);
			myList1.setListData(listContents);
		}

		// Mirror of ">>": every selected entry goes back to the available list, which then leaves
		// the selected list empty.
		if (e.getSource() == delButton) {

			for (int i = 0; i < selectedContents.size(); i++) {
				listContents.add((KeyValuePair) myList2.getModel()
						.getElementAt(i));
			}

			for (int i = 0; i < selectedContents.size(); i++) {
				selectedContents.remove((KeyValuePair) myList2.getModel()
						.getElementAt(i));
				selectedContents.clear();
			}

			myList2.setListData(selectedContents);
			myList1.setListData(listContents);

		}

		// Swaps the chosen entry with the one above it, and the selection follows it. Choosing c
		// in [a,b,c] removes c and b to give [a], then inserts c at 1 and b at 2 to give [a,c,b].
		if (e.getSource() == upButton && !myList1.isSelectionEmpty()) {

			int select = myList1.getSelectedIndex();

			if (select > 0) {

				KeyValuePair temp = ((KeyValuePair) myList1.getModel()
						.getElementAt(select));
				KeyValuePair temp1 = ((KeyValuePair) myList1.getModel()
						.getElementAt(select - 1));

				listContents
						.remove((KeyValuePair) myList1.getModel().getElementAt(
								select));
				listContents
						.remove((KeyValuePair) myList1.getModel().getElementAt(
								select - 1));

				listContents.add((select - 1), temp);
				listContents.add((select), temp1);

			}
			myList2.setListData(selectedContents);
			myList1.setListData(listContents);
			myList1.setSelectedIndex(select - 1);

		}

		// Swaps the chosen entry with the one below it. Choosing a in [a,b,c] removes b and a to
		// give [c], then inserts b at 0 and a at 1 to give [b,a,c].
		if (e.getSource() == downButton && !myList1.isSelectionEmpty()) {
			int select = myList1.getSelectedIndex();
			if (select < (myList1.getModel().getSize() - 1)) {
				KeyValuePair temp = ((KeyValuePair) myList1.getModel()
						.getElementAt(select));
				KeyValuePair temp1 = ((KeyValuePair) myList1.getModel()
						.getElementAt(select + 1));

				listContents
						.remove((KeyValuePair) myList1.getModel().getElementAt(
								select + 1));
				listContents
						.remove((KeyValuePair) myList1.getModel().getElementAt(
								select));

				listContents.add((select), temp1);
				listContents.add((select + 1), temp);
			}
			myList2.setListData(selectedContents);
			myList1.setListData(listContents);
			myList1.setSelectedIndex(select + 1);

		}

		// Same swap-upward steps as upButton, applied to the selected list.
		if (e.getSource() == rupButton && !myList2.isSelectionEmpty()) {
			int select = myList2.getSelectedIndex();

			if (select > 0) {

				KeyValuePair temp = ((KeyValuePair) myList2.getModel()
						.getElementAt(select));
				KeyValuePair temp1 = ((KeyValuePair) myList2.getModel()
						.getElementAt(select - 1));

				selectedContents
						.remove((KeyValuePair) myList2.getModel().getElementAt(
								select));
				selectedContents
						.remove((KeyValuePair) myList2.getModel().getElementAt(
								select - 1));

				selectedContents.add((select - 1), temp);
				selectedContents.add((select), temp1);

			}
			myList2.setListData(selectedContents);
			myList1.setListData(listContents);
			myList2.setSelectedIndex(select - 1);

		}

		// Same swap-downward steps as downButton, applied to the selected list.
		if (e.getSource() == rdownButton && !myList2.isSelectionEmpty()) {
			int select = myList2.getSelectedIndex();
			if (select < (myList2.getModel().getSize() - 1)) {
				KeyValuePair temp = ((KeyValuePair) myList2.getModel()
						.getElementAt(select));
				KeyValuePair temp1 = ((KeyValuePair) myList2.getModel()
						.getElementAt(select + 1));

				selectedContents
						.remove((KeyValuePair) myList2.getModel().getElementAt(
								select + 1));
				selectedContents
						.remove((KeyValuePair) myList2.getModel().getElementAt(
								select));

				selectedContents.add((select), temp1);
				selectedContents.add((select + 1), temp);
			}
			myList2.setListData(selectedContents);
			myList1.setListData(listContents);
			myList2.setSelectedIndex(select + 1);

		}

	}

	/******* Accumulator code ends **************/

	public void createAccumulator(IComponent fc, String actionCommand) {
		// Public entry point for rebuilding the two lists.
		createAndShowGUI(fc, actionCommand);

	}

}
