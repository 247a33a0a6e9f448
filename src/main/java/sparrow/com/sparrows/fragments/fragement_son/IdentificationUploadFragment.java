/*
 * Lets the user supply the front and back photos of an ID card and upload both together. A tap on
 * either image records which side it is for, then offers camera or gallery. Either source goes
 * through the system crop screen, and the cropped file is compressed and shown in the chosen slot.
 * `tempFile` carries the current image between the camera/gallery, crop and result steps, so the
 * request codes must arrive in that order. Commit sends both files. The response state and URLs
 * are stored in preferences, which `onViewCreated` reads to lock the screen and reload the images.
 * The result is also broadcast as events.
 */
package sparrow.com.sparrows.fragments.fragement_son;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.google.gson.Gson;
import com.uuzuche.lib_zxing.been.EventBusManager;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import rebus.bottomdialog.BottomDialog;

import sparrow.com.sparrows.Constant;
import sparrow.com.sparrows.R;
import sparrow.com.sparrows.been.Identification;
import sparrow.com.sparrows.eventbus.been.EventBusDriveAuthen;
import sparrow.com.sparrows.eventbus.been.EventBusFragDone;
import sparrow.com.sparrows.eventbus.been.EventBusMain;
import sparrow.com.sparrows.fragments.BaseFragment;
import sparrow.com.sparrows.my_util.AppInformation;
import sparrow.com.sparrows.my_util.WidgetPercentage;
import sparrow.com.sparrows.okhttp.HttpHelper;
import sparrow.com.sparrows.okhttp.http.LoadingResponseCallback;
import sparrow.com.sparrows.okhttp.http.RequestException;
import sparrow.com.sparrows.sharepreference.ContextUtil;
import sparrow.com.sparrows.sharepreference.UserInfoSp;

/**
 * 文件描述：身份认证审核状态（身份证上传）
 */

public class IdentificationUploadFragment extends BaseFragment {
    @BindView(R.id.certImageView)
    RoundedImageView certImageView;
    @BindView(R.id.certImageView_second)
    RoundedImageView certImageView_second;
    @BindView(R.id.commitButton)
    Button commitButton;
    private SimpleDateFormat format;
    /**
     * Shared across the capture flow: it holds the camera output or the gallery file, then is
     * replaced by the crop destination before result 116 arrives. Each step reads the value the
     * step before it set.
     */
    private File tempFile;

    /**
     * Compressed front and back images. Commit refuses to upload until both are non-null.
     */
    private File currentImageFile;
    private File currentImageFile_second;

    /**
     * 1 means the front image and 2 the back. It is set in `click` before the picker opens and
     * read much later by `displayPicturePresent` to choose the slot; any other value fills neither
     * slot.
     */
    private int type_positive;

