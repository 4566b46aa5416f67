package unnamed;

import java.io.File;
import java.util.Comparator;

/**
 * Order of MyCreation's saved pictures.
 */
public class FileOrder {
    /**
     * Newest first, by last-modified time.
     */
    public static final Comparator<File> NEWEST_FIRST = new Comparator<File>() {
        @Override
        public int compare(File first, File second) {
            return Long.compare(second.lastModified(), first.lastModified());
        }
    };
}
