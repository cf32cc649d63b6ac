/*
 * Builds the menu's six full-screen windows and moves between them by toggling their active and
 * visible flags. setWindow appends the windows to the screen's window array in a fixed order, and
 * every later lookup addresses them by that position: 0 is the main menu, 1 the mode list, 2 the
 * how-to-play page, and 3 to 5 the tips pages for the three modes. Touch-ups arrive in
 * selectWindow, which reads the next-screen code of the touched button in the first active window.
 * Back presses arrive in setBack, which steps back from whichever window is active.
 */
package cyverio.numbers.android.menu;

import cyverio.numbers.android.AL;
import cyverio.numbers.android.MenuScreen;

import com.badlogic.gdx.Gdx;

import java.util.Random;

public class ScreenManager {
    private MenuScreen menuScreen;

    public ScreenManager(MenuScreen menuScreen) {
        this.menuScreen = menuScreen;
    }

    /**
     * Expects an empty window array: each window is added and then fetched with peek, and the
     * fixed indices used by selectWindow and setBack would shift if windows were already present.
     * Button codes: 0 main menu, 1 resume, 2 mode list, 3 how-to-play page, 21 to 23 start game
     * modes 2 to 4, 31 to 33 open tips windows 3 to 5.
     */
    public void setWindow() {
        /*00*/
        menuScreen.getWin().add(new CustomWindow());
        CustomWindow winMenu = menuScreen.getWin().peek();
        winMenu.setVisible(true);
        winMenu.setActive(true);
        winMenu.setCustomWindow(AL.gameWidth, (int) AL.gameHeight, 0, 0);

        winMenu.addElement(new TextBtn(AL.lang.get("resume"), AL.CENTRE, 215, 15, AL.btn));
        winMenu.getElement().peek().setNextScreen(1);
        // Resume is disabled when there is no save, and selectWindow checks this flag before
        // starting the game, so the button stays on screen but a touch on it does nothing.
        winMenu.getElement().peek().setDisabled(!menuScreen.isSave());
        winMenu.addElement(new TextBtn(AL.lang.get("newGame"), AL.CENTRE, 440, 15, AL.btn));
        winMenu.getElement().peek().setNextScreen(2);
        winMenu.addElement(new TextBtn(AL.lang.get("howToPlay"), AL.CENTRE, 665, 15, AL.btn));
        winMenu.getElement().peek().setNextScreen(3);

        winMenu.setDraw(AL.bgCell, AL.bgLeft, AL.bgRight, null, null);
        /*01*/
        menuScreen.getWin().add(new CustomWindow());
        CustomWindow winMenu1 = menuScreen.getWin().peek();
        winMenu1.setVisible(false);
        winMenu1.setActive(false);
        winMenu1.setCustomWindow(AL.gameWidth, (int) AL.gameHeight, 0, 0);
        // The three mode rows are left-aligned, and their codes start the game directly rather
        // than opening another window.
        winMenu1.addElement(new TextBtn(AL.lang.get("classic"), AL.LEFT, 215, 20, AL.line));
        winMenu1.getElement().peek().setNextScreen(21);
        winMenu1.addElement(new TextBtn(AL.lang.get("random"), AL.LEFT, 440, 20, AL.line));
        winMenu1.getElement().peek().setNextScreen(22);
        winMenu1.addElement(new TextBtn(AL.lang.get("chaotic"), AL.LEFT, 665, 20, AL.line));
        winMenu1.getElement().peek().setNextScreen(23);

        // These text-only buttons pass a null texture and sit on the same three rows as the tips
        // images added below at x 607, so each one opens the tips window for the mode on its row.
        winMenu1.addElement(new TextBtn("?", 637, 215, 0, null));
        winMenu1.getElement().peek().setNextScreen(31);
        winMenu1.addElement(new TextBtn("?", 637, 440, 0, null));
        winMenu1.getElement().peek().setNextScreen(32);
        winMenu1.addElement(new TextBtn("?", 637, 665, 0, null));
        winMenu1.getElement().peek().setNextScreen(33);

        winMenu1.addElement(new TextBtn("<                ", 57, 860, 30, AL.btn));
        winMenu1.getElement().peek().setNextScreen(0);

        winMenu1.setDraw(AL.bgCell, AL.bgLeft, AL.bgRight, null, null);
        winMenu1.addImages(new Img(AL.tips, 607, 215));
        winMenu1.addImages(new Img(AL.tips, 607, 440));
        winMenu1.addImages(new Img(AL.tips, 607, 665));
        /*02*/
        menuScreen.getWin().add(new CustomWindow());
        CustomWindow winMenu2 = menuScreen.getWin().peek();
        winMenu2.setVisible(false);
        winMenu2.setActive(false);
        winMenu2.setCustomWindow(AL.gameWidth, (int) AL.gameHeight, 0, 0);

        winMenu2.addElement(new TextBtn("<                ", 57, 860, 30, AL.btn));
        winMenu2.getElement().peek().setNextScreen(0);

        winMenu2.setDraw(AL.bgCell, AL.bgLeft, AL.bgRight, null, null);
        /*03*/
        menuScreen.getWin().add(new CustomWindow());
        CustomWindow winMenu3 = menuScreen.getWin().peek();
        winMenu3.setVisible(false);
        winMenu3.setActive(false);
        winMenu3.setCustomWindow(AL.gameWidth, (int) AL.gameHeight, 0, 0);

        winMenu3.addElement(new TextBtn("<                ", 57, 860, 30, AL.btn));
        // Back from a tips window uses code 2, which returns to the mode list in window 1, not to
        // window 2; the same holds for windows 4 and 5.
        winMenu3.getElement().peek().setNextScreen(2);

        winMenu3.setDraw(AL.bgCell, AL.bgLeft, AL.bgRight, null, null);
        /*04*/
        menuScreen.getWin().add(new CustomWindow());
        CustomWindow winMenu4 = menuScreen.getWin().peek();
        winMenu4.setVisible(false);
        winMenu4.setActive(false);
        winMenu4.setCustomWindow(AL.gameWidth, (int) AL.gameHeight, 0, 0);
        winMenu4.addElement(new TextBtn("<                ", 57, 860, 30, AL.btn));
        winMenu4.getElement().peek().setNextScreen(2);

        winMenu4.setDraw(AL.bgCell, AL.bgLeft, AL.bgRight, null, null);
        /*05*/
        menuScreen.getWin().add(new CustomWindow());
        CustomWindow winMenu5 = menuScreen.getWin().peek();
        winMenu5.setVisible(false);
        winMenu5.setActive(false);
        winMenu5.setCustomWindow(AL.gameWidth, (int) AL.gameHeight, 0, 0);
        winMenu5.addElement(new TextBtn("<                ", 57, 860, 30, AL.btn));
        winMenu5.getElement().peek().setNextScreen(2);

        winMenu5.setDraw(AL.bgCell, AL.bgLeft, AL.bgRight, null, null);

        /*02*/
        byte[] how = new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 1, 1, 1, 2, 1, 3, 1, 4, 1, 5, 1, 6, 1, 7, 1, 8, 1, 9, 1, 2, 3, 4, 5, 6, 7, 8, 9};
        int num = 0;
        int i, n;
        for (i = 0; i < 4; i++) {
            for (n = 0; n < 9; n++) {
                // Cells are 75 pixels apart with a 15-pixel left margin: column 8 of row 3 lands
                // at x 15 + 8 * 75 = 615, y 225.
                winMenu2.addImages(new Img(AL.numbs.get(how[num]), n * 75 + 15, i * 75));
                num += 1;
            }
        }
        // The overlays use the same grid: x 615, y 0 is column 8 of row 0, and x 90, y 225 is
        // column 1 of row 3.
        winMenu2.addImages(new Img(AL.corp, 15, 0));
        winMenu2.addImages(new Img(AL.corp, 615, 0));
        winMenu2.addImages(new Img(AL.corp, 15, 75));
        winMenu2.addImages(new Img(AL.corp, 90, 75));
        winMenu2.addImages(new Img(AL.corp, 165, 75));
        winMenu2.addImages(new Img(AL.corp, 90, 150));
        winMenu2.addImages(new Img(AL.selectHint, 540, 0));
        winMenu2.addImages(new Img(AL.selectHint, 240, 75));
        winMenu2.addImages(new Img(AL.select, 540, 150));
        winMenu2.addImages(new Img(AL.select, 615, 150));
        winMenu2.addImages(new Img(AL.select, 90, 0));
        winMenu2.addImages(new Img(AL.select, 90, 225));
        winMenu2.addText(AL.lang.get("canon"), 15, 330);
        /*03*/

