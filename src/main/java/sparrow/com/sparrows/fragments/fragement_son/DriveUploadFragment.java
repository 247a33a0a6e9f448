/*
 * Runs the driver-licence step of verification. The user picks camera or gallery from a bottom
 * menu, and the image then passes through the system crop screen. It is then compressed, shown,
 * and posted to the server when commit is pressed. tempFile carries the camera output, then the
 * crop output, between activity results; currentImageFile holds the compressed image that commit
 * sends. On success the returned state and URL are saved to preferences, the form locks when the
 * state is 2, and three events are posted in order.
 */
package sparrow.com.sparrows.fragments.fragement_son;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.uuzuche.lib_zxing.been.EventBusManager;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import rebus.bottomdialog.BottomDialog;

import sparrow.com.sparrows.Constant;
import sparrow.com.sparrows.R;
import sparrow.com.sparrows.been.DrivePhoto;
import sparrow.com.sparrows.eventbus.been.EventBusDriveAuthen;
import sparrow.com.sparrows.eventbus.been.EventBusFragDone;
import sparrow.com.sparrows.eventbus.been.EventBusMain;
import sparrow.com.sparrows.fragments.BaseFragment;
import sparrow.com.sparrows.my_util.AppInformation;
import sparrow.com.sparrows.okhttp.HttpHelper;
import sparrow.com.sparrows.okhttp.http.LoadingResponseCallback;
import sparrow.com.sparrows.okhttp.http.RequestException;
import sparrow.com.sparrows.sharepreference.ContextUtil;
import sparrow.com.sparrows.sharepreference.UserInfoSp;

/**
 * 文件描述：驾照上传（认证第二步）。拍照或相册选图，裁剪、压缩后上传（Type 4）。
 */
public class DriveUploadFragment extends BaseFragment {
    //上传的类型：驾照
    private static final int TYPE_DRIVE = 4;
    /**
     * These codes must differ from each other, because onActivityResult picks the flow by request
     * code.
     */
    private static final int REQUEST_PERMISSION_CAMERA = 113;
    private static final int REQUEST_CAMERA = 114;
    private static final int REQUEST_GALLERY = 115;
    private static final int REQUEST_CROP = 116;

