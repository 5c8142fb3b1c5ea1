package com.dradetro.monkeyjobs;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.dradetro.monkeyjobs.authentication.ActivityLogin;
import com.dradetro.monkeyjobs.helper.Constants;
import com.dradetro.monkeyjobs.helper.Prefs;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AccountTest extends AppTest {

    private ActivityLogin openLogin(String userType) {
        Robolectric.buildActivity(MainActivity.class).setup();
        Prefs.putString(Constants.USER_TYPE, userType);
        return Robolectric.buildActivity(ActivityLogin.class).setup().get();
    }

    private void typeAndLogin(ActivityLogin login, String email, String password) {
        ((TextView) login.findViewById(R.id.etEmail)).setText(email);
        ((TextView) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
    }

    @Test
    public void logsInAndRefusesAWrongPassword() throws Exception {
        String email = register("1", "Ann Seeker");
        ActivityLogin login = openLogin("1");

        typeAndLogin(login, email, "wrong123");
        assertEquals("Invalid email or password", waitForDialogText(null));
        assertEquals("", ((TextView) login.findViewById(R.id.etPassword)).getText().toString());

        typeAndLogin(login, email, PASSWORD);
        assertEquals(MainActivity.class.getName(), waitForStarted(login).getComponent().getClassName());
        assertEquals("Ann Seeker", Prefs.getString(Constants.FULLNAME, ""));
        assertEquals("1", Prefs.getString(Constants.USER_TYPE, ""));
    }

    @Test
    public void loginShowsTheValidationMessages() {
        ActivityLogin login = openLogin("1");
        typeAndLogin(login, "not-an-email", "");
        assertEquals(login.getString(R.string.email_valid_msg), ((TextInputLayout) login.findViewById(R.id.tilEmail)).getError().toString());
        assertEquals(login.getString(R.string.password_blank_msg), ((TextInputLayout) login.findViewById(R.id.tilPassword)).getError().toString());
    }
}
