/*
 * Tests the post editor, EditedActivity, opened with the type, topicId and topicName extras a
 * group screen passes. A text post must finish the editor and appear first in the home feed, while
 * a post with no group or only blank text is refused with a toast and never reaches the feed. A
 * long post with an image picked through the image tool is opened from the feed in
 * SocialMsgDtlActivity, whose text must end up holding a bitmap. A restored draft's picture opens
 * the photo viewer, and deleting it there leaves only the add tile. FeedStandIns signs up a fresh
 * user per test and runs requests on the calling thread.
 */
package com.zalnetor.social.module.socialnew.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnetor.basic_res.dao.SocialNewBean;
import com.zalnetor.pocsdk.global.SdkApp;
import com.zalnetor.social.R;
import com.zalnetor.social.MessengerSession;
import com.zalnetor.social.module.photoview.PhotoViewActivity;
import com.zalnetor.social.module.socialnew.FeedStandIns;
import com.zalnetor.social.module.socialnew.home.SocialRecommendationListFragment;
import com.zalnetor.social.utils.SharedUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Writing a post, opened as the group screen opens the editor, and finding it in the feed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SdkApp.class)
public class EditedActivityTest {
    @Rule
    public final FeedStandIns servers = new FeedStandIns();

    /**
     * Opens the editor for a type-1 post in the given group; the refused-post test passes -1 and
     * an empty name, which draw the no-group toast.
     */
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
        // Runs the request's queued answer on the main looper; only then is the editor expected to
        // be finishing.
        FeedStandIns.idle();
        assertTrue(editor.isFinishing());

        // homeFeed builds a fresh home fragment, so the feed comes from the server; with one post
        // written, it sits at index 0.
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
        // The toast is read before the looper runs, so the refusal comes straight from the click.
        assertEquals(noGroup.getString(R.string.social_type_no_empty), ShadowToast.getTextOfLatestToast());

        EditedActivity noText = editor(1, "Repeaters");
        ((EditText) noText.findViewById(R.id.et_content)).setText("   ");
        noText.findViewById(R.id.btn_submit).performClick();
        assertEquals(noText.getString(R.string.social_content_no_empty), ShadowToast.getTextOfLatestToast());

        // Running the looper afterwards shows that neither editor finished and that nothing
        // reached the feed.
        FeedStandIns.idle();
        assertFalse(noGroup.isFinishing() || noText.isFinishing());
        assertTrue(servers.homeFeed().isEmpty());
    }

    @Test
    public void aLongPostWithAPickedImageShowsTheImageInThePostDetail() throws Exception {
        servers.signUp();
        // Type 3 is the long-post editor this test is about; the other tests use type 1.
        Intent intent = new Intent().putExtra("type", 3).putExtra("topicId", 1).putExtra("topicName", "Repeaters");
        EditedActivity editor = Robolectric.buildActivity(EditedActivity.class, intent).setup().get();
        ((EditText) editor.findViewById(R.id.et_title)).setText("My antenna");
        File picture = new File(editor.getCacheDir(), "antenna.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 40 by 60 PNG is written to the cache dir so the Uri handed back by the picker
            // points at a decodable file.
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ViewGroup tools = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.areToolbar)).getChildAt(0);
        tools.getChildAt(3).performClick(); // the image tool
        // The image tool starts an activity for a result; receiveResult answers that same intent
        // with RESULT_OK and the file's Uri, as a picker would.
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        editor.findViewById(R.id.btn_submit).performClick();
        FeedStandIns.idle();
        assertTrue(editor.isFinishing());

        // The banner heads the feed; the post follows it.
        servers.homeList(SocialRecommendationListFragment.class).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SocialMsgDtlActivity detail = Robolectric.buildActivity(SocialMsgDtlActivity.class, open).setup().get();
        TextView text = detail.findViewById(R.id.areTextView);
        Drawable image = null;
        // Polls up to 100 rounds with a 50 ms sleep each, about 5 seconds in all, running the main
        // looper every round; the loop ends early once the first ImageSpan wraps a BitmapDrawable.
        for (int i = 0; i < 100 && !(image instanceof BitmapDrawable); i++) {
            Thread.sleep(50);
            FeedStandIns.idle();
            ImageSpan[] images = ((Spanned) text.getText()).getSpans(0, text.length(), ImageSpan.class);
            // The span's drawable is a DrawableWrapper and the picture is the drawable inside it;
            // with no span yet the value stays null.
            image = images.length == 0 ? null : ((DrawableWrapper) images[0].getDrawable()).getDrawable();
        }
        assertTrue(image instanceof BitmapDrawable);
    }

    @Test
    public void aPictureOfARestoredDraftOpensAndIsRemoved() {
        servers.signUp();
        // the draft of a post with a picture, saved when its writer left the editor
        SharedUtils.INSTANCE.setPhotoText(true, "Field day", 1, -1, "Repeaters", "", "On the hill",
                new ArrayList<>(Arrays.asList("http://localhost/hill.png")));
        // No topic extras are passed; the draft provides the post once the dialog's yes is tapped.
        EditedActivity editor = Robolectric.buildActivity(EditedActivity.class, new Intent().putExtra("type", 1)).setup().get();
        MessengerSession.tap(editor.getWindow().getDecorView().findViewById(R.id.fl_dialog_yes));
        RecyclerView grid = editor.findViewById(R.id.rv);
        FeedStandIns.idle();
        assertEquals(2, grid.getAdapter().getItemCount()); // the picture and the add tile

        // Tapping the picture opens the viewer, whose url extra must hold the draft's one URL.
        MessengerSession.tap(grid.findViewHolderForAdapterPosition(0).itemView);
        Intent view = shadowOf(editor).getNextStartedActivity();
        assertEquals(Arrays.asList("http://localhost/hill.png"), view.getStringArrayListExtra("url"));
        PhotoViewActivity photos = Robolectric.buildActivity(PhotoViewActivity.class, view).setup().get();
        // The viewer toolbar's right icon deletes the picture; after idling, the editor's grid
        // must hold only the add tile, 1 item.
        MessengerSession.tap(photos.findViewById(R.id.toolbar).findViewById(com.zalnetor.basic_core.R.id.iv_right));
        FeedStandIns.idle();
        // The grid is looked up again by id, so the count is read from whatever adapter the list
        // holds at this point.
        assertEquals(1, ((RecyclerView) editor.findViewById(R.id.rv)).getAdapter().getItemCount());
    }
}
