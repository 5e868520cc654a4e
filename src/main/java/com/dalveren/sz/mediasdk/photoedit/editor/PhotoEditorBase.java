/*
 * Empty package-private type used by PhotoEditor as list element and map key.
 */
package com.dalveren.sz.mediasdk.photoedit.editor;

class PhotoEditorBase {

}
