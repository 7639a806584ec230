/*
 * Home screen: a two-column grid of frame covers, a banner ad, and a menu leading to saved files,
 * a store rating page and the privacy screen. It also receives captured or picked images.
 * onActivityResult resolves a URI and, once read access is confirmed, stores it in
 * ImageHolder.imageUri, starts SquareActivity_new with it under "image" and finishes. While read
 * permission is still missing it requests it with code 0, and onRequestPermissionsResult completes
 * the same hand-off from picImageUri. A grant under code 141 opens the camera-or-gallery dialog
 * instead.
 */
package com.callarex.punjabiturbanphotoframes;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.system.ErrnoException;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import editor.common.helpers.CancelPickerClickListener;
import editor.common.helpers.DelayedDialogTask;
import editor.common.helpers.ImageHolder;
import editor.common.helpers.OpenCameraClickListener;
import editor.common.helpers.OpenGalleryClickListener;
import editor.common.helpers.PreferenceStore;
import app.gallery.FrameAdapter;

import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.AdView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;

public class MainAct extends AppCompatActivity {
 public AlertDialog cameraDialog;
 public View cameraDialogView;
 public AlertDialog.Builder dialogBuilder;
 public Bitmap photo;
 public RecyclerView toolsRecycler;
 public FrameAdapter toolsAdapter;
 public MaterialAlertDialogBuilder alertDialog;

  public AdView adView;
  /**
   * The last picked image URI, written by onActivityResult and read again by
   * onRequestPermissionsResult after the read permission is granted.
   */
  public static Uri picImageUri;
 /**
  * Cover drawables in the order the frame grid shows them; FrameAdapter receives this array.
  */
 public static int[] covers = { R.mipmap.cap_1,R.mipmap.cap_2,R.mipmap.cap_3,R.mipmap.cap_4,R.mipmap.cap_5,R.mipmap.cap_6,R.mipmap.cap_7,
         R.mipmap.cap_8,R.mipmap.cap_9,R.mipmap.cap_10,R.mipmap.cap_11,R.mipmap.cap_12,R.mipmap.cap_13,R.mipmap.cap_14,R.mipmap.cap_15
 };

