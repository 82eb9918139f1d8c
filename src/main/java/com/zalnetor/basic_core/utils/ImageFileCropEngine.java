package com.zalnetor.basic_core.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.engine.CropFileEngine;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The crop step of PictureSelector. uCrop, its cropping screen, is not served here, so the
 * picture is kept whole: it is copied to the destination and handed back as the crop's result.
 */
public class ImageFileCropEngine implements CropFileEngine {
    @Override
    public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
        ContentResolver resolver = fragment.requireContext().getContentResolver();
        Intent result = new Intent();
        int resultCode = Activity.RESULT_OK;
        try (InputStream in = resolver.openInputStream(srcUri); OutputStream out = resolver.openOutputStream(destinationUri)) {
            FileUtil.copy(in, out);
            result.putExtra(MediaStore.EXTRA_OUTPUT, destinationUri);
        } catch (Exception e) {
            resultCode = Activity.RESULT_CANCELED;
        }
        fragment.onActivityResult(requestCode, resultCode, result);
    }
}
