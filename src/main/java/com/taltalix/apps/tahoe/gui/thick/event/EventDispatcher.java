/*
 * Translates component event ids into named D2K events and notifies listeners at form, block and
 * field level, stopping at the first listener that answers 1001. The constructor fills shared
 * static tables: Java id to D2K field id, field id to block id, block id to form id, and id to
 * event name for each level. fieldEventOccurred walks that chain upward, dispatching the
 * form-level id first, then the block-level id through blockEventOccurred, which sends its own
 * form-level counterpart before its block listeners, and only then the field's own listeners. At
 * each level, events whose name matches are looked up from the component root, and each
 * comma-separated class in an event's "handler" attribute is instantiated by reflection and
 * notified in order. A 1001 from any level makes the caller return 1001; otherwise 1000 is
 * returned.
 */
package com.taltalix.apps.tahoe.gui.thick.event;

import com.taltalix.apps.tahoe.gui.Event;
import com.taltalix.apps.tahoe.gui.thick.IBusinessService;
import com.taltalix.apps.tahoe.gui.thick.IRichClientBlock;
import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;
import com.taltalix.apps.tahoe.gui.thick.IRichClientContainer;
import com.taltalix.apps.tahoe.gui.thick.IRichClientForm;
import com.taltalix.apps.tahoe.gui.thick.RichClientD2KGrid;
import com.taltalix.apps.tahoe.gui.thick.RichClientDataHandler;
import com.taltalix.apps.tahoe.gui.thick.components.IRichClientField;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.util.ResourceUtils;

/**
 * Instances hold only the application context used by the enterquery check; every lookup table
 * below is static and shared by all instances.
 */
public class EventDispatcher implements EventConstants {
	
