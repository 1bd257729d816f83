package org.dalrorel.common.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Properties;

import org.dalrorel.log.Logger;

/**
 * Load the contents of a disk store and presents it as a Java table
 * with a path (ex: 'user/joe') and a reference to a Properties object containing
 * all the key-value pairs of props for that file.
 */
public class DiskConfigTable extends ConfigTable implements FilenameFilter {
	/**
	 * The directory tree is read once here; later changes on disk are not seen.
	 */
	public DiskConfigTable(String path) {
		File configDir = new File(path);
		String[] list = configDir.list(this);
		loadConfig("", configDir, list);
	}
	/**
	 * Keys always use "/" whatever the platform separator. For example, user/Joe.properties under
	 * the root becomes "user/joe". Only the file name is lower-cased, not the directories.
	 */
	boolean loadConfig(String prefix, File configDir, String[] list) {
		boolean result = true;
		for (int i = 0; i < list.length; i++) {
			if (new File(configDir, list[i]).isDirectory()) {
				result &=
					loadConfig(
						prefix + (prefix.equals("") ? "" : "/") + list[i],
						new File(configDir, list[i]),
						new File(configDir, list[i]).list(this));
			} else {
				load(prefix + (prefix.equals("") ? "" : "/"), configDir, list[i]);
			}
		}
		return result;
	}
	/**
	 * The prefix arrives with its trailing slash, or empty at the top level. accept() only admits
	 * names ending in ".properties", so indexOf always finds it.
	 */
	boolean load(String prefix, File dir, String name) {
		try {
			Properties properties = new Properties();
			FileInputStream in = new FileInputStream(dir.getAbsolutePath() + File.separator + name);
			properties.load(in);
			in.close();
			name = name.toLowerCase();
			put(prefix + name.substring(0, name.indexOf(".properties")), properties);
			return true;
		} catch (IOException ioerror) {
			Logger.log(ioerror);
			return false;
		}
	}
	/**
	 * Both lookups use the table built at construction; an unknown path gives null.
	 */
	@Override
	public Properties getProperties(String file) {
		return get(file);
	}
	@Override
	public String getProperty(String file, String key) {
		Properties properties = get(file);
		if (properties == null) {
			return null;
		} else {
			return properties.getProperty(key);
		}
	}
	@Override
	public boolean accept(File dir, String name) {
		// Directories are admitted so the walk can descend; files must end in ".properties", in
		// any letter case.
		return (name != null && (new File(dir, name).isDirectory() || name.toLowerCase().endsWith(".properties")));
	}

	public static void main(String[] args) {
		DiskConfigTable configTable = new DiskConfigTable(args[0]);
		//just a simple test vehicle.
		System.out.println(configTable.getProperty(args[1], args[2]));
	}
}
