/*
 * Serializable value object that describes how one element is sized, placed and shown, and carries
 * the id of a step. It has plain getters and setters and no logic.
 */
package app.model;

import java.io.Serializable;

public class LayoutHint implements Serializable
{
	private Integer width, height, marginLeft, marginTop, padding, delay;
	private boolean visible;
	private String text;
	private int gravity, arrowSize;
	private String tag;
	private Integer stepId;
	
	/**
	 * Margins start null, which leaves them unset rather than zero. gravity, arrowSize and delay
	 * start at -1, tag starts empty, and width, height, padding, text and stepId stay null until
	 * set.
	 */
	public LayoutHint()
	{
		this.marginLeft=this.marginTop=null;
		this.visible=true;
		this.gravity=-1;
		this.arrowSize=-1;
		this.tag="";
		this.delay=-1;
	}

	

	public Integer getHeight() {
		return height;
	}

	public Integer getWidth() {
		return width;
	}

	public Integer getMarginLeft() {
		return marginLeft;
	}



	public void setVisible(boolean visible) {
		this.visible = visible;
	}



	public void setHeight(Integer height) {
		this.height = height;
	}



	public void setWidth(Integer width) {
		this.width = width;
	}



	public void setMarginLeft(Integer marginLeft) {
		this.marginLeft = marginLeft;
	}



	public void setMarginTop(Integer marginTop) {
		this.marginTop = marginTop;
	}



	public void setText(String text) {
		this.text = text;
	}



	public void setPadding(Integer padding) {
		this.padding = padding;
	}





	public void setDelay(Integer delay) {
		this.delay = delay;
	}

	public Integer getStepId() {
		return stepId;
	}

	public void setStepId(Integer stepId) {
		this.stepId = stepId;
	}
		
	
}
