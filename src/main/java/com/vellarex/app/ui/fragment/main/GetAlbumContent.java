/*
 * Opens the picker over shared external images, filtered by the MIME type given as input, and
 * returns the chosen image's Uri.
 */
package com.vellarex.app.ui.fragment.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class GetAlbumContent extends ActivityResultContract<String, Uri> {
    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, String s) {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                .setType(s);
    }

    @Override
    public Uri parseResult(int resultCode, @Nullable Intent intent) {
        // Yields null when the picker is cancelled or returns no intent; otherwise yields the
        // intent's data Uri.
        return (intent == null || resultCode != Activity.RESULT_OK) ? null : intent.getData();
    }
}
