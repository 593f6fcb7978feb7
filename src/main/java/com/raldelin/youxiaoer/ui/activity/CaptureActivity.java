/*
 * Runs a scan in four steps: a button opens the system picker, onActivityResult turns the returned
 * uri into a file path, a background thread calls scanningImage, and handleScanResult beeps and
 * returns the text. A progress dialog covers the wait, and a path that cannot be read stops with a
 * toast before any thread starts.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.raldelin.youxiaoer.R;
import com.raldelin.youxiaoer.utils.KeyboardUtils;
import com.raldelin.youxiaoer.utils.T;

import java.util.EnumMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

/**
 * 扫一扫: the user picks a picture of a QR code or bar code from the gallery; it is decoded off the
 * main thread (CaptureScanRunnable -> CaptureHandler) and the text goes back to the caller with
 * result code 4 and the extra "result".
 */
@EActivity(R.layout.activity_capture)
public class CaptureActivity extends BaseActivity {

    /**
     * A new dialog is made for each picked image; this class only creates and shows it, and
     * closing it is left to other code.
     */
    ProgressDialog progressDialog;
    /**
     * Written on the main thread just before the scan thread starts, so that thread is certain to
     * see the new value.
     */
    String photoPath;
    Handler resultHandler = new CaptureHandler(this);
    /**
     * Null when the sound could not be loaded or after onDestroy, which is why every use checks it
     * first.
     */
    private MediaPlayer beepPlayer;

    @AfterViews
    void initViews() {
        activityContext = this;
        beepPlayer = MediaPlayer.create(this, R.raw.beep);
        if (beepPlayer != null) {
            beepPlayer.setOnCompletionListener(new CaptureCompletionListener(this));
        }
    }

    @Click({ R.id.leftBackLayout, R.id.pick_image_button })
    void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.leftBackLayout:
                closeActivity();
                break;
            case R.id.pick_image_button:
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // Request code 1 is the only one that onActivityResult acts on.
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and a reply without a uri are all ignored silently.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            photoPath = getImagePath(data.getData());
            if (TextUtils.isEmpty(photoPath)) {
                T.showShort(activityContext, "无法读取该图片");
                return;
            }
            progressDialog = new ProgressDialog(activityContext);
            progressDialog.setMessage("正在扫描...");
            // Not cancelable, so the user cannot dismiss it while the thread is still working.
            progressDialog.setCancelable(false);
            progressDialog.show();
            new Thread(new CaptureScanRunnable(this)).start();
        }
    }

    /**
     * A file uri gives its path; a media store uri is looked up for the file it stands for.
     */
    private String getImagePath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // A provider that returns no cursor or no rows leaves path null, which the caller reports
        // as unreadable.
        Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Called on the main thread with the decoded text.
     */
    final void handleScanResult(String result) {
        if (beepPlayer != null) {
            beepPlayer.start();
        }
        Intent intent = new Intent();
        intent.putExtra("result", result);
        // The result is set before closing, because finish delivers whatever result has been set
        // by then.
        setResult(4, intent);
        closeActivity();
    }

    /**
     * Decodes the image file at path; null when it cannot be read or holds no code. Runs off the
     * main thread. Large photos are scaled down to about 1000 pixels on their longer side.
     */
    Result scanningImage(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only the size is read into options; no pixels are loaded.
        BitmapFactory.decodeFile(path, options);
        // Example: a 4000 by 3000 photo gives 4000 / 1000 = 4 and decodes at about 1000 by 750; an
        // 800 by 600 picture gives 0, which becomes 1.
        int sampleSize = Math.max(options.outWidth, options.outHeight) / 1000;
        options.inSampleSize = sampleSize > 0 ? sampleSize : 1;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel, which is 750000 for a 1000 by 750 bitmap, so the scale-down has to
        // come first.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(binaryBitmap, hints);
        } catch (NotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event acts, and returning true keeps the default handling from also
        // running.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            closeActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (beepPlayer != null) {
            beepPlayer.release();
            // Set to null so that a scan result arriving after destroy skips the beep.
            beepPlayer = null;
        }
    }

    private void closeActivity() {
        KeyboardUtils.hideKeyboard(this);
        finish();
    }
}
