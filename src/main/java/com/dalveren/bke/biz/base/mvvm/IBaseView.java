/*
 * Contract for a view that builds its content, given the saved-state Bundle.
 */
package com.dalveren.bke.biz.base.mvvm;

import android.os.Bundle;

public interface IBaseView {

    void initContentView(Bundle savedInstanceState);

}
