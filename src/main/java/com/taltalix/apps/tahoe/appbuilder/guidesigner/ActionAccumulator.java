/*
 * Builds a two-list picker panel: the left list holds available action entries and the right list
 * holds the chosen ones, both as key/value pairs. populateActionData fills the lists, either from
 * a saved Hashtable or from Action names, and then builds the widgets. The arrow buttons either
 * move entries between the two lists or reorder one list. Each button edits the backing vectors
 * listContents and selectedContents directly, then hands them back to the JLists with setListData
 * so the views refresh. saveValidatorAction copies both vectors into a Hashtable under the same
 * keys populateActionData reads, so saved data can be fed back in.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner;

import com.taltalix.apps.tahoe.appbuilder.manager.business.Action;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Acts as the listener for all eight buttons; actionPerformed tells them apart by comparing the
 * event source.
 */
public class ActionAccumulator extends JPanel implements ActionListener 
{
        /**
         * Left-list source chosen by populateActionData; createAndShowGUI makes listContents refer
         * to this same Vector.
         */
        Vector initialContents=null;
        String currentActionCommand;
        /**
         * Backing vector of the left JList. The list's model reads from it directly, but the view
         * only updates after setListData, so every change in actionPerformed is followed by that
         * call.
         */
        Vector<KeyValuePair> listContents=null;
        Vector<KeyValuePair> actionValues=null;
        /**
         * Backing vector of the right JList, holding the chosen pairs; null until
         * populateActionData runs.
         */
        Vector<KeyValuePair> selectedContents=null;
        ValidatorSet  validatorSet=null;
        Hashtable validatorContext=null;
        String validatorName=null;
        JList myList1;
        JList myList2;
        JTextField addText;
        /**
         * copy and remove move the selected entries between lists, add and del move every entry,
         * up and down reorder the left list, and rup and rdown reorder the right one.
         */
        JButton addButton;
        JButton delButton;
        JButton upButton;
        JButton downButton;
        JButton rupButton;
        JButton rdownButton;
        JButton copyButton;
        JButton removeButton;
        
        public void setValidatorName(String validatorName)
        {
          this.validatorName=validatorName;
        }
        
        public String getValidatorName()
        {
         return validatorName; 
        }
        
        /**
         * Must run before the getters and saveValidatorAction, since it creates the vectors they
         * read.
         */
        public void populateActionData(Vector availableActions,String validatorName,Hashtable validatorData)
        {
        this.setValidatorName(validatorName);
        initialContents=new Vector();
       currentActionCommand="null";
       // kv only collects the freshly built pairs for the count printed below, so that count is 0
       // whenever saved data is used.
       Vector<KeyValuePair> kv=new Vector<KeyValuePair>();
      selectedContents=new Vector(); 
// Saved state wins: its "available" and "selected" vectors are used as given and availableActions
// is not read. Otherwise each Action becomes a pair whose key and value are both its name, so
// actions named open and close give open~open and close~close.
if(validatorData!=null)
{
	initialContents=(Vector)validatorData.get("available");
	selectedContents=(Vector)validatorData.get("selected");
	
}
else
{
		    for(int i=0;i<availableActions.size();i++)
		    {
			String key=((Action)availableActions.get(i)).getName();
			String value=((Action)availableActions.get(i)).getName();
			KeyValuePair keyValue=new KeyValuePair();
			keyValue.setKey(key);
			keyValue.setValue(value);
			kv.add(keyValue);
			initialContents.add(keyValue);
		    }	
 }	
                System.out.println("Accumulator Action Data : "+kv.size());  
                // Builds and adds the widgets from the vectors chosen above; validate and repaint
                // then lay them out and draw them.
                createAndShowGUI();  
		    validate();
		    repaint();
        }
         
        /**
         * Same conversion as the else branch of populateActionData: key and value are both the
         * Action name. Elements that are not Action instances make the cast throw
         * ClassCastException, and an empty input gives an empty Vector.
         */
        public Vector convertToKeyValuePair(Vector inputData)
        {
             Vector outputData=new Vector();
             for(int i=0;i<inputData.size();i++)
	     {
			String key=((Action)inputData.get(i)).getName();
			String value=((Action)inputData.get(i)).getName();
			KeyValuePair keyValue=new KeyValuePair();
			keyValue.setKey(key);
			keyValue.setValue(value);
			outputData.add(keyValue);
	      }	
	      return outputData;
        }
        
 /**
  * The Vectors put here are new, but the KeyValuePair objects inside them are the same ones the
  * panel still shows.
  */
 public Hashtable saveValidatorAction()
 {
  Hashtable savedActions=new Hashtable();
  savedActions.put("available",this.getAvailableList());
  savedActions.put("selected",this.getSelectedList());
  return savedActions;
 }
 
