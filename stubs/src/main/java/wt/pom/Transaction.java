// Stand-in for the PLM server's API (see stubs/ in README.md); not the server's code.
package wt.pom;

import java.util.ArrayList;
import java.util.List;

/** A transaction of the current thread: what changes while it is started is undone by its rollback. */
public class Transaction {

    private static final ThreadLocal<Transaction> current = new ThreadLocal<>();

    private final List<Runnable> undo = new ArrayList<>();

    public void start() {
        current.set(this);
    }

    public void commit() {
        undo.clear();
        current.remove();
    }

    public void rollback() {
        for (int i = undo.size() - 1; i >= 0; i--) {
            undo.get(i).run();
        }
        commit();
    }

    /** Registers how to undo a change made under the current transaction, if one is started. */
    public static void onRollback(Runnable undoChange) {
        Transaction transaction = current.get();
        if (transaction != null) {
            transaction.undo.add(undoChange);
        }
    }
}
