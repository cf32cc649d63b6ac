/*
 * Describes one full-screen menu panel: a tiled background with optional side borders, a list of
 * text buttons, loose images and one text line, all drawn through the shared batch in AL. Setup
 * order matters: setCustomWindow sizes the panel and creates its lists, the add methods fill them,
 * and setDraw assigns textures and resolves the horizontal position.
 */
package cyverio.numbers.android.menu;

import cyverio.numbers.android.AL;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

public class CustomWindow {
    /**
     * Only active steers input routing in the shown code; visible is just stored and returned.
     */
    private boolean active, visible;
    private int width, height;
    private int posX, posY;
    private int spaceLeft, spaceTop;
    private TextureRegion bg, bgLeft, bgRight, bgTop, bgBottom;
    private Array<TextBtn> element;
    private Array<Img> images;
    private String text;
    private int textY, textX;

    /**
     * Must run before the add methods, whose lists it creates, and before setDraw, whose
     * positioning reads width.
     */
    void setCustomWindow(int width, int height, int posX, int posY) {
        this.width = width;
        this.height = height;
        this.posX = posX;
        this.posY = posY;
        element = new Array<TextBtn>();
        images = new Array<Img>();
    }

    void setDraw(TextureRegion bg, TextureRegion bgLeft, TextureRegion bgRight, TextureRegion bgTop, TextureRegion bgBottom) {
        this.bg = bg;
        this.bgLeft = bgLeft;
        this.bgRight = bgRight;
        this.bgTop = bgTop;
        this.bgBottom = bgBottom;
        setPos();
    }

    /**
     * Insets stay 0 when the matching border is null. posX is read as an alignment code and
     * overwritten with a pixel x; any other value stays a literal coordinate.
     */
    private void setPos() {
        if (bgLeft != null) spaceLeft = bgLeft.getRegionWidth();
        if (bgTop != null) spaceTop = bgTop.getRegionHeight();
        // -1 = left edge, 0 = centered, 1 = right edge
        switch (posX) {
            case AL.LEFT:
                posX = 0;
                break;
            case AL.CENTRE:
                posX = (AL.gameWidth - width) / 2;
                break;
            case AL.RIGHT:
                posX = AL.gameWidth - width;
                break;
        }
    }

    void addElement(TextBtn element) {
        this.element.add(element);
    }


    Array<TextBtn> getElement() {
        return element;
    }

    void addImages(Img img) {
        images.add(img);
    }

    void addText(String text, int textX, int textY) {
        this.text = text;
        this.textX = textX;
        this.textY = textY;
    }

    void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean getVisible(){
        return visible;
    }

    void setActive(boolean active) {
        this.active = active;
    }

    boolean getActive() {
        return active;
    }

    public void draw() {
        AL.batch.disableBlending();
        int i;
        // bg must be set before drawing. Rows round up and columns round down: with posY 0, a
        // panel 1000 high and 720 wide with 64-pixel tiles gets 16 rows but only 11 columns,
        // leaving 16 pixels uncovered.
        for (i = posY; i < Math.ceil((float) height / bg.getRegionHeight()); i++) {
            for (int n = 0; n < width / bg.getRegionWidth(); n++) {
                AL.batch.draw(bg, posX + bg.getRegionWidth() * n + spaceLeft, bg.getRegionHeight() * i + spaceTop);
                if (bgTop != null && bgBottom != null)
                    if (i == posY || i == height / bg.getRegionHeight() - 1) {
                        AL.batch.draw(bgTop, posX + n * bgTop.getRegionWidth(), bg.getRegionHeight() * posY);
                        AL.batch.draw(bgBottom, posX + n * bgTop.getRegionWidth(), height - bgBottom.getRegionHeight());
                    }
            }
            if (bgLeft != null) AL.batch.draw(bgLeft, posX, bgLeft.getRegionHeight() * i);
            if (bgRight != null) AL.batch.draw(bgRight, posX + width - bgRight.getRegionWidth(), bgRight.getRegionHeight() * i);
        }
        // Buttons, images and text are drawn after blending is restored, so they layer over the
        // opaque tiles.
        AL.batch.enableBlending();
        int end;
        end = element.size;
        if (end > 0) for (i = 0; i < end; i++) element.get(i).draw();
        end = images.size;
        if (end > 0) for (i = 0; i < end; i++) images.get(i).draw();
        if (text != null) AL.bitmapFontGame.draw(AL.batch, text, textX, textY);
    }
}
