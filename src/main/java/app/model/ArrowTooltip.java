/*
 * Builds and places a text button that points an arrow at one or more game hotspots. buildView
 * gets the button from the inherited createButton and picks a background by arrowDirection. It
 * then measures the text into textWidth and textHeight and calls positionButton, which reads those
 * two fields, so measuring has to come first. resolveItems turns the comma-separated itemIds into
 * a list of hotspots of the type positionButton takes. The computed left and top go both into the
 * tooltip through setLeft/setTop and into the button's RelativeLayout margins.
 */
package app.model;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.RelativeLayout;

import app.util.ResourceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ArrowTooltip extends Hotspot
{
	private String text, itemIds;
	private int arrowDirection, order;
	private int textWidth, textHeight;
	
	public ArrowTooltip()
	{
		this.text="";
		this.itemIds="";
		this.textWidth=0;
		this.textHeight=0;
	}	

	
	/**
	 * Scales by density divided by 1.5 and truncates, so at density 1.5 a value comes back
	 * unchanged and at density 3.0 an input of 15 becomes 30.
	 */
	private int dpToPx(int dp, DisplayMetrics displayMetrics) {
        
		return (int) (dp*displayMetrics.density/1.5f);
        
    }
	

	public void positionButton(Button button, List<GameHotspot> items, DisplayMetrics displayMetrics)
	{
		// A null or empty list, or a null first item, leaves the button where it is.
		if(items==null || items.isEmpty() || items.get(0)==null)
		{
			System.out.println("Por que llega aqui ?");
			return;
		}
		
		int left, top;
		
		// offset pushes a down-pointing tooltip (direction 4) below the item, and openingOffset
		// pushes a direction 1 tooltip right of it.
		int height, width, margin=5;
		int offset=dpToPx(15,displayMetrics), openingOffset=dpToPx(margin,displayMetrics);
		
		width=items.get(0).getWidth(); height=items.get(0).getHeight();
		left=items.get(0).getLeft();
		top=items.get(0).getTop();

		// arrow direction: 1 left, 2 right, 3 down, 4 up
		for(int i=0;i<items.size();i++)
		{
							
						
			// For directions 1 and 2, left ends as the largest item left for 1 and the smallest
			// for 2. For 3 and 4 it is recomputed each pass to the same centred value: the span
			// from the first item's left to the last item's left plus the first item's width,
			// minus textWidth, halved. Example: lefts 100 and 300, width 50 and textWidth 150 give
			// w=250, so left=100+50=150.
			if(this.arrowDirection==1 || this.arrowDirection==2)
			{
				if(this.arrowDirection==1 && items.get(i).getLeft()>left)
				{
					left=items.get(i).getLeft();
				}else if(this.arrowDirection==2 && items.get(i).getLeft()<left)
				{
					left=items.get(i).getLeft();
				}
				
				
			}else if(this.arrowDirection==3 || this.arrowDirection==4)
			{
				int k=items.size()-1;
				int w=items.get(k).getLeft()+width-items.get(0).getLeft();
				int x=items.get(0).getLeft()+(w-this.textWidth)/2;
				left=x;
			}
			
			// Vertical choice mirrors this: direction 3 keeps the smallest top and 4 the largest,
			// while 1 and 2 centre textHeight over the items' vertical span the same way.
			if(this.arrowDirection==3)
			{
				
				if(items.get(i).getTop()<top)
				{
					top=items.get(i).getTop();
				}
				
			}else if(this.arrowDirection==4)
			{
				if(items.get(i).getTop()>top)
				{
					top=items.get(i).getTop();
				}
			}
			else if(this.arrowDirection==1 || this.arrowDirection==2)
			{
				int k=items.size()-1;
				int h=items.get(k).getTop()+height-items.get(0).getTop();
				int y=items.get(0).getTop()+(h-this.textHeight)/2;
				top=y;
			}
			
		}		
		
		// Moves the tooltip off the chosen item: above it by textHeight for 3, below it by the
		// item height plus offset for 4, left of it by textWidth for 2, and right past it by the
		// item width plus openingOffset for 1. Any other direction value gets no shift.
		if(this.arrowDirection==3)
		{
			top-=(this.textHeight);
		}
		else if(this.arrowDirection==4)
		{
			top+=(height+offset);
		}
		else if(this.arrowDirection==2)
		{
			left-=(this.textWidth);
		}
		else if(this.arrowDirection==1)
		{
			left+=(width+openingOffset);
		}
		
		// Clamps only at the top-left, so a tooltip near that edge never gets negative margins;
		// the right and bottom edges are not checked.
		if(left<0){ left=0; }
		if(top<0){ top=0; }
		
		this.setLeft(left);
		this.setTop(top);
		
		// The cast requires the button to already sit in a RelativeLayout. Setting the params back
		// and requesting layout is what applies the new margins.
		RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)button.getLayoutParams();
		params.leftMargin=left;
		params.topMargin=top;
		button.setLayoutParams(params);
		button.requestLayout();		
				
	}
	
	/**
	 * An empty itemIds yields an empty list. Each entry is trimmed and parsed with
	 * Integer.valueOf, so a non-numeric entry throws NumberFormatException. An id missing from the
	 * map adds a null entry, and positionButton returns early only when the first entry is null.
	 */
	public List<GameHotspot> resolveItems(Map<Integer,GameHotspot> hotspotMap)
	{
		List<GameHotspot> list=new ArrayList<GameHotspot>();
				
		if(!this.itemIds.equals(""))
		{		
			String[] ids=this.itemIds.split(",");		
			
			for(int i=0;i<ids.length;i++)
			{
				list.add(hotspotMap.get(Integer.valueOf(ids[i].trim())));
			}		
		}
		
		return list;
		
	}
	
	public int getOrder() {
		
		return order;
	}
	
	
	/**
	 * Width is the widest line measured with the button's paint for multi-line text, or the whole
	 * string otherwise, raised to at least dpToPx(140). Height does not come from the text: it
	 * ends as dpToPx(60) plus padding. Both then gain twice the 5 px padding. At density 1.5, a
	 * label 90 px wide gives 140+10=150 wide and 60+10=70 tall.
	 */
	public Button buildView(Context context, RelativeLayout layout, float fontSize, boolean preferLightText, List<GameHotspot> hotspots, DisplayMetrics displayMetrics, Drawable drawable)
	{
		
		Button hotspotButton=super.createButton(context, layout);
		hotspotButton.setText(this.text);
		hotspotButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontSize);
		
		if(this.arrowDirection==3)
		{
			hotspotButton.setBackgroundResource(ResourceHelper.getDrawableId(context, "fondo_blanco_transparente_flecha_abajo"));
		}
		else if(this.arrowDirection==4)
		{
			hotspotButton.setBackgroundResource(ResourceHelper.getDrawableId(context, "fondo_blanco_transparente_flecha_arriba"));
		}
		else if(this.arrowDirection==1)
		{
			hotspotButton.setBackgroundResource(ResourceHelper.getDrawableId(context, "fondo_blanco_transparente_flecha_izquierda"));
		}
		else if(this.arrowDirection==2)
		{
			hotspotButton.setBackgroundResource(ResourceHelper.getDrawableId(context, "fondo_blanco_transparente_flecha_derecha"));
		}
		
		hotspotButton.setTextColor(preferLightText ? Color.WHITE : Color.BLACK);
		
		int padding=5;
						
		hotspotButton.setPadding(padding, padding, padding, padding);
		
		Rect bounds = new Rect();
		TextPaint textPaint = hotspotButton.getPaint();
		textPaint.getTextBounds(this.text, 0 /* startIndex */, this.text.length() /* endIndex */, bounds);
		int height = bounds.height();
		this.textHeight=height/3;
		this.textHeight=0;
				
		if(this.text.contains("\n"))
		{
			String[] lines=this.text.split("\n");
			
			if(lines.length>2)
			{
				System.out.println("Hay que recortar esta cadena");
			}
			
			for(int i=0;i<lines.length;i++)
			{
				int rect=(int) hotspotButton.getPaint().measureText(lines[i]);			
				if(rect>this.textWidth)
				{
					this.textWidth=rect;				
				}
				
			}
			
			this.textHeight=this.textHeight*lines.length;
			
		}
		else
		{
			this.textWidth=(int)hotspotButton.getPaint().measureText(this.text);
		}
		
		if(this.textWidth<dpToPx(140,displayMetrics))
		{
			this.textWidth=dpToPx(140,displayMetrics);
		}
				
		this.textHeight=this.textHeight+dpToPx(60,displayMetrics);
		
		this.textWidth=this.textWidth+padding*2;
		this.textHeight=this.textHeight+padding*2;
		
		if(drawable!=null)
		{
			// Icon size is half of textHeight, rounded down through the integer division, so 70
			// gives 17*2=34.
			ResourceHelper.setButtonIcon(hotspotButton, drawable, (this.textHeight/4)*2);
		}
		
		this.positionButton(hotspotButton, hotspots, displayMetrics);
		
		return hotspotButton;
	
	}

	
}