 public void onActivityResult(int requestCode, int resultCode, Intent intent) {
  super.onActivityResult(requestCode, resultCode, intent);
  Uri cacheUri = null;
  boolean waitingForPermission = true;
  Uri parse;
  // Request 1 carries a camera thumbnail bitmap in the "data" extra, and resultCode -1 is
  // RESULT_OK. The permission test here checks picImageUri from an earlier pick, not this bitmap.
  if (requestCode == 1) {
   if (resultCode == -1) {
    // Continues without asking when the API is below 23, the read permission is granted (0), or
    // canNotRead finds the URI readable anyway; otherwise it requests the permission under code 0.
    if (Build.VERSION.SDK_INT < 23 || checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == 0 ||
            !canNotRead(picImageUri)) {
     waitingForPermission = false;
    } else {
     requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 0);
    }
    Bundle extras = intent.getExtras();
    if (extras != null) {
     this.photo = (Bitmap) extras.get("data");
    }
    if (!waitingForPermission) {
     if (this.photo != null) {
      ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
      this.photo.compress(Bitmap.CompressFormat.JPEG, 75, byteArrayOutputStream);
      // insertImage stores the bitmap in MediaStore and returns its content URI string, or null on
      // failure, in which case the editor receives a null URI.
      String inserted = MediaStore.Images.Media.insertImage(getContentResolver(), this.photo, "Title", null);
      parse = inserted != null ? Uri.parse(inserted) : null;
     } else {
      parse = null;
     }
     ImageHolder.imageUri = parse;
     Intent intent2 = new Intent(this, SquareActivity_new.class);
     intent2.putExtra("image", parse);
     startActivity(intent2);
     finish();
    }
   }
  }
  // After request 1 is handled, control still reaches this check and returns, so only request 200
  // with RESULT_OK goes further.
  if (requestCode != 200 || resultCode != -1) {
   return;
  }
  // The result counts as a capture unless it has data and an action other than IMAGE_CAPTURE. A
  // null intent, no data, or an IMAGE_CAPTURE action all select the cached file; a pick returning
  // content data with no action takes the else branch and uses intent.getData().
  boolean fromCamera = true;
  if (!(intent == null || intent.getData() == null)) {
   String action = intent.getAction();
   if (action == null || !action.equals("android.media.action.IMAGE_CAPTURE")) {
    fromCamera = false;
   }
  }
  if (fromCamera) {
   // The capture is read from pickImageResult.jpeg in the external cache directory; if that
   // directory is unavailable the URI stays null.
   File externalCacheDir = getExternalCacheDir();
   if (externalCacheDir != null) {
    cacheUri = Uri.fromFile(new File(externalCacheDir.getPath(), "pickImageResult.jpeg"));
   }
   parse = cacheUri;
  } else {
   parse = intent.getData();
  }
  picImageUri = parse;
  if (Build.VERSION.SDK_INT < 23 || checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == 0 ||
          !canNotRead(picImageUri)) {
   waitingForPermission = false;
  } else {
   requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 0);
  }
  if (!waitingForPermission) {
   ImageHolder.imageUri = picImageUri;
   Intent intent3 = new Intent(this, SquareActivity_new.class);
   intent3.putExtra("image", picImageUri);
   startActivity(intent3);
   finish();
  }
 }

 public void onBackPressed() {
  // Back asks for confirmation. Exit starts the home launcher with flag 67108864
  // (FLAG_ACTIVITY_CLEAR_TOP) and finishes this activity, while Cancel only closes the dialog.
  alertDialog = new MaterialAlertDialogBuilder(this, R.style.Theme_MaterialComponents_Light_Dialog_Alert);
  alertDialog.setMessage("Are you sure want to Exit?");
  alertDialog.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
   public void onClick(DialogInterface dialogInterface, int i) {
    Intent intent = new Intent("android.intent.action.MAIN");
    intent.addCategory("android.intent.category.HOME");
    intent.addFlags(67108864);
    MainAct.this.startActivity(intent);
    MainAct.this.finish();
     }
       });
  alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
   public void onClick(DialogInterface dialogInterface, int i) {
   }
  });
  alertDialog.create().show();
 }

 public void onCreate(Bundle bundle) {
  super.onCreate(bundle);
  setContentView(R.layout.actvity_mainact);
   // The shared preferences are opened only when no earlier code has set
   // PreferenceStore.preferences.
   if (PreferenceStore.preferences == null) {
   PreferenceStore.preferences = getSharedPreferences("bokeh", 0);
  }

  Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
  // -1 is opaque white as an ARGB int.
  toolbar.setTitleTextColor(-1);
  getDelegate().setSupportActionBar(toolbar);

  adView = findViewById(R.id.adView);
  AdRequest adRequest = new AdRequest.Builder().build();
  adView.loadAd(adRequest);

  this.toolsRecycler = (RecyclerView) findViewById(R.id.recycler_view_home);
  this.toolsRecycler.setHasFixedSize(true);
  this.toolsRecycler.setItemViewCacheSize(20);
  this.toolsRecycler.setDrawingCacheEnabled(true);
  this.toolsRecycler.setDrawingCacheQuality(1048576);
  this.toolsRecycler.setNestedScrollingEnabled(false);
  // Two columns of cover tiles; up to 20 off-screen item views are kept cached for scrolling.
  this.toolsRecycler.setLayoutManager(new GridLayoutManager(this, 2));
  DisplayMetrics displayMetrics = new DisplayMetrics();
  getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
  this.toolsAdapter = new FrameAdapter(this, covers);
  this.toolsRecycler.setAdapter(this.toolsAdapter);

  this.toolsAdapter.notifyDataSetChanged();
 }

 public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
  boolean granted;
  super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  // Request 0 is the read permission asked for a picked image; once granted, that image is opened.
  if (requestCode == 0 && grantResults.length > 0 && grantResults[0] == 0) {
   ImageHolder.imageUri = picImageUri;
   Intent intent3 = new Intent(this, SquareActivity_new.class);
   intent3.putExtra("image", picImageUri);
   startActivity(intent3);
   finish();
  }
  // For request 141 a denial shows a toast and closes this screen; a grant builds the picker
  // dialog from the camgal layout on a transparent background.
  if (requestCode == 141) {
   if (grantResults.length <= 0 || grantResults[0] != 0) {
    Toast.makeText(this, "Please give Permission", 0).show();
    finish();
    granted = false;
   } else {
    granted = true;
   }
   if (granted) {
    this.dialogBuilder = new AlertDialog.Builder(this);
    this.cameraDialogView = getLayoutInflater().inflate(R.layout.camgal, null);
    this.dialogBuilder.setView(this.cameraDialogView);

    this.cameraDialog = this.dialogBuilder.create();
    this.cameraDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    LinearLayout linearLayout = (LinearLayout) this.cameraDialogView.findViewById(R.id.OpenCamera);
    LinearLayout linearLayout2 = (LinearLayout) this.cameraDialogView.findViewById(R.id.OpenGallery);
    ImageView imageView = (ImageView) this.cameraDialogView.findViewById(R.id.cancelimagegall);

    // DelayedDialogTask runs with this activity one second later. The three click listeners also
    // receive the activity, not the dialog, and cameraDialog is already stored in its field before
    // any of them can run.
    new Handler().postDelayed(new DelayedDialogTask(this), 1000);

    linearLayout.setOnClickListener(new OpenCameraClickListener(this));
    linearLayout2.setOnClickListener(new OpenGalleryClickListener(this));
    imageView.setOnClickListener(new CancelPickerClickListener(this));
    this.cameraDialog.show();
   }
  }
 }

 // Returns true when opening the uri fails with a system error, such as a missing read permission.
 @SuppressLint("NewApi")
 public boolean canNotRead(Uri uri) {
  // A successful open is closed at once. Any other exception, or a FileNotFoundException without
  // an errno cause, gives false, so the caller treats the URI as readable.
  try {
   this.getContentResolver().openInputStream(uri).close();
   return false;
  } catch (FileNotFoundException e) {
   if (e.getCause() instanceof ErrnoException) {
    return true;
   }
  } catch (Exception e) {
  }
  return false;
 }

 public boolean onCreateOptionsMenu(Menu menu) {
  getMenuInflater().inflate(R.menu.menu_love, menu);
  return true;
 }

 public boolean onOptionsItemSelected(MenuItem menuItem) {
  int itemId = menuItem.getItemId();
  if (itemId == R.id.action_download) {
   startActivity(new Intent(this, SavedFiles.class));
  }
  if (itemId == R.id.action_rateus) {
   // Rate us first tries the market: scheme for this package and falls back to the web store page
   // when no app handles it.
   try {
    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName())));
   } catch (ActivityNotFoundException e) {
    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
   }
  }
  if (itemId == R.id.action_privacy) {
   startActivity(new Intent(this, Privay.class));
  }
  return super.onOptionsItemSelected(menuItem);
 }
}
