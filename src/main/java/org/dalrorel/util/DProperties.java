package org.dalrorel.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * This class provides the same functionality as Properties but, it will automatically
 * load and store the properties from and into the underlying file.
 *
 */
public class DProperties extends Properties implements Parameters {
    protected String header = null;
    protected TrackableFile currentFile = null;

    /**
     * Creates the file when it is missing, because TrackableFile rejects a path that does not
     * exist.
     */
    public DProperties(String path) {
        // make sure the file exists.
        File tempFile = new File(path);
        if (!tempFile.exists()) {
            try {
                tempFile.createNewFile();
            } catch (IOException cannotCreate) {
                throw new RuntimeException("Tried creating file " + path + " but could not. "
                        + "Reason: " + cannotCreate.getMessage());
            }
        }

        this.currentFile = new TrackableFile(path);
        load();
    }

    public DProperties(String path, String header) {
        this(path);
        this.header = header;
    }

    /**
     * Clears first so that keys deleted from the file do not survive a reload.
     */
    protected void load() {
        try {
            clear();
            FileInputStream in = new FileInputStream(currentFile);
            load(in);
            in.close();
        } catch (IOException ioex) {
            throw new RuntimeException(ioex.getMessage());
        }

    }

    /**
     * Rewrites the whole file, overwriting anything changed on disk since the last load.
     */
    protected void store() {
        try {
            FileOutputStream out = new FileOutputStream(currentFile);
            store(out, header);
            out.flush();
            out.close();
        } catch (IOException ioex) {
            throw new RuntimeException(ioex.getMessage());
        }

    }

    public String getProperty(String key) {
        reloadIfRequired();
        return super.getProperty(key);
    }

    /**
     * Reloads before setting so the stored file keeps edits made on disk; returns the new value,
     * not the previous one as Properties does.
     */
    public Object setProperty(String key, String newValue) {
        reloadIfRequired();
        super.setProperty(key, newValue);
        // The write changes the file's timestamp, so the next reloadIfRequired may load the file
        // again.
        store();
        return newValue;
    }

    public boolean containsKey(Object key) {
        reloadIfRequired();
        return super.containsKey(key);
    }

    public void reloadIfRequired() {
        // isModified also records the new timestamp, so a change triggers only one reload.
        if (currentFile.isModified()) load();
    }

    public String toString() {
        reloadIfRequired();
        return super.toString();
    }

    /**
     * Returns an enumeration of all keys in the properties but, these keys are
     * sorted alphabetically.
     **/
    public Enumeration propertyNames() {
        // Keys are taken without a reload first, so they reflect the last loaded state.
        Vector temp = new Vector();
        Enumeration keys = super.propertyNames();

        // create a set of all properties available at this point of time.
        while (keys.hasMoreElements()) {
            temp.addElement(keys.nextElement());
        }

        // sort the keys
        Object[] array = temp.toArray(new Object[0]);
        // Sorting needs all keys to be mutually comparable; mixed key types throw
        // ClassCastException.
        Arrays.sort(array);

        // copy the sorted keys back into the vector
        temp.removeAllElements();
        for (int i = 0; i < array.length; i++) temp.addElement(array[i]);

        return temp.elements();
    }

    /**
     * Returns an enumeration of all property values, sorted.
     **/
    public Enumeration propertyValues() {
        Vector temp = new Vector();
        Enumeration keys = super.propertyNames();

        // Each getProperty call may reload the file while its keys are being enumerated.
        while (keys.hasMoreElements())
            temp.addElement(getProperty(keys.nextElement().toString()));

        // sort the values
        Object[] array = temp.toArray(new Object[0]);
        Arrays.sort(array);

        // copy the sorted values back into the vector
        temp.removeAllElements();
        for (int i = 0; i < array.length; i++) temp.addElement(array[i]);

        return temp.elements();
    }

    /**
     * Returns the property value for the given key, or null if the key is null.
     **/
    public Serializable valueOf(Serializable key) {
        return (key == null) ? null : getProperty(key.toString());
    }
}
