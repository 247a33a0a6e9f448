/*
 * Shares to a social platform through the Umeng ShareAction API as soon as it is constructed. The
 * constructor picks the payload from the ShowOrHideShareCode state: showCode snapshots the given
 * view into a bitmap, while hideCode with type "6" fills in a link URL, title, content and the app
 * logo icon. toShareImage then picks the platform from the wherefrom string and attaches one
 * listener that reports the outcome with toasts. The constructor must set image and the link
 * fields before it calls toShareImage, because that method reads them directly.
 */
package sparrow.com.sparrows.my_share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import sparrow.com.sparrows.Constant;
import sparrow.com.sparrows.R;

public class UMShare {
    /**
     * Platform key read by toShareImage, such as "WEIXIN" or "QQ".
     */
    private String wherefrom;
    private View view;
    private ShowOrHideShareCode state;
    private String type;
    private Activity mActivity;
    private String mUid;
    private UMImage image;
    /**
     * Link fields, set only for hideCode with type "6"; otherwise they stay null.
     */
    private String mShareUrl;
    private String mShareTitle;
    private String mShareContent;
    /**
     * Drawable resource id for the hideCode image; stays 0 unless type is "6".
     */
    private int mShareIcon;

    /**
     * Order matters: the link fields are set before image is built, since the hideCode image reads
     * mShareIcon.
     */
    public UMShare(Activity mActivity, String wherefrom, View view, ShowOrHideShareCode state, String type, String title, String content) {
        this.mActivity = mActivity;
        this.wherefrom = wherefrom;
        this.view = view;
        this.state = state;
        this.type = type;
        // A null or empty type skips the link setup; switching on a null String would throw
        // NullPointerException, so this check also guards the switch.
        if (!TextUtils.isEmpty(type)) {
            if (state == ShowOrHideShareCode.hideCode) {
                switch (type) {
                    case "6":
                        mShareUrl = Constant.DETAIL_SHARE_URLS;
                        mShareTitle = title;
                        mShareContent = content;
                        mShareIcon = R.mipmap.logo;
                        break;
                    default:
                        break;
                }
            }
        }
        // A null state leaves image null; toShareImage then matches neither state branch and
        // shares nothing.
        if (state == ShowOrHideShareCode.showCode) {
            image = new UMImage(mActivity, saveViewBitmap(view));
        } else if (state == ShowOrHideShareCode.hideCode) {
            image = new UMImage(mActivity, mShareIcon);
        }
        toShareImage();
    }