	/**
	 * Fills the static tables. Because they are static, every instance sees the same content, and
	 * code that reads them before the first EventDispatcher is constructed finds them empty. Later
	 * constructions put the same keys with the same values again, which leaves the Hashtables
	 * unchanged.
	 */
	public EventDispatcher() {
		// Field-level names keyed 1001 to 1015; getD2KFieldEventName looks them up by the D2K
		// field id that JAVA_2_D2K_EVENT_MAP yields for a Java id.
		D2K_FIELD_EVENT_NAME_MAP.put(new Integer(1001),"WHEN-VALIDATE-ITEM");
		D2K_FIELD_EVENT_NAME_MAP.put(new Integer(1002),"WHEN-CHECKBOX-CHANGED");
		D2K_FIELD_EVENT_NAME_MAP.put(new Integer(1003),"PRE-TEXT-ITEM");
		D2K_FIELD_EVENT_NAME_MAP.put(new Integer(1004),"POST-TEXT-ITEM");
		D2K_FIELD_EVENT_NAME_MAP.put(new Integer(1005),"WHEN-MOUSE-CLICK");
		D2K_FIELD_EVENT_NAME_MAP.put(new Integer(1006),"WHEN-MOUSE-DOUBLECLICK");
		D2K_FIELD_EVENT_NAME_MAP.put(new Integer(1007),"WHEN-MOUSE-ENTER");
		D2K_FIELD_EVENT_NAME_MAP.put(new Integer(1008),"WHEN-MOUSE-LEAVE");
		D2K_FIELD_EVENT_NAME_MAP.put(new Integer(1009),"WHEN-NEW-ITEM-INSTANCE");
		D2K_FIELD_EVENT_NAME_MAP.put(new Integer(1010),"WHEN-BUTTON-PRESSED");
		D2K_FIELD_EVENT_NAME_MAP.put(new Integer(1011),"WHEN-RADIO-CHANGED");
		D2K_FIELD_EVENT_NAME_MAP.put(new Integer(1012),"KEY-LISTVAL");
		D2K_FIELD_EVENT_NAME_MAP.put(new Integer(1014),"KEY-NEXT-ITEM");
		D2K_FIELD_EVENT_NAME_MAP.put(new Integer(1015),"KEY-PREV-ITEM");
		D2K_FIELD_EVENT_NAME_MAP.put(new Integer(1013),"WHEN-LIST-CHANGED");
		
		// Block-level names. 2001 to 2034 are block events proper, while 10010 to 10020 are field
		// events raised to block level and reuse the field event names, so the same name string is
		// matched at both levels.
		D2K_BLOCK_EVENT_NAME_MAP.put(new Integer(2001),"PRE-QUERY");
		D2K_BLOCK_EVENT_NAME_MAP.put(new Integer(2002),"POST-QUERY");
		D2K_BLOCK_EVENT_NAME_MAP.put(new Integer(2003),"PRE-INSERT");
		D2K_BLOCK_EVENT_NAME_MAP.put(new Integer(2004),"POST-INSERT");
		D2K_BLOCK_EVENT_NAME_MAP.put(new Integer(2005),"PRE-UPDATE");
		D2K_BLOCK_EVENT_NAME_MAP.put(new Integer(2006),"POST-UPDATE");
		D2K_BLOCK_EVENT_NAME_MAP.put(new Integer(2007),"PRE-DELETE");
		D2K_BLOCK_EVENT_NAME_MAP.put(new Integer(2008),"POST-DELETE");
		D2K_BLOCK_EVENT_NAME_MAP.put(new Integer(2009),"WHEN-CREATE-RECORD");
		D2K_BLOCK_EVENT_NAME_MAP.put(new Integer(2010),"WHEN-TAB-PAGE-CHANGED");
		D2K_BLOCK_EVENT_NAME_MAP.put(new Integer(2011),"WHEN-NEW-BLOCK-INSTANCE");
		D2K_BLOCK_EVENT_NAME_MAP.put(new Integer(2012),"PRE-RECORD");
		D2K_BLOCK_EVENT_NAME_MAP.put(new Integer(2014),"KEY-CLRBLK");
		D2K_BLOCK_EVENT_NAME_MAP.put(new Integer(2015),"KEY-CLRFRM");
		D2K_BLOCK_EVENT_NAME_MAP.put(new Integer(2016),"KEY-CLRREC");
		D2K_BLOCK_EVENT_NAME_MAP.put(new Integer(2017),"KEY-COMMIT");
		D2K_BLOCK_EVENT_NAME_MAP.put(new Integer(2018),"KEY-CREREC");
		D2K_BLOCK_EVENT_NAME_MAP.put(new Integer(2019),"KEY-DELREC");
		D2K_BLOCK_EVENT_NAME_MAP.put(new Integer(2020),"KEY-DOWN");
		D2K_BLOCK_EVENT_NAME_MAP.put(new Integer(2021),"KEY-DUPREC");
		D2K_BLOCK_EVENT_NAME_MAP.put(new Integer(2022),"KEY-ENTQRY");
		D2K_BLOCK_EVENT_NAME_MAP.put(new Integer(2023),"KEY-EXEQRY");
		D2K_BLOCK_EVENT_NAME_MAP.put(new Integer(2024),"KEY-EXIT");
		D2K_BLOCK_EVENT_NAME_MAP.put(new Integer(2025),"KEY-LISTVAL");
		D2K_BLOCK_EVENT_NAME_MAP.put(new Integer(2026),"KEY-NEXT-ITEM");
		D2K_BLOCK_EVENT_NAME_MAP.put(new Integer(2027),"KEY-NXTBLK");
		D2K_BLOCK_EVENT_NAME_MAP.put(new Integer(2028),"KEY-NXTREC");
		D2K_BLOCK_EVENT_NAME_MAP.put(new Integer(2029),"KEY-PREV-ITEM");
		D2K_BLOCK_EVENT_NAME_MAP.put(new Integer(2030),"KEY-PRVBLK");
		D2K_BLOCK_EVENT_NAME_MAP.put(new Integer(2031),"KEY-PRVREC");
		D2K_BLOCK_EVENT_NAME_MAP.put(new Integer(2032),"KEY-SCRDOWN");
		D2K_BLOCK_EVENT_NAME_MAP.put(new Integer(2033),"KEY-SCRUP");
		D2K_BLOCK_EVENT_NAME_MAP.put(new Integer(2034),"KEY-UP");
		D2K_BLOCK_EVENT_NAME_MAP.put(new Integer(2013),"WHEN-NEW-RECORD-INSTANCE");
		D2K_BLOCK_EVENT_NAME_MAP.put(new Integer(10010),"WHEN-VALIDATE-ITEM");
		D2K_BLOCK_EVENT_NAME_MAP.put(new Integer(10011),"WHEN-CHECKBOX-CHANGED");
		D2K_BLOCK_EVENT_NAME_MAP.put(new Integer(10012),"PRE-TEXT-ITEM");
		D2K_BLOCK_EVENT_NAME_MAP.put(new Integer(10013),"POST-TEXT-ITEM");
		D2K_BLOCK_EVENT_NAME_MAP.put(new Integer(10014),"WHEN-MOUSE-CLICK");
		D2K_BLOCK_EVENT_NAME_MAP.put(new Integer(10015),"WHEN-MOUSE-DOUBLECLICK");
		D2K_BLOCK_EVENT_NAME_MAP.put(new Integer(10016),"WHEN-MOUSE-ENTER");
		D2K_BLOCK_EVENT_NAME_MAP.put(new Integer(10017),"WHEN-MOUSE-LEAVE");
		D2K_BLOCK_EVENT_NAME_MAP.put(new Integer(10018),"WHEN-NEW-ITEM-INSTANCE");
		D2K_BLOCK_EVENT_NAME_MAP.put(new Integer(10019),"WHEN-BUTTON-PRESSED");
		D2K_BLOCK_EVENT_NAME_MAP.put(new Integer(10020),"WHEN-RADIO-CHANGED");
		D2K_FIELD_EVENT_NAME_MAP.put(new Integer(1013),"WHEN-LIST-CHANGED");
		
		// Form-level names: 3001 to 3008 are form events proper, 20010 to 20140 are block events
		// raised to form level, and 100100 to 100112 are field events raised to form level; each
		// raised entry keeps the original event's name.
		D2K_FORM_EVENT_NAME_MAP.put(new Integer(3001),"PRE-FORM");
		D2K_FORM_EVENT_NAME_MAP.put(new Integer(3002),"POST-FORM");
		D2K_FORM_EVENT_NAME_MAP.put(new Integer(3003),"WHEN-NEW-FORM-INSTANCE");
		D2K_FORM_EVENT_NAME_MAP.put(new Integer(3004),"POST-DATABASE-COMMIT");
		D2K_FORM_EVENT_NAME_MAP.put(new Integer(3008),"WHEN-MENU-SELECTED");
		D2K_FORM_EVENT_NAME_MAP.put(new Integer(20010),"PRE-QUERY");
		D2K_FORM_EVENT_NAME_MAP.put(new Integer(20020),"POST-QUERY");
		D2K_FORM_EVENT_NAME_MAP.put(new Integer(20030),"PRE-INSERT");
		D2K_FORM_EVENT_NAME_MAP.put(new Integer(20040),"POST-INSERT");
		D2K_FORM_EVENT_NAME_MAP.put(new Integer(20050),"PRE-UPDATE");
		D2K_FORM_EVENT_NAME_MAP.put(new Integer(20060),"POST-UPDATE");
		D2K_FORM_EVENT_NAME_MAP.put(new Integer(20070),"PRE-DELETE");
		D2K_FORM_EVENT_NAME_MAP.put(new Integer(20080),"POST-DELETE");
		D2K_FORM_EVENT_NAME_MAP.put(new Integer(20090),"WHEN-CREATE-RECORD");
		D2K_FORM_EVENT_NAME_MAP.put(new Integer(20100),"WHEN-TAB-PAGE-CHANGED");
		D2K_FORM_EVENT_NAME_MAP.put(new Integer(20110),"WHEN-NEW-BLOCK-INSTANCE");
		D2K_FORM_EVENT_NAME_MAP.put(new Integer(20120),"PRE-RECORD");
		D2K_FORM_EVENT_NAME_MAP.put(new Integer(20130),"KEY-DELREC");
		D2K_FORM_EVENT_NAME_MAP.put(new Integer(3005),"PRE-COMMIT");
		D2K_FORM_EVENT_NAME_MAP.put(new Integer(3006),"POST-COMMIT");
		D2K_FORM_EVENT_NAME_MAP.put(new Integer(20140),"WHEN-NEW-RECORD-INSTANCE");
		D2K_FORM_EVENT_NAME_MAP.put(new Integer(100100),"WHEN-VALIDATE-ITEM");
		D2K_FORM_EVENT_NAME_MAP.put(new Integer(100101),"WHEN-CHECKBOX-CHANGED");
		D2K_FORM_EVENT_NAME_MAP.put(new Integer(100102),"PRE-TEXT-ITEM");
		D2K_FORM_EVENT_NAME_MAP.put(new Integer(100103),"POST-TEXT-ITEM");
		D2K_FORM_EVENT_NAME_MAP.put(new Integer(100104),"WHEN-MOUSE-CLICK");
		D2K_FORM_EVENT_NAME_MAP.put(new Integer(100105),"WHEN-MOUSE-DOUBLECLICK");
		D2K_FORM_EVENT_NAME_MAP.put(new Integer(100106),"WHEN-MOUSE-ENTER");
		D2K_FORM_EVENT_NAME_MAP.put(new Integer(100107),"WHEN-MOUSE-LEAVE");
		D2K_FORM_EVENT_NAME_MAP.put(new Integer(100108),"WHEN-NEW-ITEM-INSTANCE");
		D2K_FORM_EVENT_NAME_MAP.put(new Integer(100109),"WHEN-BUTTON-PRESSED");
		D2K_FORM_EVENT_NAME_MAP.put(new Integer(100110),"WHEN-RADIO-CHANGED");
		D2K_FORM_EVENT_NAME_MAP.put(new Integer(100111),"KEY-LISTVAL");
		D2K_FORM_EVENT_NAME_MAP.put(new Integer(3007),"KEY-CLRFRM");
		D2K_FORM_EVENT_NAME_MAP.put(new Integer(100112),"WHEN-LIST-CHANGED");
		
		// field level event -> block level event
		D2K_FIELD_BLOCK_HIERARCHY_MAP.put(new Integer(1001),new Integer(10010));
		// Field ids map to their block copies by the pattern 1001 -> 10010, 1002 -> 10011 and so
		// on, while KEY-LISTVAL (1012) maps onto the block's own 2025. Ids 1013 to 1015 have no
		// entry, so those field events never reach block or form level.
		D2K_FIELD_BLOCK_HIERARCHY_MAP.put(new Integer(1002),new Integer(10011));
		D2K_FIELD_BLOCK_HIERARCHY_MAP.put(new Integer(1003),new Integer(10012));
		D2K_FIELD_BLOCK_HIERARCHY_MAP.put(new Integer(1004),new Integer(10013));
		D2K_FIELD_BLOCK_HIERARCHY_MAP.put(new Integer(1005),new Integer(10014));
		D2K_FIELD_BLOCK_HIERARCHY_MAP.put(new Integer(1006),new Integer(10015));
		D2K_FIELD_BLOCK_HIERARCHY_MAP.put(new Integer(1007),new Integer(10016));
		D2K_FIELD_BLOCK_HIERARCHY_MAP.put(new Integer(1008),new Integer(10017));
		D2K_FIELD_BLOCK_HIERARCHY_MAP.put(new Integer(1009),new Integer(10018));
		D2K_FIELD_BLOCK_HIERARCHY_MAP.put(new Integer(1010),new Integer(10019));
		D2K_FIELD_BLOCK_HIERARCHY_MAP.put(new Integer(1011),new Integer(10020));
		D2K_FIELD_BLOCK_HIERARCHY_MAP.put(new Integer(1012),new Integer(2025));
		
		// block level event -> form level event
		D2K_BLOCK_FORM_HIERARCHY_MAP.put(new Integer(2001),new Integer(20010));
		// Block ids 2001 to 2012 map to 20010 to 20120 in steps of ten; 2019 (KEY-DELREC) takes
		// 20130 and 2013 takes 20140. The remaining KEY- block events have no form-level entry, so
		// they fire at block level only.
		D2K_BLOCK_FORM_HIERARCHY_MAP.put(new Integer(2002),new Integer(20020));
		D2K_BLOCK_FORM_HIERARCHY_MAP.put(new Integer(2003),new Integer(20030));
		D2K_BLOCK_FORM_HIERARCHY_MAP.put(new Integer(2004),new Integer(20040));
		D2K_BLOCK_FORM_HIERARCHY_MAP.put(new Integer(2005),new Integer(20050));
		D2K_BLOCK_FORM_HIERARCHY_MAP.put(new Integer(2006),new Integer(20060));
		D2K_BLOCK_FORM_HIERARCHY_MAP.put(new Integer(2007),new Integer(20070));
		D2K_BLOCK_FORM_HIERARCHY_MAP.put(new Integer(2008),new Integer(20080));
		D2K_BLOCK_FORM_HIERARCHY_MAP.put(new Integer(2009),new Integer(20090));
		D2K_BLOCK_FORM_HIERARCHY_MAP.put(new Integer(2010),new Integer(20100));
		D2K_BLOCK_FORM_HIERARCHY_MAP.put(new Integer(2011),new Integer(20110));
		D2K_BLOCK_FORM_HIERARCHY_MAP.put(new Integer(2012),new Integer(20120));
		D2K_BLOCK_FORM_HIERARCHY_MAP.put(new Integer(2019),new Integer(20130));
		D2K_BLOCK_FORM_HIERARCHY_MAP.put(new Integer(2013),new Integer(20140));
		
		// Second hop for raised field events: 10010 -> 100100 and so on, plus 2025 -> 100111 so
		// KEY-LISTVAL from a field reaches form level. Example: field 1001 goes to 10010 in the
		// previous table and then to 100100 here.
		D2K_BLOCK_FORM_HIERARCHY_MAP.put(new Integer(10010),new Integer(100100));
		D2K_BLOCK_FORM_HIERARCHY_MAP.put(new Integer(10011),new Integer(100101));
		D2K_BLOCK_FORM_HIERARCHY_MAP.put(new Integer(10012),new Integer(100102));
		D2K_BLOCK_FORM_HIERARCHY_MAP.put(new Integer(10013),new Integer(100103));
		D2K_BLOCK_FORM_HIERARCHY_MAP.put(new Integer(10014),new Integer(100104));
		D2K_BLOCK_FORM_HIERARCHY_MAP.put(new Integer(10015),new Integer(100105));
		D2K_BLOCK_FORM_HIERARCHY_MAP.put(new Integer(10016),new Integer(100106));
		D2K_BLOCK_FORM_HIERARCHY_MAP.put(new Integer(10017),new Integer(100107));
		D2K_BLOCK_FORM_HIERARCHY_MAP.put(new Integer(10018),new Integer(100108));
		D2K_BLOCK_FORM_HIERARCHY_MAP.put(new Integer(10019),new Integer(100109));
		D2K_BLOCK_FORM_HIERARCHY_MAP.put(new Integer(10020),new Integer(100110));
		D2K_BLOCK_FORM_HIERARCHY_MAP.put(new Integer(2025),new Integer(100111));
		
		// Java component event -> D2K field event
		JAVA_2_D2K_EVENT_MAP.put(new Integer(1017),new Integer(1005));
		// Several Java ids share one D2K field id: 1017, 1106, 1207, 1413, 1507 and 1304 all
		// become 1005, and both 1023 and 1064 become 1004. An id missing here makes
		// getD2KEventForJava throw.
		JAVA_2_D2K_EVENT_MAP.put(new Integer(1018),new Integer(1006));
		JAVA_2_D2K_EVENT_MAP.put(new Integer(1019),new Integer(1007));
		JAVA_2_D2K_EVENT_MAP.put(new Integer(1020),new Integer(1008));
		JAVA_2_D2K_EVENT_MAP.put(new Integer(1001),new Integer(1010));
		JAVA_2_D2K_EVENT_MAP.put(new Integer(1024),new Integer(1003));
		JAVA_2_D2K_EVENT_MAP.put(new Integer(1027),new Integer(1009));
		JAVA_2_D2K_EVENT_MAP.put(new Integer(1064),new Integer(1004));
		JAVA_2_D2K_EVENT_MAP.put(new Integer(1063),new Integer(1011));
		JAVA_2_D2K_EVENT_MAP.put(new Integer(1023),new Integer(1004));
		JAVA_2_D2K_EVENT_MAP.put(new Integer(1022),new Integer(1001));
		
		JAVA_2_D2K_EVENT_MAP.put(new Integer(1106),new Integer(1005));
		JAVA_2_D2K_EVENT_MAP.put(new Integer(1107),new Integer(1006));
		JAVA_2_D2K_EVENT_MAP.put(new Integer(1108),new Integer(1007));
		JAVA_2_D2K_EVENT_MAP.put(new Integer(1109),new Integer(1008));
		JAVA_2_D2K_EVENT_MAP.put(new Integer(1065),new Integer(1001));
		JAVA_2_D2K_EVENT_MAP.put(new Integer(1110),new Integer(1012));
		
		JAVA_2_D2K_EVENT_MAP.put(new Integer(1207),new Integer(1005));
		JAVA_2_D2K_EVENT_MAP.put(new Integer(1208),new Integer(1006));
		JAVA_2_D2K_EVENT_MAP.put(new Integer(1209),new Integer(1007));
		JAVA_2_D2K_EVENT_MAP.put(new Integer(1210),new Integer(1008));
		JAVA_2_D2K_EVENT_MAP.put(new Integer(1062),new Integer(1009));
		JAVA_2_D2K_EVENT_MAP.put(new Integer(1063),new Integer(1011));
		
		JAVA_2_D2K_EVENT_MAP.put(new Integer(1413),new Integer(1005));
		JAVA_2_D2K_EVENT_MAP.put(new Integer(1414),new Integer(1006));
		JAVA_2_D2K_EVENT_MAP.put(new Integer(1415),new Integer(1007));
		JAVA_2_D2K_EVENT_MAP.put(new Integer(1416),new Integer(1008));
		JAVA_2_D2K_EVENT_MAP.put(new Integer(1083),new Integer(1001));
		JAVA_2_D2K_EVENT_MAP.put(new Integer(1086),new Integer(1009));
		
		JAVA_2_D2K_EVENT_MAP.put(new Integer(1507),new Integer(1005));
		JAVA_2_D2K_EVENT_MAP.put(new Integer(1508),new Integer(1006));
		JAVA_2_D2K_EVENT_MAP.put(new Integer(1509),new Integer(1007));
		JAVA_2_D2K_EVENT_MAP.put(new Integer(1510),new Integer(1008));
		JAVA_2_D2K_EVENT_MAP.put(new Integer(1042),new Integer(1001));
		JAVA_2_D2K_EVENT_MAP.put(new Integer(1041),new Integer(1002));
		JAVA_2_D2K_EVENT_MAP.put(new Integer(1044),new Integer(1009));
		
		JAVA_2_D2K_EVENT_MAP.put(new Integer(1304),new Integer(1005));
		JAVA_2_D2K_EVENT_MAP.put(new Integer(1305),new Integer(1006));
		JAVA_2_D2K_EVENT_MAP.put(new Integer(1306),new Integer(1007));
		JAVA_2_D2K_EVENT_MAP.put(new Integer(1307),new Integer(1008));
		
		JAVA_2_D2K_EVENT_MAP.put(new Integer(1082),new Integer(1013));
		
		// 2000 to 2004 map onto the field ids 1001, 1004, 1014, 1015 and 1012 (validate,
		// post-text, next item, previous item, list of values).
		JAVA_2_D2K_EVENT_MAP.put(new Integer(2000),new Integer(1001));
		JAVA_2_D2K_EVENT_MAP.put(new Integer(2001),new Integer(1004));
		JAVA_2_D2K_EVENT_MAP.put(new Integer(2002),new Integer(1014));
		JAVA_2_D2K_EVENT_MAP.put(new Integer(2003),new Integer(1015));
		JAVA_2_D2K_EVENT_MAP.put(new Integer(2004),new Integer(1012));
		
        enterQueryModeIgnoredEvents.add(new Integer(1001));
	}
	
	
	
