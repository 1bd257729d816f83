/*
 * Lays out one grid row per action parameter, so a user can say where each value comes from: a
 * Session or Form radio pair plus a field name that is typed or picked. Rows are built either from
 * Param definitions, through the Param[] constructor, or from an existing Action's Parameter
 * entries, through populateParamData. A row's widgets sit at indices row*6 to row*6+5, and
 * actionPerformed and saveParameter find the text field and radios by that arithmetic.
 * parameterTable tracks each row's chosen source by row number, and a row's chooser button lists
 * the block's input components only while that source is Form.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner;

import com.taltalix.apps.tahoe.appbuilder.manager.business.Param;
import com.taltalix.apps.tahoe.gui.Action;
import com.taltalix.apps.tahoe.gui.Block;
import com.taltalix.apps.tahoe.gui.ComponentFilter;
import com.taltalix.apps.tahoe.gui.Parameter;
import com.taltalix.apps.tahoe.gui.TComponent;
import com.taltalix.apps.tahoe.gui.TContainer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.dalrorel.common.gui.GridBagLayoutHelper;
import org.dalrorel.ui.ListChooser;

/**
 * Also serves as the ComponentFilter passed to block.getComponents, which limits the field list to
 * input element types.
 */
public class ActionParameter extends JPanel implements ActionListener,ComponentFilter{

    Param[] actionParameter=null;
    /**
     * Maps the row number, as a String, to "Form" or "Session"; initParamTable, populateParamData
     * and the radio buttons keep it current.
     */
    Hashtable parameterTable=new Hashtable();;
    /**
     * The dialog opened most recently for picking a field; actionPerformed compares event sources
     * against it.
     */
    ListChooser fieldChooser=null;
    protected Block block =null;
    /**
     * Type names that accept treats as input fields. Arrays.binarySearch needs them sorted, which
     * is why each constructor sorts the array.
     */
    public static String[] INPUT_ELEMENT_ARRAY={"textfield","boilerplatetextfield","radiobutton","checkbox","combobox"};
    /**
     * Row whose chooser button was pressed last; at -1, a pick from the dialog writes nowhere.
     */
    int selectedRowIndex;

    public ActionParameter(Param[] actionParameter,Block block){

        super(GridBagLayoutHelper.getLayoutRef());
        Arrays.sort(INPUT_ELEMENT_ARRAY);
        selectedRowIndex=-1;
        this.block=block;
        this.actionParameter=actionParameter;
        setUpComponents();
    }

    /**
     * Leaves actionParameter null and adds no rows; populateParamData fills this panel.
     */
    public ActionParameter(Block block){

        super(GridBagLayoutHelper.getLayoutRef());
        Arrays.sort(INPUT_ELEMENT_ARRAY);
        selectedRowIndex=-1;
        this.block=block;
    }


    public void setUpComponents() {
        // Defaults every row to Form, matching the Form radio each new row starts with.
        initParamTable();
        for(int i=0;i<actionParameter.length;i++)
        {            
            createActionParameter(i,actionParameter[i]);
        }



    }

    public void initParamTable()
    {
        for(int i=0;i<actionParameter.length;i++)
        {
            parameterTable.put(Integer.toString(i),"Form");
        }

    }

