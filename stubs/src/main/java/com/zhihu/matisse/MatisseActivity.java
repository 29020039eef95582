/*
 * Stand-in for the Matisse picker screen (not served): hands on to the system camera (onlyCapture)
 * or the system image picker, copies what was picked into the app's cache, applies the filters and
 * returns the file paths.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class MatisseActivity extends Activity {
    static final String EXTRA_PATHS = "matisse_paths";
    static SelectionCreator pending;
    private static final int PICK = 1, CAPTURE = 2;
    private SelectionCreator spec;
    private File shot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        spec = pending;
        if (spec == null) {
            finish();
            return;
        }
        // The capture flag is never read: in pick mode no camera entry is offered, unlike
        // Matisse's grid, which shows a capture tile when it is set.
        if (spec.onlyCapture) {
            shot = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "capture_" + System.currentTimeMillis() + ".jpg");
            Uri out = spec.captureStrategy != null
                    ? FileProvider.getUriForFile(this, spec.captureStrategy.authority, shot) : Uri.fromFile(shot);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, CAPTURE);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            ArrayList<String> types = new ArrayList<>();
            for (MimeType t : spec.mimeTypes) types.add(t.getMimeTypeName());
            intent.putExtra(Intent.EXTRA_MIME_TYPES, types.toArray(new String[0]));
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, spec.maxSelectable > 1);
            startActivityForResult(intent, PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> paths = new ArrayList<>();
        if (resultCode == RESULT_OK) {
            if (requestCode == CAPTURE && shot.exists()) {
                paths.add(shot.getAbsolutePath());
            } else if (requestCode == PICK && data != null) {
                ArrayList<Uri> uris = new ArrayList<>();
                if (data.getClipData() != null) {
                    for (int i = 0; i < data.getClipData().getItemCount() && i < spec.maxSelectable; i++) uris.add(data.getClipData().getItemAt(i).getUri());
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
                for (Uri uri : uris) {
                    String path = accept(uri);
                    // The first refused file ends the loop, so the files picked after it are
                    // dropped too, where Matisse only keeps the refused file from being selected.
                    if (path == null) break;
                    paths.add(path);
                }
            }
        }
        if (paths.isEmpty()) setResult(RESULT_CANCELED);
        else setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_PATHS, paths));
        finish();
    }

    /** Copies the picked file into the cache and checks it against the filters; null when refused. */
    private String accept(Uri uri) {
        String type = getContentResolver().getType(uri);
        File copy = new File(getCacheDir(), "pick_" + System.nanoTime() + (MimeType.PNG.getMimeTypeName().equals(type) ? ".png" : ".jpg"));
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) return null;
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        } catch (IOException | SecurityException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return null;
        }
        Item item = new Item(uri, copy.length(), type);
        for (Filter filter : spec.filters) {
            IncapableCause cause = filter.filter(this, item);
            if (cause != null) {
                // Every cause shows as a long toast whatever its form, where Matisse shows a
                // dialog for DIALOG and nothing for NONE.
                Toast.makeText(this, cause.message, Toast.LENGTH_LONG).show();
                copy.delete();
                return null;
            }
        }
        return copy.getAbsolutePath();
    }
}
