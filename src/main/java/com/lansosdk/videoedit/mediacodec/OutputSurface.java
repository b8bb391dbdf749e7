package com.lansosdk.videoedit.mediacodec;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.lansosdk.videoedit.application.BaseApplication;
import com.lansosdk.videoedit.bean.VideoInfo;
import com.lansosdk.videoedit.filter.gpufilter.GPUImageFilter;
import com.lansosdk.videoedit.log.MyLogUtils;
import com.lansosdk.videoedit.utils.MyUiUtils;
import com.lansosdk.videoedit.widget.BaseImageView;
import com.lansosdk.videoedit.widget.VideoDrawer;

import java.util.ArrayList;

/**
 * Holds state associated with a Surface used for MediaCodec decoder output.
 * <p>
 * The constructor for this class sets up a VideoDrawer, takes its SurfaceTexture, and then creates a Surface for that SurfaceTexture.&nbsp; So after the
 * constructor returns, we have a Surface onto which a video decoder can emit frames.
 * <p>
 * To make it easy to work with SurfaceTexture, this implements the SurfaceTexture.OnFrameAvailableListener callback, allowing us to handle the new-frame notification asynchronously.&nbsp;
 * The onFrameAvailable() callback can come in on an arbitrary thread, so we need to handle thread synchronization.&nbsp; The most recent notification is remembered in a thread-safe fashion,
 * and the user of this class can condition-wait on it.
 * <p>
 */

public class OutputSurface implements SurfaceTexture.OnFrameAvailableListener {
    private static final String TAG = "OutputSurface";
    private static final boolean VERBOSE = false;

    private Object mFrameSyncObject = new Object();     // guards mFrameAvailable
    private boolean mFrameAvailable;

    private VideoDrawer mDrawer;
    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;
    private ArrayList<BaseImageView> mViews = new ArrayList<>();
    private Resources mResources;

    /**
     * Reads the preference on every call, falling back to 630 when it is unset.
     */
    public static int getFinalVideoWidth() {
        return SpUtils.getInstance().getInt("final_video_width", 630);
    }

    public static int getFinalVideoHeight() {
        return SpUtils.getInstance().getInt("final_video_height", 1120);
    }

    public OutputSurface(VideoInfo videoInfo, ArrayList<BaseImageView> views, Resources resources) {
        this.mViews = views;
        this.mResources = resources;
        // Zero or negative dimensions would break the coordinate scaling, so they are rejected
        // before any drawer is built.
        if (videoInfo.width <= 0 || videoInfo.height <= 0) {
            throw new IllegalArgumentException();
        }
        setup(videoInfo);
    }

    private void setup(VideoInfo videoInfo) {

        int infoWidth = videoInfo.width;
        int infoHeight = videoInfo.height;

        MyLogUtils.d("setup() infoWidth = " + infoWidth + "; infoHeight = " + infoHeight);

        mDrawer = new VideoDrawer(BaseApplication.getAppContext(), BaseApplication.getAppContext().getResources());

        if (mViews != null) {
            if (mViews.size() > 0) {
                for (int i = 0; i < mViews.size(); i++) {
                    BaseImageView baseImageView = mViews.get(i);
                    Matrix matrix = baseImageView.getMatrix();
                    float[] values = new float[9];
                    matrix.getValues(values);
                    float leftBottomX = baseImageView.getLeftBottomX();
                    float leftBottomY = baseImageView.getLeftBottomY();
                    int baseImgWidth = baseImageView.getWidgetWidth();
                    int baseImgHeight = baseImageView.getWidgetHeight();
                    MyLogUtils.d("setup() leftBottomX = " + leftBottomX + "; leftBottomY = " + leftBottomY + "; baseImgWidth = " + baseImgWidth + "; baseImgHeight = " + baseImgHeight);
                    // Converts the view's matrix into a rotation in whole degrees. Android's
                    // setRotate(30) stores cos in MSCALE_X and -sin in MSKEW_X, so atan2 gives -30
                    // and the negation yields 30.
                    float rAngle = -Math.round(Math.atan2(values[Matrix.MSKEW_X], values[Matrix.MSCALE_X]) * (180 / Math.PI));
                    MyLogUtils.d("setup() rAngle = " + rAngle);
                    float drawableX;
                    int drawableY;
                    Bitmap bitmap;
                    // Portrait output maps view coordinates against the saved width×height
                    // reference (default 630×1120); otherwise the two reference values swap roles.
                    if (infoWidth < infoHeight) {
                        // Example: leftBottomX 315 on a 630 reference with 720-wide video gives
                        // drawableX 360.
                        drawableX = (leftBottomX * 1.0f / getFinalVideoWidth()) * infoWidth;   //坐标转换
                        // The Y axis is flipped to count from the top of the reference. A
                        // leftBottomY equal to the reference height maps to 0, and the cast
                        // truncates toward zero.
                        drawableY = (int) ((getFinalVideoHeight() - leftBottomY) * (infoHeight * 1.0f / getFinalVideoHeight()));   //坐标转换
                        // The target size is 91% of the view size mapped into video pixels.
                        bitmap = zoomBitmap(baseImageView.getBitmap(), (baseImgWidth * 0.91f / getFinalVideoWidth()) * infoWidth, (baseImageView.getViewHeight() * 0.91f / getFinalVideoHeight()) * infoHeight);
                    } else {
                        drawableX = (leftBottomX * 1.0f / getFinalVideoHeight()) * infoWidth;   //坐标转换
                        drawableY = (int) ((getFinalVideoWidth() - leftBottomY) * (infoHeight * 1.0f / getFinalVideoWidth()));   //坐标转换
                        bitmap = zoomBitmap(baseImageView.getBitmap(), (baseImgWidth * 0.91f / getFinalVideoHeight()) * infoWidth, (baseImageView.getViewHeight() * 0.91f / getFinalVideoWidth()) * infoHeight);
                    }
                    MyLogUtils.d("setup() drawableX = " + drawableX + "; drawableY = " + drawableY);
                    MyLogUtils.d("setup() bmpWidth = " + bitmap.getWidth() + "; bmpHeight = " + bitmap.getHeight());
                    MyLogUtils.d("setup() viewWidth = " + baseImageView.getWidgetWidth() + "; viewHeight = " + baseImageView.getWidgetHeight());

                    // 添加水印到drawer里
                    Bitmap bmpResult = MyUiUtils.getBitmapByViewOld(baseImageView);
                    // drawableX is truncated to int only here.
                    mDrawer.addWaterMarkFilter(mResources, (int) drawableX, drawableY, infoWidth, infoHeight, baseImageView.getStartTime(), baseImageView.getEndTime(), bmpResult, baseImageView.getGifId(), baseImageView.isGif(), rAngle);
                }
            }
        }

        // Watermark filters are all added before the drawer's surface callbacks run.
        mDrawer.onSurfaceCreated(null, null);
        mDrawer.onSurfaceChanged(null, infoWidth, infoHeight);
        mDrawer.onVideoChanged(videoInfo);
        mSurfaceTexture = mDrawer.getSurfaceTexture();
        // The listener is registered before the Surface exists, so no decoder frame can arrive
        // unobserved.
        mSurfaceTexture.setOnFrameAvailableListener(this);
        mSurface = new Surface(mSurfaceTexture);
    }

