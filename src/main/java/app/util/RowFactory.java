/*
 * Builds one clickable horizontal LinearLayout row whose size and spacing all come from a single
 * width.
 */
package app.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.ids.StringIds;

public class RowFactory
{

	/**
	 * Height is the width minus 4 and the right margin equals the width, so w=100 gives a 100 by
	 * 96 row followed by a 100 px gap. The WRAP_CONTENT values are replaced straight away.
	 */
	public static LinearLayout createRow(Activity activity, View.OnClickListener listener, int w)
	{
		LinearLayout subRow=new LinearLayout(activity);
		subRow.setOrientation(LinearLayout.HORIZONTAL);
		subRow.setBackgroundResource(StringIds.okText);
		subRow.setOnClickListener(listener);
		
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);				
		params.width=w;
		params.height=params.width-4;
		params.rightMargin=w;
		params.topMargin=2;
		params.bottomMargin=2;
		subRow.setLayoutParams(params);
		subRow.requestLayout();

		return subRow;
	}
	
}
