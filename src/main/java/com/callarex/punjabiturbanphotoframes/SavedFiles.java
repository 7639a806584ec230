/*
 * Lists the images the editor saved. It reads every entry of the "Punjabi Turban Photo Editor"
 * folder at the external storage root, sorts paths and names in reverse name order and shows them
 * in a vertical list through ImageAdapter, which also receives the screen size. When the folder
 * does not exist, nothing is set up.
 */
package com.callarex.punjabiturbanphotoframes;

import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.gallery.ImageAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

public class SavedFiles extends AppCompatActivity {
    public RecyclerView savedRecycler;
    public ImageAdapter savedAdapter;
    /**
     * Number of entries listFiles returned, subfolders included; it stays 0 when the listing
     * fails.
     */
    public int fileCount;
    public ArrayList<String> filePaths = new ArrayList<>();
    public ArrayList<String> fileNames = new ArrayList<>();
    public String fileName;
    public int screenHeight;
    public int screenWidth;
    public Toolbar toolbar;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            requestWindowFeature(1);
            getWindow().setFlags(1024, 1024);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.savedfiles);
        toolbar = findViewById(R.id.toolbar2);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        toolbar.setTitle("Saved");
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        savedRecycler = findViewById(R.id.camera_viewr);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Screen size in pixels, passed on to ImageAdapter.
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;

        File file = new File(Environment.getExternalStorageDirectory() + "/Punjabi Turban Photo Editor");

        if (file.exists()) {
            File[] listFiles = file.listFiles();

            // A null listing means the folder could not be read; fileCount then keeps its default
            // of 0, so the loop below is skipped.
            if (listFiles == null) {
                Toast.makeText(this, "Sorry, No Images Saved..", 0).show();
            } else {
                fileCount = Objects.requireNonNull(file.listFiles()).length;
            }
            if (fileCount == 0) {
                Toast.makeText(this, "Sorry, No Images Saved.", Toast.LENGTH_SHORT).show();
            } else {
                // Path and name are added at the same index, so before sorting fileNames[i] is the
                // name of filePaths[i].
                for (int i = 0; i < fileCount; i++) {
                    String absolutePath = Objects.requireNonNull(file.listFiles())[i].getAbsolutePath();
                    if (listFiles != null) {
                        fileName = listFiles[i].getName();
                    }
                    filePaths.add(absolutePath);
                    try {
                        fileNames.add(fileName);
                    } catch (Exception e) {
                    }
                }
            }
            // Every path is the folder path plus "/" plus the name, so reverse-sorting the two
            // lists separately keeps them aligned: with a.jpg and b.jpg, both lists put b.jpg
            // first.
            Collections.sort(filePaths, Collections.reverseOrder());
            Collections.sort(fileNames, Collections.reverseOrder());
            savedRecycler.setHasFixedSize(true);
            savedRecycler.setItemViewCacheSize(20);
            savedRecycler.setDrawingCacheEnabled(true);
            savedRecycler.setDrawingCacheQuality(1048576);
            // Orientation 1 is vertical, and the list is not reversed.
            savedRecycler.setLayoutManager(new LinearLayoutManager(this, 1, false));
            savedAdapter = new ImageAdapter(this, filePaths, fileCount, fileNames, screenHeight, screenWidth);
            savedRecycler.setAdapter(savedAdapter);
            savedAdapter.notifyDataSetChanged();
        }
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
