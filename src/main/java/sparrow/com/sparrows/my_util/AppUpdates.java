/*
 * Asks the server whether a newer app version exists and downloads the APK in one of two ways.
 * versionReadyToUpdate posts findVersionInfo, parses the reply into VesionUpdate and, when the
 * installed version code is lower, shows a forced or normal update dialog. A forced update streams
 * the APK itself on a background task, sending progress and the final status to
 * DialogFactory.mHandler; a normal update hands the download to the system DownloadManager and
 * stores its id in Constant. The static fileAllSize and downLoadFileSize counters belong to one
 * streamed download at a time.
 */
package sparrow.com.sparrows.my_util;

import android.app.Activity;
import android.app.DownloadManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.webkit.MimeTypeMap;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import sparrow.com.sparrows.Constant;
import sparrow.com.sparrows.been.VesionUpdate;
import sparrow.com.sparrows.okhttp.HttpHelper;
import sparrow.com.sparrows.okhttp.http.LoadingResponseCallback;
import sparrow.com.sparrows.okhttp.http.RequestException;

/**
 * 检查更新的工具类
 */
public class AppUpdates {
    /**
     * Content length of the last opened connection; getContentLength gives -1 when the server
     * sends none.
     */
    private static int fileAllSize;
    /**
     * Bytes written so far in the current streamed download, reset to 0 at the start of each
     * write.
     */
    private static int downLoadFileSize;


    /**
     * 判断该版本是否需要更新
     *
     * @param mActivity
     * @param statusDialog
     */

    public static void versionReadyToUpdate(final Activity mActivity, boolean statusDialog) {
        Map<String, Object> mParam = new HashMap<>();
        mParam.put("phoneSystem", 0);
        HttpHelper.getInstance().post(mActivity, "findVersionInfo", 15, mParam, new LoadingResponseCallback<String>(mActivity) {
            @Override
            public void onSuccess(String mJson) {
                final VesionUpdate mVesionUpdate = new Gson().fromJson(mJson, VesionUpdate.class);
                // An update is offered only when the installed code is strictly lower: installed
                // 12 against server 13 shows a dialog, 13 against 13 does nothing.
                if (AppInformation.getVersionCode() < mVesionUpdate.Response.Version.versionCode) {
                    // Any updateMethod other than 2 takes the normal update path.
                    switch (mVesionUpdate.Response.Version.updateMethod) {
                        case 2://版本强制更新
                            DialogFactory.versionUpdateForce(mActivity, mVesionUpdate.Response.Version.content, new DialogFactory.OnDefaultDialogListener() {
                                @Override
                                public void onClick() {
                                    // Each click starts the task on a new cached thread pool, so
                                    // the download runs off the main thread.
                                    new UpdateForceStartTask(mVesionUpdate.Response.Version.apkUrl).executeOnExecutor(Executors.newCachedThreadPool());
                                }
                            });
                            break;
                        default://版本普通更新
                            DialogFactory.versionUpdateNormal(mActivity, mVesionUpdate.Response.Version.content, new DialogFactory.OnDefaultDialogListener() {
                                @Override
                                public void onClick() {
                                    Constant.toastShow.showLong("已在后台下载,完毕后会提示安装");
                                    new UpdateNormalStartTask(mVesionUpdate.Response.Version.apkUrl).executeOnExecutor(Executors.newCachedThreadPool());
                                }
                            });
                            break;
                    }
                }
            }

            @Override
            public void onError(int mStatusCode, RequestException e) {
            }


        }, true, statusDialog);
    }


    /**
     * 下载httpUrl到文件，成功返回0，失败返回-1
     *
     * @param httpUrl 下载url
     */
    private static int downloadFiles(String httpUrl) {
        // Stays -1 unless a file was written; any exception, including a failed connection, is
        // printed and also yields -1.
        int httpUrLStatus = -1;
        try {
            InputStream inputStream = getInputStreamFromUrl(httpUrl);
            // Constant.mResultFile is overwritten on every attempt, with null when writing failed.
            Constant.mResultFile = write2SDFromInput(inputStream);
            if (null != Constant.mResultFile) {
                httpUrLStatus = 0;
            }
            inputStream.close();
        } catch (Exception e) {
            System.out.println("读写数据异常:" + e);
        }
        return httpUrLStatus;
    }

