/*
 * Builds one Robolectric activity and joins plugins to it. join reads the plugin's YPlugin
 * entrance, gives it the activity and a listener that records each result as "code msg" in a
 * synchronized list, then calls onInit with the Application or the Activity. open builds the
 * activity the host most recently started, using its intent. idleUntil polls a condition while
 * running tasks queued on the main looper.
 */
package com.renvanex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.renvanex.cs.common.ResourceManger;
import com.renvanex.stubs.StandInServer;
import com.renvanex.ymnsdk.feature.YmnPluginWrapper;
import com.renvanex.ymnsdk.feature.protocol.YPlugin;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

// What the game and the SDK's host do: a plain Activity as the game, each plugin joined to it.
public class Host {
    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    public final List<String> results = Collections.synchronizedList(new ArrayList<>());

    public <T extends YmnPluginWrapper> T join(T plugin) {
        // The plugin class must carry YPlugin; without it getAnnotation returns null and this line
        // throws.
        YPlugin.Entrance entrance = plugin.getClass().getAnnotation(YPlugin.class).entrance();
        plugin.setActivity(activity);
        plugin.setResultListener((p, code, msg) -> {
            results.add(code + " " + msg);
            System.out.println("[" + p.getPluginName() + "] result " + code + " " + msg);
        });
        // The activity and listener are set before onInit, so results sent during init are already
        // recorded.
        plugin.onInit(entrance == YPlugin.Entrance.APPLICATION ? activity.getApplication() : activity);
        return plugin;
    }

    public <T extends Activity> T open(Class<T> started) {
        // Takes the next started intent off the queue, so each call opens the following started
        // activity.
        return Robolectric.buildActivity(started, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    public StandInServer startServer() throws IOException {
        return new StandInServer(activity.getString(ResourceManger.getId(activity, "bfcs_faq_url", "string")),
                new File("src/test/resources/server"));
    }

    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Polls at most 500 times with 10 ms sleeps, about five seconds in all, and returns
        // quietly on timeout, leaving the caller's checks to fail.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            // Sleeping lets background threads progress; idle then runs whatever they posted to
            // the main looper.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
