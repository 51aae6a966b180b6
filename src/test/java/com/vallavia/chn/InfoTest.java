/*
 * UI tests of the feedback form, the about page and the two text pages served through getPrivacy.
 * Each feedback attempt clicks submit and waits for the matching toast, so the order of the sends
 * follows the form's checks.
 */
package com.vallavia.chn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.vallavia.chn.activity.AboutActivity;
import com.vallavia.chn.activity.FeedbackActivity;
import com.vallavia.chn.activity.PrivacyActivity;

import org.junit.Test;

/** Feedback, about, and the agreement and privacy pages. */
public class InfoTest extends AppTest {

    private static void send(FeedbackActivity feedback, String phone, String content, String toast) {
        type(feedback, R.id.et_phone, phone);
        type(feedback, R.id.et_content, content);
        click(feedback, R.id.tv_submit);
        awaitToast(toast);
    }

    @Test
    public void feedbackChecksTheFormThenSends() {
        FeedbackActivity feedback = start(FeedbackActivity.class, null);
        send(feedback, "", "好用", "请输入手机号");
        // Seven digits are rejected as too short.
        send(feedback, "1380000", "好用", "手机号格式不正确");
        // Eleven digits starting with 12 are still rejected, so the check looks at more than the
        // length.
        send(feedback, "12800000001", "好用", "手机号格式不正确");
        send(feedback, "13800000001", "", "请输入反馈内容");
        send(feedback, "13800000001", "好用", "反馈成功");
        // After a successful send the screen closes itself.
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionAndChecksForUpdates() {
        AboutActivity about = start(AboutActivity.class, null);
        // The text is the app's versionName prefixed with "当前版本v".
        assertEquals("当前版本v1.0.0", text(about, R.id.tv_version));
        click(about, R.id.rl_update);
        awaitToast("暂无更新");
    }

    private PrivacyActivity page(String title) {
        Bundle extras = new Bundle();
        extras.putString("title", title);
        return start(PrivacyActivity.class, extras);
    }

    @Test
    public void agreementAndPrivacyPagesShowTheServersText() {
        PrivacyActivity agreement = page("用户协议");
        // The text comes from the server, so it is awaited rather than read at once.
        await(() -> text(agreement, R.id.tv_content).startsWith("欢迎使用本应用"));
        assertEquals("用户协议", text(agreement, R.id.tv_head_title));
        PrivacyActivity privacy = page("隐私政策");
        await(() -> text(privacy, R.id.tv_content).startsWith("我们重视您的隐私"));
    }
}
