/*
 * End-to-end tests of the company-side job screens against the backend: posting a job from the
 * drawer's post-job form, editing a posted job from its detail screen, and handling applicants.
 * Each test seeds users and jobs with helpers from AppTest and SeekerJobsTest. It then drives the
 * activities and checks both the views and the stored job that the jobDetail endpoint returns.
 * Robolectric does not launch activities from started intents, so the tests take each intent with
 * waitForStarted and build the next activity from it themselves.
 */
package com.dradetro.monkeyjobs;

import static com.dradetro.monkeyjobs.SeekerJobsTest.openDetail;
import static com.dradetro.monkeyjobs.SeekerJobsTest.postJob;
import static com.dradetro.monkeyjobs.SeekerJobsTest.text;
import static com.dradetro.monkeyjobs.SeekerJobsTest.unique;
import static com.dradetro.monkeyjobs.SeekerJobsTest.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dradetro.monkeyjobs.activity.EditPostedJobActivity;
import com.dradetro.monkeyjobs.activity.JobDetailActivity;
import com.dradetro.monkeyjobs.helper.Constants;
import com.dradetro.monkeyjobs.helper.Prefs;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class CompanyJobsTest extends AppTest {

    /**
     * Clicks image to open the chooser dialog, waits for its take-photo option, chooses it and
     * answers the camera intent. host must be the activity that owns the clicked view, since
     * takePhoto reads host's started intents.
     */
    private static void pickPhoto(Activity host, View image) {
        image.performClick();
        // Looks for the take-photo view rather than just any dialog, because an older dialog can
        // still be the latest until the chooser shows.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.take_photo) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.take_photo).performClick();
        takePhoto(host);
    }

    /**
     * Reads a job straight from the backend, so tests can check stored fields that the screens
     * don't show.
     */
    private static JsonObject detail(String id) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("job_id", id);
        return call("jobs/jobDetail", body).getAsJsonObject("data");
    }

    @Test
    public void postsAJobWithAnImageIntoMyPostedJobs() throws Exception {
        // Posted before this company exists. The later count of one shows that the posted-jobs
        // list leaves out other employers' jobs.
        postJob(unique("Someone else's job"), "1", 10);
        String me = logIn(register("2", "Pia"), "2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_postjob, 0);
        // The drawer action swaps the content in asynchronously, so the form's views appear only
        // after the looper runs.
        waitUntil(() -> main.findViewById(R.id.btnSave) != null);
        Spinner category = main.findViewById(R.id.spCategory);
        // More than two entries means the categories have arrived from the backend, so the
        // position 2 chosen below exists.
        waitUntil(() -> category.getCount() > 2);

        // Saving the empty form first must set an error on each required field.
        main.findViewById(R.id.btnSave).performClick();
        assertEquals(main.getString(R.string.rolename_blank_msg), ((TextInputLayout) main.findViewById(R.id.tilRolename)).getError().toString());
        assertEquals(main.getString(R.string.category_blank_msg), text(main, R.id.tvCategoryError));
        assertEquals(main.getString(R.string.shiftneeded_blank_msg), text(main, R.id.tvShiftError));
        assertEquals(main.getString(R.string.enddate_blank_msg), ((TextInputLayout) main.findViewById(R.id.tilEnddate)).getError().toString());

        String title = unique("Line cook");
        // Dates use yyyy-MM-dd. The end date is 5 × 86,400,000 ms, five days, after today's start
        // date, so the range is forward.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        ((EditText) main.findViewById(R.id.etRolename)).setText(title);
        // Position 2 is expected to be stored as Retail, and shift position 1 as Morning; both are
        // checked against the backend at the end.
        category.setSelection(2);
        ((EditText) main.findViewById(R.id.etDescription)).setText("Prepare food");
        ((EditText) main.findViewById(R.id.etNumberofposition)).setText("2");
        ((Spinner) main.findViewById(R.id.spShift)).setSelection(1);
        ((EditText) main.findViewById(R.id.etStartdate)).setText(day.format(new Date()));
        ((EditText) main.findViewById(R.id.etEnddate)).setText(day.format(new Date(System.currentTimeMillis() + 5 * 86400000L)));
        // A picked image that can't be read comes first. The form must still accept the photo
        // taken after it.
        main.findViewById(R.id.ivJobImage).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.camera_roll) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.camera_roll).performClick();
        pickUnreadableImage(main);
        pickPhoto(main, main.findViewById(R.id.ivJobImage));
        // The pick-image prompt hides once a picture is set, so saving waits for that before
        // uploading.
        waitUntil(() -> !main.findViewById(R.id.tvPickImage).isShown());
        main.findViewById(R.id.btnSave).performClick();

        // After a successful save the screen switches to the company's own posted jobs.
        RecyclerView list = waitForRows(main, R.id.lvJobList);
        assertEquals(main.getString(R.string.my_posted_jobs), text(main, R.id.tvHeaderName));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(title, ((TextView) list.getChildAt(0).findViewById(R.id.tvJobtitle)).getText().toString());
        // Opening the row starts the detail screen. Its id extra is used to read the stored job.
        list.getChildAt(0).performClick();
        JsonObject job = detail(waitForStarted(main).getStringExtra("id"));
        assertEquals("Retail", job.get("category_name").getAsString());
        assertEquals("Morning", job.get("shifts_needed").getAsString());
        // The uploaded image must be served by the same backend.
        assertTrue(job.get("job_image").getAsString().startsWith(SERVER));
        // Posting must not change who is signed in.
        assertEquals(me, Prefs.getString(Constants.USER_ID, ""));
    }

    @Test
    public void editsAPostedJob() throws Exception {
        String id = postJob(unique("Cleaner"), "3", 10);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Kept as a controller so the detail screen can be paused while the edit screen runs, then
        // restarted to show the change.
        ActivityController<JobDetailActivity> detailController = Robolectric.buildActivity(JobDetailActivity.class, new Intent().putExtra("id", id)).setup();
        JobDetailActivity detail = detailController.get();
        waitUntil(() -> text(detail, R.id.tvJobtitle).length() > 0);
        // The edit control must be visible on the detail screen of the job just posted.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rlEdit).getVisibility());
        detail.findViewById(R.id.rlEdit).performClick();
        Intent editIntent = waitForStarted(detail);
        // Pausing and stopping moves the detail screen into the background, as happens when the
        // edit screen covers it.
        detailController.pause().stop();

        EditPostedJobActivity edit = Robolectric.buildActivity(EditPostedJobActivity.class, editIntent).setup().get();
        waitUntil(() -> text(edit, R.id.etRolename).length() > 0);
        // The spinners are filled asynchronously. Category position 3 and shift position 2 are the
        // selections expected for the job postJob created.
        waitUntil(() -> ((Spinner) edit.findViewById(R.id.spCategory)).getSelectedItemPosition() == 3);
        assertEquals(2, ((Spinner) edit.findViewById(R.id.spShift)).getSelectedItemPosition());
        ((EditText) edit.findViewById(R.id.etRolename)).setText("Head cleaner");
        pickPhoto(edit, edit.findViewById(R.id.ivJobImage));
        edit.findViewById(R.id.btnSave).performClick();
        // null lets the whole dialog list be searched for the confirmation.
        assertEquals("Job updated", waitForDialogText(null));
        // button1 is the dialog's positive button; pressing it must finish the edit screen.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitUntil(edit::isFinishing);

        // Restarting and resuming must make the detail screen reload the job, so the new title
        // shows without rebuilding the activity.
        detailController.restart().resume();
        waitUntil(() -> text(detail, R.id.tvJobtitle).equals("Head cleaner"));
        // The replacement photo must also be stored as a URL on the backend.
        assertTrue(detail(id).get("job_image").getAsString().startsWith(SERVER));
    }

    @Test
    public void listsApplicantsAndChangesTheirStatus() throws Exception {
        // The seeker applies directly through the backend, so the company's detail screen opens
        // with exactly one applicant.
        String seekerEmail = register("1", "Abe Applicant");
        String seeker = logIn(seekerEmail, "1");
        String id = postJob(unique("Driver"), "5", 10);
        JsonObject apply = new JsonObject();
        apply.addProperty("job_id", id);
        apply.addProperty("user_id", seeker);
        call("jobs/apply", apply);

        Robolectric.buildActivity(MainActivity.class).setup();
        JobDetailActivity detail = openDetail(new Intent().putExtra("id", id));
        RecyclerView applicants = waitForRows(detail, R.id.lvAppliedUser);
        View row = applicants.getChildAt(0);
        assertEquals("Abe Applicant", ((TextView) row.findViewById(R.id.tvUsername)).getText().toString());
        assertEquals("Applied", ((TextView) row.findViewById(R.id.tvStatus)).getText().toString());
        assertFalse(((TextView) row.findViewById(R.id.tvAppliedDate)).getText().toString().isEmpty());

        row.findViewById(R.id.rlMore).performClick();
        // The status chooser is a list AlertDialog. Its first item is expected to set Accepted,
        // which the wait below checks.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Dialog status = ShadowDialog.getLatestDialog();
        ((AlertDialog) status).getListView().performItemClick(null, 0, 0);
        // The list is looked up again on every pass, because its rows are rebuilt after the status
        // change is saved.
        waitUntil(() -> {
            RecyclerView list = detail.findViewById(R.id.lvAppliedUser);
            return list.getChildCount() > 0 && ((TextView) list.getChildAt(0).findViewById(R.id.tvStatus)).getText().toString().equals("Accepted");
        });

        ((TextView) detail.findViewById(R.id.lvAppliedUser).findViewById(R.id.tvUsername)).performClick();
        // Tapping the applicant's name starts a MainActivity that shows that user's profile.
        Intent profileIntent = waitForStarted(detail);
        MainActivity profile = Robolectric.buildActivity(MainActivity.class, profileIntent).setup().get();
        waitUntil(() -> profile.findViewById(R.id.tvFullname) != null && text(profile, R.id.tvFullname).equals("Abe Applicant"));
        // The edit control stays hidden on another user's profile.
        assertEquals(View.GONE, profile.findViewById(R.id.rlEdit).getVisibility());

        // Logging in again rewrites the signed-in user, so every activity built afterwards runs as
        // the seeker.
        logIn(seekerEmail, "1");
        // The seeker's detail screen shows the accepted label in place of the apply action.
        assertEquals(detail.getString(R.string.accepted), text(openDetail(new Intent().putExtra("id", id)), R.id.tvApplyJob));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_appliedjobs, 0);
        // The seeker's applied-jobs list must show the status the company set.
        RecyclerView applied = waitForRows(main, R.id.lvAppliedJobList);
        assertEquals("Accepted", ((TextView) applied.getChildAt(0).findViewById(R.id.tvStatus)).getText().toString());
    }
}