	/**
	 * Hashtable rejects null keys, so a lookup with a null Integer key throws NullPointerException
	 * instead of returning null; fieldEventOccurred relies on its Java id being present for this
	 * reason.
	 */
	static Hashtable<Integer, String> D2K_FIELD_EVENT_NAME_MAP = new Hashtable<Integer,String>();
	static Hashtable<Integer,Integer> JAVA_2_D2K_EVENT_MAP = new Hashtable<Integer,Integer>();
	static Hashtable<Integer,String> D2K_FORM_EVENT_NAME_MAP = new Hashtable<Integer,String>();
	static Hashtable<Integer,String> D2K_BLOCK_EVENT_NAME_MAP = new Hashtable<Integer,String>();
	static Hashtable<Integer,Integer> D2K_FIELD_BLOCK_HIERARCHY_MAP = new Hashtable<Integer,Integer>();
	static Hashtable<Integer,Integer> D2K_BLOCK_FORM_HIERARCHY_MAP = new Hashtable<Integer,Integer>();
	static ArrayList<Integer> enterQueryModeIgnoredEvents = new ArrayList<Integer>();
	/**
	 * Set through setApplicationContext and read only by fieldEventOccurred, to stop before field
	 * listeners when the current data handler's mod status is "enterquery". While it stays null
	 * that check is skipped. The form and block methods take their context from the component root
	 * instead.
	 */
	ApplicationContext applicationContext = null;   
	
