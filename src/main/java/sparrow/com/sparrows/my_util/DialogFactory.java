/*
 * Builds and shows the app's dialogs: stock AlertDialogs for confirm and item-choice prompts, and
 * BaseDialog layouts for call, exit, update, return and order prompts. Custom dialogs are kept in
 * static fields of Constant. The call, exit, return, end-driving and order builders dismiss and
 * replace any earlier instance, so at most one of each kind is showing, while the two update
 * builders reuse theirs. The forced update dialog works with mHandler: its button starts a
 * download through the listener, and messages posted to mHandler move its progress bar, then reset
 * it and either install Constant.mResultFile or show an error toast.
 */
package sparrow.com.sparrows.my_util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

import sparrow.com.sparrows.Constant;
import sparrow.com.sparrows.R;
import sparrow.com.sparrows.dialog.BaseDialog;
import sparrow.com.sparrows.utils.ScreenUtils;

/**
 * These views are filled in only when a update dialog is first built. btn_update and the progress
 * views belong to the forced update dialog, which mHandler updates.
 */
public class DialogFactory {
	private static Button btn_update;
	private static Button btn_cancle;
	private static ProgressBar mProgressBar;
	private static TextView text_persentage;
	private static LinearLayout linearlayout_progress;

	/**
	 * 通用对话框
	 * 
	 * @param context
	 * @param message
	 * @param listener
	 */
	public static void showSystem(Context context, String message, final OnDefaultDialogListener listener) {
		// Either button closes the dialog; only the positive one calls listener, so listener must
		// not be null.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onClick();
			}
		}).setNegativeButton("取消", null);
		builder.create().show();
	}

	/**
	 * 通用对话框
	 * 
	 * @param context
	 * @param title
	 * @param message
	 * @param listener
	 */
	public static void showSystem(Context context, String title, String message,
			final OnDefaultDialogListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title).setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onClick();

			}
		}).setNegativeButton("取消", null);
		builder.create().show();
	}

	/**
	 * item选择对话框
	 * 
	 * @param context
	 * @param data
	 * @param listener
	 */
	public static void showSystem(Context context, String[] data, final OnDialogItemListener listener) {
		// Tapping a row passes the dialog and the row's index in data to listener, and AlertDialog
		// then closes the list; the title is fixed.
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle("请选择").setItems(data, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onClick(dialog, which);
			}
		}).create().show();
	}

	/**
	 * item选择对话框
	 * 
	 * @param context
	 * @param title
	 * @param data
	 * @param listener
	 */
	public static void showSystem(Context context, String title, String[] data, final OnDialogItemListener listener) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle(title).setItems(data, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onClick(dialog, which);
			}
		}).create().show();
	}

	/*
	 * 电话号码弹窗
	 */
	public static BaseDialog showPhoneNumble(Context mContext, String mContent,
											 final OnDefaultDialogListener listener) {
		// Dismiss and drop any earlier call dialog first, so repeated calls never stack two on
		// screen and Constant.mCallDialog refers to the one shown.
		if (Constant.mCallDialog != null) {
			Constant.mCallDialog.dismiss();
			Constant.mCallDialog = null;
		}
		View mView = View.inflate(mContext, R.layout.layout_call_in_company, null);
		// Width is three quarters of the screen, e.g. a 1080 px screen gives 1080 * 3 / 4 = 810;
		// height wraps the content.
		Constant.mCallDialog = new BaseDialog.Builder(mContext).setContentView(mView)
				.setText(R.id.text_phone_numble, mContent)
				.setWidthAndHeight((ScreenUtils.getScreenWidth(mContext) * 3) / 4, LayoutParams.WRAP_CONTENT).create();
		TextView text_comfirm = (TextView) mView.findViewById(R.id.text_comfirm);
		TextView text_cancle = (TextView) mView.findViewById(R.id.text_cancle);
		text_comfirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismissal runs before listener, so the dialog is already gone when the callback
				// starts its action.
				Constant.mCallDialog.dismiss();
				listener.onClick();
			}
		});

		text_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Constant.mCallDialog.dismiss();
			}
		});
		Constant.mCallDialog.show();
		return Constant.mCallDialog;
	}

	public static BaseDialog showExitPrograme(Context mContext, String mContent, String mLeft, String mRight,
			final OnDefaultDialogListener listener) {
		// Same replace-then-build step as showPhoneNumble, keeping one exit dialog in
		// Constant.mExitDialog.
		if (Constant.mExitDialog != null) {
			Constant.mExitDialog.dismiss();
			Constant.mExitDialog = null;
		}
		View mView = View.inflate(mContext, R.layout.layout_exit_programe, null);
		Constant.mExitDialog = new BaseDialog.Builder(mContext).setContentView(mView)
				.setText(R.id.text_phone_numble, mContent)
				.setWidthAndHeight((ScreenUtils.getScreenWidth(mContext) * 3) / 4, LayoutParams.WRAP_CONTENT).create();
		final TextView text_cancle = (TextView) mView.findViewById(R.id.text_cancle);
		// mLeft labels the cancel view and mRight the confirm view; only the confirm view calls
		// listener.
		text_cancle.setText(mLeft);
		TextView text_comfirm = (TextView) mView.findViewById(R.id.text_comfirm);
		text_comfirm.setText(mRight);
		text_comfirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Constant.mExitDialog.dismiss();
				listener.onClick();
			}
		});

		text_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Constant.mExitDialog.dismiss();
			}
		});
		Constant.mExitDialog.show();
		return Constant.mExitDialog;
	}

	/**
	 * 强制更新对话框
	 * 
	 * @param mActivity
	 * @param mContent
	 * @return
	 */
	public static BaseDialog versionUpdateForce(Activity mActivity, String mContent,
			final OnDefaultDialogListener listener) {
		// The dialog is built only once, until the screen that showed it clears it when destroyed.
		// Later calls reshow it with the first call's content and listener, and ignore the new ones.
		if (Constant.mUpdateForceDialog == null) {
			View mView = View.inflate(mActivity, R.layout.version_update_force, null);
			Constant.mUpdateForceDialog = new BaseDialog.Builder(mActivity).setContentView(mView)
					.setText(R.id.tv_msg, mContent).create();
			// Not cancelable, so the back key and outside touches cannot close it, and nothing in
			// this class dismisses it.
			Constant.mUpdateForceDialog.setCancelable(false);

			linearlayout_progress = (LinearLayout) mView.findViewById(R.id.linearlayout_progress);
			text_persentage = (TextView) mView.findViewById(R.id.text_persentage);
			btn_update = (Button) mView.findViewById(R.id.btn_update);
			mProgressBar = (ProgressBar) mView.findViewById(R.id.progressBar);
			btn_update.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Disable the button so a second tap cannot start another download; mHandler's
					// finished message (what 1) makes it clickable again and hides the progress
					// row.
					btn_update.setClickable(false);
					linearlayout_progress.setVisibility(View.VISIBLE);
					listener.onClick();
				}
			});
		}
		Constant.mUpdateForceDialog.show();
		return Constant.mUpdateForceDialog;
	}

	/**
	 * Bound to the main looper, so a download thread can post here and the views change on the UI
	 * thread. Message what 0 carries fileAllSize and downLoadFileSize in its bundle; what 1
	 * carries mStatus. versionUpdateForce must have run first, since the views this touches are
	 * assigned only there.
	 */
	public static Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
				// 更新进度
				case 0:
					int fileAllSize = msg.getData().getInt("fileAllSize");
					int downLoadFileSize = msg.getData().getInt("downLoadFileSize");
					mProgressBar.setMax(fileAllSize);
					mProgressBar.setProgress(downLoadFileSize);
					// Integer percentage, truncated: 1023 of 2048 gives 102300 / 2048 = 49, shown
					// as "49%".
					text_persentage.setText(downLoadFileSize * 100 / fileAllSize + "%");
					break;
				case 1:
					int mStatus = msg.getData().getInt("mStatus");
					// Reset the progress row before acting on the result, so a retry starts from
					// 0% with the button enabled again.
					mProgressBar.setProgress(0);
					text_persentage.setText("0%");
					linearlayout_progress.setVisibility(View.GONE);
					btn_update.setClickable(true);
					// mStatus 0 installs the downloaded file, -1 shows a retry toast, and any
					// other value only resets the views.
					if (mStatus == 0) {
						installApk(Constant.mResultFile);
					} else if (mStatus == -1) {
						Constant.toastShow.showShort("下载发生错误，请重新下载");
					}
					break;
				}
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 安装新版本应用
	 */
	public static void installApk(File mFile) {
		// The start goes through Constant.mApplication rather than an Activity, and a start from
		// outside an Activity needs FLAG_ACTIVITY_NEW_TASK; the package-archive type makes the
		// system installer open mFile through a file Uri.
		Intent intent = new Intent();
		// 执行动作
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		// 执行的数据类型
		String type = "application/vnd.android.package-archive";
		intent.setDataAndType(Uri.fromFile(mFile), type);
		Constant.mApplication.startActivity(intent);
	}

	/**
	 * 非强制更新对话框
	 * 
	 * @param mActivity
	 * @param mContent
	 * @return
	 */
	public static BaseDialog versionUpdateNormal(Activity mActivity, String mContent,
			final OnDefaultDialogListener listener) {
		// Built once and reused; unlike the forced dialog, back can still close it, and only
		// outside touches are blocked.
		if (Constant.mUpdateNormalDialog == null) {
			View mView = View.inflate(mActivity, R.layout.version_update_normal, null);
			Constant.mUpdateNormalDialog = new BaseDialog.Builder(mActivity).setContentView(mView)
					.setText(R.id.tv_msg, mContent).create();
			Constant.mUpdateNormalDialog.setCanceledOnTouchOutside(false);
			// A local button, not the static btn_update, so the forced dialog's button that
			// mHandler toggles is left alone.
			Button btn_update = (Button) mView.findViewById(R.id.btn_update);
			btn_cancle = (Button) mView.findViewById(R.id.btn_cancle);
			btn_update.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Update and cancel both set Constant.isAppUpDateSucceed to true before
					// dismissing; only update calls listener.
					Constant.isAppUpDateSucceed = true;
					Constant.mUpdateNormalDialog.dismiss();
					listener.onClick();
				}
			});
			btn_cancle.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Constant.isAppUpDateSucceed = true;
					Constant.mUpdateNormalDialog.dismiss();
				}
			});
		}
		Constant.mUpdateNormalDialog.show();
		return Constant.mUpdateNormalDialog;
	}

	/**
	 * No-argument callback for the confirm action of every dialog here that has one.
	 */
	public static interface OnDefaultDialogListener {
		void onClick();
	}

	/**
	 * Callback for the item dialogs; which is the index of the tapped entry in the shown array.
	 */
	public static interface OnDialogItemListener {
		void onClick(DialogInterface dialog, int which);
	}

	/**
	 * Without CALL_PHONE it only requests the permission (request code 0) and returns without
	 * dialing, so the caller must call again after the grant. Otherwise it opens the dialer with
	 * hyphens stripped, e.g. "12-34" becomes tel:1234.
	 */
	public static void callToTechWeb(String phone, Activity activity) {
		if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 0);
		} else {
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ phone.replaceAll("-", "")));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		}
	}


	/**
	 * 还车
	 *
	 * @param mContext
	 * @param isClickOutsideYes
	 */
	public static BaseDialog showEndDrivingCars(Context mContext, boolean isClickOutsideYes) {
		if (Constant.mReturnCarDialog != null) {
			Constant.mReturnCarDialog.dismiss();
			Constant.mReturnCarDialog = null;
		}
		// No buttons are wired here; the caller closes it through the returned dialog or
		// Constant.mReturnCarDialog, and back or outside touches close it only when
		// isClickOutsideYes is true.
		View mView = View.inflate(mContext, R.layout.dialog_layout_end_driving, null);
		Constant.mReturnCarDialog = new BaseDialog.Builder(mContext).setContentView(mView)
				.setWidthAndHeight((ScreenUtils.getScreenWidth(mContext) * 3) / 4, LayoutParams.WRAP_CONTENT).create();
		if (!isClickOutsideYes) {
			Constant.mReturnCarDialog.setCancelable(false);
			Constant.mReturnCarDialog.setCanceledOnTouchOutside(false);
		}
		Constant.mReturnCarDialog.show();
		return Constant.mReturnCarDialog;
	}


	/**
	 * 停止服务的时候没有结束计时器的弹窗
	 */
	public static BaseDialog showEndDriving(Context mContext, String mContent,
											final OnDefaultDialogListener listener) {
		// Same shape as showPhoneNumble: replace the earlier instance; confirm dismisses then
		// calls listener, and cancel only dismisses.
		if (Constant.mEndDrivingDialog != null) {
			Constant.mEndDrivingDialog.dismiss();
			Constant.mEndDrivingDialog = null;
		}
		View mView = View.inflate(mContext, R.layout.layout_end_driving, null);
		Constant.mEndDrivingDialog = new BaseDialog.Builder(mContext).setContentView(mView)
				.setText(R.id.text_phone_numble, mContent)
				.setWidthAndHeight((ScreenUtils.getScreenWidth(mContext) * 3) / 4, LayoutParams.WRAP_CONTENT).create();
		TextView text_comfirm = (TextView) mView.findViewById(R.id.text_comfirm);
		TextView text_cancle = (TextView) mView.findViewById(R.id.text_cancle);
		text_comfirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Constant.mEndDrivingDialog.dismiss();
				listener.onClick();
			}
		});

		text_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Constant.mEndDrivingDialog.dismiss();
			}
		});
		Constant.mEndDrivingDialog.show();
		return Constant.mEndDrivingDialog;
	}

	/**
	 * 还未配单
	 *
	 * @param mContext
	 * @param mContent
	 * @param isClickOutsideYes
	 */
	public static BaseDialog showEnterUnDeals(Context mContext, String mContent, String mComfirm,
											  boolean isClickOutsideYes,
											  final OnDefaultDialogListener listener) {
		if (Constant.mDealDialog != null) {
			Constant.mDealDialog.dismiss();
			Constant.mDealDialog = null;
		}
		View mView = View.inflate(mContext, R.layout.layout_deal_undeals, null);
		// mComfirm is written into the confirm view itself, which is the only wired button; there
		// is no cancel view here.
		Constant.mDealDialog = new BaseDialog.Builder(mContext).setContentView(mView)
				.setText(R.id.text_phone_numble, mContent).setText(R.id.text_comfirm, mComfirm)
				.setWidthAndHeight((ScreenUtils.getScreenWidth(mContext) * 3) / 4, LayoutParams.WRAP_CONTENT).create();
		// When isClickOutsideYes is false, only the confirm tap or code holding the returned
		// dialog can close it.
		if (!isClickOutsideYes) {
			Constant.mDealDialog.setCancelable(false);
			Constant.mDealDialog.setCanceledOnTouchOutside(false);
		}
		TextView text_comfirm = (TextView) mView.findViewById(R.id.text_comfirm);
		text_comfirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Constant.mDealDialog.dismiss();
				listener.onClick();
			}
		});
		Constant.mDealDialog.show();
		return Constant.mDealDialog;
	}

}
