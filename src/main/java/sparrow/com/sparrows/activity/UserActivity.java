/*
 * Shows and edits the signed-in user's profile: phone (masked), name, sex and avatar, read from
 * shared preferences when the view is set up. Clicks arrive through click, which switches on view
 * id. The avatar opens a camera-or-gallery menu, the sex row opens a two-item menu, the name row
 * starts a name-edit screen, and the left menu item closes the screen. Results return through
 * onActivityResult keyed by request codes 114 (camera), 115 (gallery) and 150 (name), with 113
 * used for the camera permission. Images are compressed, then posted to "upload", and sex changes
 * are posted to "update_info". Each success writes the new value back to preferences and to the
 * view.
 */
package sparrow.com.sparrows.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import rebus.bottomdialog.BottomDialog;

import sparrow.com.sparrows.Constant;
import sparrow.com.sparrows.R;
import sparrow.com.sparrows.base.BaseActivity;
import sparrow.com.sparrows.been.HeadChanged;
import sparrow.com.sparrows.my_activity_agent.UserPresenter;
import sparrow.com.sparrows.my_util.AppInformation;
import sparrow.com.sparrows.okhttp.HttpHelper;
import sparrow.com.sparrows.okhttp.http.LoadingResponseCallback;
import sparrow.com.sparrows.okhttp.http.RequestException;
import sparrow.com.sparrows.sharepreference.ContextUtil;
import sparrow.com.sparrows.sharepreference.UserInfoSp;
import sparrow.com.sparrows.utils.ToolBarUtil;

public class UserActivity extends BaseActivity {
	@BindView(R.id.cover)
	ImageView						mBvatarImageView;
	@BindView(R.id.avatar)
	CircleImageView					mSvatarImageView;
	@BindView(R.id.et_name)
	TextView						et_name;
	@BindView(R.id.text_sex)
	TextView						text_sex;
	@BindView(R.id.et_phone)
	TextView						et_phone;
	/**
	 * Target file for the camera capture; it is set in openCamaeraTakePhoto and read again when
	 * result 114 arrives, so it must still point at the same file then.
	 */
	private File					tempFile;
	private UserPresenter			mPresenter;
	/**
	 * Set to true after a successful upload, a successful sex update, or a returned name.
	 */
	private boolean					isCallBack	= false;

	@Override
	public int initLayoutResID() {
		return R.layout.activity_user_self;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		ToolBarUtil.initToolbarLeftImage(this, getResources().getString(R.string.user_theirself), R.mipmap.icon_goto_left);
	}

	@Override
	protected void initView() {
		initUserPersonal();
	}

	private void initUserPersonal() {
		// Keeps the first three and last three characters of the stored phone with five asterisks
		// between, e.g. 13812345678 becomes 138*****678.
		et_phone.setText(UserInfoSp.getCurrentPhone().substring(0, 3) + "*****" + UserInfoSp.getCurrentPhone().substring(UserInfoSp.getCurrentPhone().length() - 3, UserInfoSp.getCurrentPhone().length()));
		et_name.setText(ContextUtil.getStringSp("save_user_name"));
		// Stored sex codes are 1 and 2, the same codes updatePersonInformation saves; any other
		// stored value leaves the label as the layout set it.
		switch (ContextUtil.getIntSp("save_user_sex")) {
			case 1:
				text_sex.setText(getResources().getString(R.string.sex_boy));
				break;

			case 2:
				text_sex.setText(getResources().getString(R.string.sex_girl));
				break;

			default:
				break;
		}
		// Loads the saved head picture into both the circular avatar and the cover view, so the
		// two always show the same image source.
		Constant.mMyCache.loadBitmaps(ContextUtil.getStringSp("save_picture_head"), mSvatarImageView, mBvatarImageView, R.mipmap.icon_sparrow);
	}

	@OnClick({ R.id.avatar, R.id.Relativelayout_name, R.id.et_sex, R.id.menu_left })
	public void click(View view) {
		switch (view.getId()) {
			case R.id.avatar:
				onClickPhoto();
				break;

			case R.id.Relativelayout_name:
				onClickNameReLayout();
				break;

			case R.id.et_sex:
				onClickSex();
				break;

			case R.id.menu_left:
				closeCurrentActivity();
				break;

			default:
				break;
		}
	}

