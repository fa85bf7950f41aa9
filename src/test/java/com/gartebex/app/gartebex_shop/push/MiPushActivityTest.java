/*
 * Starts the notification-click activity with a push body built by PushServiceHandlerTest's
 * helpers. It checks that the body reaches the push handler, which posts the call-service
 * notification. It also checks that MainActivity is started with the new-task flag and that the
 * click activity finishes itself.
 */
package com.gartebex.app.gartebex_shop.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.gartebex.app.gartebex_shop.AppTestBase;
import com.gartebex.app.gartebex_shop.activity.MainActivity;

import org.junit.Test;

/**
 * J02: the notification click hands its body to the push handler and opens the app.
 */
public class MiPushActivityTest extends AppTestBase {

    @Test
    public void bodyIsHandledAndTheAppOpens() throws Exception {
        // The body wraps a CALL_SERVICE payload in the same umessage JSON that push delivery uses.
        String body = PushServiceHandlerTest.umessage(
                PushServiceHandlerTest.custom(app, "CALL_SERVICE", "{\"id\":3,\"msg\":\"2号包间呼叫服务\"}"));
        MiPushActivity click = start(MiPushActivity.class, new Intent(app, MiPushActivity.class).putExtra("body", body));

        assertNotNull(PushServiceHandlerTest.notification(app, "2号包间呼叫服务"));
        Intent main = nextStarted(MainActivity.class);
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(click.isFinishing());
    }
}
