/*
 * Perspective camera whose update rebuilds several pieces: the projection from field of view and
 * aspect, the view from position, direction and up, and the combined projection times view. When
 * asked, it also rebuilds the frustum from its inverse.
 */
package com.dalveren.sz.math;

public class PerspectiveCamera extends Camera {
   public float fieldOfView;
   final SSZVector3 tmp;

   public PerspectiveCamera(float fieldOfView, float viewportWidth, float viewportHeight) {
      this.fieldOfView = 67.0F;
      this.tmp = new SSZVector3();
      this.fieldOfView = fieldOfView;
      this.viewportWidth = viewportWidth;
      this.viewportHeight = viewportHeight;
      this.update();
   }

   @Override
   public void update() {
      this.updateMatrices(true);
   }

   public void updateMatrices(boolean updateFrustum) {
      // A viewport height of 0 makes aspect infinite or NaN; near and far are passed as absolute
      // values.
      float aspect = this.viewportWidth / this.viewportHeight;
      this.projection.setToProjection(Math.abs(this.near), Math.abs(this.far), this.fieldOfView, aspect);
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
