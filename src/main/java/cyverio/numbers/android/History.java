/*
 * Records one undo step. With act true it holds the matched pair idA and idB plus the counts of
 * any row removed for each (zeros if none); with act false it marks a digit-doubling.
 */
package cyverio.numbers.android;

class History {
    private boolean act;
    private int idA, idB;
    private byte[] spaceA, spaceB;

    History(boolean act, int idA, int idB, byte[] spaceA, byte[] spaceB) {
        this.act = act;
        this.idA = idA;
        this.idB = idB;
        this.spaceA = spaceA;
        this.spaceB = spaceB;
    }

    boolean getAct() {
        return act;
    }

    int getIdA() {
        return idA;
    }

    int getIdB() {
        return idB;
    }

    byte[] getSpaceA() {
        return spaceA;
    }

    byte[] getSpaceB() {
        return spaceB;
    }

    /**
     * Keeps the given array itself, not a copy.
     */
    void setSpaceA(byte[] bytes) {
        spaceA = bytes;
    }

    void setSpaceB(byte[] bytes) {
        spaceB = bytes;
    }
}
