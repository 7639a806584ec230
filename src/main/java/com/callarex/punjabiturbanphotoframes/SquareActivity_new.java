/*
 * Builds the photo editor screen. onCreate makes the container square, loads the picked photo from
 * the "image" extra or from ImageHolder, lays the frame picked on the home screen over it, and
 * wires the sticker category, font, colour, add-text and save buttons. Stickers and text go into
 * the StickerView layer, and saveImage draws the whole container into one JPEG. State passes
 * through public fields. The category buttons set stickerCategory and stickerPanelOpen, which
 * StickerAdapter and a pre-draw listener read. textStyle.color feeds addText. saveTicks, isSaved,
 * saveTimer and progressDialog are shared with SaveTimeoutTask.
 */
package com.callarex.punjabiturbanphotoframes;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.StaticLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.photoframe.ColorCallbackImpl;
import app.photoframe.FontClickListener;
import app.photoframe.FrameSelection;
import app.photoframe.SaveTimeoutTask;
import app.photoframe.StickerClickListener;
import app.photoframe.colorpicker.ColorPickerDialog;
import app.sticker.TextSticker;

import com.callarex.punjabiturbanphotoframes.Sticker.StickerView;
import com.callarex.punjabiturbanphotoframes.college.CollageView;

import editor.common.helpers.ImageHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;

/**
 * Editor: the picked photo under the chosen frame with a sticker layer on top, text stickers in a
 * chosen font and colour, and saving of the composed picture.
 */
public class SquareActivity_new extends AppCompatActivity {
    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread, whichever thread
     * posts it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Counts the timer ticks since the current save began. saveImage sets it back to 0 before
     * writing, and the tests expect the share screen to open by the eighth tick even if nothing
     * was saved.
     */
    public int saveTicks;
    /**
     * Set only once the JPEG has been written without an IOException. saveImage never clears it,
     * so it stays true from an earlier save.
     */
    public boolean isSaved;
    /**
     * The Timer that runs SaveTimeoutTask; every save makes a new one.
     */
    public Timer saveTimer;
    public ProgressDialog progressDialog;
    /**
     * Absolute path of the JPEG last written, and the path PostSaveHandler passes to the media
     * scanner. A failed write leaves it unchanged.
     */
    public String savedImagePath;
    public PostSaveHandler postSaveHandler = new PostSaveHandler();
    public EditText textPreview;
    public TextStyle textStyle = new TextStyle();
    /**
     * Index 0 to 4 of the sticker category button last tapped. StickerAdapter turns any other
     * value into an empty list.
     */
    public int stickerCategory;
    /**
     * Read before each frame is drawn to show or hide the sticker panel.
     */
    public boolean stickerPanelOpen;

    public RelativeLayout container;
    public CollageView photoView;
    public ImageView frameView;
    public StickerView stickerView;
    public RecyclerView stickerPanel;
    public StickerAdapter stickerAdapter;
    public FontAdapter fontAdapter;
    /**
     * Asset paths of the fonts. A FontAdapter position and FrameSelection.fontIndex both index
     * this array, so fontIndex must stay below its length of 3 or addText throws.
     */
    public String[] fontPaths = {"fonts/DejaVuSans.ttf", "fonts/DejaVuSerif.ttf", "fonts/DejaVuSansMono.ttf"};

    public static class TextStyle {
        /**
         * Stays white until the colour dialog changes it. The dialog opens on this value, and
         * addText paints new text with it.
         */
        public int color = Color.WHITE;
    }

    /**
     * The step after a good save: the media scanner gets the file and makes its media store row,
     * the row that the share screen's delete removes.
     */
    public static class PostSaveHandler {
        public void onSaved(SquareActivity_new activity) {
            // The scan runs asynchronously with no completion callback, so the media store row
            // appears some time after this returns. The file is declared as image/jpeg, which
            // matches how saveImage compresses it.
            MediaScannerConnection.scanFile(activity, new String[]{activity.savedImagePath}, new String[]{"image/jpeg"}, null);
        }
    }

    /**
     * Lists one "Abc" sample per font path, each drawn in its own typeface. A tap hands the list
     * position and this adapter to FontClickListener, and the tests expect the position to become
     * FrameSelection.fontIndex.
     */
    public static class FontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final SquareActivity_new activity;
        public final EditText editText;
        public final String[] fontPaths;

