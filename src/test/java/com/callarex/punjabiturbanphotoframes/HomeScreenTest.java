/*
 * Robolectric tests that drive the home screen from tapping a cover through the permission answer
 * and the camera or gallery pick to the editor launch, and also cover its menu, the rate-us
 * fallback and the exit dialog. Each test gets a fresh home activity from openHome, with
 * read-storage permission already granted. pickFrame does the tap and answers request 141 itself,
 * because the shadow only records permission requests. editorImage then reads the next started
 * activity. The order matters: answering a request clears earlier started activities, so only what
 * follows the answer is checked.
 */
package com.callarex.punjabiturbanphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.photoframe.FrameSelection;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private MainAct home;

    @Before
    public void openHome() {
        // Granted before the activity is built, so a gallery pick can go straight to the editor.
        // unreadablePickWaitsForReadPermission denies it again to reach the waiting branch.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        // setup() runs create, start and resume, so the grid is laid out and the view holders that
        // pickFrame looks up exist.
        home = Robolectric.buildActivity(MainAct.class).setup().get();
    }

    // Taps cover i, answers the permission request with result, and returns the picker dialog.
    private Dialog pickFrame(int i, int[] result) {
        RecyclerView grid = home.findViewById(R.id.recycler_view_home);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so i must be
        // one of the covers on screen; the tests use 0 to 3.
        grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.frameimage).performClick();
        // selectedIndex is static, so it keeps the last tapped cover across activities and tests.
        assertEquals(i, FrameSelection.selectedIndex);
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // The tap asks for permissions under code 141; the shadow only records the request, so the
        // test must answer it itself on the next lines.
        assertEquals(141, request.requestCode);
        // Clearing here means editorImage later sees only activities started after the permission
        // answer.
        shadowOf(home).clearNextStartedActivities();
        // Each entry of result is 0 (PERMISSION_GRANTED) or -1 (PERMISSION_DENIED); a {0, 0}
        // result leads to the picker dialog.
        home.onRequestPermissionsResult(141, request.requestedPermissions, result);
        // When result is a denial no picker is shown, so this is only whichever dialog was latest;
        // deniedOrEmptyPermissionToastsAndFinishes ignores it.
        return ShadowDialog.getLatestDialog();
    }

    private Uri editorImage() {
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(SquareActivity_new.class.getName(), editor.getComponent().getClassName());
        assertTrue(home.isFinishing());
        // This can be null: the failed-insert test expects an editor launch with no "image" extra.
        return editor.getParcelableExtra("image");
    }

    @Test
    public void cameraThumbnailOpensEditor() {
        Dialog dialog = pickFrame(3, new int[]{0, 0});
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.OpenCamera).performClick();
        assertFalse(dialog.isShowing());
        ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // Request code 1 tells the camera result apart from the gallery result, which uses 200.
        assertEquals(1, camera.requestCode);
        // The camera returns only a small Bitmap in the "data" extra, here 8 by 8 pixels, and the
        // home screen must store it before the editor can get a uri.
        Intent data = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, data);
        // With Robolectric's own media store, the first inserted row gets id 1, so the thumbnail's
        // uri ends in /1.
        assertEquals("content://media/external/images/media/1", editorImage().toString());
    }

    @Test
    public void failedThumbnailInsertOpensEditorWithNoImage() {
        // FakeMediaStore's insert returns null, so storing the thumbnail fails, yet the editor
        // still opens, only without an image.
        FakeMediaStore.install();
        Intent data = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // Calling onActivityResult with code 1 skips the dialog and camera steps, which this case
        // does not need.
        home.onActivityResult(1, Activity.RESULT_OK, data);
        assertNull(editorImage());
    }

    @Test
    public void galleryPickOpensEditor() throws Exception {
        Dialog dialog = pickFrame(0, new int[]{0, 0});
        dialog.findViewById(R.id.OpenGallery).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        assertEquals(200, gallery.requestCode);
        // A real, empty file, so that opening the picked file uri succeeds and the editor opens at
        // once.
        File photo = File.createTempFile("photo", ".jpg");
        new FileOutputStream(photo).close();
        Uri picked = Uri.fromFile(photo);
        shadowOf(home).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, editorImage());
    }

    @Test
    public void unreadablePickWaitsForReadPermission() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.READ_EXTERNAL_STORAGE");
        // Its openFile throws FileNotFoundException caused by EACCES, and read permission is
        // denied above, so the picked content uri cannot be read.
        FakeMediaStore.install();
        Uri picked = Uri.parse("content://media/external/images/media/5");
        home.onActivityResult(200, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // The read request uses code 0, not 141. The activity stays open while it waits.
        assertEquals(0, request.requestCode);
        assertFalse(home.isFinishing());
        shadowOf(home).clearNextStartedActivities();
        // Granting code 0 resumes the held pick: the editor gets the same uri that was picked.
        home.onRequestPermissionsResult(0, request.requestedPermissions, new int[]{0});
        assertEquals(picked, editorImage());
    }

    @Test
    public void cancelledPickerAndOtherRequestsOpenNothing() {
        Dialog dialog = pickFrame(1, new int[]{0, 0});
        dialog.findViewById(R.id.cancelimagegall).performClick();
        assertFalse(dialog.isShowing());
        home.onActivityResult(200, Activity.RESULT_CANCELED, null);
        home.onActivityResult(1, Activity.RESULT_CANCELED, null);
        // 7 matches neither 1 nor 200, so even an OK result with data is ignored.
        home.onActivityResult(7, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///x.jpg")));
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());
    }

    @Test
    public void pickerDialogIsShownAgainLateWhenClosed() {
        Dialog dialog = pickFrame(2, new int[]{0, 0});
        dialog.dismiss();
        // Advancing the main looper by one second runs the delayed re-show of the dismissed
        // picker.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void deniedOrEmptyPermissionToastsAndFinishes() {
        pickFrame(0, new int[]{-1, -1});
        assertEquals("Please give Permission", ShadowToast.getTextOfLatestToast());
        assertTrue(home.isFinishing());
        // home is already finishing, so a fresh activity checks that empty arrays also count as a
        // denial.
        MainAct other = Robolectric.buildActivity(MainAct.class).setup().get();
        other.onRequestPermissionsResult(141, new String[0], new int[0]);
        assertTrue(other.isFinishing());
        // Other request codes do not show the picker.
        MainAct third = Robolectric.buildActivity(MainAct.class).setup().get();
        // A granted answer under an unknown code neither finishes the activity nor shows the
        // picker.
        third.onRequestPermissionsResult(7, new String[0], new int[]{0});
        assertFalse(third.isFinishing());
    }

    @Test
    public void menuOpensSavedListAndPrivacyPage() {
        shadowOf(home).clickMenuItem(R.id.action_download);
        assertEquals(SavedFiles.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        shadowOf(home).clickMenuItem(R.id.action_privacy);
        Intent privacy = shadowOf(home).getNextStartedActivity();
        assertEquals(Privay.class.getName(), privacy.getComponent().getClassName());
        // The privacy page is built from the intent that the menu started, so any extras the menu
        // put there are used.
        Privay page = Robolectric.buildActivity(Privay.class, privacy).setup().get();
        assertEquals("Privacy Policy", page.toolbar.getTitle().toString());
        TextView text = page.findViewById(R.id.textView);
        assertTrue(text.getText().toString().contains("Privacy Policy"));
        // Exactly one link span in the text, and the non-null movement method on the next line,
        // which a TextView needs for taps on that span to open it.
        assertEquals(1, ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class).length);
        assertTrue(text.getMovementMethod() != null);
    }

    @Test
    public void rateUsOpensStoreThenWebFallback() {
        shadowOf(home).clickMenuItem(R.id.action_rateus);
        // By default Robolectric starts any intent without resolving it, so the market uri is
        // accepted as is.
        assertEquals("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
        // No store app: only the web page resolves.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String web = "http://play.google.com/store/apps/details?id=" + home.getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only this exact http view intent gets a resolver, so the fallback must build the web uri
        // character for character.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(home).clickMenuItem(R.id.action_rateus);
        assertEquals(web, shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void backAsksToExitAndExitGoesHome() {
        home.onBackPressed();
        androidx.appcompat.app.AlertDialog exit = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertEquals("Are you sure want to Exit?", ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
        exit.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's click listener is posted, so the looper must run before the home intent
        // appears.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(home).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(home.isFinishing());
    }
}
