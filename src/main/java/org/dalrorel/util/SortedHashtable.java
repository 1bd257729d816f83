package org.dalrorel.util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * A Hashtable that returns its keys and values in the order in which the keys
 * were first inserted.
 * 
 */
public class SortedHashtable<K, V> extends Hashtable<K, V> {
    /**
     * Keeps keys in their first-insertion order; a repeated put keeps the original position.
     */
    protected Vector keyObjects = new Vector();

    /**
     * Store all keys in a separate vector and return them when
     * needed.
     **/
    public V put(K key, V value) {
        super.put(key, value);
        // contains is a linear scan, so each put costs time proportional to the number of keys.
        if (!keyObjects.contains(key)) keyObjects.addElement(key);
        return value;
    }

    public Enumeration keys() {
        return keyObjects.elements();
    }

    public Enumeration elements() {
        Vector values = new Vector();
        Iterator it = keyObjects.iterator();
        while (it.hasNext()) values.add(get(it.next()));
        return values.elements();
    }

    public V remove(Object key) {
        V out = super.remove(key);
        keyObjects.remove(key);
        return out;
    }

    public void clear() {
        super.clear();
        keyObjects.clear();
    }

    public String[][] toArray() {
        // toArray()[0] holds the keys and toArray()[1] the values, as strings.
        String[][] all = new String[2][size()];

        Iterator keys = keyObjects.iterator();
        int count = 0;

        while (keys.hasNext()) {
            Object key = keys.next();
            all[0][count] = key.toString();
            // The lookup uses the key object itself, not its string form.
            all[1][count] = get(key).toString();

            count++;
        }

        return all;
    }
}
