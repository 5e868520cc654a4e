/*
 * Describes one rotate or flip step as four independent boolean flags. It is built through
 * ActionBuilder, where every flag starts false and build copies the chosen values into a new
 * EditAction. Nothing stops several flags from being true at once; a reader that tests them in
 * sequence, as RotateFlipHelper does, acts on whichever it meets first. An action with no flag set
 * describes no step.
 */
package com.dalveren.app.ui.image.editor.item.data;

public class EditAction {
    private boolean flipVertical;
    private boolean flipHorizontal;
    private boolean rotateRight;
    private boolean rotateLeft;

    public boolean isFlipHorizontal() {
        return flipHorizontal;
    }

    public boolean isFlipVertical() {
        return flipVertical;
    }

    public boolean isRotateLeft() {
        return rotateLeft;
    }

    public boolean isRotateRight() {
        return rotateRight;
    }

    public void setFlipHorizontal(boolean flipHorizontal) {
        this.flipHorizontal = flipHorizontal;
    }

    public void setFlipVertical(boolean flipVertical) {
        this.flipVertical = flipVertical;
    }

    public void setRotateLeft(boolean rotateLeft) {
        this.rotateLeft = rotateLeft;
    }

    public void setRotateRight(boolean rotateRight) {
        this.rotateRight = rotateRight;
    }

    /**
     * Each setter returns the builder itself for chaining. Since build makes a new EditAction
     * every time, one builder can produce several separate actions.
     */
    public static class ActionBuilder {

        private boolean flipVertical = false;
        private boolean flipHorizontal = false;
        private boolean rotateRight = false;
        private boolean rotateLeft = false;

        public EditAction build() {
            EditAction action = new EditAction();
            action.setFlipVertical(flipVertical);
            action.setFlipHorizontal(flipHorizontal);
            action.setRotateRight(rotateRight);
            action.setRotateLeft(rotateLeft);
            return action;
        }

        public ActionBuilder setFlipVertical(boolean flipVertical) {
            this.flipVertical = flipVertical;
            return this;
        }

        public ActionBuilder setFlipHorizontal(boolean flipHorizontal) {
            this.flipHorizontal = flipHorizontal;
            return this;
        }

        public ActionBuilder setRotateLeft(boolean rotateLeft) {
            this.rotateLeft = rotateLeft;
            return this;
        }

        public ActionBuilder setRotateRight(boolean rotateRight) {
            this.rotateRight = rotateRight;
            return this;
        }
    }
}