    /**
     * Reused upload list, cleared on each commit so exactly two files, front then back, are sent.
     */
    private List<File> filess=new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_identification_upload, container, false);
    }

    @RequiresApi(api = 18)
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        ButterKnife.bind(this,view);
        //设置图片的大小
        WidgetPercentage.getPerCentageWith(certImageView, 3, 4,
                1, 2);
        WidgetPercentage.getPerCentageWith(certImageView_second, 3, 4,
                1, 2);
        //根据身份证上传状态决定是否允许再次提交
        int identity_status = ContextUtil.getIntSp("save_identity_upload");
        switch (identity_status) {
            case 2:
                commitButton.setVisibility(View.GONE);
                certImageView.setClickable(false);
                certImageView_second.setClickable(false);
                break;
        }
        //加载图片
        Constant.mMyCache.loadBitmaps(ContextUtil.getStringSp("save_picture_up"),
                certImageView,null,R.mipmap.certification_picture_card_positive);
        Constant.mMyCache.loadBitmaps(ContextUtil.getStringSp("save_picture_back"),
                certImageView_second,null,R.mipmap.certification_picture_card_reverse);
    }

    @OnClick({R.id.commitButton, R.id.certImageView, R.id.certImageView_second})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.certImageView:
                // The side must be recorded before the dialog opens, because the image only
                // reaches `displayPicturePresent` after several activity results.
                type_positive=1;
                onClickPicture();
                break;
            case R.id.certImageView_second:
                type_positive=2;
                onClickPicture();
                break;
            case R.id.commitButton:
                if(currentImageFile==null){
                    Constant.toastShow.showShort("请上传身份证正面照");
                    return;
                }
                if(currentImageFile_second==null){
                    Constant.toastShow.showShort("请上传身份证反面照");
                    return;
                }
                // Clearing first matters because the list is a field. Without it, a second commit
                // would send the earlier files again.
                filess.clear();
                filess.add(currentImageFile);
                filess.add(currentImageFile_second);
                // Type 3 and the dialog flag are passed straight into the request parameters and
                // the HTTP call.
                upLoadPhoto(UserInfoSp.getCurrentId(),UserInfoSp.getCurrentToken(),filess,3,true);
                break;
        }
    }

    /**
     * 图片上传点击按钮
     */
    private void onClickPicture() {
        BottomDialog bottomDialog = new BottomDialog(getActivity());
        bottomDialog.inflateMenu(R.menu.menu_pick_image);
        bottomDialog.setOnItemSelectedListener(new BottomDialog.OnItemSelectedListener() {
            @Override
            public boolean onItemSelected(int id) {
                switch (id) {
                    case R.id.action_pick_from_camera:
                        // Without camera permission it requests it with code 113.
                        // `onRequestPermissionsResult` then opens the camera only when every
                        // result is granted.
                        if (ContextCompat.checkSelfPermission(getActivity(),
                                android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            Constant.toastShow.showShort("您还没有开启拍照权限");
                            // 进行权限请求
                            requestPermissions(
                                    new String[]{android.Manifest.permission.CAMERA},
                                    113);
                            // 返回值：
                            //如果app之前请求过该权限,被用户拒绝, 这个方法就会返回true.
                            //如果用户之前拒绝权限的时候勾选了对话框中”Don’t ask again”的选项,那么这个方法会返回false.
                            //如果设备策略禁止应用拥有这条权限, 这个方法也返回false.
                            ActivityCompat.shouldShowRequestPermissionRationale(
                                    getActivity(), android.Manifest.permission.READ_CONTACTS);
                        }else{
                            //open the camara and take photo
                            openCamaeraTakePhoto();
                        }
                        break;
                    case R.id.action_pick_from_gallery:
                        openSystemAlbum();
                        break;
                }
                // The dialog is dismissed for any item, including ids the switch does not handle.
                bottomDialog.dismiss();
                return false;
            }
        });
        bottomDialog.show();
    }

    /**
     * open the system gallery and chose one picture
     */
    private void openSystemAlbum(){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        // Code 115 returns the picked image's URI in the result data, which `onActivityResult`
        // converts to a file.
        startActivityForResult(intent, 115);
    }

    /**
     * open the system camara and take one photo
     */
    private void openCamaeraTakePhoto(){
        // The camera writes the full-size photo to this file through `EXTRA_OUTPUT`. Result 114
        // reads `tempFile` back, so nothing may reassign it before that result arrives.
        tempFile = new File(getNewFilePath()[0], getNewFilePath()[1]);
        Uri imageFileUri = Uri.fromFile(tempFile);
        Intent it = new Intent("android.media.action.IMAGE_CAPTURE");
        it.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
        startActivityForResult(it, 114);
    }

    /**
     * get the new fileName string combine
     *
     * @return file name
     */
    private String[] getNewFilePath() {
        // Returns the folder from `AppInformation` for the ID-card subfolder, and a file name made
        // of the current time, formatted with a pattern from resources, plus a suffix from
        // resources.
        SimpleDateFormat format = new SimpleDateFormat(getActivity().getResources().getString(R.string.time_picture_style));
        String[] strings = {AppInformation.getSecondPath("身份证"),
                format.format(new Date()) + getResources().getString(R.string.picture_style)};
        return strings;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored, leaving `tempFile` and both image slots unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                //点击了调用相机按钮
                case 114:
                    // Camera result: the photo is already in `tempFile`, so it goes straight to
                    // cropping.
                    startPhotoZoom(Uri.fromFile(tempFile), true); // 当选择拍照时调用
                    break;
                case 115:
                    if (data != null) {
                        tempFile = uri2File(getActivity(), data.getData());
                        startPhotoZoom(Uri.fromFile(tempFile), false);
                    }
                    break;
                case 116:
                    // Crop result: `tempFile` now points at the cropped output. It is compressed
                    // into a slot, and the cropped file is announced to the media scanner.
                    setPictrue(tempFile);
                    galleryAddPic(tempFile);
                    break;
            }
        }

    }

    /**
     * 获取拍照后的旋转角度
     *
     * @param path
     */
    public int readPictureDegree(String path) {
        // The angle stays 0 when the tag is missing, is any orientation other than the three
        // rotations, or the file cannot be read.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * Launches the system crop screen at a 3:2 aspect ratio. The result is written to a file
     * rather than returned as data, so large images are not carried inside the result intent.
     */
    public void startPhotoZoom(Uri uri, boolean isFromPhotoDo) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true时是裁剪，为false时是到更新界面
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 3);
        intent.putExtra("aspectY", 2);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        //申请一块空间放裁剪后的图片
        tempFile = new File(getNewFilePath()[0], getNewFilePath()[1]);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        startActivityForResult(intent, 116);
    }

    /**
     * 旋转图片
     *
     * @param angle
     */
    public void rotatePhoto(int angle) {
        WindowManager wm = getActivity().getWindowManager();
        //获取屏幕的宽度
        int winWidth = wm.getDefaultDisplay().getWidth();
        int winHeight = wm.getDefaultDisplay().getHeight();
        //创建一个BitmapFactory.Options对象并将inJustDecodeBounds属性设置为true
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        //以RGB_565的位图格式加载位图
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // 获取图片的宽高
        int bitmapHeight = options.outHeight;
        int bitmapWidth = options.outWidth;
        // The sample size is the larger whole-number ratio of image to screen. For example, a
        // 4000x3000 image on a 1080x1920 screen gives max(3, 1) = 3, and an image that fits the
        // screen uses 1.
        if (bitmapHeight <= winHeight && bitmapWidth <= winWidth) {
            options.inSampleSize = 1;
        } else {
            int widthRatio = bitmapWidth / winWidth;
            int heightRatio = bitmapHeight / winHeight;
            options.inSampleSize = widthRatio > heightRatio ? widthRatio : heightRatio;
        }
        options.inJustDecodeBounds = false;
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // 尚未加载位图，旋转不会执行
        Bitmap bitmap = null;
        if (bitmap != null) {
            try {
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                if (bitmap == null) {
                    return;
                }
                bitmap.recycle();
            } catch (OutOfMemoryError e) {
                System.gc();
                bitmap.recycle();
            }
        }
    }

    /**
     * 由URI得到file
     *
     * @param uri
     */
    private File uri2File(Activity context, Uri uri) {
        String img_path;
        String[] proj = {MediaStore.Images.Media.DATA};
        // Asks the resolver for the file-system path column of the picked item.
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        // When the resolver returns no cursor, no row or no path, the URI's own path is used as
        // the file path.
        if (cursor == null) {
            img_path = uri.getPath();
        } else {
            int actual_image_column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // An empty cursor gives a null path, which falls back to the URI's own path on the
            // next line.
            img_path = cursor.moveToFirst() ? cursor.getString(actual_image_column_index) : null;
            cursor.close();
        }
        File mFile = new File(img_path != null ? img_path : uri.getPath());
        return mFile;
    }

    /**
     * 压缩图片
     *
     * @param mFile
     */
    private void setPictrue(File mFile) {
        File actualImageFile = null;
        try {
            // Compressor writes a smaller copy of the cropped file. On `IOException` nothing is
            // displayed and both slots keep their previous files.
            actualImageFile = new Compressor(getActivity()).compressToFile(mFile);
            displayPicturePresent(actualImageFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加图片到相册
     *
     * @param pathFile
     */
    private void galleryAddPic(File pathFile) {
        // The broadcast makes the media scanner index the cropped file so it appears in the
        // gallery.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(pathFile);
        mediaScanIntent.setData(contentUri);
        getActivity().sendBroadcast(mediaScanIntent);
    }

    /**
     * 设置图片
     *
     * @param currentImageFile
     */
    public void displayPicturePresent(File currentImageFile) {
        // Only the slot chosen by the last image tap is replaced; the other side's file and view
        // stay as they were.
        switch (type_positive){
            case 1:
                this.currentImageFile=currentImageFile;
                if (this.currentImageFile != null) {
                    Glide.with(this).load(currentImageFile).asBitmap().into(certImageView);
                }
                break;
            case 2:
                this.currentImageFile_second=currentImageFile;
                if (this.currentImageFile_second != null) {
                    Glide.with(this).load(currentImageFile_second).asBitmap().into(certImageView_second);
                }
                break;
        }

    }
    /**
     * 图片上传
     */
    private void upLoadPhoto(int mID, String mSign, List<File> filess,
                             final int Type, boolean isShowDialog) {
        // `files` carries the two `File` objects, front first. Id and Sig come from the stored
        // user id and token.
        Map<String, Object> params = new HashMap<>();
        params.put("Id", mID);
        params.put("Sig", mSign);
        params.put("files", filess);
        params.put("Type", Type);
        HttpHelper.getInstance().post(getActivity(), "upload", 15, params,
                new LoadingResponseCallback<String>(getActivity()) {
                    @Override
                    public void onSuccess(String mJson) {
                        Constant.toastShow.showShort("提交身份证件成功");
                        Identification identification = new Gson().fromJson(mJson, Identification.class);
                        // State 2 locks the screen at once, exactly as `onViewCreated` does on the
                        // next visit.
                        if (identification.Response.state == 2) {
                            commitButton.setVisibility(View.GONE);
                            certImageView.setClickable(false);
                            certImageView_second.setClickable(false);
                        }
                        // Saving the state and both URLs lets `onViewCreated` restore the lock and
                        // the images on a later visit.
                        ContextUtil.setIntSp("save_identity_upload",identification.Response.state);
                        ContextUtil.setStringSp("save_picture_up",identification.Response.Url);
                        ContextUtil.setStringSp("save_picture_back", identification.Response.identifyUrl);
                        //加载图片
                        Constant.mMyCache.loadBitmaps(identification.Response.Url,null,null,R.mipmap.certification_picture_card_positive);
                        Constant.mMyCache.loadBitmaps(identification.Response.identifyUrl,null,null,R.mipmap.certification_picture_card_reverse);
                        // Other screens are told the identity upload finished. The driving-licence
                        // screen gets 2 when its own stored status is 2, and 1 otherwise.
                        EventBusManager.post(new EventBusMain("", "", 1));
                        EventBusManager.post(new EventBusFragDone("",1));

                        //刷新驾驶证章节
                        int drive_status = ContextUtil.getIntSp("save_drive_upload");
                        switch (drive_status) {
                            case 2:
                                //驾驶页
                                EventBusManager.post(new EventBusDriveAuthen("",2));
                                break;
                            default:
                                //驾驶页
                                EventBusManager.post(new EventBusDriveAuthen("",1));
                                break;
                        }
                    }
                    @Override
                    public void onError(int mStatusCode, RequestException e) {
                        // On failure the server's message is shown and no preference or view
                        // changes.
                        Constant.toastShow.showShort(e.getMessage());
                    }
                }, true, isShowDialog);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Only the camera request is handled here; any other code is ignored.
        if (requestCode== 113) {
            // 如果请求被拒绝，那么通常grantResults数组为空
            if (verifyPermissions(grantResults)) {
                // 申请成功，进行相应操作
                openCamaeraTakePhoto();
            }
        }
    }
    /**
     * 检查是否获取到权限
     */
    private boolean verifyPermissions(int[] grantResults) {
        // 请求被中断时结果为空，视为未授权
        if (grantResults.length < 1) {
            return false;
        }
        // 遍历所有申请结果，只要有一个没有授权成功，就返回false
        for (int result : grantResults) {
            // A single denied permission makes the whole request count as refused.
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
