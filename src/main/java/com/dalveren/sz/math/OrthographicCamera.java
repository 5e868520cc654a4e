/*
 * Orthographic camera whose update rebuilds several pieces: the projection from the zoomed
 * viewport, the view from position, direction and up, and their product. When asked, it also
 * rebuilds the frustum from the inverse of that product.
 */
package com.dalveren.sz.math;

public class OrthographicCamera extends Camera {
   public float zoom;
   private final SSZVector3 tmp;

   public OrthographicCamera(float viewportWidth, float viewportHeight) {
      this.zoom = 1.0F;
      this.tmp = new SSZVector3();
      this.viewportWidth = viewportWidth;
      this.viewportHeight = viewportHeight;
      this.near = 0.0F;
      this.update();
   }

   @Override
   public void update() {
      this.updateMatrices(true);
   }

   public void updateMatrices(boolean updateFrustum) {
      // The box is centred on the view axis; viewportWidth 800 with zoom 2 gives left -800 and
      // right 800.
      this.projection.setToOrtho(-this.viewportWidth * this.zoom / 2.0F, this.viewportWidth * this.zoom / 2.0F, -(this.viewportHeight * this.zoom / 2.0F), this.viewportHeight * this.zoom / 2.0F, this.near, this.far);
      this.view.setToLookAt(this.position, this.tmp.set(this.position).add(this.direction), this.up);
      this.combined.set(this.projection);
      SSZMatrix4.mul(this.combined.val, this.view.val);
      if (updateFrustum) {
         this.invProjectionView.set(this.combined);
         SSZMatrix4.inv(this.invProjectionView.val);
         this.frustum.updateFrustum(this.invProjectionView);
      }

   }
}
