/*
 * Drives the sign-up, login, forgot-password, change-password and logout screens under Robolectric
 * against the test backend. It checks both what the screens show and what Prefs hold afterwards.
 * Each test builds real activities, fills fields with type, clicks buttons and checks the outcome
 * with the helpers inherited from AppTest. Checks of a server answer use waitForDialogText,
 * waitForStarted or waitUntil instead of reading the screen at once. The OTP test reads the code
 * from BackendServer.log, so that stream is replaced before the code is requested.
 */
package com.dradetro.monkeyjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.dradetro.monkeyjobs.authentication.ActivityForgotPassword;
import com.dradetro.monkeyjobs.authentication.ActivityLogin;
import com.dradetro.monkeyjobs.authentication.ActivityRegister;
import com.dradetro.monkeyjobs.helper.Constants;
import com.dradetro.monkeyjobs.helper.Prefs;
import com.dradetro.monkeyjobs.helper.Utils;
import com.dradetro.monkeyjobs.otp.ActivityOTPConform;
import com.dradetro.monkeyjobs.otp.ActivityOTPSend;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/**
 * Role "1" is a job seeker and role "2" a company throughout, as the drawer and employer-detail
 * checks below show.
 */
public class AccountTest extends AppTest {

    /**
     * Sets up MainActivity, then stores userType before building the login screen, so that screen
     * is created with that role. It returns the login activity after its full lifecycle setup.
     */
    private ActivityLogin openLogin(String userType) {
        Robolectric.buildActivity(MainActivity.class).setup();
        Prefs.putString(Constants.USER_TYPE, userType);
        return Robolectric.buildActivity(ActivityLogin.class).setup().get();
    }

