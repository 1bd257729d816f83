/*
 * Runs a modal Swing wizard that registers, modifies or removes a web service entry in an XML
 * repository file. For register and modify, it also copies a chosen Java source into the Axis
 * directory as a .jws file. The outer dialog loads paths from a properties file and from the
 * current program unit, then adds eight inner step panels; each panel's position in adding order
 * is the number that setNextStep and setBackStep use. The steps share the outer fields: Step1 sets
 * mselection, Step2 or Step3 sets wsName, and Step4 validates the file through FileUpload1 and
 * writes the repository through FileUpload1 and XMLDocumentHandler. Every step appends lines to
 * install_summ, which Step7 prints, and the routes are 0,1,2,4,7 to register, 0,1,3,4,7 to modify
 * and 0,1,3,7 to remove.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.webservice;

import com.taltalix.apps.tahoe.appbuilder.manager.IProgram;
import com.taltalix.apps.tahoe.appbuilder.manager.IProgramUnit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import org.freixas.jwizard.JWizardDialog;
import org.freixas.jwizard.JWizardPanel;
import org.dalrorel.common.application.ApplicationContext;

/**
 * Wizard dialog whose inner step panels read and write its fields directly, so a value set in one
 * step, such as mselection or wsName, steers the branches taken by the later steps.
 */
public class Wsgui extends JWizardDialog{
    /** 
     * Flag to validate the Java file
     */
    private int addflag;
    /** 
     * Web Service name
     */
    private String wsName;
        /** 
     * Java files directory path 
     */
    private String javafile_path;
    /** 
     * Java file path
     */
    private String javafile;
        /** 
     * xml file path
     */
    private String xmlfile_path;
    /** 
     * xml file name path
     */
    private String xmlfilename;
    /** 
     * Actual file name
     */
    private String filename;
    /** 
     * jws file name
     */
    private String jws_filename;
    /** 
     * Java file name
     */
    private String java_filename;
    /** 
     * Axis Home
     */
    private String axis_home;
    /** 
     * vector to store method list
     */
    private Vector vect1 = new Vector();
    /** 
     * Class name
     */   
    private String classname;
    /** 
     * Wizard Option [Register, Modify, Remove]
     */
    private int mselection;    
    /** 
     * Axis Location
     */    
    private String axis_location;
    /** 
     * Temp xml path
     */
    private String tempxmlpath;
    /** 
     * ArrayList : holds the Installation Summary
     */
    private ArrayList install_summ = new ArrayList();
    /** 
     * Application Context
     */    
    ApplicationContext applicationContext = null;
    
