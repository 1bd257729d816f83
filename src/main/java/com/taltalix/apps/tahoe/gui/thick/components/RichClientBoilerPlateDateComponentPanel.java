/*
 * Binds a date entry field, made of a caption label and a text field from the base panel, into the
 * rich-client form runtime. Layout and behaviour come from string attributes stored through
 * setAttribute. Later reads of those same keys drive editability, mandatory checks and defaulting.
 * When the application context's "current.modstatus" attribute changes, attributeChanged reapplies
 * editability for fields in the current block or its descendants and refreshes the date verifier.
 * Focus gain publishes the current item, block, form and mode into the context and dispatches a
 * field event, while focus loss writes form, record and block statuses and may fill in a default
 * date. F9 opens a date chooser dialog whose choice is written back in the global short date mask,
 * and key handling enforces navigability and the insert and update protections.
 */
package com.taltalix.apps.tahoe.gui.thick.components;

import com.taltalix.apps.tahoe.gui.Block;
import com.taltalix.apps.tahoe.gui.BoilerPlateDateComponentPanel;
import com.taltalix.apps.tahoe.gui.Form;
import com.taltalix.apps.tahoe.gui.GUIConstants;
import com.taltalix.apps.tahoe.gui.thick.IRichClientBlock;
import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;
import com.taltalix.apps.tahoe.gui.thick.IRichClientForm;
import com.taltalix.apps.tahoe.gui.thick.InterBlockRelationship;
import com.taltalix.apps.tahoe.gui.thick.RichClientBlock;
import com.taltalix.apps.tahoe.gui.thick.RichClientDataHandler;
import com.taltalix.apps.tahoe.gui.thick.RichClientUtils;
import com.taltalix.apps.tahoe.gui.thick.TahoeToolBarPanel;
import com.taltalix.apps.tahoe.gui.thick.cal.JDateChooser;
import com.taltalix.apps.tahoe.gui.thick.event.EventDispatcher;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JComponent;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.common.application.AttributeEvent;
import org.dalrorel.common.application.IAttributeListener;
import org.dalrorel.util.SortedHashtable;

