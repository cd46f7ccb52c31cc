/*
 * Shows a grid of apps described by remote JSON, fetching the list at most once per calendar day.
 * onCreate first sets up the global image loader, which AppListAdapter relies on for icons, and
 * writes two preference fragments that fetchApps later uses to build the request URL. It then
 * compares today's date string with the one stored in preferences. If they match, it builds the
 * grid from the JSON cached under appListKey. If they differ and a network is available, it issues
 * a Volley GET whose response and error are handled by AppListResponseListener and
 * ErrorResponseListener. Taps on the root layout and on grid items go to ContinueClickListener and
 * MarketItemClickListener.
 */
package com.valraVia.GoddNighhtt.GIffff;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartActivity extends AppCompatActivity {

	/**
	 * todayDateKey and appListKey name the preference entries that hold the last fetch date and
	 * the cached JSON list.
	 */
	String todayDateKey = "todaydate", appsArray, todayDate, storedDate, storedApps, appListKey ="applist" ;
	TextView notFoundView;
	RelativeLayout rootLayout;

	JSONArray appArray;
	SharedPreferences prefs;
	ProgressBar progressBar;
	JSONObject jsonResponse;
		String apiUrl = "http://www.appsapi.example/api/milestone/word.php";

    JSONArray responseArray;
	String selectedPackage;
	Boolean firstLaunch=true;
	GridView gridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		// The preferences file is named after the package and holds the date, the cached list, the
		// first flag and the URL fragments.
		prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();

		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
		options.cacheOnDisk(true);
		options.cacheInMemory(true);
		DisplayImageOptions displayImageOptions = options.build();

		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(getApplicationContext());
		config.defaultDisplayImageOptions(displayImageOptions);
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		// 100 * 1024 * 1024 = 104,857,600 bytes of disk cache, with each file named by the MD5
		// hash of its URL.
		config.diskCacheSize(100 * 1024 * 1024); //100 Mb

		ImageLoaderConfiguration configaration = config.build();
		// ImageLoader must be initialised before AppListAdapter calls getInstance and
		// displayImage.
		ImageLoader.getInstance().init(configaration);

		// Stored so getSavedItr can return it when fetchApps builds the URL; it is rewritten on
		// every launch.
		prefsEditor.putString("itr", "8275android.php");
		prefsEditor.apply();


//start of get system today date


				Calendar now = Calendar.getInstance();
		System.out.println("Current time => " + now.getTime());
				// Day-level format, so all launches on the same day produce equal strings and take
				// the cached branch.
				SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
		String formattedDate = sdf.format(now.getTime());//if need only date

		todayDate=formattedDate;

		Log.d("StartActivity","date is = "+todayDate);


		// initializing UI Components

		gridView = (GridView) findViewById(R.id.gv_apps);
		progressBar = (ProgressBar) findViewById(R.id.progress_view);
		notFoundView = (TextView) findViewById(R.id.not_found);
		rootLayout = (RelativeLayout) findViewById(R.id.rl_start);
		rootLayout.setOnClickListener(new ContinueClickListener(this));

		// An empty default never equals a formatted date, so a fresh install always goes to the
		// fetch branch.
		storedDate = prefs.getString(todayDateKey, "");
		firstLaunch =prefs.getBoolean("first", true);
		// Read back by getSavedIdf. apply updates the in-memory preferences at once, so fetchApps
		// sees the value later in this same call.
		prefsEditor.putString("idf", "vaapps.sc");
		prefsEditor.apply();

		if (storedDate.equals(todayDate)){

		Log.d("StartActivity","Today matches 2,3,.... times");

			storedApps = prefs.getString(appListKey, "");

			// If the cached text is not a JSON array, the exception is printed and the grid gets
			// no adapter.
			try {
				JSONArray apps = new JSONArray(storedApps);
				AppListAdapter appListAdapter = new AppListAdapter(StartActivity.this,apps);
				gridView.setAdapter(appListAdapter);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		else {
			//this part is needed when fresh install or new day happened

			if (isNetworkAvailable()) {  //fetch the list only when a network is available

				// With no network on a new day, nothing is fetched and the grid stays empty.
				Log.d("StartActivity", "1st time call...");
				fetchApps();
			}

		}
		// The item listener is attached on every path, including the one where the grid has no
		// adapter.
		gridView.setOnItemClickListener(new MarketItemClickListener(this));
	}
	private void fetchApps() {
		// Shows the spinner while the request is in flight.
		progressBar.setVisibility(View.VISIBLE);
		StringRequest stringRequest;
		// The URL is assembled from a string resource, literal pieces and the two fragments saved
		// in onCreate.
		String url = getString(R.string.hpod) + "dha" + getSavedIdf() + "ience/lax" + getUrlMiddle() + "nate14" + getSavedItr();


		stringRequest = new StringRequest(Request.Method.GET, url,
				new AppListResponseListener(this),
				new ErrorResponseListener(this));

		// A new request queue is created for each fetch.
		Volley.newRequestQueue(this).add(stringRequest);
	}

	private String getSavedIdf() {
		return prefs.getString("idf", "");
	}
	private String getUrlMiddle() {
		String id = "mi/alter";
		return id;
	}
	private String getSavedItr()
	{
		return prefs.getString("itr", "");
	}

	// Check if the internet connection is available in this device or not
	public boolean isNetworkAvailable() {
		final ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
		// A connection that is still being set up also counts as available.
		if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
			return true;
		} else
			return false;
	}

	/**
	 * Builds grid cells from a JSONArray of objects, each read for its "name" and "icon_link"
	 * keys.
	 */
	public class AppListAdapter extends BaseAdapter {

		Context context;
		String name, iconLink;
		JSONArray apps;
		ImageLoader imageLoader;
		DisplayImageOptions options;

		class ViewHolder {
			ImageView logoView;
			TextView nameView;
		}

		public AppListAdapter(Context context, JSONArray apps) {
			this.context = context;
			this.apps = apps;
			imageLoader = ImageLoader.getInstance();
			DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
			builder.cacheInMemory(true);
			builder.cacheOnDisk(true);
			options = builder.build();
		}

		@Override
		public int getCount() {
			// One cell per element of the array.
			return apps.length();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the JSON object at that position.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			// A new row is inflated on every call and convertView is ignored, so rows are never
			// reused.
			View rowView = inflater.inflate(R.layout.list_apps, parent, false);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.logoView = (ImageView) rowView
					.findViewById(R.id.iv_app_logo);
			viewHolder.nameView = (TextView) rowView
					.findViewById(R.id.tv_app_name);
			try {
				JSONObject app = apps.getJSONObject(position);
				// name and iconLink are adapter fields, overwritten for each row as it is built.
				name = app.getString("name");
				iconLink = app.getString("icon_link");

				// Empty values, and the text "null" that getString returns for a JSON null, leave
				// that view unchanged.
				if (!name.equals("") && !name.equals("null"))
					viewHolder.nameView.setText(name);
				if (!iconLink.equals("") && !iconLink.equals("null"))
					imageLoader.displayImage(iconLink, viewHolder.logoView);

			} catch (Exception e) {
				// If a key is missing, the row is still returned: a missing name leaves both views
				// blank, while a missing icon_link leaves the name set and the icon blank.
				e.printStackTrace();
			}

			return rowView;
		}
	}

}