    /**  Creates a new instance of wizard */
    public Wsgui(ApplicationContext applicationContext) {
        // The context is kept so that finish and cancel can switch the application back to the
        // manager form.
        this.applicationContext = applicationContext;
        setWizardIcon(new ImageIcon("images/Wiz-web-services.gif"));
        setModal(true);
        setTitle("Register WebServices..");
        String images_path = "images\\t1.gif";
        // Relative path, so it is resolved against the process working directory, not the location
        // of the program unit.
        String prop_path = "config/webservicemanager/config.properties";
        // 0 means no option chosen yet; Step1 sets 1 for register, 2 for modify and 3 for remove,
        // and Step3 and Step4 branch on that value.
        mselection = 0;
        // Starts non-zero so the file counts as not validated; only a Step4 validation whose
        // status flag parses to 0 sets it to 0.
        addflag =10;
        
        //get the program details
        IProgram currentProgram = (IProgram)applicationContext.getAttribute("current.program");
        // The Axis deployment directory is the current directory of the program's "webservice"
        // unit; Step4 copies the .jws file into it.
        IProgramUnit unit =   currentProgram.findByName("webservice"); 
        //get the axis location
        axis_location = unit.getCurrentDirectory();
        
        // If the file cannot be read, the IOException is only printed and the four path fields
        // stay null, so later string joins such as javafile_path plus a file name start with
        // "null".
        Properties properties = new Properties();
        try{
            InputStream in = new FileInputStream(prop_path);
            properties.load(in);
            in.close();
            // Step4 joins this value to the file name by plain concatenation, so the configured
            // directory needs its trailing separator.
            javafile_path = properties.getProperty("javafiles");
            // The repository XML named here is read by Step2 and Step3 and rewritten by Step3 and
            // Step4.
            xmlfilename = properties.getProperty("xmlfile_ws");
            tempxmlpath =  properties.getProperty("tempxmlpath");
            axis_home = properties.getProperty("axis_home");
        }
        catch(IOException e)
        {
            System.out.println("Properties Files are not found..Check..");
        }
        // Adding order fixes each panel's index, Step0 as 0 through Step7 as 7, and every
        // setNextStep or setBackStep number in the steps refers to these indexes.
        addWizardPanel(new Wsgui.Step0());
        addWizardPanel(new Wsgui.Step1());
        addWizardPanel(new Wsgui.Step2());
        addWizardPanel(new Wsgui.Step3());
        addWizardPanel(new Wsgui.Step4());
        addWizardPanel(new Wsgui.Step5());
        addWizardPanel(new Wsgui.Step6());
        addWizardPanel(new Wsgui.Step7());
        
        // Called after the last panel is added, so it acts on Step7, where the summary is shown.
        disableCancelAtEnd();
        // Sizes the dialog from its panels; the step panels use null layouts with fixed bounds, so
        // their sizes come from those bounds.
        pack();
        
    }
    
    /**
     * Shows the application builder's manager form first, then lets the base class close the
     * dialog.
     */
    protected void finish() {
        applicationContext.showForm("appbuilder.manager", new Hashtable());
        super.finish();
    }
    
    protected void cancel() {
        // With OK_CANCEL_OPTION, confirming returns OK_OPTION, which has the same value as
        // YES_OPTION, so the test below matches the OK button; Cancel or closing the prompt leaves
        // the wizard open.
        int response = JOptionPane.showConfirmDialog(this,
        "Cancel the installation of WebService Wizard",
        "Cancel Installation",
        JOptionPane.OK_CANCEL_OPTION);
                        
        if (response == JOptionPane.YES_OPTION) {
            applicationContext.showForm("appbuilder.manager", new Hashtable());
            super.cancel();
        } 
    }

    /**
     * Welcome panel with no input; it starts the wizard at index 0 and points forward to Step1.
     */
    private class Step0 extends JWizardPanel {
    
    public Step0() {
        setStepTitle("Webservice Registration...");
    
    JPanel contentPane = getContentPane();
    contentPane.setLayout(new BorderLayout());
    JLabel label = new JLabel("<html><br><br>Welcome to WebService Registration Wizard.<br><br>By using this Wizard you are able to Register a webservice or Modifying Existing webservices    <br>in the Web service Repositary or  you can remove web service in the web service Repositary.   <br><br>The follwing steps guide you to ur tasks. Click the 'Next' Button to proceed further");
    contentPane.add(label,BorderLayout.NORTH);

    // enable "Next" button and disable "Previous" button.
    setBackStep(-1);
    // -1 leaves no previous step from the welcome page, and 1 targets Step1.
    setNextStep(1);
    }

    // jump to second step
    protected void next() {
    super.next();
    }
    }

