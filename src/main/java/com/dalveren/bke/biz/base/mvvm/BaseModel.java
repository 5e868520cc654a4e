/*
 * Base for models cached by BaseViewModel, whose clearing calls the empty onCleared hook.
 */
package com.dalveren.bke.biz.base.mvvm;

public abstract class BaseModel {

    public void onCleared() {

    }

}
