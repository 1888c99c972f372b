// The start: runs the app the way Android would, with Robolectric as the host. It starts the site
// replacement, points the app's readers at it, launches the manifest's launcher activity, lets the
// splash's 5 s pass, follows the activity it opens and prints what the home screen shows.
package com.bribeno.video.site;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bribeno.video.R;
import com.bribeno.video.adapter.HomeVideoAdapter;
import com.bribeno.video.bean.VideoListBean;
import com.bribeno.video.source.HttpGGDYHelper;
import com.bribeno.video.source.TqyySite;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private static SiteServer site;

    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Starts the site replacement once per process and points TqyySite.baseUrl and the three GGDY
     * mirrors at it, the first mirror selected.
     */
    public static SiteServer pointApp() throws Exception {
        if (site == null) {
            site = SiteServer.start();
        }
        TqyySite.baseUrl = site.tqyyUrl();
        for (String mirror : new String[]{"url01", "url02", "url03"}) {
            setStatic(HttpGGDYHelper.class, mirror, site.ggdyUrl());
        }
        setStatic(HttpGGDYHelper.class, "index", 0);
        return site;
    }

    public static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Runs the main looper, a frame at a time, until the condition holds; the app's loads finish on
     * their own threads.
     */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + 10_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (condition.getAsBoolean()) return;
            if (System.nanoTime() > end) throw new AssertionError("timed out");
            Thread.sleep(10);
        }
    }

    /**
     * Builds, creates, starts and resumes the activity an intent names.
     */
    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        pointApp();
        Context app = RuntimeEnvironment.getApplication();
        Activity splash = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Activity home = launch(shadowOf(splash).getNextStartedActivity());
        SwipeRefreshLayout srl = home.findViewById(R.id.srl);
        idleUntil(() -> !srl.isRefreshing());
        System.out.println(home.getClass().getSimpleName() + " shows:");
        int[][] sections = {{R.id.llType1, R.id.rcTpye1}, {R.id.llType2, R.id.rcTpye2},
                {R.id.llType3, R.id.rcTpye3}, {R.id.llType4, R.id.rcTpye4}};
        for (int[] section : sections) {
            ViewGroup header = home.findViewById(section[0]);
            RecyclerView list = home.findViewById(section[1]);
            if (header.getVisibility() != View.VISIBLE) continue;
            System.out.println("== " + firstText(header));
            for (VideoListBean item : ((HomeVideoAdapter) list.getAdapter()).getData()) {
                System.out.println("   " + item.getFilmName() + "  " + item.getHref());
            }
        }
    }

    private static CharSequence firstText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) return ((TextView) child).getText();
            if (child instanceof ViewGroup) return firstText((ViewGroup) child);
        }
        return "";
    }
}
