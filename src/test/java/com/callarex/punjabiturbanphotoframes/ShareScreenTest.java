/*
 * Robolectric tests of the screen that shows one saved picture and of the list of saved pictures.
 * They cover the share grid built from installed packages, share intents through the app's file
 * provider, deleting through the media store, the promoted-app feed fetched over HTTP, and the
 * order of the saved list. Each test starts offline through goOffline; stopFeed resets ApiClient
 * and stops any feed server afterwards. serveFeed turns a network on and points ApiClient's static
 * Retrofit at a loopback HttpServer. waitForFeed then runs the main looper until the feed callback
 * has changed the screen. Files go to a folder on shadow external storage that both screens read.
 */
package com.callarex.punjabiturbanphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callarex.punjabiturbanphotoframes.adds.ApiClient;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareScreenTest {
    /**
     * Set only by serveFeed; stopFeed skips stopping it while it is null.
     */
    private HttpServer server;
    /**
     * One entry per request the feed server receives, so its size counts requests as well.
     */
    private final List<String> acceptHeaders = new ArrayList<>();

    private static void setNetwork(NetworkInfo network) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null NetworkInfo means no active network, which the viewer treats as offline.
        shadowOf(connectivity).setActiveNetworkInfo(network);
    }

    // Offline unless a test serves the feed.
    @Before
    public void goOffline() {
        setNetwork(null);
    }

    @After
    public void stopFeed() {
        // Runs after every test, whether or not serveFeed replaced the client. stop(0) closes the
        // server without waiting for open exchanges.
        ApiClient.resetApiClient();
        if (server != null) {
            server.stop(0);
        }
    }

    private static File savedImage(String name) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Punjabi Turban Photo Editor");
        // mkdirs and createNewFile leave an existing folder or file alone, so a test may ask for
        // the same name twice.
        folder.mkdirs();
        File file = new File(folder, name);
        file.createNewFile();
        return file;
    }

    private static ImageViewer openViewer(Intent intent) {
        return Robolectric.buildActivity(ImageViewer.class, intent).setup().get();
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Only packages added this way show up in the viewer's share grid.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static Intent tapShareCell(ImageViewer viewer, int position) {
        GridView grid = viewer.findViewById(R.id.share_grid);
        // getView with a null convertView builds a fresh cell; performItemClick then fires the
        // grid's item listener for that position.
        View cell = grid.getAdapter().getView(position, null, grid);
        grid.performItemClick(cell, position, position);
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent comes wrapped in a chooser; the inner intent sits in EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void sharesToInstalledAppsOrThroughChooser() throws Exception {
        install("in.mohalla.sharechat");
        install("com.whatsapp");
        File image = savedImage("Image_1.jpg");
        ImageViewer viewer = openViewer(new Intent().putExtra("saved", image.getPath()));
        assertEquals(3, viewer.shareAdapter.getCount());
        // WhatsApp is listed first even though it was installed second, so the grid order is fixed
        // rather than the install order; "more" always comes last.
        assertEquals("com.whatsapp", viewer.shareAdapter.getItem(0));
        assertEquals("in.mohalla.sharechat", viewer.shareAdapter.getItem(1));
        assertEquals("more", viewer.shareAdapter.getItem(2));

        Intent toApp = tapShareCell(viewer, 0);
        assertEquals(Intent.ACTION_SEND, toApp.getAction());
        assertEquals("com.whatsapp", toApp.getPackage());
        Uri shared = toApp.getData();
        // The uri goes through the app's file provider, not as a file uri, so the receiving app
        // needs the read grant checked next.
        assertEquals("com.callarex.punjabiturbanphotoframes.fileProvider", shared.getAuthority());
        assertEquals(shared, toApp.getParcelableExtra(Intent.EXTRA_STREAM));
        // Masking keeps only the read-grant bit, so other flags on the intent do not matter.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, toApp.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Opening a stream through the resolver shows the provider serves the saved file.
        assertTrue(viewer.getContentResolver().openInputStream(shared) != null);

        Intent more = tapShareCell(viewer, 2);
        assertEquals(Intent.ACTION_SEND, more.getAction());
        // No package, so the chooser offers every app that takes the send.
        assertNull(more.getPackage());
        assertEquals(shared, more.getData());
        assertEquals(shared, more.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void withNoKnownAppsOnlyMoreIsListed() throws Exception {
        ImageViewer viewer = openViewer(new Intent().putExtra("saved", savedImage("Image_1.jpg").getPath()));
        assertEquals(1, viewer.shareAdapter.getCount());
        TextView label = viewer.shareAdapter.getView(0, null, null).findViewById(R.id.t);
        assertEquals("more", label.getText().toString());
        // The savedfiles button opens the saved list even when only "more" is listed.
        viewer.findViewById(R.id.savedfiles).performClick();
        assertEquals(SavedFiles.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteRemovesMediaStoreRow() throws Exception {
        FakeMediaStore mediaStore = FakeMediaStore.install();
        File image = savedImage("Image_1.jpg");
        ContentValues row = new ContentValues();
        // The row holds the canonical path while the intent below passes getPath. FakeMediaStore
        // deletes only on an exact "_data=?" match, so rows becoming empty shows the viewer sends
        // the canonical form.
        row.put("_data", image.getCanonicalPath());
        mediaStore.rows.add(row);
        // Opened right after a save: back to the previous screen.
        ImageViewer viewer = openViewer(new Intent().putExtra("saved", image.getPath()));
        shadowOf(viewer).clickMenuItem(R.id.action_delete);
        assertTrue(mediaStore.rows.isEmpty());
        assertEquals("Image Deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(viewer.isFinishing());
        // Opened from the saved list: on to the start screen.
        ImageViewer fromList = openViewer(new Intent().putExtra("saved", image.getPath()).putExtra("crea", "crea"));
        shadowOf(fromList).clickMenuItem(R.id.action_delete);
        Intent start = shadowOf(fromList).getNextStartedActivity();
        assertEquals(MainAct.class.getName(), start.getComponent().getClassName());
        assertEquals("noadd", start.getStringExtra("noadd"));
    }

    // Serves the icon feed on loopback and sends ApiClient's service there; the callbacks come on
    // the main thread, as on a device.
    private void serveFeed(int status, String body) throws Exception {
        // Port 0 lets the system pick a free port, which is read back below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apps/", exchange -> {
            acceptHeaders.add(exchange.getRequestHeaders().getFirst("Accept"));
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // A length of 0, as for the empty 500 body, makes HttpServer send a chunked body that
            // ends at once.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // A connected Wi-Fi network, so the viewer goes on to fetch the feed.
        setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        int port = server.getAddress().getPort();
        Retrofit retrofit = ApiClient.getClient();
        OkHttpClient toLoopback = ((OkHttpClient) retrofit.callFactory()).newBuilder().addInterceptor(chain ->
                chain.proceed(chain.request().newBuilder().url(chain.request().url().newBuilder().scheme("http").host("127.0.0.1").port(port).build()).build())).build();
        Handler main = new Handler(Looper.getMainLooper());
        Field field = ApiClient.class.getDeclaredField("retrofit");
        field.setAccessible(true);
        // Reflection replaces ApiClient's private static retrofit field. The main::post executor
        // queues callbacks on the main looper, which Robolectric runs only when idled; waitForFeed
        // does that.
        field.set(null, retrofit.newBuilder().client(toLoopback).callbackExecutor(main::post).build());
    }

    private static void waitForFeed(ImageViewer viewer) throws Exception {
        // At most 100 rounds of 50 ms, about 5 s. The loop stops once the adapter is set or the
        // layout is hidden.
        for (int i = 0; i < 100 && viewer.iconAddsAdapter == null && viewer.adLayout.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void promotedAppsShowAndOpenTheirStorePage() throws Exception {
        // One promoted app with an empty image name; the test checks only the name and the
        // package.
        serveFeed(200, "{\"version\":\"1\",\"data\":[{\"name\":\"Frame Maker\",\"image\":\"\",\"package_name\":\"com.example.frames\"}]}");
        ImageViewer viewer = openViewer(new Intent().putExtra("saved", savedImage("Image_1.jpg").getPath()));
        waitForFeed(viewer);
        // The request carried an Accept header of application/json.
        assertEquals("application/json", acceptHeaders.get(0));
        assertEquals(View.VISIBLE, viewer.adLayout.getVisibility());
        RecyclerView row = viewer.adRecycler;
        // measure(0, 0) is unspecified in both directions. Laying out at 320 by 100 makes the
        // recycler bind item 0, so its view holder exists.
        row.measure(0, 0);
        row.layout(0, 0, 320, 100);
        View item = row.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Frame Maker", ((TextView) item.findViewById(R.id.appname)).getText().toString());
        item.findViewById(R.id.itemclick).performClick();
        assertEquals("market://details?id=com.example.frames", shadowOf(viewer).getNextStartedActivity().getDataString());
        // No store app: the web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String web = "https://play.google.com/store/apps/details?id=com.example.frames";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(viewer.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        item.findViewById(R.id.itemclick).performClick();
        assertEquals(web, shadowOf(viewer).getNextStartedActivity().getDataString());
    }

    @Test
    public void failingFeedOrNoNetworkHidesPromotedApps() throws Exception {
        serveFeed(500, "");
        ImageViewer viewer = openViewer(new Intent().putExtra("saved", savedImage("Image_1.jpg").getPath()));
        waitForFeed(viewer);
        // A 500 answer hides the promoted row and leaves no adapter.
        assertEquals(View.GONE, viewer.adLayout.getVisibility());
        assertNull(viewer.iconAddsAdapter);

        setNetwork(null);
        // Requests received so far, so any new request from the offline screen would show up as a
        // larger count.
        int requests = acceptHeaders.size();
        ImageViewer offline = openViewer(new Intent().putExtra("saved", savedImage("Image_1.jpg").getPath()));
        // With no network the row is hidden during setup, before any request could finish.
        assertEquals(View.GONE, offline.adLayout.getVisibility());
        // A short wait gives any stray request time to reach the server.
        Thread.sleep(200);
        assertEquals(requests, acceptHeaders.size());
    }

    @Test
    public void savedListShowsNewestNameFirstAndOpensViewer() throws Exception {
        savedImage("Image_1.jpg");
        File newest = savedImage("Image_3.jpg");
        // Created out of name order. The list must still read Image_3, Image_2, Image_1, following
        // the number in the name rather than creation order.
        savedImage("Image_2.jpg");
        SavedFiles list = Robolectric.buildActivity(SavedFiles.class).setup().get();
        assertEquals(3, list.savedAdapter.getItemCount());
        assertEquals(newest.getAbsolutePath(), list.savedAdapter.paths.get(0));
        assertTrue(list.savedAdapter.paths.get(2).endsWith("Image_1.jpg"));
        RecyclerView recycler = list.findViewById(R.id.camera_viewr);
        View first = recycler.findViewHolderForAdapterPosition(0).itemView;
        // Each cell shows only the file name, not the full path.
        assertEquals("Image_3.jpg", ((TextView) first.findViewById(R.id.text_full_1)).getText().toString());
        first.performClick();
        Intent viewer = shadowOf(list).getNextStartedActivity();
        assertEquals(ImageViewer.class.getName(), viewer.getComponent().getClassName());
        // The list passes the absolute path as "saved", the same extra the viewer gets after a
        // save.
        assertEquals(newest.getAbsolutePath(), viewer.getStringExtra("saved"));
    }

    @Test
    public void emptyOrMissingFolderShowsNoImages() throws Exception {
        SavedFiles missing = Robolectric.buildActivity(SavedFiles.class).setup().get();
        // With no folder the list builds no adapter at all.
        assertNull(missing.savedAdapter);
        // Creating and deleting a file leaves the folder existing but empty.
        savedImage("x").delete();
        SavedFiles empty = Robolectric.buildActivity(SavedFiles.class).setup().get();
        assertEquals("Sorry, No Images Saved.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, empty.savedAdapter.getItemCount());
        // An empty folder gives a toast and an empty adapter, but the list stays open.
        assertFalse(empty.isFinishing());
    }
}
