package host;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradetro.monkeyjobs.MainActivity;
import com.squareup.picasso.PicassoProvider;

import java.net.URI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/**
 * The app's host here: starts the backend stand-in, opens the app as a phone does (its
 * launcher activity, MainActivity, under Robolectric) and prints what the first screen shows.
 * Run: mvn -q test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void open() throws Exception {
        BackendServer.start(URI.create(System.getProperty("monkeyjobs.server")).getPort());
        Robolectric.setupContentProvider(PicassoProvider.class, "com.dradetro.monkeyjobs.com.squareup.picasso");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        System.out.println("MonkeyJobs shows:");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
