/*
 * Tests the profile screens against the backend. It covers a seeker's own profile and full-size
 * picture, and a company editing its profile with validation, a profile photo, image grid and
 * identity-card uploads. It also covers the employer list leading to a company's profile, its
 * links, a chat and its reviews. Accounts and related data are seeded with register, logIn and
 * call before the screens open, and the drawer menu switches MainActivity to the wanted section.
 * Started intents are taken with waitForStarted and used to build the next activity by hand.
 */
package com.dradetro.monkeyjobs;

import static com.dradetro.monkeyjobs.SeekerJobsTest.text;
import static com.dradetro.monkeyjobs.SeekerJobsTest.unique;
import static com.dradetro.monkeyjobs.SeekerJobsTest.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dradetro.monkeyjobs.activity.ChatActivity;
import com.dradetro.monkeyjobs.activity.CompanyProfileActivity;
import com.dradetro.monkeyjobs.activity.EditProfileActivity;
import com.dradetro.monkeyjobs.activity.FullImageActivity;
import com.dradetro.monkeyjobs.activity.ReviewRatingListActivity;
import com.dradetro.monkeyjobs.helper.Constants;
import com.dradetro.monkeyjobs.helper.Prefs;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class ProfileTest extends AppTest {

    /** Registers a company with its links and returns its email. */
    static String registerCompany(String company) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("user_type", "2");
        body.addProperty("full_name", "Olive Owner");
        body.addProperty("company_name", company);
        body.addProperty("role_in_organization", "Manager");
        body.addProperty("about_organization", "We bake bread");
        body.addProperty("web_url", "bakery.test");
        body.addProperty("facebook_link", "facebook.test/bakery");
        body.addProperty("yelp_link", "yelp.test/bakery");
        return register(body);
    }

    /**
     * Switches to the profile through the drawer. It waits until the profile views exist and the
     * user-type text is filled, which is taken as the profile having loaded.
     */
    private static MainActivity openProfile(ActivityController<MainActivity> home) {
        MainActivity main = home.get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_profile, 0);
        waitUntil(() -> main.findViewById(R.id.tvFullname) != null && main.findViewById(R.id.tvUserType) != null
                && text(main, R.id.tvUserType).length() > 0);
        return main;
    }

    @Test
    public void showsASeekersProfileAndTheFullPicture() throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("user_type", "1");
        body.addProperty("full_name", "Sara Seeker");
        // Gender "1" is expected to be shown with the male label.
        body.addProperty("gender", "1");
        body.addProperty("date_of_birth", "1991-02-03");
        body.addProperty("phone_number", "5550199");
        body.addProperty("address", "2 High St");
        body.addProperty("about", "Hard worker");
        logIn(register(body), "1");
        MainActivity main = openProfile(Robolectric.buildActivity(MainActivity.class).setup().visible());
        assertEquals("Sara Seeker", text(main, R.id.tvFullname));
        assertTrue(text(main, R.id.tvGender).contains(main.getString(R.string.male)));
        assertTrue(text(main, R.id.tvDateOfBirth).contains("1991"));
        assertTrue(text(main, R.id.tvPhonenumner).contains("5550199"));
        assertTrue(text(main, R.id.tvAddress).contains("2 High St"));
        assertTrue(text(main, R.id.tvAbout).contains("Hard worker"));

        main.findViewById(R.id.ivProfileImage).performClick();
        Intent picture = waitForStarted(main);
        // The extra is empty because logIn set no image. The full-image screen must still show a
        // drawable for it.
        assertEquals("", picture.getStringExtra("picture"));
        FullImageActivity full = Robolectric.buildActivity(FullImageActivity.class, picture).setup().get();
        assertNotNull(((ImageView) full.findViewById(R.id.ivFullImage)).getDrawable());
        // The cancel button must finish the full-image screen.
        full.findViewById(R.id.ivBtnCancle).performClick();
        assertTrue(full.isFinishing());
    }

    @Test
    public void editsACompanyProfileWithPhotoImagesAndIdentityCards() throws Exception {
        String email = registerCompany("Bread Co");
        logIn(email, "2");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup().visible();
        MainActivity main = openProfile(home);
        assertEquals("Bread Co", text(main, R.id.tvFullname));
        assertTrue(text(main, R.id.tvOwner).contains("Olive Owner"));
        assertTrue(text(main, R.id.tvProfession).contains("Manager"));
        // One entry for each of the three links set in registerCompany.
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.rvSocialMediaLinks)).getAdapter().getItemCount());

        main.findViewById(R.id.rlEdit).performClick();
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class, waitForStarted(main)).setup().visible().get();
        waitUntil(() -> text(edit, R.id.etCompanyname).equals("Bread Co"));
        assertEquals("Olive Owner", text(edit, R.id.etFullname));

        ((EditText) edit.findViewById(R.id.etCompanyname)).setText("");
        ((EditText) edit.findViewById(R.id.etFullname)).setText("");
        ((EditText) edit.findViewById(R.id.etEmail)).setText("bad");
        // Blank names and a malformed email must each set their own field error when update is
        // pressed.
        edit.findViewById(R.id.btnUpdate).performClick();
        assertEquals(edit.getString(R.string.companyname_blank_msg), ((TextInputLayout) edit.findViewById(R.id.tilCompnayname)).getError().toString());
        assertEquals(edit.getString(R.string.owner_name_blank_msg), ((TextInputLayout) edit.findViewById(R.id.tilFullName)).getError().toString());
        assertEquals(edit.getString(R.string.email_valid_msg), ((TextInputLayout) edit.findViewById(R.id.tilEmail)).getError().toString());
        ((EditText) edit.findViewById(R.id.etCompanyname)).setText("Bread & Co");
        ((EditText) edit.findViewById(R.id.etFullname)).setText("Otto Owner");
        ((EditText) edit.findViewById(R.id.etEmail)).setText(email);

        // An unreadable gallery pick comes first. The profile photo must still be set by the
        // camera photo that follows.
        edit.findViewById(R.id.ivProfileImage).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.camera_roll) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.camera_roll).performClick();
        pickUnreadableImage(edit);
        edit.findViewById(R.id.ivProfileImage).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.take_photo) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.take_photo).performClick();
        takePhoto(edit);

        RecyclerView images = edit.findViewById(R.id.rvImages);
        // The single cell is the grid's add cell, which stays last. Two uploads therefore make
        // three cells.
        waitUntil(() -> images.getChildCount() == 1);
        // Choosing item 0 and answering with an unreadable image must leave the grid unchanged;
        // the later count of three checks this.
        images.getChildAt(0).findViewById(R.id.ivImage).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        pickUnreadableImage(edit);
        addAttachment(edit, R.id.rvImages);
        addAttachment(edit, R.id.rvImages);
        waitUntil(() -> images.getAdapter().getItemCount() == 3 && images.getChildCount() == 3);
        // Removes the first uploaded image, leaving one image and the add cell.
        images.getChildAt(0).findViewById(R.id.rlClose).performClick();
        waitUntil(() -> images.getAdapter().getItemCount() == 2);
        addAttachment(edit, R.id.rvIdentityCardImages);

        // The saved profile must then show one grid image and one identity card, which is checked
        // after the reload.
        edit.findViewById(R.id.btnUpdate).performClick();
        assertEquals("Profile updated", waitForDialogText(null));
        // A successful update rewrites the stored name and image URL, and the drawer header shows
        // the new name.
        assertEquals("Otto Owner", Prefs.getString(Constants.FULLNAME, ""));
        assertTrue(Prefs.getString(Constants.IMAGE, "").startsWith(SERVER));
        NavigationView drawer = main.findViewById(R.id.nav_view);
        assertEquals("Otto Owner", ((TextView) drawer.getHeaderView(0).findViewById(R.id.tvFullname)).getText().toString());

        // Pausing and resuming the home screen must reload the profile with the new company name
        // and both image lists.
        home.pause().resume();
        waitUntil(() -> text(main, R.id.tvFullname).equals("Bread & Co"));
        waitUntil(() -> main.findViewById(R.id.rvImages).isShown() && ((RecyclerView) main.findViewById(R.id.rvImages)).getAdapter().getItemCount() == 1
                && main.findViewById(R.id.rvIdentityCardImages).isShown() && ((RecyclerView) main.findViewById(R.id.rvIdentityCardImages)).getAdapter().getItemCount() == 1);
    }

    /** Taps the grid's last ("add") cell, captures a picture and waits for it to be uploaded. */
    private static void addAttachment(EditProfileActivity edit, int grid) {
        // before counts the add cell too. Example: with one image plus the add cell, before is 2,
        // cell 1 is tapped, and the wait ends when the adapter reports 3.
        RecyclerView cells = edit.findViewById(grid);
        int before = cells.getAdapter().getItemCount();
        // Waits until layout has caught up, so the cell at before - 1 exists as a child view.
        waitUntil(() -> cells.getChildCount() == before);
        cells.getChildAt(before - 1).findViewById(R.id.ivImage).performClick();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 is the option answered with a camera photo.
        options.getListView().performItemClick(null, 1, 1);
        takePhoto(edit);
        waitUntil(() -> cells.getAdapter().getItemCount() == before + 1);
    }

    @Test
    public void employerListOpensACompanyProfileWithLinksAndReviews() throws Exception {
        // A second company makes sure the list has another row for the check at the end.
        registerCompany("Plain Bakery");
        // Four random hex characters keep the name unique across runs sharing one backend.
        String company = "Zebra Bakery " + UUID.randomUUID().toString().substring(0, 4);
        String companyId = logIn(registerCompany(company), "2");
        // A job is created only to give the rating a job id. Its end date is far in the future.
        JsonObject job = new JsonObject();
        job.addProperty("mode", "add");
        job.addProperty("employer_id", companyId);
        job.addProperty("job_title", unique("Baker"));
        job.addProperty("category_id", "1");
        job.addProperty("shifts_needed", "1");
        job.addProperty("end_date", "2099-01-01");
        String jobId = call("jobs/postJobs", job).getAsJsonObject("data").get("id").getAsString();
        // The seeker's login makes the employer list and the profiles open as a seeker.
        String seeker = logIn(register("1", "Rex Rater"), "1");
        JsonObject rating = new JsonObject();
        rating.addProperty("job_id", jobId);
        rating.addProperty("user_id", seeker);
        rating.addProperty("rating", 5);
        rating.addProperty("review", "Great bread");
        call("ratings/add_rating", rating);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_employerlist, 0);
        RecyclerView employers = waitForRows(main, R.id.lvEmployer);
        // Asks the backend how many pages the unfiltered employer list has. The list is then
        // scrolled to the end once per extra page, waiting for each page to be appended, so the
        // new company is loaded wherever it sorts. Example: total_page 3 gives two scrolls.
        JsonObject firstPage = new JsonObject();
        firstPage.addProperty("searchText", "");
        firstPage.addProperty("page", 1);
        for (int page = call("users/getEmployerlist", firstPage).get("total_page").getAsInt(); page > 1; page--) {
            int count = employers.getAdapter().getItemCount();
            employers.scrollBy(0, 100000);
            waitUntil(() -> employers.getAdapter().getItemCount() > count);
        }
        // Brings the last loaded rows into view before searching the laid-out children for the
        // company.
        employers.scrollToPosition(employers.getAdapter().getItemCount() - 1);
        View[] found = new View[1];
        waitUntil(() -> {
            for (int i = 0; i < employers.getChildCount(); i++) {
                if (((TextView) employers.getChildAt(i).findViewById(R.id.tvEmplyeename)).getText().toString().equals(company)) {
                    found[0] = employers.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        View row = found[0];
        // One review with a five-star rating, matching the single rating added above.
        assertEquals("1 " + main.getString(R.string.review), ((TextView) row.findViewById(R.id.tvReview)).getText().toString());
        assertEquals(5f, ((RatingBar) row.findViewById(R.id.rbRating)).getRating(), 0.01);
        assertEquals("We bake bread", ((TextView) row.findViewById(R.id.tvDescription)).getText().toString());

        // The chat button must start a chat with the company's user id.
        row.findViewById(R.id.ivChat).performClick();
        Intent chat = waitForStarted(main);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(companyId, chat.getStringExtra("id"));
        row.findViewById(R.id.rlMain).performClick();
        CompanyProfileActivity profile = Robolectric.buildActivity(CompanyProfileActivity.class, waitForStarted(main)).setup().visible().get();
        waitUntil(() -> text(profile, R.id.tvFullname).equals(company));
        RecyclerView links = waitForRows(profile, R.id.rvSocialMediaLinks);
        assertEquals(3, links.getAdapter().getItemCount());
        links.getChildAt(0).findViewById(R.id.ivLink).performClick();
        Intent site = waitForStarted(profile);
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://bakery.test", site.getDataString());

        // Any laid-out row with another name, used to check that a second profile loads its own
        // data.
        View otherRow = null;
        for (int i = 0; otherRow == null && i < employers.getChildCount(); i++) {
            if (!((TextView) employers.getChildAt(i).findViewById(R.id.tvEmplyeename)).getText().toString().equals(company)) {
                otherRow = employers.getChildAt(i);
            }
        }
        otherRow.findViewById(R.id.rlMain).performClick();
        CompanyProfileActivity other = Robolectric.buildActivity(CompanyProfileActivity.class, waitForStarted(main)).setup().visible().get();
        waitUntil(() -> text(other, R.id.tvFullname).length() > 0 && !text(other, R.id.tvFullname).equals(company));

        // The first profile screen is still alive, so its rating area can open the review list for
        // this company.
        profile.findViewById(R.id.llProfileRating).performClick();
        ReviewRatingListActivity reviews = Robolectric.buildActivity(ReviewRatingListActivity.class, waitForStarted(profile)).setup().visible().get();
        RecyclerView rows = waitForRows(reviews, R.id.rvReviewRatingList);
        assertEquals("Great bread", ((TextView) rows.getChildAt(0).findViewById(R.id.tvReview)).getText().toString());
    }
}
