/*
 * An immutable pair of a display name and a file path, both set once in the constructor.
 */
package com.valrotia.almighty.entitys;

public class PdfEntity {
    private final String name;
    private final String path;

    public PdfEntity(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
