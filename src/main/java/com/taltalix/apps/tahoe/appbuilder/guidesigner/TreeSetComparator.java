/*
 * Orders AWT components left to right by the x coordinate of their location. Components with the
 * same x compare as equal, so a TreeSet using this keeps only one of them.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner;

import java.awt.Component;
import java.util.Comparator;

public class TreeSetComparator implements Comparator {
	
	public int compare (Object o1, Object o2) {

		if( (o1 instanceof Component) && (o2 instanceof Component) ) {

			Component c1 = (Component )o1;
			Component c2 = (Component )o2;

			int x1 = (int)c1.getLocation().getX();
			int x2 = (int)c2.getLocation().getX();

			if(x1 > x2)
				return 1;
			else if(x1 < x2)
				return (-1);
			else return (0);
		}
		else throw new RuntimeException("Class cast error");
	}

	public boolean equals(Object obj) {
		return true;
	}

}
