/*
 * End-to-end tests of the job seeker's screens. Each test first creates its data with the
 * register, logIn and call helpers inherited from AppTest, and with postJob here. Then it builds
 * activities with Robolectric and waits for their asynchronous loads before asserting. Jobs come
 * from a freshly registered role "2" company, and a role "1" user logs in afterwards, before any
 * screen opens. Robolectric does not launch an activity that another one starts, so a click is
 * followed by waitForStarted to read the intent it fired, and the next activity is built from that
 * intent by hand.
 */
package com.dradetro.monkeyjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradetro.monkeyjobs.activity.JobDetailActivity;
import com.dradetro.monkeyjobs.activity.ReviewRatingListActivity;
import com.dradetro.monkeyjobs.activity.SearchJobActivity;
import com.dradetro.monkeyjobs.helper.Constants;
import com.dradetro.monkeyjobs.helper.Prefs;
import com.dradetro.monkeyjobs.helper.ServerConnection;
import com.dradetro.monkeyjobs.introscreen.IntroActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class SeekerJobsTest extends AppTest {

    /** Posts a job as a new company and returns its id. */
    static String postJob(String title, String category, int daysLeft) throws Exception {
        // Every call registers and logs in a new role "2" user, so jobs from separate calls have
        // separate employers. It also leaves that company logged in, so callers log in their
        // seeker after posting.
        String company = logIn(register("2", "Carla"), "2");
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        JsonObject job = new JsonObject();
        job.addProperty("mode", "add");
        job.addProperty("employer_id", company);
        job.addProperty("job_title", title);
        job.addProperty("category_id", category);
        job.addProperty("job_description", "Stack shelves");
        job.addProperty("compensation", "1000");
        job.addProperty("shifts_needed", "2");
        job.addProperty("number_of_positions", "3");
        job.addProperty("start_date", day.format(new Date()));
        // The end date is daysLeft whole days of 86400000 ms from now. The L suffix keeps the
        // product in long, because in int it would overflow past about 24 days. For example, 10
        // gives a date ten days ahead, and -2 gives one two days back, which is a closed job.
        job.addProperty("end_date", day.format(new Date(System.currentTimeMillis() + daysLeft * 86400000L)));
        // The new id is read from data.id of the answer, which throws if the answer carries no
        // data object.
        return call("jobs/postJobs", job).getAsJsonObject("data").get("id").getAsString();
    }

    /**
     * The cast fails if the id names a view that is not a TextView.
     */
    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The wait requires the list to be shown, its adapter to hold items and at least one row to be
     * laid out, because callers read getChildAt(0) at once. The list is looked up again on return,
     * because the screen may have replaced the RecyclerView while waiting.
     */
    static RecyclerView waitForRows(android.app.Activity activity, int id) {
        waitUntil(() -> {
            RecyclerView list = activity.findViewById(id);
            return list != null && list.isShown() && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0;
        });
        return activity.findViewById(id);
    }

    /**
     * setup() runs create, start and resume, but the job loads asynchronously. A non-empty title
     * is therefore taken as the sign that the detail has filled in.
     */
    static JobDetailActivity openDetail(Intent intent) {
        JobDetailActivity activity = Robolectric.buildActivity(JobDetailActivity.class, intent).setup().get();
        waitUntil(() -> text(activity, R.id.tvJobtitle).length() > 0);
        return activity;
    }

    /**
     * Appends six characters of a random UUID, such as "Cook 3f2a9c", so a title matches only this
     * test's job among others on the same server.
     */
    static String unique(String title) {
        return title + " " + UUID.randomUUID().toString().substring(0, 6);
    }

    @Test
    public void jobListShowsPostedJobsAndARowOpensTheDetail() throws Exception {
        // This job is posted first, with only a few fields and an end date in day/month/year form,
        // unlike the yyyy-MM-dd that postJob sends. The list must still load with it, and the job
        // posted next is expected above it.
        JsonObject otherDate = new JsonObject();
        otherDate.addProperty("mode", "add");
        otherDate.addProperty("employer_id", logIn(register("2", "Dora"), "2"));
        otherDate.addProperty("job_title", unique("Dish washer"));
        otherDate.addProperty("category_id", "2");
        otherDate.addProperty("end_date", "31/12/2099");
        call("jobs/postJobs", otherDate);
        String title = unique("Shelf stacker");
        String id = postJob(title, "2", 10);
        logIn(register("1", "Sam"), "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        RecyclerView list = waitForRows(main, R.id.lvJobList);
        // Row 0 is expected to be the job posted last, so the list shows the newest first.
        assertEquals(title, ((TextView) list.getChildAt(0).findViewById(R.id.tvJobtitle)).getText().toString());
        // The company name expected here belongs to the company that postJob registered as
        // "Carla".
        assertEquals("Carla Ltd", ((TextView) list.getChildAt(0).findViewById(R.id.tvCompanyname)).getText().toString());
        assertEquals("Retail", ((TextView) list.getChildAt(0).findViewById(R.id.tvCategory)).getText().toString());

        list.getChildAt(0).performClick();
        // The click only records the intent, so the test checks the id it carries and then opens
        // the detail itself.
        Intent detail = waitForStarted(main);
        assertEquals(id, detail.getStringExtra("id"));

        JobDetailActivity activity = openDetail(detail);
        assertEquals(title, text(activity, R.id.tvJobtitle));
        // postJob sends shifts "2", category "2" and compensation "1000". The detail is expected
        // to show these as Evening, Retail and "1000 INR".
        assertEquals("Evening", text(activity, R.id.tvShift));
        assertEquals("Retail", text(activity, R.id.tvCategoryname));
        assertEquals("1000 INR", text(activity, R.id.tvCompensation));
        assertEquals(activity.getString(R.string.apply_for_job), text(activity, R.id.tvApplyJob));
    }

    @Test
    public void loadsTheNextPageOnScroll() throws Exception {
        // Eleven jobs are one more than the ten the first load is expected to hold, so a second
        // page must exist.
        for (int i = 0; i < 11; i++) {
            postJob(unique("Porter"), "3", 10);
        }
        logIn(register("1", "Pat"), "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        RecyclerView list = waitForRows(main, R.id.lvJobList);
        assertEquals(10, list.getAdapter().getItemCount());
        // Scrolling far past the end should make the list fetch the next page. The waits then
        // check that rows were added and that the view has moved off the first item.
        list.scrollBy(0, 100000);
        waitUntil(() -> list.getAdapter().getItemCount() > 10);
        waitUntil(() -> ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() > 0);
    }

    @Test
    public void searchBoxFiltersTheListByTitle() throws Exception {
        String title = unique("Barista");
        postJob(title, "1", 10);
        logIn(register("1", "Sue"), "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        waitForRows(main, R.id.lvJobList);
        EditText search = main.findViewById(R.id.etSearch);

        // A search action on an empty box is expected to raise the search_blank dialog rather than
        // filter anything.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(main.getString(R.string.search_blank), waitForDialogText(null));

        // Setting the text alone, with no editor action, is expected to filter the list. A title
        // that no job has swaps the list for tvNotFound.
        search.setText("zz-no-such-job");
        waitUntil(() -> main.findViewById(R.id.tvNotFound).isShown());
        assertEquals(main.getString(R.string.result_not_found), text(main, R.id.tvNotFound));

        // The upper-cased title must still match, so the filter ignores case. The unique suffix
        // makes exactly one row the only correct result.
        search.setText(title.toUpperCase());
        RecyclerView list = main.findViewById(R.id.lvJobList);
        waitUntil(() -> list.isShown() && list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertEquals(title, ((TextView) list.getChildAt(0).findViewById(R.id.tvJobtitle)).getText().toString());

        // Cancelling the search is expected to bring back the full list of more than one job.
        main.findViewById(R.id.tvCancel).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() > 1);
    }

    @Test
    public void searchesByKeywordAndCategory() throws Exception {
        String title = unique("Night porter");
        postJob(title, "1", 10);
        // The same title under categories "1" and "4" means the keyword alone matches two jobs,
        // and only the category narrows the result to one.
        postJob(title, "4", 10);
        logIn(register("1", "Kit"), "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        waitForRows(main, R.id.lvJobList);
        View word = main.findViewById(R.id.tvSearch);
        int[] at = new int[2];
        word.getLocationInWindow(at);
        // The centre of tvSearch is computed in window coordinates, and a DOWN then UP event are
        // sent through the decor view. The view is reached by touch dispatch rather than
        // performClick.
        float x = at[0] + word.getWidth() / 2f, y = at[1] + word.getHeight() / 2f;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        Intent searchIntent = waitForStarted(main);
        assertEquals(SearchJobActivity.class.getName(), searchIntent.getComponent().getClassName());

        ActivityController<SearchJobActivity> controller = Robolectric.buildActivity(SearchJobActivity.class, searchIntent).setup();
        SearchJobActivity search = controller.get();
        Spinner category = search.findViewById(R.id.spCategory);
        // The spinner fills asynchronously, so the test waits for more than four entries before
        // selecting position 4.
        waitUntil(() -> category.getCount() > 4);
        ((EditText) search.findViewById(R.id.etKeyword)).setText(title);
        category.setSelection(4);
        search.findViewById(R.id.btnSearch).performClick();
        RecyclerView list = main.findViewById(R.id.lvJobList);
        // The search result may arrive in a new RecyclerView on the main screen. The wait ends
        // when the old view is replaced or already shows a single row.
        waitUntil(() -> list != main.findViewById(R.id.lvJobList) || list.getAdapter().getItemCount() == 1);
        RecyclerView results = waitForRows(main, R.id.lvJobList);
        waitUntil(() -> results.getAdapter().getItemCount() == 1);
        // The search screen is expected to finish itself once it hands the query back. The
        // controller then runs the rest of its lifecycle so it does not stay open.
        assertTrue(search.isFinishing());
        controller.pause().stop().destroy();
        results.getChildAt(0).performClick();
        JobDetailActivity detail = openDetail(waitForStarted(main));
        // Only the job posted under "4" should remain, and its detail is expected to show Office.
        assertEquals("Office", text(detail, R.id.tvCategoryname));
    }

    @Test
    public void aClosedJobCannotBeApplied() throws Exception {
        // With an end date two days in the past, the detail must show application_closed and hide
        // the apply button.
        String id = postJob(unique("Old job"), "2", -2);
        logIn(register("1", "Olga"), "1");
        JobDetailActivity detail = openDetail(new Intent().putExtra("id", id));
        assertEquals(detail.getString(R.string.application_closed), text(detail, R.id.tvDaysLeft));
        assertEquals(View.GONE, detail.findViewById(R.id.tvApplyJob).getVisibility());
    }

    @Test
    public void sharesAJobAndOpensTheSharedLink() throws Exception {
        String title = unique("Cook");
        String id = postJob(title, "1", 10);
        logIn(register("1", "Sid"), "1");
        JobDetailActivity detail = openDetail(new Intent().putExtra("id", id));
        detail.findViewById(R.id.rlShare).performClick();
        // Sharing starts a chooser, and the send intent with the text is carried inside it as
        // EXTRA_INTENT.
        Intent shared = waitForStarted(detail).getParcelableExtra(Intent.EXTRA_INTENT);
        String text = shared.getStringExtra(Intent.EXTRA_TEXT);
        // The link runs from the first occurrence of DEEPLINK_URL to the next whitespace. If the
        // URL is absent, indexOf gives -1 and substring throws.
        String link = text.substring(text.indexOf(ServerConnection.DEEPLINK_URL)).split("\\s")[0];

        // A VIEW intent that carries only the link must load the same job, so the detail reads the
        // job from the URI when there is no id extra.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        assertEquals(title, text(openDetail(view), R.id.tvJobtitle));

        // An empty USER_ID counts as logged out. The same link must then lead to IntroActivity,
        // and its Get Started button to MainActivity.
        Prefs.putString(Constants.USER_ID, "");
        JobDetailActivity loggedOut = Robolectric.buildActivity(JobDetailActivity.class, view).setup().get();
        Intent intro = waitForStarted(loggedOut);
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());
        IntroActivity introActivity = Robolectric.buildActivity(IntroActivity.class, intro).setup().get();
        introActivity.findViewById(R.id.btnGetStarted).performClick();
        assertEquals(MainActivity.class.getName(), waitForStarted(introActivity).getComponent().getClassName());
    }

    @Test
    public void appliesRatesAndReadsTheReviews() throws Exception {
        String title = unique("Waiter");
        String id = postJob(title, "1", 10);
        String me = logIn(register("1", "Ada"), "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        JobDetailActivity detail = openDetail(new Intent().putExtra("id", id));

        detail.findViewById(R.id.tvApplyJob).performClick();
        // android.R.id.button1 is the positive button of the confirmation dialog that appears
        // after pressing apply.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitUntil(() -> text(detail, R.id.tvApplyJob).equals(detail.getString(R.string.applied)));
        JsonObject again = new JsonObject();
        again.addProperty("job_id", id);
        again.addProperty("user_id", me);
        // A second apply by the same user for the same job, sent directly through call, must be
        // refused with this message.
        assertEquals("You have already applied for this job", call("jobs/apply", again).get("message").getAsString());

        detail.findViewById(R.id.rlAddReviewRating).performClick();
        android.app.Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.tvAgree).performClick();
        // Submitting before choosing a rating is expected to show rating_blank_msg instead of
        // sending the review.
        assertEquals(detail.getString(R.string.rating_blank_msg), waitForDialogText(popup));
        ((RatingBar) popup.findViewById(R.id.rbRating)).setRating(4);
        ((EditText) popup.findViewById(R.id.etReview)).setText("Friendly team");
        popup.findViewById(R.id.tvAgree).performClick();
        assertEquals("Thank you for your review", waitForDialogText(ShadowDialog.getLatestDialog()));
        // After the review is sent, the detail must refresh to one review. Since that review is
        // the only one, the shown rating is its own value of 4.
        waitUntil(() -> text(detail, R.id.tvReview).equals("1 " + detail.getString(R.string.review)));
        assertEquals(4f, ((RatingBar) detail.findViewById(R.id.rbRating)).getRating(), 0.01);

        detail.findViewById(R.id.llRating).performClick();
        ReviewRatingListActivity reviews = Robolectric.buildActivity(ReviewRatingListActivity.class, waitForStarted(detail)).setup().visible().get();
        RecyclerView rows = waitForRows(reviews, R.id.rvReviewRatingList);
        // The review list is expected to show the reviewer's name, Ada, next to the review text.
        assertEquals("Ada", ((TextView) rows.getChildAt(0).findViewById(R.id.tvEmplyename)).getText().toString());
        assertEquals("Friendly team", ((TextView) rows.getChildAt(0).findViewById(R.id.tvReview)).getText().toString());

        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_appliedjobs, 0);
        // The applied-jobs screen is opened through the drawer menu and must list the job with
        // status "Applied". Its row must reopen the detail for the same id.
        RecyclerView applied = waitForRows(main, R.id.lvAppliedJobList);
        assertEquals(title, ((TextView) applied.getChildAt(0).findViewById(R.id.tvJobtitle)).getText().toString());
        assertEquals("Applied", ((TextView) applied.getChildAt(0).findViewById(R.id.tvStatus)).getText().toString());
        applied.getChildAt(0).performClick();
        assertEquals(id, waitForStarted(main).getStringExtra("id"));
    }

    @Test
    public void appliedJobsShowNotFoundWhenThereAreNone() throws Exception {
        logIn(register("1", "Noa"), "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_appliedjobs, 0);
        // tvNotFound is checked for null first, because it is looked up on the main screen before
        // the applied-jobs view may have loaded.
        waitUntil(() -> main.findViewById(R.id.tvNotFound) != null && main.findViewById(R.id.tvNotFound).isShown());
        assertFalse(main.findViewById(R.id.lvAppliedJobList).isShown());
    }
}