	/**
	 * Posts the image file with id, signature and a Type value; on success the server's
	 * Response.Url replaces the saved head picture and is loaded into both image views, and on
	 * failure the error message is toasted.
	 */
	private void upLoadPhoto(int mID, String mSign, File mFile, int Type, boolean isShowDialog) {
		Map<String, Object> params = new HashMap<>();
		params.put("Id", mID);
		params.put("Sig", mSign);
		params.put("files", mFile);
		params.put("Type", Type);
		HttpHelper.getInstance().post(this, "upload", 15, params, new LoadingResponseCallback<String>(this) {
			@Override
			public void onSuccess(String mJson) {
				isCallBack = true;
				HeadChanged mHeadChanged = new Gson().fromJson(mJson, HeadChanged.class);
				ContextUtil.setStringSp("save_picture_head", mHeadChanged.Response.Url);
				Constant.mMyCache.loadBitmaps(mHeadChanged.Response.Url, mSvatarImageView, mBvatarImageView, R.mipmap.icon_sparrow);
			}

			@Override
			public void onError(int mStatusCode, RequestException e) {
				Constant.toastShow.showShort(e.getMessage());
			}
		} , true, isShowDialog);
	}

	private void onClickSex() {
		final BottomDialog bottomDialog = new BottomDialog(this);
		bottomDialog.inflateMenu(R.menu.menu_sex_person);
		bottomDialog.setOnItemSelectedListener(new BottomDialog.OnItemSelectedListener() {
			@Override
			public boolean onItemSelected(int mId) {
				switch (mId) {
					case R.id.action_pick_sex_boy:
						// A request is sent only when the label does not show the picked sex
						// already, so a sex that was never set can be set.
						if (!text_sex.getText().toString().trim().equals(getResources().getString(R.string.sex_boy))) {
							updatePersonInformation(UserInfoSp.getCurrentId(), UserInfoSp.getCurrentToken(), et_name.getText().toString(), getResources().getString(R.string.sex_boy), true);
						}
						break;

					case R.id.action_pick_sex_girl:
						if (!text_sex.getText().toString().trim().equals(getResources().getString(R.string.sex_girl))) {
							updatePersonInformation(UserInfoSp.getCurrentId(), UserInfoSp.getCurrentToken(), et_name.getText().toString(), getResources().getString(R.string.sex_girl), true);
						}
						break;

					default:
						break;
				}
				bottomDialog.dismiss();
				return false;
			}
		});
		bottomDialog.show();
	}

	/**
	 * The current name is sent along with the sex because the update request carries both; the
	 * label and stored code change only in onSuccess, so a failed request leaves both as they
	 * were.
	 */
	private void updatePersonInformation(int mID, String mSign, String mName, final String mSex, boolean isShowDialog) {
		Map<String, Object> params = new HashMap<>();
		params.put("Id", mID);
		params.put("Sig", mSign);
		params.put("Name", mName);
		final int sexCode;
		// The sex is sent as a code: the boy string maps to 1 and any other string to 2, matching
		// what initUserPersonal reads back.
		if (mSex.equals(getResources().getString(R.string.sex_boy))) {
			sexCode = 1;
		}
		else {
			sexCode = 2;
		}
		params.put("Sex", sexCode);
		HttpHelper.getInstance().post(this, "update_info", 15, params, new LoadingResponseCallback<String>(this) {
			@Override
			public void onSuccess(String json) {
				isCallBack = true;
				text_sex.setText(mSex);
				ContextUtil.setIntSp("save_user_sex", sexCode);
			}

			@Override
			public void onError(int mStatusCode, RequestException e) {
				Constant.toastShow.showShort(e.getMessage());
			}
		} , true, isShowDialog);
	}

	private void onClickNameReLayout() {
		Intent intent = new Intent(this, NameChangeActivity.class);
		// The current name and sex are passed along; the edited name comes back through
		// onActivityResult under request code 150 in the et_name extra.
		intent.putExtra("et_name", et_name.getText().toString().trim());
		intent.putExtra("et_sex", text_sex.getText().toString().trim());
		startActivityForResult(intent, 150);
	}