	/**
	 * Returns 1001 as soon as any listener returns 1001, else 1000. Listener results other than
	 * 1001 and 1000 fall out of the switch and the next listener runs. When the property
	 * form.events.disabled reads exactly "true", no form listener runs and 1000 is returned.
	 */
	public int formEventOccurred(IRichClientForm richClientForm,int eventId) {
		if("true".equals(ResourceUtils.getSystemProperty("form.events.disabled"))) {
			return 1000;
		}
		String eventName = getD2KFormEventName(eventId);
		ApplicationContext applicationContext = richClientForm.getRoot().getApplicationContext();
		IBusinessService businessService = (IBusinessService)applicationContext.getAttribute("current.business.service");
		// One Hashtable is created per call and handed to every RichClientEvent built in the loop,
		// rather than one per event.
		Hashtable additionalInfo = new Hashtable();
		Enumeration<Event> eventEnumration =  richClientForm.getRoot().findMatchingEventsByName(eventName);
		
		while(eventEnumration.hasMoreElements()) {
			Event event = eventEnumration.nextElement();
			if(event == null)	continue;
			// The event is built before the handler check, with this form as both the source and
			// the form argument.
			RichClientEvent richClientEvent = new RichClientEvent(100,
					eventId,event.getName(),richClientForm,applicationContext,richClientForm,businessService,additionalInfo);
			String listenerClassNamesAttribute = (String)event.getAttribute("handler");
			//Dont bother if the listener is not defined
			if(listenerClassNamesAttribute == null || "".equals(listenerClassNamesAttribute))   continue; 
			// Class names are split on commas without trimming, so "a.B, c.D" yields " c.D", which
			// Class.forName does not find; getEventHandler then throws and the catch below skips
			// that name.
			String[] listenerClassNameList = listenerClassNamesAttribute.split(",");
			
			for(int i = 0 ; i < listenerClassNameList.length;i++) {
				try {
					// A fresh listener instance is created for every name on every dispatch, so
					// listeners keep no state between notifications.
					IRichClientEventListener listener = getEventHandler(listenerClassNameList[i]);
					if(listener == null) continue;
					int result = listener.notify(richClientEvent);
					switch(result) {
						case 1001:
							return 1001;
						case 1000:
							continue;
					}
				}
				catch(RuntimeException err) {
					// A failing listener, or a class name that cannot be loaded or instantiated,
					// is printed and the remaining listeners still run; the failure does not
					// change the result.
					err.printStackTrace();
				}
			}
	  }	
	return 1000;
  }
	/**
	 * Dispatches a block-level D2K id: first its form-level counterpart from
	 * D2K_BLOCK_FORM_HIERARCHY_MAP, if any, then listeners matched by this id's block name.
	 * Example: 2019 first fires form id 20130 and, unless that returns 1001, then block listeners
	 * named "KEY-DELREC". An id with no block name entry passes a null name to
	 * findMatchingEventsByName.
	 */
	public int blockEventOccurred(IRichClientBlock richClientBlock, int d2kEventId) {
		if (2002 == d2kEventId)
			System.out.println("************\n************\n************\n************\n************\n************\n");
		// This check comes first, so block.events.disabled set to "true" also suppresses the
		// form-level counterpart.
		if("true".equals(ResourceUtils.getSystemProperty("block.events.disabled"))) {
			return 1000;
		}
		Integer correspondingFormEvent = (Integer)D2K_BLOCK_FORM_HIERARCHY_MAP.get(d2kEventId);
		// The block's parent must be an IRichClientForm, otherwise this cast throws
		// ClassCastException.
		IRichClientForm richClientForm = (IRichClientForm)richClientBlock.getParent();
		if(correspondingFormEvent != null) {
			int resultFormLevel = formEventOccurred(richClientForm,correspondingFormEvent.intValue());
			if(resultFormLevel == 1001) {
				return 1001;
			}
		}
		
		// When the block's identifier differs from its internal name, dispatch moves to the block
		// the form holds under that internal name, unless that block is a RichClientD2KGrid, in
		// which case the original block is kept. The form-level event above was already sent with
		// the original block's form.
		if(!richClientBlock.getIdentifier().equals(richClientBlock.getInternalName())){
			String internalName = richClientBlock.getInternalName();
			if(internalName != null){
		      		if(richClientForm.findBlockByName(internalName) != null) {
					IRichClientBlock internalRichClientBlock = richClientForm.findBlockByName(internalName);
					if(!(internalRichClientBlock instanceof RichClientD2KGrid))
						richClientBlock = internalRichClientBlock;
				}
		        	if(richClientBlock == null)
					richClientBlock = (IRichClientBlock)richClientForm.findBlockByName(internalName+"-grid");
			}
		}
		
		
		String eventName = getD2KBlockEventName(d2kEventId);
		ApplicationContext applicationContext = richClientBlock.getRoot().getApplicationContext();
		IBusinessService businessService = (IBusinessService)applicationContext.getAttribute("current.business.service");
		Hashtable additionalInfo = new Hashtable();
		// Re-read because richClientBlock may have been replaced by the internal-name block above.
		richClientForm = (IRichClientForm)richClientBlock.getParent();
		Enumeration<Event> eventEnumration = richClientBlock.getRoot().findMatchingEventsByName(eventName);
		
		while(eventEnumration.hasMoreElements()) {
			Event event = eventEnumration.nextElement();
			if(event == null)	continue;
			// Built with the possibly replaced block as source.
			RichClientEvent richClientEvent = new RichClientEvent(101,
					d2kEventId,event.getName(),richClientBlock,applicationContext,richClientForm,businessService,additionalInfo);
			String listenerClassNamesAttribute = (String)event.getAttribute("handler");
			//Dont bother if the listener is not defined
			if(listenerClassNamesAttribute == null || "".equals(listenerClassNamesAttribute))   continue; 
			String[] listenerClassNameList = listenerClassNamesAttribute.split(",");
			
			for(int i = 0 ; i < listenerClassNameList.length;i++) {
				try {
					IRichClientEventListener listener = getEventHandler(listenerClassNameList[i]);
					if(listener == null) continue;
					int result = listener.notify(richClientEvent);
					switch(result) {
						case 1001:
							return 1001;
						case 1000:
							continue;
					}
				}
				catch(RuntimeException err) {
					err.printStackTrace();
				}
			}
	  }	
	return 1000;
  }
	

