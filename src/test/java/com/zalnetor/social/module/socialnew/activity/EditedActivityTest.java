package com.zalnetor.social.module.socialnew.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zalnetor.basic_res.dao.SocialNewBean;
import com.zalnetor.pocsdk.global.SdkApp;
import com.zalnetor.social.R;
import com.zalnetor.social.module.socialnew.FeedStandIns;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Writing a post, opened as the group screen opens the editor, and finding it in the feed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SdkApp.class)
public class EditedActivityTest {
    @Rule
    public final FeedStandIns servers = new FeedStandIns();

    private static EditedActivity editor(int topicId, String topicName) {
        Intent intent = new Intent().putExtra("type", 1).putExtra("topicId", topicId).putExtra("topicName", topicName);
        return Robolectric.buildActivity(EditedActivity.class, intent).setup().get();
    }

    @Test
    public void aPostWrittenInAGroupShowsInTheFeed() {
        servers.signUp();
        EditedActivity editor = editor(1, "Repeaters");
        ((EditText) editor.findViewById(R.id.et_title)).setText("Hello repeaters");
        ((EditText) editor.findViewById(R.id.et_content)).setText("Anyone on 145.500 tonight?");
        editor.findViewById(R.id.btn_submit).performClick();
        FeedStandIns.idle();
        assertTrue(editor.isFinishing());

        List<SocialNewBean.ChildDataBean> feed = servers.homeFeed();
        assertEquals("Hello repeaters", feed.get(0).getTitle());
        assertEquals("Anyone on 145.500 tonight?", feed.get(0).getContent());
        assertEquals("Repeaters", feed.get(0).getTopicName());
    }

    @Test
    public void aPostWithoutGroupOrTextIsRefused() throws Exception {
        servers.signUp();
        EditedActivity noGroup = editor(-1, "");
        ((EditText) noGroup.findViewById(R.id.et_content)).setText("no group");
        noGroup.findViewById(R.id.btn_submit).performClick();
        assertEquals(noGroup.getString(R.string.social_type_no_empty), ShadowToast.getTextOfLatestToast());

        EditedActivity noText = editor(1, "Repeaters");
        ((EditText) noText.findViewById(R.id.et_content)).setText("   ");
        noText.findViewById(R.id.btn_submit).performClick();
        assertEquals(noText.getString(R.string.social_content_no_empty), ShadowToast.getTextOfLatestToast());

        FeedStandIns.idle();
        assertFalse(noGroup.isFinishing() || noText.isFinishing());
        assertTrue(servers.homeFeed().isEmpty());
    }

    @Test
    public void aLongPostWithAPickedImageStoresTheImageOnTheServer() throws Exception {
        servers.signUp();
        Intent intent = new Intent().putExtra("type", 3).putExtra("topicId", 1).putExtra("topicName", "Repeaters");
        EditedActivity editor = Robolectric.buildActivity(EditedActivity.class, intent).setup().get();
        ((EditText) editor.findViewById(R.id.et_title)).setText("My antenna");
        File picture = new File(editor.getCacheDir(), "antenna.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ViewGroup tools = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.areToolbar)).getChildAt(0);
        tools.getChildAt(3).performClick(); // the image tool
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        editor.findViewById(R.id.btn_submit).performClick();
        FeedStandIns.idle();
        assertTrue(editor.isFinishing());

        Matcher image = Pattern.compile("<img src=\"([^\"]+)\"").matcher(servers.homeFeed().get(0).getContent());
        assertTrue(image.find());
        try (InputStream stored = new URL(servers.servers.httpUrl() + image.group(1)).openStream()) {
            assertTrue(stored.readAllBytes().length > 0);
        }
    }
}
