/*
 * Base for the Robolectric screen tests. Before each test it starts the backend on the port of the
 * URL in the monkeyjobs.server system property, sets up Picasso's content provider and grants the
 * permissions the screens check. Subclasses build activities themselves and use waitUntil, which
 * keeps idling the main looper, so the app's network callbacks run; the dialog, started-intent and
 * photo helpers are all built on it. call, register and logIn reach the backend over HTTP to seed
 * accounts and data. logIn writes the preference keys the app reads for the signed-in user, so it
 * must run before an activity is built for that user.
 */
package com.dradetro.monkeyjobs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import com.dradetro.monkeyjobs.helper.Constants;
import com.dradetro.monkeyjobs.helper.Prefs;
import com.dradetro.monkeyjobs.helper.Utils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** Starts the backend stand-in and the app's host parts; helpers to drive the screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Base URL of the backend. startHost takes its port, and call appends "app/" and the endpoint
     * straight onto it, so it needs a trailing slash. Tests also check that uploaded image URLs
     * start with it.
     */
    static final String SERVER = System.getProperty("monkeyjobs.server");
    /**
     * The one plain password every test account uses. register and logIn hash it with the same
     * helper and arguments, so the login matches the signup.
     */
    static final String PASSWORD = "secret123";

    @Before
    public void startHost() throws Exception {
        // Started before every test on the port from the property, so the app and call reach the
        // same server.
        BackendServer.start(URI.create(SERVER).getPort());
        // Registers Picasso's provider under the app's package-prefixed authority, so image
        // loading in the screens has a context.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.dradetro.monkeyjobs.com.squareup.picasso");
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front, so screens that check phone state, camera or storage permissions go on
        // without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Pumps the main looper until the condition holds or 30 s pass. */
    static void waitUntil(BooleanSupplier condition) {
        // The deadline is 30,000 ms from the first check. With 50 ms sleeps that is roughly 600
        // passes before the AssertionError.
        long deadline = System.currentTimeMillis() + 30000;
        while (true) {
            // Idling runs every queued main-thread task before the check, including results posted
            // from background request threads.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked only after the condition, so a final pass that succeeds still returns
            // instead of timing out.
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            try {
                // Gives background threads time to post their results. An interrupt becomes a test
                // failure rather than being swallowed.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for a dialog shown after previous that shows a message, and returns the message. */
    static String waitForDialogText(Dialog previous) {
        // A one-element array lets the lambda hand the found text back out.
        String[] text = new String[1];
        waitUntil(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            // Walks from the newest dialog back and stops at previous, so only dialogs shown after
            // it count; with null the whole list is searched. Example: after an error dialog D,
            // passing D skips D and everything older, so a repeated message must come from a new
            // dialog.
            for (int i = shown.size() - 1; i >= 0 && shown.get(i) != previous; i--) {
                TextView message = shown.get(i).findViewById(android.R.id.message);
                // Only a dialog that is still showing and has non-empty text in the standard
                // message view matches. Dismissed dialogs and custom layouts are skipped.
                if (shown.get(i).isShowing() && message != null && message.length() > 0) {
                    text[0] = message.getText().toString();
                    return true;
                }
            }
            return false;
        });
        return text[0];
    }

    /**
     * Polls the activity's queue of started intents and returns the first one. Taking it removes
     * it from the queue, so the next call waits for a later start.
     */
    static Intent waitForStarted(Activity activity) {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Answers the camera intent the activity started with a picture written where it asked. */
    static void takePhoto(Activity activity) {
        // Takes the most recently queued started intent and treats it as the camera request. It
        // must carry EXTRA_OUTPUT as a Uri whose path is a plain file path.
        Intent camera = shadowOf(activity).getNextStartedActivity();
        try {
            File file = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
            // The output directory may not exist yet in the test file system.
            file.getParentFile().mkdirs();
            // Four fixed bytes, so the app finds a non-empty file at the path it asked for.
            Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Returns RESULT_OK with an empty data intent, because the picture is already at the
        // requested output path.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent());
    }

    /** Answers the picker the activity started with an image that no provider resolves to a file. */
    static void pickUnreadableImage(Activity activity) {
        Intent picker = shadowOf(activity).getNextStartedActivity();
        // Tests call this to exercise the app's handling of a picked image it can't read, then go
        // on with a real photo.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
    }

    /** Calls the backend directly, for data a test needs before its screens. */
    static JsonObject call(String endpoint, JsonObject body) throws Exception {
        // A new connection is opened for every call; the body is sent as UTF-8 JSON by POST.
        HttpURLConnection connection = (HttpURLConnection) new URL(SERVER + "app/" + endpoint).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an HTTP error status, so a failing backend call fails the test.
        // A reply that is not a JSON object also throws here.
        return JsonParser.parseString(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Registers an account of the user type and returns its email. */
    static String register(String userType, String name) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("user_type", userType);
        body.addProperty("full_name", name);
        body.addProperty("company_name", name + " Ltd");
        return register(body);
    }

    /** Registers an account with the given fields, a new email and the test password; returns the email. */
    static String register(JsonObject body) throws Exception {
        // Eight hex characters of a random UUID make a new email for every account, so tests can
        // share one backend without clashes.
        String email = UUID.randomUUID().toString().substring(0, 8) + "@monkey.test";
        body.addProperty("email", email);
        body.addProperty("password", Utils.get_SHA_512_SecurePassword("", PASSWORD));
        // The signup reply is discarded; a failure shows only as an exception from call.
        call("Authentication/signup", body);
        return email;
    }

    /** Logs in as the app does after a successful login, and returns the user id. */
    static String logIn(String email, String userType) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        body.addProperty("password", Utils.get_SHA_512_SecurePassword("", PASSWORD));
        body.addProperty("user_type", userType);
        // If the reply has no data object, data is null and the next line throws, so a failed
        // login stops the test here.
        JsonObject data = call("Authentication/login", body).getAsJsonObject("data");
        // Writes the keys the app reads for the current user. IMAGE is set empty, so the user
        // starts with no picture until one is uploaded.
        Prefs.putString(Constants.USER_ID, data.get("user_id").getAsString());
        Prefs.putString(Constants.USER_TYPE, userType);
        Prefs.putString(Constants.FULLNAME, data.get("full_name").getAsString());
        Prefs.putString(Constants.EMAIL, email);
        Prefs.putString(Constants.IMAGE, "");
        return data.get("user_id").getAsString();
    }
}
