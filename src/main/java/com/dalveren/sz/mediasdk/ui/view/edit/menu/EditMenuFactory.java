/*
 * Builds a new list of all seven edit bottom-bar menu items, each sharing the same context, editor
 * and params.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.menu;

import android.content.Context;

import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickEditViewManager;

import java.util.ArrayList;
import java.util.List;

public class EditMenuFactory {
  public static List<EditMenuItem> createMenus(
      Context context, MediaPickEditViewManager editor, EditMediaParams params) {
    // The order of the adds fixes the order of the list, and each call creates fresh item
    // instances.
    List<EditMenuItem> menus = new ArrayList<>();
    menus.add(new MuteMenu(context, editor, params));
    menus.add(new VideoTrimMenu(context, editor, params));
    menus.add(new MagicEffectMenu(context, editor, params));
    menus.add(new TextStickerMenu(context, editor, params));
    menus.add(new StickerMenu(context, editor, params));
    menus.add(new MusicMenu(context, editor, params));
    menus.add(new VoiceOverMenu(context, editor, params));
    return menus;
  }
}
