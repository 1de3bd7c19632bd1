package app.model;

import android.annotation.SuppressLint;

import java.io.Serializable;

@SuppressLint("DefaultLocale")
public class Style implements Serializable{
	
	private int cornerRadius, color, alpha;
	private String label, url, tag;
	
	public Style()
	{
		this.alpha=this.color=0;
		this.tag="";
		this.url="";
	}
	
	public void setColor(int color) {
		this.color = color;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public void setCornerRadius(int cornerRadius) {
		this.cornerRadius = cornerRadius;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	
}
