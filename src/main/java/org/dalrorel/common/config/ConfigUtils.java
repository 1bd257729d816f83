/*
 * Reads properties from a resource resolved against this class, so a name starting with / comes
 * from the classpath root; each call loads the file again and keeps nothing between calls.
 */
package org.dalrorel.common.config;

import java.io.IOException;
import java.util.Properties;

/**
 * Utility methods that read properties from a classpath resource.
 */
public class ConfigUtils {
    public static String getProperty(String file, String key) {
        Properties properties = new Properties();

        try {
            // On an IOException the trace is printed and the lookup runs on whatever was read, so
            // the key usually comes back null.
            properties.load(ConfigUtils.class.getResourceAsStream(file));

        } catch (IOException ex) {
            ex.printStackTrace();
        }

        if(properties == null) {
            return null;
        } else {
            return properties.getProperty(key);
        }
    }

    public static Properties getProperties(String file) {
        Properties properties = new Properties();

        try {
            properties.load(ConfigUtils.class.getResourceAsStream(file));
        } catch(IOException ex) {
            ex.printStackTrace();
        }


        return properties;
    }

}
