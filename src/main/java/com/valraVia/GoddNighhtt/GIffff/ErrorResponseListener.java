/*
 * Handles a failed Volley request for StartActivity by hiding the progress bar and showing the
 * same not-found view used for a non-"1" status.
 */
package com.valraVia.GoddNighhtt.GIffff;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ErrorResponseListener implements Response.ErrorListener {
    final StartActivity activity;

    ErrorResponseListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressBar.setVisibility(View.GONE);
        activity.notFoundView.setVisibility(View.VISIBLE);
        error.printStackTrace();
    }
}
