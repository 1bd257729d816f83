/*
 * Reads classpath resources resolved relative to this class, returning raw streams, their whole
 * text or loaded Properties. A property file is looked up as its name plus ".properties", by
 * default under /config/. system-props is cached by getSystemProperties but read again on every
 * getSystemProperty call.
 */
package org.dalrorel.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * This class is convenient utility to access resources (property and other) in a
 * classpath friendly manner.
 * 
 */
public class ResourceUtils {
    private static Properties SYSTEM_PROPERTIES = null;

    public static boolean exists(String path) {
        // A path without a leading slash resolves inside this class's package folder, so "x.txt"
        // becomes org/dalrorel/util/x.txt.
        InputStream in = ResourceUtils.class.getResourceAsStream(path);
        if (in == null) return false;

        try {
            // The stream is opened only to test that it exists, so a failing close still counts as
            // found.
            in.close();
        } catch (IOException e) {
        }

        return true;
    }

    public static InputStream getStream(String path) {
        return ResourceUtils.class.getResourceAsStream(path);
    }

    public static String getStreamContents(String path) {
        try {
            // read the file contents into a byte array
            InputStream in = getStream(path);
            // available() is not guaranteed to be the full length, and one read may fill fewer
            // bytes, so read repeatedly until the end of the stream.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
            byte[] bytes = out.toByteArray();
            in.close();
            // The bytes are decoded with the platform default charset.
            return new String(bytes);
        } catch (IOException ioex) {

        }

        // Reached only when a read or close fails, and the caller cannot tell it from an empty
        // resource.
        return "";
    }

    public static Properties getProperties(String path) {
        return getProperties(path, true);
    }

    public static Properties getProperties(String path, boolean fromConfig) {
        try {
            // For example "db" becomes "/config/db.properties", or "db.properties" inside this
            // package when fromConfig is false.
            path = (fromConfig ? "/config/" : "") + path + ".properties";

            Properties properties = new Properties();
            InputStream in = getStream(path);
            // A missing file throws at once, so null is returned only when loading fails.
            if (in == null) throw new RuntimeException("ResourceUtils.getProperties() File [" + path
                    + "] not found in classpath.");
            properties.load(in);
            in.close();
            return properties;
        } catch (IOException ioerror) {
            ioerror.printStackTrace();
        }

        return null;
    }

    public static String getProperty(String path, String key) {
        Properties properties = getProperties(path);
        return (properties != null) ? properties.getProperty(key) : null;
    }

    public static Properties getSystemProperties() {
        // Loaded on first use and shared afterwards, so later changes to the file are not seen.
        if (SYSTEM_PROPERTIES == null) SYSTEM_PROPERTIES = ResourceUtils.getProperties("system-props");

        return SYSTEM_PROPERTIES;
    }

    public static String getSystemProperty(String key) {
        Properties properties = ResourceUtils.getProperties("system-props");
        return (properties != null) ? properties.getProperty(key) : null;
    }
}
