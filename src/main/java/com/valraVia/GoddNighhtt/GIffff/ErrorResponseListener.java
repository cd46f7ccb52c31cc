package com.valraVia.GoddNighhtt.GIffff;

import android.view.View;

import b.a.a.p;
import b.a.a.u;

class ErrorResponseListener implements p.a_2 {
    final StartActivity activity;

    ErrorResponseListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(u error) {
        activity.progressBar.setVisibility(View.GONE);
        activity.notFoundView.setVisibility(View.VISIBLE);
        error.printStackTrace();
    }
}
