/*
 * Serializable id and name pair. The default constructor uses -1 and "", so id is set by both
 * constructors and unboxes in getId.
 */
package app.model;

import android.annotation.SuppressLint;

import java.io.Serializable;

@SuppressLint("DefaultLocale")
public class Item implements Serializable {

    private Integer id;
    private String name;

    public Item() {
        this.id = -1;
        this.name = "";
    }

    public Item(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
