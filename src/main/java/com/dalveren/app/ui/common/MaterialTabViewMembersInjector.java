package com.dalveren.app.ui.common;

import dagger.b;

public final class MaterialTabViewMembersInjector
  implements b<MaterialTabView>
{
  /**
   * Writes the ShadowLayout directly into the view's shadowHelper field.
   */
  public static void injectShadowHelper(MaterialTabView tabView, ShadowLayout shadowLayout)
  {
    tabView.shadowHelper = shadowLayout;
  }
}
