package com.taltalix.apps.tahoe.gui.thick;

import java.util.ArrayList;
import java.util.Enumeration;

/**
 * The interface that contains methods for dealing with Forms
 */
public interface IRichClientForm extends IRichClientContainer
{
    /* Constants used for identifying the mode in which the current form  */
    /* is being executed as.                                              */
    public final static int QUERY_MODE = 1000;
    /**
     * The three runtime modes are consecutive ints from 1000 to 1002. getRuntimeMode returns one
     * of them, so compare against these names rather than the raw numbers.
     */
    public final static int INSERT_MODE = 1001;
    /**
     * The values 1000 to 1002 are also used by the ITahoePanel scroll policy constants. A bare int
     * therefore cannot tell a mode from a scroll policy, so keep the two kinds of value in
     * separate fields.
     */
    public final static int EDIT_MODE = 1002;

    /**
     * Sets the value of modal window open
     * @param modalWindowOpen the new value
     * @param canvas CallCanvas object
     */
    public void setModalWindowOpen(boolean modalWindowOpen, CallCanvas canvas);

    /**
     * Gets the value of modal window open
     * @return either true or false
     */
    public boolean getModalWindowOpen();

    /**
     * Returns the CallCanvas object associated with this object
     * @return CallCanvas object
     */
    CallCanvas getCallCanvas();

    /**
    * Sets the current form's data with the values specified as IFormData.
    * @param fdata The form's data considered as IFormData object.
    */
    public void setFormValues(IFormData fdata);

    /**
    * Gets the current form's data and represents it as a IFormData object.
    * @return The form's data considered as IFormData object.
    */
    public IFormData getFormValues();

    /**
    * Finds the child container by specific name.
    * @param name The form block name.
    * @return The IRichClientBlock object represens the form block.
    */
    public IRichClientBlock findBlockByName(String name);

    /**
    * Gets all the child block objects of the current form.
    * @return An enumaration object that contains the IRichClientBlock objects.
    */
    public java.util.Enumeration getBlocks();

    /**
    * Gets the names of all the child block objects embedded with in the current form object.
    * @return The list of child block objects' names current form or null if the current form contains no block objects.
    */
    public java.util.Enumeration getBlockNames();

    /**
    * Sets the name of the root block of the current form.
    * @param rootBlock the root block object to set
    */
    public void setRootBlock(IRichClientBlock rootBlock);

    /**
    * Gets a reference to the root IRichClientBlock object of the current form.
    * @return The object of IRichClientBlock as the root block of the form.
    */
    public IRichClientBlock getRootBlock();

    /**
    * Gets the current runtime mode of the form.
    * @return either QUERY_MODE, INSERT_MODE or EDIT_MODE.
    */
    public int getRuntimeMode();

    /**
    * Sets the mode with particular value which the form switches to that value.
    * @param runtimeMode The value as which the form switches its mode to.
    */
    public void setRuntimeMode(int runtimeMode);

    /**
     * Creates a controlBlock with the given controlBlockName
     * @param controlBlockName The name of the control Block that needs to be created
     * @return The Control Block object that is created now
     */
    public ControlBlock createControlBlock(String controlBlockName);

   /******
    * Retrieves the given ControlBlock reference if the given ControlBlock exists
    * else creates and returns the new instance of the control Block
    * @param controlBlockName The Name of the ControlBlock
    * @return the reference of the ControlBlock
    *****/
    public ControlBlock getControlBlock(String controlBlockName);

    /**
     * Sets the given value into the field variable of the control block
     * @param controlBlockName The name of the Control Block
     * @param fieldName   The name of the field inside the control block
     * @param variableType The type of the variable ie: System or Block or Form or Application
     * @param variableValue The value of the variable at that time
     */
    public void setControlBlockFieldVariableValue(String controlBlockName,String fieldName,String variableType,String variableValue);

    /**
     * Gets the value of the field variable from the control block buffer
     * @param controlBlockName The name of the Control Block
     * @param fieldName   The name of the field inside the control block
     * @param variableType The type of the variable ie: System or Block or Form or Application
     */
    public String getControlBlockFieldVariableValue(String controlBlockName,String fieldName,String variableType);


    /**
     * Sets the given value into the hashtable parameters
     * @param paramName The name of the Parameter
     * @param paramValue The value of the Parameter
     */
    public void setParameter(String paramName,String paramValue);


    /**
     * Gets the value of the field variable from the hashtable parameters on the basis of the given key
     * @param paramName The name of the Parameter
     */
    public String getParameter(String paramName);


    /**
     * This method used by JTaskPaneGroupCollapseListener to resize the block panels
     * when the TASK Button is collapsed/expanded
     * @param isCollapsed False if TaskPane expanded
     */
    public void resizeChildPane(boolean isCollapsed);


    /**
     * Returns the form type whether Master or Parent
     */
    public String getFormType();


    /**
     * This method stores the field buttons' identifier in hash table
     * field buttons' identifier used as key and value is the button's name
     */
    public void setButtonBlockName(String fieldName, String buttonName);


    /**
      * This method returns the field buttons' name from hash table
      * field buttons' identifier used as key
      */
    public String getButtonBlockName(String fieldName);

    /**
     * This method should be set visible to true in the parent forms during the usual working.
     */
    public void appear();

    /**
     * This method should be disappear from the window.
     */
    public void disappear();

    /**
     * Returns the block with the given name.
     * The block should be Single Record Block
     * @param name The name of the block.
     */
    public IRichClientBlock findSingleViewRecordBlockByName(String name);

   /**
    *  Add the IRichClientBlock object to the focusable block in query mode.
    *  @param focusableBlock The IRichClientBlock which comes in the query sequence.
    */
    public void addFocusableBlockInQueryMode(IRichClientBlock focusableBlock);

    /**
     * Returns an ArrayList contains the object of the IRichClientBlock
     * which comes underneath the query sequence.
     * @return ArrayList contains IRichClientBlock objects
     */
    public ArrayList<IRichClientBlock> getFocusableBlockInQueryMode();
}
