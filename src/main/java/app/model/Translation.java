/*
 * Serializable key and value string pair. Both are set through setters, and only the value can be
 * read back.
 */
package app.model;

import java.io.Serializable;

public class Translation implements Serializable {

    private String key;
    private String value;

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
