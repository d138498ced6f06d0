/*
 * Helpers shared with MainActivityTest: start builds and resumes MainActivity and waits for its
 * first load, shown flattens a view tree into its visible text, and await runs queued main-thread
 * work until loading ends.
 */
package com.jalnero.flipkart;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's start: runs MainActivity under Robolectric and prints what its screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws InterruptedException {
        System.out.print(shown(start().findViewById(android.R.id.content)));
    }

    static MainActivity start() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(activity.findViewById(R.id.Swip));
        return activity;
    }

    static String shown(View view) {
        // Hidden views drop out with all their children, so an invisible panel adds nothing.
        if (view.getVisibility() != View.VISIBLE) return "";
        // Buttons extend TextView, so the retry button adds "Retry\n"; children follow depth
        // first.
        String text = view instanceof TextView ? ((TextView) view).getText() + "\n" : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            text += shown(((ViewGroup) view).getChildAt(i));
        return text;
    }

    /** Idles the main looper until the spinner stops, ten seconds at most. */
    static void await(SwipeRefreshLayout swip) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            Thread.sleep(20);
            // While an OkHttp thread is still running, its reply may not be posted yet, so idling
            // now could see the spinner still on and loop in vain.
            if (Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("OkHttp http"))) continue;
            shadowOf(Looper.getMainLooper()).idle();
            // If the spinner never stops, the loop simply ends after 500 rounds and the caller's
            // assertions report the state.
            if (!swip.isRefreshing()) return;
        }
    }
}