public class RichClientBoilerPlateDateComponentPanel extends BoilerPlateDateComponentPanel implements
        IRichClientField, FocusListener, KeyListener, IAttributeListener
{
    /**
     * Attribute store filled by setAttribute and read by getAttribute; the lowercase keys read
     * elsewhere in this class ("mandatory", "update-allowed", "insert-allowed", "top",
     * "navigable", "enabled") have to be stored under exactly those spellings to be found.
     */
    SortedHashtable hashTable = new SortedHashtable();
    protected IRichClientComponent parent = null;
    protected EventDispatcher eventDispatcher = null;
    protected ApplicationContext applicationContext = null;
    /**
     * Cleared by setNavigable(false); keyPressed then swallows every key but Home, End, Tab and
     * the left and right arrows, and keyTyped swallows every typed character.
     */
    boolean navigable = true;
    /**
     * Text captured when the field gains focus; focusLost compares against it to mark the record
     * CHANGED in query mode, and keyPressed puts it back when an edit is refused.
     */
    protected String previousValue = null;
    /**
     * Return value of the last chooser dialog; popDateFieldDialog cancels the chooser when it is 4
     * or 0.
     */
    int optionSelected = 0;
    IRichClientComponent comp = null;
    IRichClientBlock block = null;
    /**
     * True only while popDateFieldDialog has its dialog open, so focusLost events arriving in that
     * time skip the status and default handling.
     */
    boolean flag = false;
    Date date = null;
    DateFormat fmtMask;
    protected boolean avoidInputVerificationIfInvisible = true;
    /**
     * Set to true by the first focusGained in insert mode, after the dirty flag has been marked;
     * attributeChanged sets it back to false whenever the mode switches to insert, so that marking
     * happens once per insert session.
     */
    protected boolean yetToGainFocusForFirstTimeInInsertMode = false;
    /**
     * Set by focus() when it had to ask for focus, so the real focus event that follows can be
     * recognised and skipped; focusGained clears it on the next event it receives.
     */
    protected boolean focusRequested = false;
    
    public RichClientBoilerPlateDateComponentPanel()
    {
	
	super();
	// The panel registers itself on the inner text field rather than on the panel, so focusGained
	// receives that text field as the event source and stores it as the current component.
	this.setEditable(true);
	this.boilerTextField.addFocusListener(this);
	this.boilerTextField.addKeyListener(this);
    }
    
    public String getValue()
    {
        
        // Leading and trailing blanks are dropped, so a field holding only spaces reads as empty.
        String str = boilerTextField.getText();
        return str.trim();
    }
    
    public void setValue(String text)
    {	
    	
    	this.setBoilerTextFieldValue(text);
    }
    
    public String getIdentifier()
    {
        return this.getName();
    }
    
    /**
     * Name matching here ignores case, but the stored key keeps the caller's spelling; a null name
     * or value is not stored, though the branches below still run for it.
     */
    public void setAttribute(String attributeName, Object attributeValue)
    {
        if("TOOLTIP-TEXT".equalsIgnoreCase(attributeName))
        {
        	this.setToolTipText((String)(attributeValue));
        }
        if(attributeName != null && attributeValue != null)
        { 
        	hashTable.put(attributeName,attributeValue);
        }
        if("VISIBLE".equalsIgnoreCase(attributeName))
        {
            // Any value other than "false" or "PROPERTY_FALSE", in any case, shows the panel, so
            // "no" or "0" still leaves it visible.
            setVisible
            (
                (
                    ! "false".equalsIgnoreCase((String) attributeValue) 
                    && ! "PROPERTY_FALSE".equalsIgnoreCase((String) attributeValue)
                )
            );
        }
        else if("PROMPT_TEXT".equalsIgnoreCase(attributeName))
        {
            this.setToolTipText((String) (attributeValue)); 
            this.boilerLabel.setText((String) (attributeValue));
        }
        else if("CAPTION".equalsIgnoreCase(attributeName))
        {
            boilerLabel.setText((String) (attributeValue));
        }
       else if("CAPTION-WIDTH".equalsIgnoreCase(attributeName))
       {
            // Only the label's preferred width changes, and its height follows the panel's current
            // height; e.g. "90" on a 22-pixel-high panel gives 90 by 22.
            this.boilerLabel.setPreferredSize(new Dimension(Integer.parseInt(attributeValue.toString()),(int) this.getHeight()));
       }
       else if("WIDTH".equalsIgnoreCase(attributeName))
       {
           // Resizes the whole panel and keeps its height; unlike CAPTION-WIDTH the value is cast
           // to String, so it must be passed as text.
           this.setSize(Integer.parseInt((String) (attributeValue)), (int)this.getHeight());
       }
       else if("LEFT".equalsIgnoreCase(attributeName))
       {
           if(getAttribute("top") != null)
           {
           	// The x offset is moved left by 15 pixels, e.g. left "100" with top "40" places the
           	// panel at (85, 40); nothing happens until a "top" attribute is stored, so "top" has
           	// to be set before "LEFT".
           	this.setLocation( Integer.parseInt((String) (attributeValue))  - 15,  Integer.parseInt((String) (getAttribute("top"))));
           }
       }
       else if("POSITION".equalsIgnoreCase(attributeName))
       {
    	   // Expects "x,y", e.g. "120,40" moves the panel to (120, 40); only the whole string is
    	   // trimmed, so each part must be bare digits for Integer.parseInt.
    	   String position[] = ((String) (attributeValue)).trim().split(",");
           this.setLocation(Integer.parseInt(position[0]), Integer.parseInt(position[1]));
       }
       else if("INSERT-ALLOWED".equalsIgnoreCase(attributeName))
       {
    	   // Editability changes at once only while the context mode is "insert"; in other modes
    	   // the value is just stored, and handleEditableProperty reads it on a later switch to
    	   // insert.
    	   if("insert".equals(this.applicationContext.getAttribute("current.modstatus")))
      	   {
    		   if(! "false".equalsIgnoreCase((String) attributeValue) && ! "PROPERTY_FALSE".equalsIgnoreCase((String) attributeValue))
    		   {
    			   this.boilerTextField.setEditable(true);
    		   }
    		   else
    		   {
        		   this.boilerTextField.setEditable(false);	
    		   }
      	   }
       }
       else if("UPDATE-ALLOWED".equalsIgnoreCase(attributeName))
       {
    	   // The same rule for query mode: editability changes immediately only when
    	   // "current.modstatus" is "query".
    	   if("query".equals(this.applicationContext.getAttribute("current.modstatus")))
    	   {
    		   if(! "false".equalsIgnoreCase((String) attributeValue) && ! "PROPERTY_FALSE".equalsIgnoreCase((String) attributeValue))
    		   {
    			   this.boilerTextField.setEditable(true);
    		   }
    		   else
    		   {
        		   this.boilerTextField.setEditable(false);	
    		   }
    	   }
       }
    }
    
    public Component getComponent()
    {
    	return this;
    }
    
    public void setEditable(boolean flag)
    {
    	this.boilerTextField.setEditable(flag);
    }
    
    public IRichClientComponent getParentComponent()
    {
    	return this.parent;
    }
    
    public
    void setParentComponent(IRichClientComponent parent)
    {
    	this.parent = parent;
    	// The text field's tooltip is set to this panel's name, which is what getIdentifier
    	// returns.
    	this.boilerTextField.setToolTipText(getIdentifier());
    }
    
    public ApplicationContext getApplicationContext()
    {
        return this.applicationContext;
    }
    
    public void setApplicationContext(ApplicationContext context)
    {
    	this.applicationContext = context;
    	this.boilerTextField.setApplicationContext(context);
    	// The context is shared with the text field, and this panel starts listening to its
    	// attributes, which is how mode changes reach attributeChanged; a null context fails here.
    	context.addAttributeListener(this);
    }
    
    public void setEventDispatcher(EventDispatcher eventDispatcher)
    {
    	this.eventDispatcher = eventDispatcher;
    }
    
    public void focus()
    {
    	
    	// Recorded before requestFocus, since afterwards the field may already own focus.
    	boolean focusPending = !this.boilerTextField.isFocusOwner();
    	focusRequested = false;
    	this.boilerTextField.requestFocus();
        // A focus event is built and passed to focusGained directly, so the focus bookkeeping runs
        // at once even if requestFocus has not yet delivered a real event. A real event arriving
        // later, while this field is still the current one, is not handled again.
        FocusEvent fe = new FocusEvent(this.boilerTextField, FocusEvent.FOCUS_GAINED); 
        focusGained(fe);
        focusRequested = focusPending;
        // Moves the caret to the start after focusGained has selected all the text.
        boilerTextField.setCaretPosition(0);
        
    	
    }

    public void clear()
    {
    	this.setValue("");
    }
    
    public void reset()
    {
    }
    /**
     * Requires the context to hold "current.richclient.datahandler" and "current.toolbar.panel",
     * the parent component's parent to be the block, and that block's parent to be the form, since
     * each is cast and used without a null check.
     */
    public void focusGained(FocusEvent e)
    {
        RichClientDataHandler dataHandler = (RichClientDataHandler) this.applicationContext.getAttribute("current.richclient.datahandler");
        // The event requested by focus() repeats the call focus() made, unless another field has
        // become current since.
        if(focusRequested)
        {
        	focusRequested = false;
        	if(dataHandler.getCurrentComponent() == boilerTextField)
        	{
        		return;
        	}
        }
        // The data handler learns the new current component before the parent's handleFocus
        // decides; when handleFocus returns false everything after it, including the previousValue
        // snapshot, is skipped.
        dataHandler.setCurrentComponent((Component)(e.getSource()));
        boolean appropriateGain = getParentComponent().handleFocus();
        if(!appropriateGain)
        {
        	return;
        }
        boilerTextField.selectAll();
    	previousValue = boilerTextField.getText();
   		// The panel's parent component sits in a block whose parent is the form; findBlockByName
   		// looks that block up again by its internal name to obtain block2.
   		IRichClientForm form1 = (IRichClientForm) getParentComponent().getParent().getParent();
   		Form form =(Form) form1.getRoot();
   		String program = form.getProgramCode();
   		IRichClientBlock block2 =  form1.findBlockByName(((IRichClientBlock)(this.getParentComponent().getParent())).getInternalName());
        IRichClientComponent RC_comp = getParentComponent();
        Integer mod_status = form1.getRuntimeMode();
    	// Cursor, current and trigger item all point at this field's parent component, and the
    	// three block keys at block2, so code reading any of them sees this field as the focus.
    	this.applicationContext.setAttribute("$SYSTEM$.CURSOR_ITEM", RC_comp.getIdentifier());
    	this.applicationContext.setAttribute("$SYSTEM$.CURRENT_ITEM", RC_comp.getIdentifier());
    	this.applicationContext.setAttribute("$SYSTEM$.TRIGGER_ITEM", RC_comp.getIdentifier());
    	this.applicationContext.setAttribute("$SYSTEM$.CURSOR_BLOCK", block2.getIdentifier());
    	this.applicationContext.setAttribute("$SYSTEM$.CURRENT_BLOCK", block2.getIdentifier());
    	this.applicationContext.setAttribute("$SYSTEM$.TRIGGER_BLOCK", block2.getIdentifier());
    	this.applicationContext.setAttribute("CURRENT_BLOCK",block2);
    	this.applicationContext.setAttribute("$SYSTEM$.CURRENT_FORM", program);
    	this.applicationContext.setAttribute("$SYSTEM$.MODE", mod_status);
    	IRichClientBlock richclientblock = (IRichClientBlock) (this.getParentComponent().getParent());
    	IRichClientComponent comobj = (IRichClientComponent) getParentComponent();
    	// The text field is given its block, its component and its sequence number within the
    	// block's root, so the field itself knows where it sits.
    	boilerTextField.setBlock(richclientblock);
    	boilerTextField.setComp(comobj);
    	String currentFieldNo = ((Block)richclientblock.getRoot()).getSequenceNo(this.getParentComponent());
        boilerTextField.setCurrentFieldNo(currentFieldNo);
    	
    	boilerTextField.setBackground(GUIConstants.COLOR_CURRENT_ITEM_BACKGROUND);
        TahoeToolBarPanel currentToolbar = (TahoeToolBarPanel) applicationContext.getAttribute("current.toolbar.panel");
        currentToolbar.disableButton("Editor");
        // Event code 1024 goes to the dispatcher; with no dispatcher the stack trace is only
        // printed and focus handling continues.
        boolean isEventDispatcherAvailable = ! (this.eventDispatcher == null);
        if(isEventDispatcherAvailable)
        {
        	eventDispatcher.fieldEventOccurred(this, 1024);
        }
        else
        {
            new Exception("[" + getIdentifier() + "] Event Dispatcher not available").printStackTrace();
        }
    	// The highlight is set again after the dispatcher has run, so the field ends highlighted
    	// whatever the handlers did to its background.
    	boilerTextField.setBackground(GUIConstants.COLOR_CURRENT_ITEM_BACKGROUND);
    	// Runs only on the first focus after entering insert mode; the dirty flag with code 1000
    	// gets "new" or "insert" from the block's record status and nothing for any other status,
    	// yet the one-time flag is set either way.
    	if(! yetToGainFocusForFirstTimeInInsertMode && "insert".equals(dataHandler.getModStatus()))
    	{
    		if(block2.getRecordStatus()!=null && block2.getRecordStatus().equals("new"))
    		{
    			getParentComponent().setDirtyFlag(1000,"new");
    		}
    		else if(block2.getRecordStatus()!=null && block2.getRecordStatus().equals("insert"))
    		{
    			getParentComponent().setDirtyFlag(1000,"insert");
    		}
    		yetToGainFocusForFirstTimeInInsertMode =true;
    	}
      if(block2.getRecordStatus()!=null)
      {
          System.out.println("RichClientBoilerPlateDateComponentPanel.focusGained()--xczczxcxz--"+block2.getRecordStatus()+block2.getClass().getSimpleName());
          // The status bar shows the record status in upper case, e.g. "new" becomes "Current
          // Mode: NEW".
          this.applicationContext.setStatus("Current Mode: "+block2.getRecordStatus().toUpperCase());
      }
    }
    
    /**
     * The Date Verifier is attached once and enabled or disabled based on the mode
     * @param runtimeMode
     */
    public void handleDateVerifier(String runtimeMode)
    {
    	// The verifier installed on the first call is kept and reconfigured on later calls; the
    	// mask comes from "$GLOBAL$.M_SHORT_DT_FMT_MASK", which must be set, with R turned into y
    	// and D into d, e.g. "DD/MM/RRRR" becomes "dd/MM/yyyy".
    	DateVerifier  dateVerifier= (DateVerifier ) boilerTextField.getInputVerifier();
            
    	if(dateVerifier!=null)
        {
    		
    		dateVerifier.setRichClientComponent(this.getParentComponent());
    		dateVerifier.setMandatory(isMandatory());
    		dateVerifier.setDateFormatMask(((String) this.applicationContext.getAttribute("$GLOBAL$.M_SHORT_DT_FMT_MASK")).replace("R", "y").replace("D", "d"));
    		// Verification is switched off only for "enterquery" and "inactive"; every other mode,
    		// including null, enables it.
    		dateVerifier.setEnabled(! "enterquery".equals(runtimeMode) && ! "inactive".equals(runtimeMode));
    	}
    	else
    	{   
    		// On the first call the verifier is fully configured before it is attached to the text
    		// field.
    		dateVerifier = new DateVerifier();
    		dateVerifier.setMandatory(isMandatory());
    		dateVerifier.setRichClientComponent(this.getParentComponent());
    		dateVerifier.setDateFormatMask(((String) this.applicationContext.getAttribute("$GLOBAL$.M_SHORT_DT_FMT_MASK")).replace("R", "y").replace("D", "d") );
    		this.boilerTextField.setInputVerifier(dateVerifier);
    		dateVerifier.setEnabled(! "enterquery".equals(runtimeMode) && ! "inactive".equals(runtimeMode));
    	}
    	
    }
    
    
    public boolean isMandatory()
    {
    	// Only the exact lowercase string "true" under "mandatory" counts; "TRUE" or a Boolean
    	// object does not.
    	return "true".equals(this.getAttribute("mandatory"));
    }
    
    public void setMandatory(boolean mandatory)
    {
    	// Stored as the string "true" or "false", which is what isMandatory compares against.
    	this.setAttribute("mandatory", String.valueOf(mandatory));    	
    }
    
    public void focusLost(FocusEvent e)
    {
          // While the chooser is open only this colour from the "background" attribute applies;
          // otherwise the default item colour below replaces it at once.
          boilerTextField.setBackground(RichClientUtils.getColorObj((String)this.getAttribute("background")));
          String currentValue = this.boilerTextField.getText();
          int count=0;
          // Skipped while the date chooser dialog is open
          if(flag ==false)
          {
            boilerTextField.setBackground(GUIConstants.COLOR_DEFAULT_ITEM_BACKGROUND); 
          IRichClientBlock clientblock = (IRichClientBlock) this.getParentComponent().getParent();
          currentValue = this.boilerTextField.getText();
          // Requires "current.modstatus" to be set, since equals is called on it; insert mode
          // always marks form, record and block NEW.
          if(this.applicationContext.getAttribute("current.modstatus").equals("insert"))
          {
          	applicationContext.setAttribute("$SYSTEM$.FORM_STATUS","NEW");
      		clientblock.setAttribute("$SYSTEM$.RECORD_STATUS","NEW");
      		clientblock.setAttribute("$SYSTEM$.BLOCK_STATUS","NEW");
          }
          else if(this.applicationContext.getAttribute("current.modstatus").equals("query"))
          {
          	// In query mode a "flagStatus" of "true" is consumed once: it is reset to "false" and
          	// the change check is skipped for this focus loss; "flagStatus" has to be set for this
          	// test.
          	if(applicationContext.getAttribute("flagStatus").equals("true"))
          	{
          		applicationContext.setAttribute("flagStatus","false");
          	}
          	
          	else if(!currentValue.equals(previousValue))
          	{
  	        	// A value that differs from the one captured at focus gain marks form, record and
  	        	// block CHANGED.
  	        	applicationContext.setAttribute("$SYSTEM$.FORM_STATUS","CHANGED");
          		clientblock.setAttribute("$SYSTEM$.RECORD_STATUS","CHANGED");
          		clientblock.setAttribute("$SYSTEM$.BLOCK_STATUS","CHANGED");
          	}
          	else if(clientblock.getAttribute("$SYSTEM$.RECORD_STATUS")==null)
          	{
          		// An unchanged field marks the block QUERY only when no record status exists yet,
          		// so an earlier CHANGED stays.
          		clientblock.setAttribute("$SYSTEM$.RECORD_STATUS","QUERY");
          		System.out.println("AAAAAAAAAAA"+clientblock.getAttribute("$SYSTEM$.RECORD_STATUS"));
          		clientblock.setAttribute("$SYSTEM$.BLOCK_STATUS","QUERY");
          	}
          }

            // Defaulting happens only for an empty field whose parent has "default-flag" "A"; the
            // default text comes from the parent's "default" attribute.
            if("".equals(currentValue) && "A".equals(this.parent.getAttribute("default-flag")))
            {
            	java.text.SimpleDateFormat sdf1 = new java.text.SimpleDateFormat(BoilerPlateDateComponentPanel.getDateFormat());
		    	// The default string is read strictly in the panel's date format first; other text
		    	// goes through the java.util.Date(String) constructor, and unparseable text alerts.
		    	String defaultText = (String) this.parent.getAttribute("default");
		    	java.util.Date defaultDate = null;
		    	try { sdf1.setLenient(false); defaultDate = sdf1.parse(defaultText); }
		    	catch (Exception pe) { try { defaultDate = new java.util.Date(defaultText); } catch (IllegalArgumentException iae) { defaultDate = null; } }
		    	// Either parse path ends with the date reformatted in the panel's own format, so
		    	// text accepted only by the Date constructor is still shown in that format.
		    	String formattedDate = (defaultDate == null) ? null : sdf1.format(defaultDate);
		    	if(formattedDate !=null && !("".equals(formattedDate)))
		    	{
		    		if(formattedDate.equals(DateFormat.getInstance().format(new Date())))
		    		{
		    			this.boilerTextField.setText(formattedDate);
		    		}
		    		else
		    		{
		    			this.boilerTextField.setText(formattedDate);
		    		}
		    	}
            	else
            	{
            		applicationContext.alert("Wrong Value" );
            	}
            }
          }
    }

    private int getMonth(String mon)
	{
        // Gives index 0 to 11 for an exact lowercase three-letter name, e.g. "mar" gives 2, while
        // "Mar" or "march" gives -1.
        String months[] = {"jan","feb","mar","apr","may","jun",
    	           "jul","aug","sep","oct","nov","dec"};
        
    	for(int index=0;index<months.length;index++)
    	{
    		if(months[index].equals(mon))
    		{
    			return index;
    		}
    	}
        	
		return -1;
	}
   public void popDateFieldDialog()
    {
       // Raised first so focusLost events during the dialog skip their status and default work; it
       // is lowered again once the dialog has returned.
       flag =true;
    	String dateText = boilerTextField.getText().trim();
        JDateChooser chooser = new JDateChooser();
        String dateFormatMask = (String) this.applicationContext.getAttribute("$GLOBAL$.M_SHORT_DT_FMT_MASK");
        if(dateFormatMask!=null)
        {
        	dateFormatMask = dateFormatMask.replace("R", "y").replace("D", "d");
        }
        // Uses the same R-to-y and D-to-d conversion as handleDateVerifier, so the chooser reads
        // and writes text in the mask handed to the verifier.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(dateFormatMask);
        System.out.println("Date Format : " +sdf.toPattern());
        
        
        // An empty field opens the chooser on today: formatting the current date leaves it in the
        // formatter's calendar, which is then passed to the chooser.
        if("".equals(boilerTextField.getText().trim())||(null== boilerTextField.getText().trim()))
        {
        	java.util.Date currentDate = new java.util.Date();
        	System.out.println("CUrrent Date : "+currentDate.toString());
        	sdf.format(currentDate);
        	Calendar cal = sdf.getCalendar();
        	chooser.setDate(cal);
        	
        }
        else
        {
        	try
        	{
        		// A successful parse leaves the parsed date in the formatter's calendar; on
        		// failure, formatting now puts today there instead, so the chooser always starts
        		// on a date.
        		java.util.Date dtCurrent = sdf.parse(dateText);
        	}
        	catch (Exception e) 
        	{
            	sdf.format(new java.util.Date());
        	}
        	System.out.println(" Date Format Accepted : "+sdf.toPattern());
        	Calendar cal = sdf.getCalendar();
        	chooser.setDate(cal);
        	
        }
        optionSelected = chooser.showDialog(null, "select date");
        Calendar date = chooser.getSelectedDate();
        // A chosen date is written back in the mask's format; a null selection leaves the trimmed
        // text in place.
        if(date != null)
        {
            java.util.Date dt = date.getTime();
            String sd = sdf.format(dt);
            boilerTextField.setText(sd);
        }
        else
        {
            boilerTextField.setText(boilerTextField.getText().trim());
            
        }
        // The dirty flag is set even when the dialog was cancelled, as long as the mode is not
        // "enterquery" and the field is editable and bound to the database.
        if(! "enterquery".equals(this.applicationContext.getAttribute("current.modstatus")) && boilerTextField.isEditable() && this.getParentComponent().isDataBaseField())
        {
        	getParentComponent().setDirtyFlag(1000);
        } 
        // Return codes 4 and 0 cancel the chooser after its selection has already been read.
        if(optionSelected == 4 || optionSelected == 0)
        {
            chooser.cancelSelection();
        }
        flag=false;
    }
   
    
   public void keyReleased(KeyEvent ae){}

   /*
    * Handling the short cut keys for the simple date chooser
    */
   public void keyPressed(KeyEvent e)
   {
	   // When not navigable, only Home, End, Tab and the left and right arrows get through; every
	   // other key is consumed before any further handling.
	   if(!this.isNavigable() && e.getKeyCode()!= e.VK_HOME && e.getKeyCode()!= e.VK_END && e.getKeyCode()!= e.VK_TAB && e.getKeyCode()!= e.VK_RIGHT && e.getKeyCode()!= e.VK_LEFT)
	   {
		   e.consume();
		   return;
	   }
	  
	   
	   int keyCode = e.getKeyCode();
	   // F8 and F9 are never filtered by RichClientUtils.shouldIgnoreKeyEvent, so their handling
	   // below is reached unless a protection check returns first.
	   if(!(e.getKeyCode()== e.VK_F9)&& !(e.getKeyCode()== e.VK_F8))
	   {
		   if(RichClientUtils.shouldIgnoreKeyEvent(e))
		   {
			   	return;
		   }
	   }
	   
	   // A missing "update-allowed" (and below "insert-allowed") attribute counts as allowed.
	   if("query".equals(this.applicationContext.getAttribute("current.modstatus")) && "false".equalsIgnoreCase((String) this.getAttribute("update-allowed")))
	   {
		   // Zeroing the key code and restoring previousValue undo the keystroke; insert and
		   // update protection show the same message.
		   e.setKeyCode(0);
		   this.applicationContext.alert("FIELD IS PROTECTED AGAINST UPDATE");   
		   boilerTextField.setText(previousValue);
		   return;
	   }
	   else if("insert".equals(this.applicationContext.getAttribute("current.modstatus")) && "false".equalsIgnoreCase((String) this.getAttribute("insert-allowed")))
	   {
		   e.setKeyCode(0);
		   this.applicationContext.alert("FIELD IS PROTECTED AGAINST UPDATE");   
		   boilerTextField.setText(previousValue);
		   return;
		  
	   }
	   
	   // Any key with a real character marks the parent dirty with code 1000, before the F9 and F8
	   // handling; function and arrow keys carry CHAR_UNDEFINED and do not.
	   if (! "enterquery".equals(this.applicationContext.getAttribute("current.modstatus")) && boilerTextField.isEditable() && this.getParentComponent().isDataBaseField() && e.getKeyChar()!=KeyEvent.CHAR_UNDEFINED)
       {
        	getParentComponent().setDirtyFlag(1000);
       }
       if(keyCode == e.VK_F9)
       {
    	  
    	   // F9 opens the chooser unless the field is protected for the current mode.
    	   if("false".equalsIgnoreCase((String) getAttribute("insert-allowed")) && "insert".equals(this.applicationContext.getAttribute("current.modstatus")))
    	   {
    		   this.applicationContext.alert("FIELD IS PROTECTED AGAINST UPDATE");
    		   return;
  	   }
    	   
    	   else if("false".equalsIgnoreCase((String) getAttribute("update-allowed")) && "query".equals(this.applicationContext.getAttribute("current.modstatus")))
    	   {
    	   
    		   this.applicationContext.alert("FIELD IS PROTECTED AGAINST UPDATE");
    		   return;
  	   }
    	   else
    	   {
    		   this.popDateFieldDialog();
    	   }
       }
       else if( keyCode == e.VK_F8)
       {
    	  System.out.println(" in F8"+this.getParentComponent().getValue());
    	  // A parent value of exactly "junk" blocks F8 with a format hint built from the same mask
    	  // conversion, e.g. "DD-MM-RRRR" is shown as [dd-MM-yyyy].
    	  if(this.getParentComponent().getValue()!=null && this.getParentComponent().getValue().equals("junk"))
    	  {
    		  	System.out.println("junk record");
    		  	applicationContext.alert("Invalid date format. Accepted format is ["+((String) this.applicationContext.getAttribute("$GLOBAL$.M_SHORT_DT_FMT_MASK")).replace("R", "y").replace("D", "d")+"]");
    		  	e.setKeyCode(0);
    		  	return;
    	  }
       }
   }
   public void keyTyped(KeyEvent ae)
   {
	   // Typed characters are dropped for a non-navigable field, so the keys keyPressed lets
	   // through can move the caret but never change the text.
	   if(!this.isNavigable())
	   {
		   ae.consume();
		   return;
	   }
   }
   public void addKeyListener(KeyListener listener)
   {
       // Listeners go to the text field, where keys are delivered, so callers registering on the
       // panel still receive them.
       this.boilerTextField.addKeyListener(listener);
   }
   
   public Object getAttribute(String attributeName)
   {
   	   // A null name returns null instead of reaching the table lookup.
   	   if(attributeName != null)
   	   {
   		   return this.hashTable.get(attributeName);
   	   } 
   	   else
   	   {
   		   return null;
   	   }
   }
   
   public void setName(String name)
   {
       // Child names derive from the panel name, e.g. "hiredate" gives "hiredate.label" and
       // "hiredate.textfield".
       super.setName(name);
       this.boilerLabel.setName(name + ".label");
       this.boilerTextField.setName(name + ".textfield");
   }
   
   public void setAvoidInputVerificationIfInvisible(boolean avoidInputVerificationIfInvisible)
   {
       this.avoidInputVerificationIfInvisible = avoidInputVerificationIfInvisible;
   }

   public JComponent getFocusableComponent() 
   {
       // The text field, not the panel, is the component that takes focus.
       return this.boilerTextField;
   }
   
   public boolean isEditable()
   {
   	return this.boilerTextField.isEditable();
   }
   
   /**
    * This method is used to configure the component based on the current runtime mode.
    * @param runtimeMode
    */
   
   public void handleEditableProperty(String runtimeMode)
   {
	   // In "enterquery" the field becomes focusable and editable only when it is a navigable,
	   // queryable database field; a non-navigable field turns unfocusable, and any other case
	   // keeps its current state.
	   if("enterquery".equals(runtimeMode))
	   {
	       if("true".equals(this.getAttribute("database-field")) && "true".equals(this.getAttribute("queryable")) && this.isNavigable())
	       {
	                  this.boilerTextField.setFocusable(true);
	                  this.setEditable(true);
	       }
	       else if ( ! this.isNavigable())
	       {
	           this.boilerTextField.setFocusable(false);
	       		
	       }
	   }
	   else if("query".equals(runtimeMode))
	   {
	               // Query and insert modes follow one pattern: focusable, navigable unless
	               // "navigable" is "false", and editable unless "enabled" or the mode's allowed
	               // attribute is "false"; these checks match case exactly, unlike setAttribute.
	               this.boilerTextField.setFocusable(true);
	               if("false".equals(this.getAttribute("navigable")))
	               {
	            	   this.setNavigable(false);
	               }
	               else
	               {
	            	   this.setNavigable(true);
	               }
	               if("false".equals(this.getAttribute("enabled")))
	               {
	            	   this.setEditable(false);
	               }
	               else
	               {
	                   if("false".equals(this.getAttribute("update-allowed")))
	                   {
	                	   this.boilerTextField.setEditable(false);
	                   	
	                   }
	                   else
	                   {
	                	   this.boilerTextField.setEditable(true);
	                   }
	               }
	   }
	   else if("insert".equals(runtimeMode))
	   {
	               this.boilerTextField.setFocusable(true);
	               if("false".equals(this.getAttribute("navigable")))
	               {
	            	   this.setNavigable(false);
	               }
	               else
	               {
	            	   this.setNavigable(true);
	               }
	               if("false".equals(this.getAttribute("enabled")))
	               {
	            	   this.setEditable(false);
	               }
	               else
	               {
	            	   if("false".equals(this.getAttribute("insert-allowed")))
	            	   {
	            		   this.boilerTextField.setEditable(false);
	            	   }
	            	   else
	            	   {
	            		   this.boilerTextField.setEditable(true);
	            	   }
	               }
	   }
	   else
	   {
		   // Any other mode, including null, makes the field editable but leaves focusability and
		   // navigability as they were.
		   this.boilerTextField.setEditable(true);
	   }
   }
   
   /**
    * This method is used to identify whether the given block is the current block
    * or one of its descendant blocks.
    */
   
   public boolean isQualifiedBlockForChange(String rcBlockName)
   {
	   // Requires "$SYSTEM$.CURRENT_BLOCK" to hold a String block name and rcBlockName to be
	   // non-null; direct children are checked in the loop and deeper levels through
	   // childBlockRecursion, e.g. with current block A, its child B and B's child C, C is found
	   // when B recurses and true is returned.
	   IRichClientForm form1 = (IRichClientForm) getParentComponent().getParent().getParent();
		Form form =(Form) form1.getRoot();
		InterBlockRelationship ibr = form.getInterBlockRelationship();
		String currentBlock1 = (String)this.applicationContext.getAttribute("$SYSTEM$.CURRENT_BLOCK");
		String result1[] = ibr.getChildBlockNames(currentBlock1);
		System.out.println("RichClientBoilerPlateDateComponentPanel.isQualifiedBlockForChange()---"+rcBlockName+" "+currentBlock1);
	   if(rcBlockName.equals(currentBlock1))
	   {
		   return true;
	   }
	   
	   for(String childBlock:result1)
	   {
		   if(rcBlockName.equals(childBlock))
		   	{
			   return true;
		   	}
		   String result2[] = ibr.getChildBlockNames(childBlock);
		   if(result2.length>0)
		   {
			  
			   if(childBlockRecursion(childBlock , ibr, rcBlockName))
			   {
				   return true;
			   }
		   }
		  
	   }
    	return false;   
	}
    
    private boolean childBlockRecursion(String rcBlockName, InterBlockRelationship ibr, String rc)
    {
    	
    	// Depth-first search below rcBlockName for the block named rc, returning true at the first
    	// match and false once every branch ends without one.
    	String result1[] = ibr.getChildBlockNames(rcBlockName);
    for(String childBlock:result1)
    	   {
    		   if(rc.equals(childBlock))
    		   {
    			   return true;
    		   }
    		   if(ibr.getChildBlockNames(childBlock).length>0)
    		   {
    			if(childBlockRecursion(childBlock , ibr, rc))
    			{
    				return true;
    			}
    		   }  
    	
    	   }
        return false;
	}

/**
 * Reacts only to "current.modstatus": the first-focus flag is reset first, editability is
 * recomputed only when a current block is known and this field's block is it or a descendant, and
 * the date verifier is refreshed on every mode change.
 */
public void attributeChanged(AttributeEvent event)
   {
	   String attributeName = event.getAttributeName();
	   Object attributeValue = event.getAttributeValue();
	   if("current.modstatus".equals(attributeName))
	   {
		   this.handleYetToGainForFirstTimeInInsertMode((String)(attributeValue));
			
		   // Requires the parent component's parent to be a RichClientBlock, since it is cast to
		   // that class.
		   IRichClientBlock clientblock= (RichClientBlock)this.getParentComponent().getParent();
		   String routingBlockName = clientblock.getIdentifier();
		   String currentBlockName = (String)this.applicationContext.getAttribute("$SYSTEM$.CURRENT_BLOCK");
		   if(null != currentBlockName)
		   {
		   		if(isQualifiedBlockForChange(routingBlockName))
			   {
					this.handleEditableProperty((String)(attributeValue));
			   }
		   }
		   
		   this.handleDateVerifier((String)(attributeValue));
		   
	   }
	   
   }
   
   private void handleYetToGainForFirstTimeInInsertMode(String runtimeMode)
   {
	   if("insert".equals(runtimeMode))
	   {
		  this.yetToGainFocusForFirstTimeInInsertMode = false; 
		   
	   }
   }

   public Dimension getPreferredSize0() {
       
	   // Width is the label's plus the text field's preferred width and height is the text
	   // field's, e.g. widths 80 and 120 on a 22-high field give 200 by 22; layout managers call
	   // getPreferredSize, not this method.
	   int boilerLabelPreferredWidth = (int)boilerLabel.getPreferredSize().getWidth();
	   int boilerTextFieldPreferredWidth = (int)boilerTextField.getPreferredSize().getWidth();
	   int preferredWidth = boilerLabelPreferredWidth + boilerTextFieldPreferredWidth;
	   int preferredHeight = (int)boilerTextField.getPreferredSize().getHeight();
       Dimension preferredDimension = new Dimension(preferredWidth,preferredHeight);
       return preferredDimension;
   }
  
	public boolean isNavigable() 
	{
		
		return this.navigable;
	}
	public void setNavigable(boolean navigable)
	{
		 // Only changes key filtering; focusability is set separately in handleEditableProperty.
		 this.navigable=navigable;
	}
}
