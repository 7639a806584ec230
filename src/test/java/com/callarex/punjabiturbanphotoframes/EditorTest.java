/*
 * Robolectric tests that drive the editor from start to end: opening it with a frame and a photo,
 * picking stickers from each category, adding coloured text in a chosen font, and saving. Native
 * graphics mode draws and decodes real bitmaps, so the pixel colours of the saved JPEG can be
 * checked. Helpers draw the screen by hand, idle the main looper to run queued work, and read the
 * editor's public fields directly.
 */
package com.callarex.punjabiturbanphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.photoframe.FrameSelection;
import app.photoframe.SaveTimeoutTask;
import app.photoframe.StickerClickListener;
import app.photoframe.colorpicker.ColorPickerDialog;
import app.photoframe.colorpicker.ColorWheelView;
import app.sticker.DrawableSticker;
import app.sticker.TextSticker;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Timer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /**
     * A flat colour, so the photo's pixels can be told apart from the frame and the sticker in the
     * saved picture.
     */
    private static final int PHOTO_COLOR = Color.rgb(0, 150, 136);

    // The editor as MainAct opens it: frame index set, picked photo under "image".
    static SquareActivity_new openEditor(int frame, Uri photo) {
        // Set before launch because onCreate reads it to pick the frame.
        FrameSelection.selectedIndex = frame;
        Intent intent = new Intent().putExtra("image", photo);
        // setup takes the activity through create, start and resume and makes it visible.
        SquareActivity_new editor = Robolectric.buildActivity(SquareActivity_new.class, intent).setup().get();
        drawScreen(editor);
        return editor;
    }

    // Draws the screen as a device does after each change; Robolectric's window has no surface to
    // do it, and a view that was never drawn asks for no redraw when it changes.
    static void drawScreen(SquareActivity_new editor) {
        View screen = editor.getWindow().getDecorView();
        // The bitmap matches the decor view's size and is thrown away after drawing.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    static Uri photoFile() throws Exception {
        // PNG is lossless, so every pixel of the photo keeps PHOTO_COLOR.
        File file = File.createTempFile("photo", ".png");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PHOTO_COLOR);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private static void idle() {
        // Runs main-looper work that falls due within the next 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void pickSticker(SquareActivity_new editor, int categoryButton) {
        editor.findViewById(categoryButton).performClick();
        idle();
        assertEquals(View.VISIBLE, editor.stickerPanel.getVisibility());
        drawScreen(editor);
        // Taps the first sticker of the chosen category. The check that follows expects the tap to
        // close the panel.
        editor.stickerPanel.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertEquals(View.GONE, editor.stickerPanel.getVisibility());
    }

    @Test
    public void photoOpensUnderChosenFrame() throws Exception {
        // Frame 4 needs MainAct.covers to hold at least five entries.
        SquareActivity_new editor = openEditor(4, photoFile());
        assertTrue(editor.photoView.getDrawable() != null);
        // getCreatedFromResId tells which resource the drawable was loaded from.
        assertEquals(MainAct.covers[4], shadowOf(editor.frameView.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void unreadablePhotoLeavesPhotoEmpty() {
        // A file that does not exist makes the photo unreadable.
        SquareActivity_new editor = openEditor(0, Uri.fromFile(new File("/no/such/photo.jpg")));
        assertNull(editor.photoView.getDrawable());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void eachCategoryAddsItsSticker() throws Exception {
        SquareActivity_new editor = openEditor(0, photoFile());
        // Buttons and first stickers line up by index, one per category.
        int[] buttons = {R.id.sticker_category_1, R.id.sticker_category_2, R.id.sticker_category_3, R.id.sticker_category_4, R.id.sticker_category_5};
        int[] expected = {R.drawable.sticker_1_1, R.drawable.sticker_2_1, R.drawable.sticker_3_1, R.drawable.sticker_4_1, R.drawable.sticker_5_1};
        for (int i = 0; i < buttons.length; i++) {
            pickSticker(editor, buttons[i]);
            // Stickers accumulate, so after i + 1 picks there are i + 1 of them, and the newest
            // one is both last in the list and current.
            assertEquals(i + 1, editor.stickerView.stickers.size());
            DrawableSticker added = (DrawableSticker) editor.stickerView.stickers.get(i);
            assertEquals(expected[i], shadowOf(added.drawable).getCreatedFromResId());
            assertEquals(added, editor.stickerView.getCurrentSticker());
        }
    }

    @Test
    public void categoryOutsideRangeAddsNothingButClosesPanel() throws Exception {
        SquareActivity_new editor = openEditor(0, photoFile());
        editor.stickerPanelOpen = true;
        // One past the last category, so currentStickers returns an empty array.
        editor.stickerCategory = 5;
        assertEquals(0, editor.stickerAdapter.getItemCount());
        // With zero items no holder exists, so the listener is called directly.
        new StickerClickListener(editor.stickerAdapter, 0).onClick(null);
        assertTrue(editor.stickerView.stickers.isEmpty());
        assertFalse(editor.stickerPanelOpen);
    }

    @Test
    public void textWithFontAndColourIsAdded() throws Exception {
        SquareActivity_new editor = openEditor(0, photoFile());
        RecyclerView fonts = editor.findViewById(R.id.font_list);
        // Position 1 is the second font path. The test expects the tap to fill the text field and
        // set fontIndex to 1.
        fonts.findViewHolderForAdapterPosition(1).itemView.performClick();
        EditText text = editor.textPreview;
        assertEquals("Sample String", text.getText().toString());
        assertEquals(1, FrameSelection.fontIndex);

        editor.findViewById(R.id.text_color).performClick();
        ColorPickerDialog picker = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        idle();
        // OK and Cancel read against the dialog's background.
        TypedValue background = new TypedValue();
        // Resolves the background colour from the dialog's own theme.
        picker.getContext().getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
        assertNotEquals(background.data, picker.getButton(DialogInterface.BUTTON_POSITIVE).getCurrentTextColor());
        assertNotEquals(background.data, picker.getButton(DialogInterface.BUTTON_NEGATIVE).getCurrentTextColor());
        // A touch on the disc's top edge alone picks the colour there: hue 90, full saturation.
        ColorWheelView wheel = picker.colorWheel;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, wheel.getWidth() / 2, wheel.getHeight() / 2 - wheel.radius, 0));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Hue 90 at full saturation and value is about rgb(128, 255, 0).
        int green = Color.HSVToColor(new float[]{90, 1, 1});
        assertEquals(green, editor.textStyle.color);
        // The text field takes the picked colour as well.
        assertEquals(green, text.getCurrentTextColor());

        editor.findViewById(R.id.add_text).performClick();
        TextSticker sticker = (TextSticker) editor.stickerView.stickers.get(0);
        assertEquals("Sample String", sticker.text);
        assertEquals(green, sticker.textPaint.getColor());
        // The sticker's layout is built from the same text.
        assertEquals("Sample String", sticker.staticLayout.getText().toString());

        // Empty text adds nothing.
        text.setText("");
        // The second tap with an empty field must leave the count at one.
        editor.findViewById(R.id.add_text).performClick();
        assertEquals(1, editor.stickerView.stickers.size());
    }

    @Test
    public void saveWritesPictureAndOpensShareScreen() throws Exception {
        SquareActivity_new editor = openEditor(0, photoFile());
        // Category 2's first sticker is the one the pixel check below expects to be blue at the
        // centre.
        pickSticker(editor, R.id.sticker_category_2);
        editor.findViewById(R.id.save).performClick();
        assertTrue(editor.progressDialog.isShowing());

        File saved = new File(editor.savedImagePath);
        // The save folder sits directly under external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Punjabi Turban Photo Editor"), saved.getParentFile());
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        // The picture is as wide as the container, which onCreate made square.
        assertEquals(editor.container.getWidth(), picture.getWidth());
        int middle = picture.getWidth() / 2;
        assertClose(0xFF1E88E5, picture.getPixel(middle, middle));        // the blue sticker
        // y = 40 lies above the sticker, because a sticker fitted at half size starts at a quarter
        // of the height or lower, for example at 80 or below in a 320 pixel picture.
        assertClose(PHOTO_COLOR, picture.getPixel(middle, 40));            // the photo
        // Pixel (5, 5) of cover 0 is taken as the frame's border colour, and it is compared with a
        // pixel 3 from the picture's left edge.
        int frame = BitmapFactory.decodeResource(editor.getResources(), MainAct.covers[0]).getPixel(5, 5);
        assertClose(frame, picture.getPixel(3, middle));                  // the frame's border

        Intent viewer = null;
        // Waits up to 40 × 50 ms = 2 s of real time, since the save timer ticks on its own thread;
        // each turn runs the main-thread work queued meanwhile.
        for (int i = 0; i < 40 && viewer == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            viewer = shadowOf(editor).getNextStartedActivity();
        }
        assertEquals(ImageViewer.class.getName(), viewer.getComponent().getClassName());
        assertEquals(saved.getPath(), viewer.getStringExtra("saved"));
        assertFalse(editor.progressDialog.isShowing());
        // Robolectric's own media store: no later task may throw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));
    }

    private static void assertClose(int expected, int actual) {
        // Sums the red, green and blue differences and ignores alpha. A total under 40 allows for
        // JPEG loss and scaling.
        int diff = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(Integer.toHexString(expected) + " vs " + Integer.toHexString(actual), diff < 40);
    }

    @Test
    public void saveTimerGivesUpAfterEighthTick() throws Exception {
        SquareActivity_new editor = openEditor(0, photoFile());
        editor.progressDialog = new ProgressDialog(editor);
        editor.progressDialog.show();
        editor.saveTimer = new Timer();
        SaveTimeoutTask task = new SaveTimeoutTask(editor);
        // Seven ticks with isSaved still false must open nothing.
        for (int i = 0; i < 7; i++) {
            task.run();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(editor).getNextStartedActivity());
        // The eighth tick opens the viewer even without a save, clears saveTimer and closes the
        // dialog.
        task.run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ImageViewer.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertNull(editor.saveTimer);
        assertFalse(editor.progressDialog.isShowing());
        // A save that finishes on the eighth tick opens the viewer once.
        editor.saveTicks = 7;
        editor.isSaved = true;
        task.run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ImageViewer.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        // A second read finding nothing shows the viewer was started just once.
        assertNull(shadowOf(editor).getNextStartedActivity());
    }
}
