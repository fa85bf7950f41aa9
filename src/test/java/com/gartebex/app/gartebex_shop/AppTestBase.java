package com.gartebex.app.gartebex_shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.gartebex.app.gartebex_shop.activity.LoginActivity;
import com.gartebex.app.gartebex_shop.activity.ShopActivity;
import com.gartebex.app.gartebex_shop.activity.ShopManageActivity;

import com.gartebex.app.common.other.MyApplication;
import com.gartebex.app.common.tool.RequestTool;
import com.gartebex.app.common.util.ConfigTool;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import stub.server.StandIn;

/**
 * Starts the backend stand-in on a free port for each test and points the app at it; helpers to
 * start screens, follow the screens they open and wait for the stand-in's answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StandIn server;
    protected MyApplication app;

    @Before
    public void startStandIn() throws Exception {
        server = StandIn.start(0);
        app = (MyApplication) RuntimeEnvironment.getApplication();
        ConfigTool.setStringProperty(app, "server_url", server.baseUrl());
    }

    @After
    public void stopStandIn() {
        settle(); // no answer of this test reaches the next one
        server.stop();
    }

    /**
     * Runs the main looper until the condition holds; the stand-in answers on other threads.
     */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The app's calls: a call counts as running until its answer is posted to the main looper.
     */
    protected static Dispatcher calls() {
        try {
            Field client = RequestTool.class.getDeclaredField("CLIENT");
            client.setAccessible(true);
            return ((OkHttpClient) client.get(null)).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Whether no call of the app is on its way and every answer is handled.
     */
    static boolean settled() {
        Dispatcher calls = calls();
        return calls.runningCallsCount() + calls.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
    }

    /**
     * Runs the main looper until no call of the app is on its way and every answer is handled.
     */
    protected void settle() {
        waitFor(AppTestBase::settled);
    }

    protected <A extends Activity> A start(Class<A> cls) {
        return start(cls, new Intent(app, cls));
    }

    protected <A extends Activity> A start(Class<A> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Waits for the next screen that was opened and asserts its class.
     */
    protected Intent nextStarted(Class<? extends Activity> expected) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /**
     * Waits for the next screen that was opened, asserts its class and starts it.
     */
    protected <A extends Activity> A follow(Class<A> expected) {
        return start(expected, nextStarted(expected));
    }

    protected void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Logs in through the log-in screen and returns the screen it opens next.
     */
    protected Intent logIn(String username, String password) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.username_edit, username);
        type(login, R.id.password_edit, password);
        click(login, R.id.submit_door);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Logs in as the seed shop owner and opens the home screen once its opening loads are answered.
     */
    protected ShopActivity shopHome() {
        ShopActivity shop = start(ShopActivity.class, logIn("shopowner", "owner12345"));
        settle();
        return shop;
    }

    /**
     * Enters the shop at that row of the shop owner's home (shop 1 is row 0), returning the dashboard.
     */
    protected ShopManageActivity enterShop(int row) {
        row(shopHome().findViewById(R.id.data_list), row).performClick();
        return follow(ShopManageActivity.class);
    }

    /**
     * The item view at the position, after laying the list out.
     */
    protected View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The view in the latest dialog whose text is the given one, or null.
     */
    protected TextView inDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : find(dialog.getWindow().getDecorView(), text);
    }

    protected void clickInDialog(String text) {
        waitFor(() -> inDialog(text) != null);
        inDialog(text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The first view of the type in the latest dialog, or null.
     */
    protected <V extends View> V inDialog(Class<V> type) {
        return first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), type);
    }

    private <V extends View> V first(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