    /**
     * Label text comes from the Param's name and value attributes. Action commands carry the row:
     * the radios send commands such as "2-Session" and the chooser button sends "2". The add calls
     * below must stay in this order, since other methods find a row's widgets by index.
     */
    public void createActionParameter(int rowCount,Param parameterValue)
    {
        JLabel paramLabel = new JLabel(parameterValue.getAttribute("name"));
        paramLabel.setName("paramLabel"+rowCount);
        JLabel paramType = new JLabel(parameterValue.getAttribute("value"));
        paramType.setName("paramType"+rowCount);
        JRadioButton session=new JRadioButton("Session");
        session.setName("session"+rowCount);
        session.setActionCommand(Integer.toString(rowCount)+"-"+"Session");
        session.addActionListener(this);
        JRadioButton form=new JRadioButton("Form");
        form.setName("form"+rowCount);
        form.setActionCommand(Integer.toString(rowCount)+"-"+"Form");
        form.setSelected(true);
        form.addActionListener(this);
        JTextField paramInput=new JTextField(10);
        paramInput.setName("paramInput"+rowCount);
        JButton chooser=new JButton("H");
        chooser.setActionCommand(Integer.toString(rowCount));
        chooser.addActionListener(this);
        // The group makes Session and Form mutually exclusive within the row.
        ButtonGroup group=new ButtonGroup();
        group.add(session);
        group.add(form);
        //add the row's components to the panel; each row takes six slots
        setConstraints(paramLabel, 0, rowCount,1,1, GridBagConstraints.NONE, new Insets(5, 5, 5, 5),
        GridBagConstraints.WEST, 0, 0, 0.0f, 0.0f);
        add(paramLabel);
         setConstraints(paramType, 1, rowCount,1,1, GridBagConstraints.NONE, new Insets(5, 5, 5, 5),
        GridBagConstraints.WEST, 0, 0, 0.0f, 0.0f);
        add(paramType);
        setConstraints(session, 2, rowCount,1,1, GridBagConstraints.NONE, new Insets(5, 5, 5, 5),
        GridBagConstraints.WEST, 0, 0, 0.0f, 0.0f);
        add(session);
        setConstraints(form, 3, rowCount,1,1, GridBagConstraints.NONE, new Insets(5, 5, 5, 5),
        GridBagConstraints.WEST, 0, 0, 0.0f, 0.0f);
        add(form);
	setConstraints(paramInput, 4, rowCount,1,1, GridBagConstraints.NONE, new Insets(5, 5, 5, 5),
        GridBagConstraints.WEST, 0, 0, 0.0f, 0.0f);
        add(paramInput);
        setConstraints(chooser, 5, rowCount,1,1, GridBagConstraints.NONE, new Insets(5, 5, 5, 5),
        GridBagConstraints.WEST, 0, 0, 0.0f, 0.0f);
        add(chooser);
    }

    /**
     * Passes everything through to GridBagLayoutHelper, placing each widget at column gridx and
     * row gridy.
     */
    public void setConstraints(Component c,
                              int gridx,
                              int gridy,
                              int gridWidth,
                              int gridHeight,
                              int fill,
                              Insets insets,
                              int anchor,
                              int ipadx,
                              int ipady,
                              float weightx,
                              float weighty)
    {
        GridBagLayoutHelper.setConstraints(c, gridx, gridy, gridWidth, gridHeight,
                fill, insets, anchor, ipadx, ipady, weightx, weighty);
    }

    /**
     * Three kinds of source reach this method: the field chooser dialog, the chooser buttons, and
     * the radio buttons.
     */
    @Override
    public void actionPerformed(ActionEvent ae) {
        
        // A pick from the dialog fills the text field of the remembered row, so row 2 maps to
        // component 2*6+4=16. The dialog is disposed either way.
        if(ae.getSource().equals(fieldChooser))
        {
            if (selectedRowIndex!=-1)
            {
                JTextField paramInputField=(JTextField)getComponent(selectedRowIndex*6+4);
                paramInputField.setText(fieldChooser.getSelectedKey());
            }
            fieldChooser.dispose();
            
        }
        else if(ae.getSource() instanceof JButton){

            // The action command is the row number set when the row was built.
            selectedRowIndex=Integer.parseInt(ae.getActionCommand());
            String listSource=(String)parameterTable.get(ae.getActionCommand());
            System.out.println("Selected :>>>>>> "+listSource);
            // A row whose source is Session opens no dialog, though selectedRowIndex is still
            // updated.
            if(listSource.equals("Form"))
            {
                Vector fieldList=new Vector();
                // Passing this as the filter means only components whose type is in
                // INPUT_ELEMENT_ARRAY are listed, each by its identifier.
                Enumeration en=block.getComponents(this);

                while(en.hasMoreElements())
                {
                    fieldList.add(((TComponent)en.nextElement()).getIdentifier());
                }
                
                openFieldChooserDialog(fieldList);
            }
        }
        else
        {
            // Radio commands arrive here because JRadioButton is not a JButton subclass; "3-Form"
            // splits into row "3" and source "Form".
            String []parameterData=ae.getActionCommand().split("-");
            parameterTable.put(parameterData[0], parameterData[1]);
        }

    }

    /**
     * binarySearch returns a non-negative index only on a match in the sorted array, so "combobox"
     * is accepted and any type name not in the array is not.
     */
    public boolean accept(TContainer container, TComponent component) {

        int index = Arrays.binarySearch(INPUT_ELEMENT_ARRAY, component.getTypeName());
        return index>=0;
    }
	