    /**
     * 图片缩放
     *
     * @param bitmap 原图
     * @param sx     x轴放大比例
     * @param sy     y轴放大比例
     * @return 放大后的图片
     */
    public static Bitmap small(Bitmap bitmap, float sx, float sy) {
        Matrix matrix = new Matrix();
        matrix.postScale(sx, sy);
        // Scales by factors, not target sizes. Example: 200×100 with 0.5, 0.5 becomes 100×50.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Releases the Surface and drops the references held by this class.
     */
    public void release() {
        // After this, getSurface() returns null, and calls into the drawer throw
        // NullPointerException.
        mSurface.release();
        mDrawer = null;
        mSurface = null;
        mSurfaceTexture = null;
    }

    /**
     * Returns the Surface that we draw onto.
     */
    public Surface getSurface() {
        return mSurface;
    }
    /**
     * Blocks until the onFrameAvailable callback has signaled that new data is available, then clears the flag.
     * <p>
     * mFrameSyncObject 这是一个实现了wait/notify 机制的。
     */

    public void awaitNewImage() {
        MyLogUtils.d("awaitNewImage()");
        final int TIMEOUT_MS = 500; //500ms
        synchronized (mFrameSyncObject) {   //Android系统需要记一下:这个为进线程同步锁。
            // The timeout only forces a recheck. This loop returns only once a frame is signaled,
            // and an interrupt becomes a RuntimeException.
            while (!mFrameAvailable) {      //这个是等待。。如果成功，则，后面的程序继续运行。
                try {
                    // Wait for onFrameAvailable() to signal us, re-checking the flag after each timeout.
                    mFrameSyncObject.wait(TIMEOUT_MS);
                } catch (InterruptedException ie) {
                    throw new RuntimeException(ie);
                }
            }
            // Clearing the flag makes the next call wait for a fresh frame.
            mFrameAvailable = false;
        }
    }
    /**
     * Passes the current media time to the drawer, latches the latest frame and draws it.
     */
    public void drawImage(long mCuurTime) {
        mDrawer.setMediaTime(mCuurTime);
        mSurfaceTexture.updateTexImage();
        mDrawer.onDrawFrame(null);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture st) {
        MyLogUtils.d("onFrameAvailable()");
        synchronized (mFrameSyncObject) {
            // Each frame must be consumed by awaitNewImage() before the next one arrives; a second
            // signal while the flag is still set throws.
            if (mFrameAvailable) {
                throw new RuntimeException("mFrameAvailable already set, frame could be dropped");
            }
            mFrameAvailable = true;
            mFrameSyncObject.notifyAll();   //通知另一个线程，可以醒了，继续运行。
        }
    }

    /**
     * 添加特效滤镜
     */
    public void addGpuFilter(GPUImageFilter filter) {
        mDrawer.setGpuFilter(filter);
    }

    /**
     * 是否开启美肤
     */
    public void isBeauty(boolean isBeauty) {
        mDrawer.isOpenBeauty(isBeauty);
    }

    /**
     * 图片缩放
     *
     * @param bitmap 源Bitmap
     * @param w      新宽度
     * @param h      新高度
     * @return 缩放之后的Bitmap
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, float w, float h) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();

        // 得到新的图片
        matrix.postScale((float) w / (float) width, (float) h / (float) height);
        Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return newbm;
    }
}
