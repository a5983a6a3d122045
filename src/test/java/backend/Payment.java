package backend;

/**
 * Test code only: billing answers unpaid in the backend stand-in, and only a test may let a
 * payment come through.
 */
public final class Payment {

    private Payment() {
    }

    /** The payment of the user's last storage order comes through: his grade becomes that plan. */
    public static void comeThrough(BackendServer server, String phone) {
        Store store = server.store();
        synchronized (store) {
            Store.User u = store.userByPhone(phone);
            if (u == null || u.orderGradeId == 0) {
                throw new IllegalStateException("no unpaid order for " + phone);
            }
            u.gradeId = u.orderGradeId;
            u.orderGradeId = 0;
        }
    }
}
