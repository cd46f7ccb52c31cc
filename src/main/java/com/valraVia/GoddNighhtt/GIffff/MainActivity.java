/*
 * Shows the bundled GIF resources in a two-column grid through ImageAdapter, and sends a tapped
 * item to Shareimage. RecyclerTouchListener turns a single tap over a child into a call to
 * ImageClickHandler. That handler stores the position in selectedIndex and then either shows the
 * interstitial or calls openShareScreen directly. When an ad was shown, InterstitialAdListener
 * calls openShareScreen after the ad closes. Only the index is passed as the "id" extra, so the
 * order of gifIds here must match the copy in Shareimage. On creation the activity also loads a
 * banner ad and asks for any runtime permissions not yet granted.
 */
package com.valraVia.GoddNighhtt.GIffff;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    // Initializing Objects
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView.Adapter adapter;
    Context context;
    /**
     * Position of the last tapped grid item. It must be set before the ad is shown, because
     * openShareScreen may read it only after the ad closes.
     */
    int selectedIndex = 0;
    /**
     * Created in onCreate; ImageClickHandler checks isLoaded and InterstitialAdListener reloads it
     * after each close.
     */
    InterstitialAd interstitialAd;

    // Creating Integer Array containing 81 items

    Integer gifIds[] = {R.raw.gif1, R.raw.gif4,
            R.raw.img4,
            R.raw.img8 ,

            R.raw.img12,
           R.raw.img15,

            R.raw.img17,
            R.raw.gif10,
           R.raw.gif13,
R.raw.gif18,
            R.raw.gif19,
            R.raw.gn_2_4,

            R.raw.gn_2_5,
            R.raw.gn_2_6,
R.raw.gn_2_7,
            R.raw.gn_3_3,
            R.raw.gn_3_7,
          R.raw.gn_4_2,
          R.raw.gn_4_4,
          R.raw.gn_4_7,
            R.raw.gn_6_4,
            R.raw.gn_6_5,
            R.raw.gn_6_7,
            R.raw.gif31,
            R.raw.gif33,
            R.raw.gif35,
            R.raw.gif37,
            R.raw.img24,
            R.raw.img21,
            R.raw.img26,
            R.raw.img35,
            R.raw.img27,
            R.raw.gif52,
            R.raw.gif53,
            R.raw.gif55,
            R.raw.gif56,
            R.raw.gn_1_1,
            R.raw.gn_1_2,
            R.raw.gn_1_5,
            R.raw.gn_2_2,
           R.raw.gn_2_3,
           R.raw.gn_2_3,
            R.raw.gif21,
            R.raw.gif23,
            R.raw.gif25,
            R.raw.gif27,
            R.raw.img1,
            R.raw.img2,
            R.raw.img3,
            R.raw.gn_5_1,
           R.raw.gn_5_5,
            R.raw.gn_6_1,
            R.raw.gif5,
            R.raw.gif6,
            R.raw.gif9,
            R.raw.gif8,
            R.raw.gif12,
            R.raw.img36,
            R.raw.img37,
            R.raw.img40,
            R.raw.img42,
            R.raw.img43,
            R.raw.img44,
            R.raw.img46,
            R.raw.img47,
            R.raw.img48,
            R.raw.img52,
            R.raw.img53,
            R.raw.img55,
            R.raw.img56,
            R.raw.img57,
            R.raw.img63,
            R.raw.img65,
            R.raw.gif39,
            R.raw.gif43,
            R.raw.gif44,
            R.raw.gif45,
            R.raw.gif46,
            R.raw.gif50,
            R.raw.gif18,
            R.raw.gif19

    };

    public MainActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        context = getApplicationContext();
        // The grid's contents never change here, so RecyclerView can skip re-measuring itself when
        // the adapter updates.
        recyclerView.setHasFixedSize(true);
        // Arranging Grid View in 2 columns
        layoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);
        // initializing adapter
        adapter = new ImageAdapter(context, gifIds);
        recyclerView.setAdapter(adapter);
        // Clicks are detected from raw touches, not from per-item click listeners, so this
        // listener is the only way a tap reaches ImageClickHandler.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(MainActivity.this, recyclerView, new ImageClickHandler(this)));
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Create the interstitial.
        interstitialAd = new InterstitialAd(this);
        // The ad unit id is read from a string resource and must be set before loadAd is called.
        interstitialAd.setAdUnitId(getString(R.string.edit_intrest));
        // Create ad request.
        AdRequest adRequest2 = new AdRequest.Builder().build();
        // Begin loading your interstitial.
        interstitialAd.loadAd(adRequest2);
        // Without this listener, closing the ad would leave the user on the grid and no new ad
        // would be loaded.
        interstitialAd.setAdListener(new InterstitialAdListener(this));
        requestStoragePermissions();
    }
    // On Item click Listener class

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener{

        private GestureDetector gestureDetector;
        private OnItemClickListener listener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final OnItemClickListener listener) {
            this.listener = listener;
            // The detector reports true from onTouchEvent only for a completed single tap, because
            // GestureTapHandler returns true from onSingleTapUp.
            gestureDetector = new GestureDetector(context, new GestureTapHandler(this, MainActivity.this));
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
            View child = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
            // child is null when the touch falls on empty grid space. The detector is fed only
            // touches that land on a child, and only a finished tap passes the check.
            if (child != null && listener != null && gestureDetector.onTouchEvent(motionEvent)) {
                listener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
            }
            // Returning false lets RecyclerView keep handling scrolls and flings itself, so
            // onTouchEvent below is never needed.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }

    }
    /**
     * Passes the index rather than a resource id; Shareimage looks the index up in its own array,
     * with 0 as the default.
     */
    final void openShareScreen() {
        Intent i = new Intent(this, Shareimage.class);
        i.putExtra("id", selectedIndex);
        startActivity(i);
    }

	 /*
           *
	 * requesting permission at run-time
	*/

    public void requestStoragePermissions(){

        // Each check returns PERMISSION_GRANTED or PERMISSION_DENIED; only the denied ones are
        // collected below.
        int contactsPermission = android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
        int readStoragePermission = android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeStoragePermission = android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (readStoragePermission != PackageManager.PERMISSION_GRANTED){
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (writeStoragePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (contactsPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_CONTACTS);
        }

        // If every permission is already granted the list stays empty and no dialog appears;
        // otherwise all missing permissions are asked for in one request with request code 1.
        if (!listPermissionsNeeded.isEmpty()) {
            android.support.v4.app.ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
        }
    }

}
