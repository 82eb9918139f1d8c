// Stand-in for AREditText's image tool (com.chinalwb.are, a fork not served by any registry): picks
// an image with ACTION_GET_CONTENT, copies it into the app's cache and inserts it at the cursor as
// an image span whose source is the copy's path; the path -> PictureSelector LocalMedia map lets
// the caller upload the local images (the copy is the file to upload, so it stands as the
// "compressed" file too).
package com.chinalwb.are.styles.toolitems;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.AreHtml;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

public class ARE_ToolItem_Image extends ARE_ToolItem_Abstract {
    static final int REQUEST_IMAGE = 0x4152;
    private static final Map<String, LocalMedia> LOCAL_MEDIA = new LinkedHashMap<>();

    public ARE_ToolItem_Image() {
        super("Image");
    }

    /** The images picked, by their path (the image span's source). */
    public static Map<String, LocalMedia> getLocalMediaMap() {
        return LOCAL_MEDIA;
    }

    public static void clearLocalMediaMap() {
        LOCAL_MEDIA.clear();
    }

    @Override
    protected void onClick(AREditText editText) {
        pick(editText, "image/*", REQUEST_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AREditText editText = getEditText();
        Uri uri = picked(REQUEST_IMAGE, requestCode, resultCode, data);
        if (uri == null || editText == null) {
            return;
        }
        Context context = editText.getContext();
        File copy = new File(context.getCacheDir(), "are_image_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return;
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            return;
        }
        String path = copy.getAbsolutePath();
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        media.setRealPath(path);
        media.setCompressPath(path);
        media.setMimeType(context.getContentResolver().getType(uri));
        LOCAL_MEDIA.put(path, media);
        SpannableString image = new SpannableString("\uFFFC");
        image.setSpan(new ImageSpan(AreHtml.image(path, editText), path), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        insert(editText, image);
    }
}
