/*
 * Turns a 4x4 matrix into a view volume. The eight corners of the cube from -1 to 1 on each axis
 * are run through SSZMatrix4.prj with that matrix and copied into corners, and six SSZPlane
 * objects are then built from corner triples. The cameras pass the inverse of their combined
 * projection-view matrix, and all arrays are allocated once and rewritten on each update.
 */
package com.dalveren.sz.math;

public class Frustum {
   protected static final SSZVector3[] CORNER_VECTORS = new SSZVector3[]{new SSZVector3(-1.0F, -1.0F, -1.0F), new SSZVector3(1.0F, -1.0F, -1.0F), new SSZVector3(1.0F, 1.0F, -1.0F), new SSZVector3(-1.0F, 1.0F, -1.0F), new SSZVector3(-1.0F, -1.0F, 1.0F), new SSZVector3(1.0F, -1.0F, 1.0F), new SSZVector3(1.0F, 1.0F, 1.0F), new SSZVector3(-1.0F, 1.0F, 1.0F)};
   /**
    * Flattened copy of CORNER_VECTORS as x,y,z triples: 8 corners times 3 gives 24 floats, filled
    * by the static block.
    */
   protected static final float[] CORNER_FLOATS = new float[24];
   public final SSZPlane[] planes = new SSZPlane[6];
   public final SSZVector3[] corners = new SSZVector3[]{new SSZVector3(), new SSZVector3(), new SSZVector3(), new SSZVector3(), new SSZVector3(), new SSZVector3(), new SSZVector3(), new SSZVector3()};
   protected final float[] cornerBuffer = new float[24];
   static {
      new SSZVector3();
      int i = 0;

      for(int length = CORNER_VECTORS.length; i < length; ++i) {
         SSZVector3 corner = CORNER_VECTORS[i];
         int c = i * 3;
         CORNER_FLOATS[c + 0] = corner.x;
         CORNER_FLOATS[c + 1] = corner.y;
         CORNER_FLOATS[c + 2] = corner.z;
      }

   }

   public Frustum() {
      for(int i = 0; i < 6; ++i) {
         this.planes[i] = new SSZPlane(new SSZVector3(), 0.0F);
      }

   }

   public void updateFrustum(SSZMatrix4 m) {
      // Starts from the unit-cube corners on every call because the projection overwrites
      // cornerBuffer in place.
      System.arraycopy(CORNER_FLOATS, 0, this.cornerBuffer, 0, CORNER_FLOATS.length);
      SSZMatrix4.prj(m.val, this.cornerBuffer, 0, 8, 3);
      int i = 0;
      int j = 0;

      while(true) {
         if (i >= 8) {
            // Each plane uses three corners of one cube face: 0 is z=-1, 1 is z=+1, 2 is x=-1, 3
            // is x=+1, 4 is y=+1 and 5 is y=-1, so all eight corners must be copied first.
            this.planes[0].set(this.corners[1], this.corners[0], this.corners[2]);
            this.planes[1].set(this.corners[4], this.corners[5], this.corners[7]);
            this.planes[2].set(this.corners[0], this.corners[4], this.corners[3]);
            this.planes[3].set(this.corners[5], this.corners[1], this.corners[6]);
            this.planes[4].set(this.corners[2], this.corners[3], this.corners[6]);
            this.planes[5].set(this.corners[4], this.corners[0], this.corners[1]);
            return;
         }

         SSZVector3 corner = this.corners[i];
         corner.x = this.cornerBuffer[j++];
         corner.y = this.cornerBuffer[j++];
         corner.z = this.cornerBuffer[j++];
         ++i;
      }
   }
}
