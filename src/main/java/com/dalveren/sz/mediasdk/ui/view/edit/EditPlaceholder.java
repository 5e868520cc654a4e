/*
 * Declares an empty class with no fields or methods.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

public class EditPlaceholder {

}
