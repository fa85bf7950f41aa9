package com.gartebex.app.gartebex_shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.gartebex.app.common.util.ConfigTool;
import com.gartebex.app.gartebex_shop.activity.LoginActivity;
import com.gartebex.app.gartebex_shop.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StandIn;

/**
 * The start (README): the backend stand-in on this machine (-Dport, default a free one) and the
 * launcher under Robolectric, printing each screen it opens up to the one it rests on. With
 * -Dlogin=username:password it logs in on the log-in screen, then starts the app once more.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private Application app;

    @Test
    public void start() throws Exception {
        StandIn server = StandIn.start(Integer.getInteger("port", 0));
        System.out.println("Backend stand-in: " + server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        ConfigTool.setStringProperty(app, "server_url", server.baseUrl());
        String login = System.getProperty("login");

        Activity screen = run(SplashActivity.class, new Intent(app, SplashActivity.class));
        if (screen instanceof LoginActivity && login != null) {
            String[] account = login.split(":", 2);
            ((EditText) screen.findViewById(R.id.username_edit)).setText(account[0]);
            ((EditText) screen.findViewById(R.id.password_edit)).setText(account[1]);
            System.out.println("Logging in as " + account[0]);
            screen.findViewById(R.id.submit_door).performClick();
            screen = follow(screen);
            System.out.println("Starting the app again");
            screen = run(SplashActivity.class, new Intent(app, SplashActivity.class));
        }
        System.out.println("Rests on: " + screen.getClass().getSimpleName());
        server.stop();
    }

    private Activity run(Class<? extends Activity> cls, Intent intent) throws Exception {
        Activity screen = Robolectric.buildActivity(cls, intent).setup().get();
        System.out.println("Screen: " + cls.getSimpleName());
        return follow(screen);
    }

    /**
     * Opens each screen that the current one starts, until none is started, no call of the app is
     * on its way and every answer is handled.
     */
    @SuppressWarnings("unchecked")
    private Activity follow(Activity screen) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                screen = Robolectric.buildActivity(cls, next).setup().get();
                System.out.println("Screen: " + cls.getSimpleName());
            } else if (AppTestBase.settled()) {
                return screen;
            } else if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app did not come to rest on " + screen.getClass().getSimpleName());
            } else {
                Thread.sleep(10);
            }
        }
    }
}
