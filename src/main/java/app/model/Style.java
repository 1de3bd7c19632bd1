/*
 * Serializable value object with an id, a name, two free string parameters and image dimensions,
 * filled through setters only.
 */
package app.model;

import android.annotation.SuppressLint;

import java.io.Serializable;

@SuppressLint("DefaultLocale")
public class Style implements Serializable{
	
	private int id, imageHeight, imageWidth;
	private String name, param2, param1;
	
	/**
	 * Image size starts at 0 by 0 and both params at empty strings, while name stays null until
	 * set.
	 */
	public Style()
	{
		this.imageWidth=this.imageHeight=0;
		this.param1="";
		this.param2="";
	}
	
	public void setImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
	}

	public void setImageWidth(int imageWidth) {
		this.imageWidth = imageWidth;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setParam1(String param1) {
		this.param1 = param1;
	}

	public void setParam2(String param2) {
		this.param2 = param2;
	}

	
}
