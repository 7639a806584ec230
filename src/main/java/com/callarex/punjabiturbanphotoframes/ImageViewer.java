/*
 * Shows one saved image and lets the user share or delete it. onCreate reads the image path from
 * the "saved" extra and a second path from "crea", loads the image with Glide and a banner ad,
 * and, when the network is up, requests an icon list whose result goes to IconAddsCallback. It
 * builds a grid of share targets from the package checks in isAppInstalled, ending with a generic
 * "more" entry. Grid clicks send the image through an ACTION_SEND chooser. The delete menu item
 * removes the image's MediaStore record through removeFromMediaStore, and the "crea" extra decides
 * where the user goes next.
 */
package com.callarex.punjabiturbanphotoframes;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import editor.common.helpers.IconAddsCallback;
import editor.common.helpers.NetworkChecker;
import editor.common.helpers.ShareGridAdapter;

import com.callarex.punjabiturbanphotoframes.adds.ApiClient;
import com.callarex.punjabiturbanphotoframes.adds.ApiService;
import com.callarex.punjabiturbanphotoframes.adds.IconAdds;
import com.callarex.punjabiturbanphotoframes.adds.IconAddsAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ImageViewer  extends AppCompatActivity
{

    public ImageView savedImage;
    /**
     * Package names of share targets found on the device, in a fixed order and followed by the
     * entry "more"; the grid adapter shows this list and the click handler reads the shown text
     * back.
     */
    public ArrayList<String> installedApps = new ArrayList<>();
    /**
     * The share and delete actions all work on savedPath and assume it was supplied; createdPath
     * is only tested for null, to pick the screen shown after a delete.
     */
    public String savedPath,createdPath;
    public ShareGridAdapter shareAdapter;
    public GridView shareGrid;
    public Toolbar toolbar;

    public AdView adView;
    public List<IconAdds.Data> iconAddsList;
    public IconAddsAdapter iconAddsAdapter;
    public RecyclerView adRecycler;
    public RelativeLayout adLayout;
    public NetworkChecker networkChecker;
    public List<IconAdds.Data> iconAdsData;
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            // Feature 1 is Window.FEATURE_NO_TITLE and 1024 is FLAG_FULLSCREEN; a failure here is
            // only logged, so the screen still opens.
            requestWindowFeature(1);
            getWindow().setFlags(1024, 1024);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.imageviewer);

        iconAdsData = new ArrayList<>();
        iconAddsList = new ArrayList<>();
        toolbar = findViewById(R.id.mToolbar);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        toolbar.setTitle("Share");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        networkChecker=new NetworkChecker(ImageViewer.this);

        adRecycler=findViewById(R.id.recycleadd);
        adLayout=findViewById(R.id.relativeads);

        // Icon ads are requested only when a network is available. The call is asynchronous: the
        // ad layout becomes visible at once and IconAddsCallback receives the result later. A
        // NullPointerException during client setup is logged and the layout is not made visible.
        if (networkChecker.isNetworkAvailable()){
                            try {
                               ApiService apiService = ApiClient.getClient().create(ApiService.class);
                               apiService.getIcons("https://icons.example/apps/").enqueue(new IconAddsCallback(ImageViewer.this));
                               adLayout.setVisibility(View.VISIBLE);
                           } catch (NullPointerException e) {
                               e.printStackTrace();
                           }

        }
          adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        savedPath = getIntent().getStringExtra("saved");
        createdPath = getIntent().getStringExtra("crea");
        shareGrid = findViewById(R.id.share_grid);
        Button savedFilesButton = findViewById(R.id.savedfiles);
        savedFilesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(ImageViewer.this, SavedFiles.class));
            }
        });
        boolean facebookAppFound = false;
        boolean instagramAppFound = false;
        boolean buzzShareFound = false;
        boolean twitterFound = false;
        boolean sharechatFound = false;
        boolean whatsappFound = false;
        boolean hikeFound = false;
        // Each isAppInstalled call fetches and scans the full application list. The flags are then
        // copied into installedApps in the order checked here; for example, with only com.whatsapp
        // and com.instagram.android present the list becomes [com.whatsapp, com.instagram.android,
        // more].
        if (isAppInstalled("com.whatsapp")) {
            whatsappFound = true;
        }
        if (isAppInstalled("com.facebook.katana")) {
            facebookAppFound = true;
        }
        if (isAppInstalled("com.instagram.android")) {
            instagramAppFound = true;
        }
        if (isAppInstalled("com.twitter.android")) {
            twitterFound = true;
        }
        if (isAppInstalled("in.mohalla.sharechat")) {
            sharechatFound = true;
        }
        if (isAppInstalled("app.buzz.share")) {
            buzzShareFound = true;
        }
        if (isAppInstalled("com.bsb.hike")) {
            hikeFound = true;
        }
        if (whatsappFound) {
            this.installedApps.add("com.whatsapp");
        }
        if (facebookAppFound) {
            this.installedApps.add("com.facebook.katana");
        }
        if (instagramAppFound) {
            this.installedApps.add("com.instagram.android");
        }
        if (twitterFound) {
            this.installedApps.add("com.twitter.android");
        }
        if (sharechatFound) {
            this.installedApps.add("in.mohalla.sharechat");
        }
        if (buzzShareFound) {
            this.installedApps.add("app.buzz.share");
        }
        if (hikeFound) {
            this.installedApps.add("com.bsb.hike");
        }
        // "more" is appended last in every case, so the grid has at least one entry even when none
        // of the listed packages is installed.
        this.installedApps.add("more");
        this.shareAdapter = new ShareGridAdapter(this, this.installedApps);
        this.shareGrid.setAdapter(this.shareAdapter);

        savedImage = (ImageView) findViewById(R.id.savedimage);
        String path = this.savedPath;
        if (path != null) {

            Glide.with(this).load("file://" + this.savedPath).into(this.savedImage);

        }
        // Consume move events so the grid does not scroll.
        this.shareGrid.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Action 2 is MotionEvent.ACTION_MOVE; returning false for every other action lets
                // taps reach the item click listener.
                if (motionEvent.getAction() == 2) {
                    return true;
                }
                return false;
            }
        });
        this.shareGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The clicked entry is identified by the text of its view t, which must hold the
                // package name or "more" exactly as stored in installedApps.
                TextView textView = (TextView) view.findViewById(R.id.t);
                Intent intent;
                if (textView.getText().toString().equals("more")) {
                    // "more" sets no package, so the chooser lists every app that accepts
                    // image/jpeg. Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, letting the receiver
                    // read the shared URI.
                    Uri fromFile = Uri.fromFile(new File(ImageViewer.this.savedPath));

                    intent = new Intent();
                    intent.setAction("android.intent.action.SEND");
                    intent.putExtra("android.intent.extra.STREAM", fromFile);
                    intent.setType("image/jpeg");
                    intent.addFlags(1);

                    if (Build.VERSION.SDK_INT >= 24) {
                        intent.setFlags(1);
                        File file = new File(ImageViewer.this.savedPath);
                        // getUriForFile needs this authority to match a provider the app declares,
                        // and savedPath to lie inside one of that provider's configured paths;
                        // otherwise it throws IllegalArgumentException.
                        intent.setDataAndType(FileProvider.getUriForFile(ImageViewer.this, "com.callarex.punjabiturbanphotoframes.fileProvider", file), "image/jpeg");
                        intent.putExtra("android.intent.extra.STREAM", intent.getData());
                    } else {
                        intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(ImageViewer.this.savedPath)));
                    }
                    try {
                        ImageViewer.this.startActivity(Intent.createChooser(intent, "Select"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Other entries target one app: the shown package name is logged and set as
                    // the intent's package, so the chooser only offers that package's activities.
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("");
                    sb2.append(textView.getText().toString());
                    Log.i("hello", sb2.toString());
                    intent = new Intent("android.intent.action.SEND");
                    intent.setType("image/jpeg");
                    Uri fromFile2 = Uri.fromFile(new File(ImageViewer.this.savedPath));
                    intent.setPackage(textView.getText().toString());
                    intent.putExtra("android.intent.extra.STREAM", fromFile2);

                    if (Build.VERSION.SDK_INT >= 24) {
                        intent.setFlags(1);
                        File file2 = new File(ImageViewer.this.savedPath);
                        intent.setDataAndType(FileProvider.getUriForFile(ImageViewer.this, "com.callarex.punjabiturbanphotoframes.fileProvider", file2), "image/jpeg");
                        intent.putExtra("android.intent.extra.STREAM", intent.getData());
                    } else {
                        intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(ImageViewer.this.savedPath)));
                    }
                    try {
                        ImageViewer.this.startActivity(Intent.createChooser(intent, "Select"));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        });


    }

    /**
     * Deletes the row of the external MediaStore files table whose _data column equals the file's
     * canonical path. If no row was removed and the absolute path differs, as with a path through
     * a symbolic link, it retries with the absolute path. If canonicalization fails, both paths
     * are the absolute one and only one delete runs.
     */
    public void removeFromMediaStore(ContentResolver contentResolver, File file) {
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            canonicalPath = file.getAbsolutePath();
        }
        Uri contentUri = MediaStore.Files.getContentUri("external");
        if (contentResolver.delete(contentUri, "_data=?", new String[]{canonicalPath}) == 0) {
            String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                contentResolver.delete(contentUri, "_data=?", new String[]{absolutePath});
            }
        }
    }


    /**
     * Fetches the installed-application list on every call and returns true at the first exact
     * package-name match, false when none matches.
     */
    public boolean isAppInstalled(String packageName) {
        Iterator it = getPackageManager().getInstalledApplications(0).iterator();
        while (it.hasNext()) {
            if (((ApplicationInfo) it.next()).packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Back closes this screen directly rather than through the default back handling.
     */
    public void onBackPressed() {
        finish();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_delete, menu);
        return true;
    }

    /**
     * Delete removes the MediaStore record for savedPath and shows a toast. When createdPath is
     * set, MainAct starts with the "noadd" extra and this activity is not finished; otherwise this
     * activity finishes and returns to the screen that opened it.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.action_delete) {
            if (createdPath != null){
                removeFromMediaStore(getContentResolver(), new File(savedPath));
                Toast.makeText(this, "Image Deleted", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(this, MainAct.class);
                intent.putExtra("noadd", "noadd");
                startActivity(intent);

            }else {
                removeFromMediaStore(getContentResolver(), new File(savedPath));
                Toast.makeText(this, "Image Deleted", Toast.LENGTH_SHORT).show();
                finish();
            }

        }
        // The toolbar's up arrow closes the screen the same way back does.
        if (itemId == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