    /**
     * Sets the text directly on the view, so no key events or focus changes happen. This works for
     * EditText fields because they are TextViews.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns the TextInputLayout's error as a String, or null when none is set, so assertEquals
     * can compare it with a resource string.
     */
    private static String error(android.app.Activity activity, int id) {
        CharSequence error = ((TextInputLayout) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /**
     * Clicks the positive button (android.R.id.button1) of the latest dialog. It fails with
     * NullPointerException if no dialog was shown or that dialog has no such button.
     */
    private static void pressOk() {
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
    }

    private void typeAndLogin(ActivityLogin login, String email, String password) {
        type(login, R.id.etEmail, email);
        type(login, R.id.etPassword, password);
        login.findViewById(R.id.btnLogin).performClick();
    }

    @Test
    public void logsInAndRefusesAWrongPassword() throws Exception {
        // register returns the e-mail of a new account with user type "1", which is then used to
        // log in through the screen.
        String email = register("1", "Ann Seeker");
        ActivityLogin login = openLogin("1");

        typeAndLogin(login, email, "wrong123");
        // A refused login shows the server's message in a dialog and empties the password field.
        assertEquals("Invalid email or password", waitForDialogText(null));
        assertEquals("", ((TextView) login.findViewById(R.id.etPassword)).getText().toString());

        typeAndLogin(login, email, PASSWORD);
        // The right password starts MainActivity and stores the name and role in Prefs.
        assertEquals(MainActivity.class.getName(), waitForStarted(login).getComponent().getClassName());
        assertEquals("Ann Seeker", Prefs.getString(Constants.FULLNAME, ""));
        assertEquals("1", Prefs.getString(Constants.USER_TYPE, ""));
        // A fresh MainActivity fills the drawer header from the stored login. A seeker sees
        // Applied Jobs but not Post Job.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView drawer = main.findViewById(R.id.nav_view);
        assertEquals("Ann Seeker", ((TextView) drawer.getHeaderView(0).findViewById(R.id.tvFullname)).getText().toString());
        assertEquals(email, ((TextView) drawer.getHeaderView(0).findViewById(R.id.tvEmail)).getText().toString());
        assertTrue(drawer.getMenu().findItem(R.id.nav_appliedjobs).isVisible());
        assertFalse(drawer.getMenu().findItem(R.id.nav_postjob).isVisible());
    }

    @Test
    public void loginShowsTheValidationMessages() {
        ActivityLogin login = openLogin("1");
        // A malformed e-mail and an empty password each set an error on their own TextInputLayout.
        typeAndLogin(login, "not-an-email", "");
        assertEquals(login.getString(R.string.email_valid_msg), error(login, R.id.tilEmail));
        assertEquals(login.getString(R.string.password_blank_msg), error(login, R.id.tilPassword));
    }

    /**
     * With a phone_number extra, the photo is taken with the camera. Without one, the helper first
     * picks an unreadable gallery image, then reopens the picker and cancels the camera, so both
     * of those paths run before the form is submitted.
     */
    private ActivityRegister fillRegister(Intent intent, String name, String email, String password, String confirm) {
        ActivityRegister register = Robolectric.buildActivity(ActivityRegister.class, intent).setup().get();
        register.findViewById(R.id.ivProfileImage).performClick();
        if (intent.hasExtra("phone_number")) {
            ShadowDialog.getLatestDialog().findViewById(R.id.take_photo).performClick();
            takePhoto(register);
        } else {
            ShadowDialog.getLatestDialog().findViewById(R.id.camera_roll).performClick();
            pickUnreadableImage(register);
            register.findViewById(R.id.ivProfileImage).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.take_photo).performClick();
            // The camera intent is answered with RESULT_CANCELED and no data.
            shadowOf(register).receiveResult(shadowOf(register).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        }
        submitRegister(register, name, email, password, confirm);
        return register;
    }

    private static void submitRegister(ActivityRegister register, String name, String email, String password, String confirm) {
        type(register, R.id.etFullname, name);
        // Gender is typed as the female label; the OTP test shows it stored as "2" in GENDER_TYPE.
        type(register, R.id.etDateofbirth, "1990-05-06");
        type(register, R.id.etGender, register.getString(R.string.female));
        type(register, R.id.etAddress, "1 Main St");
        type(register, R.id.etEmail, email);
        type(register, R.id.etPassword, password);
        type(register, R.id.etConfirmPassword, confirm);
        // The company name is filled for seekers too, so one helper serves both roles.
        type(register, R.id.etCompanyname, name + " Ltd");
        register.findViewById(R.id.btnRegister).performClick();
    }

    @Test
    public void verifiesThePhoneByOtpThenRegistersASeeker() {
        // Everything the backend logs, including the OTP, goes into sms, so this must happen
        // before btnSend is clicked.
        ByteArrayOutputStream sms = new ByteArrayOutputStream();
        BackendServer.log = new PrintStream(sms, true);
        ActivityLogin login = openLogin("1");
        login.findViewById(R.id.tvRegister).performClick();
        assertEquals(ActivityOTPSend.class.getName(), waitForStarted(login).getComponent().getClassName());

        ActivityOTPSend send = Robolectric.buildActivity(ActivityOTPSend.class).setup().get();
        type(send, R.id.etPhonenumber, "5550101");
        send.findViewById(R.id.btnSend).performClick();
        assertEquals("A verification code has been sent to 5550101", waitForDialogText(null));
        pressOk();
        Intent confirmIntent = waitForStarted(send);
        assertEquals("5550101", confirmIntent.getStringExtra("phone_number"));
        // (?s) lets .* span line breaks, so only the digits after "OTP for 5550101: " are kept and
        // the rest of the log is dropped. If that line is absent, the whole log comes back
        // unchanged and the later confirm fails.
        String code = sms.toString().replaceAll("(?s).*OTP for 5550101: (\\d+).*", "$1");

        ActivityOTPConform confirm = Robolectric.buildActivity(ActivityOTPConform.class, confirmIntent).setup().get();
        // A wrong code is tried first; it must show the refusal and leave the screen ready for a
        // second try.
        type(confirm, R.id.etVerificationCode, "0");
        confirm.findViewById(R.id.btnConfirm).performClick();
        assertEquals("Invalid verification code", waitForDialogText(null));
        type(confirm, R.id.etVerificationCode, code);
        confirm.findViewById(R.id.btnConfirm).performClick();
        Intent registerIntent = waitForStarted(confirm);
        assertEquals(ActivityRegister.class.getName(), registerIntent.getComponent().getClassName());

        // The dialog already showing after confirmation is kept and passed to waitForDialogText
        // below, where other tests pass null, so the registration answer is told apart from it.
        Dialog verified = ShadowDialog.getLatestDialog();
        ActivityRegister register = fillRegister(registerIntent, "Rita Seeker", "rita@monkey.test", "abc12345", "abc12345");
        // The verified number is carried into the form, and the field is disabled so it cannot be
        // edited.
        assertEquals("5550101", ((TextView) register.findViewById(R.id.etPhonenumber)).getText().toString());
        assertFalse(register.findViewById(R.id.etPhonenumber).isEnabled());
        assertEquals("Registration successful", waitForDialogText(verified));
        pressOk();
        assertEquals(MainActivity.class.getName(), waitForStarted(register).getComponent().getClassName());
        assertEquals("Rita Seeker", Prefs.getString(Constants.FULLNAME, ""));
        assertEquals("2", Prefs.getString(Constants.GENDER_TYPE, ""));
        // The uploaded photo's URL stored in Prefs points at the test server.
        assertTrue(Prefs.getString(Constants.IMAGE, "").startsWith(SERVER));
    }

    @Test
    public void registersACompany() {
        // Role "2" makes the form show llEmployerDetail.
        Prefs.putString(Constants.USER_TYPE, "2");
        ActivityRegister register = fillRegister(new Intent(), "Owen Owner", "owen@monkey.test", "abc12345", "abc12345");
        assertEquals(View.VISIBLE, register.findViewById(R.id.llEmployerDetail).getVisibility());
        assertEquals("Registration successful", waitForDialogText(null));
        assertEquals("2", Prefs.getString(Constants.USER_TYPE, ""));
        assertFalse(Prefs.getString(Constants.USER_ID, "").isEmpty());
    }

    @Test
    public void registerReportsARequestThatFails() {
        Prefs.putString(Constants.USER_TYPE, "2");
        ActivityRegister register = Robolectric.buildActivity(ActivityRegister.class).setup().get();
        register.findViewById(R.id.ivProfileImage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.take_photo).performClick();
        // peekNextStartedActivity reads the camera intent without taking it off the queue, so
        // takePhoto still gets it. Its EXTRA_OUTPUT path is the file the photo is written to.
        File photo = new File(((Uri) shadowOf(register).peekNextStartedActivity().getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        takePhoto(register);
        // Deleting the photo after it is taken makes the upload fail, and that failure must show
        // result_null_msg.
        assertTrue(photo.delete());
        submitRegister(register, "Gus", "gus@monkey.test", "abc12345", "abc12345");
        assertEquals(register.getString(R.string.result_null_msg), waitForDialogText(null));
    }

    @Test
    public void registerShowsTheValidationMessages() {
        Prefs.putString(Constants.USER_TYPE, "1");
        // One submit with a blank name, a bad e-mail and a too-short password sets three errors at
        // once.
        ActivityRegister register = fillRegister(new Intent(), "", "bad-email", "short", "other");
        assertEquals(register.getString(R.string.fullname_blank_msg), error(register, R.id.tilFullname));
        assertEquals(register.getString(R.string.email_valid_msg), error(register, R.id.tilEmail));
        assertEquals(register.getString(R.string.password_valid_msg), error(register, R.id.tilPassword));
        // Passwords that differ only in the last character show password_mismatch on the confirm
        // field.
        register = fillRegister(new Intent(), "Al", "al@monkey.test", "abc12345", "abc12346");
        assertEquals(register.getString(R.string.password_mismatch), error(register, R.id.tilConfirmPassword));
    }

    @Test
    public void forgotPasswordShowsTheServersAnswer() throws Exception {
        String email = register("1", "Fay");
        ActivityForgotPassword forgot = Robolectric.buildActivity(ActivityForgotPassword.class).setup().get();
        type(forgot, R.id.etEmail, "nobody@monkey.test");
        forgot.findViewById(R.id.btnSubmit).performClick();
        // An unknown address gets the server's refusal. The registered address gets the
        // confirmation, which is waited for past the first dialog.
        assertEquals("No account is registered with this email", waitForDialogText(null));
        type(forgot, R.id.etEmail, email);
        forgot.findViewById(R.id.btnSubmit).performClick();
        assertEquals("A new password has been sent to your email", waitForDialogText(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void logsOutToTheRolePicker() throws Exception {
        // Logs in as a seeker. The header is visible while logged in and GONE after logout.
        logIn(register("1", "Leo"), "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rlHeader).getVisibility());
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_changepassword, 0);
        // The logout entry asks for confirmation. Pressing the positive button clears the login,
        // and the role picker with btnFindJob appears.
        main.findViewById(R.id.llLogin).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitUntil(() -> main.findViewById(R.id.btnFindJob) != null);
        assertEquals(View.GONE, main.findViewById(R.id.rlHeader).getVisibility());
        // After one back press and two seconds of idling, the activity is still open.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(main.isFinishing());
        // USER_ID is reset to the empty string, and a new MainActivity opens on the role picker.
        assertEquals("", Prefs.getString(Constants.USER_ID, ""));
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(next.findViewById(R.id.btnFindJob).isShown());
    }

    @Test
    public void changesThePassword() throws Exception {
        String email = register("1", "Cas");
        logIn(email, "1");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_changepassword, 0);
        // The change-password screen appears only after the menu action is handled, so the test
        // waits for btnChange before typing.
        waitUntil(() -> main.findViewById(R.id.btnChange) != null);
        type(main, R.id.etCurrentPassword, "wrong123");
        type(main, R.id.etNewPassword, "newpass123");
        type(main, R.id.etConfirmPassword, "newpass123");
        main.findViewById(R.id.btnChange).performClick();
        assertEquals("Current password is wrong", waitForDialogText(null));
        // Kept so the next wait looks past this refusal dialog.
        Object refused = ShadowDialog.getLatestDialog();
        type(main, R.id.etCurrentPassword, PASSWORD);
        type(main, R.id.etNewPassword, "newpass123");
        type(main, R.id.etConfirmPassword, "newpass123");
        main.findViewById(R.id.btnChange).performClick();
        assertEquals("Password changed", waitForDialogText((android.app.Dialog) refused));

        // Checks the change on the backend itself: login with the old password's hash is refused
        // and login with the new one is accepted. Each password is hashed with
        // Utils.get_SHA_512_SecurePassword before login is called directly.
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        body.addProperty("user_type", "1");
        body.addProperty("password", Utils.get_SHA_512_SecurePassword("", PASSWORD));
        assertEquals("no", call("Authentication/login", body).get("success").getAsString());
        body.addProperty("password", Utils.get_SHA_512_SecurePassword("", "newpass123"));
        assertEquals("yes", call("Authentication/login", body).get("success").getAsString());

        type(main, R.id.etCurrentPassword, "newpass123");
        type(main, R.id.etNewPassword, "third123");
        type(main, R.id.etConfirmPassword, "third123");
        main.findViewById(R.id.btnChange).performClick();
        // The activity is recreated right after the third change is sent. waitUntil then polls
        // login until "third123" is accepted, which shows the request still completed.
        home.recreate();
        body.addProperty("password", Utils.get_SHA_512_SecurePassword("", "third123"));
        waitUntil(() -> {
            try {
                return call("Authentication/login", body).get("success").getAsString().equals("yes");
            } catch (Exception e) {
                // call throws checked exceptions, which the lambda cannot rethrow, so they are
                // wrapped in an AssertionError that fails the test.
                throw new AssertionError(e);
            }
        });
        // The recreated screen ends on the job list.
        waitUntil(() -> home.get().findViewById(R.id.lvJobList) != null);
    }
}
