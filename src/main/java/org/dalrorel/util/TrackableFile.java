package org.dalrorel.util;

import java.io.File;

/**
 * A File that has the ability to tell if it has been modified since its creation.
 */
public class TrackableFile extends File {
    /**
     * Remembers the last timestamp seen, so each change is reported only once.
     */
    protected long lastModified = -1L;

    public TrackableFile(String path) {
        super(path);
        // The file must exist at construction time.
        if (!exists()) throw new RuntimeException("Invalid path : " + path);
        lastModified = lastModified();
    }

    public boolean isModified() {
        // A deleted file reads as 0, which also counts as modified.
        if (lastModified != lastModified()) {
            lastModified = lastModified();
            return true;
        } else {
            return false;
        }
    }
}