    /**
     * Copies the view's drawing cache into a separate bitmap, then recycles the cache bitmap and
     * turns the cache off, so only the copy is kept.
     */
    private Bitmap saveViewBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        Bitmap bitmap = view.getDrawingCache(true);
        // getDrawingCache can return null, for example for a view that has no size yet;
        // duplicateBitmap then returns null and that null is what this method returns.
        Bitmap bmp = duplicateBitmap(bitmap);
        // Recycling happens only after the copy is drawn, because a recycled bitmap can no longer
        // be drawn from.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        view.setDrawingCacheEnabled(false);
        return bmp;
    }

    /**
     * Makes a same-size ARGB_8888 copy by drawing the whole source onto a fresh canvas; for a
     * 720x1280 source both rects are (0,0,720,1280), so pixels map one to one with no scaling.
     */
    public static Bitmap duplicateBitmap(Bitmap bmpSrc) {
        if (null == bmpSrc)
            return null;
        int bmpSrcWidth = bmpSrc.getWidth();
        int bmpSrcHeight = bmpSrc.getHeight();
        Bitmap bmpDest = Bitmap.createBitmap(bmpSrcWidth, bmpSrcHeight, Bitmap.Config.ARGB_8888);
        if (null != bmpDest) {
            Canvas canvas = new Canvas(bmpDest);
            final Rect rect = new Rect(0, 0, bmpSrcWidth, bmpSrcHeight);
            canvas.drawBitmap(bmpSrc, rect, rect, null);
        }
        return bmpDest;
    }


    /**
     * One listener serves every share this object starts; it only shows toasts and, on success,
     * schedules a message to its own handler.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        private SHARE_MEDIA mPlatform;
        // Created without a Looper argument, so it attaches to the looper of the thread
        // constructing this UMShare and throws if that thread has none.
        private Handler handler = new Handler() {
            public void handleMessage(Message msg) {
            }
        };

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Constant.toastShow.showShort("分享成功");
            startThreadDelayedRequest();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // With no Throwable the reason stays empty, so the toast shows only the failure
            // prefix.
            String reason = "";
            if (t != null) {
                reason = t.getMessage();
            }
            // Only the exact message "not install" is swapped for a hint that the client app is
            // missing; other messages are appended unchanged.
            if ("not install".equals(reason)) {
                reason = "您还没有安装客户端";
            }
            Constant.toastShow.showLong("分享失败:" + reason);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Constant.toastShow.showLong("分享取消");
        }

        // The worker thread only schedules message 0; the handler still processes it on its own
        // looper's thread.
        private void startThreadDelayedRequest() {
            Thread thread = new Thread() {
                @Override
                public void run() {
                    // Math.random() is in [0,1), so the delay runs from 1 to 1000 ms: 0.5 gives 1
                    // + 500.0 = 501.0, cast to 501.
                    int time = (int) (1 + Math.random() * 1000);
                    handler.sendEmptyMessageDelayed(0, time);
                }
            };
            thread.start();
        }
    };

    /**
     * 调用友盟图片分享
     */
    public void toShareImage() {
        // Without wherefrom nothing is shared; this check also keeps the String switch below from
        // throwing on null.
        if (wherefrom == null) {
            return;
        }
        // Each case builds a fresh ShareAction for one platform: showCode sends only the image,
        // hideCode adds text, target URL and title; unknown keys share nothing.
        switch (wherefrom) {
            case "WEIXIN":
                // 分享图片出来的样子
                if (state == ShowOrHideShareCode.showCode) {
                    new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN)
                            .withMedia(image).setCallback(umShareListener).share();
                } else if (state == ShowOrHideShareCode.hideCode) {
                    // hideCode relies on the constructor's type "6" setup; for any other type the
                    // text, URL and title passed here are null.
                    new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN)
                            .withText(mShareContent).withMedia(image).withTargetUrl(mShareUrl).withTitle(mShareTitle).setCallback(umShareListener).share();
                }
                break;

            case "WEIXIN_CIRCLE":
                // 分享图片出来的样子
                if (state == ShowOrHideShareCode.showCode) {
                    new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withMedia(image).setCallback(umShareListener).share();
                } else if (state == ShowOrHideShareCode.hideCode) {
                    new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withText(mShareContent).withMedia(image).withTargetUrl(mShareUrl).withTitle(mShareTitle).setCallback(umShareListener).share();
                }
                break;
            // The key "QQZONE" maps to SHARE_MEDIA.QZONE, the only case whose string differs from
            // the enum constant name.
            case "QQZONE":
                // 分享图片出来的样子
                if (state == ShowOrHideShareCode.showCode) {
                    new ShareAction(mActivity).setPlatform(SHARE_MEDIA.QZONE)
                            .withMedia(image).setCallback(umShareListener).share();
                } else if (state == ShowOrHideShareCode.hideCode) {
                    new ShareAction(mActivity).setPlatform(SHARE_MEDIA.QZONE)
                            .withText(mShareContent).withMedia(image).withTargetUrl(mShareUrl).withTitle(mShareTitle).setCallback(umShareListener).share();
                }
                break;
            case "QQ":
                // 分享图片出来的样子
                if (state == ShowOrHideShareCode.showCode) {
                    new ShareAction(mActivity).setPlatform(SHARE_MEDIA.QQ)
                            .withMedia(image).setCallback(umShareListener).share();
                } else if (state == ShowOrHideShareCode.hideCode) {
                    new ShareAction(mActivity).setPlatform(SHARE_MEDIA.QQ)
                            .withText(mShareContent).withMedia(image).withTargetUrl(mShareUrl).withTitle(mShareTitle).setCallback(umShareListener).share();
                }
                break;
            case "SINA":
                // 分享图片出来的样子
                if (state == ShowOrHideShareCode.showCode) {
                    new ShareAction(mActivity).setPlatform(SHARE_MEDIA.SINA)
                            .withMedia(image).setCallback(umShareListener).share();
                } else if (state == ShowOrHideShareCode.hideCode) {
                    new ShareAction(mActivity).setPlatform(SHARE_MEDIA.SINA)
                            .withText(mShareContent).withMedia(image).withTargetUrl(mShareUrl).withTitle(mShareTitle).setCallback(umShareListener).share();
                }
                break;
            default:
                break;
        }
    }


}
