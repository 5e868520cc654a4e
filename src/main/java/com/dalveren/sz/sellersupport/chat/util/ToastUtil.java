/*
 * Shows toasts from any thread by posting a message to a main-looper Handler, which then fills and
 * shows one shared Toast. showToastDelayed stores the application context in a static field, drops
 * any still-queued toast message and queues the text with a 50 ms delay, so calls less than 50 ms
 * apart show only the last text. The handler maps message codes to short or long toasts, by string
 * or resource id. Each show method reuses the existing Toast once one has been made.
 */
package com.dalveren.sz.sellersupport.chat.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.ixtefen.android.appkit.tools.ResourceHelper;

public class ToastUtil {

  /**
   * Bound to the main looper, so handleMessage and thus every Toast call run on the UI thread,
   * whatever thread posts.
   */
  private static Handler handler = new ToastHandler();
  /**
   * Created once and reused, so new text replaces what the current toast shows instead of stacking
   * another toast.
   */
  private static Toast toast;
  /**
   * Holds only the application context, set by showToastDelayed before the message is queued.
   */
  private static Context context;

  private static void showShortToast(Context context, String str) {
    if (context == null) {
      return;
    }
    // The first toast is made from the application context; later calls only change its duration
    // and text.
    if (toast == null) {
      toast = Toast.makeText(context.getApplicationContext(), str, Toast.LENGTH_SHORT);
    } else {
      toast.setDuration(Toast.LENGTH_SHORT);
      toast.setText(str);
    }
    toast.show();
  }

  private static void showShortToastRes(Context context, int res) {
    if (context == null) {
      return;
    }
    if (toast == null) {
      toast = Toast.makeText(context.getApplicationContext(), ResourceHelper.getString(res), Toast.LENGTH_SHORT);
    } else {
      toast.setDuration(Toast.LENGTH_SHORT);
      // setText(int) takes the resource id directly, while the first-time path resolves it through
      // ResourceHelper.
      toast.setText(res);
    }
    toast.show();
  }

  private static void showLongToast(Context context, String str) {
    if (context == null) {
      return;
    }
    if (toast == null) {
      toast = Toast.makeText(context.getApplicationContext(), str, Toast.LENGTH_LONG);
    } else {
      toast.setDuration(Toast.LENGTH_LONG);
      toast.setText(str);
    }
    toast.show();
  }

  private static void showLongToastRes(Context context, int res) {
    if (context == null) {
      return;
    }
    if (toast == null) {
      toast = Toast.makeText(context.getApplicationContext(), ResourceHelper.getString(res), Toast.LENGTH_LONG);
    } else {
      toast.setDuration(Toast.LENGTH_LONG);
      toast.setText(res);
    }
    toast.show();
  }

  // 取消正在pending的Toast
  private static void cancelPendingToasts() {
    // Removes queued messages of all four codes, so only the newest request survives.
    handler.removeMessages(1);
    handler.removeMessages(2);
    handler.removeMessages(3);
    handler.removeMessages(4);
  }

  // 延迟显示Toast
  public static void showToastDelayed(Context context, String str) {
    if (context == null) return;

    // Stored before queuing because the handler reads this static field, not the message, when it
    // shows the toast.
    ToastUtil.context = context.getApplicationContext();
    cancelPendingToasts();
    // Code 3 means a long text toast, with the string in obj; e.g. calls at 0 ms and 20 ms show
    // only the second text, at about 70 ms.
    handler.sendMessageDelayed(Message.obtain(handler, 3, str), 50);
  }

  private static class ToastHandler extends Handler {

    ToastHandler() {
      super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // Codes 1 and 3 take the text from obj, codes 2 and 4 take a resource id from arg1, and
      // other codes are ignored.
      switch (msg.what) {
        // Short messages
        case 1:
          ToastUtil.showShortToast(context, (String) msg.obj);
          break;
        case 2:
          ToastUtil.showShortToastRes(context, msg.arg1);
          break;

        // Long messages
        case 3:
          ToastUtil.showLongToast(context, (String) msg.obj);
          break;
        case 4:
          ToastUtil.showLongToastRes(context, msg.arg1);
          break;
        default:
          break;
      }
    }
  }
}
