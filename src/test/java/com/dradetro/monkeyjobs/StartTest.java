/*
 * Drives MainActivity under Robolectric without logging anyone in. It checks that the header is
 * hidden and the drawer locked closed, and that Find Job stores user type "1" before starting
 * ActivityLogin.
 */
package com.dradetro.monkeyjobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dradetro.monkeyjobs.authentication.ActivityLogin;
import com.dradetro.monkeyjobs.helper.Constants;
import com.dradetro.monkeyjobs.helper.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsOnTheRolePickerAndFindJobOpensLogin() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.rlHeader).getVisibility());
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, activity.drawer.getDrawerLockMode(GravityCompat.START));
        activity.findViewById(R.id.btnFindJob).performClick();
        assertEquals("1", Prefs.getString(Constants.USER_TYPE, ""));
        // getNextStartedActivity returns the intent the click fired; Robolectric does not launch
        // that activity.
        assertEquals(ActivityLogin.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
