/*
 * Drives the feedback screen, opened from the mine page, and checks the test server's suggestions
 * table after each submit. One test sends a valid text, confirms the success dialog, then submits
 * again on the same day to get the once-a-day refusal. The other sends 9 and then 51 characters,
 * expects the length toast each time, and expects nothing to be stored.
 */
package com.gartebex.app.gartebex_shop.activity;

import static org.junit.Assert.assertEquals;

import com.gartebex.app.gartebex_shop.MineTestBase;
import com.gartebex.app.gartebex_shop.R;

import org.junit.Test;

/**
 * J95: feedback of 10 to 50 characters, once a day.
 */
public class HelpAndSuggestActivityTest extends MineTestBase {

    /**
     * Opens the mine page, taps its feedback entry and returns the activity that tap started.
     */
    private HelpAndSuggestActivity openFeedback() {
        click(openMine(), R.id.feedback_door);
        return follow(HelpAndSuggestActivity.class);
    }

    @Test
    public void suggestionIsSentOnceADay() {
        HelpAndSuggestActivity feedback = openFeedback();
        type(feedback, R.id.suggest_content, "希望能增加会员储值功能");
        click(feedback, R.id.submit_door);
        waitFor(() -> inDialog("提交成功，感谢您的建议") != null);
        clickInDialog("确定");
        assertEquals(1, server.state().where("suggestions", "user_id", 1).size());

        // The second submit reuses the same text, and the count staying at 1 shows that the
        // refusal stored no second row.
        click(feedback, R.id.submit_door);
        waitFor(() -> inDialog("每天只能提交一次") != null);
        assertEquals(1, server.state().table("suggestions").size());
    }

    @Test
    public void lengthOutsideTenToFiftyIsRefused() {
        HelpAndSuggestActivity feedback = openFeedback();
        type(feedback, R.id.suggest_content, "123456789");
        click(feedback, R.id.submit_door);
        waitForToast("字数不符合规定");
        // This is 51 copies of one character, one over the upper bound, while the 9 characters
        // above are one under the lower bound.
        type(feedback, R.id.suggest_content, new String(new char[51]).replace('\0', '字'));
        click(feedback, R.id.submit_door);
        waitForToast("字数不符合规定");
        assertEquals(0, server.state().table("suggestions").size());
    }
}