 /**
  * Joins each pair as key~value followed by a comma and keeps the trailing comma: pairs (a,1) and
  * (b,2) give "a~1,b~2,", and an empty Vector gives an empty string. A ~ or , inside a key or
  * value is not escaped.
  */
 public String toStringAttribute(Vector pairs)
    {
        StringBuilder stringAttribute = new StringBuilder();
        System.out.println("<<In toStringAttribute Method>>");
        for (int i=0;i<pairs.size();i++)
        {
            String key=((KeyValuePair)pairs.get(i)).getKey();
            String value=((KeyValuePair)pairs.get(i)).getValue();
            stringAttribute.append(key+"~"+value+",");
        }

        String result=new String(stringAttribute);
      

        return result;
    }
	
 /**
  * Returns a new Vector in the left list's current order. listContents is null until
  * createAndShowGUI has run, so calling this earlier throws NullPointerException.
  */
 public Vector<KeyValuePair> getAvailableList()
 {
         Vector<KeyValuePair> pairs=new Vector<KeyValuePair>(); 
         for (int i=0;i<listContents.size();i++)
        {
           pairs.add(listContents.elementAt(i));  	
	 }
  return pairs;
	}
        
 /**
  * Same copy for the right list, in the order the rup and rdown buttons have left it.
  */
 public Vector<KeyValuePair> getSelectedList()
 {
		Vector<KeyValuePair> pairs=new Vector<KeyValuePair>(); 
		for(int i=0;i<selectedContents.size();i++)
        	{
            	pairs.add(selectedContents.elementAt(i));  
	    	}
	return pairs;
 }       
    private void createAndShowGUI() {
        
        System.out.println("setValidator is null hence vector2 again set to new Object");
	// Saved data may lack a "selected" entry; an empty Vector keeps the right list and
	// getSelectedList from reading null.
	if(selectedContents==null)
	{
        selectedContents=new  Vector<KeyValuePair>();
	}
	
	
        // This is the same Vector object, not a copy, so moves and reorders change in place the
        // Vector that was built from the actions or taken from the saved Hashtable.
        listContents=initialContents;
        System.out.println("length of available list: "+listContents.size());
        for(int i=0;i<listContents.size();i++)
        {
            System.out.println("Key : >>>"+listContents.get(i).getKey()+"Value : >>>"+listContents.get(i).getValue());
        }


        setPreferredSize(new Dimension(525,275));
        // With no layout manager, each child shows only where its setBounds puts it, inside the
        // 525x275 preferred size.
        setLayout(null);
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
        // The four transfer buttons share one column at x=210, 30 pixels apart, and each reorder
        // pair sits below its list.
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

    
    public void actionPerformed(ActionEvent e) 
    {

            // Moves the selected entries right. Elements are read from a copy of the selection
            // taken before the loop; only the backing vectors change until setListData runs.
            if(e.getSource()==copyButton)
            {
		int [] select=myList1.getSelectedIndices();
                Object [] values=myList1.getSelectedValues();
                for(int i=0;i<select.length;i++)
                {
                    // Each chosen pair is appended to the end of the right list, in the order the
                    // left list showed them, and removed from the left by equality.
                    selectedContents.add((KeyValuePair)values[i]);
                    listContents.remove((KeyValuePair)values[i]);
                }
                myList2.setListData(selectedContents);
                myList1.setListData(listContents);
            }
            if(e.getSource()==removeButton)
            {
		// Mirror of the copy branch: the chosen right-hand pairs are appended to the end of the
		// left list.
		int [] select=myList2.getSelectedIndices();
                Object [] values=myList2.getSelectedValues();
                for(int i=0;i<select.length;i++)
		{
                   listContents.add((KeyValuePair)values[i]);
                   selectedContents.remove((KeyValuePair)values[i]);
		}
                myList2.setListData(selectedContents);
                myList1.setListData(listContents);
            }
            if(e.getSource()==addButton)
            {
                // The model reads the live vector, so index i here is listContents element i, and
                // every left-hand pair is appended to the right list in order.
                for(int i=0;i<listContents.size();i++)
                {
                    
                    selectedContents.add(((KeyValuePair)myList1.getModel().getElementAt(i)));
                    
                }
                // The first pass clears listContents, so this loop stops after one step and the
                // left list ends up empty.
                for(int i=0;i<listContents.size();i++)
                {
                     listContents.remove(((KeyValuePair)myList1.getModel().getElementAt(i)));
                     listContents.clear();
                }

                myList2.setListData(selectedContents);
                myList1.setListData(listContents);
            }
            if(e.getSource()==delButton)
            {
                // Mirror of the add branch: every right-hand pair is appended to the left list,
                // and then the right list is emptied.
                for(int i=0;i<selectedContents.size();i++)
                {
                    
                    listContents.add(((KeyValuePair)myList2.getModel().getElementAt(i)));
                    
                }
                for(int i=0;i<selectedContents.size();i++)
                {
                     selectedContents.remove(((KeyValuePair)myList2.getModel().getElementAt(i)));
                     selectedContents.clear();
                }

                myList2.setListData(selectedContents);
                myList1.setListData(listContents);
            }

            if(e.getSource()==upButton)
            {
                // Swaps the selected left entry with the one above it. With [A,B,C] and select 2,
                // C is removed first and then the element now at 1 (B), leaving [A]. Inserting C
                // at 1 and B at 2 then gives [A,C,B]. Removing the higher index first keeps
                // select-1 pointing at the right element, and after a swap the selection follows
                // the entry to select-1.
                if(!myList1.isSelectionEmpty())
                  {
		    int select=myList1.getSelectedIndex();
                    
                    if(select>0)
                    {
                        KeyValuePair temp=((KeyValuePair)myList1.getModel().getElementAt(select));
                        KeyValuePair temp1=((KeyValuePair)myList1.getModel().getElementAt(select-1));
			listContents.remove(((KeyValuePair)myList1.getModel().getElementAt(select)));
		        listContents.remove(((KeyValuePair)myList1.getModel().getElementAt(select-1)));
                        listContents.add(select-1,temp);
                        listContents.add(select,temp1);
		       
                    }
                     myList2.setListData(selectedContents);
                     myList1.setListData(listContents);
		    myList1.setSelectedIndex(select-1);
                  }
            }

          if(e.getSource()==downButton)
            {
                  
                  if(!myList1.isSelectionEmpty())
                  {
		    int select=myList1.getSelectedIndex();
                    
                    // Swaps the selected entry with the one below it. With [A,B,C] and select 0, B
                    // is removed first and then A, leaving [C]. Inserting B at 0 and A at 1 gives
                    // [B,A,C]. Removing A first would shift C to index 1 and make the second
                    // lookup read C. Removal is by equality, so the first equal pair in the vector
                    // is the one taken out.
                    if(select<myList1.getModel().getSize()-1)
                    {
                        KeyValuePair temp=((KeyValuePair)myList1.getModel().getElementAt(select));
                        KeyValuePair temp1=((KeyValuePair)myList1.getModel().getElementAt(select+1));
                        listContents.remove(((KeyValuePair)myList1.getModel().getElementAt(select+1)));
                        listContents.remove(((KeyValuePair)myList1.getModel().getElementAt(select)));
			listContents.add(select,temp1);
                        listContents.add(select+1,temp);
                    }
                   myList2.setListData(selectedContents);
                   myList1.setListData(listContents);
                   myList1.setSelectedIndex(select+1);
                  }
            }

            if(e.getSource()==rupButton)
            {
                  
                  // Same swap as the up button, applied to the right list and selectedContents.
                  if(!myList2.isSelectionEmpty())
                  {
		    int select=myList2.getSelectedIndex();
                    
                    if(select>0)
                    {
                        KeyValuePair temp=((KeyValuePair)myList2.getModel().getElementAt(select));
                        KeyValuePair temp1=((KeyValuePair)myList2.getModel().getElementAt(select-1));
                             selectedContents.remove(((KeyValuePair)myList2.getModel().getElementAt(select)));
                             selectedContents.remove(((KeyValuePair)myList2.getModel().getElementAt(select-1)));
			selectedContents.add(select-1,temp);
                        selectedContents.add(select,temp1);
                       
                    }
                   myList2.setListData(selectedContents);
                   myList1.setListData(listContents);
                    myList2.setSelectedIndex(select-1);
                  }
            }

            if(e.getSource()==rdownButton)
            {
		
                // Same swap as the down button, applied to the right list; the last row has
                // nothing below it and stays in place.
                if(!myList2.isSelectionEmpty())
                  {
		    int select=myList2.getSelectedIndex();
                    
                    if(select<myList2.getModel().getSize()-1)
                    {
                        KeyValuePair temp=((KeyValuePair)myList2.getModel().getElementAt(select));
                        KeyValuePair temp1=((KeyValuePair)myList2.getModel().getElementAt(select+1));
                         selectedContents.remove(((KeyValuePair)myList2.getModel().getElementAt(select+1)));
			selectedContents.remove(((KeyValuePair)myList2.getModel().getElementAt(select)));
			selectedContents.add(select,temp1);
                        selectedContents.add(select+1,temp);
                         
                    }
                   myList2.setListData(selectedContents);
                   myList1.setListData(listContents);
                   myList2.setSelectedIndex(select+1);
                  }
            }

    } 

  
}
