/*
 * Builds a centered toast whose custom inflated view holds an optional icon and a text taken from
 * either a string resource or a plain string. The show helpers build one with a fixed icon and
 * show it at once.
 */
package com.dalveren.ui.component.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.dalveren.uicomponent.DrawableIds;
import com.dalveren.uicomponent.LayoutIds;
import com.dalveren.uicomponent.ViewIds;

public class ToastHelper {

    public static Toast create(Context context, @StringRes int textResId, int resourceId, int duration){
        return createToast(context, null, textResId, resourceId, duration);
    }

    public static Toast create(Context context, String text, int resourceId, int duration){
        return createToast(context, text, 0, resourceId, duration);
    }

    /**
     * A non-zero textResId wins over text, which is how the two create overloads share this
     * method; a resourceId of 0 leaves the icon as the layout defines it.
     */
    private static Toast createToast(Context context, String text, int textResId, int resourceId, int duration){

        View toastView = View.inflate(context, LayoutIds.toast, null);
        if(resourceId !=0 ){
            ImageView toastIcon = toastView.findViewById(ViewIds.toastIcon);
            toastIcon.setVisibility(View.VISIBLE);
            toastIcon.setImageResource(resourceId);
        }
        TextView toast = toastView.findViewById(ViewIds.toastText);
        if(textResId != 0){
            toast.setText(textResId);
        }else{
            toast.setText(text);
        }

        Toast result = new Toast(context);
        result.setGravity(Gravity.CENTER, 0, 0);
        result.setDuration(duration);
        result.setView(toastView);

        return result;
    }

    /**
     * A textResId of 0 counts as no resource, so the null string is set instead and the text stays
     * empty.
     */
    public static void showResText(Context context, int textResId, int duration){
        create(context, textResId, DrawableIds.toastIcon, duration).show();
    }

    public static void showText(Context context, String text, int duration){
        create(context, text, DrawableIds.toastIcon, duration).show();
    }

    public static void showAltText(Context context, String text, int duration){
        create(context, text, DrawableIds.toastAltIcon, duration).show();
    }
}
