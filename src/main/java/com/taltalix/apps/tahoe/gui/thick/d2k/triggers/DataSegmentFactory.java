/*
 * Keeps a process-wide registry that maps segment names to a segment class and a handler class.
 * Both classes are given as fully qualified class names in two Properties keyed by the same names.
 * initialize builds the single default instance, and later calls are ignored. getDataSegment and
 * getDataSegmentHandler create a fresh object on each call through the no-argument constructor,
 * return null for unknown names, and wrap instantiation failures in RuntimeException.
 * getDefaultInstance returns null until initialize has run.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

public class DataSegmentFactory {

    static DataSegmentFactory defaultInstance = null;

    Hashtable<String, Class> dataSegmentClasses = new Hashtable<String, Class>();
    Hashtable<String, Class> dataSegmentHandlerClasses = new Hashtable<String, Class>();

    public static void initialize(Properties dataSegmentDefs, Properties dataSegmentHandlerDefs) {
        if (defaultInstance == null) {
            new DataSegmentFactory(dataSegmentDefs, dataSegmentHandlerDefs);
        }
    }

    /**
     * Each key of dataSegmentDefs is also looked up in dataSegmentHandlerDefs. If the segment
     * class is not found, nothing is registered for that name. If only the handler class is not
     * found, the segment class stays registered without a handler.
     */
    private DataSegmentFactory(Properties dataSegmentDefs, Properties dataSegmentHandlerDefs) {
        Enumeration dataSegmentNames = dataSegmentDefs.propertyNames();

        while (dataSegmentNames.hasMoreElements()) {
            try {
                String dataSegmentName = (String) dataSegmentNames.nextElement();
                this.dataSegmentClasses.put(dataSegmentName,
                        Class.forName(dataSegmentDefs.getProperty(dataSegmentName)));

                this.dataSegmentHandlerClasses.put(dataSegmentName,
                        Class.forName(dataSegmentHandlerDefs.getProperty(dataSegmentName)));

            } catch (ClassNotFoundException classNotFound) {
                classNotFound.printStackTrace();
            }
        }

        // The constructor publishes itself as the default instance, and only initialize calls it.
        if (defaultInstance == null) {
            defaultInstance = this;
        }
    }

    public Class getDataSegmentClass(String name) {
        return (Class) this.dataSegmentClasses.get(name);
    }

    /**
     * An unknown name prints a message and returns null, and DataSegment.load turns that null into
     * a RuntimeException.
     */
    public IDataSegment getDataSegment(String name) {
        try {
            if (this.dataSegmentClasses.containsKey(name)) {
                return (IDataSegment) getDataSegmentClass(name).newInstance();
            } else {
                System.out.println("No matching class found for " + name);
                return null;
            }
        } catch (IllegalAccessException illegalAccess) {
            illegalAccess.printStackTrace();
            throw new RuntimeException("Error while instantiating " + name + ": " + illegalAccess.getMessage());
        } catch (InstantiationException instantiationError) {
            instantiationError.printStackTrace();
            throw new RuntimeException("Error while instantiating " + name + ": " + instantiationError.getMessage());
        }
    }

    public Class getDataSegmentHandlerClass(String name) {
        return (Class) this.dataSegmentHandlerClasses.get(name);
    }

    public IDataSegmentHandler getDataSegmentHandler(String name) {
        try {
            if (this.dataSegmentHandlerClasses.containsKey(name)) {
                return (IDataSegmentHandler) getDataSegmentHandlerClass(name).newInstance();
            } else {
                System.out.println("No matching class found for " + name);
                return null;
            }
        } catch (IllegalAccessException illegalAccess) {
            illegalAccess.printStackTrace();
            throw new RuntimeException(illegalAccess.getMessage());
        } catch (InstantiationException instantiationError) {
            instantiationError.printStackTrace();
            throw new RuntimeException(instantiationError.getMessage());
        }
    }

    public static DataSegmentFactory getDefaultInstance() {
        return defaultInstance;
    }

}