        num = 0;
        for (i = 0; i < 3; i++) {
            for (n = 0; n < 9; n++) {
                winMenu3.addImages(new Img(AL.numbs.get(how[num]), n * 75 + 15, i * 75));
                num += 1;
            }
        }

        winMenu3.addText(AL.lang.get("classicTips"), 15, 405);
        /*04*/

        byte nr;
        for (i = 0; i < 3; i++) {
            for (n = 0; n < 9; n++) {
                // Math.random() is in [0, 1), so the product plus 1 lies in [1, 10) and the cast
                // truncates it to 1 through 9; the grid changes on each setWindow call.
                nr = (byte) (Math.random() * 9 + 1);
                winMenu4.addImages(new Img(AL.numbs.get(nr), n * 75 + 15, i * 75));
            }
        }

        winMenu4.addText(AL.lang.get("randomTips"), 15, 405);
        /*05*/
        num = 0;

        // Shuffles how in place, so it must stay after windows 2 and 3 have read it; if it were
        // moved earlier, their grids would be scrambled too. Window 5 then shows the first 27 of
        // the 36 shuffled entries.
        shuffleArray(how);
        for (i = 0; i < 3; i++) {
            for (n = 0; n < 9; n++) {
                winMenu5.addImages(new Img(AL.numbs.get(how[num]), n * 75 + 15, i * 75));
                num += 1;
            }
        }