	private void onClickPhoto() {
		final BottomDialog bottomDialog = new BottomDialog(this);
		bottomDialog.inflateMenu(R.menu.menu_pick_image);
		bottomDialog.setOnItemSelectedListener(new BottomDialog.OnItemSelectedListener() {
			@Override
			public boolean onItemSelected(int mId) {
				switch (mId) {
					case R.id.action_pick_from_camera:
						// Without camera permission the request goes out with code 113 and the
						// menu closes; onRequestPermissionsResult then opens the camera only if
						// every result is granted.
						if (ContextCompat.checkSelfPermission(UserActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
							Constant.toastShow.showShort("您还没有开启拍照权限");
							ActivityCompat.requestPermissions(UserActivity.this, new String[] { Manifest.permission.CAMERA }, 113);
							ActivityCompat.shouldShowRequestPermissionRationale(UserActivity.this, Manifest.permission.READ_CONTACTS);

							break;
						}
						openCamaeraTakePhoto();
						break;

					case R.id.action_pick_from_gallery:
						openSystemAlbum();
						break;

					default:
						break;
				}
				bottomDialog.dismiss();
				return false;
			}
		});
		bottomDialog.show();
	}

	private void openSystemAlbum() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, 115);
	}

	private void openCamaeraTakePhoto() {
		// The folder comes from the first getNewFilePath call and the time-stamped file name from
		// the second.
		tempFile = new File(getNewFilePath()[0], getNewFilePath()[1]);
		Uri imageFileUri = Uri.fromFile(tempFile);//将file转换成uri
		Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// EXTRA_OUTPUT makes the camera write the photo into tempFile, so result 114 reads the
		// image from that file rather than from the returned intent.
		captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
		startActivityForResult(captureIntent, 114);
	}

	private String[]getNewFilePath() {
		SimpleDateFormat format = new SimpleDateFormat(getResources().getString(R.string.time_picture_style));
		String[]paths = new String[] { AppInformation.getSecondPath("头像"), format.format(new Date()) + getResources().getString(R.string.picture_style) };
		return paths;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored for every request code.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 114:
					// The new photo is uploaded first and then announced to the media scanner so
					// it appears in the system gallery.
					setPictrue(this, tempFile);
					galleryAddPic(this);
					break;

				case 115:
					if (data != null) {
						// A gallery pick returns a URI, which uri2File turns into a file before
						// compression and upload.
						setPictrue(this, uri2File(this, data.getData()));
					}
					break;

				case 150:
					isCallBack = true;
					et_name.setText(data.getStringExtra("et_name"));
					break;

				default:
					break;
			}
		}
	}

	// 通知系统相册刷新
	private void galleryAddPic(Activity activity) {
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri contentUri = Uri.fromFile(tempFile);
		mediaScanIntent.setData(contentUri);
		activity.sendBroadcast(mediaScanIntent);
	}

	// 压缩图片后上传
	private void setPictrue(Activity activity, File mFile) {
		File compressedImageFile = null;
		try {
			// The image is compressed before upload. On IOException it is shown and nothing is
			// uploaded.
			compressedImageFile = new Compressor(activity).compressToFile(mFile);
			if (compressedImageFile != null) {
				upLoadPhoto(UserInfoSp.getCurrentId(), UserInfoSp.getCurrentToken(), compressedImageFile, 2, true);
			}
		} catch (IOException e) {
			e.printStackTrace();
			Constant.toastShow.showShort(e.getMessage());
		}

	}

	/**
	 * Reads the MediaStore DATA column for the URI to get a file path; the cursor is closed before
	 * the File is built.
	 */
	private File uri2File(Activity activity, Uri uri) {
		String[]proj = { MediaStore.Images.Media.DATA };
		Cursor actualimagecursor = activity.getContentResolver().query(uri, proj, null, null, null);
		String img_path;
		if (actualimagecursor == null) {// 查询不到时直接取路径 (also with no row or no path, below)
			img_path = uri.getPath();
		}
		else
		{
			int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			img_path = actualimagecursor.moveToFirst() ? actualimagecursor.getString(actual_image_column_index) : null;
			actualimagecursor.close();
		}
		File file = new File(img_path != null ? img_path : uri.getPath());
		return file;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[]permissions, int[]grantResults) {
		if (requestCode == 113) {
			if (verifyPermissions(grantResults)) {
				openCamaeraTakePhoto();
			}
		}
	}

	/**
	 * True only when at least one result exists and all of them are granted, e.g. {GRANTED} gives
	 * true, while {} or {GRANTED, DENIED} give false.
	 */
	private boolean verifyPermissions(int[]grantResults) {
		// 请求被取消时结果为空
		if (grantResults == null || grantResults.length < 1) {
			return false;
		}
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here so it goes through closeCurrentActivity like the toolbar's left
		// button, instead of the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeCurrentActivity();
			return true;
		}
		else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
