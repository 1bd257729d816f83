/*
 * Builds a Swing form for configuring one code statement and turns the user's choices back into a
 * text clause. The constructor stores the statement keyword, the variable list and any stored
 * clause. setupComponents then picks a title and lays out the widgets for that keyword, delegating
 * if, while, for and switch rows to getConditionalBlock. It must run before getConditionString or
 * any button event, since those read the widgets it creates. rowCount is shared by every layout
 * step as the next free row, so rows added later by the buttons handled in actionPerformed land
 * below the existing ones.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator.ui;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.dalrorel.ui.DialogPanel;

/**
 * The panel is its own listener: it handles every button it creates, and item changes on the
 * for-loop control variable combo.
 */
public class ConditionPanel extends DialogPanel implements ActionListener, ItemListener{
  /**
   * Statement keyword chosen at construction; it selects both the layout and the output format,
   * and pressing the if row's "+" rewrites it to "else if" for the rest of the panel's life.
   */
  String condition = null;
  Vector variables = null;
  /**
   * Stored clause used to prefill the widgets; it is read only for if and while, and only when
   * non-null.
   */
  String conditionData = null;
  /**
   * Starts as a generic title that setupComponents replaces for each known keyword, so getTitle
   * returns "Statement Configurator" if called earlier or for an unknown keyword.
   */
  String title = null;

  public ConditionPanel(String condition, Vector variables, String conditionData) {
    this.condition = condition;
    this.variables = variables;
    this.conditionData = conditionData;
    this.title="Statement Configurator";
  }

  public String getTitle(){
    return title;
  }

  public Hashtable getValues(){
    return null;
  }

  public void reset(){
  }

  JComboBox assignComboBox = null;
  JTextField assignVarName = null;
  JComboBox formFields = null;
  JComboBox propList = null;
  JComboBox varList = null;
  JTextField errorCode = null;
  JComboBox errorCodeVar = null;
  /**
   * Next free layout row. Each block that fills a row increments it afterwards, and the button
   * handlers keep using it, so it only grows, even when rows are deleted.
   */
  int rowCount = 0;
  
