/*
 * Empty marker interface for actions passed to the photo editor's apply method.
 */
package com.dalveren.sz.mediasdk.photoedit.editor;

public interface EditorAction {

}