    public void openFieldChooserDialog(Vector fieldList)
    {
        String []listData=new String[fieldList.size()];
        // listData has exactly the list's size, so toArray fills it and returns it, and both
        // arguments are the same identifier array.
        fieldChooser=new ListChooser(null, (String[])fieldList.toArray(listData), (String[])fieldList.toArray(listData),"Field Chooser");
        fieldChooser.addActionListener(this);
	fieldChooser.setModal(true);
        fieldChooser.setSize(new Dimension(200,300));
        fieldChooser.setLocationRelativeTo(this);
        fieldChooser.setVisible(true);
    }
    public void saveParameter(Action action)
    {
        // Walks the panel six components at a time and adds one Parameter per row to the action.
        // Index i is the name label, i+1 the type label, i+2 the Session radio and i+4 the text
        // field. The Form radio is not read, so an unselected Session radio means Form. The casts
        // expect the panel to hold only these rows.
        for(int i=0;i<getComponentCount();i+=6)
        {
            String paramName=((JLabel)getComponent(i)).getText();
            String paramType=((JLabel)getComponent(i+1)).getText();
            String source=null;
            if(((JRadioButton)getComponent(i+2)).isSelected())
            {
            source="Session";    
            }
            else
            {
            source="Form";
            }
            String field=((JTextField)getComponent(i+4)).getText();
            Parameter parameter=new Parameter();
            parameter.setAttribute("name",paramName);
            parameter.setAttribute("type",paramType);
            parameter.setAttribute("source",source);
            parameter.setAttribute("field", field);
            action.add(parameter);
        }
    }

    /**
     * Numbers the rows from 0 in enumeration order and records each saved source, so the chooser
     * buttons act as they did when the action was saved.
     */
    public void populateParamData(Action action)
    {
        int k=0;
        Enumeration en=action.getParamElements();

        while(en.hasMoreElements())
        {
            Parameter parameter=(Parameter)en.nextElement();
            parameterTable.put(Integer.toString(k),(String) parameter.getAttribute("source"));
            createPopulateActionParameter(k, parameter);
            k++;
        }
        
    }

    /**
     * Builds the same row layout as createActionParameter, but fills it from a saved Parameter:
     * the type label comes from "type" and the field text from "field".
     */
    public void createPopulateActionParameter(int rowCount,Parameter parameter)
    {
        JLabel paramLabel = new JLabel((String)parameter.getAttribute("name"));
        paramLabel.setName("paramLabel"+rowCount);
        JLabel paramType = new JLabel((String) parameter.getAttribute("type"));
        paramType.setName("paramType"+rowCount);
        JRadioButton session=new JRadioButton("Session");
        session.setName("session"+rowCount);
        session.setActionCommand(Integer.toString(rowCount)+"-"+"Session");
        session.addActionListener(this);
        JRadioButton form=new JRadioButton("Form");
        form.setName("form"+rowCount);
        form.setActionCommand(Integer.toString(rowCount)+"-"+"Form");
        form.addActionListener(this);
        
        // Any source other than "Form" selects Session; a null source throws NullPointerException
        // here.
        if(((String)parameter.getAttribute("source")).equals("Form"))
        {
            form.setSelected(true);
        }
        else
        {
            session.setSelected(true);
        }
        JTextField paramInput=new JTextField(10);
        paramInput.setName("paramInput"+rowCount);
        paramInput.setText((String)parameter.getAttribute("field"));
        JButton chooser=new JButton("H");
        chooser.setActionCommand(Integer.toString(rowCount));
        chooser.addActionListener(this);
        ButtonGroup group=new ButtonGroup();
        group.add(session);
        group.add(form);
        //add the row's components to the panel; each row takes six slots
        setConstraints(paramLabel, 0, rowCount,1,1, GridBagConstraints.NONE, new Insets(5, 5, 5, 5),
        GridBagConstraints.WEST, 0, 0, 0.0f, 0.0f);
        add(paramLabel);
         setConstraints(paramType, 1, rowCount,1,1, GridBagConstraints.NONE, new Insets(5, 5, 5, 5),
        GridBagConstraints.WEST, 0, 0, 0.0f, 0.0f);
        add(paramType);
        setConstraints(session, 2, rowCount,1,1, GridBagConstraints.NONE, new Insets(5, 5, 5, 5),
        GridBagConstraints.WEST, 0, 0, 0.0f, 0.0f);
        add(session);
        setConstraints(form, 3, rowCount,1,1, GridBagConstraints.NONE, new Insets(5, 5, 5, 5),
        GridBagConstraints.WEST, 0, 0, 0.0f, 0.0f);
        add(form);
	setConstraints(paramInput, 4, rowCount,1,1, GridBagConstraints.NONE, new Insets(5, 5, 5, 5),
        GridBagConstraints.WEST, 0, 0, 0.0f, 0.0f);
        add(paramInput);
        setConstraints(chooser, 5, rowCount,1,1, GridBagConstraints.NONE, new Insets(5, 5, 5, 5),
        GridBagConstraints.WEST, 0, 0, 0.0f, 0.0f);
        add(chooser);
    }
}