    private class Step1 extends JWizardPanel
    {
    /**
     * The three buttons share one ButtonGroup below, so at most one is selected and mselection
     * takes the value of that one.
     */
    private JRadioButton jRadioButton1 = new JRadioButton();
    private JRadioButton jRadioButton2 = new JRadioButton();
    private JRadioButton jRadioButton3 = new JRadioButton();
    public Step1()
    {
    setStepTitle("Step-1 :Select an Option..");
    JPanel contentPane = getContentPane();
    contentPane.setLayout(null);
    jRadioButton1.setText("Register Web Service");
    jRadioButton1.setBounds(new Rectangle(100, 70, 185, 20));
    jRadioButton2.setText("Modify Web Service");
    jRadioButton2.setBounds(new Rectangle(100, 110, 185, 20));
    jRadioButton3.setText("Remove Web Service");
    jRadioButton3.setBounds(new Rectangle(100, 150, 190, 20));
    ButtonGroup group = new ButtonGroup();   
    group.add(jRadioButton1);
    group.add(jRadioButton2);
    group.add(jRadioButton3);
    contentPane.add(jRadioButton3, null);
    contentPane.add(jRadioButton2, null);
    contentPane.add(jRadioButton1, null);
    setBackStep(0);
    setNextStep(2);
    }
    
    protected void next()
    { 
        // Clearing here restarts the summary each time the user leaves the option step, so going
        // back and choosing again does not pile up old entries.
        install_summ.clear();        
        if(jRadioButton1.isSelected())
        {
            mselection =1;
        }
        if(jRadioButton2.isSelected())
        {
            mselection = 2;
        }
        if(jRadioButton3.isSelected())
        {
            mselection = 3;
        }
        // If no button was ever selected, mselection is still 0, so the error is shown and none of
        // the branches below calls super.next, which keeps the user on this step.
        if((mselection !=1)&&(mselection !=2)&&(mselection !=3))
        {
            JOptionPane.showMessageDialog(this, "Please Choose an Option...", "WS-Wizard Error", JOptionPane.ERROR_MESSAGE);
        }
        else
        {
            install_summ.add("Step1 : success! Option has choosen correctly");
        }
       
        if(mselection == 1)
        {
            // Register needs a new name, typed in Step2.
            setNextStep(2);
            super.next();           
        }
        else if(mselection == 2)
        {
            // Modify and remove both begin by choosing an existing service in Step3, which
            // branches on mselection again.
            setNextStep(3);
            super.next();
        }
        
        else if(mselection == 3)
        {
            setNextStep(3);
            super.next();
        }
    }
   }
    
    
    /**
     * Collects a new service name and refuses any name already present in the repository file.
     */
    private class Step2 extends JWizardPanel {
    private JLabel jLabel_wsname = new JLabel();
    private JTextField jTextField_wsname = new JTextField();
    
    public Step2() {
        setStepTitle("Step:2 Webservice Name");
        JPanel contentPane = getContentPane();
        contentPane.setLayout(null);
        jLabel_wsname.setText("Name of the Service");            ;
        jLabel_wsname.setBounds(new Rectangle(10, 40, 145, 35));
        jLabel_wsname.setHorizontalAlignment(SwingConstants.TRAILING);
        jTextField_wsname.setBounds(new Rectangle(165, 45, 215, 25));
        contentPane.add(jTextField_wsname, null);
        contentPane.add(jLabel_wsname, null);
        setBackStep(1);
        setNextStep(4);
    }
    //*******************************************
    protected void next(){
        
        // Starts empty so that, if reading the repository throws, no names are compared and the
        // typed name is treated as new.
        ArrayList wsNames = new ArrayList();
        int flag = 0;
        // Stored in the shared wsName before any check; Step4 later inserts the repository entry
        // under this name.
        wsName = jTextField_wsname.getText().trim();
        if(wsName.length()<1)
        {
            JOptionPane.showMessageDialog(this, "Please enter WebService name.", "WS-Wizard Error", JOptionPane.ERROR_MESSAGE);
        }
        if(wsName.length()>=1)
        {
                try {
                    wsNames =  XMLReader.wsnames(xmlfilename);
                 }
                catch (Exception e)
                {
                    System.out.println("WebserviceName not Found...");
                }
                Iterator itr = wsNames.iterator();
                while(itr.hasNext())
                {
                    // Exact, case-sensitive match, so "Calc" and "calc" count as different
                    // services.
                    if(wsName.equals(itr.next()))
                    {
                        flag = 1;
                    }
                }
            
                if(flag == 1)
                {
                    JOptionPane.showMessageDialog(this, "Webservice Already Exists... Check...", "WS-Wizard Error", JOptionPane.ERROR_MESSAGE);
                }                
                //check if flag ==1 similar service name has already existing
                    if(flag == 0)
                    {
                        // Only an accepted name adds this summary line and advances.
                        install_summ.add("Step2 : success! Valid Webservice Name given.");
                        // Goes straight to Step4, skipping Step3, which only lists services that
                        // already exist.
                        setNextStep(4);
                        super.next();
                    }
        }
    }
    }
    