  /**
   * Call once after construction. A keyword matched by no branch keeps the generic title and adds
   * no widgets.
   */
  public void setupComponents(){
    if(condition.equals("if")){
      title="If Statement";
    }
    else if (condition.equals("while")){
      title="While Statement";
    }
    else if (condition.equals("for")){
      title="For Statement";
    }
    else if (condition.equals("Assignment")){
      title="Assignment Statement";
    }
    else if (condition.equals("Set Property")){
      title="Set Property";
    }
    else if (condition.equals("Error Code")){
      title="Error Code";
    }
    else if (condition.equals("switch")){
      title="Switch Statement";
    }

    // if and while share the operand, operator, operand layout in the else branch; every other
    // keyword gets its own layout here.
    if (!condition.equals("if") && !condition.equals("while")){
      if (condition.equals("for")){
        // Header row above the first for row; the empty first label sits over the keyword label.
        String []data = {"", "CtrlVal", "Operators" ,"Init Value" };
        for(int k=0;k<data.length;k++){
          JLabel label = new JLabel(data[k]);
          setConstraints(label, k, rowCount, 1, 1, 0, new Insets(5, 5, 5, 5), 10, 30, 0, 0.0f, 0.0f);
          add(label);
        }
        rowCount++;
        getConditionalBlock();
      }
      else if (condition.equals("switch")){
        getConditionalBlock();
      }
      else if (condition.equals("Assignment")){
        // Assignment is a single row: the target variable combo, then a free-text value, which
        // getConditionString joins as target=value.
        assignComboBox = new JComboBox(variables);
        setConstraints(assignComboBox, 0, rowCount, 1, 1, 0, new Insets(5, 5, 5, 5), 10, 30, 0, 0.0f, 0.0f);
        add(assignComboBox);

        assignVarName = new JTextField(10);
        setConstraints(assignVarName, 1, rowCount, 1, 1, 0, new Insets(5, 5, 5, 5), 10, 30, 0, 0.0f, 0.0f);
        add(assignVarName);
      }
      else if(condition.equals("Set Property")){
        // The field names come from this fixed list, not from a form; the three combos are read
        // back as field.property=variable.
        formFields = new JComboBox(new Object[]{"AAAA","BBB","CCC"});
        setConstraints(formFields, 0, rowCount, 1, 1, 0, new Insets(5, 5, 5, 5), 10, 30, 0, 0.0f, 0.0f);
        add(formFields);

        String []propertyList = {"fgcolor", "bgcolor","width","height","visibility"};
        propList = new JComboBox(propertyList);
        setConstraints(propList, 1, rowCount, 1, 1, 0, new Insets(5, 5, 5, 5), 10, 30, 0, 0.0f, 0.0f);
        add(propList);

        varList = new JComboBox(variables);
        setConstraints(varList, 2, rowCount, 1, 1, 0, new Insets(5, 5, 5, 5), 10, 30, 0, 0.0f, 0.0f);
        add(varList);
      }
      else if(condition.equals("Error Code")){
      // Error Code uses two rows: the code text field, then a first variable combo with Add and
      // Delete buttons; Add appends further variable combos beneath.
      JLabel errLabel = new JLabel("Error Code");
      setConstraints(errLabel, 0, rowCount, 1, 1, 0, new Insets(5, 5, 5, 5), 10, 30, 0, 0.0f, 0.0f);
      add(errLabel);

      errorCode = new JTextField(20);
      setConstraints(errorCode, 1, rowCount, 1, 1, 0, new Insets(5, 5, 5, 5), 10, 60, 0, 0.0f, 0.0f);
      add(errorCode);

      rowCount++;
      errorCodeVar = new JComboBox(variables);
      setConstraints(errorCodeVar, 1, rowCount, 1, 1, 0, new Insets(5, 5, 5, 5), 10, 30, 0, 0.0f, 0.0f);
      add(errorCodeVar);

      // These buttons set no action command, so actionPerformed receives their text, "Add" and
      // "Delete", as the command.
      JButton add  = new JButton("Add");
      add.addActionListener(this);
      setConstraints(add, 2, rowCount, 1, 1, 0, new Insets(5, 5, 5, 5), 10, 30, 0, 0.0f, 0.0f);
      add(add);

      JButton del  = new JButton("Delete");
      del.addActionListener(this);
      setConstraints(del, 3, rowCount, 1, 1, 0, new Insets(5, 5, 5, 5), 10, 30, 0, 0.0f, 0.0f);
      add(del);
      rowCount++;
    }
  }
  else{
      // The first header is a single space, and getConditionString skips it because it starts with
      // neither if nor else.
      String []data = {" ", "Operand 1", "Operator" ,"Operand 2" };
      for(int k=0;k<data.length;k++){
        JLabel label = new JLabel(data[k]);
        setConstraints(label, k, rowCount, 1, 1, 0, new Insets(5, 5, 5, 5), 10, 30, 0, 0.0f, 0.0f);
        add(label);
      }
      rowCount++;
      getConditionalBlock();
      // Only if and while ever prefill from a stored clause, and the row must already exist
      // because the values are written into its widgets.
      if(conditionData!=null){
        populateConditionData();
      }
    }
  }

  /**
   * Expects keyword(operand operator operand) with single spaces: the keyword runs up to the first
   * "(", the first operand from there to the first space, the operator between the first and last
   * spaces, and the second operand from the last space to ")". For "while(x < 10) {" it yields
   * while, x, < and 10. A non-editable JComboBox ignores setSelectedItem for a value it does not
   * hold, so an operand missing from variables leaves that combo's selection as it was.
   */
  void populateConditionData(){
    // A table row carries " {" after the clause, so only the text up to its ")" is parsed.
    String conditionData = this.conditionData.substring(0,this.conditionData.indexOf(")")+1);
    String condition = conditionData.substring(0,conditionData.indexOf("("));
    String opt1      = conditionData.substring(conditionData.indexOf("(")+1,conditionData.indexOf(" "));
    String opr       = conditionData.substring(conditionData.indexOf(" ")+1,conditionData.lastIndexOf(" "));
    String opt2      = conditionData.substring(conditionData.lastIndexOf(" ")+1,conditionData.indexOf(")"));
    conditionLabel.setText(condition);
    ifOpt1.setSelectedItem(opt1);
    ifOpr.setSelectedItem(opr);
    ifOpt2.setSelectedItem(opt2);
  }