        winMenu5.addText(AL.lang.get("chaoticTips"), 15, 405);
    }

    // Fisher-Yates shuffle in place
    private void shuffleArray(byte[] ar) {
        // A new Random is made on each call. nextInt(i + 1) yields 0 to i inclusive, so an entry
        // may stay in place, which keeps every ordering equally likely. Arrays of length 0 or 1
        // are left unchanged.
        Random rnd = new Random();
        for (int i = ar.length - 1; i > 0; i--) {
            int index = rnd.nextInt(i + 1);
            byte a = ar[index];
            ar[index] = ar[i];
            ar[i] = a;
        }
    }

    /**
     * Coordinates arrive already in game units. Only the first active window is examined and the
     * method returns once that window is done, so a window activated by this touch does not react
     * to the same touch-up. Each button is unpressed afterwards, undoing the highlight set by
     * InputListener.
     */
    void selectWindow(float x1, float y1) {
        int a;
        for (int i = 0; i < menuScreen.getWin().size; i++) {
            if (menuScreen.getWin().get(i).getActive()) {
                for (int n = 0; n < menuScreen.getWin().get(i).getElement().size; n++) {
                    if (menuScreen.getWin().get(i).getElement().get(n).touched(x1, y1)) {
                        a = menuScreen.getWin().get(i).getElement().get(n).getNextScreen();
                        switch (a) {
                            case 0:
                                // Code 0 comes from the back buttons of windows 1 and 2, so only
                                // those two are hidden.
                                menuScreen.getWin().get(0).setActive(true);
                                menuScreen.getWin().get(0).setVisible(true);
                                menuScreen.getWin().get(1).setVisible(false);
                                menuScreen.getWin().get(1).setActive(false);
                                menuScreen.getWin().get(2).setVisible(false);
                                menuScreen.getWin().get(2).setActive(false);
                                break;
                            case 1:
                                // Element 0 of the active window is the resume button of window 0,
                                // the only button with code 1.
                                if (!menuScreen.getWin().get(i).getElement().get(0).isBtnDisabled()) {
                                    menuScreen.gameGo(1);
                                }
                                break;
                            case 2:
                                // Code 2 comes both from the main menu and from the back buttons
                                // of windows 3 to 5, so all of those are hidden before the mode
                                // list is shown.
                                menuScreen.getWin().get(0).setActive(false);
                                menuScreen.getWin().get(0).setVisible(false);
                                menuScreen.getWin().get(3).setActive(false);
                                menuScreen.getWin().get(3).setVisible(false);
                                menuScreen.getWin().get(4).setActive(false);
                                menuScreen.getWin().get(4).setVisible(false);
                                menuScreen.getWin().get(5).setActive(false);
                                menuScreen.getWin().get(5).setVisible(false);
                                menuScreen.getWin().get(1).setVisible(true);
                                menuScreen.getWin().get(1).setActive(true);
                                break;
                            case 3:
                                menuScreen.getWin().get(0).setActive(false);
                                menuScreen.getWin().get(0).setVisible(false);
                                menuScreen.getWin().get(2).setVisible(true);
                                menuScreen.getWin().get(2).setActive(true);
                                break;
                            case 21:
                                menuScreen.gameGo(2);
                                break;
                            case 22:
                                menuScreen.gameGo(3);
                                break;
                            case 23:
                                menuScreen.gameGo(4);
                                break;
                            case 31:
                                menuScreen.getWin().get(1).setActive(false);
                                menuScreen.getWin().get(1).setVisible(false);
                                menuScreen.getWin().get(3).setVisible(true);
                                menuScreen.getWin().get(3).setActive(true);
                                break;
                            case 32:
                                menuScreen.getWin().get(1).setActive(false);
                                menuScreen.getWin().get(1).setVisible(false);
                                menuScreen.getWin().get(4).setVisible(true);
                                menuScreen.getWin().get(4).setActive(true);
                                break;
                            case 33:
                                menuScreen.getWin().get(1).setActive(false);
                                menuScreen.getWin().get(1).setVisible(false);
                                menuScreen.getWin().get(5).setVisible(true);
                                menuScreen.getWin().get(5).setActive(true);
                                break;
                        }

                    }
                    // The array is checked before the next line dereferences it; on null the
                    // method leaves without unpressing the remaining buttons.
                    if (menuScreen.getWin() == null) return;
                    menuScreen.getWin().get(i).getElement().get(n).setPressed(false);
                }
                return;
            }
        }

    }

    /**
     * Every branch hides the active window and shows a lower-indexed one, so the ascending loop,
     * which does not stop after a match, cannot reach the newly activated window and apply a
     * second step. From window 0 it exits the app; windows 3 to 5 step back to the mode list, and
     * windows 1 and 2 step back to the main menu.
     */
    void setBack() {
        for (int i = 0; i < menuScreen.getWin().size; i++) {
            if (menuScreen.getWin().get(i).getActive()) {
                switch (i) {
                    case 0:
                        Gdx.app.exit();
                        break;
                    case 1:
                        menuScreen.getWin().get(1).setActive(false);
                        menuScreen.getWin().get(1).setVisible(false);
                        menuScreen.getWin().get(0).setVisible(true);
                        menuScreen.getWin().get(0).setActive(true);
                        break;
                    case 2:
                        menuScreen.getWin().get(2).setActive(false);
                        menuScreen.getWin().get(2).setVisible(false);
                        menuScreen.getWin().get(0).setVisible(true);
                        menuScreen.getWin().get(0).setActive(true);
                        break;
                    case 3:
                        menuScreen.getWin().get(3).setActive(false);
                        menuScreen.getWin().get(3).setVisible(false);
                        menuScreen.getWin().get(1).setVisible(true);
                        menuScreen.getWin().get(1).setActive(true);
                        break;
                    case 4:
                        menuScreen.getWin().get(4).setActive(false);
                        menuScreen.getWin().get(4).setVisible(false);
                        menuScreen.getWin().get(1).setVisible(true);
                        menuScreen.getWin().get(1).setActive(true);
                        break;
                    case 5:
                        menuScreen.getWin().get(5).setActive(false);
                        menuScreen.getWin().get(5).setVisible(false);
                        menuScreen.getWin().get(1).setVisible(true);
                        menuScreen.getWin().get(1).setActive(true);
                        break;
                }
            }
        }
    }
}