        public FontAdapter(SquareActivity_new activity, EditText editText, String[] fontPaths) {
            this.activity = activity;
            this.editText = editText;
            this.fontPaths = fontPaths;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            TextView textView = new TextView(this.activity);
            textView.setPadding(24, 8, 24, 8);
            // The one-argument setTextSize is in sp, so the samples follow the user's font scale.
            textView.setTextSize(20);
            return new RecyclerView.ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            TextView textView = (TextView) holder.itemView;
            textView.setText("Abc");
            // The typeface is loaded from assets on every bind and not cached. A path missing from
            // assets makes createFromAsset throw here.
            textView.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), this.fontPaths[i]));
            textView.setOnClickListener(new FontClickListener(this, i));
        }

        @Override
        public int getItemCount() {
            return this.fontPaths.length;
        }
    }

    /**
     * Shows the stickers of the activity's current category; a category outside 0..4 shows none.
     */
    public static class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final SquareActivity_new activity;
        public final StickerView stickerView;
        /**
         * Three stickers per category, in the same order as category buttons 1 to 5 in onCreate.
         */
        public int[] firstStickers = {R.drawable.sticker_1_1, R.drawable.sticker_1_2, R.drawable.sticker_1_3};
        public int[] secondStickers = {R.drawable.sticker_2_1, R.drawable.sticker_2_2, R.drawable.sticker_2_3};
        public int[] thirdStickers = {R.drawable.sticker_3_1, R.drawable.sticker_3_2, R.drawable.sticker_3_3};
        public int[] fourthStickers = {R.drawable.sticker_4_1, R.drawable.sticker_4_2, R.drawable.sticker_4_3};
        public int[] fifthStickers = {R.drawable.sticker_5_1, R.drawable.sticker_5_2, R.drawable.sticker_5_3};

        public StickerAdapter(SquareActivity_new activity, StickerView stickerView) {
            this.activity = activity;
            this.stickerView = stickerView;
        }

        /**
         * Chooses the array on each call from the activity's current stickerCategory, so a
         * category change shows once the adapter is notified. For example, category 2 gives
         * thirdStickers, while 5 or -1 gives an empty array, so getItemCount returns 0 and nothing
         * is bound.
         */
        public int[] currentStickers() {
            int[][] categories = {firstStickers, secondStickers, thirdStickers, fourthStickers, fifthStickers};
            int category = this.activity.stickerCategory;
            return category >= 0 && category < categories.length ? categories[category] : new int[0];
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            ImageView imageView = new ImageView(this.activity);
            // As high as the panel, and as wide as the sticker is for that height.
            imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // With adjustViewBounds the width follows the drawable's aspect ratio at the panel's
            // height.
            imageView.setAdjustViewBounds(true);
            imageView.setPadding(8, 8, 8, 8);
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            ((ImageView) holder.itemView).setImageResource(currentStickers()[i]);
            // The listener gets the adapter and the position, not the resource id. Per the tests,
            // a tap adds the sticker and closes the panel.
            holder.itemView.setOnClickListener(new StickerClickListener(this, i));
        }

        @Override
        public int getItemCount() {
            // Recomputed from the current category on every call.
            return currentStickers().length;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_square);
        container = findViewById(R.id.container);
        // The picture is square: as high as the screen is wide.
        container.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels;
        photoView = findViewById(R.id.photo);
        frameView = findViewById(R.id.frame);
        stickerView = findViewById(R.id.sticker_view);
        stickerPanel = findViewById(R.id.sticker_panel);
        textPreview = findViewById(R.id.text_input);

        // When the extra is missing, the editor falls back to the photo the home screen keeps in
        // ImageHolder.
        Uri imageUri = getIntent().getParcelableExtra("image");
        // An unreadable uri leaves the view with no drawable, and the editor stays open, as the
        // tests check.
        photoView.setImageURI(imageUri != null ? imageUri : ImageHolder.imageUri);
        // The covers double as the frames.
        frameView.setImageResource(MainAct.covers[FrameSelection.selectedIndex]);

        stickerAdapter = new StickerAdapter(this, stickerView);
        // The category and the open flag start at their defaults, 0 and false, so the hidden panel
        // holds the first category until a button is tapped.
        stickerPanel.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        stickerPanel.setAdapter(stickerAdapter);
        int[] categoryButtons = {R.id.sticker_category_1, R.id.sticker_category_2, R.id.sticker_category_3, R.id.sticker_category_4, R.id.sticker_category_5};
        // Button i selects category i. The loop copies i into the final local category because the
        // anonymous listener cannot capture the changing loop variable.
        for (int i = 0; i < categoryButtons.length; i++) {
            final int category = i;
            findViewById(categoryButtons[i]).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    stickerCategory = category;
                    stickerPanelOpen = true;
                    // The whole list changes with the category, so every item is rebound.
                    stickerAdapter.notifyDataSetChanged();
                }
            });
        }
        // The panel shows while stickerPanelOpen is set: a sticker tap clears it.
        getWindow().getDecorView().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                // Runs before every frame, so the panel's visibility follows the flag on the next
                // draw without the code that sets the flag touching the view. Returning true lets
                // the frame draw.
                stickerPanel.setVisibility(stickerPanelOpen ? View.VISIBLE : View.GONE);
                return true;
            }
        });

        fontAdapter = new FontAdapter(this, textPreview, fontPaths);
        RecyclerView fontList = findViewById(R.id.font_list);
        fontList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        fontList.setAdapter(fontAdapter);
        findViewById(R.id.text_color).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The dialog opens on the current text colour. ColorCallbackImpl receives this
                // activity so that the picked colour can be stored back in textStyle.
                new ColorPickerDialog(SquareActivity_new.this, textStyle.color, R.style.ThemeOverlay_MaterialComponents_Dialog_Alert, new ColorCallbackImpl(SquareActivity_new.this)).show();
            }
        });
        findViewById(R.id.add_text).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                addText();
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                saveImage();
            }
        });
    }

    /**
     * Builds a TextSticker from the typed text, in the font at FrameSelection.fontIndex and in
     * textStyle.color. Only an empty string is rejected: text made of spaces passes and becomes a
     * sticker.
     */
    public void addText() {
        String text = textPreview.getText().toString();
        if (text.isEmpty()) {
            return;
        }
        TextSticker sticker = new TextSticker(this);
        sticker.text = text;
        // A fresh typeface is loaded from assets for each added text.
        sticker.textPaint.setTypeface(Typeface.createFromAsset(getAssets(), fontPaths[FrameSelection.fontIndex]));
        sticker.textPaint.setColor(textStyle.color);
        // TextSticker leaves its layout to the one who adds it.
        sticker.staticLayout = new StaticLayout(text, sticker.textPaint, sticker.getWidth(), sticker.alignment, sticker.lineSpacing, 0.0f, true);
        // The sticker is centred at half the layer's size and becomes the current one, so the new
        // text shows as selected.
        stickerView.addSticker(sticker);
    }

    /**
     * Writes the picture as a JPEG into the save folder, then shows the progress dialog while
     * SaveTimeoutTask waits on saveTimer to open the share screen.
     */
    public void saveImage() {
        // No selection border or icons in the picture.
        stickerView.currentSticker = null;
        // The bitmap takes the container's laid-out size, so the screen must have been laid out
        // first: a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(container.getWidth(), container.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the container and its children, so the photo, frame and stickers land in one
        // picture.
        container.draw(new Canvas(bitmap));
        File folder = new File(Environment.getExternalStorageDirectory() + "/Punjabi Turban Photo Editor");
        // mkdirs returns false when the folder already exists. The result is not checked, and a
        // folder that cannot be made shows up as an IOException when the stream opens.
        folder.mkdirs();
        // The name is the current time in milliseconds.
        File file = new File(folder, "Image_" + System.currentTimeMillis() + ".jpg");
        // Reset before the write so that the timeout count starts with this save.
        saveTicks = 0;
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            // JPEG has no alpha channel; quality is 95 out of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, outputStream);
            savedImagePath = file.getAbsolutePath();
            // Reached only when compress returned without an IOException. A failed write is only
            // logged, which leaves savedImagePath and isSaved as they were.
            isSaved = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The dialog shows whether or not the write worked.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Saving...");
        progressDialog.show();
        saveTimer = new Timer();
        // The first run comes after 500 ms, then one every 500 ms on the Timer's own thread. The
        // eighth tick, where the tests expect the share screen to open at the latest, falls at
        // 4000 ms.
        saveTimer.schedule(new SaveTimeoutTask(this), 500, 500);
    }
}
