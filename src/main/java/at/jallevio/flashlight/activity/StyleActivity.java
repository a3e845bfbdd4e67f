/*
 * Lists the widget image styles; when one is picked, its image pair is saved to preferences, every
 * placed app widget is redrawn, and the screen closes. onCreate builds one ImageItem for each
 * index of the parallel on and off image arrays, and an ImageAdapter shows them in the list. The
 * ad banner follows the activity's lifecycle.
 */
package at.jallevio.flashlight.activity;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import at.jallevio.flashlight.R;
import at.jallevio.flashlight.provider.WidgetProvider;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdBannerController;
import unnamed.ImageAdapter;
import unnamed.ImageItem;
import unnamed.PrefsHelper;

public final class StyleActivity
		extends ActionBarActivity
		implements AdapterView.OnItemClickListener {

	/**
	 * Parallel to onImageResIds: entry i of both arrays makes up one style. The arrays must be the
	 * same length, because the loop in onCreate counts only onImageResIds.
	 */
	public static final int[] offImageResIds = { R.drawable.style0_off, R.drawable.style1_off };

	public static final int[] onImageResIds = { R.drawable.style0_on, R.drawable.style1_on };

	private ImageAdapter adapter;

	private AdBannerController adBanner;

	@Override
	protected final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.setContentView(R.layout.style);
		this.getSupportActionBar().setTitle(this.getString(R.string.style_title));
		this.getSupportActionBar().setHomeButtonEnabled(true);
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		this.adBanner = new AdBannerController(this, (LinearLayout) this.findViewById(R.id.ad_view));
		List<ImageItem> items = new ArrayList<ImageItem>();
		int index = 0;
		while (index < StyleActivity.onImageResIds.length) {
			// Each item takes the on image first and the off image second, with an empty label.
			items.add(new ImageItem(this, StyleActivity.onImageResIds[index], StyleActivity.offImageResIds[index], ""));
			index++;
		}
		this.adapter = new ImageAdapter(this.getApplicationContext());
		this.adapter.setItems(items);
		ListView listView = ((ListView) this.findViewById(R.id.list_view));
		listView.setAdapter(this.adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected final void onDestroy() {
		super.onDestroy();
		if (this.adBanner != null) {
			this.adBanner.destroy();
		}
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The clicked position indexes the adapter's items directly, and the item's
		// firstImageResId and secondImageResId are saved as the style.
		ImageItem item = ((ImageItem) this.adapter.getItem(position));
		PrefsHelper.saveImageStyle(this.getApplicationContext(), item.firstImageResId, item.secondImageResId);
		AppWidgetManager widgetManager = AppWidgetManager.getInstance(this.getApplicationContext());
		// Every instance of WidgetProvider is redrawn so that placed widgets show the new style at
		// once; with no widgets placed, the array is empty and the loop is skipped.
		int[] widgetIds = widgetManager.getAppWidgetIds(new ComponentName(this.getApplicationContext(), WidgetProvider.class));
		int index = 0;
		while (index < widgetIds.length) {
			WidgetProvider.updateWidget(this.getApplicationContext(), widgetManager, widgetIds[index]);
			index++;
		}
		Toast.makeText(this.getApplicationContext(), R.string.style_saved, Toast.LENGTH_LONG).show();
		// The screen closes right after saving and showing the confirmation toast.
		this.finish();
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;
		if (item.getItemId() == android.R.id.home) {
			this.finish();
			handled = true;
		} else {
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	@Override
	protected final void onPause() {
		super.onPause();
		if (this.adBanner != null) {
			this.adBanner.pause();
		}
	}

	@Override
	protected final void onResume() {
		super.onResume();
		if (this.adBanner != null) {
			this.adBanner.resume();
		}
	}
}