 /**
  * Returns a fresh list of four type names on each call.
  */
 Vector getVariableManagerData(){
   Vector data = new Vector();
    data.add("Integer");
    data.add("Float");
    data.add("String");
    data.add("Date");
    return data;
  }

  /**
   * getConditionalBlock reassigns these on every call, so after an else-if row is added they point
   * at that row; the if output reads every row from the component list instead.
   */
  JLabel conditionLabel = null;
  JComboBox ifOpt1 = null;
  JComboBox ifOpr = null;
  JComboBox ifOpt2 = null;

  /**
   * Widgets of the for layout; the two CtrlVal text fields follow the control variable combo
   * through itemStateChanged but stay editable.
   */
  JComboBox forCtrlVarCombo = null;
  JLabel forOpr1 = null;
  JComboBox forOpr2 =  null;
  JTextField forInitVal = null;
  JTextField forEndVal = null;
  JTextField forCtrlText1 = null;
  JTextField forCtrlText2 = null;
  JComboBox forIncDec = null;
  JComboBox switchVar = null;

  /**
   * Appends one keyword row at rowCount, starting with a label showing the keyword, and advances
   * rowCount at the end. For "for" the block spans five rows: the control row, a header row, the
   * end-condition row, another header row and the increment row. AddIf reuses it after setting the
   * keyword to "else if", so the new row is labelled else if and gets operand combos without +/-
   * buttons.
   */
  void getConditionalBlock(){
    conditionLabel = new JLabel(condition);
    setConstraints(conditionLabel, 0, rowCount, 1, 1, 0, new Insets(5, 5, 5, 5), 10, 0, 0, 0.0f, 0.0f);
    add(conditionLabel);

  if (!condition.equals("if") && !condition.equals("while") && !condition.equals("else if")){
      if (condition.equals("for")){
        forCtrlVarCombo = new JComboBox(variables);
        setConstraints(forCtrlVarCombo, 1, rowCount, 1, 1, 0, new Insets(5, 5, 5, 5), 10, 60, 0, 0.0f, 0.0f);
        add(forCtrlVarCombo);
        forCtrlVarCombo.addItemListener(this);

        forOpr1  = new JLabel("=");
        setConstraints(forOpr1, 2, rowCount, 1, 1, 0, new Insets(5, 5, 5, 5), 10, 30, 0, 0.0f, 0.0f);
        add(forOpr1);

        forInitVal = new JTextField(20);
        setConstraints(forInitVal, 3, rowCount, 1, 1, 0, new Insets(5, 5, 5, 5), 10, 60, 0, 0.0f, 0.0f);
        add(forInitVal);
        rowCount++;
        // Second Row
        String []data1 = {"", "CtrlVal", "Operators" ,"End Value" };
        for(int k=0;k<data1.length;k++){
          JLabel label = new JLabel(data1[k]);
          setConstraints(label, k, rowCount, 1, 1, 0, new Insets(5, 5, 5, 5), 10, 30, 0, 0.0f, 0.0f);
          add(label);
        }

      rowCount++;
      forCtrlText1 = new JTextField(12);
      // Seeded with the combo's current selection; itemStateChanged keeps it in step after that.
      forCtrlText1.setText((String)forCtrlVarCombo.getSelectedItem());
      setConstraints(forCtrlText1, 1, rowCount, 1, 1, 0, new Insets(5, 5, 5, 5), 10, 60, 0, 0.0f, 0.0f);
      add(forCtrlText1);

      // Offers the same six comparison operators as the if row.
      forOpr2 = new JComboBox(getConditionalOperator());
      setConstraints(forOpr2, 2, rowCount, 1, 1, 0, new Insets(5, 5, 5, 5), 10, 30, 0, 0.0f, 0.0f);
      add(forOpr2);

      forEndVal = new JTextField(12);
      setConstraints(forEndVal, 3, rowCount, 1, 1, 0, new Insets(5, 5, 5, 5), 10, 60, 0, 0.0f, 0.0f);
      add(forEndVal);

      rowCount++;
      String []data2 = {"", "CtrlVal", "Incrementor type" };
      for(int k=0;k<data2.length;k++){
          JLabel label = new JLabel(data2[k]);
          setConstraints(label, k, rowCount, 1, 1, 0, new Insets(5, 5, 5, 5), 10, 30, 0, 0.0f, 0.0f);
          add(label);
        }

      rowCount++;
      forCtrlText2 = new JTextField(12);
      forCtrlText2.setText((String)forCtrlVarCombo.getSelectedItem());
      setConstraints(forCtrlText2, 1, rowCount, 1, 1, 0, new Insets(5, 5, 5, 5), 10, 30, 0, 0.0f, 0.0f);
      add(forCtrlText2);

      forIncDec = new JComboBox(getIncrementOperator());
      setConstraints(forIncDec, 2, rowCount, 1, 1, 0, new Insets(5, 5, 5, 5), 10, 30, 0, 0.0f, 0.0f);
      add(forIncDec);
      }
      else if (condition.equals("switch")){
        // The switch row holds the keyword label, the variable combo and the two case buttons.
        switchVar = new JComboBox(variables);
        setConstraints(switchVar, 1, rowCount, 1, 1, 0, new Insets(5, 5, 5, 5), 10, 60, 0, 0.0f, 0.0f);
        add(switchVar);

        // "+" adds a case row (its label and value field), "-" removes the last one.
        String[][] buttons = {{"+", "AddCase"}, {"-", "DeleteCase"}};
        for(int k=0;k<buttons.length;k++){
          JButton button = new JButton(buttons[k][0]);
          setConstraints(button, 2+k, rowCount, 1, 1, 0, new Insets(5, 5, 5, 5), 10, 0, 0, 0.0f, 0.0f);
          button.setActionCommand(buttons[k][1]);
          button.addActionListener(this);
          add(button);
        }
      }
    }
    else{
      // Both operand combos offer the same variable list, with the operator combo between them.
      ifOpt1 = new JComboBox(variables);
      setConstraints(ifOpt1, 1, rowCount, 1, 1, 0, new Insets(5, 5, 5, 5), 10, 60, 0, 0.0f, 0.0f);
      add(ifOpt1);

      ifOpr = new JComboBox(getConditionalOperator());
      setConstraints(ifOpr, 2, rowCount, 1, 1, 0, new Insets(5, 5, 5, 5), 10, 30, 0, 0.0f, 0.0f);
      add(ifOpr);

      ifOpt2 = new JComboBox(variables);
      setConstraints(ifOpt2, 3, rowCount, 1, 1, 0, new Insets(5, 5, 5, 5), 10, 60, 0, 0.0f, 0.0f);
      add(ifOpt2);

      // Only the original if row gets these buttons, because AddIf sets condition to "else if"
      // before calling back in here.
      if(condition.equals("if")){
        JButton addIf = new JButton("+");
        setConstraints(addIf, 4, rowCount, 1, 1, 0, new Insets(5, 5, 5, 5), 10, 0, 0, 0.0f, 0.0f);
        addIf.setActionCommand("AddIf");
        addIf.addActionListener(this);
        add(addIf);

        JButton deleteIf = new JButton("-");
        setConstraints(deleteIf, 5, rowCount, 1, 1, 0, new Insets(5, 5, 5, 5), 10, 0, 0, 0.0f, 0.0f);
        deleteIf.setActionCommand("DeleteIf");
        deleteIf.addActionListener(this);
        add(deleteIf);

      }
    }
    rowCount++;
  }