    /**
     * Lists the repository's service names for modify and remove, can show one service's stored
     * details, and performs the removal itself when leaving the step.
     */
    private class Step3 extends JWizardPanel {
    
    private JComboBox jComboBox1; 
    private JLabel jLabel1 = new JLabel();
    private JButton jButton1 = new JButton();
    private JTable jTable1 = new JTable();
    DefaultTableModel model = null;    
    private ArrayList wsNames = new ArrayList();
    
    public Step3() {
           setStepTitle("Step:2 Choose the Web Service");
           JPanel contentPane = getContentPane();
           contentPane.setLayout(null);
           contentPane.setSize(200, 200);
           contentPane.setLayout(null);
           jLabel1.setText("Web Service Name")  ;
           jLabel1.setBounds(new Rectangle(10, 30, 130, 30));
           jButton1.setText("View Details");
           jButton1.setBounds(new Rectangle(335, 30, 115, 25));
            
          
            
            //initialize the combo box          
            try {
                    // If reading fails, jComboBox1 is created empty so that Step3 can still be
                    // built.
                    wsNames =  XMLReader.wsnames(xmlfilename);
                    
                    // The combo box is filled once, when the wizard is built in the outer
                    // constructor, so services added or removed later in the same dialog are not
                    // shown in it.
                    jComboBox1 = new JComboBox(wsNames.toArray());
                 }
            catch (Exception ex)
            {
            System.out.println("Given file doesnt exist: "+ex.getMessage());
            jComboBox1 = new JComboBox();
            }
           jComboBox1.setBounds(new Rectangle(145, 30, 175, 25));
           
           //Creation of Table
           model = null;
           // Two columns: the part of each detail line before its last colon, and the part after
           // it.
           model = new DefaultTableModel();
       
           model.addColumn("Description");
           model.addColumn("Details");
           
           jTable1.setBounds(new Rectangle(20, 100, 475, 185));
           jTable1.setAutoscrolls(true);
           jTable1.setBorder(BorderFactory.createLineBorder(Color.black, 1));
           jTable1.setModel(model);
           JScrollPane scrollPane = new JScrollPane();
           scrollPane = jTable1.createScrollPaneForTable(jTable1);
           // The scroll pane returned by createScrollPaneForTable holds the table and is what gets
           // added to the panel, with these bounds.
           scrollPane.setBounds(new Rectangle(25, 120, 450, 175));
        
           jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Empties the table before refilling it so that repeated clicks do not duplicate
                // rows.
                while(model.getRowCount() > 0)
                        model.removeRow(0);
                
                // Viewing details also sets the shared wsName; next sets it again from the same
                // combo box.
                wsName = jComboBox1.getSelectedItem().toString();
                try{
                        ArrayList ws_details = new ArrayList();
                        ws_details =  XMLReader.wstasks(xmlfilename, wsName);
                        Iterator it = ws_details.iterator();
                        while(it.hasNext())
                        {
                            String line =  it.next().toString(); 
                            // Each entry is split at its last colon, so "Port:host:8080" gives
                            // "Port:host" and "8080". An entry with no colon makes substring(0,
                            // -1) throw, which the catch below prints, keeping the rows added
                            // before it.
                            String desc  = line.substring(0, line.lastIndexOf(':'));
                            String details = line.substring(line.lastIndexOf(':')+1,line.length());
                            model.addRow(new Object[]{desc,details});
                        }
                    }
                    catch(Exception ex)
                    {
                        System.out.println(ex.getMessage());
                    }
                
            }
            });
       //add to main window to view
       contentPane.add(jComboBox1, null);
       contentPane.add(jButton1, null);
       contentPane.add(jLabel1, null);
       contentPane.add(scrollPane,null);
        setBackStep(1);
        setNextStep(4);
       
   }  
    
    protected void next()
    {  
        ArrayList wsNames = new ArrayList();
        int flag = 0;
        wsName = jComboBox1.getSelectedItem().toString();
        if(wsName.length()<1)
        {
            JOptionPane.showMessageDialog(this, "Please Select WebService name.", "WS-Wizard Error", JOptionPane.ERROR_MESSAGE);
        }
        else
        {
            // Step1 sends register to Step2, so this branch is reached only if Step3 is entered
            // with mselection 1; it forwards to Step4 like modify.
            if( mselection == 1)
            {
                setNextStep(4);
                super.next();
            }
            else if(mselection == 3)
            {
                // Removal runs here on Next: the repository file is opened and the element whose
                // wsname equals the chosen name is removed.
                install_summ.add("Step2 : success! Web Service Name has choosen Correctly..");
                XMLDocumentHandler xmlHandler = new XMLDocumentHandler();
                try{
                    File XMLFile = new File(xmlfilename);
                    xmlHandler.openXMLFile(XMLFile);
                    // The boolean from removeElement selects which summary line is recorded; if an
                    // exception is thrown, neither line is added and the message is only printed.
                    boolean delFlag =xmlHandler.removeElement("wsname", wsName);
                    if(delFlag)
                        install_summ.add("Step3 : success! Web Service is Deleted");
                    else
                        install_summ.add("Step3 : Failed! Web service is Not Deleted");
                }
                catch(Exception e)
                {
                    System.out.println(e.getMessage());
                }
                // Remove skips the file steps and goes straight to the summary, whatever the
                // outcome above.
                setNextStep(7);
                super.next();
            }
            else if(mselection == 2)
            {
                // Modify needs a new Java file, so it continues to Step4, carrying the chosen
                // wsName.
                setNextStep(4);
                super.next();
            }
        }
    }
   }
    
    /**
     * Picks a Java source, validates it through FileUpload1, and on Next deploys it as a .jws file
     * and records it in the repository.
     */
    private class Step4 extends JWizardPanel{
        
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JTextField jTextField_wsdir = new JTextField(70);
    private JTextField jTextField_wsfile = new JTextField(70);
    private JButton jButton_dir = new JButton();
    private JButton jButton_file = new JButton();
    private JButton jButton_view = new JButton();
    private JScrollPane jsp = new JScrollPane();
    private JTable jTable1 = new JTable();
    DefaultTableModel model = null;
    String sourceFile;
    String desnFile;
 
    //File Filter for Java files
    JavaFilter fJavaFilter = new JavaFilter();
    
    public Step4()
    {
       setStepTitle("Step-3: Java File selection");
       jTextField_wsdir.setEditable(false);
       jTextField_wsfile.setEditable(false);
       JPanel cp = getContentPane();
       cp.setSize(200, 200);
       cp.setLayout(null);
       JPanel jp = new JPanel();
       model = null;
       model = new DefaultTableModel();
       
       model.addColumn("Methods & Parameters");
       jLabel1.setText("Directory Name");            ;
       jLabel1.setBounds(new Rectangle(10, 10, 105, 25));
       jLabel2.setText("File Name");
       jLabel2.setBounds(new Rectangle(10, 35, 85, 20));
       jTextField_wsdir.setBounds(new Rectangle(105, 10, 300, 20));
       jTextField_wsfile.setBounds(new Rectangle(105, 35, 300, 20));
       jButton_dir.setText("Browse");
       jButton_dir.setBounds(new Rectangle(415, 10, 80, 20));
       jButton_file.setText("Browse");
       jButton_file.setBounds(new Rectangle(415, 35, 80, 20));
       jButton_view.setText("Validate..");
       jButton_view.setBounds(new Rectangle(105, 60, 120, 20));
       
       jTable1.setBounds(new Rectangle(20, 100, 475, 185));
       jTable1.setAutoscrolls(true);
       jTable1.setModel(model);
       JScrollPane scrollPane = new JScrollPane();
       scrollPane = jTable1.createScrollPaneForTable(jTable1);
       scrollPane.setBounds(new Rectangle(25, 120, 450, 175));
       
       //   Action Listener for Directory Button
       jButton_dir.addActionListener(new  ActionListener(){
       public void actionPerformed(ActionEvent e){
            // The directory chooser opens at the configured javafiles path and returns only
            // directories.
            File defaultDir = new File(javafile_path);
            JFileChooser chooser = new JFileChooser(defaultDir);
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            int result = chooser.showDialog(jButton_dir, "Select");
            if(result == chooser.APPROVE_OPTION){
            jTextField_wsdir.setText(chooser.getSelectedFile().getAbsolutePath());
            }
         }
       });

      //   Action Listener for File Button
       jButton_file.addActionListener(new  ActionListener(){
       public void actionPerformed(ActionEvent e){
            // Choosing a new file clears the previous method list, so next refuses to continue
            // until the new file is validated again.
            while(model.getRowCount() > 0)
                model.removeRow(0);
               
            JFileChooser fc = new JFileChooser();
            fc.setDialogTitle("Open File");
            fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
            // Opens in the working directory and lists only what JavaFilter accepts.
            fc.setCurrentDirectory(new File("."));
            fc.setFileFilter(fJavaFilter);
         
            int result = fc.showDialog(jButton_file, "Select");
            if(result == fc.APPROVE_OPTION){
            jTextField_wsfile.setText(fc.getSelectedFile().getAbsolutePath());
            }
          }
       });
     
       jButton_view.addActionListener(new  ActionListener(){
       public void actionPerformed(ActionEvent e){
            // * get the strings in the Jtextfields
            sourceFile = jTextField_wsfile.getText().trim().toString();
            // The base name is the text between the last platform separator and the last dot;
            // where the separator is a backslash, C:\src\Calc.java gives Calc.
            String path = jTextField_wsfile.getText().trim().toString();
            String base;
            //file name without directory and extension
            base = path.substring(path.lastIndexOf(File.separatorChar) + 1, path.lastIndexOf('.'));
            // filename and jws_filename are shared with next, so for Calc the deployed copy is
            // named Calc.jws and desnFile is javafile_path followed by Calc.java.
            filename = base;
            String javaName = filename+".java" ;
            jws_filename = filename+".jws";
            //desnation file name full path
            desnFile=javafile_path+javaName;
            
             //  *  check for some exceptions ( the directory and file)
             if((sourceFile.length()>1)&&(sourceFile.endsWith("java")))
             {
               while(model.getRowCount() > 0)
                   model.removeRow(0);
               vect1.clear();
               // getMethodNames1 receives the chosen source and the desnFile path under javafiles;
               // per the note below, its last element is a status flag, and "0" selects the branch
               // that lists methods.
               vect1 = FileUpload1.getMethodNames1(sourceFile,desnFile);          
                   // the last element is the compilation status flag
                   String temp =  vect1.lastElement().toString();
                   String tempmsg = "";
                   // The flag text must parse as an int; a non-numeric last element throws
                   // NumberFormatException out of this listener.
                   addflag = Integer.parseInt(temp);
                   if(addflag == 0)
                   {
                        Iterator itr = vect1.iterator();
                        while(itr.hasNext())
                        {
                            String temp1 = itr.next().toString();
                             // Entries equal to the flag text are skipped so the flag itself is
                             // not listed; with a flag of "0", any entry that is exactly "0" is
                             // skipped too.
                             if(temp.equals(temp1))
                                 continue;
                             model.addRow(new Object[]{temp1});
                        }
                   }
                   else
                   {
                        // On a non-zero flag the other entries are joined one per line into a
                        // single error dialog and the table stays empty, so next refuses to
                        // continue.
                        tempmsg = "Compilation Errors in this Java File... Check or Choose another Java File\n";
                        Iterator itr = vect1.iterator();
                        while(itr.hasNext())
                        {
                            String temp1 = itr.next().toString();
                            if(temp.equals(temp1))
                                continue;
                            tempmsg = tempmsg + temp1+"\n";
                        }
                        JOptionPane.showMessageDialog(Step4.this, tempmsg, "WS-Wizard Error", JOptionPane.ERROR_MESSAGE);
                   }
             }
             else
             {
                JOptionPane.showMessageDialog(Step4.this, "Please enter Proper Java file Name.", "WS-Wizard Error", JOptionPane.ERROR_MESSAGE);
             }
       }
    });
       
      cp.add(jLabel2, null);
      cp.add(jButton_file, null);
      cp.add(jTextField_wsfile, null);
      cp.add(jButton_view, null);
      cp.add(scrollPane,null);
      setBackStep(2);
      setNextStep(7);
    }
   
   protected void back()
   {
       // Back follows the route the user came by: Step2 for register and Step3 for modify. Remove
       // never reaches this step, and for any other value Back does nothing.
       if(mselection == 1)
       {
           setBackStep(2);
           super.back();
       }
       else if(mselection == 2)
       {
           setBackStep(3);
           super.back();
       }
   }
   
   protected void next()
   {   
        boolean nextflag = false;
        String tempmsg = "";
        String filename1 = jTextField_wsfile.getText().trim().toString();
        // An empty table means no successful validation since the last file choice, because both
        // the file chooser and a failed validation clear it.
        if(model.getRowCount() == 0)
        {
            JOptionPane.showMessageDialog(this, "Validate the Java File", "WS-Wizard Error", JOptionPane.ERROR_MESSAGE);
            nextflag = false;
                          
        }
        else 
        {
            // The path must be longer than one character and end in "java", the same test the
            // Validate button applies.
            if((filename1.length()>1)&&(filename1.endsWith("java")))
                {
                    if(addflag == 0) 
                    {
                        nextflag = true;
                    }
                    else
                    {
                        JOptionPane.showMessageDialog(this, "Compilation Errors..", "WS-Wizard Error", JOptionPane.ERROR_MESSAGE);
                        nextflag = true;
                    }
                    
                }
                else{
                        tempmsg = tempmsg+"Java File is not proper\n";
                        nextflag = false;
                        install_summ.add("Step3 : Failed! [Not valid Java File name].\n");
                    }
        }
        if(nextflag == true)
        {
            try {
                    String from = filename1;
                    // The deployed copy goes into the Axis directory under the .jws name, so
                    // Calc.java from any folder becomes Calc.jws there.
                    axis_location = axis_location+"/";
                    String to = axis_location+jws_filename;
                    File f1 = new File(from);
                    File f2 = new File(to);
                    boolean flag1 = false;
                    boolean flag_wsdl = false;
                    // The steps below run only when copyFile returns true; when it returns false,
                    // super.next still runs and no summary line is added.
                    flag1 = FileUpload1.copyFile(f1, f2);
                    if(flag1)
                    {
                        // Deletes the file at desnFile and then its .class counterpart, both under
                        // javafiles.
                        File file1 = new File(desnFile);
                        FileUpload1.deleteFile(file1);
                        // The extension is cut at the first dot of the whole path, so
                        // javafiles/Calc.java becomes javafiles/Calc.class, and this .class path
                        // is what InsertXML receives below.
                        desnFile = desnFile.substring(0,desnFile.indexOf('.'))+".class";
                        File file2 = new File(desnFile);
                        FileUpload1.deleteFile(file2);
                        axis_home = axis_home+filename;
                        
                        // no WSDL generation is done here; creation is treated as successful
                        flag_wsdl = true;
                        if(flag_wsdl)
                        {
                            if(mselection  == 1)
                            {
                                // Register adds a new repository entry under the name accepted in
                                // Step2.
                                FileUpload1.InsertXML(desnFile, wsName, xmlfilename);
                                install_summ.add("Step3 : success! WSDL File and Web Service are created successfully!");
                            }
                            if(mselection  == 2)
                            {
                                // replace the existing service entry with the new one
                                XMLDocumentHandler xmlHandler = new XMLDocumentHandler();
                                // Modify replaces the entry: the element with this wsname is
                                // removed, then a new one is inserted under the same name with the
                                // new file.
                                try{
                                    File XMLFile = new File(xmlfilename);
                                    xmlHandler.openXMLFile(XMLFile);
                                    xmlHandler.removeElement("wsname", wsName);
                                    FileUpload1.InsertXML(desnFile, wsName, xmlfilename);
                                    install_summ.add("Step2 : success! Web Service is Modified successfully!");
                                }
                                catch(Exception e)
                                {
                                    System.out.println(e.getMessage());
                                }
                                
                            }
                        }
                        else{
                             install_summ.add("Step3 : Failed!...WSDL File creation Problem..Web Service Creation Failed");
                        }
                        
                    }

                // super.next is inside the try, so an exception from the copy, deletes or XML
                // writes keeps the wizard on this step with the message only printed.
                super.next();
            }
            catch(Exception e)
            {
                System.out.println(e.getMessage());
            }
    }
   }
   }
    
    
    /**
     * Panel with only navigation targets and no title or controls.
     */
    private class Step5 extends JWizardPanel{
    public Step5()
    {
        setBackStep(3);
        setNextStep(7);
    }
   }
    /**
     * Panel titled for deletion with no controls; the deletion itself is done when leaving Step3.
     */
    private class Step6 extends JWizardPanel{
    public Step6()
    {
        setStepTitle("Step-5:WebService Deletion..");
        JPanel contentPane = getContentPane();
        setBackStep(2);
        setNextStep(7);
    }
    protected void next()
    {
        super.next();
    }
   }
    
    /**
     * Final panel that shows the accumulated install_summ lines when its button is pressed.
     */
    private class Step7 extends JWizardPanel{
    private JButton jButton1 = new JButton();
    private JTextArea jTextArea1 = new JTextArea();
    private JLabel jLabel1 = new JLabel();
    private String summary;
    public Step7()
    {
        setStepTitle("Installation Summary");
        JPanel contentPane = getContentPane();
        contentPane.setLayout(null);
        jButton1.setText("Installation Summary");
        jButton1.setBounds(new Rectangle(5, 50, 175, 25));
        jTextArea1.setBounds(new Rectangle(5, 85, 415, 115));
        jTextArea1.setEditable(false);
        jTextArea1.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        jLabel1.setBounds(new Rectangle(5, 15, 430, 20));
        jLabel1.setText("Wizard Completed..Click the Button Below to View Installation Summary");
        jButton1.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            // Rebuilt from the header on each click, so pressing the button twice shows the same
            // text rather than repeating it.
            summary = "Installation Details\n\n";
            Iterator itr = install_summ.iterator();
            while(itr.hasNext())
            {
                 summary = summary+itr.next().toString()+"\n";
            }
            jTextArea1.setText(summary);
        }
        });
        contentPane.add(jLabel1, null);
        contentPane.add(jButton1, null);
        contentPane.add(jTextArea1, null);
        // -1 in both directions leaves no Back or Next from the summary, so the dialog ends
        // through Finish.
        setBackStep(-1);
        setNextStep(-1);
    }
   }
}
