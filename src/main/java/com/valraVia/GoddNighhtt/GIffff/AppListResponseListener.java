/*
 * Handles a successful Volley reply for StartActivity by hiding the progress bar and parsing the
 * body as JSON. When "status" is "1", it copies each "data" entry into activity.appArray, except
 * the entry whose "package" is this app's own. That filtered array backs a new grid adapter and is
 * saved to prefs beside today's date. Any other status shows the not-found view instead.
 */
package com.valraVia.GoddNighhtt.GIffff;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AppListResponseListener implements Response.Listener<String> {
    final StartActivity activity;

    AppListResponseListener(StartActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onResponse(String response) {
        Log.d("StartActivity", "responce....." + response);
        activity.progressBar.setVisibility(View.GONE);
        try {
            activity.jsonResponse = new JSONObject(response);
            // Status is compared as the string "1". A missing "status" key or a malformed body
            // throws JSONException, so neither the grid nor the not-found view changes.
            if (activity.jsonResponse.getString("status").equals("1")) {
                activity.responseArray = activity.jsonResponse.getJSONArray("data");
                Log.d("ARY DATA:::", "ary is:" + activity.responseArray);
                activity.appArray = new JSONArray();
                // For example, data [{"package":"x"},{"package":<own>}] leaves appArray with only
                // the "x" entry, so grid positions skip this app.
                for (int i = 0; i < activity.responseArray.length(); i++) {

                    /* Not adding this app to the market list */
                    if (!activity.responseArray.getJSONObject(i).getString("package").equals(activity.getPackageName())) {
                        activity.appArray.put(activity.responseArray.getJSONObject(i));
                    }
                }

                /* Setting the returned apps to the grid view */
                StartActivity.AppListAdapter appListAdapter = activity.new AppListAdapter(activity, activity.appArray);
                activity.gridView.setAdapter(appListAdapter);

                /* Saving returned apps to shared preferences */
                SharedPreferences.Editor editor = activity.prefs.edit();
                // The date and the list are written together. A later reader can then tell whether
                // the saved list belongs to today.
                editor.putString(activity.todayDateKey, activity.todayDate);
                editor.putString(activity.appListKey, activity.appArray.toString());
                editor.apply();
            } else {
                /* Showing data not found text view */
                activity.notFoundView.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            // Only the stack trace is printed; the progress bar was already hidden at the start of
            // the method.
            e.printStackTrace();
        }
    }
}