  /**
   * Each branch edits the component list directly, then validates and repaints the parent so the
   * change shows; this requires the panel to already sit in a container, since getParent is
   * dereferenced.
   */
  public void actionPerformed(ActionEvent e){
    if(e.getActionCommand().equals("AddIf")){
      // The keyword change persists, and getConditionString still treats the panel as an if chain
      // through its "else if" check.
      condition = "else if";
      getConditionalBlock();
   getParent().validate();
   getParent().repaint();
    }
    else if(e.getActionCommand().equals("DeleteIf") && getComponentCount() > 10){
      int i=0;
      // Removes the last four components, which is one "else if" row: label, operand, operator,
      // operand. The header labels and the original "if" row with its +/- buttons hold ten
      // components, so nothing is removed once no else-if rows remain.
      for(int k=getComponentCount()-1;k>0;k--){
        // Stops after the fourth removal; because k falls as the count shrinks, each pass removes
        // the current last component.
        if(i==4) return;
        remove(getComponent(k));
        getParent().validate();
        getParent().repaint();
        i++;
      }
    }
    else if(e.getActionCommand().equals("AddCase")){
      // A case row is a label and a value field; getConditionString reads the value fields in
      // insertion order, so cases come out in the order they were added.
      JLabel caseLabel = new JLabel("case");
      setConstraints(caseLabel, 0, rowCount, 1, 1, 0, new Insets(5, 5, 5, 5), 10, 0, 0, 0.0f, 0.0f);
      add(caseLabel);
      JTextField caseValue = new JTextField(10);
      setConstraints(caseValue, 1, rowCount, 1, 1, 0, new Insets(5, 5, 5, 5), 10, 60, 0, 0.0f, 0.0f);
      add(caseValue);
      rowCount++;
      getParent().validate();
      getParent().repaint();
    }
    else if(e.getActionCommand().equals("DeleteCase") && getComponentCount() > 4){
      // The switch row holds four components; each case row after it holds two.
      remove(getComponentCount()-1);
      // The first call removed the value field, which leaves the case label last, so this call
      // removes it.
      remove(getComponentCount()-1);
      getParent().validate();
      getParent().repaint();
    }
    else if(e.getActionCommand().equals("Add")){
       // Each Add appends one more variable combo in the second column of a new row.
       JComboBox errAddCombo = new JComboBox(variables);
        setConstraints(errAddCombo, 1, rowCount, 1, 1, 0, new Insets(5, 5, 5, 5), 10, 30, 0, 0.0f, 0.0f);
        add(errAddCombo);
        rowCount++;
        getParent().validate();
        getParent().repaint();
    }
    else if(e.getActionCommand().equals("Delete")){
        // Scans backwards and removes only the last JComboBox, leaving the text field, labels and
        // buttons; once the added combos are gone, the next Delete removes errorCodeVar itself.
        for(int k=getComponentCount()-1;k>0;k--){
          if(getComponent(k) instanceof JComboBox){
            remove(getComponent(k));
            getParent().validate();
            getParent().repaint();
            return;
          }
        }
    }
  }

