/*
 * Edits the signed-in user's profile and avatar. initViews fills four text inputs from the user in
 * UserStore. Tapping submit sends the edited fields, and tapping the avatar first fetches an
 * upload token. Images come back through onActivityResult: request 1 (camera photo) or 2 (album)
 * goes to cropImage, and its result under request 3 is decoded and uploaded by uploadAvatar.
 * uploadKey, uploadToken, avatarUrl and avatarCuts are package-visible fields that the callbacks
 * built with this activity can reach, and camera permission results are passed on to
 * CameraPermissionHelper.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.raldelin.youxiaoer.R;
import com.raldelin.youxiaoer.bean.User;
import com.raldelin.youxiaoer.session.UserStore;
import com.raldelin.youxiaoer.utils.BitmapUtils;
import com.raldelin.youxiaoer.utils.Constant;
import com.raldelin.youxiaoer.utils.KeyboardUtils;
import com.raldelin.youxiaoer.utils.T;
import com.raldelin.youxiaoer.utils.http.HttpUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;

import permissions.dispatcher.PermissionRequest;

public class AccountActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Destination file handed to the camera app; onActivityResult reads it again under request
     * code 1, so showCamera must have set it first.
     */
    private File cameraFile;
    /**
     * Crop output file; set in cropImage and decoded when request code 3 returns.
     */
    private File cropFile;

    TextView titleView;
    ImageView avatarView;
    EditText usernameInput;
    EditText titleInput;
    EditText idCardInput;
    EditText emailInput;

    private Bitmap cropBitmap;
    /**
     * Profile loaded from UserStore in initViews and used only to prefill the inputs.
     */
    User user;
    String uploadToken;
    String uploadKey;
    ProgressDialog progressDialog;

    /**
     * avatarUrl and avatarCuts are sent with the profile only when both are non-empty.
     */
    String avatarUrl;
    String avatarCuts;


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // delegate the permission handling to the helper
        CameraPermissionHelper.onCameraPermissionResult(this,requestCode,grantResults);
    }

    /**
     * Starts the camera with its output set to a fixed image.jpg under Constant.CAMERA_PATH and
     * creates the folder if needed, so each capture overwrites the last one. Request code 1 routes
     * the result back to onActivityResult.
     */
    public void showCamera() {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File uploadDir = new File(Constant.CAMERA_PATH);
        if (!uploadDir.exists()) {
            uploadDir.mkdirs();
        }

        cameraFile = new File(Constant.CAMERA_PATH, "image.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        startActivityForResult(intent, 1);
    }



    public void showRationaleForCamera(final PermissionRequest request) {
        showRationaleDialog(R.string.permission_camera_rationale, request);
    }

    /**
     * Shows the denial toast, then opens this app's system settings page so the permission can be
     * granted there; if starting that intent throws, the exception is only logged.
     */
    public void showNeverAskForCamera() {
        T.showShort(activityContext, R.string.permission_camera_denied);
        try {
            final Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showDeniedForCamera() {
        T.showShort(activityContext, R.string.permission_camera_denied);
    }


    /**
     * The dialog can't be cancelled, so the user must choose: allow proceeds with the pending
     * PermissionRequest and deny cancels it, through the two listener classes.
     */
    private void showRationaleDialog(int messageResId, final PermissionRequest request) {
        new AlertDialog.Builder(activityContext)
                .setPositiveButton(R.string.button_allow, new AccountPermissionProceedListener(this, request))
                .setNegativeButton(R.string.button_deny, new AccountPermissionCancelListener(this, request))
                .setCancelable(false)
                .setMessage(messageResId)
                .show();
    }


    /**
     * Shrinks the bitmap with BitmapUtils, encodes it as PNG and uploads the bytes through
     * UploadManager under uploadKey and uploadToken, showing the progress dialog. Both fields must
     * already hold values when this runs.
     */
    private void uploadAvatar(Bitmap bitmap){
        Bitmap smallBitmap = BitmapUtils.BitmapToSmall(bitmap);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        smallBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // The encoded bytes live in their own array, so the upload does not rely on the bitmap
        // after this method returns.
        final byte[] data = baos.toByteArray();

        progressDialog.show();

        // 设置参数
        LinkedHashMap<String, String> params = new LinkedHashMap<>();

        UploadManager uploadManager = new UploadManager();
        final UploadOptions uploadOptions = new UploadOptions(params, "image/png", false, null, null);
        // 设置上传时调用
        uploadManager.put(data, uploadKey, uploadToken, new AccountAvatarUploadHandler(this), uploadOptions);
    }

    /**
     * Asks an external crop activity, through the com.android.camera.action.CROP intent, for a 1:1
     * crop scaled to 1000x1000 JPEG. The result is written to image_crop.jpg in the camera folder,
     * and request code 3 brings it back.
     */
    private void cropImage(Uri uri) {
        String path = Constant.CAMERA_PATH;
        File cropDir = new File(path);
        if (!cropDir.exists()) {
            cropDir.mkdirs();
        }
        cropFile = new File(path, "image_crop.jpg");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 1000);
        intent.putExtra("outputY", 1000);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));

        startActivityForResult(intent, 3);
    }


    /**
     * All four fields must be non-blank after trimming, or a toast reports incomplete information
     * and nothing is sent. The values are sent untrimmed: "  " is rejected, while " abc " goes out
     * with its spaces.
     */
    private void submitUserInfo(){
        final String username = usernameInput.getText().toString();
        final String title = titleInput.getText().toString();
        final String idCard = idCardInput.getText().toString();
        final String email = emailInput.getText().toString();

        if(!TextUtils.isEmpty(username.trim()) &&  !TextUtils.isEmpty(title.trim()) &&  !TextUtils.isEmpty(idCard.trim())
                &&  !TextUtils.isEmpty(email.trim())){

            // requestParams is not declared in this class and fetchUploadToken also uses it; a
            // fresh map on each submit keeps keys from an earlier request out of this one.
            requestParams = new LinkedHashMap<String, String>();
            requestParams.put("username", username);
            requestParams.put("title",title);
            requestParams.put("idCard", idCard);
            requestParams.put("email", email);

            if(!TextUtils.isEmpty(avatarUrl) && !TextUtils.isEmpty(avatarCuts)){
                requestParams.put("avatarURL", avatarUrl);
                requestParams.put("avatarCuts", avatarCuts);
            }

            HttpUtils.put("http://203.0.113.10:3000/user/updateUser.json", requestParams, new AccountUpdateCallback(this, activityContext, username, title, idCard, email));
        }else{
            T.showShort(activityContext, "信息不完整");
        }
    }

    private void fetchUploadToken(){
        requestParams = new LinkedHashMap<String, String>();

        // The token request carries an empty parameter map and hands this activity to its
        // callback.
        HttpUtils.get("http://203.0.113.10:3000/user/avatar/token.json", requestParams, new AccountAvatarTokenCallback(this, activityContext));
    }

    /**
     * The custom layout is set only after show(), so it replaces the content the AlertDialog
     * installs when first shown. The window is anchored to the bottom, and each of the three
     * buttons gets a listener that holds the dialog.
     */
    final void showAvatarPicker() {
        final AlertDialog dialog = new AlertDialog.Builder(activityContext).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_image_picker);
        window.setWindowAnimations(R.style.PickerDialogAnimationStyle);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        window.findViewById(R.id.btn_cancel).setOnClickListener(new AccountDialogDismissListener(this, dialog));
        window.findViewById(R.id.btn_camera).setOnClickListener(new AccountCameraClickListener(this, dialog));
        window.findViewById(R.id.btn_album).setOnClickListener(new AccountPickImageClickListener(this, dialog));
    }

    /**
     * The back button and the hardware back key both close the page here, hiding the keyboard
     * first.
     */
    final void closePage(){
        KeyboardUtils.hideKeyboard(this);
        finish();
    }

    void initViews(){
        activityContext = this;

        titleView = (TextView)findViewById(R.id.title);
        avatarView = (ImageView)findViewById(R.id.avatar);
        usernameInput = (EditText)findViewById(R.id.usernameInput);
        titleInput = (EditText)findViewById(R.id.titleInput);
        idCardInput = (EditText)findViewById(R.id.idCardInput);
        emailInput = (EditText)findViewById(R.id.emailInput);

        titleView.setText("账号信息");

        // The progress dialog can't be cancelled, so it can't be dismissed by the user while
        // uploadAvatar's upload is running.
        progressDialog = new ProgressDialog(activityContext);
        progressDialog.setMessage("正在上传中");
        progressDialog.setCancelable(false);

        user = UserStore.getUser(activityContext);

        // Empty stored values leave that input as the layout defines it.
        if (!TextUtils.isEmpty(user.getUsername()))
            usernameInput.setText(user.getUsername());
        // UserStore loads the avatar into the view, with image_default3 passed as the default
        // drawable.
        UserStore.setUserAvatar(activityContext, avatarView, R.drawable.image_default3);
        if (!TextUtils.isEmpty(user.getTitle()))
            titleInput.setText(user.getTitle());
        if (!TextUtils.isEmpty(user.getIdCard()))
            idCardInput.setText(user.getIdCard());
        if (!TextUtils.isEmpty(user.getEmail()))
            emailInput.setText(user.getEmail());

        findViewById(R.id.back).setOnClickListener(this);
        avatarView.setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 选择相机图片
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The camera photo is cropped only while external storage is mounted; otherwise the
            // result is dropped with no message.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                cropImage(Uri.fromFile(cameraFile));
            }

        }
        // 选择图库图片
        else if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            // The album result needs non-null data, because the picked image's Uri comes from the
            // returned intent.
            cropImage(data.getData());
        }
        // 保存裁切后的头像
        else if (requestCode == 3 && resultCode == RESULT_OK) {
            // The crop file is read back through the content resolver. An IOException and an
            // undecodable file both leave cropBitmap null, which the check below turns into a
            // toast.
            try (InputStream in = activityContext.getContentResolver().openInputStream(Uri.fromFile(cropFile))) {
                cropBitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                cropBitmap = null;
                e.printStackTrace();
            }

            if (cropBitmap == null) {
                T.showShort(activityContext, "未能找到裁剪图片");
                return;
            }

            uploadAvatar(cropBitmap);

            // Recycled right after the upload starts; uploadAvatar has already encoded the bytes
            // it sends.
            cropBitmap.recycle();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                closePage();
                break;
            // An avatar tap only fetches an upload token, before any image is chosen.
            case R.id.avatar:
                // 获取上传的凭证
                fetchUploadToken();
                break;
            case R.id.submit:
                submitUserInfo();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // Only the first back press closes the page; repeats fall through to the default
            // handling.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

                closePage();

                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.onKeyDown(keyCode, event);
    }
}