    /**
     * 根据URL得到输入流
     *
     * @param urlStr
     * @return
     */
    public static InputStream getInputStreamFromUrl(String urlStr) throws IOException {
        URL url = new URL(urlStr);
        HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
        // The length is read before the body is streamed, so fileAllSize is already set when
        // write2SDFromInput reports progress.
        fileAllSize = urlConn.getContentLength();
        InputStream inputStream = urlConn.getInputStream();
        return inputStream;
    }

    /**
     * 把输入流写入存储卡中
     *
     * @param input
     * @return
     */
    public static File write2SDFromInput(InputStream input) {
        OutputStream output = null;
        File mApkFiles = null;
        try {
            // Always the same file name under the Apk folder; FileOutputStream replaces any
            // earlier file there.
            mApkFiles = new File(AppInformation.getSecondPath("Apk"), "maquechuxing.apk");
            output = new FileOutputStream(mApkFiles);
            // Reads in 4 KB chunks and reports after each one: with fileAllSize 40960, ten full
            // chunks raise downLoadFileSize from 4096 up to 40960.
            byte buffer[] = new byte[1024 * 4];
            int temp;
            downLoadFileSize = 0;
            while ((temp = input.read(buffer)) != -1) {
                downLoadFileSize += temp;
                output.write(buffer, 0, temp);
                // Message what 0 carries both totals; one is sent per chunk from the background
                // thread.
                Message msg = new Message();
                msg.what = 0;
                Bundle bundle = new Bundle();
                bundle.putInt("fileAllSize", fileAllSize);
                bundle.putInt("downLoadFileSize", downLoadFileSize);
                msg.setData(bundle);
                DialogFactory.mHandler.sendMessage(msg);
            }
            output.flush();
        } catch (Exception e) {
            // A failed read or write leaves no file to install.
            mApkFiles = null;
        } finally {
            try {
                // output is null when the file could not be opened; the exception close then
                // throws is caught here.
                output.close();
            } catch (Exception e) {
            }
        }
        return mApkFiles;
    }

    /**
     * 版本更新，强制更新
     */
    public static class UpdateForceStartTask extends AsyncTask<String, Void, Integer> {
        private String mUrl;

        public UpdateForceStartTask(String mUrl) {
            this.mUrl = mUrl;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Integer doInBackground(String... params) {
            // Ignores the execute arguments and downloads the URL given to the constructor, on the
            // pool thread.
            return downloadFiles(mUrl);
        }

        @Override
        protected void onPostExecute(Integer mStatus) {
            super.onPostExecute(mStatus);
            //mStatus等于0 说明是可以安装
            Message msg = new Message();
            // Message what 1 carries the final status, 0 for a written file and -1 otherwise;
            // onPostExecute runs on the main thread.
            msg.what = 1;
            Bundle bundle = new Bundle();
            bundle.putInt("mStatus", mStatus);
            msg.setData(bundle);
            DialogFactory.mHandler.sendMessage(msg);
        }
    }

    /**
     * 版本更新，普通更新
     */
    public static class UpdateNormalStartTask extends AsyncTask<String, Void, Long> {
        private String mUrl;

        public UpdateNormalStartTask(String mUrl) {
            this.mUrl = mUrl;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Long doInBackground(String... params) {//删除之前的文件
            // Clears the app's own Apk folder first; DownloadManager itself writes to the public
            // Downloads folder set below.
            AppInformation.deleteFile(new File(AppInformation.getSecondPath("Apk")));
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(mUrl));
            request.setAllowedOverRoaming(true);// 漫游网络是否可以下载
            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
            // The extension is taken from the URL, e.g. "apk" for a URL ending in .apk, and its
            // MIME type looked up; an unknown extension gives null.
            String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(mUrl));// 设置下载文件的MimeType
            request.setMimeType(mimeString);
            //在通知栏中显示，默认就是显示的
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            request.setVisibleInDownloadsUi(true);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "麻雀出行/Apk/maquechuxing.apk");
            // enqueue returns at once with the download id; the system service fetches the file,
            // so this task finishes before the download does.
            Constant.mTaskId = Constant.downloadManager.enqueue(request);// 加入下载队列
            return Constant.mTaskId;
        }

        @Override
        protected void onPostExecute(Long mTaskId) {
            super.onPostExecute(mTaskId);
        }
    }

}
