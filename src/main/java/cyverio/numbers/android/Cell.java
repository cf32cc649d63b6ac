/*
 * Holds one board cell's count and state as mutable ints; GameScreen saves each as one byte.
 */
package cyverio.numbers.android;

class Cell {

    private int count;
    private int state;

    Cell(int count, int state) {
        this.count = count;
        this.state = state;
    }

    int getCount() {
        return count;
    }

    void setCount(int count) {
        this.count = count;
    }

    int getState() {
        return state;
    }

    void setState(int state) {
        this.state = state;
    }

}
