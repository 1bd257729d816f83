/*
 * Orders map entries by calling compareTo on their values, which lets a list of entries be sorted
 * by value instead of by key. main builds ten positions keyed "1" to "10", sorts the entry list
 * and prints it.
 */
package org.dalrorel.util;

import com.taltalix.apps.tahoe.gui.ComponentPosition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ValueComparator<K, V extends Comparable> implements Comparator<Map.Entry<K, V>> {

    public int compare(Map.Entry<K, V> o1, Map.Entry<K, V> o2) {
        // A null value throws NullPointerException, and entries with equal values compare as 0, so
        // Collections.sort keeps them in their incoming order.
        return (o1.getValue().compareTo(o2.getValue()));
    }
    
    public static void main(String args[]) {
    	Map<String, ComponentPosition> m = new HashMap<String, ComponentPosition>();
    	
    	ComponentPosition point1 = new ComponentPosition(0,0);
    	ComponentPosition point2 = new ComponentPosition(0,1);
    	ComponentPosition point3 = new ComponentPosition(0,3);
    	ComponentPosition point4 = new ComponentPosition(0,2);
    	ComponentPosition point5 = new ComponentPosition(1,4);
    	ComponentPosition point6 = new ComponentPosition(1,3);
    	ComponentPosition point7 = new ComponentPosition(1,0);
    	ComponentPosition point8 = new ComponentPosition(1,1);
    	ComponentPosition point9 = new ComponentPosition(2,2);
    	ComponentPosition point10 = new ComponentPosition(2,0);
    	m.put("1", point1);
    	m.put("2", point2);
    	m.put("3", point3);
    	m.put("4", point4);
    	m.put("5", point5);
    	m.put("6", point6);
    	m.put("7", point7);
    	m.put("8", point8);
    	m.put("9", point9);
    	m.put("10", point10);
    	List<Map.Entry<String,ComponentPosition>> entries = 
    	    new ArrayList<Map.Entry<String,ComponentPosition>>(m.entrySet());
    	// The raw comparator type skips generic checks, so ComponentPosition must implement
    	// Comparable or the sort throws ClassCastException.
    	Collections.sort(entries, new ValueComparator());
    	
    	System.out.println(entries);
    }
}
