package com.dradetro.monkeyjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradetro.monkeyjobs.activity.JobDetailActivity;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SeekerJobsTest extends AppTest {

    /** Posts a job as a new company and returns its id. */
    static String postJob(String title, int daysLeft) throws Exception {
        String company = logIn(register("2", "Carla"), "2");
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        JsonObject job = new JsonObject();
        job.addProperty("mode", "add");
        job.addProperty("employer_id", company);
        job.addProperty("job_title", title);
        job.addProperty("category_id", "2");
        job.addProperty("job_description", "Stack shelves");
        job.addProperty("compensation", "1000");
        job.addProperty("shifts_needed", "2");
        job.addProperty("number_of_positions", "3");
        job.addProperty("start_date", day.format(new Date()));
        job.addProperty("end_date", day.format(new Date(System.currentTimeMillis() + daysLeft * 86400000L)));
        return call("jobs/postJobs", job).getAsJsonObject("data").get("id").getAsString();
    }

    @Test
    public void jobListShowsPostedJobsAndARowOpensTheDetail() throws Exception {
        String id = postJob("Shelf stacker", 10);
        logIn(register("1", "Sam"), "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        RecyclerView list = main.findViewById(R.id.lvJobList);
        waitUntil(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        assertEquals("Shelf stacker", ((TextView) list.getChildAt(0).findViewById(R.id.tvJobtitle)).getText().toString());
        assertEquals("Carla Ltd", ((TextView) list.getChildAt(0).findViewById(R.id.tvCompanyname)).getText().toString());

        list.getChildAt(0).performClick();
        Intent detail = waitForStarted(main);
        assertEquals(id, detail.getStringExtra("id"));

        JobDetailActivity activity = Robolectric.buildActivity(JobDetailActivity.class, detail).setup().get();
        TextView title = activity.findViewById(R.id.tvJobtitle);
        waitUntil(() -> title.getText().length() > 0);
        assertEquals("Shelf stacker", title.getText().toString());
        assertEquals("Evening", ((TextView) activity.findViewById(R.id.tvShift)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvApplyJob).getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.tvCompensation)).getText().toString().startsWith("1000"));
    }
}
