/*
 * Adapts a list of AppIcon entries into ListView rows. Each getView inflates a fresh row, and
 * bindRow fills it with a rounded, color-filled button whose taps open the entry's path, falling
 * back to a store link when that fails. The ListPopup given at construction receives one item per
 * bound row, set up with this adapter's row height and the entry's icon name.
 */
package app.promo.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import app.ids.DrawableIds;
import app.ids.ResourceIds;
import app.ids.ResourceStrings;
import app.model.AppIcon;
import app.util.ListPopup;

import java.util.List;

public class AppListAdapter
	extends ArrayAdapter<AppIcon>
	implements AdapterView.OnItemClickListener {
	
	private Context context = null;
	private List<AppIcon> entries = null;
	private ListPopup menuBuilder;
	private int itemWidth;
	private int rowHeight;
	
	public AppListAdapter(
		Context context,
		int layout,
		List<AppIcon> entries,
		ListPopup menuBuilder,
		int itemWidth,
		int rowHeight) {
		
		super(context, layout, entries);
		this.context = context;
		this.entries = entries;
		this.itemWidth = itemWidth;
		this.rowHeight = rowHeight;
		this.menuBuilder = menuBuilder;
	}
	
	/**
	 * Any exception from parsing the path or starting the view activity switches to the store
	 * fallback; an exception thrown by the fallback launch itself is not caught and reaches the
	 * caller.
	 */
	public void openEntry(AppIcon appIcon) {
		
		try {
			
			Uri uri = Uri.parse (appIcon.getPath ());
			
			this.context.startActivity(
				new Intent(Intent.ACTION_VIEW, uri));
		}
		catch (Exception errorEntry) {
			
			// Fall back to a market link built from the stored path
			String match = "market";
			Intent marketIntent = new Intent(Intent.ACTION_VIEW);
			
			String route = appIcon.getPath().contains(match)
				? appIcon.getPath()
				: "market://details?id=" + appIcon.getPath();
			
			marketIntent.setData(Uri.parse(route));
			this.context.startActivity(marketIntent);
		}
	}
	
	public void bindRow(LinearLayout layout, int position) {
		
		// Positions past the list end hide the row with INVISIBLE, which keeps its space in the
		// layout instead of collapsing it.
		if (this.entries.size() > position) {
			
			layout.setVisibility(View.VISIBLE);
			
			final AppIcon appIcon = this.entries.get(position);
			
			View.OnClickListener openListener = new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					openEntry(appIcon);
				}
			};
			
			String imageFileName = appIcon.getIconName().replace(".png", "");
			String buttonTitle = appIcon.getName() + "<br>(" + this.context.getString(ResourceStrings.appLabelSuffix) + ")";
			LinearLayout button = new LinearLayout (this.context);
			
			button.setOrientation(LinearLayout.HORIZONTAL);
			button.setLayoutParams(new LinearLayout.LayoutParams(this.itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
			button.requestLayout();
			
			// The shared builder gets this entry's icon name right before addItem, overwriting
			// whatever an earlier bind left there.
			this.menuBuilder.setRowHeight(this.rowHeight);
			this.menuBuilder.setIconName(imageFileName);
			this.menuBuilder.addItem(button, buttonTitle, openListener);
			button.setOnClickListener(openListener);
			layout.addView(button);
			layout.setOnClickListener(openListener);
			
			// For a description of "#336699" the fill parses to 0x336699, and subtracting
			// 0x1000000 wraps it to 0xFF336699.
			GradientDrawable background = new GradientDrawable();
			
			background.setShape(GradientDrawable.RECTANGLE);
			background.setCornerRadius(20F);
			background.setStroke(2, Color.BLACK);
			// RGB hex string turned into an opaque ARGB color
			background.setColor(Integer.parseInt(appIcon.getDescription().replace("#", ""), 16) - 16777216);
			
			layout.setBackground(background);
		}
		else
			layout.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
	
	@Override
	public int getCount() {
		return this.entries.size();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		LayoutInflater inflater = (LayoutInflater)this.context.
			getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// convertView is ignored, so every call inflates and binds a brand-new row.
		View view = inflater.inflate(DrawableIds.appRow, null);
		
		LinearLayout rowLayout = view.findViewById(ResourceIds.rowContainer);
		
		this.bindRow(rowLayout, position);
		
		return view;
	}
}
