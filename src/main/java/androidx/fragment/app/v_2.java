package androidx.fragment.app;

/**
 * One exception for several checks that found a state they can't go on from. The id selects the
 * message: 2 a value that no branch handles; the no-argument form a message built without all its
 * required fields.
 */
public final class v_2 extends RuntimeException {
    public final int id;

    public v_2() {
        super("Message was missing required fields");
        this.id = 0;
    }

    public v_2(int id) {
        super(id == 2 ? "No branch matches the value" : "Unexpected state " + id);
        this.id = id;
    }
}
