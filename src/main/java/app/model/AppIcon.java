/*
 * Serializable icon record whose only real logic turns the icon's name, or an explicitly given
 * file name, into a resource-style name. A non-empty file name wins over the name. getIconName
 * builds on getNormalizedFileName and adds a fixed prefix.
 */
package app.model;

import android.annotation.SuppressLint;

import java.io.Serializable;

@SuppressLint("DefaultLocale")
public class AppIcon implements Serializable {

    private int size;
    private String description;
    private String name;
    private String path;
    private Integer iconId;
    private String caption = "";
    private String hint = "";
    private String fileName = "";
    private int level;

    public String getCaption() {
        return caption;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public String getNormalizedFileName() {
        String n = "";

        // fileName starts as "" and setFileName ignores null, so this equals call has a non-null
        // receiver. name, however, must be set before this point. Example: "Mi App/Uno" becomes
        // "mi_app_uno".
        if (fileName.equals("")) {
            // Replaces spaces, slashes and accented letters (also their mis-decoded UTF-8 forms)
            n = name.replace(" ", "_").replace("\u00c3\u00a1", "a").replace("\u00c3\u00a9", "e").replace("\u00c3\u00ad", "i").replace("\u00c3\u00b3", "o").replace("\u00c3\u00ba", "u").replace("/", "_");
            n = n.replace("\u00c3\u00b1", "n").replace(" ", "_").replace("á", "a").replace("é", "e").replace("í", "i").replace("ó", "o").replace("ú", "u").replace("/", "_").replace("ñ", "n").toLowerCase();

        } else {
            n = fileName;
        }
        // Removes the extensions wherever they appear, whether the name was derived or given.
        return n.replace(".gif", "").replace(".png", "");
    }

    public int getSize() {
        return size;
    }

    public String getIconName() {
        // Adds the prefix only when it is not already somewhere in the name. "mi_app" gives
        // "icono_app_mi_app", while "icono_app_mi_app" stays as it is.
        return getNormalizedFileName().contains("icono_app_") ? getNormalizedFileName() : "icono_app_" + getNormalizedFileName();
    }

    public String getPath() {
        return path;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIconId(Integer iconId) {
        this.iconId = iconId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFileName(String fileName) {
        if (fileName != null) {
            this.fileName = fileName;
        }
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setPath(String path) {
        this.path = path;
    }

}