  /**
   * The order here is the order shown in both operator combos.
   */
  Vector getConditionalOperator(){
    Vector  opr = new Vector();
    opr.add("<");
    opr.add("<=");
    opr.add(">");
    opr.add(">=");
    opr.add("=");
    opr.add("!=");
    return opr;
  }

  Vector getIncrementOperator(){
    Vector incr = new Vector();
    incr.add("++");
    incr.add("--");
    return incr;
  }

  /**
   * Builds the clause from the live widgets, so setupComponents must have run.
   */
  public String getConditionString(){
    String conditionData = "";
    // Components are read in insertion order: each label starting with if or else closes the
    // previous clause with ")#" and opens a new one, each combo appends its selection and a space,
    // and header labels and buttons add nothing. For an if row a, <, b and one else-if row c, =,
    // d, this yields ")#if(a < b)#else if(c = d)" before the leading two characters are cut.
    if(condition.equals("if") || condition.equals("else if")){
      for(int k=0;k<getComponentCount();k++){
        if(getComponent(k) instanceof JComboBox){
          conditionData = conditionData+(String)((JComboBox)getComponent(k)).getSelectedItem();
          conditionData = conditionData+" ";
        }
        else if(getComponent(k) instanceof JLabel){
          conditionData = conditionData.trim();
          String value = ((JLabel)getComponent(k)).getText();
          if(value.startsWith("if") || value.startsWith("else")){
            conditionData = conditionData+")#"+value+"(";
          }
        }
      }
      conditionData = conditionData.trim()+")";
      // drop the leading ")#" added before the first condition
      conditionData = conditionData.substring(2,conditionData.length());
      System.out.println("If Condition Data :>>>"+conditionData);
    }
    else if(condition.equals("while")){
      // Produces for example while(x < 10), the shape populateConditionData parses.
      conditionData = conditionData+conditionLabel.getText();
      conditionData = conditionData+"(";
      conditionData = conditionData+(String)ifOpt1.getSelectedItem();
      conditionData = conditionData+" "+(String)ifOpr.getSelectedItem()+" ";
      conditionData = conditionData+(String)ifOpt2.getSelectedItem();
      conditionData = conditionData+")";
    }
    else if (condition.equals("for")){
      // With control variable i, start 0, operator <, end 10 and ++, this yields for(i = 0;i < 10;
      // i++).
      conditionData = conditionData+conditionLabel.getText();
      conditionData = conditionData+"(";
      conditionData = conditionData+(String)forCtrlVarCombo.getSelectedItem();
      conditionData = conditionData+" = ";
      conditionData = conditionData+forInitVal.getText();
      conditionData = conditionData+";";
      conditionData = conditionData+forCtrlText1.getText();
      conditionData = conditionData+" "+(String)forOpr2.getSelectedItem()+" ";
      conditionData = conditionData+forEndVal.getText();
      conditionData = conditionData+";";
      conditionData = conditionData+" "+forCtrlText2.getText()+(String)forIncDec.getSelectedItem()+"";
      conditionData = conditionData+")";
    }
    else if (condition.equals("switch")){
      // With variable x and cases 1 and 2, this yields switch(x)#case(1)#case(2); in switch mode
      // only case value fields are JTextFields.
      conditionData = conditionData+conditionLabel.getText()+"("+(String)switchVar.getSelectedItem()+")";
      // Each case opens a clause of its own, joined by '#' as the branches of an if chain are.
      for(int k=0;k<getComponentCount();k++){
        if(getComponent(k) instanceof JTextField){
          conditionData = conditionData+"#case("+((JTextField)getComponent(k)).getText()+")";
        }
      }
    }
    else if (condition.equals("Assignment")){
        // With target count and value 5, this yields count=5.
        conditionData = conditionData+(String)assignComboBox.getSelectedItem();
        conditionData = conditionData+"=";
        conditionData = conditionData+assignVarName.getText();
    }
    else if (condition.equals("Set Property")){
        conditionData = conditionData+(String)formFields.getSelectedItem();
        conditionData = conditionData+".";
        conditionData = conditionData+(String)propList.getSelectedItem();
        conditionData = conditionData+"=";
        conditionData = conditionData+(String)varList.getSelectedItem();
    }
    else if (condition.equals("Error Code")){
        // Every JComboBox on the panel contributes its selection followed by a comma, in insertion
        // order.
        conditionData = conditionData+"Err=("+errorCode.getText();
        conditionData = conditionData+",";
        for(int k=0;k<getComponentCount();k++){
          if(getComponent(k) instanceof JComboBox){
            conditionData = conditionData+(String)((JComboBox)getComponent(k)).getSelectedItem()+",";
          }
        }
        // Strips the trailing comma, so code 404 with variables a and b gives Err=(404,a,b), and
        // with no combos left gives Err=(404).
        conditionData = conditionData.substring(0,conditionData.length()-1)+")";
      }
    return conditionData;
  }

  /**
   * Registered only on forCtrlVarCombo. The handler ignores the event type and reads the current
   * selection, so the deselect and select events of one change both leave the two CtrlVal fields
   * showing the new variable.
   */
  public void itemStateChanged(ItemEvent ae){
      String str = (String)forCtrlVarCombo.getSelectedItem();
      forCtrlText1.setText(str);
      forCtrlText2.setText(str);
  }

}
