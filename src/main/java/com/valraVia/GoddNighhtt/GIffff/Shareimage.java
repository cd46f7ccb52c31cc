/*
 * Shows one GIF chosen by the "id" intent extra and offers menu actions to share it, save it to
 * Downloads, rate or share the app, or open the developer page. The index is looked up in this
 * class's own gifIds copy, which must keep the same order as MainActivity's array. onCreate stores
 * the index in the static selectedIndex, and the menu handlers shareGif and saveGif later read it
 * from there. shareGif copies the raw resource to a fixed file on external storage and sends it
 * through a chooser. saveGif copies the resource into Downloads under a new name each time and
 * reports success as a boolean that the menu handler turns into a toast.
 */
package com.valraVia.GoddNighhtt.GIffff;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.GifTypeRequest;
import com.bumptech.glide.Glide;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Shareimage extends AppCompatActivity {

    // Initializing objects
    ImageView gifView;
    Context context;
    /**
     * Static, so it is shared by every instance; the most recently created screen's index is the
     * one used by the share and save actions.
     */
    public static int selectedIndex;
    Integer gifIds[]={R.raw.gif1, R.raw.gif4,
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
            R.raw.gif19};
    /*
	*
	 * Method to Share Selected GIF
	 * 
	 * */
    private void shareGif(Integer resId) {

        // Every share writes to the same file name at the storage root, so each share overwrites
        // the previous copy.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        File file = new File(path, "sharingGif.gif");
        try {
            InputStream is = getResources().openRawResource(resId);
            // A 500 KiB buffer; each read fills only part of it, so only the first length bytes
            // are written.
            byte[] buffer = new byte[500*1024];
            int length = 0;

            FileOutputStream os = new FileOutputStream(file);
            // read returns -1 at the end of the resource, which ends the copy.
            while ((length = is.read(buffer)) != -1) {
                os.write(buffer, 0, length);
            }
            os.close();

        } catch (IOException e) {
            // If copying fails, no share intent is sent; the user sees a toast and the method
            // returns.
            Toast.makeText(getApplicationContext(),"GIF could not be shared",Toast.LENGTH_SHORT).show();
            return;
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);

        shareIntent.setType("image/gif");

        Uri uri =  null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.valraVia.GoddNighhtt.GIffff.provider", file);
            shareIntent.putExtra(Intent.EXTRA_STREAM,uri);
        } else
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        // The chooser lets the user pick a receiving app each time instead of using a saved
        // default.
        startActivity(Intent.createChooser(shareIntent, "Share Using"));
    }
	/*
	 * Method to save Selected GIF
	 * 
	 * */
    private boolean saveGif()
    {

        // Any failure inside this block, such as missing storage access, is caught below and turns
        // into a false result.
        try {

            // Target location to save the GIF file
            File saveGif = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),"shared_gif_shai"+System.currentTimeMillis()+".gif");

            Log.d("App","on do in background, url open connection");

            // getting input stream
           InputStream is = getResources().openRawResource(gifIds[selectedIndex]) ;
            Log.d("App","on do in background, url get input stream");

            // buffering the data stream
            BufferedInputStream bis = new BufferedInputStream(is);

            Log.d("App","on do in background, create buffered input stream");

            // using this empty array of bytes for breaking the stream to read it smoothly
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            Log.d("App","on do in background, create buffered array output stream");

            int current = 0;
            Log.d("App","on do in background, write byte to baos");
            // Reads one byte at a time through the buffer into memory, so the whole GIF is held in
            // the byte array before the file is written.
            while ((current = bis.read()) != -1) {
                baos.write(current);
            }

            Log.d("App","on do in background, done write");

            // Output stream for saving GIF file in the memory
            Log.d("App","on do in background, create fos");
            FileOutputStream fos = new FileOutputStream(saveGif);

            // writing the byte array to the file
            fos.write(baos.toByteArray());
            Log.d("App","on do in background, write to fos");

            // saving the GIF file
            fos.flush();

            // closing the file stream
            fos.close();

            is.close();
            Log.d("App","on do in background, done write to fos");

            // True tells onOptionsItemSelected to show the success toast.
            return true;
        }
        catch (Exception e) {
            // printing error in console
            e.printStackTrace();
            // Any exception gives false, and the caller then shows the failure toast.
            return false;
        }
    }

   public static String packageName;
    /**
     * shareLink is left unset here and is built in onCreate from the package name.
     */
    String shareLink,developerLink ="https://play.google.com/store/apps/developer?id=Example+Developer";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shareimage);
        context = getApplicationContext();
        // Static and overwritten on each create; shareLink appends it to the store details
        // address.
        packageName = getApplicationContext().getPackageName();
        shareLink ="https://play.google.com/store/apps/details?id="+packageName;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Safe to call only after setSupportActionBar, which installs the toolbar as the action
        // bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.shareimage));
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        gifView = (ImageView) findViewById(R.id.image001);

        Intent intent = getIntent();
        // A missing extra gives index 0, which shows the first GIF.
        selectedIndex = intent.getIntExtra("id", 0);
        // The raw resource is decoded as an animated GIF. The SOURCE strategy caches the original
        // data on disk, not resized frames.
        GifTypeRequest<Integer> gifRequest = Glide.with(context)
                .load(gifIds[selectedIndex])
                .asGif();
        gifRequest.crossFade();
        gifRequest.diskCacheStrategy( com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE );
        gifRequest.into(gifView);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit, menu);
        // Ids 1, 2 and 3 are added in code after the XML menu is inflated and are matched by the
        // first three switch cases.
        menu.add(Menu.NONE, 1, Menu.NONE, "Rate App");
        menu.add(Menu.NONE, 2, Menu.NONE, "Share App");
        menu.add(Menu.NONE, 3, Menu.NONE, "More App");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            case 1:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(shareLink));
                startActivity(intent);
                break;
            case 2:
                android.content.Intent intentShare = new android.content.Intent(android.content.Intent.ACTION_SEND);
                intentShare.setType("text/plain");
                // Add data to the intent, the receiving app will decide what to do with it.
                intentShare.putExtra(android.content.Intent.EXTRA_TEXT, shareLink);
                startActivity(Intent.createChooser(intentShare, "Sharing Using"));
                break;

            case 3:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(developerLink));
                startActivity(intent);
                break;

            // The toolbar's up arrow behaves like the back button and returns to the grid.
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.sharegif:
                // Shares the GIF at the index set in onCreate.
                shareGif(gifIds[selectedIndex]);
                break;
            case R.id.savegif:
                // saveGif runs on the main thread, so the toast appears only after the whole file
                // has been written.
                if (saveGif())
                    Toast.makeText(getApplicationContext(),"GIF Saved Successfully!!!",Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(getApplicationContext(),"GIF could not be saved",Toast.LENGTH_SHORT).show();
                break;
            default:
                // Items not handled here are passed to the superclass.
                return super.onOptionsItemSelected(item);
        }
        // Handled items also return the superclass result instead of true.
        return super.onOptionsItemSelected(item);
    }
}
