/*
 * Holds one texture region at fixed coordinates and draws it with the shared batch, skipping the
 * draw if the region is null.
 */
package cyverio.numbers.android.menu;

import cyverio.numbers.android.AL;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

class Img {
    private TextureRegion img;
    private int imgX, imgY;

    Img(TextureRegion img, int imgX, int imgY) {
        this.img = img;
        this.imgX = imgX;
        this.imgY = imgY;
    }

    void draw() {
        if (img != null) AL.batch.draw(img, imgX, imgY);
    }
}