	/**
	 * Dispatches a Java component id. Worked example: 1022 becomes field 1001, block 10010 and
	 * form 100100, all named WHEN-VALIDATE-ITEM; listeners run for form 100100, then
	 * blockEventOccurred(10010), which sends 100100 to the form again before its block listeners,
	 * and finally field listeners.
	 */
	public int fieldEventOccurred(IRichClientField field, int eventId) {
		if("true".equals(ResourceUtils.getSystemProperty("field.events.disabled"))) {
			return 1000;
		}
		// eventId must be a key of JAVA_2_D2K_EVENT_MAP; an absent key gives null here, and the
		// next Hashtable lookup with that null key throws NullPointerException.
		Integer correspondingD2kFieldEvent = (Integer)JAVA_2_D2K_EVENT_MAP.get(eventId);
		Integer correspondingBlockEvent = (Integer)D2K_FIELD_BLOCK_HIERARCHY_MAP.get(correspondingD2kFieldEvent);
		Integer correspondingFormEvent = null;
		// Field ids with no block entry, such as 1013, 1014 or 1015, skip both the block and form
		// stages and go straight to field listeners.
		if(correspondingBlockEvent != null) {
			correspondingFormEvent = (Integer)D2K_BLOCK_FORM_HIERARCHY_MAP.get(correspondingBlockEvent);
		}
		
		// The block is the parent of the field's parent component; a null block returns 1001 with
		// nothing dispatched at any level.
		IRichClientBlock richClientBlock = (IRichClientBlock)field.getParentComponent().getParent();
		if(richClientBlock == null) return 1001;
	
		// Form level runs before block level, and a 1001 from either returns at once without
		// reaching field listeners.
		if(correspondingFormEvent != null) {
			IRichClientForm richclientForm = (IRichClientForm)richClientBlock.getParent();
			int resultFormLevel = formEventOccurred(richclientForm,correspondingFormEvent.intValue());
			if(resultFormLevel == 1001) {
			  return 1001;
			}
		}
		if(correspondingBlockEvent != null) {
			int resultBlockLevel = blockEventOccurred(richClientBlock,correspondingBlockEvent.intValue());
			if(resultBlockLevel == 1001) {
			  return 1001;
			}
		}		

		// Uses the instance context from setApplicationContext, not the field's. In "enterquery"
		// mode the form and block listeners above have already run, but field listeners are
		// skipped and 1001 is returned.
		if(applicationContext!=null){
			RichClientDataHandler dataHandler = (RichClientDataHandler)applicationContext.getAttribute("current.richclient.datahandler");
			if("enterquery".equals(dataHandler.getModStatus())){
				return 1001;
			}
		}
		IRichClientComponent originator = field.getParentComponent();
		if(originator == null) return 1001;
		IRichClientContainer block = (IRichClientBlock)originator.getParent();
		if(block == null) return 1001;
		IRichClientForm form = (IRichClientForm)block.getParent();
		if(form == null) return 1001;
		// From here on the field's own context is used; this local shadows the instance field
		// checked above.
		ApplicationContext applicationContext = field.getApplicationContext();
		IBusinessService businessService = (IBusinessService)applicationContext.getAttribute("current.business.service");
		// Repeats the start-of-method lookup to get the D2K field id as an int; for Java 1022 this
		// is 1001.
		int d2kEventId = getD2KEventForJava(eventId);
		String d2kEventName = getD2KFieldEventName(d2kEventId);
		Hashtable additionalInfo = new Hashtable();
		   // When the id has no field name, field listeners are skipped and 1000 is returned, even
		   // though the block and form listeners already ran.
		   if(d2kEventName != null) { 
			    Enumeration<Event> eventEnumration = originator.getRoot().findMatchingEventsByName(d2kEventName);
				
		        while(eventEnumration.hasMoreElements()) {
		            Event event = eventEnumration.nextElement();
				// Field events use the originator component as source and the enclosing form as
				// the form argument.
				RichClientEvent richClientEvent = new RichClientEvent(102,
						  d2kEventId,event.getName(),originator,applicationContext,form,businessService,additionalInfo);
				RichClientDataHandler rcdh=(RichClientDataHandler)applicationContext.getAttribute("current.richclient.datahandler"); 
				
				String listenerClassNamesAttribute = (String)event.getAttribute("handler");
				//Dont bother if the listener is not defined
				if(listenerClassNamesAttribute == null || "".equals(listenerClassNamesAttribute))   continue; 
				String[] listenerClassNameList = listenerClassNamesAttribute.split(",");
				
				for(int i = 0 ; i < listenerClassNameList.length;i++) {
					try {
						IRichClientEventListener listener = getEventHandler(listenerClassNameList[i]);
						if(listener == null) continue;
						int result = listener.notify(richClientEvent);
						switch(result) {
							case 1001:
							   System.out.println("EventDispatcher.fieldEventOccurred() -- Listener returned [ABORT]. Hence bailing out.");
								return 1001;
							case 1000:
								continue;
						}
					}
					catch(RuntimeException err) {
						err.printStackTrace();
					}
				}
	        }	
	  }
	 return 1000; 	
	}
	
	  
	  /**
	   * Loads the named class and creates an instance through its no-argument constructor on every
	   * call. Load and instantiation failures are printed and rethrown wrapped in
	   * RuntimeException; a class that does not implement IRichClientEventListener fails the cast
	   * with ClassCastException. The dispatch loops catch RuntimeException, so any of these only
	   * skips that name.
	   */
	  protected IRichClientEventListener getEventHandler(String className) {
                   try {
                                   return (IRichClientEventListener)Class.forName(className).newInstance();
                           } catch (InstantiationException e) {
                                   e.printStackTrace();
                                   throw new RuntimeException(e);
                           } catch (IllegalAccessException e) {
                                   e.printStackTrace();
                                   throw new RuntimeException(e);
                           } catch (ClassNotFoundException e) {
                                   e.printStackTrace();
                                   throw new RuntimeException(e);
                           }
          }
          
