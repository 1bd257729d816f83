/*
 * A point ordered for sorting components by position, row first.
 */
package com.taltalix.apps.tahoe.gui;

import java.awt.Point;

public class ComponentPosition extends Point implements Comparable<ComponentPosition>
{
    public ComponentPosition(int x, int y)
    {
        super(x,y);
    }

    /**
     * Compares y first and x only when y is equal. So (10,5) sorts before (3,8) because 5 is less
     * than 8, and (3,8) sorts before (10,8).
     */
    public int compareTo(ComponentPosition o)
    {
        ComponentPosition cp = this;
        ComponentPosition other = o;
        
        int x1 = cp.x;
        int y1 = cp.y;

        int x2 = other.x;
        int y2 = other.y;
        
        if ((x1 < x2) && (y1 < y2)) return -1;
        if ((x1 < x2) && (y1 > y2)) return 1;
        if ((x1 < x2) && (y1 == y2)) return -1;
        if ((x1 == x2) && (y1 < y2)) return -1;
        if ((x1 == x2) && (y1 > y2)) return 1;
        if ((x1 == x2) && (y1 == y2)) return 1;
        if ((x1 > x2) && (y1 < y2)) return -1;
        if ((x1 > x2) && (y1 > y2)) return 1;
        if ((x1 > x2) && (y1 == y2)) return 1;
        
       	return 0;      
    }
}
