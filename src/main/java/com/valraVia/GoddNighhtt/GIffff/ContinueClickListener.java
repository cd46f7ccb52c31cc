/*
 * Opens MainActivity when the attached view is clicked, then finishes StartActivity so it leaves
 * the back stack.
 */
package com.valraVia.GoddNighhtt.GIffff;

import android.content.Intent;
import android.view.View;

class ContinueClickListener implements View.OnClickListener {
    final StartActivity activity;

    ContinueClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent mainActivityIntent = new Intent(activity.getApplicationContext(), MainActivity.class);
        activity.startActivity(mainActivityIntent);
        activity.finish();
    }
}
