/*
 * Runs the Cocos2d-x game screen and connects the native game to a payment component. doPay looks
 * up a PayBean for a pay ID and posts it to mHandler, which starts the payment. The payment
 * component answers through paySuccess or payError, which post back to mHandler. The handler then
 * reports the result to native code on the GL thread. The static gCF and pay are set in onCreate,
 * so every static helper needs onCreate to have run first. Lifecycle events are passed on to the
 * payment component.
 */
package com.qz.game;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.WindowManager;

import com.qz.log.AppUtils;
import com.qz.pay.IPayListener;
import com.qz.pay.PayBean;
import com.qz.pay.QzPay;
import com.obvelia.jni.NativeCallJava;
import com.obvelia.jni.NativeInterface;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GameActivity extends Cocos2dxActivity implements IPayListener
{

    private static final int MESSAGE_DOPAY = 0;

    private static final int MESSAGE_SUCCESS = 1;

    private static final int MESSAGE_ERROR = 2;

    public static final int EVENT_TYPE_PLAY_VIDEO_1 = 0;

    public static final int EVENT_TYPE_PLAY_VIDEO_2 = 1;

    public static final int EVENT_TYPE_PLAY_VIDEO_3 = 2;

    public static final int EVENT_TYPE_PLAY_VIDEO_4 = 3;

    /**
     * doPay overwrites this field, orderId and payId with the latest request's arguments.
     */
    public static int pageId;

    public static int orderId;

    public static int payId;

    /**
     * Holds -1 when no payment is running and EVENT_TYPE_PLAY_VIDEO_2 while one is; the success
     * and error handlers set it back to -1.
     */
    public static int sEventType = -1;

    /**
     * Static helpers such as vibration, doPay and toCancle use this through gCF and pay, so
     * calling them before onCreate fails with a NullPointerException.
     */
    public static GameActivity gCF = null;

    private static QzPay pay;                    //支付器
    private AppUtils mAppUtils;
    private static final String TAG = null;

    static
    {
        System.loadLibrary("game");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        gCF = this;
        // pay is static but takes the current activity, so each new onCreate replaces the previous
        // instance.
        pay = new QzPay(gCF);
        NativeCallJava.init(this);
    }

    public static void vibration(int delay)
    {
        Vibrator vibrator = (Vibrator) gCF.getSystemService(Context.VIBRATOR_SERVICE);
        // delay is passed to Vibrator.vibrate as a duration in milliseconds.
        vibrator.vibrate(delay);
    }

    /**
     * Does not pay directly: it only queues a MESSAGE_DOPAY, so the payment starts later on the
     * thread of mHandler's Looper.
     */
    public static void doPay(int nPageID, int nOrderID, int nPayID, int nGoodsID)
    {
        pageId = nPageID;
        orderId = nOrderID;
        payId = nPayID;
        Message msg = new Message();
        Bundle b = new Bundle();
        // The bean travels as a Serializable in the Bundle under "payBean", the key the
        // MESSAGE_DOPAY case reads back.
        b.putSerializable("payBean", pay.getPayBeanByPayID(nPayID));
        msg.what = MESSAGE_DOPAY;// dopay what为0
        msg.setData(b);
        // 发送
        mHandler.sendMessage(msg);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that initializes this class; all
     * three message kinds are handled there, one at a time.
     */
    private static Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case MESSAGE_DOPAY:
                    sEventType = EVENT_TYPE_PLAY_VIDEO_2;

                   PayBean pb = (PayBean) msg.getData().getSerializable("payBean");
                    pay.Pay(pb, gCF);       //这里是支付的函数，支付完才会有对应的回调。
                    break;

                /** 支付成功回调
                 * 通过调用 NativeInterface.payResult(id, true, true) 在GL线程通知C++。
                 */
                case MESSAGE_SUCCESS:
                    sEventType = -1;
                    // Result messages carry the bean in msg.obj rather than in a Bundle.
                    final PayBean   pb2 = (PayBean) msg.obj;
                    // Hands the call to the renderer thread so that native code always gets
                    // payResult there, whatever thread the callback came from.
                    gCF.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            NativeInterface.payResult(Integer.valueOf(pb2.getPayID()), true, true);
                        }
                    });
                    break;

                /** 支付失败回调
                 * 通过调用 NativeInterface.payResult(id, false, false) 在GL线程通知C++。
                 */
                case MESSAGE_ERROR:
                    sEventType = -1;
                    final PayBean   pb3 = (PayBean) msg.obj;
                    gCF.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            NativeInterface.payResult(Integer.valueOf(pb3.getPayID()), false, false);
                        }
                    });
                    break;
                default:
                    break;
            }
        }

    };


    /**
     * Treats errnum as a pay ID and sends it through payError with empty info, so native code
     * receives payResult(id, false, false).
     */
    public static void toCancle(int errnum)
    {
        PayBean pb = pay.getPayBeanByPayID(errnum);
        gCF.payError(pb, "");
    }

    @Override
    public void onPause()
    {
        super.onPause();

        pay.payOnPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        pay.payOnResume();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        pay.payOnDestroy();
    }

    protected void onCocosResume()
    {
        switch (sEventType)
        {

            default:

                // 处理为非播放视频事件类型或未识别类型

                break;
        }

        // Passes resume to the payment component, as onResume does.
        pay.payOnResume();
    }

    public void onCocosPause()
    {
        Log.d(TAG, "onCocosPause");
        switch (sEventType)
        {

            default:

                // 处理为非播放视频事件类型或未识别类型

                break;
        }
    }

    @Override
    public void paySuccess(PayBean payBean)
    {
        Message msg = new Message();

        msg.what = MESSAGE_SUCCESS;

        msg.obj = payBean;

        mHandler.sendMessage(msg);

    }

    @Override
    public void payError(PayBean payBean, String info)
    {
        Message msg = new Message();

        msg.what = MESSAGE_ERROR;

        msg.obj = payBean;

        mHandler.sendMessage(msg);
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getActivity()
    {
        return gCF;
    }
}
