/*
 * Full-screen activity listing other apps from the repository, filtered by size. initActivity must
 * run first: it creates the repository, computes padding and builds the close button, which sets
 * buttonWidth. onStart loads the entries, lets loadAppList build the header and one row per item
 * under the root entry, then calls showCategory to filter by size, install a new AppListAdapter
 * and hide the progress indicator. Tapping a row reruns showCategory with that item's id.
 */
package app.promo.ui;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import app.ids.DrawableIds;
import app.ids.ResourceIds;
import app.ids.ResourceStrings;
import app.db.AppRepository;
import app.model.AppIcon;
import app.model.Item;
import app.util.Callback;
import app.util.EntryUtils;
import app.util.ListPopup;
import app.util.ResourceHelper;
import app.util.RowFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressLint("DefaultLocale")
public class PromoActivity
	extends BaseListActivity
	implements AdapterView.OnItemClickListener {
	
	private int buttonWidth;
	private int columnWidth;
	private int itemWidth;
	private List<AppIcon> entries;
	private AppIcon rootEntry;
	private int padding;
	private AppListAdapter adapter = null;
	private AppRepository repository;
	private LinearLayout headerLayout;
	private LinearLayout appContainer;
	private DisplayMetrics displayMetrics;
	
	@Override
	public void initActivity(Bundle savedInstanceState, Callback config) {
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(
			WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		super.initActivity(savedInstanceState, config);
		
		this.setContentView(DrawableIds.promoScreen);
		this.showProgress();
		
		this.repository = new AppRepository(this);
		// This also refreshes screenWidth; a width of 1080 gives 108 pixels of padding.
		this.padding = (this.screenWidth = this.getScreenWidth()) / 10;
		this.headerLayout = this.findViewById(ResourceIds.header);
		this.addCloseButton();
	}
	
	public void loadAppList() {
		
		// Needs buttonWidth from addCloseButton; at width 1080 this is 1080 - 72 - 108 = 900.
		int rawBarWidth = this.screenWidth - this.buttonWidth - this.padding;
		
		ListPopup popUp =
			new ListPopup(
				this,
				this.screenWidth,
				Arrays.asList(this.getString(ResourceStrings.headerTitle)),
				rawBarWidth);
		
		popUp.addItem(
			this.headerLayout,
			this.getString(ResourceStrings.headerTitle),
			null);
		
		this.appContainer = this.findViewById(ResourceIds.appContainer);
		this.appContainer.removeAllViews();
		
		String storeLink = "market://details?id=" + this.getPackageName();
		
		// rootEntry must be set here before showCategory reads its size in onStart and
		// onConfigurationChanged.
		this.rootEntry = this.repository.findAppByRoute(storeLink);
		
		// A size of 0 becomes 1, so the first showCategory call filters on size 1.
		if (rootEntry.getSize() == 0)
			rootEntry.setSize(1);
		
		for (Item item : EntryUtils.listItems(this.rootEntry))
			this.addAppRow(item);
	}
	
	public void addCloseButton() {
		
		this.headerLayout.removeAllViews();
		this.buttonWidth = this.screenWidth / 15;
		
		View.OnClickListener closeListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		};
		
		LinearLayout button =
			RowFactory.createRow(
				this,
				closeListener,
				this.buttonWidth);
		ResourceHelper.addLabel(button, ResourceStrings.back);
		
		this.headerLayout.addView(button);
	}
	
	public void showCategory(int size) {
		
		List<AppIcon> otherEntries = new ArrayList<AppIcon>();
		
		// This filter runs outside the try and matches exact sizes; no match gives the adapter an
		// empty list.
		for (AppIcon appIcon : this.entries)
			if (appIcon.getSize() == size)
				otherEntries.add(appIcon);
		
		// columnWidth is passed as the adapter's itemWidth and itemWidth as its rowHeight.
		try {
			
			// createListPopup also sets columnWidth and itemWidth before they are read
			this.adapter = 
				new AppListAdapter(
					this,
					android.R.layout.simple_list_item_1,
					otherEntries,
					this.createListPopup(otherEntries),
					this.columnWidth,
					this.itemWidth);
			
			this.adapter.notifyDataSetChanged();
			this.setListAdapter(this.adapter);
			
			this.displayMetrics = new DisplayMetrics();
			this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		}
		catch (Exception e) {
			System.out.println(e.toString());
		}
		
		// onItemClick is empty, so list taps act only through listeners AppListAdapter attaches.
		this.getListView ().setOnItemClickListener (this);
		this.hideProgress();
	}
	
	public ListPopup createListPopup(List<AppIcon> items) {
		
		// At width 1080 the column is 594; itemWidth is 594/6 = 99 in landscape or 594/7 = 84 in
		// portrait, leaving a popup width of 510 in portrait.
		this.columnWidth = (int)(this.screenWidth * 0.55F);
		this.itemWidth = !this.isPortrait() ? this.columnWidth / 6 : this.columnWidth / 7;
		List<String> buttons = new ArrayList<String>();
		
		for (AppIcon appIcon : items)
			buttons.add(appIcon.getName() + "<br>(" + this.getString(ResourceStrings.appLabelSuffix) + ")");
		
		return new ListPopup(this, this.screenWidth, buttons, this.columnWidth - this.itemWidth);
	}
	
	public void addAppRow(final Item item) {
		
		// Width 1080 gives a 378 by 94 button, integer division dropping the half.
		int buttonWidth = (int)(this.screenWidth * 0.35);
		int buttonHeight = buttonWidth / 4;
		
		LinearLayout button = new LinearLayout(this);
		
		button.setOrientation(LinearLayout.HORIZONTAL);
		button.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
		button.setGravity(Gravity.CENTER_HORIZONTAL);
		// Drawable and label are both looked up by the item's name; getIdentifier returns 0 when
		// no string of that name exists.
		button.setBackgroundResource(ResourceHelper.getDrawableId(this, item.getName()));
		ResourceHelper.addLabel(button, this.getResources().getIdentifier(item.getName(), "string", this.getPackageName()));
		
		LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
		layout.gravity = Gravity.TOP | Gravity.LEFT;
		
		int marginSide = this.isPortrait() ? 2 : 5;
		int marginTop = this.isPortrait() ? 15 : 10;
		
		layout.setMargins(marginSide, marginTop, marginSide, marginTop);
		
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				showCategory(item.getId());
			}
		});
		
		this.appContainer.addView(button, layout);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		
		super.onConfigurationChanged(newConfig);
		// Width is reread before rebuilding because header, row and list sizes all derive from it.
		this.screenWidth = this.getScreenWidth();
		this.addCloseButton();
		this.loadAppList();
		this.showCategory(this.rootEntry.getSize());
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		String storeLink = "market://details?id=" + this.getPackageName();
		// Entries must load before loadAppList and showCategory, which filters them.
		this.entries = this.repository.listOtherApps(storeLink);
		
		this.loadAppList();
		this.showCategory(this.rootEntry.getSize());
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
	}
}
