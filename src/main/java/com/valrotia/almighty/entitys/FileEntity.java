/*
 * Holds one File, fixed at construction, which the local media list loads and names.
 */
package com.valrotia.almighty.entitys;

import java.io.File;

public class FileEntity {
    private final File file;

    public FileEntity(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