           /**
            * Maps a Java component id to its D2K field id, e.g. 1110 -> 1012. An id absent from
            * JAVA_2_D2K_EVENT_MAP throws a RuntimeException naming the id instead of returning a
            * default.
            */
           public int getD2KEventForJava(int javaEvent) {
                   Integer d2kEventIdInteger = JAVA_2_D2K_EVENT_MAP.get(javaEvent);
                   if(d2kEventIdInteger == null) {
                           throw new RuntimeException("D2K Event Id not found in map for Java Event "+javaEvent);
                   }
                   int d2kEventId = d2kEventIdInteger.intValue();
                   return d2kEventId;
           }
           
           
           
          /**
           * Returns null for an id with no field name, e.g. 1016.
           */
          public String getD2KFieldEventName(int d2kEventId) {
                  String eventName = (String)D2K_FIELD_EVENT_NAME_MAP.get(new Integer(d2kEventId));
                  return eventName;
          }
           
          /**
           * Returns null for an unmapped id; raised ids such as 100100 give the same name as the
           * field event they came from.
           */
          public String getD2KFormEventName(int eventId) {
                  return D2K_FORM_EVENT_NAME_MAP.get(eventId);
          }
          
          /**
           * Returns null for an unmapped id; 2025 and 10010 to 10020 return names that field
           * events also use.
           */
          public String getD2KBlockEventName(int eventId) {
                  return D2K_BLOCK_EVENT_NAME_MAP.get(eventId);
          }
          
          
          private boolean isEventToBeIgnored(RichClientDataHandler rcdh,int D2KEventId) {
          	boolean ignore = false;
          	if(rcdh!=null){
	          	if(rcdh.isEnteredQueryMode()){
	          		if(enterQueryModeIgnoredEvents.contains(new Integer(D2KEventId))){
	          			ignore = true;
	          		}
	          	}
          	}
          	return ignore;		
          }
          
			public ApplicationContext getApplicationContext() {
				return applicationContext;
			}
			/**
			 * Must be set before field events arrive for the enterquery check in
			 * fieldEventOccurred to apply.
			 */
			public void setApplicationContext(ApplicationContext applicationContext) {
				this.applicationContext = applicationContext;
			}
	
	
}
