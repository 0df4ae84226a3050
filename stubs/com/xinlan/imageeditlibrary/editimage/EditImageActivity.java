package com.xinlan.imageeditlibrary.editimage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the image editor library's editor screen: it makes no edits, writes the input image
 * to the output path and returns RESULT_OK with that path.
 */
public class EditImageActivity extends Activity {

    public static final String FILE_PATH = "file_path";
    public static final String EXTRA_OUTPUT = "extra_output";

    public static void start(Activity context, String editImagePath, String outputPath, int requestCode) {
        Intent intent = new Intent(context, EditImageActivity.class);
        intent.putExtra(FILE_PATH, editImagePath);
        intent.putExtra(EXTRA_OUTPUT, outputPath);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No editor screen is shown in this stub, unlike the library's, where the user edits
        // first: the image is saved unchanged and the result returned at once.
        String output = getIntent().getStringExtra(EXTRA_OUTPUT);
        try {
            // The input is read whole before the output is opened, as both may be the same file.
            ByteArrayOutputStream image = new ByteArrayOutputStream();
            try (InputStream in = new FileInputStream(getIntent().getStringExtra(FILE_PATH))) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    image.write(buffer, 0, n);
                }
            }
            try (OutputStream out = new FileOutputStream(output)) {
                image.writeTo(out);
            }
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_OUTPUT, output));
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