    private ImageView driveImageView;
    private Button commitButton;
    /**
     * Points at a new file before the camera or crop screen starts and is read when its result
     * returns. After the crop starts it no longer points at the camera picture.
     */
    private File tempFile;
    /**
     * Stays null until a cropped image compresses, so commit refuses to upload before that.
     */
    private File currentImageFile;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drive_upload, container, false);
        driveImageView = (ImageView) view.findViewById(R.id.drive_image);
        commitButton = (Button) view.findViewById(R.id.drive_commit);
        driveImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickPicture();
            }
        });
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The saved picture loaded below does not set this field, so a new picture must be
                // picked in this view before each upload.
                if (currentImageFile == null) {
                    Constant.toastShow.showShort("请上传驾驶证照片");
                    return;
                }
                upLoadPhoto();
            }
        });
        //已认证的驾照不再提交
        if (ContextUtil.getIntSp("save_drive_upload") == 2) {
            lockForm();
        }
        // Loads the URL saved after the last successful upload into the image view.
        Constant.mMyCache.loadBitmaps(ContextUtil.getStringSp("save_picture_drive"),
                driveImageView, null, R.mipmap.certification_picture_driving_positive);
        return view;
    }

    /**
     * Nothing in this fragment undoes the lock; a rebuilt view locks again from the saved state 2.
     */
    private void lockForm() {
        commitButton.setVisibility(View.GONE);
        driveImageView.setClickable(false);
    }

    /**
     * 选择拍照或相册
     */
    private void onClickPicture() {
        final BottomDialog bottomDialog = new BottomDialog(getActivity());
        bottomDialog.inflateMenu(R.menu.menu_pick_image);
        bottomDialog.setOnItemSelectedListener(new BottomDialog.OnItemSelectedListener() {
            @Override
            public boolean onItemSelected(int id) {
                switch (id) {
                    case R.id.action_pick_from_camera:
                        // Checked at each tap. If the permission is missing, the camera opens only
                        // after the user grants it in onRequestPermissionsResult.
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED) {
                            Constant.toastShow.showShort("您还没有开启拍照权限");
                            // 由本页申请，结果回到本页的 onRequestPermissionsResult
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA);
                        } else {
                            openCameraTakePhoto();
                        }
                        break;
                    case R.id.action_pick_from_gallery:
                        // The chosen image's content Uri comes back in data.getData().
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        startActivityForResult(intent, REQUEST_GALLERY);
                        break;
                }
                bottomDialog.dismiss();
                return false;
            }
        });
        bottomDialog.show();
    }

    private void openCameraTakePhoto() {
        // A fresh time-named file per shot keeps earlier pictures. EXTRA_OUTPUT makes the camera
        // write the full image there instead of returning a thumbnail.
        tempFile = newPictureFile("drive_");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * 在缓存的“驾驶证”目录下取一个新的图片文件
     */
    private File newPictureFile(String prefix) {
        // Index 0 is used as the folder and index 1 as the file path. mkdirs makes the folder
        // before another app writes into it, and its result is not checked.
        String[] paths = AppInformation.getPathName(getActivity(), "驾驶证",
                prefix + System.currentTimeMillis() + ".png");
        new File(paths[0]).mkdirs();
        return new File(paths[1]);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only CAMERA is asked for, so only the first result is read; an empty array, as on a
        // cancelled request, does nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCameraTakePhoto();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled camera, gallery or crop screens stop here, leaving tempFile and the current
        // image unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                // The camera wrote into tempFile, so that file feeds the crop and the returned
                // intent is not read.
                startPhotoZoom(Uri.fromFile(tempFile));
                break;
            case REQUEST_GALLERY:
                startPhotoZoom(data.getData());
                break;
            case REQUEST_CROP:
                // The crop wrote into the tempFile that startPhotoZoom set just before launching
                // it.
                setPicture(tempFile);
                break;
        }
    }

    /**
     * 裁剪，结果写到新的 tempFile
     */
    private void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // Aspect 3 to 2 means width is 1.5 times height, for example 600 by 400. With return-data
        // false the image goes to EXTRA_OUTPUT, not into the result intent.
        intent.putExtra("aspectX", 3);
        intent.putExtra("aspectY", 2);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        // Replacing tempFile here leaves the camera file on disk, and makes REQUEST_CROP read the
        // crop output.
        tempFile = newPictureFile("drive_crop_");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * 压缩并显示；压缩失败时保留原来的图片
     */
    private void setPicture(File mFile) {
        try {
            // On IOException currentImageFile keeps its previous value, which is null on a first
            // try, so commit still refuses.
            currentImageFile = new Compressor(getActivity()).compressToFile(mFile);
            // with(this) ties the load to this fragment's lifecycle.
            Glide.with(this).load(currentImageFile).asBitmap().into(driveImageView);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 驾照上传
     */
    private void upLoadPhoto() {
        // Id and Sig come from the saved user session, files is the compressed image, and Type 4
        // marks a licence.
        Map<String, Object> params = new HashMap<>();
        params.put("Id", UserInfoSp.getCurrentId());
        params.put("Sig", UserInfoSp.getCurrentToken());
        params.put("files", currentImageFile);
        params.put("Type", TYPE_DRIVE);
        HttpHelper.getInstance().post(getActivity(), "upload", 15, params,
                new LoadingResponseCallback<String>(getActivity()) {
                    @Override
                    public void onSuccess(String mJson) {
                        Constant.toastShow.showShort("提交驾驶证成功");
                        // The returned state is compared and stored. 2 locks the form now, and
                        // later in onCreateView through save_drive_upload, which AuthDoneFragment
                        // also checks for 2.
                        DrivePhoto drivePhoto = new Gson().fromJson(mJson, DrivePhoto.class);
                        if (drivePhoto.Response.state == 2) {
                            lockForm();
                        }
                        ContextUtil.setIntSp("save_drive_upload", drivePhoto.Response.state);
                        ContextUtil.setStringSp("save_picture_drive", drivePhoto.Response.Url);
                        // No target view is passed, so driveImageView keeps showing the local
                        // compressed file.
                        Constant.mMyCache.loadBitmaps(drivePhoto.Response.Url, null, null,
                                R.mipmap.certification_picture_driving_positive);
                        // Posted in order: the main-screen event, the step-done event, then the
                        // pager event with 2, which is the deposit page's index in
                        // ActivationFragmentAdapter.
                        EventBusManager.post(new EventBusMain("", "", 1));
                        EventBusManager.post(new EventBusFragDone("", 1));
                        //进入押金页
                        EventBusManager.post(new EventBusDriveAuthen("", 2));
                    }

                    @Override
                    public void onError(int mStatusCode, RequestException e) {
                        // On error the form stays open and currentImageFile is kept, so commit can
                        // be pressed again.
                        Constant.toastShow.showShort(e.getMessage());
                    }
                }, true, true);
    }
}
