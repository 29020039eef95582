package com.almera;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.almera.R;
import com.almera.tools.http.ServerOverride;
import com.almera.stub.server.BackendServer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.solvodor.commonlib.tools.SharePreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/**
 * Starts the backend stand-in once (the app keeps clients, such as the OSS one, across screens),
 * brings it back to its starting data before each test and points the app at it.
 */
public abstract class BackendTest {
    protected static BackendServer server;
    protected Application app;

    @Before
    public void startBackend() throws Exception {
        if (server == null) server = BackendServer.start();
        server.reset();
        System.setProperty(ServerOverride.PROPERTY, server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                Manifest.permission.CHANGE_WIFI_STATE);
    }

    @After
    public void stopBackend() {
        System.clearProperty(ServerOverride.PROPERTY);
    }

    /** Points the app at a closed port, as when the network is down; online() points it back. */
    protected static void offline() {
        System.setProperty(ServerOverride.PROPERTY, "http://localhost:1");
    }

    protected static void online() {
        System.setProperty(ServerOverride.PROPERTY, server.baseUrl());
    }

    /** A pull-to-refresh that fails with the network down, then a load-more once it is back. */
    protected static void failRefreshThenLoadMore(SmartRefreshLayout refresh) {
        offline();
        refresh.autoRefresh();
        waitUntil(() -> refresh.getState() == RefreshState.None);
        online();
        refresh.autoLoadMore();
        waitUntil(() -> refresh.getState() == RefreshState.None);
    }

    /** Saves a logged-in session for the account, as LoginActivity does. */
    protected void loggedInAs(String username) {
        JSONObject a = account(username);
        SharePreferenceUtil p = SharePreferenceUtil.INSTANCE;
        p.setValue(app, "username", username);
        p.setValue(app, "password", a.getString("password"));
        p.setValue(app, "token", server.sessionFor(username));
        p.setValue(app, "uname", a.getString("fullname"));
        p.setValue(app, "userid", a.getString("userid"));
        p.setValue(app, "unitid", a.getString("depid"));
        p.setValue(app, "worker", a.getString("accountMembership"));
        p.setValue(app, "unitIdList", a.getString("unitIdList"));
        p.setValue(app, p.getUSERID(), a.getString("userid"));
    }

    protected JSONObject account(String username) {
        for (Object o : server.table("accounts")) {
            if (username.equals(((JSONObject) o).getString("username"))) return (JSONObject) o;
        }
        throw new AssertionError("no account " + username);
    }

    /** Runs the main looper, moving its clock on, until the condition holds (answers arrive from OkHttp's threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the activity to start another one and returns that intent. */
    protected static Intent nextStarted(Activity activity) {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Lays the list out and returns its row at position. */
    protected static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Lays the list out and clicks its row at position. */
    protected static void clickRow(RecyclerView list, int position) {
        row(list, position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen's area picker, picks the row at each level and confirms. */
    protected static void pickArea(Activity screen, int... positions) {
        screen.findViewById(R.id.tv_area_worker).performClick();
        for (int position : positions) clickRow(dialogList(R.id.rv_popcity), position);
        ShadowDialog.getLatestDialog().findViewById(R.id.picker_sure).performClick();
    }

    /** The list of the dialog shown last. */
    protected static RecyclerView dialogList(int listId) {
        return ShadowDialog.getLatestDialog().findViewById(listId);
    }

    /** A photo file: grey, with a bright face-sized block in the middle. */
    protected File photo(String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.GRAY);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        canvas.drawRect(120, 100, 280, 300, paint);
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps the picture, and answers the picker the way it answers the screen. */
    protected static void pick(Activity screen, int viewId, File file) {
        screen.findViewById(viewId).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        Intent picked = new Intent().putStringArrayListExtra("matisse_paths", new ArrayList<>(Collections.singletonList(file.getPath())));
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, picked);
    }

    /** Clicks a view of the dialog shown last. */
    protected static void clickInLatestDialog(int viewId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
