package com.valraVia.GoddNighhtt.GIffff;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MarketItemClickListener implements AdapterView.OnItemClickListener {
    final StartActivity activity;

    MarketItemClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
        // Choosing the source by date keeps the index tied to the list the grid was filled from;
        // both lists leave out this app's own package.
        boolean isFromSavedList = activity.storedDate.equals(activity.todayDate);
        try {
            if(isFromSavedList) {
                JSONArray array = new JSONArray(activity.storedApps);
                JSONObject object = array.getJSONObject(pos);
                activity.selectedPackage = object.getString("package");
                // An empty package, or the literal text "null", opens nothing.
                if(!activity.selectedPackage.equals("") && !activity.selectedPackage.equals("null")){
                    Uri uri = Uri.parse("market://details?id=" + activity.selectedPackage);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // These flags keep the store screen out of history and let it open in its own
                    // task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        activity.startActivity(intent);
                    }catch (ActivityNotFoundException e){
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + activity.selectedPackage)));
                    }
                }
            }else {
                JSONObject object = activity.appArray.getJSONObject(pos);
                activity.selectedPackage = object.getString("package");
                if(!activity.selectedPackage.equals("") && !activity.selectedPackage.equals("null")){
                    Uri uri = Uri.parse("market://details?id=" + activity.selectedPackage);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        activity.startActivity(intent);
                    }catch (ActivityNotFoundException e){
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + activity.selectedPackage)));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
