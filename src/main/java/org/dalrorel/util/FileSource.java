/*
 * Declares a single accessor through which implementing types expose a file.
 */
package org.dalrorel.util;

import java.io.File;

public interface FileSource {

    File getFile();
}
